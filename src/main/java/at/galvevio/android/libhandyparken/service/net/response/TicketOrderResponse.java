/*
 * Builds a ticket order result from the server's response combined with the order details the
 * caller already holds. The status comes from the response. The ticket merges the response's
 * "content" with the caller's vehicle, zone, time and pricing data and an optional car-finder
 * position.
 */
package at.galvevio.android.libhandyparken.service.net.response;

import at.galvevio.android.libhandyparken.entities.BookingOptionPrice;
import at.galvevio.android.libhandyparken.entities.CarfinderPosition;
import at.galvevio.android.libhandyparken.entities.Ticket;
import at.galvevio.android.libhandyparken.service.json.Status;

import java.text.ParseException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class TicketOrderResponse
{

    protected final Status status;
    protected final Ticket orderTicket;

    public TicketOrderResponse(Status status, Ticket orderTicket)
    {
        this.status = status;
        this.orderTicket = orderTicket;
    }

    public Status getStatus()
    {
        return status;
    }

    public Ticket getOrderTicket()
    {
        return orderTicket;
    }

    public static TicketOrderResponse fromJson(
            JSONObject json, long tariffId, long cityId, long zoneId, String licensePlate,
            String carCountry, String carColor, int carFinderId, Date dateTime, String parkingTime,
            boolean confirmationRequired, CarfinderPosition carfinderPosition,
            BookingOptionPrice bookingOptionPrice, String pushToken
    )
            throws JSONException, ParseException
    {
        // Without a car-finder position, the success flag is false, the coordinates are 0 and the
        // description is null; with a position, all three come from it.
        final boolean ipsGenerationSuccessful = carfinderPosition != null;
        final double lat = ipsGenerationSuccessful ? carfinderPosition.getLatitude() : 0;
        final double lng = ipsGenerationSuccessful ? carfinderPosition.getLongitude() : 0;
        final String ipsDesc = ipsGenerationSuccessful ? carfinderPosition.getTextualDescription() : null;

        final Status status = Status.fromJson(json.getJSONObject("status"));
        // A missing or JSON-null "content" gives a null ticket while still keeping the status. The
        // trailing arguments are always false, "", 0L and 0.
        final Ticket orderTicket = json.isNull("content") ? null :
                Ticket.fromJson(json.getJSONObject("content"),
                        tariffId, cityId, zoneId, licensePlate, carCountry, carColor, carFinderId,
                        dateTime, parkingTime, confirmationRequired, ipsGenerationSuccessful, lat, lng, ipsDesc, bookingOptionPrice, false, "", pushToken, 0L, 0);
        return new TicketOrderResponse(status, orderTicket);
    }

    @Override
    public String toString()
    {
        // String.valueOf prints "null" when no ticket was parsed.
        return String.format("OrderTicket.Response(\n%s\n%s)", status.toString(), String.valueOf(orderTicket));
    }
}
