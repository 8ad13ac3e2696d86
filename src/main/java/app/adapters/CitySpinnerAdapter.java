/*
 * Backs a city spinner whose position 0 is a non-selectable section header and whose positions
 * 1..n map to cities 0..n-1 of the list passed to setCities. setCities sorts that list in place:
 * favorites first, then the city whose id is CITY_ID_VIENNA, then by name ignoring case. getView
 * binds the collapsed spinner row, and getDropDownView builds either the header or a city row with
 * a favorite star and click callbacks. indexOf turns a city id back into a spinner position. The
 * selection-hint flag is static, so every instance shares it.
 */
package app.adapters;

import android.app.Activity;
import at.galvevio.android.libhandyparken.configuration.HPIPConstants;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import at.galvevio.android.libhandyparken.R;
import app.res.StringIds;
import app.res.ViewIds;

import at.galvevio.android.libhandyparken.entities.City;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.snackbar.Snackbar;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

public class CitySpinnerAdapter extends BaseAdapter {

	private Context context;
	private List cities;
	private Set favoriteCityIds;
	/**
	 * Must be set with setSpinner before any city drop-down row is built, because getDropDownView
	 * reads its selected position.
	 */
	public Spinner spinner;
	/**
	 * When true, getView colors the city name with the corporate color and shows a snackbar each
	 * time the row is bound.
	 */
	private static transient boolean autoLocationEnabled = false;
	private final int defaultTextColor;
	private final int corporateColor;

	/**
	 * Callbacks from drop-down rows; i is the adapter position, so the first city is 1 because of
	 * the header.
	 */
	public interface OnCityClickListener
	{
		void onFavoriteClick(View itemView, int i);

		void onCityClick(View itemView, int i);
	}

	private OnCityClickListener listener;

	@Override
	public int getItemViewType(int i) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	public void setSelectionHint(boolean autoLocationFlag) {
		new StringBuilder().append("setAutoLocationFlag: ").append(autoLocationFlag);
		autoLocationEnabled = autoLocationFlag;
	}

	public CitySpinnerAdapter(Context context) {
		this.context = context;

		final Resources resources = context.getResources();
		corporateColor = resources.getColor(R.color.corporate);
		defaultTextColor = resources.getColor(R.color.text_default);
	}

    private static class CityViewHolder
    {
        public final ImageView currentSelectionIcon;
        public final ImageView iconView;
        public final TextView nameView;
        public final ImageView favoriteIcon;

        private CityViewHolder(ImageView currentSelectionIcon,
							   ImageView iconView,
							   TextView nameView,
							   ImageView favoriteIcon)
        {
            this.currentSelectionIcon = currentSelectionIcon;
            this.iconView = iconView;
            this.nameView = nameView;
            this.favoriteIcon = favoriteIcon;
        }

        public static CityViewHolder from(RelativeLayout layout)
        {
            final ImageView currentSelectionIcon = (ImageView) layout.findViewById(ViewIds.city_iscurrentselection);
            final ImageView iconView = (ImageView) layout.findViewById(ViewIds.city_icon);
            final TextView nameView = (TextView) layout.findViewById(ViewIds.city_name);
            final ImageView favoriteIcon = (ImageView) layout.findViewById(ViewIds.city_fav);
            return new CityViewHolder(currentSelectionIcon, iconView, nameView, favoriteIcon);
        }
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		new StringBuilder().append("getView ").append(autoLocationEnabled);

		// Reuses convertView when one is given, but the views are found by id again on every call,
		// since no holder is kept as a tag.
		if(convertView == null)
		{
			convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.spinner_defaultcity_item, parent, false);
		}

		final CityViewHolder holder = CityViewHolder.from((RelativeLayout) convertView);
		City city = getItem(position);

        // Binds only for a city and a live Activity context, so Glide is never started for an
        // activity that is destroyed or finishing. Otherwise the row is returned unbound.
        if (city != null && context instanceof Activity)
        {
            final Activity activity = (Activity) context;
            if (!activity.isDestroyed() && !activity.isFinishing())
            {
				Glide.with(context)
						.applyDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.wappen_default).error(R.drawable.wappen_default))
						.load(city.getImageUrl())
						.into(holder.iconView);

                holder.nameView.setText(city.getName());
                holder.nameView.setTextColor(autoLocationEnabled ? corporateColor : defaultTextColor);

