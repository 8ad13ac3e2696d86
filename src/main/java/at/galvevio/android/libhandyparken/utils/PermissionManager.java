package at.galvevio.android.libhandyparken.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import app.res.StringIds;
import at.galvevio.android.libhandyparken.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Utility class, which is able to build a dialog prompting the user to change the missing runtime permissions in the app settings (manually).
 */
public abstract class PermissionManager {

    /**
     * Tell if the Handyparken app misses both ACCESS_FINE_LOCATION and ACCESS_COARSE_LOCATION.
     */
    private static boolean hasLocationPermission(Context context) {
        // True only when neither fine nor coarse location is granted. A coarse-only grant
        // therefore counts as having location.
        return PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION)
                && PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Tell if the Handyparken app misses the permission POST_NOTIFICATIONS,
     * or below Android 13 if notifications are disabled.
     */
    private static boolean hasNotificationPermission(Context context) {
        // From Android 13, only the runtime permission is checked. Below that, POST_NOTIFICATIONS
        // is not a runtime permission, so the app-level notification switch is checked instead.
        // True means notifications are blocked.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
        ))
                ||
                (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && !NotificationManagerCompat.from(context).areNotificationsEnabled());
    }

    /**
     * Indicates if both the location and the notification permission are missing.
     *
     * @return true if both permissions are missing, otherwise false.
     */
    private static boolean hasAllPermissions(Context context) {
        return PermissionManager.hasLocationPermission(context)
                && PermissionManager.hasNotificationPermission(context);
    }

    /**
     * Constructs <code>AlertDialog</code> according to the missing permissions,
     * as follows:
     * <ul>
     * <li>only the location permission is missing  ->  location dialog</li>
     * <li>only the notification permission is missing  ->  notification dialog</li>
     * <li>both permissions are missing  ->  location and notification dialog</li>
     * </ul>
     *
     * @return <code>null</code> if no dialog shall be opened, the dialog instance otherwise
     */
    public static AlertDialog createPermissionDialog(Context context, Activity activity) {

        // Each has... helper returns true when that permission is missing. So needsNotification
        // means only notifications are blocked, needsLocation means only location is missing, and
        // the combined flag means both. The three flags are mutually exclusive.
        final boolean needsNotification = PermissionManager.hasNotificationPermission(context) && !PermissionManager.hasLocationPermission(context);
        final boolean needsLocation = PermissionManager.hasLocationPermission(context) && !PermissionManager.hasNotificationPermission(context);
        final boolean needsNotificationAndLocation = PermissionManager.hasAllPermissions(context);
        AlertDialog dialog = null;


        if (needsLocation) {
            dialog = buildPermissionDialog(activity, context, RequestedPermission.LOCATION);
        } else if (needsNotification) {
            dialog = buildPermissionDialog(activity, context, RequestedPermission.NOTIFICATION);
        } else if (needsNotificationAndLocation) {
            dialog = buildPermissionDialog(activity, context, RequestedPermission.LOCATION_AND_NOTIFICATION);
        }

        // Null when both location and notifications are available, so callers must check before
        // showing.
        return dialog;
    }

    /**
     * Builds the Android dialog, which tells the user which permissions are necessary.
     */
    private static AlertDialog buildPermissionDialog(
            Activity activity,
            final Context context,
            RequestedPermission permission) {

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, R.style.Theme_Tasker_Dialog);

        builder.setTitle(StringIds.permission_required_title);

        int messageResourceId;
        switch (permission) {
            case LOCATION:
                messageResourceId = StringIds.permission_required_autolocation;
                break;
            case NOTIFICATION:
                messageResourceId = StringIds.permission_required_notification;
                break;
            case LOCATION_AND_NOTIFICATION:
                messageResourceId = StringIds.permission_required_autolocation_and_notification;
                break;
            default:
                messageResourceId = 0;
                Object object = new StringBuilder().append("Unknown RequestedPermission: ").append(permission);
        }

        builder.setMessage(messageResourceId);
        // The positive button only cancels. The negative button is the one that opens the app
        // settings.
        builder.setPositiveButton(StringIds.permission_required_positive_button, (dialog, eventButton1) ->
                        PermissionManager.dismissDialog(dialog, eventButton1));
        builder.setNegativeButton(StringIds.permission_required_settings_button, (dialog, eventButton1) ->
                        PermissionManager.openSettingsAndDismiss(context, dialog, eventButton1));
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        return builder.create();
    }

    /**
     * Creates An intent, which opens up the Android settings for the Handyparken app directly, allowing the user to change permission manually.
     */
    public static Intent createAppSettingsIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        // NEW_TASK is required when starting an activity from a non-Activity context. NO_HISTORY
        // and EXCLUDE_FROM_RECENTS keep the settings screen out of the back stack and the recents
        // list after the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        return intent;
    }

    /**
     * dismiss a dialog, but do not take any action.
     *
     * @param dialog  dialog which is about to be dismissed
     * @param eventId identifier indicating the pressed button or dialog
     */
    private static void dismissDialog(DialogInterface dialog, int eventId) {
        dialog.cancel();
    }

    private static void openSettingsAndDismiss(Context context, DialogInterface dialog, int eventId) {
        // The settings screen is started before the dialog is cancelled.
        context.startActivity(createAppSettingsIntent(context));
        dialog.cancel();
    }

    /**
     * Identifies the permission which the Handyparken Android App requests.
     */
    private enum RequestedPermission {
        LOCATION,
        NOTIFICATION,
        LOCATION_AND_NOTIFICATION;
    }

}
