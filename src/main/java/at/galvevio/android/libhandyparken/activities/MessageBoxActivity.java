/*
 * Shows a single alert dialog with the text passed in the intent's EXTRA_TEXT, then closes. The
 * dialog is built in onResume. Dismissing it, cancelling it or pressing OK finishes the activity,
 * and so does any pause, so the activity never resumes a second time. clearState is called on each
 * of these exits and in onDestroy.
 */
package at.galvevio.android.libhandyparken.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.res.StringIds;

public class MessageBoxActivity extends ABaseActivity {
    public static final int NO_CODE = 0;

    /**
     * Kept as a field so that onPause can dismiss a dialog that is still showing. Otherwise the
     * dialog would outlive the finishing activity.
     */
    public AlertDialog dialog;

    private void showMessage(String msg) {
        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(this);
        MaterialAlertDialogBuilder dialogBuilder = alertDialogBuilder
                .setTitle(StringIds.parkbob_notification_title)
                .setMessage(msg);

        // Dismiss and cancel both end the activity, so closing the dialog by any route leaves
        // nothing behind.
        DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                finish();
                clearState();
            }
        };

        DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface arg0) {
                finish();
                clearState();
            }
        };
        dialogBuilder = dialogBuilder.setOnDismissListener(onDismissListener).setOnCancelListener(onCancelListener);

        dialogBuilder = dialogBuilder.setPositiveButton(StringIds.parkbob_notification_ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        clearState();
                        finish();
                    }
                }
        );
        dialog = dialogBuilder.create();
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature only works before content is added, so it must stay right after
        // super.onCreate. No content view is set here; the dialog is the whole UI.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearState();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing here also fires the dismiss listener, which calls finish as well.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        clearState();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the message from the intent that started the activity. A new dialog is built on
        // each resume, which happens only once because onPause always finishes.
        String message = getIntent().getExtras().getString(Intent.EXTRA_TEXT);
        showMessage(message);
    }

    private void clearState() {

    }
}
