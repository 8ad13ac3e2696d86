/*
 * Feeds Zone rows to a Spinner. setZones fills an internal list, and the platform then calls
 * getView for the closed spinner and getDropDownView for each row of the open list. Both turn the
 * zone name into a display name plus an optional description through ZoneNameFormatter, falling
 * back to the raw name when parsing throws. setSpinner must be called before the list opens, since
 * getDropDownView reads the spinner's selected position. A static flag set through
 * setSelectionHint is shared by every instance and tints the closed view when more than one zone
 * exists, while showSelectionHint and hideSelectionHint recolour an already shown name view
 * directly.
 */
package at.galvevio.android.libhandyparken.adapters;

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
import at.galvevio.android.libhandyparken.entities.Zone;
import at.galvevio.android.libhandyparken.formatter.ZoneNameFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ZoneSpinnerAdapter extends BaseAdapter {

    protected static final String TAG = "ZoneSpinnerAdapter";
    private final String zoneNameFormat;
    private final int textActive;
    private LayoutInflater inflater;
    private List<Zone> zones;
    private Spinner zoneSelectorSpinner;
    private final int colorCorporate;
    /**
     * Static, so setting it through one adapter changes the colouring of every adapter's next
     * getView.
     */
    private static transient boolean autoLocationFlag = false;
    private final int textInactive;

    public ZoneSpinnerAdapter(Context context) {
        super();
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.zones = new ArrayList<Zone>();
        this.textActive = context.getResources().getColor(R.color.text_default);
        this.textInactive = context.getResources().getColor(R.color.text_inactive);
        this.zoneNameFormat = context.getString(R.string.zone_name_format);
        this.colorCorporate = context.getResources().getColor(R.color.corporate);
    }

    /**
     * Replaces the list contents rather than appending, and sends no change notification itself; a
     * null array throws from Arrays.asList.
     */
    public void setZones(final Zone[] zones) {
        this.zones.clear();
        this.zones.addAll(Arrays.asList(zones));
    }

    public void setSpinner(Spinner spinner) {
        this.zoneSelectorSpinner = spinner;
    }

    @Override
    public int getCount() {
        return zones != null ? zones.size() : 0;
    }

    @Override
    public Zone getItem(final int i) {
        // Positions outside 0 to getCount()-1 throw IndexOutOfBoundsException.
        return zones.get(i);
    }

    @Override
    public long getItemId(final int i) {
        // The row id is the zone id, which hasStableIds below promises stays tied to the same zone
        // across data changes.
        return getItem(i).getId();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(final int i, final View view, final ViewGroup viewGroup) {
        Log.v(TAG, "getView " + autoLocationFlag);
        View rowView = view;

        ViewHolder viewHolder;

        // A new row is inflated and its child views cached in a tag once; a recycled row reuses
        // that tag, so every view passed back here must come from this same layout.
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.spinner_zone_item, viewGroup, false);

            viewHolder = ViewHolder.create((RelativeLayout) rowView);

            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rowView.getTag();
        }

        final Zone zone = getItem(i);
        String zoneName;
        String zoneDescr;

        try {
            // Any exception from parsing, including a null name, drops to the fallback below,
            // which shows the raw name without a description.
            final ZoneNameFormatter.ZoneDisplayResult zr = ZoneNameFormatter.parseZoneName(zone.getName());
            zoneName = String.format(zoneNameFormat, zr.name);
            zoneDescr = zr.description;
        } catch (Exception ex) {
            // ignore to use the fallback name
            zoneName = zone.getName();
            zoneDescr = null;
        }
        viewHolder.zoneName.setText(zoneName);
        viewHolder.zoneDescription.setText(zoneDescr);
        // A null or empty description is set GONE so the row collapses to the name line.
        viewHolder.zoneDescription.setVisibility(zoneDescr != null && !zoneDescr.equals("") ? View.VISIBLE : View.GONE);

        // if only one zone - set zone name to inactive without selectable function
        if (this.getCount() == 1) {
            Log.v(TAG, "ZoneSpinnerAdapter getView - getCount() == 1 only one zone don't set red if autolocation and deactivate item");
            viewHolder.zoneName.setEnabled(false);
            viewHolder.zoneDescription.setEnabled(false);

            viewHolder.zoneName.setTextColor(this.textInactive);
            viewHolder.zoneDescription.setTextColor(this.textInactive);

            //set content description for screenreader
            String content_description = String.format(viewGroup.getContext().getString(R.string.zone_spinner_one_selection_content_description), viewHolder.zoneName.getText());
            viewHolder.zoneName.setContentDescription(content_description);
        } else {
            // if more than one zone - set zone name to active with selectable function
            Log.v(TAG, "ZoneSpinnerAdapter getView - getCount() > 1 more zones activate and set red if autolocation");
            viewHolder.zoneName.setEnabled(true);
            viewHolder.zoneDescription.setEnabled(true);
            // When the shared flag is set, both lines take the corporate colour instead of the
            // default text colour.
            if (autoLocationFlag) {
                viewHolder.zoneName.setTextColor(this.colorCorporate);
                viewHolder.zoneDescription.setTextColor(this.colorCorporate);
            } else {
                viewHolder.zoneName.setTextColor(this.textActive);
                viewHolder.zoneDescription.setTextColor(this.textActive);
            }
            //set content description for screenreader
            String content_description = String.format(viewGroup.getContext().getString(R.string.zone_spinner_multiple_selections_content_description), viewHolder.zoneName.getText());
            viewHolder.zoneName.setContentDescription(content_description);

        }
        // The holder's root is the same view as rowView, whether it was inflated or recycled.
        return viewHolder.rootView;
    }

    /**
     * Linear search by zone id that returns the first matching position, or -1 when no zone
     * matches.
     */
    public int indexOf(long zoneId){
        if(zones == null){
            return -1;
        }
        final int size = zones.size();

        for(int i=0; i<size; i++){
            if(zones.get(i).getId() == zoneId){
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getDropDownView(final int i, final View view, final ViewGroup viewGroup) {
        View rowView = view;
        ViewHolder viewHolder;

        if (rowView == null) {
            rowView = inflater.inflate(R.layout.spinner_zone_item_dropdown, viewGroup, false);

            viewHolder = ViewHolder.create((RelativeLayout) rowView);

            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rowView.getTag();
        }

        String name;
        // Starts empty so the fallback path hides the description line.
        String descr = "";

        final Zone zone = getItem(i);

        try {
            final ZoneNameFormatter.ZoneDisplayResult zr = ZoneNameFormatter.parseZoneName(zone.getName());
            // Uses a fixed format rather than the resource used by getView; for a parsed name "5"
            // this gives "Zone 5".
            name = String.format("Zone %s", zr.name);
            descr = zr.description;
        } catch (Exception ex) {
            // If we cannot get the pretty name for some reason, use the minimal default as fallback
            name = zone.getName();
        }

        // get selected item position
        int selectedItemPosition = zoneSelectorSpinner.getSelectedItemPosition();

        // The spinner set by setSpinner must be non-null here; only the row at the spinner's
        // selected position shows the current-selection image, and every other recycled row hides
        // it again.
        if (selectedItemPosition == i) {
            viewHolder.zoneIsCurrentSelection.setVisibility(View.VISIBLE);
        } else {
            viewHolder.zoneIsCurrentSelection.setVisibility(View.GONE);
        }

        viewHolder.zoneName.setText(name);
        viewHolder.zoneDescription.setText(descr);
        // The parsed description may be null, so both null and empty hide the line.
        viewHolder.zoneDescription.setVisibility(descr != null && !descr.equals("") ? View.VISIBLE : View.GONE);

        return viewHolder.rootView;
    }

    /**
     * Resets only the name colour, not the description: greyed with one zone, default text colour
     * otherwise.
     */
    public void hideSelectionHint(View spinnerItemView) {
        Log.v(TAG, "resetZoneNameTextViewColorToDefault");
        TextView textView = (TextView) spinnerItemView.findViewById(R.id.zone_name); // get textview
        textView.setTextColor((this.getCount() == 1) ? this.textInactive : this.textActive); // set name color to default

    }

    public void showSelectionHint(View spinnerItemView) {
        Log.v(TAG, "setZoneNameTextViewColorToDefault");
        TextView textView = (TextView) spinnerItemView.findViewById(R.id.zone_name); // get textview
        // The branch below always overwrites this colour with the final choice.
        textView.setTextColor(this.colorCorporate);

        // if only one zone - set zone name to inactive without selectable function
        if (this.getCount() == 1) {
            Log.v(TAG, "setZoneNameTextViewColorToDefault - getCount() == 1 - only one zone do not set red");
            textView.setTextColor(this.textInactive);
        } else {
            Log.v(TAG, "setZoneNameTextViewColorToDefault - getCount() > 1 - more than one zones set red");
            textView.setTextColor(this.colorCorporate);
        }
    }

    /**
     * Caches the three child views of a row so recycled rows skip repeated findViewById calls;
     * each layout used must contain these ids.
     */
    private static class ViewHolder {

        public final ImageView zoneIsCurrentSelection;
        public final RelativeLayout rootView;
        public final TextView zoneName;
        public final TextView zoneDescription;

        private ViewHolder(final RelativeLayout rootView, final ImageView zoneIsCurrentSelection, final TextView zoneName, final TextView zoneDescription) {
            this.zoneIsCurrentSelection = zoneIsCurrentSelection;
            this.rootView = rootView;
            this.zoneName = zoneName;
            this.zoneDescription = zoneDescription;
        }

        public static ViewHolder create(final RelativeLayout rootView) {
            final ImageView zoneIsCurrentSelection = (ImageView) rootView.findViewById(R.id.zone_iscurrentselection);
            final TextView zoneName = (TextView) rootView.findViewById(R.id.zone_name);
            final TextView zoneDescription = (TextView) rootView.findViewById(R.id.zone_description);

            return new ViewHolder(rootView, zoneIsCurrentSelection, zoneName, zoneDescription);
        }
    }

    /**
     * Only stores the shared flag; already drawn rows change colour on their next getView.
     */
    public void setSelectionHint(boolean flag) {
        Log.v(TAG, "setAutoLocationFlag: " + flag);
        autoLocationFlag = flag;
    }

    public boolean getAutoLocationFlag() {
        Log.v(TAG, "getAutoLocationFlag: " + autoLocationFlag);
        return autoLocationFlag;
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type means any recycled view handed back is treated as carrying a
        // ViewHolder tag.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        // Reports non-empty even with zero zones, so an AdapterView never switches to its empty
        // view for this adapter.
        return false;
    }
}
