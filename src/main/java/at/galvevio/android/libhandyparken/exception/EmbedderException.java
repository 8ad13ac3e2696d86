package at.galvevio.android.libhandyparken.exception;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * Exception for unimplemented required interfaces on activities.
 *
 */
public class EmbedderException extends RuntimeException {

    /**
     * The message is not stored. getMessage builds it from the two names.
     */
    private static final long serialVersionUID = 7562469277479554020L;
    private String activityName;
    private String fragmentName;

    /**
     * Constructor
     * @param fragment Fragment that gets embedded
     * @param activity Activity that doesn't offer the required interface
     */
    public EmbedderException(Fragment fragment, Activity activity) {
        // Only the simple class names are kept, so the exception holds no reference to the
        // fragment or the activity.
        fragmentName = fragment.getClass().getSimpleName();
        activityName = activity.getClass().getSimpleName();
    }

    @Override
    public String getMessage() {
        return String.format("%s is not a valid base activity for %s because the embedder interface wasn't implemented", activityName, fragmentName);
    }
}
