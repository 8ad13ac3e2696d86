/*
 * Renders drawer menu entries held in the base ArrayAdapter's list, reusing recycled rows through
 * a holder stored as the row's tag. Entries with an image resource get the layout's original
 * background, a visible icon and medium text. Entries whose image ID is -1 get no background, a
 * hidden icon and small text. Each row's ID is the menu item's own ID, not its position.
 */
package at.galvevio.android.libhandyparken.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import at.galvevio.android.libhandyparken.R;
import at.galvevio.android.libhandyparken.entities.DrawerMenuItem;

import java.util.List;

/**
 * Adapter for the main menu drawer.
 * 
 */
public class DrawerAdapter extends ArrayAdapter<DrawerMenuItem>
{
	private LayoutInflater inflater;

	private Context context;

	/**
	 * Constructs a new DrawerAdapter.
	 * 
	 * @param context Context.
	 * @param textViewResourceId Layout resource ID passed to the base adapter.
	 * @param objects Menu entries.
	 */
	public DrawerAdapter(Context context, int textViewResourceId, List<DrawerMenuItem> objects)
	{
		super(context, textViewResourceId, objects);
		this.inflater = LayoutInflater.from(context);

		this.context = context;
	}

	@Override
	public long getItemId(int position)
	{
		// Returns the entry's own ID, so item click callbacks see that ID rather than the row
		// index.
		return getItem(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			convertView = this.inflater.inflate(R.layout.menu_item_drawer, parent, false);
			holder = ViewHolder.create(convertView);
			// The holder is stored as the tag on first inflation, so recycled rows skip the
			// findViewById lookups.
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		DrawerMenuItem menuItem = getItem(position);
		holder.label.setText(menuItem.getTextResId());
		holder.label.getText().toString();

		// Both branches set background, icon visibility and text size, because a recycled row may
		// still carry the other style.
		if (menuItem.getImageResId() != -1)
		{
			// The background captured when the row was created restores what
			// setBackgroundResource(0) removed if the row last showed an entry without an icon.
			convertView.setBackgroundDrawable(holder.background);
			holder.icon.setImageResource(menuItem.getImageResId());
			holder.icon.setVisibility(View.VISIBLE);

			// getDimension returns pixels, so the size is applied in COMPLEX_UNIT_PX to avoid
			// scaling it twice.
			holder.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_medium));

		}
		else
		{
			convertView.setBackgroundResource(0);
			holder.icon.setVisibility(View.GONE);

			holder.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_small));
		}

		return convertView;
	}

	private static class ViewHolder
	{

		public final ImageView icon;
		public final TextView label;
		public Drawable background;

		private ViewHolder(ImageView icon, TextView label)
		{
			this.icon = icon;
			this.label = label;
		}

		public static ViewHolder create(View parent)
		{
			ImageView icon = (ImageView) parent.findViewById(R.id.icon);
			TextView label = (TextView) parent.findViewById(R.id.label);
			ViewHolder holder = new ViewHolder(icon, label);
			// Keeps the inflated layout's own background so it can be put back after a recycled
			// row had it cleared.
			holder.background = parent.getBackground();
			return holder;
		}
	}
}
