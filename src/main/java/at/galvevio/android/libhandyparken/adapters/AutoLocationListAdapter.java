/*
 * Shows parking zones in a list, one row per zone with its city's image and the city and zone
 * names. setItems wraps the given array as the adapter's data, and getCount and getItem read only
 * that list, never the base ArrayAdapter's own storage. For each row, getView opens the
 * persistence provider, loads all cities, finds the zone's city by ID and hands that city's image
 * URL to Glide. The constructor requires the LibHandyParkenApp instance as its context, because
 * that is where the persistence provider and feature manager come from.
 */
package at.galvevio.android.libhandyparken.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.R;
import at.galvevio.android.libhandyparken.entities.City;
import at.galvevio.android.libhandyparken.entities.ParkingZone;
import at.galvevio.android.libhandyparken.exception.EntityException;
import at.galvevio.android.libhandyparken.service.PersistenceProvider;
import at.galvevio.android.libhandyparken.utils.EntityFilter;

import com.bumptech.glide.Glide;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;

public class AutoLocationListAdapter extends ArrayAdapter<ParkingZone> {

    private List<ParkingZone> parkingZones;
    private Context context;
    private LibHandyParkenApp app;
    PersistenceProvider persistenceProvider;

    public AutoLocationListAdapter(Context context, int resource){
        super(context, resource);
        this.context = context;
        // The cast throws ClassCastException unless the context passed in is the LibHandyParkenApp
        // application object itself, for example when an Activity is passed.
        app = (LibHandyParkenApp)context;
        persistenceProvider = app.getPersistenceProvider();
    }

    public void setItems(ParkingZone[] parkingZones){
        // Arrays.asList wraps the array without copying it, so later writes to the caller's array
        // show up in the rows; the resulting list is fixed size.
        this.parkingZones = Arrays.asList(parkingZones);
    }

    @Override
    public ParkingZone getItem(int i) {
        // Null is returned only for an empty list; getCount bounds the positions the list view
        // asks for.
        return this.parkingZones.size() > 0 ? this.parkingZones.get(i) : null;
    }

    @Override
    public int getCount() {
        return parkingZones != null ? parkingZones.size() : 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when the list view has no recycled row to reuse.
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_item_parkingzone, parent, false);
        }
        // View lookups run on every call because the holder is not stored as the row's tag.
        ViewHolder holder = ViewHolder.create((RelativeLayout) convertView);
        ParkingZone parkingZone = getItem(i);
        persistenceProvider.open();
        List<City> allCitiesWithImageUrl = null;
        try {
            PersistenceProvider persistenceProvider = this.persistenceProvider;
            LibHandyParkenApp app = this.app;
            // A null app yields false, so loadCities then gets false for the test-user flag.
            boolean isTestUser = app != null && app.getFeatureManager().isTestUser();
            allCitiesWithImageUrl = persistenceProvider.loadCities(isTestUser);
        } catch (EntityException | JSONException e) {
        }
        // When loadCities throws EntityException or JSONException, the city list stays null and
        // Glide is given a null URL, while the name text below is still set.
        String cityImageUrl = allCitiesWithImageUrl != null
                ? EntityFilter.getCityById(allCitiesWithImageUrl, parkingZone.getCityId()).getImageUrl()
                : null;
        Glide.with(context).load(cityImageUrl).into(holder.cityIcon);
        // City and zone names are joined by one space, e.g. "Linz" and "Blue" give "Linz Blue".
        holder.parkingZoneName.setText(parkingZone.getCityName() + " " + parkingZone.getZoneName());
        return convertView;
    }

    private static class ViewHolder{

        public final ImageView cityIcon;
        public final TextView parkingZoneName;

        private ViewHolder(ImageView cityIcon, TextView parkingZoneName){
            this.cityIcon = cityIcon;
            this.parkingZoneName = parkingZoneName;
        }

        public static ViewHolder create(RelativeLayout parent){
            ImageView cityIcon = parent.findViewById(R.id.city_icon);
            TextView parkingZoneName = parent.findViewById(R.id.city_name);

            return new ViewHolder(cityIcon, parkingZoneName);
        }
    }
}
