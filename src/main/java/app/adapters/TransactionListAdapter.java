/*
 * Renders a history list of Transaction records, one recycled row each. A row's many label and
 * value entries are shown or hidden depending on whether the transaction is a ticket, a top-up or
 * a fee. getView first resets every entry to a default visibility. The type branch then sets
 * visibility, frame colour and type text, and setTextOrHide finally fills the values, hiding an
 * entry but never showing one. Zone and city details come from matching the transaction's city id
 * against the city list given to the constructor, and booking and transaction numbers are
 * regrouped before display.
 */
package app.adapters;

import android.content.Context;
import at.galvevio.android.libhandyparken.configuration.HPIPConstants;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.galvevio.android.libhandyparken.R;
import app.res.ViewIds;

import at.galvevio.android.libhandyparken.entities.City;
import at.galvevio.android.libhandyparken.entities.Transaction;
import at.galvevio.android.libhandyparken.entities.Zone;
import at.galvevio.android.libhandyparken.utils.StringChunkUtils;

import java.util.List;

public class TransactionListAdapter extends BaseAdapter {



    /**
     * Holds every value TextView and its enclosing entry layout for one row, so getView can toggle
     * visibility and set text without repeated findViewById calls. It is built once per inflated
     * row and kept in the view's tag.
     */
    private static class TransactionViewHolder {
        public final ViewGroup root;
        public final ViewGroup frame;
        public final TextView cityValue;
        public final TextView zoneValue;
        public final TextView orderDateValue;
        public final TextView validFromValue;
        public final TextView intervalValue;
        public final TextView validToValue;
        public final TextView licensePlateValue;
        public final TextView amountValue;
        public final TextView bookingNrValue;
        public final TextView paymentMethodValue;
        public final TextView bookingMethodValue;
        public final TextView typeValue;
        public final TextView minutesValue;
        public final TextView transactionNrValue;
        public final TextView cityNameValue;
        public final TextView bookingNrLabel;
        public final LinearLayout minutesEntry;
        public final LinearLayout typeEntry;
        public final LinearLayout validFromEntry;
        public final LinearLayout validToEntry;
        public final LinearLayout intervalEntry;
        public final LinearLayout licensePlateEntry;
        public final LinearLayout cityEntry;
        public final LinearLayout zoneEntry;
        public final LinearLayout orderDateEntry;
        public final LinearLayout amountEntry;
        public final LinearLayout bookingNrEntry;
        public final LinearLayout paymentMethodEntry;
        public final LinearLayout bookingMethodEntry;
        public final LinearLayout transactionNrEntry;
        public final LinearLayout cityNameEntry;

        private TransactionViewHolder(ViewGroup root, ViewGroup frame, final TextView cityValue, final TextView zoneValue, final TextView orderDateValue, final TextView validFromValue, final TextView intervalValue, final TextView validToValue, final TextView licensePlateValue, final TextView amountValue, final TextView bookingNrValue, final TextView paymentMethodValue, final TextView bookingMethodValue, final TextView typeValue, final TextView minutesValue, final TextView transactionNrValue, final TextView cityNameValue, final TextView bookingNrLabel, final LinearLayout minutesEntry, final LinearLayout typeEntry, final LinearLayout validFromEntry, final LinearLayout validToEntry, final LinearLayout intervalEntry, final LinearLayout licensePlateEntry, final LinearLayout cityEntry, final LinearLayout zoneEntry, final LinearLayout orderDateEntry, final LinearLayout amountEntry, final LinearLayout bookingNrEntry, final LinearLayout paymentMethodEntry, final LinearLayout bookingMethodEntry, final LinearLayout transactionNrEntry, final LinearLayout cityNameEntry) {
            this.root = root;
            this.frame = frame;
            this.cityValue = cityValue;
            this.zoneValue = zoneValue;
            this.orderDateValue = orderDateValue;
            this.validFromValue = validFromValue;
            this.intervalValue = intervalValue;
            this.validToValue = validToValue;
            this.licensePlateValue = licensePlateValue;
            this.amountValue = amountValue;
            this.bookingNrValue = bookingNrValue;
            this.paymentMethodValue = paymentMethodValue;
            this.bookingMethodValue = bookingMethodValue;
            this.typeValue = typeValue;
            this.minutesValue = minutesValue;
            this.transactionNrValue = transactionNrValue;
            this.cityNameValue = cityNameValue;
            this.bookingNrLabel = bookingNrLabel;
            this.minutesEntry = minutesEntry;
            this.typeEntry = typeEntry;
            this.validFromEntry = validFromEntry;
            this.validToEntry = validToEntry;
            this.intervalEntry = intervalEntry;
            this.licensePlateEntry = licensePlateEntry;
            this.cityEntry = cityEntry;
            this.zoneEntry = zoneEntry;
            this.orderDateEntry = orderDateEntry;
            this.amountEntry = amountEntry;
            this.bookingNrEntry = bookingNrEntry;
            this.paymentMethodEntry = paymentMethodEntry;
            this.bookingMethodEntry = bookingMethodEntry;
            this.transactionNrEntry = transactionNrEntry;
            this.cityNameEntry = cityNameEntry;
        }

