/*
 * Gives typed access to the spinner_maptype_item layout, a RelativeLayout root with one TextView
 * child. Both inflate overloads build the view tree and pass its root to bind. bind looks up the
 * child by id and either returns a binding or throws, naming the missing view.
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
 * Bindung für spinner_maptype_item.xml.
 */
public final class SpinnerMaptypeItemBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final TextView mapTypeDescription;

    private SpinnerMaptypeItemBinding(RelativeLayout rootView, TextView mapTypeDescription) {
        this.rootView = rootView;
        this.mapTypeDescription = mapTypeDescription;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static SpinnerMaptypeItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated with attachToRoot false so the returned view is the layout root and
     * not parent, while a non-null parent still supplies layout params; attachToParent true needs
     * a non-null parent for addView.
     */
    public static SpinnerMaptypeItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.spinner_maptype_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SpinnerMaptypeItemBinding bind(View rootView) {
        int id;
        // When a lookup returns null, break leaves the block with id still holding the id just
        // tried, so the message below names that exact view.
        missingId: {
            id = R.id.mapTypeDescription;
            TextView mapTypeDescription = ViewBindings.findChildViewById(rootView, id);
            if (mapTypeDescription == null) {
                break missingId;
            }
            // Casting the root throws ClassCastException if the layout root is not a
            // RelativeLayout.
            return new SpinnerMaptypeItemBinding((RelativeLayout) rootView, mapTypeDescription);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
