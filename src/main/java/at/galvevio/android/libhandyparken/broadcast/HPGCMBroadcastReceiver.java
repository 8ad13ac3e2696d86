/*
 * Routes incoming broadcasts by their action. An intent with action "MansRegister" is a status
 * report: LocalBroadcasts decides whether the registration succeeded, and on failure the error is
 * logged and an error dialog is shown on the receiving context. Every other intent is redirected
 * to GCMIntentService in this app's package and started as a wakeful service. Both paths end by
 * setting the result code.
 */
package at.galvevio.android.libhandyparken.broadcast;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.legacy.content.WakefulBroadcastReceiver;

import at.galvevio.android.libhandyparken.service.gcmnotification.GCMIntentService;
import at.galvevio.android.libhandyparken.utils.DialogUtils;

import app.res.StringIds;

/**
 * Forwards cloud messages to the GCMIntentService and reports failed MANS registrations.
 */
@Deprecated
public class HPGCMBroadcastReceiver extends WakefulBroadcastReceiver {
    public static final String LOG_TAG = HPGCMBroadcastReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The action is dereferenced directly, so each intent delivered here must carry an action
        // string.
        if(action.equals("MansRegister")){
            boolean manRegistrationIntentProcessed =
                    LocalBroadcasts.isMANSRegistrationSuccessful(intent);
            if(!manRegistrationIntentProcessed){
                Log.e(LOG_TAG, "Publishing MANS registration failed.");
                DialogUtils.buildErrorDialog(context,
                        StringIds.error_dialog_mans_registration_failed_title,
                        StringIds.error_dialog_mans_registration_failed_text,
                        StringIds.error_dialog_default_ok).show();
            }
        }else {
            // Start the service, keeping the device awake while it is launching.
            startWakefulService(context, (intent.setComponent(
                    new ComponentName(context.getPackageName(),
                            GCMIntentService.class.getName()))));
        }
        // For ordered broadcasts this reports RESULT_OK back to the sender on both paths, even
        // when the registration report said it failed.
        setResultCode(Activity.RESULT_OK);
    }
}
