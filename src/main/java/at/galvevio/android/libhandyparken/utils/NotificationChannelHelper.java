package at.galvevio.android.libhandyparken.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import app.prefs.AppPreferences;

import java.util.List;

/**
 * This utility provides handy methods which help to create or maintain Android Notification Channel instances.
 */
public abstract class NotificationChannelHelper {

    public static void applyNotificationDefaults(NotificationCompat.Builder details, AppPreferences settings) {
        applyBuilderSettings(
                details,
                settings.isNotificationSoundEnabled(),
                settings.isNotificationVibrationEnabled(),
                settings.getCustomRingtone());
    }

    /**
     * These builder settings affect notifications only where no channel is used. From Android 8,
     * the channel's own settings apply.
     */
    public static void applyBuilderSettings(NotificationCompat.Builder details,
            boolean soundEnabled,
            boolean vibrateOn,
            Uri customRingtone) {

        long dit = 500L;

        // red LED: 1 sec on, 0.5 sec off
        details.setLights(Color.RED, (int)(2L * dit), (int)dit);

        if (soundEnabled) {
            if (customRingtone == null) {
                // Sound plays on the alarm stream, so the alarm volume controls it.
                details.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), AudioManager.STREAM_ALARM);
            } else {
                details.setSound(customRingtone, AudioManager.STREAM_ALARM);
            }
        }
        if (vibrateOn) {
            // Vibration pattern: no delay, then three times 1000 ms on and 800 ms off, 5400 ms in
            // total.
            long[] pattern = {
                    0L, 1000L, 800L, 1000L, 800L, 1000L, 800L,
            };
            details.setVibrate(pattern);
        }
    }

    /**
     * Add LED-settings, enable vibration and set Sound
     */
    public static void applyChannelSettings(NotificationChannel channel, AppPreferences settings) {
        applyChannelOptions(
                channel,
                settings.isNotificationSoundEnabled(),
                settings.isNotificationVibrationEnabled(),
                settings.getCustomRingtone());

        // Vibration and LED settings.
        channel.enableLights(true);

        if (settings.isNotificationVibrationEnabled()) {
            channel.enableVibration(true);

            long[] pattern = {
                    0L, 1000L, 800L, 1000L, 800L, 1000L, 800L,
            };
            channel.setVibrationPattern(pattern);
        }

        if (settings.isNotificationSoundEnabled()) {
            final Uri uri = settings.getCustomRingtone();
            channel.setSound(uri == null ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) : uri, new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
        } else {
            channel.setSound(null, null);
        }
    }

    /**
     * Update Notification Channel options with enabled / disabled states and custom ringtone (or default ringtone).
     *
     * @param channel Android Notification Channel (see Android documentation for more information)
     * @param soundEnabled true to enable notification sound, else false
     * @param vibrateOn true to enable vibration, else false
     * @param ringtoneUri URI of custom ringtone, or <code>null</code> for default ringtone
     */
    public static void applyChannelOptions(NotificationChannel channel,
                                            boolean soundEnabled,
                                            boolean vibrateOn,
                                            Uri ringtoneUri) {

        channel.enableLights(true);

        if (soundEnabled) {
            // Set notification sound. If no ringtone param
            // ('null'), use notification default.
            Uri customRingtone = ringtoneUri;
            if (null != customRingtone) {
                channel.setSound(customRingtone, new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
            } else {
                channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
            }
        } else {
            // Passing null makes the channel silent.
            channel.setSound(null, null);
        }

        if (vibrateOn) {
            channel.enableVibration(true);

            long[] pattern = {
                    0L, 1000L, 800L, 1000L, 800L, 1000L, 800L,
            };
            channel.setVibrationPattern(pattern);
        }
    }

    /**
     * Alte channels löschen
     */
    public static void deleteOldChannels(NotificationManager notificationManager) {
        if (notificationManager != null) {
            final List<NotificationChannel> notificationChannels = notificationManager.getNotificationChannels();
            for (int i = 0; notificationChannels != null && i < notificationChannels.size(); i++) {
                if (notificationChannels.get(i).getId().startsWith("handyparken_notifications")) {
                    notificationManager.deleteNotificationChannel(notificationChannels.get(i).getId());
                }
            }
        }
    }

    /**
     * Löscht die alten Channels und erstellt einen neuen Channel mit der übergebenen Id.
     */
    public static void createChannel(NotificationManager notificationManager, AppPreferences settings, String channelId) {
        if (notificationManager != null) {
            deleteOldChannels(notificationManager);

            NotificationChannel notificationChannel = new NotificationChannel(
                    channelId,
                    "Handyparken",
                    NotificationManager.IMPORTANCE_DEFAULT
            );

            applyChannelSettings(notificationChannel, settings);

            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

}
