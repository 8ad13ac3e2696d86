/*
 * Shows one month's transactions, filtered to either business or private entries. A headline and
 * arrow controls ask the hosting activity to show another month. Loading is asynchronous:
 * triggerReloadIfNeeded starts TransactionService for the year and month, and the answer comes
 * back as a local broadcast. The receiver is registered only between onResume and onPause and
 * matches each broadcast against this fragment's year and month. loadingState goes from
 * NOT_STARTED to LOADING and then to SUCCESS or ERROR, and updateLoadingStateUI turns it into
 * which views are visible. The instance is retained, so a finished load is not repeated when the
 * views are recreated.
 */
package at.galvevio.android.libhandyparken.fragments.selfcare;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.R;
import at.galvevio.android.libhandyparken.adapters.TransactionListAdapter;
import at.galvevio.android.libhandyparken.configuration.Config;
import at.galvevio.android.libhandyparken.entities.City;
import at.galvevio.android.libhandyparken.entities.Ticket;
import at.galvevio.android.libhandyparken.entities.Transaction;
import at.galvevio.android.libhandyparken.entities.UserInfo;
import at.galvevio.android.libhandyparken.exception.EntityException;
import at.galvevio.android.libhandyparken.service.PersistenceProvider;
import at.galvevio.android.libhandyparken.service.net.IntentServiceState;
import at.galvevio.android.libhandyparken.service.net.TransactionService;
import at.galvevio.android.libhandyparken.service.net.response.TransactionResponse;
import at.galvevio.android.libhandyparken.utils.DateCalculator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

