/*
 * Binds a list of Transaction objects to rows inflated from transaction_list_item, one row per
 * transaction. Each row's colour, type label and visible entries depend on the transaction type
 * (TOP_UP, TICKET or FEE). City and zone names come from the City list passed to the constructor.
 * getView reuses rows through a ViewHolder kept in the view tag. It first resets every entry's
 * visibility, then lets the type branch adjust it, and finally lets applyText hide entries whose
 * text is empty. That order is needed because recycled rows still carry the previous item's state.
 */
package at.galvevio.android.libhandyparken.adapters;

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
import at.galvevio.android.libhandyparken.entities.City;
import at.galvevio.android.libhandyparken.entities.Transaction;
import at.galvevio.android.libhandyparken.entities.Zone;
import at.galvevio.android.libhandyparken.utils.FormatterCollection;

import java.util.List;

/**
 * Zeigt Transaktionen in einer Liste an.
 */

public class TransactionListAdapter extends BaseAdapter {
	
	/**
	 * getCityById searches this list linearly for each row, and the matched City also resolves the
	 * zone, so a transaction whose city is absent here shows no zone.
	 */
	private final List<City> cities; //zones stammen aus City.getZoneById
	private final LayoutInflater inflater;
	private List<Transaction> transactions;

	/**
	 * The three colours are resolved once in the constructor, so getView does no resource lookup
	 * per row.
	 */
	private final int colorTicket;
	private final int colorTopup;
	private final int colorFee;

	public TransactionListAdapter(Context context, List<City> cities) {
		inflater = LayoutInflater.from(context);
		this.cities = cities;
		this.colorTicket = context.getResources().getColor(R.color.transaction_ticket);
		this.colorTopup = context.getResources().getColor(R.color.transaction_topup);
		this.colorFee = context.getResources().getColor(R.color.transaction_servicefee);
	}

	/**
	 * Only the reference is stored; nothing here notifies the attached list view that the data
	 * changed.
	 */
	public void setTransactions(List<Transaction> transactions) {
		this.transactions = transactions;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached before setTransactions is
		// called.
		return (transactions != null) ? transactions.size() : 0;
	}

	@Override
	public Transaction getItem(int position) {
		// Not guarded against a null list; it is reached from getView only for positions below
		// getCount.
		return transactions.get(position);
	}

	@Override
	public long getItemId(int position) {
		//only position, because it is only a list, without any IDs
		return position;
	}

	private String getLastNineDigits(String transactionId) {
		// Returns the last nine characters: a 10-character id "ABCDEFGHIJ" gives "BCDEFGHIJ". Null
		// or shorter ids are returned unchanged.
		return (transactionId != null) && (transactionId.length() >= 9) ? transactionId.substring(transactionId.length() - 9) : transactionId;
	}

