/*
 * Binds the activity_agb layout to typed view fields. inflateAndAttach inflates the layout, adds
 * it to a parent on request and passes it to bind. bind finds five required children by id, casts
 * each one and hands them, with the root, to the private constructor. A missing child stops
 * binding with an exception that names its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import at.galvevio.android.libhandyparken.R;
import app.res.ViewIds;

/** AGB-Ansicht. */
public final class AgbBinding {
    private final ConstraintLayout rootLayout;
    public final Button btnNext;
    public final TextView agbHeader;
    public final Switch agbSwAccept;
    public final TextView tvAgbLink;
    public final TextView tvInfo;

    private AgbBinding(
            ConstraintLayout rootLayout,
            Button btnNext,
            TextView agbHeader,
            Switch agbSwAccept,
            TextView tvAgbLink,
            TextView tvInfo) {
        this.rootLayout = rootLayout;
        this.btnNext = btnNext;
        this.agbHeader = agbHeader;
        this.agbSwAccept = agbSwAccept;
        this.tvAgbLink = tvAgbLink;
        this.tvInfo = tvInfo;
    }

    public static AgbBinding bind(View view) {
        View v = view;
        // The ids are agbBtnNext and agb_header, while the fields are named btnNext and agbHeader.
        // Renaming a field does not change the id looked up here.
        int id = ViewIds.agbBtnNext;
        Button btnNext = (Button) ViewBindings.findChildViewById(v, id);
        if (btnNext != null) {
            id = ViewIds.agb_header;
            TextView agbHeader = (TextView) ViewBindings.findChildViewById(v, id);
            if (agbHeader != null) {
                id = ViewIds.agbSwAccept;
                Switch agbSwAccept = (Switch) ViewBindings.findChildViewById(v, id);
                if (agbSwAccept != null) {
                    id = ViewIds.tvAgbLink;
                    TextView tvAgbLink = (TextView) ViewBindings.findChildViewById(v, id);
                    if (tvAgbLink != null) {
                        id = ViewIds.tvInfo;
                        TextView tvInfo = (TextView) ViewBindings.findChildViewById(v, id);
                        if (tvInfo != null) {
                            // The root is cast to ConstraintLayout only after all five lookups
                            // succeed, so a missing child is reported before a wrong root type.
                            return new AgbBinding(
                                    (ConstraintLayout) v,
                                    btnNext,
                                    agbHeader,
                                    agbSwAccept,
                                    tvAgbLink,
                                    tvInfo);
                        }
                    }
                }
            }
        }
        // id holds the last id tried, so the message names the first missing view in lookup order.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    public static AgbBinding inflate(LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    public static AgbBinding inflateAndAttach(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching; a non-null parent only supplies layout params for the root.
        View view = inflater.inflate(R.layout.activity_agb, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // bind runs after the optional add, so if a child is missing the exception is thrown after
        // the view is already in the parent.
        return bind(view);
    }

    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
