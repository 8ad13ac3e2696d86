/*
 * Pages through an array of TopUpValue choices. Each page is a freshly inflated view showing the
 * whole hours of the value and a unit label. The inflated view itself serves as the page key:
 * instantiateItem adds and returns it, isViewFromObject compares by identity, and destroyItem
 * removes it from the container.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import at.galvevio.android.libhandyparken.R;
import app.res.StringIds;
import app.res.ViewIds;

import at.galvevio.android.libhandyparken.entities.TopUpValue;

public class TopUpValuePagerAdapter extends PagerAdapter {

    private TopUpValue[] values;
    private LayoutInflater inflater;

    public TopUpValuePagerAdapter(Context context) {
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        return this.values != null ? this.values.length : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TopUpValue value = this.values[position];
        View root = this.inflater.inflate(R.layout.pager_topupvalue_item, container, false);
        TextView valueView = (TextView)root.findViewById(ViewIds.ptuvi_value);
        TextView unitView = (TextView)root.findViewById(ViewIds.ptuvi_unit);

        int minutes = value.getDurationInMinutes();

        // Integer division drops leftover minutes: 90 minutes shows 1, and 30 minutes shows 0.
        valueView.setText(String.valueOf(minutes / 60));
        unitView.setText(StringIds.topup_value_selector_unit);
        // The spoken text joins the hour count, the unit text and the fixed word aufladen.
        valueView.setContentDescription(valueView.getText() + " " + unitView.getText() + " aufladen");

        container.addView(root);

        return root;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    /**
     * Returns null only when no array is set; a position outside the array throws.
     */
    public TopUpValue getValue(int position) {
        return this.values != null ? this.values[position] : null;
    }

    public void setValues(TopUpValue[] values) {
        this.values = values;
    }

}
