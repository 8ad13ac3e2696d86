/*
 * Builds Material alert dialogs from string resource ids or from literal text. The public
 * overloads resolve ids to strings, turn DO_NOT_DISPLAY into null so that part is left out, and
 * pass everything to one private builder that applies the theme, title, message, buttons and
 * listeners. Dialogs come back unshown, so the caller decides when to call show().
 */
package at.galvevio.android.libhandyparken.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import at.galvevio.android.libhandyparken.R;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public abstract class ErrorDialogHelper {
    /**
     * Sentinel meaning "leave this title, message or negative button out"; Android never assigns 0
     * as a resource id, so it cannot clash with a real string.
     */
    public static final int DO_NOT_DISPLAY = 0;

    /**
     * The positive button is always added, while the negative one needs a non-empty label; a null
     * title or message simply leaves that part out.
     */
    private static AlertDialog create(
            Context context,
            String title, String msg,
            String positiveButtonLabel, String negativeButtonLabel,
            DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, R.style.Theme_Tasker_Dialog);

        // Dialog internals create Handlers, which need a Looper on the calling thread, so one is
        // prepared for threads that have none.
        if(Looper.myLooper() == null)
            Looper.prepare();


        builder.setTitle(title)
                .setMessage(msg)
                .setCancelable(true)
                .setPositiveButton(positiveButtonLabel, positiveListener);

        // A null or empty negative label drops the button entirely, even when a negativeListener
        // was passed.
        if(TextUtils.isEmpty(negativeButtonLabel) == false){
            if(negativeListener == null){
                // With no listener supplied, the negative button only dismisses the dialog.
                builder.setNegativeButton(negativeButtonLabel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int which) {
                        di.dismiss();
                    }
                });
            }
            else{
                builder.setNegativeButton(negativeButtonLabel, negativeListener);
            }
        }

        return builder.create();
    }

    /**
     * Gives a single-button dialog whose listener does nothing; the click still closes it because
     * AlertDialog dismisses after any button press. positiveButtonLabel is always resolved, so it
     * must be a real id and not DO_NOT_DISPLAY.
     */
    public static AlertDialog create(Context context, int title, int errMsgId, int positiveButtonLabel){
        return create(
                context,
                title != DO_NOT_DISPLAY ? context.getString(title) : null,
                errMsgId != DO_NOT_DISPLAY ? context.getString(errMsgId) : null,
                context.getString(positiveButtonLabel), null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int i) {
                        //no action
                    }
                }, null);
    }

    /**
     * Same as the id-based variant but takes the message as text; a null errMsg shows no message.
     */
    public static AlertDialog create(Context context, int title, String errMsg, int positiveButtonLabel){
        return create(
                context,
                title != DO_NOT_DISPLAY ? context.getString(title) : null,
                errMsg,
                context.getString(positiveButtonLabel), null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int i) {
                        //no action
                    }
                }, null);
    }

    /**
     * Two-button variant taking the message as text; DO_NOT_DISPLAY for negativeButtonLabel leaves
     * the dialog with one button.
     */
    public static AlertDialog create(Context context, int title, String errMsg, int positiveButtonLabel, int negativeButtonLabel,
                                     DialogInterface.OnClickListener positiveListener,
                                     DialogInterface.OnClickListener negativeListener){
        return create(context,
                title != DO_NOT_DISPLAY ? context.getString(title) : null,
                errMsg,
                context.getString(positiveButtonLabel),
                negativeButtonLabel != DO_NOT_DISPLAY ? context.getString(negativeButtonLabel) : null,
                positiveListener,
                negativeListener);
    }

    /**
     * Two-button variant with the message given as a resource id; either label or listener rule of
     * the private builder applies unchanged.
     */
    public static AlertDialog create(Context context, int title, int errMsgId, int positiveButtonLabel, int negativeButtonLabel,
                                     DialogInterface.OnClickListener positiveListener,
                                     DialogInterface.OnClickListener negativeListener){

        return create(
                context,
                title != DO_NOT_DISPLAY ? context.getString(title) : null,
                errMsgId != DO_NOT_DISPLAY ? context.getString(errMsgId) : null,
                context.getString(positiveButtonLabel),
                negativeButtonLabel != DO_NOT_DISPLAY ? context.getString(negativeButtonLabel) : null,
                positiveListener,
                negativeListener);
    }
}
