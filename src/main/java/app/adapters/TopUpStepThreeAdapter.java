/*
 * Shows a non-clickable list of FormattedTextItem entries for a top-up step. Each row binds two
 * headlines and a text into one inflated layout and hides any field that is blank.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import at.galvevio.android.libhandyparken.R;
import app.res.ViewIds;

import at.galvevio.android.libhandyparken.entities.FormattedTextItem;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class TopUpStepThreeAdapter extends BaseAdapter {

    private final List items;
    private final LayoutInflater inflater;

    public TopUpStepThreeAdapter(Context context, List list) {
        this.inflater = LayoutInflater.from(context);
        this.items = list;
    }

    /**
     * Hides the view when the string is null, empty or whitespace-only. Otherwise it restores
     * VISIBLE, since a recycled row keeps the visibility set for a previous item.
     */
    private void bindText(View v, int id, String s) {
        TextView view = (TextView) v.findViewById(id);
        if (StringUtils.isNotBlank(s)) {
            view.setText(s);
            view.setVisibility(View.VISIBLE);
            return;
        }
        view.setVisibility(View.GONE);
    }

    @Override
    public boolean isEnabled(int position) {
        // Every position is disabled, so no row can be selected or clicked.
        return false;
    }

    @Override
    public FormattedTextItem getItem(int position) {
        return (FormattedTextItem)items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflation only happens for a fresh row; recycled rows have their views looked up by id
        // again on each bind.
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.fragment_topupcredit_step_three_list, parent, false);
        }

        FormattedTextItem item = getItem(position);

        bindText(convertView, ViewIds.tv_topupcredit_step_three_header, item.getHeadline1());
        bindText(convertView, ViewIds.tv_topupcredit_step_three_header2, item.getHeadline2());
        bindText(convertView, ViewIds.tv_topupcredit_step_three, item.getText());

        return convertView;
    }

    public LayoutInflater getInflater() {
        return this.inflater;
    }

    @Override
    public int getCount() {
        // The list must be non-null; it is the same list object passed to the constructor.
        return items.size();
    }
}
