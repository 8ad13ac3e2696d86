/*
 * Binds the spinner_zone_item layout: a RelativeLayout root holding a description TextView and a
 * name TextView. inflate builds the tree and passes it to bind, which casts the root and then
 * finds both children by id, throwing on the first one missing. The root appears both as getRoot
 * and as zoneContainer, which are the same object.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.galvevio.android.libhandyparken.R;

/**
 * Bindung für spinner_zone_item.xml.
 */
public final class SpinnerZoneItemBinding implements ViewBinding {
    private final RelativeLayout rootView;

    /** Das Root-Layout selbst. */
    public final RelativeLayout zoneContainer;

    public final TextView zoneDescription;

    public final TextView zoneName;

    private SpinnerZoneItemBinding(RelativeLayout rootView,
            RelativeLayout zoneContainer, TextView zoneDescription,
            TextView zoneName) {
        this.rootView = rootView;
        this.zoneContainer = zoneContainer;
        this.zoneDescription = zoneDescription;
        this.zoneName = zoneName;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static SpinnerZoneItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent with attachToRoot false gives the root parent-based layout params and returns
     * the root itself; a true attachToParent needs a non-null parent for addView.
     */
    public static SpinnerZoneItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.spinner_zone_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SpinnerZoneItemBinding bind(View rootView) {
        int id;
        missingId: {
            // The cast runs before any lookup, so a non-RelativeLayout root fails with
            // ClassCastException before a missing child can be reported.
            RelativeLayout zoneContainer = (RelativeLayout) rootView;

            // The description is looked up before the name; if both are missing, id is still
            // R.id.zone_description at the break and the exception names only the description.
            id = R.id.zone_description;
            TextView zoneDescription = ViewBindings.findChildViewById(rootView, id);
            if (zoneDescription == null) {
                break missingId;
            }

            id = R.id.zone_name;
            TextView zoneName = ViewBindings.findChildViewById(rootView, id);
            if (zoneName == null) {
                break missingId;
            }
            return new SpinnerZoneItemBinding((RelativeLayout) rootView, zoneContainer, zoneDescription,
                    zoneName);
        }
        // Reached only through a break, when id holds the id whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