        /**
         * All ids are looked up under the given root. The casts must match the row layout, or a
         * ClassCastException is thrown here.
         */
        public static TransactionViewHolder from(ViewGroup root) {
            ViewGroup frame = (ViewGroup) root.findViewById(ViewIds.tli_frame);
            TextView cityValue = (TextView) root.findViewById(ViewIds.tli_value_city);
            TextView zoneValue = (TextView) root.findViewById(ViewIds.tli_value_zone);
            TextView orderDateValue = (TextView) root.findViewById(ViewIds.tli_value_orderdate);
            TextView validFromValue = (TextView) root.findViewById(ViewIds.tli_value_valid_from);
            TextView intervalValue = (TextView) root.findViewById(ViewIds.tli_value_interval);
            TextView validToValue = (TextView) root.findViewById(ViewIds.tli_value_validto);
            TextView licensePlateValue = (TextView) root.findViewById(ViewIds.tli_value_licenseplate);
            TextView amountValue = (TextView) root.findViewById(ViewIds.tli_value_amount);
            TextView bookingNrValue = (TextView) root.findViewById(ViewIds.tli_value_bookingnr);
            TextView paymentMethodValue = (TextView) root.findViewById(ViewIds.tli_value_payment_method);
            TextView bookingMethodValue = (TextView) root.findViewById(ViewIds.tli_value_booking_method);
            TextView typeValue = (TextView) root.findViewById(ViewIds.tli_value_type);
            TextView minutesValue = (TextView) root.findViewById(ViewIds.tli_value_minutes);
            TextView transactionNrValue = (TextView) root.findViewById(ViewIds.tli_value_transactionNr);
            TextView cityNameValue = (TextView) root.findViewById(ViewIds.tli_value_cityName);
            TextView bookingNrLabel = (TextView) root.findViewById(ViewIds.tli_label_bookingnr);
            LinearLayout minutesEntry = (LinearLayout) root.findViewById(ViewIds.tli_entry_minutes);
            LinearLayout typeEntry = (LinearLayout) root.findViewById(ViewIds.tli_entry_type);
            LinearLayout validFromEntry = (LinearLayout) root.findViewById(ViewIds.tli_entry_valid_from);
            LinearLayout validToEntry = (LinearLayout) root.findViewById(ViewIds.tli_entry_validto);
            LinearLayout intervalEntry = (LinearLayout) root.findViewById(ViewIds.tli_entry_interval);
            LinearLayout licensePlateEntry = (LinearLayout) root.findViewById(ViewIds.tli_entry_licenseplate);
            LinearLayout cityEntry = (LinearLayout) root.findViewById(ViewIds.tli_entry_city);
            LinearLayout zoneEntry = (LinearLayout) root.findViewById(ViewIds.tli_entry_zone);
            LinearLayout orderDateEntry = (LinearLayout) root.findViewById(ViewIds.tli_entry_orderdate);
            LinearLayout amountEntry = (LinearLayout) root.findViewById(ViewIds.tli_entry_amount);
            LinearLayout bookingNrEntry = (LinearLayout) root.findViewById(ViewIds.tli_entry_bookingnr);
            LinearLayout paymentMethodEntry = (LinearLayout) root.findViewById(ViewIds.tli_entry_payment_method);
            LinearLayout bookingMethodEntry = (LinearLayout) root.findViewById(ViewIds.tli_entry_booking_method);
            LinearLayout transactionNrEntry =(LinearLayout) root.findViewById(ViewIds.tli_entry_transactionNr);
            LinearLayout cityNameEntry =(LinearLayout) root.findViewById(ViewIds.tli_entry_cityName);

            return new TransactionViewHolder(root, frame, cityValue, zoneValue, orderDateValue, validFromValue, intervalValue,
                    validToValue, licensePlateValue, amountValue, bookingNrValue, paymentMethodValue, bookingMethodValue, typeValue,
                    minutesValue, transactionNrValue, cityNameValue, bookingNrLabel, minutesEntry, typeEntry, validFromEntry, validToEntry,
                    intervalEntry, licensePlateEntry, cityEntry, zoneEntry, orderDateEntry, amountEntry, bookingNrEntry, paymentMethodEntry,
                    bookingMethodEntry, transactionNrEntry, cityNameEntry);
        }
    }

