/*
 * Binds the spinner_paymentmethod_item layout: a RelativeLayout root holding an icon ImageView, a
 * name TextView and a label TextView. inflate builds the tree and passes it to bind, which finds
 * the three children in a fixed order and stops at the first one missing. The root is exposed
 * twice, by getRoot and by topupDescriptionPayment, and both refer to the same RelativeLayout.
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
 * Bindung für spinner_paymentmethod_item.xml.
 */
public final class SpinnerPaymentmethodItemBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final ImageView pmiIcon;

    public final TextView pmiName;

    /** Das Root-Layout selbst. */
    public final RelativeLayout topupDescriptionPayment;

    public final TextView topupDescriptionPaymentLabel;

    private SpinnerPaymentmethodItemBinding(RelativeLayout rootView,
            ImageView pmiIcon, TextView pmiName,
            RelativeLayout topupDescriptionPayment, TextView topupDescriptionPaymentLabel) {
        this.rootView = rootView;
        this.pmiIcon = pmiIcon;
        this.pmiName = pmiName;
        this.topupDescriptionPayment = topupDescriptionPayment;
        this.topupDescriptionPaymentLabel = topupDescriptionPaymentLabel;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static SpinnerPaymentmethodItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent with attachToRoot false gives the root parent-derived layout params while
     * still returning the root itself; if attachToParent is true, parent must be non-null for
     * addView.
     */
    public static SpinnerPaymentmethodItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.spinner_paymentmethod_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SpinnerPaymentmethodItemBinding bind(View rootView) {
        int id;
        // Lookups run in the order icon, name, label, and id is overwritten before each one; if
        // pmi_name is missing, the break leaves id equal to R.id.pmi_name, so the exception names
        // that view even when the label is missing too.
        missingId: {
            id = R.id.pmi_icon;
            ImageView pmiIcon = ViewBindings.findChildViewById(rootView, id);
            if (pmiIcon == null) {
                break missingId;
            }

            id = R.id.pmi_name;
            TextView pmiName = ViewBindings.findChildViewById(rootView, id);
            if (pmiName == null) {
                break missingId;
            }

            // The root is cast only after icon and name are found, so a wrong root type with a
            // missing icon reports the missing id rather than a ClassCastException.
            RelativeLayout topupDescriptionPayment = (RelativeLayout) rootView;

            id = R.id.topup_description_payment_label;
            TextView topupDescriptionPaymentLabel = ViewBindings.findChildViewById(rootView, id);
            if (topupDescriptionPaymentLabel == null) {
                break missingId;
            }
            return new SpinnerPaymentmethodItemBinding((RelativeLayout) rootView, pmiIcon, pmiName,
                    topupDescriptionPayment, topupDescriptionPaymentLabel);
        }
        // getResourceName turns the int id into its full package:type/entry name, so the message
        // is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
