/*
 * Builds the response to a ticket order by pairing the reply's Status with a Ticket. The ticket is
 * parsed from the reply's "content" plus the order parameters supplied by the caller. An optional
 * car-finder position is flattened into an availability flag, coordinates and a description before
 * being passed on.
 */
package app.service.response;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import at.galvevio.android.libhandyparken.entities.BookingOptionPrice;
import at.galvevio.android.libhandyparken.entities.CarfinderPosition;
import at.galvevio.android.libhandyparken.entities.Ticket;
import at.galvevio.android.libhandyparken.service.json.Status;

import java.text.ParseException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Container class for the response of a "order ticket" request.
 */
public class OrderTicketResponse {

    protected final Ticket ticket;

    protected final Status status;

    public OrderTicketResponse(@NonNull final Status status, @Nullable final Ticket ticket) {
        this.status = status;
        this.ticket = ticket;
    }

    /**
     * Besides the JSON, every order detail comes from the caller and is forwarded unchanged to
     * Ticket.fromJson, together with the fixed trailing values false, "", 0 and 0 that the caller
     * cannot override.
     */
    public static OrderTicketResponse fromJson(@NonNull final JSONObject jsonObject, @NonNull final long cityCode, @NonNull final long zoneCode, @NonNull final long parkingCode, @NonNull final String licensePlate, @NonNull final String countryCode, @NonNull final String vehicleType, final int durationMinutes, @NonNull final Date startsAt, @NonNull final String paymentMethod, final boolean topUpAvailable, @Nullable final CarfinderPosition carfinderPosition, @Nullable final BookingOptionPrice bookingOptionPrice, @NonNull final String leseSemester) throws ParseException, JSONException {
        // With no car-finder position the flag is false, both coordinates become 0 and the
        // description is null, so Ticket.fromJson never receives a null position object.
        final boolean lastReadingAvailable = carfinderPosition != null;
        final double carfinderLatitude = lastReadingAvailable ? carfinderPosition.getLatitude() : 0d;
        final double carfinderLongitude = lastReadingAvailable ? carfinderPosition.getLongitude() : 0d;
        @Nullable final String carfinderDescription = lastReadingAvailable ? carfinderPosition.getTextualDescription() : null;
        // A null or absent "content" leaves the ticket null, while "status" is always required.
        return new OrderTicketResponse(
                Status.fromJson(jsonObject.getJSONObject("status")),
                jsonObject.isNull("content")
                        ? null
                        : Ticket.fromJson(
                        jsonObject.getJSONObject("content"),
                        cityCode, zoneCode, parkingCode, licensePlate, countryCode, vehicleType, durationMinutes, startsAt,
                        paymentMethod, topUpAvailable, lastReadingAvailable, carfinderLatitude, carfinderLongitude, carfinderDescription,
                        bookingOptionPrice, false, "", leseSemester, 0, 0));
    }

    public Ticket getTicket() {
        return ticket;
    }

    public Status getStatus() {
        return status;
    }

    /**
     * String.valueOf prints "null" for a missing ticket instead of throwing.
     */
    @Override
    public String toString() {
        return String.format(
                "OrderTicket.Response(\n%s\n%s)",
                status.toString(),
                String.valueOf(ticket));
    }
}