    /**
     * Set through setItems; while it is null, getCount returns zero.
     */
    private List items;
    /**
     * Searched linearly by findCityById on every bind, so it must be non-null.
     */
    private final List cities;


    private final LayoutInflater inflater;

    /**
     * The three row background colours, read once from resources in the constructor and chosen per
     * transaction type in getView.
     */
    private final int ticketColor;
    private final int topUpColor;
    private final int feeColor;

    public TransactionListAdapter(Context context, List cities) {
        this.inflater = LayoutInflater.from(context);
        this.cities = cities;

        this.ticketColor = context.getResources().getColor(R.color.transaction_ticket);
        this.topUpColor = context.getResources().getColor(R.color.transaction_topup);
        this.feeColor = context.getResources().getColor(R.color.transaction_servicefee);
    }

    /**
     * Only ever hides the entry. A non-empty text is set, but the entry keeps whatever visibility
     * it had, which is why getView resets all visibilities before calling this.
     */
    private void setTextOrHide(TextView tv, LinearLayout entry, String text) {
        if(TextUtils.isEmpty(text)){
            entry.setVisibility(View.GONE);
        } else {
            tv.setText(text);
        }
    }

    /**
     * Null becomes the empty string. A 23-character value is cut to its last nine characters, and
     * any nine-character value is then passed to splitIntoChunks with 3 and joined with spaces.
     * Other lengths come back unchanged, so a 12-character id stays as it is.
     */
    private String formatNumber(String str){
        if(str==null){
            str = "";
        }
        if(str.length()==23){
            str = lastNineChars(str);
        }
        if(str.length()==9){
            str = TextUtils.join(" ",StringChunkUtils.splitIntoChunks(str, 3));
        }
        return str;
    }

    /**
     * Returns the first city whose id matches, or null, which getView treats as an unknown city.
     */
    private City findCityById(long cityId) {
        for (City city : (List<City>)this.cities) {
            if (city.getId() == cityId) {
                return city;
            }
        }

        return null;
    }

    /**
     * Strings shorter than nine characters, and null, are returned unchanged.
     */
    private String lastNineChars(String str) {
        if (str != null && str.length() >= 9) {
            str = str.substring(str.length() - 9);
        }
        return str;
    }

    @Override
    public Transaction getItem(int position) {
        return (Transaction)this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, not transaction ids.
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        TransactionViewHolder holder;

        // View-holder reuse: a new row is inflated and its holder stored in the tag, while a
        // recycled row gets its holder back from the tag.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.transaction_list_item, parent, false);
            holder = TransactionViewHolder.from((ViewGroup)convertView);

            convertView.setTag(holder);
        } else {
            holder = (TransactionViewHolder)convertView.getTag();
        }

        Transaction item = getItem(i);

