/*
 * Backs a city selection spinner in which position 0 is a disabled header row and positions 1..n
 * map to the cities in the list. setCities sorts the caller's list in place: favorites first, then
 * the city whose ID equals CITY_ID_VIENNA, then by name ignoring case. The closed spinner view
 * shows the city icon and name and, while the shared auto-location flag is set, colors the name
 * and shows a snackbar. Dropdown rows show a star for favorites and forward star, icon and name
 * clicks to the registered OnListButtonClickListener. setSpinner must be called before the
 * dropdown opens, because getDropDownView reads the spinner's current selection.
 */
package at.galvevio.android.libhandyparken.adapters;

import android.app.Activity;
import at.galvevio.android.libhandyparken.configuration.HPIPConstants;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import at.galvevio.android.libhandyparken.R;
import at.galvevio.android.libhandyparken.entities.City;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.snackbar.Snackbar;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

/**
 * Adapter for the default city selection spinner. Instantiate it, call {@link #setCities} and call {@link Spinner#setAdapter}.
 */
public class CitySpinnerAdapter extends BaseAdapter
{

	/**
	 * Logging tag.
	 */
	private static final String TAG = CitySpinnerAdapter.class.getSimpleName();
	/**
	 * Static, so one value is shared by every instance of this adapter; setAutoLocationFlag on any
	 * instance changes how all of them render.
	 */
	private static transient boolean autoLocationFlag = false;
	public Spinner spinner;
	/**
	 * Both colors are resolved once in the constructor and reused for every row.
	 */
	private final int colorCorporate;
	private final int colorTextDefault;

	/**
	 * The application context.
	 */
	private Context context;
	/**
	 * The list of cities that are delivered as views by this adapter.
	 */
	private List<City> cities;
	/**
	 * City IDs of favorite cities.
	 */
	private Set<Long> favCityIds;
	// trigger for triggerButtons click events in the spinner
	private CitySpinnerAdapter.OnListButtonClickListener onListButtonClickListener;

	/**
	 * Constructs a new CitySpinnerAdapter with the given context.
	 *
	 * @param context The context.
	 */
	public CitySpinnerAdapter(Context context)
	{
		this.context = context;
		this.colorCorporate = context.getResources().getColor(R.color.corporate);
		this.colorTextDefault = context.getResources().getColor(R.color.text_default);
	}

	/**
	 * Sets the cities that this adapter uses.
	 *
	 * @param cities List of cities.
	 * @param favCityIds Fav cities Ids.
	 */
	public void setCities(List<City> cities, Set<Long> favCityIds)
	{
		this.favCityIds = favCityIds;
		this.cities = cities;
		CityComparator comparator = new CityComparator(this.favCityIds);
		// The list is sorted in place and kept by reference, so the caller's list is reordered
		// too. favCityIds must be non-null because both the comparator and getDropDownView call
		// contains on it.
		Collections.sort(this.cities, comparator);
	}

	public void setSpinner(Spinner spinner){
		this.spinner = spinner;
	}

	public int getCount()
	{
		// One extra slot for the header, e.g. 3 cities give a count of 4; with no list set the
		// count is 0, with no header either.
		return this.cities != null ? this.cities.size() + 1 : 0;
	}

	/**
	 * Returns the city at the given position.
	 *
	 * @param pos Position.
	 * @return {@link City} City, or null for the header position.
	 */
	public City getItem(int pos)
	{
		if (pos == 0)
			return null;
		// Positions are shifted by one for the header, so position 1 gives cities.get(0).
		return this.cities.size() > 0 ? this.cities.get(pos - 1) : null;
	}


	public long getItemId(int position)
	{
		// The header reports ID -1; every other row reports its city ID, which hasStableIds relies
		// on.
		if (position == 0)
			return -1;
		else
			return getItem(position).getId();
	}


