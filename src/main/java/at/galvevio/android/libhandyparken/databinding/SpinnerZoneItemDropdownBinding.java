/*
 * Binds the spinner_zone_item_dropdown layout: a RelativeLayout root with a description TextView,
 * a current-selection ImageView and a name TextView. Both inflate overloads pass the built tree to
 * bind. bind looks up the three children in a fixed order. It returns a binding only when all
 * three are present.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.galvevio.android.libhandyparken.R;

/**
 * Bindung für spinner_zone_item_dropdown.xml.
 */
public final class SpinnerZoneItemDropdownBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final TextView zoneDescription;

    public final ImageView zoneIscurrentselection;

    public final TextView zoneName;

    private SpinnerZoneItemDropdownBinding(RelativeLayout rootView,
            TextView zoneDescription, ImageView zoneIscurrentselection,
            TextView zoneName) {
        this.rootView = rootView;
        this.zoneDescription = zoneDescription;
        this.zoneIscurrentselection = zoneIscurrentselection;
        this.zoneName = zoneName;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static SpinnerZoneItemDropdownBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated unattached so the RelativeLayout root is returned instead of parent;
     * when attachToParent is true, parent must be non-null because addView is called on it.
     */
    public static SpinnerZoneItemDropdownBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.spinner_zone_item_dropdown, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SpinnerZoneItemDropdownBinding bind(View rootView) {
        int id;
        // The order of checks is description, current-selection image, name; each lookup first
        // stores its id, so when zone_iscurrentselection is missing the exception names that id
        // even if zone_name is missing too.
        missingId: {
            id = R.id.zone_description;
            TextView zoneDescription = ViewBindings.findChildViewById(rootView, id);
            if (zoneDescription == null) {
                break missingId;
            }

            id = R.id.zone_iscurrentselection;
            ImageView zoneIscurrentselection = ViewBindings.findChildViewById(rootView, id);
            if (zoneIscurrentselection == null) {
                break missingId;
            }

            id = R.id.zone_name;
            TextView zoneName = ViewBindings.findChildViewById(rootView, id);
            if (zoneName == null) {
                break missingId;
            }
            // The root is cast only after all three children are found, so a missing child is
            // reported before a wrong root type could raise ClassCastException.
            return new SpinnerZoneItemDropdownBinding((RelativeLayout) rootView, zoneDescription,
                    zoneIscurrentselection, zoneName);
        }
        // getResourceName maps the failed id to its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