        // An empty or null operator name shows as "-", so setTextOrHide never hides the city
        // entry.
        final String operatorValue = TextUtils.isEmpty(item.getOperatorName()) ? "-" : item.getOperatorName();
        String zoneValue;
        String typeLabel;
        final City city = findCityById(item.getCityId());
        // With no matching city, the zone entry is hidden and the type label falls back to
        // Parkscheinkauf.
        if (city == null) {
            zoneValue = "-";
            typeLabel = "Parkscheinkauf";
            holder.zoneEntry.setVisibility(View.GONE);
        } else {
            holder.zoneEntry.setVisibility(View.VISIBLE);
            final Zone zone = city.getZoneById(item.getZoneId());
            zoneValue = zone != null ? zone.getName() : "-";
            // Ticket rows get a different label when the city id equals
            // HPIPConstants.CITY_ID_VIENNA.
            if(city.getId() == HPIPConstants.CITY_ID_VIENNA){
                typeLabel = "Parkscheinbuchung";
            } else {
                typeLabel = "Parkscheinkauf";
            }
        }
        // These defaults are restored on every bind because a recycled row still carries the
        // visibilities of the transaction it showed before. Minutes, city name, booking number and
        // transaction number start hidden, and only the type branches below show them.
        holder.cityEntry.setVisibility(View.VISIBLE);
        holder.typeEntry.setVisibility(View.VISIBLE);
        holder.minutesEntry.setVisibility(View.GONE);
        holder.validFromEntry.setVisibility(View.VISIBLE);
        holder.validToEntry.setVisibility(View.VISIBLE);
        holder.intervalEntry.setVisibility(View.VISIBLE);
        holder.licensePlateEntry.setVisibility(View.VISIBLE);
        holder.orderDateEntry.setVisibility(View.VISIBLE);
        holder.amountEntry.setVisibility(View.VISIBLE);
        holder.paymentMethodEntry.setVisibility(View.VISIBLE);
        holder.bookingMethodEntry.setVisibility(View.VISIBLE);
        holder.cityNameEntry.setVisibility(View.GONE);
        holder.bookingNrEntry.setVisibility(View.GONE);
        holder.transactionNrEntry.setVisibility(View.GONE);
        // Empty defaults keep the booking and transaction entries hidden unless a branch fills
        // them.
        String bookingNumber = "";
        String transactionNr = "";

        // Top-ups show minutes and a transaction number built from the booking id. They hide the
        // validity, interval and plate entries.
        if(item.getType() == Transaction.Type.TOP_UP){
            transactionNr = formatNumber(item.getBookingId());
            holder.typeValue.setText("Aufladung Wien");
            holder.minutesValue.setText(item.getDuration()+" Minuten");

            holder.frame.setBackgroundColor(this.topUpColor);
            holder.validFromEntry.setVisibility(View.GONE);
            holder.intervalEntry.setVisibility(View.GONE);
            holder.licensePlateEntry.setVisibility(View.GONE);
            holder.validFromEntry.setVisibility(View.GONE);
            holder.validToEntry.setVisibility(View.GONE);
            holder.minutesEntry.setVisibility(View.VISIBLE);
            holder.transactionNrEntry.setVisibility(View.VISIBLE);
        } else if(item.getType() == Transaction.Type.TICKET){
            // The booking id is left-padded with zeros to a multiple of three characters before
            // chunking: "12345" becomes "012345", and "123456" is left as is. A null id stays
            // empty, since length zero is already a multiple of three.
            String bookingNumberWithLeadingZeros = item.getBookingId() == null ? "" : item.getBookingId();
            while (bookingNumberWithLeadingZeros.length()%3!=0){
                bookingNumberWithLeadingZeros = "0" + bookingNumberWithLeadingZeros;
            }
            // The padded id is cut by splitIntoChunks with size 3, and the pieces are joined with
            // commas.
            bookingNumber = TextUtils.join(",",StringChunkUtils.splitIntoChunks(bookingNumberWithLeadingZeros, 3));

            holder.bookingNrLabel.setText("Parkschein-Nr.");
            // Only tickets from a known city other than the CITY_ID_VIENNA one show a transaction
            // number; otherwise it stays empty and its entry stays hidden.
            if (city != null && city.getId() != HPIPConstants.CITY_ID_VIENNA) {
                transactionNr = formatNumber(item.getTransactionId());
                holder.transactionNrEntry.setVisibility(View.VISIBLE);
            } else {
                transactionNr = "";
            }


            holder.frame.setBackgroundColor(this.ticketColor);
            holder.typeValue.setText(typeLabel);
            holder.bookingNrEntry.setVisibility(View.VISIBLE);
        } else if(item.getType() == Transaction.Type.FEE) {
            String bookingNumberWithLeadingZeros = item.getBookingId() == null ? "" : item.getBookingId();
            while (bookingNumberWithLeadingZeros.length()%3!=0){
                bookingNumberWithLeadingZeros = "0" + bookingNumberWithLeadingZeros;
            }
            bookingNumber = TextUtils.join(",",StringChunkUtils.splitIntoChunks(bookingNumberWithLeadingZeros, 3));
            transactionNr = formatNumber(item.getTransactionId());
            holder.bookingNrLabel.setText("zu Parkschein-Nr.");
            holder.typeValue.setText("Service-Entgelt");
            holder.frame.setBackgroundColor(this.feeColor);
            holder.licensePlateEntry.setVisibility(View.GONE);
            holder.intervalEntry.setVisibility(View.GONE);
            holder.validFromEntry.setVisibility(View.GONE);
            holder.validToEntry.setVisibility(View.GONE);
            holder.bookingNrEntry.setVisibility(View.VISIBLE);
            holder.transactionNrEntry.setVisibility(View.VISIBLE);
            holder.cityNameEntry.setVisibility(View.VISIBLE);
        }

