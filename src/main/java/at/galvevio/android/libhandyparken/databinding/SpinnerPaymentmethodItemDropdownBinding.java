/*
 * Binds the spinner_paymentmethod_item_dropdown layout: a LinearLayout root with an icon
 * ImageView, a lock ImageButton and a text TextView. Both inflate overloads end in bind, which
 * resolves the children by id in a fixed order. If any child is missing, bind throws an exception
 * naming it. The root is reachable both through getRoot and through pmiFrame, which hold the same
 * object.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.galvevio.android.libhandyparken.R;

/**
 * Bindung für spinner_paymentmethod_item_dropdown.xml.
 */
public final class SpinnerPaymentmethodItemDropdownBinding implements ViewBinding {
    private final LinearLayout rootView;

    /** Das Root-Layout selbst. */
    public final LinearLayout pmiFrame;

    public final ImageView pmiIcon;

    public final ImageButton pmiLock;

    public final TextView pmiText;

    private SpinnerPaymentmethodItemDropdownBinding(LinearLayout rootView,
            LinearLayout pmiFrame, ImageView pmiIcon, ImageButton pmiLock,
            TextView pmiText) {
        this.rootView = rootView;
        this.pmiFrame = pmiFrame;
        this.pmiIcon = pmiIcon;
        this.pmiLock = pmiLock;
        this.pmiText = pmiText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SpinnerPaymentmethodItemDropdownBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated unattached so the LinearLayout root comes back instead of parent;
     * adding it manually requires a non-null parent when attachToParent is true.
     */
    public static SpinnerPaymentmethodItemDropdownBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.spinner_paymentmethod_item_dropdown, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SpinnerPaymentmethodItemDropdownBinding bind(View rootView) {
        int id;
        missingId: {
            // The cast comes before any lookup, so a root that is not a LinearLayout throws
            // ClassCastException before a missing child could be reported.
            LinearLayout pmiFrame = (LinearLayout) rootView;
            // Order of checks is icon, lock, text; id always holds the id of the lookup in
            // progress, so the first missing child is the one named.
            id = R.id.pmi_icon;
            ImageView pmiIcon = ViewBindings.findChildViewById(rootView, id);
            if (pmiIcon == null) {
                break missingId;
            }

            id = R.id.pmi_lock;
            ImageButton pmiLock = ViewBindings.findChildViewById(rootView, id);
            if (pmiLock == null) {
                break missingId;
            }

            id = R.id.pmi_text;
            TextView pmiText = ViewBindings.findChildViewById(rootView, id);
            if (pmiText == null) {
                break missingId;
            }
            return new SpinnerPaymentmethodItemDropdownBinding((LinearLayout) rootView, pmiFrame, pmiIcon, pmiLock,
                    pmiText);
        }
        // Only reached through a break, when id is the id whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
