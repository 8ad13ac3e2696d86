/*
 * Lists license plates with edit and delete buttons and reports clicks through the
 * LicensePlateListener set by setListener. Rows are recycled through a view holder kept in the
 * view tag. A protected plate is shown in the corporate color with a marker icon and no buttons.
 * Any other plate shows both buttons, wired to the listener with the plate's id or number.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.galvevio.android.libhandyparken.R;
import app.res.StringIds;
import app.res.ViewIds;

import at.galvevio.android.libhandyparken.entities.LicensePlate;

import java.util.List;

public class LicensePlateAdapter extends BaseAdapter {

	/**
	 * Visible to subclasses; the elements are cast to LicensePlate in getItem, so an element of
	 * any other type fails there.
	 */
	protected List licensePlates;
	private LayoutInflater inflater;
	private LicensePlateListener listener;
	protected final int defaultColor;
	protected final int protectedColor;
	/**
	 * Shown in place of a description that is null, empty or only whitespace.
	 */
	private final String noDescriptionText;

	public LicensePlateAdapter(Context context)
	{
		inflater = LayoutInflater.from(context);

		noDescriptionText = context.getString(StringIds.licenseplatemanager_nodescription);
		protectedColor = context.getResources().getColor(R.color.corporate);
		defaultColor = context.getResources().getColor(R.color.text_default);
	}

	public interface LicensePlateListener
	{
		/**
		 * Delete reports the plate's id, while edit reports its number text.
		 */
		void onDeleteClick(long licencePlateId);

		void onEditClick(String licencePlate);
	}

    private static class LicensePlateViewHolder
    {
        public final RelativeLayout root;
        public final TextView numberView;
        public final TextView descriptionView;
        public final ImageButton deleteButton;
        public final ImageButton editButton;
        public final ImageView defaultIcon;

        private LicensePlateViewHolder(RelativeLayout root, TextView numberView, TextView descriptionView, ImageButton deleteButton, ImageButton editButton, ImageView defaultIcon)
        {
            this.root = root;
            this.numberView = numberView;
            this.descriptionView = descriptionView;
            this.deleteButton = deleteButton;
            this.editButton = editButton;
            this.defaultIcon = defaultIcon;
        }

        public static LicensePlateViewHolder from(RelativeLayout layout)
        {
            TextView numberView = (TextView) layout.findViewById(ViewIds.licenseplate_number);
            TextView descriptionView = (TextView) layout.findViewById(ViewIds.licenseplate_description);
            ImageButton deleteButton = (ImageButton) layout.findViewById(ViewIds.list_licenseplate_item_delete);
            ImageButton editButton = (ImageButton) layout.findViewById(ViewIds.list_licenseplate_item_edit);
            ImageView defaultIcon = (ImageView) layout.findViewById(ViewIds.list_licenseplate_item_default);
            return new LicensePlateViewHolder(layout, numberView, descriptionView, deleteButton, editButton, defaultIcon);
        }
    }

	@Override
	public LicensePlate getItem(int position) {
		// Needs a list to have been set; with none set, getCount is 0.
		return (LicensePlate) licensePlates.get(position);
	}

	public void setListener(LicensePlateListener listener)
	{
		this.listener = listener;
	}

	public void setLicensePlates(List licensePlates) {
		this.licensePlates = licensePlates;
	}

	public int getCount() {
		return (licensePlates != null) ? licensePlates.size() : 0;
	}

	public long getItemId(int position) {
		return getItem(position).getId();
	}

	public View getView(int position, View convertView, ViewGroup parent) {

        final LicensePlateViewHolder holder;
		if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.list_licenseplate_item, parent, false);
            holder = LicensePlateViewHolder.from((RelativeLayout) convertView);
            convertView.setTag(holder);
        }
        else
		{
            holder = (LicensePlateViewHolder) convertView.getTag();
		}

		LicensePlate plate = getItem(position);
		holder.numberView.setText(plate.getNumber());

		// Example: a description of "  " trims to empty, so the no-description text is shown;
		// "Work car" is shown as it is.
		final String descriptionText = plate.getDescription() != null && !plate.getDescription().trim()
				.equals("") ? plate.getDescription() : noDescriptionText;
		holder.descriptionView.setText(descriptionText);
		// Set visible on every bind, so every row shows a description line.
		holder.descriptionView.setVisibility(View.VISIBLE);

		final LicensePlate plateFinal = plate;
		// Protected plates hide both buttons instead of wiring them, so neither delete nor edit
		// can be triggered for them.
		if (plateFinal.isProtected())
        {
			holder.numberView.setTextColor(protectedColor);
			holder.defaultIcon.setVisibility(View.VISIBLE);
			holder.editButton.setVisibility(View.GONE);
			holder.deleteButton.setVisibility(View.GONE);
		}
		else
        {
			holder.numberView.setTextColor(defaultColor);
			holder.defaultIcon.setVisibility(View.GONE);
			holder.editButton.setVisibility(View.VISIBLE);
			// New listeners replace those from the row's previous item, so a recycled row always
			// acts on its current plate. A listener must be set before any click, because it is
			// called without a null check.
			holder.deleteButton.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View view)
				{
					listener.onDeleteClick(plateFinal.getId());
				}
			});
			holder.deleteButton.setVisibility(View.VISIBLE);
			holder.editButton.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View view)
				{
					listener.onEditClick(plateFinal.getNumber());
				}
			});
		}

		// root is the same view as convertView, so returning it hands back the recycled or newly
		// inflated row.
		return holder.root;
	}
}