        // Values are filled after the type branch, so setTextOrHide can still hide an entry whose
        // data is empty even when a branch made it visible.
        setTextOrHide(holder.cityValue, holder.cityEntry, operatorValue);
        setTextOrHide(holder.zoneValue, holder.zoneEntry, zoneValue);
        setTextOrHide(holder.orderDateValue, holder.orderDateEntry, item.getEntryDate());
        setTextOrHide(holder.validFromValue, holder.validFromEntry, item.getStartTime());
        // The interval text is set without any hide check; its entry's visibility comes only from
        // the reset and the type branches.
        holder.intervalValue.setText(String.format("%d Minuten", item.getInterval()));
        setTextOrHide(holder.validToValue, holder.validToEntry, item.getEndTime());

        // Blank plates, whitespace included, hide the entry; unlike setTextOrHide, this also
        // checks the trimmed text.
        if (item.getLicensePlate() != null && !item.getLicensePlate().trim().isEmpty()) {
            holder.licensePlateValue.setText(item.getLicensePlate());
        } else {
            holder.licensePlateEntry.setVisibility(View.GONE);
        }
        // The price is in cents: with price 1250, a top-up shows -12.50 € and a ticket 12.50 €,
        // using the default locale's decimal separator.
        String minus = (Transaction.Type.TOP_UP == item.getType() ? "-" : "");
        String amountValue = String.format("%s%.2f €", minus, item.getPrice() / 100.0F);
        holder.amountValue.setText(amountValue);

        setTextOrHide(holder.bookingNrValue, holder.bookingNrEntry, bookingNumber);
        // The transaction number entry stays hidden unless a branch made it visible and the number
        // is non-empty.
        setTextOrHide(holder.transactionNrValue, holder.transactionNrEntry, transactionNr);
        setTextOrHide(holder.bookingNrValue, holder.bookingNrEntry, bookingNumber);

        setTextOrHide(holder.paymentMethodValue, holder.paymentMethodEntry, item.getPaymentMethod());
        setTextOrHide(holder.bookingMethodValue, holder.bookingMethodEntry, item.getChannel());
        // City name falls back to "-" when no city matched, so its entry's visibility depends only
        // on the earlier branches.
        setTextOrHide(holder.cityNameValue,holder.cityNameEntry, city == null ? "-" : city.getName());

        return convertView;
    }

    @Override
    public int getCount() {
        // A list that has not been set yet counts as zero rows.
        return this.items != null ? this.items.size() : 0;
    }

    /**
     * Stores the list as given; callers must notify the adapter afterwards for the change to
     * appear.
     */
    public void setItems(List items) {
        this.items = items;
    }

}
