/*
 * Backs a Spinner of LicensePlate items. The closed spinner shows the number, with the description
 * appended when there is one. The drop-down list shows number and description in separate views
 * and marks the row that matches the spinner's current selection. Items and the Spinner come in
 * through setItems and setSpinner, and both must be set before the drop-down is drawn, because
 * getDropDownView reads the selection from the spinner. Row views are looked up again by id on
 * every bind through small holder classes rather than cached on the view.
 */
package app.adapters;

import android.content.Context;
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

import at.galvevio.android.libhandyparken.entities.LicensePlate;

import java.util.List;

public class LicensePlateSpinnerAdapter extends BaseAdapter {

    private Context context;
    private List items;
    /**
     * Queried on every drop-down bind to decide which row shows the selection icon; it stays null
     * until setSpinner is called.
     */
    private Spinner spinner;

    public LicensePlateSpinnerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public LicensePlate getItem(int i) {
        return (LicensePlate)this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids come from the hashCode of the plate number, which fits hasStableIds returning true;
        // two plates with the same number get the same id.
        return getItem(i).getNumber().hashCode();
    }

    @Override
    public View getDropDownView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.spinner_licenseplate_item_dropdown, parent, false);
        }

        // The root of the inflated layout must be a RelativeLayout, since both holders take that
        // type.
        LicensePlateDropDownHolder holder = LicensePlateDropDownHolder.from((RelativeLayout)convertView);
        LicensePlate item = getItem(position);

        int selectedItemPosition = spinner.getSelectedItemPosition();

        holder.selectionIcon.setVisibility(selectedItemPosition == position ?
                ImageView.VISIBLE : ImageView.GONE);
        holder.numberView.setText(item.getNumber());
        holder.descriptionView.setText(item.getDescription());

        // A description made only of whitespace counts as absent here and hides the description
        // view, while getView only checks isEmpty.
        final boolean hasDescription = item.getDescription() != null &&
                !item.getDescription().trim().equals("");

        holder.descriptionView.setVisibility(hasDescription ?
                TextView.VISIBLE : TextView.GONE);

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.spinner_licenseplate_item, parent, false);
        }

        LicensePlateNumberHolder holder = LicensePlateNumberHolder.from((RelativeLayout)convertView);
        LicensePlate item = getItem(position);

        // For number "W-1" and description "Home" the text becomes "W-1 - Home"; a null or empty
        // description leaves just the number.
        if(item.getDescription() == null || item.getDescription().isEmpty()) {
            holder.numberView.setText(item.getNumber());
        } else {
            holder.numberView.setText(item.getNumber() + " - " + item.getDescription());
        }

        // The content description is the string resource formatted with the text just set, so
        // screen readers hear the same number and description.
        String contentDescription = String.format(
                parent.getContext().getString(StringIds.licence_plate_spinner_content_description),
                holder.numberView.getText()
        );

        holder.numberView.setContentDescription(contentDescription);

        return convertView;
    }

    @Override
    public int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public boolean isEmpty() {
        return this.items == null || this.items.size() == 0;
    }

    /**
     * Linear search returning the first position whose number equals the argument, or -1 when none
     * does; items must already be set.
     */
    public int indexOf(String number) {
        int count = this.items.size();

        for (int i = 0; i < count; ++i) {
            if (getItem(i).getNumber().equals(number)) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public void setSpinner(Spinner spinner) {
        this.spinner = spinner;
    }

    /**
     * Holds the selection icon, number and description views of one drop-down row, found by id
     * under the given root.
     */
    private static class LicensePlateDropDownHolder {
        public final ImageView selectionIcon;
        public final TextView numberView;
        public final TextView descriptionView;

        private LicensePlateDropDownHolder(ImageView selectionIcon, TextView numberView, TextView descriptionView) {
            this.selectionIcon = selectionIcon;
            this.numberView = numberView;
            this.descriptionView = descriptionView;
        }

        public static LicensePlateDropDownHolder from(RelativeLayout root) {
            ImageView selectionIcon = (ImageView)root.findViewById(ViewIds.licenseplate_iscurrentselection);
            TextView numberView = (TextView)root.findViewById(ViewIds.licenseplate_number);
            TextView descriptionView = (TextView)root.findViewById(ViewIds.licenseplate_description);

            return new LicensePlateDropDownHolder(selectionIcon, numberView, descriptionView);
        }
    }

    private static class LicensePlateNumberHolder {
        public final TextView numberView;

        private LicensePlateNumberHolder(TextView numberView) {
            this.numberView = numberView;
        }

        public static LicensePlateNumberHolder from(RelativeLayout root) {
            TextView numberView = (TextView)root.findViewById(ViewIds.licenseplate_number);

            return new LicensePlateNumberHolder(numberView);
        }
    }

}
