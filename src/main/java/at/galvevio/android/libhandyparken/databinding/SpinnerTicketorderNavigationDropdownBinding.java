/*
 * Gives typed access to the spinner_ticketorder_navigation_dropdown layout: a RelativeLayout root
 * with one title TextView. The title is looked up under the same ticketorder_nav_title id that
 * SpinnerTicketorderNavigationBinding uses for its own layout. inflate creates the tree and bind
 * resolves the title, throwing if it is absent.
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
 * Bindung für spinner_ticketorder_navigation_dropdown.xml.
 */
public final class SpinnerTicketorderNavigationDropdownBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final TextView ticketorderNavTitle;

    private SpinnerTicketorderNavigationDropdownBinding(RelativeLayout rootView,
            TextView ticketorderNavTitle) {
        this.rootView = rootView;
        this.ticketorderNavTitle = ticketorderNavTitle;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static SpinnerTicketorderNavigationDropdownBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Using attachToRoot false keeps the returned view as the inflated root rather than parent;
     * the later addView needs a non-null parent whenever attachToParent is true.
     */
    public static SpinnerTicketorderNavigationDropdownBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.spinner_ticketorder_navigation_dropdown, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SpinnerTicketorderNavigationDropdownBinding bind(View rootView) {
        int id;
        // A null result breaks out with id still equal to R.id.ticketorder_nav_title, which the
        // exception below converts to a resource name.
        missingId: {
            id = R.id.ticketorder_nav_title;
            TextView ticketorderNavTitle = ViewBindings.findChildViewById(rootView, id);
            if (ticketorderNavTitle == null) {
                break missingId;
            }
            // A root of any type other than RelativeLayout makes this cast throw
            // ClassCastException.
            return new SpinnerTicketorderNavigationDropdownBinding((RelativeLayout) rootView,
                    ticketorderNavTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
