/*
 * Wraps the spinner_payment_method layout, whose root is itself a single TextView, so getRoot and
 * text1 return the same view object.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import at.galvevio.android.libhandyparken.R;

/**
 * Bindung für spinner_payment_method.xml.
 */
public final class SpinnerPaymentMethodBinding implements ViewBinding {
    private final TextView rootView;

    public final TextView text1;

    private SpinnerPaymentMethodBinding(TextView rootView, TextView text1) {
        this.rootView = rootView;
        this.text1 = text1;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static SpinnerPaymentMethodBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating without attaching keeps the TextView as the returned root; attaching afterwards
     * with addView requires parent to be non-null.
     */
    public static SpinnerPaymentMethodBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.spinner_payment_method, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * No child lookup happens here: a null view throws NullPointerException with message
     * "rootView", and a view that is not a TextView fails the cast below.
     */
    public static SpinnerPaymentMethodBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        TextView textView = (TextView) rootView;
        return new SpinnerPaymentMethodBinding(textView, textView);
    }
}
