/*
 * Shows a list of names passed in the starting intent and returns the tapped position to the
 * caller. The activity also closes itself in two other cases. It closes when the application
 * reports an active ticket, with result RESULT_INVALIDATED. It also closes when the phone syncs a
 * change to license plates, favourite or selected cities, or the selected parking zone. The ticket
 * listener is held from onResume to onPause. The data listener is added once the Google API client
 * connects after onStart, and is removed on suspension or in onStop.
 */
package at.galvevio.android.handyparken.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.activity.WearableActivity;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.wear.widget.WearableRecyclerView;

import at.galvevio.android.handyparken.R;
import at.galvevio.android.handyparken.WearApplication;
import at.galvevio.android.handyparken.interfaces.IActiveTicketListener;
import at.galvevio.android.handyparken.view.ChooserListAdapter;
import at.galvevio.android.libhandyparken.entities.Ticket;
import at.galvevio.android.libhandyparken.wear.model.WearConstants;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.Wearable;

import java.util.List;

public class ChooserActivity extends WearableActivity implements IActiveTicketListener, DataApi.DataListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "ChooserActivity";
    @BindView(R.id.chooser_list) WearableRecyclerView lv_list;

    /**
     * Names shown in the list, in order; the returned position is their index.
     */
    private List<String> mNames;
    private String mTitle = "";

    private GoogleApiClient mGoogleApiClient;

    @Override
    protected void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chooser);
        ButterKnife.bind(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mNames = extras.getStringArrayList("AC_PARAMETER_SELECTION");
            mTitle = extras.getString("AC_PARAMETER_TITLE");
        }

        ChooserListAdapter adapter = new ChooserListAdapter(this, mNames);
        lv_list.setHasFixedSize(true);
        lv_list.setLayoutManager(new LinearLayoutManager(this));

        lv_list.setAdapter(adapter);

        adapter.setOnClickListener(new ChooserListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent i = new Intent();
                // The tapped position is sent back under "pos" with RESULT_OK, and the chooser
                // then ends.
                i.putExtra("pos", position);
                setResult(RESULT_OK, i);
                finish();
            }
        });
        // Built here but connected only in onStart; the callbacks below register the data listener
        // once the connection exists.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mGoogleApiClient.connect();
    }


    @Override
    public void onConnected(Bundle bundle) {
        // Data changes arrive only while the client is connected, so the listener is added here
        // rather than in onCreate.
        Wearable.DataApi.addListener(mGoogleApiClient, this);
    }

    @Override
    public void onConnectionSuspended(int i) {
        // The next onConnected adds the listener again after a suspension.
        Wearable.DataApi.removeListener(mGoogleApiClient, this);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d(TAG, "Connection to GoogleApi failed");
    }

    @Override
    protected void onPause() {
        super.onPause();
        WearApplication application = ((WearApplication)getApplication());
        application.removeActiveTicketListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        WearApplication application = ((WearApplication)getApplication());
        // Because of this pairing with onPause, a new active ticket closes the chooser only while
        // it is in the foreground.
        application.addActiveTicketListener(this);
    }

    @Override
    protected void onStop() {
        // Listener removal and disconnect happen only for a connected client.
        if( mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            Wearable.DataApi.removeListener(mGoogleApiClient, this);
            mGoogleApiClient.disconnect();
        }
        super.onStop();
    }

    @Override
    public void onActiveTicketReceived(Ticket activeTicket) {
        // RESULT_INVALIDATED is also the code TicketActivity sets when it closes on new ticket data.
        setResult(WearConstants.RESULT_INVALIDATED);
        finish();
    }

    @Override
    public void onErrorReceived(String errorMessage) {

    }

    @Override
    public void onDataChanged(DataEventBuffer dataEventBuffer) {
        for (DataEvent dataEvent : dataEventBuffer) {
            // Only changed items count, so deleted data items never close the chooser.
            if (dataEvent.getType() == DataEvent.TYPE_CHANGED) {
                // Close the chooser when the phone syncs data that may change the offered selection
                if (dataEvent.getDataItem().getUri().toString().contains("/licensePlates")
                        || dataEvent.getDataItem().getUri().toString().contains("/favouriteCityIds")
                        || dataEvent.getDataItem().getUri().toString().contains("/selectedCityId")
                        || dataEvent.getDataItem().getUri().toString().contains("/selectedParkingZoneId")) {

                    // No result is set on this path, so the caller gets the default cancelled
                    // result unless one was set before.
                    finish();
                }
            }
        }
    }
}
