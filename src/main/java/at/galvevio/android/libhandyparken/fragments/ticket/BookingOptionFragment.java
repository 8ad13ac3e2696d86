/*
 * Shows one booking option as a value and a unit in a pager item, with both texts built by
 * ParkingFormatter. The option comes from the "bookingOption" argument in onCreate or later
 * through setBookingOption. refreshDisplay writes it into the two text views, which exist only
 * after onCreateView has inflated the layout. Tapping the item asks the hosting
 * TicketOrderActivity to refresh its fragment.
 */
package at.galvevio.android.libhandyparken.fragments.ticket;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import at.galvevio.android.libhandyparken.activities.TicketOrderActivity;
import at.galvevio.android.libhandyparken.entities.BookingOption;

import at.galvevio.android.libhandyparken.R;
import app.res.ViewIds;

import at.galvevio.android.libhandyparken.formatter.ParkingFormatter;

public class BookingOptionFragment extends Fragment implements View.OnClickListener {
	private BookingOption bookingOption;

	private View itemView;
	private TextView valueView;
	private TextView unitView;
	private float defaultTextSize;


	public static BookingOptionFragment newInstance() {
		return new BookingOptionFragment();
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bookingOption = (BookingOption) getArguments().getSerializable("bookingOption");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceSate) {
		itemView = inflater.inflate(R.layout.pager_bookingoption_item, container, false);

		valueView = (TextView) itemView.findViewById(ViewIds.pboi_value);
		unitView = (TextView) itemView.findViewById(ViewIds.pboi_unit);
		// The size is read once, in pixels, from the fresh layout, so every refresh scales from
		// it: a 20px default becomes 16px in the smaller case and goes back to 20px otherwise,
		// rather than shrinking again on each refresh.
		defaultTextSize = valueView.getTextSize();

		itemView.setOnClickListener(this);

		refreshDisplay();

		return itemView;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Redrawn on each resume so the views match the current bookingOption.
		refreshDisplay();
	}


	public void setBookingOption(BookingOption bookingOption) {
		this.bookingOption = bookingOption;

		// refreshDisplay dereferences both views, so before they are inflated only the field is
		// stored, and onCreateView shows it once the layout exists.
		if (valueView != null && unitView != null)
			refreshDisplay();
	}

	private void refreshDisplay() {
		ParkingFormatter.BookingOptionTextualization priceBreakdown = ParkingFormatter.formatBookingOption(getActivity(), bookingOption);
		valueView.setText(priceBreakdown.value);

		/* With custom text for type STARTSTOP, or with an additional label,
		 * the value is shown in a smaller font size. */
		if (bookingOption.getType().equals("STARTSTOP")
			|| (bookingOption.getLabel() != null && !bookingOption.getLabel().isEmpty() && !bookingOption.getLabel().equals("null")))
			valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4 * defaultTextSize / 5);
		else
			valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);

		unitView.setText(priceBreakdown.unit);
	}


	@Override
	public void onClick(View view) {
		// Only clicks on the root item count, and only while the fragment is attached, because
		// getActivity is then cast to TicketOrderActivity.
		if (view == itemView)
			if (isAdded())
				((TicketOrderActivity) getActivity()).refreshFragment();
	}
}
