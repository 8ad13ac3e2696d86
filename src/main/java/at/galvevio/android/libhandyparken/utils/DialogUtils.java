/*
 * Builds Material alert dialogs. buildErrorDialog turns resource ids into strings and hands them
 * to the private createDialog, which sets up a MaterialAlertDialogBuilder with the library's
 * dialog theme and returns the created dialog without showing it.
 */
package at.galvevio.android.libhandyparken.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.text.TextUtils;

import at.galvevio.android.libhandyparken.R;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Dient zum Erzeugen oder Verwalten von Dialogfenstern
 */
public abstract class DialogUtils {
    /**
     * A titleRes or messageRes of 0 leaves that part out (null). buttonRes has no such check and
     * must name an existing string.
     */
    public static androidx.appcompat.app.AlertDialog buildErrorDialog(Context context, int titleRes, int messageRes,
                                                           int buttonRes) {
        String title = titleRes != 0 ? context.getString(titleRes) : null;
        String message = messageRes != 0 ? context.getString(messageRes) : null;
        String button = context.getString(buttonRes);
        // The negative label is null, so no negative button is added. The positive listener does
        // nothing; the click only closes the dialog.
        return createDialog(context, title, message, button, null, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        }, null);
    }

    /**
     * Baut einen Dialog mit Titel, Nachricht und Buttons.
     *
     * @param context
     * @param title
     * @param message
     * @param positiveButtonId
     * @param negativeButtonId
     * @param positiveOnClickListener
     * @param negativeOnClickListener
     * @return Der erzeugte Dialog.
     */
    private static androidx.appcompat.app.AlertDialog createDialog(Context context, String title, String message, String positiveButtonId
    , String negativeButtonId, DialogInterface.OnClickListener positiveOnClickListener,
                                                        DialogInterface.OnClickListener negativeOnClickListener) {

        final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, R.style.Theme_Tasker_Dialog);

        // A thread without a Looper gets one prepared first; the check is needed because preparing
        // twice on one thread throws.
        if(Looper.myLooper() ==null )
            Looper.prepare();

        builder .setTitle(title)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(positiveButtonId, positiveOnClickListener);
        // The negative button is added only for a non-empty label. If its listener is null, a
        // listener that just dismisses the dialog is put in its place.
        if (!TextUtils.isEmpty(negativeButtonId)) {
            if (negativeOnClickListener == null) {
                builder .setNegativeButton(negativeButtonId, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            } else {
                builder .setNegativeButton(negativeButtonId, negativeOnClickListener);
            }
        }

        // The caller must call show() on the returned dialog.
        return builder.create();
    }
}
