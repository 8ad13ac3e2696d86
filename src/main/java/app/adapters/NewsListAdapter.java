/*
 * Renders a read-only list of FormattedTextItem entries. Each row shows up to two headlines and a
 * body text from one inflated layout. Every row is disabled, so taps do nothing, and a blank field
 * collapses its TextView instead of leaving an empty gap.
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

public class NewsListAdapter extends BaseAdapter {
    private final List items;
    private final LayoutInflater inflater;

    public NewsListAdapter(Context context, List items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    /**
     * Blank means null, empty or whitespace-only, as StringUtils.isNotBlank decides. VISIBLE is
     * set again for non-blank text because a recycled row may have been hidden for an earlier
     * item.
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
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public FormattedTextItem getItem(int position) {
        return (FormattedTextItem)items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change if the list is reordered.
        return position;
    }

    public LayoutInflater getInflater() {
        return this.inflater;
    }

    @Override
    public int getCount() {
        // The list handed to the constructor is kept as is and must be non-null; later changes to
        // it appear once the adapter is told the data set changed.
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.fragment_news_list, parent, false);
        }

        FormattedTextItem item = getItem(position);

        bindText(convertView, ViewIds.tv_news_header1, item.getHeadline1());
        bindText(convertView, ViewIds.tv_news_header2, item.getHeadline2());
        bindText(convertView, ViewIds.tv_handyparken_news, item.getText());

        return convertView;
    }

}
