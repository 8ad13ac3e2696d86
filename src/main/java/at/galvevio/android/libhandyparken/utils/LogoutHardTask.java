/*
 * Background task that wipes locally stored city data and session state, then broadcasts the
 * outcome. doInBackground opens the app database, deletes each city's geo files and crest, and
 * clears parking timestamps, session data and preferences before closing the database.
 * onPostExecute then sends the post-logout broadcast on the main thread. The clearSession flag
 * decides which preferences are reset and travels with the broadcast.
 */
package at.galvevio.android.libhandyparken.utils;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.entities.City;
import at.galvevio.android.libhandyparken.exception.EntityException;

import app.database.TicketDatabase;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.database.CityImageStore;
import at.galvevio.android.libhandyparken.broadcast.LocalBroadcasts;

import java.util.List;

import org.json.JSONException;

/** HardLogout Task
 * -> löscht die gespeicherten Stadtdaten
 * -> löscht den Session-Speicher und setzt die Einstellungen zurück
 **/
public class LogoutHardTask extends AsyncTask<Void, Void, Boolean> {

    private static final String TAG = "a0";

    private Context context;
    private boolean clearSession;

    public LogoutHardTask(Context context, boolean clearSession) {
        this.context = context;
        this.clearSession = clearSession;
    }

    private void showLogoutResult() {
        Intent intentLogout = LocalBroadcasts.getPostLogoutHardIntent(clearSession);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intentLogout);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            // appUtil current instance
            LibHandyParkenApp appUtil = (LibHandyParkenApp) context.getApplicationContext();
            final TicketDatabase ticketDatabase = appUtil.getDatabase();
            ticketDatabase.open();

            // A failure while reading cities or their entities skips the rest of the per-city
            // cleanup but not the session and preference clearing below.
            try {
                List<City> cities = ticketDatabase.getCities(appUtil.getFeatureManager().isTestUser());
                for(City city : cities) {

                    // Files are removed by name, made of the city id plus a fixed suffix, one for
                    // zone data and one for stripe data.
                    CityImageStore.deleteFile(appUtil, city.getId() + "_ParkingZone_GEO-DATA");
                    CityImageStore.deleteFile(appUtil, city.getId() + "_ParkingStripe_GEO-DATA");

                    CityCrestUtils.deleteCityCrest(context, city.getId());
                }
                appUtil.getSettings().clearParkingTimestamps();
            } catch (EntityException | JSONException ignored) {
                /* ignore */
            }

            appUtil.clearSessionData();
            // Per-installation preferences are cleared only when clearSession is false.
            if( !clearSession ) {
                OncePerInstallationPreferences.INSTANCE.clearPreferences();
            }
            appUtil.resetPreferences(clearSession);

            ticketDatabase.close();

        } catch (Exception e) {
            Log.e(TAG, "error performing LogoutHardTask, message: " + e.getMessage());
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);

        // The broadcast is sent whether the result is TRUE or FALSE.
        showLogoutResult();
    }

}
