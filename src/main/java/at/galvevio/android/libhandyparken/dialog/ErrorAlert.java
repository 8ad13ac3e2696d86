package at.galvevio.android.libhandyparken.dialog;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import at.galvevio.android.libhandyparken.R;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class ErrorAlert {

    /**
     * Does not close the Activity after dismiss
     *
     * @param ctx     Activity Context
     * @param message Error Message
     */
    public static void showGenericErrorAlert(final Context ctx, String message) {
        showGenericErrorAlert(ctx, null, message);
    }

    /**
     * Calls 'finish()' on 'activity' after dismiss
     *
     * @param ctx      Activity Context
     * @param activity Activity to close
     * @param message  Error Message
     */
    public static void showGenericErrorAlert(final Context ctx, final Activity activity, String message) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(ctx);
        // The dialog cannot be cancelled, so it closes only through the button and any requested
        // finish() always runs.
        builder.setMessage(message)
               .setCancelable(false)
               .setPositiveButton(R.string.error_login_unknown_btnok, (dialog, id) -> {
                   dialog.dismiss();
                   // With a null activity, the button only dismisses the dialog.
                   if (activity != null) {
                       activity.finish();
                   }
               });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