public class TransactionListFragment extends Fragment implements
		View.OnClickListener {
	/**
	 * The hosting activity must implement this. The fragment changes month only by calling back
	 * into it and never reloads another month itself.
	 */
	public interface TransactionListFragmentEmbedder {
		/**
		 * displays a date picker dialog which gets the selected date and calls
		 * displayTransactionListForDate
		 */
		void showDatePickerDialog(int year, int month);

		void showDatePickerDialog();

		void displayTransactionListForDate(int year, int month);
	}

	/**
	 * Keys for the arguments bundle; ARG_YEAR and ARG_MONTH also name the extras the receiver
	 * reads from the service broadcasts.
	 */
	public static final String ARG_YEAR = "year";
	public static final String ARG_MONTH = "month";
	public static final String ARG_BUSINESS = "is_business";

	protected static final String TAG = "TransactionListFragment";

	protected int year;
	protected int month;
	protected List<Transaction> transactions;
	protected boolean isBusiness;
	protected UserInfo.ModeState modeState;

	/**
	 * Survives view recreation because the instance is retained; updateLoadingStateUI shows how
	 * each value is displayed.
	 */
	protected IntentServiceState loadingState = IntentServiceState.NOT_STARTED;

	protected ListView transactionList;
	protected ProgressBar loadingProgressBar;
	protected Button dateHeadline;
	protected TextView errorMessage;
	protected TextView noTransactionsMessage;
	protected ImageView btnPrevious;
	protected ImageView btnNext;

	protected SimpleDateFormat sdf;
	protected Calendar displayedDate;
	protected TransactionListAdapter adapter;
	protected PersistenceProvider persistenceProvider;
	protected Config configuration;

	protected UserInfo userInfo;
	/**
	 * Computed once in onCreate from the year and month; only a value above zero shows the
	 * previous-month arrow.
	 */
	private int monthsPast;

	protected Button btnTransactionview;

	public static TransactionListFragment createInstance(int year, int month,
			boolean isBusiness) {
		TransactionListFragment instance = new TransactionListFragment();

		Bundle args = new Bundle();
		args.putInt(ARG_YEAR, year);
		args.putInt(ARG_MONTH, month);
		args.putBoolean(ARG_BUSINESS, isBusiness);
		instance.setArguments(args);

		return instance;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (!(activity instanceof TransactionListFragmentEmbedder)) {
			throw new RuntimeException(
					"Activity that embeds TransactionListFragment needs to implement *embedder");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		configuration = ((LibHandyParkenApp) getActivity().getApplication())
				.getConfiguration();

		persistenceProvider = ((LibHandyParkenApp) getActivity()
				.getApplication()).getPersistenceProvider();
		persistenceProvider.open();

		// If loading the cities fails, the exception is only logged and the adapter is built with
		// null cities.
		List<City> cities = null;
		try {
			LibHandyParkenApp application = (LibHandyParkenApp) getActivity()
					.getApplication();
			cities = persistenceProvider.loadCities(application != null
					&& application.getFeatureManager().isTestUser());
		} catch (EntityException e) {
			Log.e(TAG, "An EntityException occured.", e);
		} catch (JSONException e) {
			Log.e(TAG, "A JSONException occured.", e);
		}

		setRetainInstance(true);

		year = getArguments().getInt(ARG_YEAR);
		month = getArguments().getInt(ARG_MONTH);
		isBusiness = getArguments().getBoolean(ARG_BUSINESS);

		// Full month name and four-digit year in the default locale, for the headline.
		sdf = new SimpleDateFormat("MMMM yyyy");
		displayedDate = Calendar.getInstance();
		displayedDate.set(Calendar.YEAR, year);
		// Calendar months are zero-based, so month 3 becomes index 2. Setting day 1 keeps a
		// current day such as the 31st from rolling into the next month when the target month is
		// shorter.
		displayedDate.set(Calendar.MONTH, month - 1);
		displayedDate.set(Calendar.DAY_OF_MONTH, 1);

		monthsPast = DateCalculator.monthsPast(year, month);

		adapter = new TransactionListAdapter(getActivity(), cities);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_transactionlist, container,
				false);

		findViews(v);

		transactionList.setAdapter(adapter);

		// Because the instance is retained, the adapter may already hold transactions from an
		// earlier load when the view is rebuilt.
		adapter.notifyDataSetChanged();

		String formattedDate = sdf.format(displayedDate.getTime());

		dateHeadline.setText(formattedDate);
		// Hidden first; updateLoadingStateUI then decides, and in NOT_STARTED it changes no views.
		noTransactionsMessage.setVisibility(View.GONE);

		dateHeadline.setOnClickListener(this);
		btnPrevious.setOnClickListener(this);
		btnNext.setOnClickListener(this);

		updateLoadingStateUI();

		return v;
	}

	private void findViews(View v) {
		transactionList = (ListView) v.findViewById(R.id.tl_transactionlist);

		loadingProgressBar = (ProgressBar) v.findViewById(R.id.tl_loading);

		dateHeadline = (Button) v.findViewById(R.id.tl_date);

		errorMessage = (TextView) v.findViewById(R.id.tl_errormessage);
		noTransactionsMessage = (TextView) v.findViewById(R.id.tl_notransactions);

		btnPrevious = (ImageView) v.findViewById(R.id.tl_previous);
		btnNext = (ImageView) v.findViewById(R.id.tl_next);
	}

	private void triggerDisplayError(String errorMsg) {
		errorMessage.setText(errorMsg);
	}

	/**
	 * Keeps only transactions whose business flag matches this fragment. A fee must also have a
	 * start time that parses and lies before now, so future fees and fees with unreadable start
	 * times are dropped. Other types are kept regardless of their dates.
	 */
	private void triggerDisplayUpdate(TransactionResponse transactionData) {
		transactions = transactionData.getTransactions();

		List<Transaction> tempList = new ArrayList<Transaction>();

		// filter for current isBusiness value
		for (Transaction transaction : transactions) {

			if (transaction.isBusiness() == isBusiness) {

				if (transaction.getType().equals(Transaction.Type.FEE)) {
					try {
						Date startTime = Ticket.dateformat.parse(transaction
								.getStartTime());
						Date currDate = new Date();

						if (startTime.before(currDate)) {
							tempList.add(transaction);
						}
					} catch (ParseException e) {
						Log.i(TAG, "Parsing date failed");
					}
				} else {
					tempList.add(transaction);
				}

			}
		}

		// sort transactions backwards (newest on top)
		Collections.sort(tempList, new Comparator<Transaction>() {
			@Override
			public int compare(Transaction lhs, Transaction rhs) {
				// Compares entry dates in reverse so the newer entry comes first. If either date
				// fails to parse, it falls back to a reverse, case-insensitive comparison of the
				// raw entry strings.
				try {
					Date lDate = Ticket.dateformat.parse(lhs.getEntryDate());
					Date rDate = Ticket.dateformat.parse(rhs.getEntryDate());

					return rDate.compareTo(lDate);
				} catch (ParseException e) {
					Log.i(TAG, "Parsing date failed");
				}

				return rhs.getEntryDate().compareToIgnoreCase(lhs.getEntryDate());
			}
		});

		// The adapter gets the filtered, sorted copy, while the transactions field keeps the
		// unfiltered response.
		adapter.setTransactions(tempList);
		adapter.notifyDataSetChanged();

	}

	private void updateLoadingStateUI() {
		// LOADING shows only the progress bar and ERROR only the error text. NOT_STARTED matches
		// no branch and leaves visibility unchanged.
		if (loadingState.equals(IntentServiceState.LOADING)) {
			loadingProgressBar.setVisibility(View.VISIBLE);
			transactionList.setVisibility(View.GONE);
			errorMessage.setVisibility(View.GONE);
			noTransactionsMessage.setVisibility(View.GONE);
		} else if (loadingState.equals(IntentServiceState.SUCCESS)) {
			loadingProgressBar.setVisibility(View.GONE);
			errorMessage.setVisibility(View.GONE);
			// After a successful load, an empty result shows the no-transactions message instead
			// of the list. This includes a result where every transaction was filtered out.
			boolean empty = adapter.isEmpty();
			transactionList.setVisibility(empty ? View.GONE : View.VISIBLE);
			noTransactionsMessage.setVisibility(empty ? View.VISIBLE
					: View.GONE);
		} else if (loadingState.equals(IntentServiceState.ERROR)) {
			loadingProgressBar.setVisibility(View.GONE);
			transactionList.setVisibility(View.GONE);
			errorMessage.setVisibility(View.VISIBLE);
			noTransactionsMessage.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("LoadTransactionsSuccess");
		intentFilter.addAction("LoadTransactionsError");
		// Registered before the reload is triggered, so a result broadcast sent while the fragment
		// is in the foreground reaches the receiver.
		LocalBroadcastManager.getInstance(getActivity())
				.registerReceiver(receiver, intentFilter);

		triggerReloadIfNeeded();
		updateLoadingStateUI();

		// The next arrow is always shown and enabled. The previous arrow is shown and enabled only
		// when monthsPast is above zero.
		boolean enableBack = (monthsPast > 0);
		btnPrevious.setVisibility(enableBack ? View.VISIBLE : View.GONE);
		btnNext.setVisibility(View.VISIBLE);
		btnPrevious.setEnabled(enableBack);
		btnNext.setEnabled(true);
	}

	public void triggerReloadIfNeeded() {
		// A request goes out only from NOT_STARTED or after an error. Resuming while LOADING or
		// after SUCCESS does not repeat it.
		if (loadingState.equals(IntentServiceState.ERROR)
				|| loadingState.equals(IntentServiceState.NOT_STARTED)) {
			TransactionService.loadTransactions(getActivity(), year, month);
			loadingState = IntentServiceState.LOADING;
		}
	};

	@Override
	public void onPause() {
		super.onPause();
		LocalBroadcastManager.getInstance(getActivity())
				.unregisterReceiver(receiver);
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Missing extras read as 0, which never equals a month from 1 to 12. Such broadcasts
			// are dropped, as are answers to another month's request.
			if (intent.getIntExtra(TransactionListFragment.ARG_YEAR, 0) != year
					|| intent.getIntExtra(TransactionListFragment.ARG_MONTH, 0) != month) {
				// ignore all other requests
				return;
			}
			if (intent.getAction().equals("LoadTransactionsSuccess")) {
				loadingState = IntentServiceState.SUCCESS;
				// The adapter is filled before updateLoadingStateUI runs, so its empty check sees
				// the new result.
				triggerDisplayUpdate((TransactionResponse) intent
						.getSerializableExtra("transaction_data"));
				updateLoadingStateUI();

			} else if (intent.getAction().equals("LoadTransactionsError")) {
				loadingState = IntentServiceState.ERROR;
				// The message from the broadcast goes into the error text, which
				// updateLoadingStateUI then makes visible.
				triggerDisplayError(intent.getStringExtra("error_message"));
				updateLoadingStateUI();

			}
		}
	};

	@Override
	public void onClick(View v) {
		// The headline opens the embedder's date picker, preset to the shown month.
		if (v == dateHeadline) {
			showDatePicker(year, month);
		} else if (v == btnPrevious) {
			// btnPrevious steps the month forward and wraps, so month 12 of year Y becomes month 1
			// of year Y+1. btnNext steps back, so month 1 of year Y becomes month 12 of year Y-1.
			// Both only ask the embedder to show the new month.
			if (month < 12) {
				displayTransactionListForDate(year, month + 1);
			} else {
				displayTransactionListForDate(year + 1, 1);
			}
		} else if (v == btnNext) {
			if (month > 1) {
				displayTransactionListForDate(year, month - 1);
			} else {
				displayTransactionListForDate(year - 1, 12);
			}
		}
	}

	private void showDatePicker(int year, int month) {
		// The cast relies on the check in onAttach.
		TransactionListFragmentEmbedder embedder = (TransactionListFragmentEmbedder) getActivity();
		embedder.showDatePickerDialog(year, month);
	}

	private void displayTransactionListForDate(int year, int month) {
		TransactionListFragmentEmbedder embedder = (TransactionListFragmentEmbedder) getActivity();
		embedder.displayTransactionListForDate(year, month);
	}
}
