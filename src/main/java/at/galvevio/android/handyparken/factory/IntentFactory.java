/*
 * Builds the Intent that opens TicketActivity for one ticket, passing the ticket as a JSON string
 * under the TICKET extra rather than as a Parcelable.
 */
package at.galvevio.android.handyparken.factory;

import android.content.Context;
import android.content.Intent;

import at.galvevio.android.handyparken.activities.TicketActivity;
import at.galvevio.android.libhandyparken.entities.Ticket;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class IntentFactory {

    public static Intent createTicketIntent(Context c, Ticket t) {
        // Date fields are written with this minutes-only pattern, so the reader must parse with
        // the same pattern, and seconds are dropped: 10:15:42 becomes 10:15.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm").create();
        Intent intent = new Intent(c, TicketActivity.class);
        intent.putExtra("TICKET", gson.toJson(t));
        return intent;
    }
}
