/*
 * Gives typed access to the spinner_ticketorder_navigation layout: a RelativeLayout root
 * containing one title TextView. inflate builds the view tree and passes it to bind. bind returns
 * a binding when the title is present and otherwise throws an exception naming the absent id.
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
 * Bindung für spinner_ticketorder_navigation.xml.
 */
public final class SpinnerTicketorderNavigationBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final TextView ticketorderNavTitle;

    private SpinnerTicketorderNavigationBinding(RelativeLayout rootView, TextView ticketorderNavTitle) {
        this.rootView = rootView;
        this.ticketorderNavTitle = ticketorderNavTitle;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static SpinnerTicketorderNavigationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated unattached so that the method returns it rather than parent; parent
     * still provides layout params, and must be non-null if attachToParent is true, since addView
     * is called on it.
     */
    public static SpinnerTicketorderNavigationBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.spinner_ticketorder_navigation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SpinnerTicketorderNavigationBinding bind(View rootView) {
        int id;
        // The labeled block lets a failed lookup skip the constructor and land on the exception,
        // with id recording which lookup failed.
        missingId: {
            id = R.id.ticketorder_nav_title;
            TextView ticketorderNavTitle = ViewBindings.findChildViewById(rootView, id);
            if (ticketorderNavTitle == null) {
                break missingId;
            }
            // The root must be a RelativeLayout, or this cast throws ClassCastException.
            return new SpinnerTicketorderNavigationBinding((RelativeLayout) rootView, ticketorderNavTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