                if (autoLocationEnabled) {
                    Snackbar.make(parent, StringIds.ticket_order_city_changed_snack_bar_text, Snackbar.LENGTH_SHORT).show();
                }
            }
        }

		return convertView;
	}

	@Override
	public View getDropDownView(final int position, View itemView, ViewGroup parent) {
		// itemView is never reused, so each call inflates a fresh layout and a header row never
		// ends up bound as a city.
		if (position == 0)
		{
			// section
			itemView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.spinner_city_header, parent, false);
		}
		else
		{
			final View dropDownView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.spinner_defaultcity_item_dropdown, parent, false);

			final CityViewHolder holder = CityViewHolder.from((RelativeLayout) dropDownView);
			// The listeners capture this call's position and row view, so a click reports the
			// adapter position the row was built for; tapping the icon or the name both count as a
			// city click.
			holder.favoriteIcon.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (listener != null)
					{
						listener.onFavoriteClick(dropDownView, position);
					}
				}
			});
			holder.iconView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (listener != null)
					{
						listener.onCityClick(dropDownView, position);
					}
				}
			});
			holder.nameView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (listener != null)
					{
						listener.onCityClick(dropDownView, position);
					}
				}
			});

			City city = getItem(position);
			// Shows the check icon only on the row that matches the spinner's current selection.
			int selectedPosition = spinner.getSelectedItemPosition();
			final boolean isFavourite = favoriteCityIds.contains(city.getId());

			holder.currentSelectionIcon.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
            Glide.with(context)
                    .applyDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.wappen_default).error(R.drawable.wappen_default))
                    .load(city.getImageUrl())
                    .into(holder.iconView);

            holder.nameView.setText(city.getName());

			// Favorite rows get the filled star and the corporate name color, and the others get
			// the outlined star and the default color, each with its own content description
			// string.
			if (isFavourite)
			{
				holder.nameView.setTextColor(corporateColor);
				holder.favoriteIcon.setContentDescription(context.getResources().getString(StringIds.city_favorit_unselected));
				holder.favoriteIcon.setBackgroundResource(R.drawable.ic_star);
			}
			else
			{
				holder.nameView.setTextColor(defaultTextColor);
				holder.favoriteIcon.setContentDescription(context.getResources().getString(StringIds.city_favorit_selected));
				holder.favoriteIcon.setBackgroundResource(R.drawable.ic_star_border);
			}

			itemView = dropDownView;
		}

		return itemView;
	}

	public void setCities(List citiesIn, Set favoriteCityIds)
	{
		// The same list object is kept and sorted in place, so the caller's list is reordered too.
		// Example: with favorites {7} and cities B(3), C(7), A(5) and V with id CITY_ID_VIENNA,
		// the order becomes C, V, A, B.
		this.favoriteCityIds = favoriteCityIds;
		this.cities = citiesIn;
		Comparator comparator = new CityComparator(favoriteCityIds);
		Collections.sort(citiesIn, comparator);
	}

	@Override
	public int getCount() {
		if (cities != null)
		{
			// Adds one slot for the header, so 3 cities give a count of 4; with no list set the
			// count is 0, while isEmpty still reports false.
			return cities.size() + 1;
		}
		return 0;
	}

	@Override
	public City getItem(int i) {
		if (i == 0)
			return null; // section header
		// Shifts the position down by one to skip the header, so position 1 reads cities[0]; an
		// empty list gives null for every position.
		return cities.size() > 0 ? (City)cities.get(--i) : null;
	}

	@Override
	public long getItemId(int i) {
		if (i == 0)
			return -1; // section
		// Ids of non-header rows are city ids, which is what hasStableIds promises stay attached
		// to the same city.
		return getItem(i).getId();
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return position != 0; // return false on section header
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	private static class CityComparator implements Comparator
	{
		private Set favoriteCityIds;

		public CityComparator(Set favoriteCityIds)
		{
			this.favoriteCityIds = favoriteCityIds;
		}

		@Override
		public int compare(Object obj1, Object obj2)
		{
			return compareCities((City) obj1, (City) obj2);
		}

		public int compareCities(City city1, City city2)
		{
			// Favorite status is compared first; only cities with the same status reach the id and
			// name rules below.
			boolean isFavorite1 = favoriteCityIds.contains(city1.getId());
			boolean isFavorite2 = favoriteCityIds.contains(city2.getId());

			if (isFavorite1 && !isFavorite2)
				return -1;
			if (!isFavorite1 && isFavorite2)
				return 1;
			// the city with id 99 comes before the remaining cities
			if (city1.getId() == HPIPConstants.CITY_ID_VIENNA)
				return -1;
			if (city2.getId() == HPIPConstants.CITY_ID_VIENNA)
				return 1;

			// Compares names ignoring case; equal names give 0 and keep their relative order,
			// because Collections.sort is stable.
			return city1.getName().compareToIgnoreCase(city2.getName());
		}
	}

	public void setSpinner(Spinner spinner)
	{
		this.spinner = spinner;
	}

	public void setOnCityClickListener(OnCityClickListener listener)
	{
		this.listener = listener;
	}

	public boolean isSelectionHint()
	{
        return autoLocationEnabled;
    }

	public int indexOf(long id)
	{
		// Returns a spinner position, not a list index, because i is incremented for the header;
		// for example, a match at list index 2 returns 3. A matching city that is not enabled is
		// skipped, and -1 means there is no enabled match or no list.
		if(cities == null)
		{
			return -1;
		}
		for (int i = 0, size = cities.size(); i < size; i++)
		{
			if (((City) cities.get(i)).getId() == id && ((City) cities.get(i)).isEnabled())
			{
				return ++i;
			}
		}

		return -1;
	}

	public void hideSelectionHint(View src)
	{
		// Resets only the name color and leaves the static flag as it is, so the next getView bind
		// applies the corporate color again while the flag is set.
		TextView text = (TextView) src.findViewById(ViewIds.city_name);
		text.setTextColor(defaultTextColor);
	}
}
