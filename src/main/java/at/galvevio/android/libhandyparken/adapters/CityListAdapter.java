/*
 * Feeds a list view with one row per city, showing its name and a star that marks whether the
 * city's id is in the favourites set. The owner supplies the list and the set through the two
 * setters and then calls notifyDataSetChanged. Rows are inflated only when no recycled view is
 * passed, and their child views are cached in a ViewHolder kept as the view's tag.
 */
package at.galvevio.android.libhandyparken.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.galvevio.android.libhandyparken.R;
import at.galvevio.android.libhandyparken.entities.City;

import java.util.List;
import java.util.Set;

public class CityListAdapter extends BaseAdapter {
 
  private LayoutInflater mInflater;
 
  protected List<City> cities;
  /**
   * This is kept by reference, so if the owner changes the same set, the change shows on the next
   * redraw without calling setFavourites again.
   */
  protected Set<Long> favCityIds;
  protected final int corporateColor;
  protected final int textColor;
  protected final String cityFavContentDescription;

 
  /**
   * Both colours and the star's description are read from resources once here, so getView does no
   * resource lookups per row.
   */
  public CityListAdapter(final Context context) {
      mInflater = LayoutInflater.from(context);
      corporateColor = context.getResources().getColor(R.color.corporate);
      textColor = context.getResources().getColor(R.color.text_default);
      cityFavContentDescription = context.getResources().getString(R.string.city_fav_content_description);
  }
 
  public void setCities(final List<City> cities) {
      this.cities = cities;
  }
 
  public void setFavourites(final Set<Long> cityIds) {
      this.favCityIds = cityIds;
  }
 
  @Override
  public int getCount() {
      return cities != null ? cities.size() : 0;
  }
 
  @Override
  public City getItem(final int position) {
      return cities.get(position);
  }
 
  @Override
  public long getItemId(final int position) {
      // The row id is the city's own id, so item click and selection listeners receive it directly
      // as their id argument.
      return getItem(position).getId();
  }
 
  @Override
  public View getView(final int position, final View convertView, final ViewGroup parent) {
      ViewHolder holder;
      if (convertView == null) {
          final View v = mInflater.inflate(R.layout.list_city_item, parent, false);
          holder = ViewHolder.create((LinearLayout) v);
          v.setTag(holder);
      } else {
          holder = (ViewHolder) convertView.getTag();
      }
 
      final City city = getItem(position);
      holder.cityName.setText(city.getName());
      // Each branch sets the icon, accessibility, description and colour, because a recycled row
      // still carries the values of the city it showed before. A favourite gets the filled star, a
      // spoken description and the corporate colour. Any other city gets the outlined star, hidden
      // from accessibility services.
      final boolean isFav = favCityIds.contains(city.getId());
      holder.cityFav.setImageResource(isFav ? R.drawable.ic_star : R.drawable.ic_star_border);
      holder.cityFav.setImportantForAccessibility(isFav ? View.IMPORTANT_FOR_ACCESSIBILITY_YES : View.IMPORTANT_FOR_ACCESSIBILITY_NO);
      holder.cityFav.setContentDescription(isFav ? cityFavContentDescription : "");
      holder.cityName.setTextColor(isFav ? corporateColor : textColor);
 
      return holder.rootView;
  }
  
  private static class ViewHolder {
      public final LinearLayout rootView;
      public final TextView cityName;
      public final ImageView cityFav;
      private ViewHolder(final LinearLayout rootView,
              final TextView cityName, final ImageView cityFav) {
          this.rootView = rootView;
          this.cityName = cityName;
          this.cityFav = cityFav;
      }
      public static ViewHolder create(final LinearLayout rootView) {
          final TextView name = (TextView) rootView.findViewById(R.id.city_name);
          final ImageView fav = (ImageView) rootView.findViewById(R.id.city_fav);
          return new ViewHolder(rootView, name, fav);
      }
  }
}