	/**
	 * Determines the item position of a city ID.
	 *
	 * @param cityId City ID
	 * @return Position.
	 */
	public int getItemPositionByCityId(long cityId)
	{
		if (this.cities == null)
			return Spinner.INVALID_POSITION;
		// Only enabled cities match, and the list index is shifted past the header, e.g. a match
		// at index 2 returns 3; a missing or disabled city gives INVALID_POSITION.
		for (int pos = 0; pos < this.cities.size(); pos++)
			if (this.cities.get(pos).getId() == cityId && this.cities.get(pos).isEnabled()) // also check enabled
				return pos + 1;
		return Spinner.INVALID_POSITION;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		Log.v(TAG, "getView " + autoLocationFlag);
		if (convertView == null)
			convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.spinner_defaultcity_item, parent, false);
		ViewHolder holder = ViewHolder.create((RelativeLayout) convertView);
		City city = getItem(position);

		// For the header (null city) nothing is bound. The Activity checks keep Glide from
		// starting a load for a destroyed or finishing activity, which Glide rejects with an
		// exception. A non-Activity context leaves the row unbound.
		if (city != null && context instanceof Activity && !((Activity) context).isDestroyed() && !((Activity) context).isFinishing()) {
			Glide.with(context)
					.applyDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.wappen_default).error(R.drawable.wappen_default))
					.load(city.getImageUrl())
					.into(holder.cityIcon);

			holder.cityName.setText(city.getName());
			// The corporate color marks a city picked by location; otherwise the default text
			// color is restored, since the row may be recycled.
			holder.cityName.setTextColor(autoLocationFlag ? this.colorCorporate : this.colorTextDefault);

			if (autoLocationFlag) {
				// The snackbar is shown on each getView call while the flag stays set, until
				// setAutoLocationFlag(false) is called.
				Snackbar.make(parent, R.string.ticket_order_city_changed_snack_bar_text, Snackbar.LENGTH_SHORT).show();
			}
		}
		return convertView;
	}

	public void resetCityNameTextViewColorToDefault(View convertView)
	{
		// Resets the color directly on the given row, whatever the flag says; the row must contain
		// a view with ID city_name.
		Log.v(TAG, "resetCityNameTextViewColorToDefault");
		TextView cityNameTextView = convertView.findViewById(R.id.city_name);
		cityNameTextView.setTextColor(this.colorTextDefault);
	}

	/**
	 * Sets whether the current city was selected automatically by location.
	 *
	 */
	public void setAutoLocationFlag(boolean isAutoLocation)
	{
		Log.v(TAG, "setAutoLocationFlag: " + isAutoLocation);
		autoLocationFlag = isAutoLocation;
	}

	public boolean getAutoLocationFlag()
	{
		return autoLocationFlag;
	}

	@Override
	public boolean areAllItemsEnabled()
	{
		// False tells the list that some rows can be disabled, so it consults isEnabled, which
		// rejects the header.
		return false;
	}

	@Override
	public View getDropDownView(final int position, View convertView, ViewGroup parent)
	{
		// The row is final so the anonymous click listeners below can capture it.
		final
		View row;
		// convertView is never reused here: each call inflates a fresh header or item layout, so
		// the two layouts never get mixed despite the single view type.
		if (position == 0)
		{
			row = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.spinner_city_header, parent, false);
		}
		else
		{
			row = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.spinner_defaultcity_item_dropdown, parent, false);
			ViewHolder holder = ViewHolder.create((RelativeLayout) row);
			// A star click goes to onClick, while icon and name clicks go to onClickRow. Both
			// receive the adapter position, which counts the header.
			holder.favButton.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					if (onListButtonClickListener != null)
					{
						onListButtonClickListener.onClick(row, position);
					}

				}
			});
			holder.cityIcon.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					if (onListButtonClickListener != null)
					{
						onListButtonClickListener.onClickRow(row, position);
					}

				}
			});
			holder.cityName.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					if (onListButtonClickListener != null)
					{
						onListButtonClickListener.onClickRow(row, position);
					}
				}
			});
			City city = getItem(position);
			// A NullPointerException occurs here if setSpinner was never called. The check mark
			// shows only on the row whose position equals the spinner's selection.
			int selectedPos = spinner.getSelectedItemPosition();
			boolean isFavorite = this.favCityIds.contains(city.getId());
			holder.cityIsCurrentSelection.setVisibility(selectedPos == position ? View.VISIBLE : View.GONE);

			Glide.with(context)
					.applyDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.wappen_default).error(R.drawable.wappen_default))
					.load(city.getImageUrl())
					.into(holder.cityIcon);
			holder.cityName.setText(city.getName());
			// Favorites get the corporate color and a filled star, the others the default color
			// and an outlined star. The content description strings swap along with them.
			if (isFavorite)
			{
				holder.cityName.setTextColor(this.colorCorporate);
				holder.favButton.setContentDescription(context.getResources().getString(R.string.city_favorit_unselected));
				holder.favButton.setBackgroundResource(R.drawable.ic_star);
			}
			else
			{
				holder.cityName.setTextColor(this.colorTextDefault);
				holder.favButton.setContentDescription(context.getResources().getString(R.string.city_favorit_selected));
				holder.favButton.setBackgroundResource(R.drawable.ic_star_border);
			}
		}

		return row;
	}

	public interface OnListButtonClickListener
	{
		public void onClick(View view, int position);
		public void onClickRow(View view, int position);
	}

	// publish trigger event for favButton click
	public void setOnListButtonClickListener(CitySpinnerAdapter.OnListButtonClickListener onListButtonClickListener)
	{
		this.onListButtonClickListener = onListButtonClickListener;
	}

	@Override
	public int getItemViewType(int position)
	{
		// One view type is reported even though the header layout differs; this works because
		// getDropDownView ignores convertView.
		return 0;
	}

	@Override
	public int getViewTypeCount()
	{
		return 1;
	}

	@Override
	public boolean hasStableIds()
	{
		return true;
	}

	@Override
	public boolean isEmpty()
	{
		// Reported as non-empty even with no cities, so the spinner never switches to an empty
		// view.
		return false;
	}

	@Override
	public boolean isEnabled(int position)
	{
		return position != 0;
	}

	/**
	 * Example: with favorites {7}, cities "Zell"(7), "Bruck" and the CITY_ID_VIENNA city sort as
	 * Zell, the CITY_ID_VIENNA city, Bruck. The CITY_ID_VIENNA city is put ahead of any city that
	 * has the same favorite status.
	 */
	private static class CityComparator implements Comparator<City>
	{

		private Set<Long> cityIds;

		public CityComparator(Set<Long> cityIds)
		{
			this.cityIds = cityIds;
		}

		@Override
		public int compare(City city1, City city2)
		{

			boolean isFavorite1 = this.cityIds.contains(city1.getId());
			boolean isFavorite2 = this.cityIds.contains(city2.getId());
			if (isFavorite1 && !isFavorite2)
				return -1;
			else if (!isFavorite1 && isFavorite2)
				return 1;
			else if (city1.getId() == HPIPConstants.CITY_ID_VIENNA)
				return -1;
			else if (city2.getId() == HPIPConstants.CITY_ID_VIENNA)
				return 1;
			else
				return city1.getName().compareToIgnoreCase(city2.getName());
		}
	}

	private static class ViewHolder
	{

		public final ImageView cityIsCurrentSelection, cityIcon, favButton;
		public final TextView cityName;

		private ViewHolder(ImageView cityIsCurrentSelection, ImageView cityIcon, TextView cityName, ImageView favButton)
		{
			this.cityIsCurrentSelection = cityIsCurrentSelection;
			this.cityIcon = cityIcon;
			this.cityName = cityName;
			this.favButton = favButton;
		}

		public static ViewHolder create(RelativeLayout parent)
		{
			ImageView cityIsCurrentSelection = parent.findViewById(R.id.city_iscurrentselection);
			ImageView cityIcon = parent.findViewById(R.id.city_icon);
			TextView cityName = parent.findViewById(R.id.city_name);
			ImageView favButton = parent.findViewById(R.id.city_fav);
			return new ViewHolder(cityIsCurrentSelection, cityIcon, cityName, favButton);
		}
	}
}
