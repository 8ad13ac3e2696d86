/*
 * Wraps the spinner_payment_method_red layout, whose root is one TextView; the same view backs
 * both getRoot and text1.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import at.galvevio.android.libhandyparken.R;

/**
 * Bindung für spinner_payment_method_red.xml.
 */
public final class SpinnerPaymentMethodRedBinding implements ViewBinding {
    private final TextView rootView;

    public final TextView text1;

    private SpinnerPaymentMethodRedBinding(TextView rootView, TextView text1) {
        this.rootView = rootView;
        this.text1 = text1;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static SpinnerPaymentMethodRedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attachToRoot false returns the TextView rather than parent; the explicit
     * addView then needs a non-null parent whenever attachToParent is true.
     */
    public static SpinnerPaymentMethodRedBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.spinner_payment_method_red, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Any view is accepted only if it is a TextView: null throws NullPointerException with message
     * "rootView", and another type throws ClassCastException at the cast.
     */
    public static SpinnerPaymentMethodRedBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        TextView textView = (TextView) rootView;
        return new SpinnerPaymentMethodRedBinding(textView, textView);
    }
}
