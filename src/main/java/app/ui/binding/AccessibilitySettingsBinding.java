/*
 * Turns the activity_accessibility_settings layout into an object holding typed references to its
 * views. inflateAndAttach inflates the layout, adds it to a parent on request and passes the new
 * tree to bind. bind looks up five required children by id, casts each to its declared type and
 * hands them to the private constructor. inflate takes the same path with no parent. The root must
 * itself be a ScrollView and is stored twice: once in the private field that getRoot returns and
 * once in the public scrollView field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBindings;

import at.galvevio.android.libhandyparken.R;
import app.res.ViewIds;

/** Accessibility-Einstellungen. */
public final class AccessibilitySettingsBinding {
    /**
     * Holds the same object as scrollView, because bind passes the root view for both.
     */
    private final ScrollView rootScrollView;
    public final ScrollView scrollView;
    public final SwitchCompat swOrientation;
    public final TextView tvExplanation;
    public final TextView tvFeedback;
    public final TextView tvOSAccessibilitySettings;
    public final TextView tvSidemap;

    private AccessibilitySettingsBinding(
            ScrollView rootScrollView,
            ScrollView scrollView,
            SwitchCompat swOrientation,
            TextView tvExplanation,
            TextView tvFeedback,
            TextView tvOSAccessibilitySettings,
            TextView tvSidemap) {
        this.rootScrollView = rootScrollView;
        this.scrollView = scrollView;
        this.swOrientation = swOrientation;
        this.tvExplanation = tvExplanation;
        this.tvFeedback = tvFeedback;
        this.tvOSAccessibilitySettings = tvOSAccessibilitySettings;
        this.tvSidemap = tvSidemap;
    }

    public static AccessibilitySettingsBinding bind(View view) {
        // The root is cast before any child lookup, so a root of the wrong type fails with
        // ClassCastException even when every child is present.
        ScrollView root = (ScrollView) view;
        // id always holds the resource id of the lookup in progress, and the throw below reads it,
        // so the message names the first view that was not found.
        int id = ViewIds.swOrientation;
        SwitchCompat swOrientation = (SwitchCompat) ViewBindings.findChildViewById(view, id);
        if (swOrientation != null) {
            id = ViewIds.tvExplanation;
            TextView tvExplanation = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvExplanation != null) {
                id = ViewIds.tvFeedback;
                TextView tvFeedback = (TextView) ViewBindings.findChildViewById(view, id);
                if (tvFeedback != null) {
                    id = ViewIds.tvOSAccessibilitySettings;
                    TextView tvOSAccessibilitySettings = (TextView) ViewBindings.findChildViewById(view, id);
                    if (tvOSAccessibilitySettings != null) {
                        id = ViewIds.tvSidemap;
                        TextView tvSidemap = (TextView) ViewBindings.findChildViewById(view, id);
                        if (tvSidemap != null) {
                            return new AccessibilitySettingsBinding(
                                    root,
                                    root,
                                    swOrientation,
                                    tvExplanation,
                                    tvFeedback,
                                    tvOSAccessibilitySettings,
                                    tvSidemap);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returns null. Example: if tvFeedback is missing, id still
        // equals ViewIds.tvFeedback here, and tvOSAccessibilitySettings and tvSidemap are never
        // looked up.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    public static AccessibilitySettingsBinding inflate(LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    public static AccessibilitySettingsBinding inflateAndAttach(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. A non-null parent still lets the inflater build
        // layout params for the root, and the add is done by hand below.
        View view = inflater.inflate(R.layout.activity_accessibility_settings, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this call throws
            // NullPointerException; inflate passes false, so its null parent never reaches this
            // line.
            parent.addView(view);
        }
        return bind(view);
    }

    public ScrollView getRoot() {
        return rootScrollView;
    }
}
