/*
 * Gives typed access to the spinner_selfcare_city_item layout, a RelativeLayout root with a single
 * city-name TextView. inflate creates the tree and hands it to bind. bind either finds that
 * TextView or throws an exception naming its id.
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
 * Bindung für spinner_selfcare_city_item.xml.
 */
public final class SpinnerSelfcareCityItemBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final TextView cityName;

    private SpinnerSelfcareCityItemBinding(RelativeLayout rootView, TextView cityName) {
        this.rootView = rootView;
        this.cityName = cityName;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static SpinnerSelfcareCityItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attachToRoot false returns the layout root, not parent, while parent still
     * shapes its layout params; a true attachToParent requires a non-null parent.
     */
    public static SpinnerSelfcareCityItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.spinner_selfcare_city_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SpinnerSelfcareCityItemBinding bind(View rootView) {
        int id;
        // A null lookup breaks out of this block with id still set, so control falls through to
        // the exception below instead of reaching the constructor.
        missingId: {
            id = R.id.city_name;
            TextView cityName = ViewBindings.findChildViewById(rootView, id);
            if (cityName == null) {
                break missingId;
            }
            // Throws ClassCastException here if the layout root is not a RelativeLayout.
            return new SpinnerSelfcareCityItemBinding((RelativeLayout) rootView, cityName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