	/**
	 * Null becomes "". A 23-character id is cut to its last nine, and any 9-character result is
	 * then split into groups. Every other length is returned as it is, for example a 12-character
	 * id stays 12 characters.
	 */
	private String formatTransactionId(String transactionId) {
		if (transactionId == null) {
			transactionId = "";
		}
		// shorten 23-digit ids to their last 9 digits
		if (transactionId.length() == 23) {
			transactionId = getLastNineDigits(transactionId);
		}
		// subdivide the 9 numbers
		if (transactionId.length() == 9) {
			// The pieces from FormatterCollection.splitEqually with size 3 are joined with single
			// spaces.
			transactionId = TextUtils.join(" ", FormatterCollection.splitEqually(transactionId,3));
		}
		return transactionId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		if(null == convertView) {
			// Inflating with attachToRoot false takes the layout params from the parent without
			// adding the row to it; the list view adds the returned view itself.
			View fresh = inflater.inflate(R.layout.transaction_list_item, parent, false);
			holder = ViewHolder.create((ViewGroup) fresh);
			// Storing the holder in the tag lets recycled rows skip all findViewById lookups in
			// the else branch.
			fresh.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final Transaction item = getItem(position);
		// operator
		String operatorName = item.getOperatorName();
		// Null or empty falls back to "-", so applyText below keeps the operator entry visible.
		if (TextUtils.isEmpty(operatorName)) {
			operatorName = "-";
		}
		// city
		City city = getCityById(item.getCityId());
		// default type-ticket
		String menuTypeName = "Parkscheinkauf";
		// zone
		String zoneName = "-";
		// The zone entry is shown whenever the city is known. If the zone id is not found, it
		// shows "-" rather than being hidden.
		if (city != null) {
			holder.tliEntryZone.setVisibility(View.VISIBLE);
			Zone zone = city.getZoneById(item.getZoneId());
			if (zone != null) {
				zoneName = zone.getName();
			}
			// city 99 uses its own type label
			if(city.getId() == HPIPConstants.CITY_ID_VIENNA)
				menuTypeName = "Parkscheinbuchung";
		} else {
			holder.tliEntryZone.setVisibility(View.GONE);
		}
		// default: in general situation values are visible
		holder.tliEntryCity.setVisibility(View.VISIBLE);
		holder.tliEntryType.setVisibility(View.VISIBLE);
		holder.tliEntryMinutes.setVisibility(View.GONE);
		holder.tliEntryValidFrom.setVisibility(View.VISIBLE);
		holder.tliEntryValidTo.setVisibility(View.VISIBLE);
		holder.tliEntryInterval.setVisibility(View.VISIBLE);
		holder.tliEntryLicenseplate.setVisibility(View.VISIBLE);
		holder.tliEntryOrderDate.setVisibility(View.VISIBLE);
		holder.tliEntryAmount.setVisibility(View.VISIBLE);
		holder.tliEntryPaymentMethod.setVisibility(View.VISIBLE);
		holder.tliEntryBookingMethod.setVisibility(View.VISIBLE);
		holder.tliEntryCityName.setVisibility(View.GONE);
		holder.tliEntryBookingNr.setVisibility(View.GONE);
		holder.tliEntryTransactionNr.setVisibility(View.GONE);
		// enrty booking nr
		String bookingNr = "";
		// transaction nr
		String transactionNr = "";

		// different values for specific situation:
		// TopUp
		if (item.getType() == Transaction.Type.TOP_UP) {
			// For a top-up the booking id, not the transaction id, fills the transaction-number
			// entry. The validity, interval and licence-plate entries are hidden and the minutes
			// entry is shown.
			transactionNr = formatTransactionId(item.getBookingId());
			holder.tliValueType.setText("Aufladung Wien");
			holder.tliValueMinutes.setText(item.getDuration() + " Minuten");
			holder.tliFrame.setBackgroundColor(colorTopup);
			holder.tliEntryValidFrom.setVisibility(View.GONE);
			holder.tliEntryInterval.setVisibility(View.GONE);
			holder.tliEntryLicenseplate.setVisibility(View.GONE);
			holder.tliEntryValidFrom.setVisibility(View.GONE);
			holder.tliEntryValidTo.setVisibility(View.GONE);
			holder.tliEntryMinutes.setVisibility(View.VISIBLE);
			holder.tliEntryTransactionNr.setVisibility(View.VISIBLE);
		} else if (item.getType() == Transaction.Type.TICKET) {
			// pad the booking id to a multiple of 3 digits
			String booking = item.getBookingId();
			if(booking == null){
				booking = "";
			}
			// Left-pads with zeros to a multiple of three: "12345" becomes "012345". An empty id
			// stays empty because 0 % 3 is 0, and applyText later hides the entry.
			while ((booking.length()%3) != 0) {
				booking = "0" + booking;
			}
			// The three-character pieces are joined with commas, unlike the space-joined
			// transaction number.
			bookingNr = TextUtils.join(",", FormatterCollection.splitEqually(booking, 3));
			// set label for the ticket number
			holder.tliLableBookingNr.setText("Parkschein-Nr.");
			// show transaction nr only for known cities other than 99
			if ((city != null) && (city.getId() != HPIPConstants.CITY_ID_VIENNA)) {
				transactionNr = formatTransactionId(item.getTransactionId());
				holder.tliEntryTransactionNr.setVisibility(View.VISIBLE);
			}
			holder.tliFrame.setBackgroundColor(colorTicket);
			// menuTypeName was chosen above from the city: the default label, or the alternative
			// when the city id equals CITY_ID_VIENNA.
			holder.tliValueType.setText(menuTypeName);
			holder.tliEntryBookingNr.setVisibility(View.VISIBLE);
		} else if (item.getType() == Transaction.Type.FEE) {
			// pad the booking id to a multiple of 3 digits
			String booking = item.getBookingId();
			// Same zero-padding as the ticket branch. Here the booking id refers to the related
			// ticket, as the label below states.
			if(booking == null){
				booking = "";
			}
			while ((booking.length()%3) != 0) {
				booking = "0" + booking;
			}
			bookingNr = TextUtils.join(",", FormatterCollection.splitEqually(booking, 3));
			// Unlike tickets, a fee always shows its transaction number, whether or not the city
			// is known.
			transactionNr = formatTransactionId(item.getTransactionId());
			holder.tliLableBookingNr.setText("zu Parkschein-Nr.");
			holder.tliValueType.setText("Service-Entgelt");
			holder.tliFrame.setBackgroundColor(colorFee);
			holder.tliEntryInterval.setVisibility(View.GONE);
			holder.tliEntryLicenseplate.setVisibility(View.GONE);
			holder.tliEntryValidFrom.setVisibility(View.GONE);
			holder.tliEntryValidTo.setVisibility(View.GONE);
			holder.tliEntryBookingNr.setVisibility(View.VISIBLE);
			holder.tliEntryTransactionNr.setVisibility(View.VISIBLE);
			holder.tliEntryCityName.setVisibility(View.VISIBLE);
		}
		// These calls come after the type branches on purpose. applyText can only hide an entry,
		// so an empty value wins over a VISIBLE set above, and a branch running later would undo
		// that.
		applyText(holder.tliValueCity, holder.tliEntryCity, operatorName);
		applyText(holder.tliValueZone, holder.tliEntryZone, zoneName);
		applyText(holder.tliValueOrderdate, holder.tliEntryOrderDate, item.getEntryDate());
		applyText(holder.tliValueValidFrom, holder.tliEntryValidFrom, item.getStartTime());
		// The interval is written without applyText, so its entry's visibility depends only on the
		// reset and the type branches.
		holder.tliValueInterval.setText(String.format("%d Minuten", item.getInterval()));
		applyText(holder.tliValueValidto, holder.tliEntryValidTo, item.getEndTime());
		// licenseplate
		if (item.getLicensePlate() != null && !item.getLicensePlate().trim().isEmpty()) {
			holder.tliValueLicenseplate.setText(item.getLicensePlate());
		} else {
			holder.tliEntryLicenseplate.setVisibility(View.GONE);
		}
		// amount and prefix for it (topup shows minus)
		String amounOperator = ""; // default
		if (item.getType() == Transaction.Type.TOP_UP) {
			amounOperator = "-";
		}
		// The price is divided by 100f and printed with two decimals, so 1250 appears as "12.50
		// €", or "-12.50 €" for a top-up. String.format uses the default locale, so the decimal
		// separator follows the device locale.
		holder.tliValueAmount.setText(String.format("%s%.2f \u20ac", amounOperator, item.getPrice()/100f));
		applyText(holder.tliValueBookingnr, holder.tliEntryBookingNr, bookingNr);
		applyText(holder.tliValueTransactionNr, holder.tliEntryTransactionNr, transactionNr);
		applyText(holder.tliValueBookingnr, holder.tliEntryBookingNr, bookingNr);
		applyText(holder.tliValuePaymentMethod, holder.tliEntryPaymentMethod, item.getPaymentMethod());
		applyText(holder.tliValueBookingMethod, holder.tliEntryBookingMethod, item.getChannel());
		// An unknown city shows "-" instead of being hidden.
		applyText(holder.tliValueCityName, holder.tliEntryCityName, city != null ? city.getName() : "-");
		return holder.rootView;
	}
	
	/**
	 * Hides the whole container when the text is null or empty. Otherwise it sets the text but
	 * leaves visibility untouched, so it never makes a hidden entry visible again.
	 */
	private void applyText(TextView target, LinearLayout source,String text){
		if(TextUtils.isEmpty(text)) {
			source.setVisibility(View.GONE);
		} else {
			target.setText(text);
		}			
	}

	/**
	 * Linear search in list order. With duplicate ids the first match wins; with no match it
	 * returns null, which getView handles as an unknown city.
	 */
	private City getCityById(long cityId) {
		for (City loopCity : cities) {
			if (loopCity.getId() == cityId) {
				return loopCity;
			}
		}
		return null;
	}

	/**
	 * Holds direct references to every view of one inflated row, so they are looked up only once
	 * per row.
	 */
	private static class ViewHolder {

		/**
		 * Looks up each child by id in the freshly inflated row. An id missing from
		 * transaction_list_item yields null, and the first call on that field in getView would
		 * then fail.
		 */
		public static ViewHolder create(ViewGroup rootView) {
			final ViewGroup tliFrame = (ViewGroup) rootView.findViewById(R.id.tli_frame);
			final TextView tliValueCity;
			final TextView	tliValueZone;
			final TextView tliValueOrderdate;
			final TextView tliValueValidFrom;
			final TextView  tliValueInterval;
			final TextView tliValueValidto;
			final TextView tliValueLicenseplate;
			final TextView tliValueAmount;
			final TextView tliValueBookingnr;
			final TextView tliValuePaymentMethod;
			final TextView tliValueBookingMethod;
			final TextView tliValueType;
			final TextView tliValueMinutes;
			final TextView tliValueTransactionNr;
			final TextView tliValueCityName;
			final TextView tliLableBookingNr;
			final LinearLayout tliEntryMinutes;
			final LinearLayout tliEntryType;
			final LinearLayout tliEntryValidFrom;
			final LinearLayout tliEntryValidTo;
			final LinearLayout tliEntryInterval;
			final LinearLayout tliEntryLicenseplate;
			final LinearLayout tliEntryCity;
			final LinearLayout tliEntryZone;
			final LinearLayout tliEntryOrderDate;
			final LinearLayout tliEntryAmount;
			final LinearLayout tliEntryBookingNr;
			final LinearLayout tliEntryPaymentMethod;
			final LinearLayout tliEntryBookingMethod;
			final LinearLayout tliEntryTransactionNr;
			final LinearLayout tliEntryCityName;
			tliValueCity = (TextView) rootView.findViewById(R.id.tli_value_city);
			tliValueZone = (TextView) rootView.findViewById(R.id.tli_value_zone);
			tliValueOrderdate = (TextView) rootView.findViewById(R.id.tli_value_orderdate);
			tliValueValidFrom = (TextView) rootView.findViewById(R.id.tli_value_valid_from);
			tliValueInterval = (TextView) rootView.findViewById(R.id.tli_value_interval);
			tliValueValidto = (TextView) rootView.findViewById(R.id.tli_value_validto);
			tliValueLicenseplate = (TextView) rootView.findViewById(R.id.tli_value_licenseplate);
			tliValueAmount = (TextView) rootView.findViewById(R.id.tli_value_amount);
			tliValueBookingnr = (TextView) rootView.findViewById(R.id.tli_value_bookingnr);
			tliValuePaymentMethod = (TextView) rootView.findViewById(R.id.tli_value_payment_method);
			tliValueBookingMethod = (TextView) rootView.findViewById(R.id.tli_value_booking_method);
			tliValueType = (TextView) rootView.findViewById(R.id.tli_value_type);
			tliValueMinutes = (TextView) rootView.findViewById(R.id.tli_value_minutes);
			tliValueTransactionNr = (TextView) rootView.findViewById(R.id.tli_value_transactionNr);
			tliValueCityName = (TextView) rootView.findViewById(R.id.tli_value_cityName);
			tliLableBookingNr = (TextView) rootView.findViewById(R.id.tli_label_bookingnr);
			tliEntryMinutes = (LinearLayout) rootView.findViewById(R.id.tli_entry_minutes);
			tliEntryType = (LinearLayout) rootView.findViewById(R.id.tli_entry_type);
			tliEntryValidFrom = (LinearLayout) rootView.findViewById(R.id.tli_entry_valid_from);
			tliEntryValidTo = (LinearLayout) rootView.findViewById(R.id.tli_entry_validto);
			tliEntryInterval = (LinearLayout) rootView.findViewById(R.id.tli_entry_interval);
			tliEntryLicenseplate = (LinearLayout) rootView.findViewById(R.id.tli_entry_licenseplate);
			tliEntryCity = (LinearLayout) rootView.findViewById(R.id.tli_entry_city);
			tliEntryZone = (LinearLayout) rootView.findViewById(R.id.tli_entry_zone);
			tliEntryOrderDate = (LinearLayout) rootView.findViewById(R.id.tli_entry_orderdate);
			tliEntryAmount = (LinearLayout) rootView.findViewById(R.id.tli_entry_amount);
			tliEntryBookingNr = (LinearLayout) rootView.findViewById(R.id.tli_entry_bookingnr);
			tliEntryPaymentMethod = (LinearLayout) rootView.findViewById(R.id.tli_entry_payment_method);
			tliEntryBookingMethod = (LinearLayout) rootView.findViewById(R.id.tli_entry_booking_method);
			tliEntryTransactionNr = (LinearLayout) rootView.findViewById(R.id.tli_entry_transactionNr);
			tliEntryCityName = (LinearLayout) rootView.findViewById(R.id.tli_entry_cityName);
			// The arguments must follow the constructor's parameter order exactly. Many share a
			// type, so a swap still compiles but fills the wrong view.
			ViewHolder result = new ViewHolder(rootView, tliFrame, tliValueCity, tliValueZone, tliValueOrderdate, tliValueValidFrom, tliValueInterval, tliValueValidto,
											tliValueLicenseplate, tliValueAmount, tliValueBookingnr, tliValuePaymentMethod, tliValueBookingMethod, tliValueType,
						tliValueMinutes, tliValueTransactionNr, tliValueCityName, tliLableBookingNr, tliEntryMinutes, tliEntryType, tliEntryValidFrom, tliEntryValidTo,
											tliEntryInterval, tliEntryLicenseplate, tliEntryCity, tliEntryZone, tliEntryOrderDate, tliEntryAmount, tliEntryBookingNr,
											tliEntryPaymentMethod, tliEntryBookingMethod, tliEntryTransactionNr, tliEntryCityName);
			return result;
		}


		/**
		 * The view getView returns and the one whose tag holds this holder.
		 */
		public final ViewGroup rootView;
		/**
		 * Only its background colour is changed, to mark the transaction type.
		 */
		public final ViewGroup tliFrame;
		public final TextView tliValueCity;
		public final TextView	tliValueZone;
		public final TextView tliValueOrderdate;
		public final TextView tliValueValidFrom;
		public final TextView  tliValueInterval;
		public final TextView tliValueValidto;
		public final TextView tliValueLicenseplate;
		public final TextView tliValueAmount;
		public final TextView tliValueBookingnr;
		public final TextView tliValuePaymentMethod;
		public final TextView tliValueBookingMethod;
		public final TextView tliValueType;
		public final TextView tliValueMinutes;
		public final TextView tliValueTransactionNr;
		public final TextView tliValueCityName;
		/**
		 * Its text is switched between the ticket and fee labels in getView.
		 */
		public final TextView tliLableBookingNr;
		public final LinearLayout tliEntryMinutes;
		public final LinearLayout tliEntryType;
		public final LinearLayout tliEntryValidFrom;
		public final LinearLayout tliEntryValidTo;
		public final LinearLayout tliEntryInterval;
		public final LinearLayout tliEntryLicenseplate;
		public final LinearLayout tliEntryCity;
		public final LinearLayout tliEntryZone;
		public final LinearLayout tliEntryOrderDate;
		public final LinearLayout tliEntryAmount;
		public final LinearLayout tliEntryBookingNr;
		public final LinearLayout tliEntryPaymentMethod;
		public final LinearLayout tliEntryBookingMethod;
		public final LinearLayout tliEntryTransactionNr;
		public final LinearLayout tliEntryCityName;

		/**
		 * Private, so rows get holders only through create.
		 */
		private ViewHolder(ViewGroup rootView, ViewGroup frame, TextView tliValueCity, TextView tliValueZone,
						   TextView tliValueOrderdate, TextView tliValueValidFrom, TextView tliValueInterval,
						   TextView tliValueValidto, TextView tliValueLicenseplate, TextView tliValueAmount, TextView tliValueBookingnr,
						   TextView tliValuePaymentMethod, TextView tliValueBookingMethod, TextView tliValueType,
						   TextView tliValueMinutes, TextView tliValueTransactionNr, TextView tliValueCityName, TextView tliLableBookingNr,
						   LinearLayout tliEntryMinutes, LinearLayout tliEntryType, LinearLayout tliEntryValidFrom, LinearLayout tliEntryValidTo,
						   LinearLayout tliEntryInterval, LinearLayout tliEntryLicenseplate, LinearLayout tliEntryCity, LinearLayout tliEntryZone,
						   LinearLayout tliEntryOrderDate, LinearLayout tliEntryAmount, LinearLayout tliEntryBookingNr, LinearLayout tliEntryPaymentMethod,
						   LinearLayout tliEntryBookingMethod, LinearLayout tliEntryTransactionNr, LinearLayout tliEntryCityName) {
			this.rootView = rootView;
			this.tliFrame = frame;
			this.tliValueCity = tliValueCity;
			this.tliValueZone = tliValueZone;
			this.tliValueOrderdate = tliValueOrderdate;
			this.tliValueValidFrom = tliValueValidFrom;
			this.tliValueInterval = tliValueInterval;
			this.tliValueValidto = tliValueValidto;
			this.tliValueLicenseplate = tliValueLicenseplate;
			this.tliValueAmount = tliValueAmount;
			this.tliValueBookingnr = tliValueBookingnr;
			this.tliValuePaymentMethod = tliValuePaymentMethod;
			this.tliValueBookingMethod = tliValueBookingMethod;
			this.tliValueType = tliValueType;
			this.tliValueMinutes = tliValueMinutes;
			this.tliValueTransactionNr = tliValueTransactionNr;
			this.tliValueCityName = tliValueCityName;
			this.tliLableBookingNr = tliLableBookingNr;
			this.tliEntryMinutes = tliEntryMinutes;
			this.tliEntryType = tliEntryType;
			this.tliEntryValidFrom = tliEntryValidFrom;
			this.tliEntryValidTo = tliEntryValidTo;
			this.tliEntryInterval = tliEntryInterval;
			this.tliEntryLicenseplate = tliEntryLicenseplate;
			this.tliEntryCity = tliEntryCity;
			this.tliEntryZone = tliEntryZone;
			this.tliEntryOrderDate = tliEntryOrderDate;
			this.tliEntryAmount = tliEntryAmount;
			this.tliEntryBookingNr = tliEntryBookingNr;
			this.tliEntryPaymentMethod = tliEntryPaymentMethod;
			this.tliEntryBookingMethod = tliEntryBookingMethod;
			this.tliEntryTransactionNr = tliEntryTransactionNr;
			this.tliEntryCityName = tliEntryCityName;
		}


		
	}
	
}
