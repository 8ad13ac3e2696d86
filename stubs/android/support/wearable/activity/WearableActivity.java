package android.support.wearable.activity;

import android.app.Activity;

/**
 * Stand-in for the Wearable Support Library's activity (com.google.android.support:wearable, not served here): the
 * watch's screens use none of its ambient-mode members, so it is a plain Activity.
 */
public class WearableActivity extends Activity {
}
