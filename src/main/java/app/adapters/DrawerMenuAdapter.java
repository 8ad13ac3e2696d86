/*
 * Renders drawer menu entries from a list of DrawerMenuItem and recycles rows through a holder
 * stored as the view tag. An item with an image is drawn as a full entry with its icon, the
 * layout's original background and medium text. An item whose image id is -1 is drawn as a smaller
 * row with small text, no icon and no background.
 */
package app.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import at.galvevio.android.libhandyparken.R;
import app.res.ViewIds;

import at.galvevio.android.libhandyparken.entities.DrawerMenuItem;

import java.util.List;

public class DrawerMenuAdapter extends ArrayAdapter<DrawerMenuItem> {
	private LayoutInflater inflater;
	private Context context;

	private static class DrawerItemViewHolder
	{
		public final ImageView icon;
		public final TextView label;
		/**
		 * Captures the row background once, when the holder is created, so it can be put back on a
		 * recycled row whose background an imageless item had removed.
		 */
		public Drawable background;

		private DrawerItemViewHolder(ImageView icon, TextView label)
		{
			this.icon = icon;
			this.label = label;
		}

		public static DrawerItemViewHolder from(View view)
		{
			final ImageView icon = (ImageView) view.findViewById(ViewIds.icon);
			final TextView label = (TextView) view.findViewById(ViewIds.label);
			final DrawerItemViewHolder holder = new DrawerItemViewHolder(icon, label);
			holder.background = view.getBackground();
			return holder;
		}
	}

	public DrawerMenuAdapter(Context context, int resource, List<DrawerMenuItem> objects) {
		super(context, resource, objects);
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public long getItemId(int position) {
		// Uses the item's own id as the row id rather than its position.
		DrawerMenuItem lpMenuItem = getItem(position);
		return lpMenuItem.getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DrawerItemViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.menu_item_drawer, parent, false);
			holder = DrawerItemViewHolder.from(convertView);
 			convertView.setTag(holder);
		}
		else
		{
			holder = (DrawerItemViewHolder) convertView.getTag();
		}

		DrawerMenuItem lpMenuItem = getItem(position);
		holder.label.setText(lpMenuItem.getTextResId());

		String text = holder.label.getText().toString();

		// Both branches set the visibility, the background and the text size, so a recycled row
		// never keeps the look of its previous item.
		if (lpMenuItem.getImageResId() != -1) {
			holder.icon.setImageResource(lpMenuItem.getImageResId());
			holder.icon.setVisibility(View.VISIBLE);
			convertView.setBackgroundDrawable(holder.background);
			holder.label.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					context.getResources()
							.getDimension(R.dimen.text_medium));
		} else {
			// Resource 0 removes the background.
			convertView.setBackgroundResource(0);
			holder.icon.setVisibility(View.GONE);
			holder.label.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					context.getResources()
							.getDimension(R.dimen.text_small));
		}
		return convertView;
	}
}
