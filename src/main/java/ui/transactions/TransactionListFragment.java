/*
 * Shows one month of transactions, either business or non-business, for a year and month passed in
 * through newInstance arguments. onCreate reads those arguments and builds the calendar and
 * adapter. onResume registers a local broadcast receiver and enqueues a TransactionService load
 * when needed. The receiver accepts only results for this fragment's month, then filters and sorts
 * them into the adapter. The shared serviceState field links the load request, the receiver and
 * updateVisibility. Month navigation and date picking are passed to the hosting activity through
 * Embedder, which onAttach enforces.
 */
package ui.transactions;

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

import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.entities.Ticket;
import at.galvevio.android.libhandyparken.entities.Transaction;
import at.galvevio.android.libhandyparken.exception.EntityException;
import at.galvevio.android.libhandyparken.service.net.IntentServiceState;
import at.galvevio.android.libhandyparken.service.net.TransactionService;
import at.galvevio.android.libhandyparken.service.net.response.TransactionResponse;
import at.galvevio.android.libhandyparken.utils.MonthDiffUtils;

import at.galvevio.android.libhandyparken.R;
import app.res.ViewIds;
import app.adapters.TransactionListAdapter;
import app.prefs.AppPreferences;
import app.database.TicketDatabase;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

public class TransactionListFragment extends Fragment implements View.OnClickListener {
   protected static final String TAG;
   protected ListView transactionList;
   protected ProgressBar loadingIndicator;
   protected Button dateButton;
   protected TextView emptyMessage;
   protected TextView errorMessage;
   protected ImageView previousButton;
   protected ImageView nextButton;
   protected TransactionListAdapter adapter;
   /**
    * Holds the unfiltered list from the last successful response. The adapter gets a filtered,
    * sorted copy instead.
    */
   protected List transactions;
   protected Calendar calendar;
   protected SimpleDateFormat monthFormat;
   /**
    * Decides both which views updateVisibility shows and whether loadTransactionsIfNeeded enqueues
    * a request. Because the instance is retained, a SUCCESS state survives activity recreation and
    * no reload is sent.
    */
   protected IntentServiceState serviceState;
   protected int year;
   /**
    * One-based month from 1 to 12, as the wrap-around in onClick and the month - 1 calendar
    * conversion show.
    */
   protected int month;
   protected boolean business;
   /**
    * When this is positive, onResume shows and enables the previous button; otherwise it hides it.
    */
   private int availableMonths;
   protected AppPreferences appSettings;
   protected TicketDatabase database;

   public TransactionListFragment() {
      this.serviceState = IntentServiceState.NOT_STARTED;
      this.transactionReceiver = new BroadcastReceiver() {
         @Override
         public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0, which never equals a month from 1 to 12, so such
            // broadcasts are ignored.
            int targetYear = intent.getIntExtra("year", 0);
            int targetMonth = intent.getIntExtra("month", 0);
            // The broadcast carries its own year and month, so a result for another month cannot
            // overwrite this list.
            if (targetYear == TransactionListFragment.this.year && targetMonth == TransactionListFragment.this.month) {
               if (intent.getAction().equals("LoadTransactionsSuccess")) {
                  TransactionListFragment.this.serviceState = IntentServiceState.SUCCESS;
                  // showTransactions has to run first, because updateVisibility reads
                  // adapter.isEmpty() to choose between the list and the empty message.
                  TransactionListFragment.this.showTransactions((TransactionResponse)intent.getSerializableExtra("transaction_data"));
                  TransactionListFragment.this.updateVisibility();
               } else if (intent.getAction().equals("LoadTransactionsError")) {
                  TransactionListFragment.this.serviceState = IntentServiceState.ERROR;
                  TransactionListFragment.this.showError(intent.getStringExtra("error_message"));
                  TransactionListFragment.this.updateVisibility();
               }
            }

         }
      };
   }

   /**
    * These argument keys must match the ones read back in onCreate.
    */
   public static TransactionListFragment newInstance(int year, int month, boolean business) {
      TransactionListFragment fragment = new TransactionListFragment();
      Bundle args = new Bundle();
      args.putInt("year", year);
      args.putInt("month", month);
      args.putBoolean("is_business", business);
      fragment.setArguments(args);
      return fragment;
   }

   private void navigateMonth(int year, int month) {
      // onAttach rejects any host that is not an Embedder, so this cast succeeds while the
      // fragment is attached.
      TransactionListFragment.Embedder pa = (TransactionListFragment.Embedder)this.getActivity();
      pa.onMonthNavigated(year, month);
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      // Failing here surfaces a wrong host at attach time instead of at the first click.
      if (!(activity instanceof TransactionListFragment.Embedder)) {
         throw new RuntimeException("Activity that embeds TransactionListFragment needs to implement *embedder");
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.appSettings = ((LibHandyParkenApp)this.getActivity().getApplication()).getSettings();
      this.database = ((LibHandyParkenApp)this.getActivity().getApplication()).getDatabase();
      // The database is opened before the query that follows.
      this.database.open();
      LibHandyParkenApp app = (LibHandyParkenApp)this.getActivity().getApplication();
      boolean isTestUser = app != null && app.getFeatureManager().isTestUser();
      List transactions = null;

      // If either exception is thrown, it is logged and the adapter is built with a null list.
      try {
         transactions = this.database.getCities(isTestUser);
      } catch (EntityException e) {
         Log.e(TAG, "An EntityException occured.", e);
      } catch (JSONException e) {
         Log.e(TAG, "A JSONException occured.", e);
      }

      // A retained instance keeps its fields, including serviceState and adapter, across activity
      // recreation, and onCreate is not run again for it.
      this.setRetainInstance(true);
      this.year = this.getArguments().getInt("year");
      this.month = this.getArguments().getInt("month");
      this.business = this.getArguments().getBoolean("is_business");
      // Formats as the full month name followed by a four-digit year, for the date button.
      this.monthFormat = new SimpleDateFormat("MMMM yyyy");
      this.calendar = Calendar.getInstance();
      // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH. Calendar months start at 0,
      // so month 3 is stored as 2, and the day is pinned to the first of the month.
      this.calendar.set(1, this.year);
      this.calendar.set(2, this.month - 1);
      this.calendar.set(5, 1);
      this.availableMonths = MonthDiffUtils.monthsSince(year, month);
      this.adapter = new TransactionListAdapter(this.getActivity(), transactions);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View rootView = inflater.inflate(R.layout.fragment_transactionlist, container, false);
      this.bindViews(rootView);
      // The view is rebuilt on recreation while the retained adapter keeps its items, so the list
      // is re-bound to it here.
      this.transactionList.setAdapter(this.adapter);
      this.adapter.notifyDataSetChanged();
      CharSequence month = this.monthFormat.format(this.calendar.getTime());
      this.dateButton.setText(month);
      this.emptyMessage.setVisibility(View.GONE);
      this.dateButton.setOnClickListener(this);
      this.previousButton.setOnClickListener(this);
      this.nextButton.setOnClickListener(this);
      // Applies the current serviceState, so a retained fragment shows its earlier result or error
      // right away.
      this.updateVisibility();
      return rootView;
   }

   @Override
   public void onPause() {
      super.onPause();
      // Removes the receiver registered in onResume; registration and removal must stay paired.
      LocalBroadcastManager.getInstance(this.getActivity()).unregisterReceiver(this.transactionReceiver);
   }

   @Override
   public void onResume() {
      super.onResume();
      IntentFilter transactionFilter = new IntentFilter();
      transactionFilter.addAction("LoadTransactionsSuccess");
      transactionFilter.addAction("LoadTransactionsError");
      LocalBroadcastManager.getInstance(this.getActivity()).registerReceiver(this.transactionReceiver, transactionFilter);
      // This may switch the state to LOADING, which the following updateVisibility call turns into
      // the progress indicator.
      this.loadTransactionsIfNeeded();
      this.updateVisibility();
      boolean hasPrevious = availableMonths > 0;
      previousButton.setVisibility(hasPrevious ? View.VISIBLE : View.GONE);
      nextButton.setVisibility(View.VISIBLE);
      previousButton.setEnabled(hasPrevious);
      nextButton.setEnabled(true);
   }

   public void loadTransactionsIfNeeded() {
      // ERROR re-enqueues, so each resume retries after a failure. LOADING and SUCCESS send
      // nothing, which avoids duplicate requests.
      if (this.serviceState.equals(IntentServiceState.ERROR) || this.serviceState.equals(IntentServiceState.NOT_STARTED)) {
         TransactionService.enqueueLoadByDate(this.getActivity(), this.year, this.month);
         this.serviceState = IntentServiceState.LOADING;
      }

   }

   @Override
   public void onClick(View v) {
      if (v == this.dateButton) {
         this.onDateClicked(this.year, this.month);
      } else if (v == this.previousButton) {
         // The month wraps across year boundaries: month 12 becomes month 1 of the next year, and
         // month 1 below becomes month 12 of the previous year.
         if (this.month < 12) {
            this.navigateMonth(this.year, this.month + 1);
         } else {
            this.navigateMonth(this.year + 1, 1);
         }
      } else if (v == this.nextButton) {
         if (this.month > 1) {
            this.navigateMonth(this.year, this.month - 1);
         } else {
            this.navigateMonth(this.year - 1, 12);
         }
      }

   }

   private void bindViews(View rootView) {
      this.transactionList = (ListView)rootView.findViewById(ViewIds.tl_transactionlist);
      this.loadingIndicator = (ProgressBar)rootView.findViewById(ViewIds.tl_loading);
      this.dateButton = (Button)rootView.findViewById(ViewIds.tl_date);
      this.errorMessage = (TextView)rootView.findViewById(ViewIds.tl_errormessage);
      this.emptyMessage = (TextView)rootView.findViewById(ViewIds.tl_notransactions);
      this.previousButton = (ImageView)rootView.findViewById(ViewIds.tl_previous);
      this.nextButton = (ImageView)rootView.findViewById(ViewIds.tl_next);
   }

   /**
    * Orders newest first by comparing the second date to the first. If either date fails to parse,
    * it falls back to a reversed, case-insensitive comparison of the raw strings.
    */
   private static int compareByEntryDate(Transaction t1, Transaction t2) {
      try {
         Date date1 = Ticket.dateformat.parse(t1.getEntryDate());
         Date date2 = Ticket.dateformat.parse(t2.getEntryDate());
         return date2.compareTo(date1);
      } catch (ParseException e) {
         return t2.getEntryDate().compareToIgnoreCase(t1.getEntryDate());
      }
   }

   private void onDateClicked(int year, int month) {
      TransactionListFragment.Embedder pa = (TransactionListFragment.Embedder)this.getActivity();
      pa.onPickDate(year, month);
   }

   private void showError(String message) {
      this.errorMessage.setText(message);
   }

   private void showTransactions(TransactionResponse response) {
      this.transactions = response.getTransactions();
      ArrayList<Transaction> filteredTransactions = new ArrayList<>();

      // Only transactions whose isBusiness matches this fragment's flag are kept. Non-fee types
      // are added without any date check.
      for (Transaction t : (List<Transaction>)this.transactions) {
         if (t.isBusiness() == this.business) {
            if (t.getType().equals(Transaction.Type.FEE)) {
               // fees are listed only once their start time has passed; unparseable ones are skipped
               try {
                  if (Ticket.dateformat.parse(t.getStartTime()).before(new Date())) {
                     filteredTransactions.add(t);
                  }
               } catch (ParseException e) {
               }
               continue;
            }

            filteredTransactions.add(t);
         }
      }

      Collections.sort(filteredTransactions, (t1, t2) -> {
         return compareByEntryDate(t1, t2);
      });
      // The adapter is refreshed here, before the receiver calls updateVisibility.
      this.adapter.setItems(filteredTransactions);
      this.adapter.notifyDataSetChanged();
   }

   private void updateVisibility() {
      // NOT_STARTED matches no branch, so the views keep whatever visibility they already had.
      if (this.serviceState.equals(IntentServiceState.LOADING)) {
         this.loadingIndicator.setVisibility(View.VISIBLE);
         this.transactionList.setVisibility(View.GONE);
         this.errorMessage.setVisibility(View.GONE);
         this.emptyMessage.setVisibility(View.GONE);
      } else if (this.serviceState.equals(IntentServiceState.SUCCESS)) {
         this.loadingIndicator.setVisibility(View.GONE);
         this.errorMessage.setVisibility(View.GONE);
         boolean noTransactions = this.adapter.isEmpty();
         this.transactionList.setVisibility(noTransactions ? View.GONE : View.VISIBLE);
         this.emptyMessage.setVisibility(noTransactions ? View.VISIBLE : View.GONE);
      } else if (this.serviceState.equals(IntentServiceState.ERROR)) {
         this.loadingIndicator.setVisibility(View.GONE);
         this.transactionList.setVisibility(View.GONE);
         this.errorMessage.setVisibility(View.VISIBLE);
         this.emptyMessage.setVisibility(View.GONE);
      }

   }

   static {
      TAG = "m";
   }

   /**
    * Assigned in the constructor, so it exists before onResume registers it.
    */
   private BroadcastReceiver transactionReceiver;

   /**
    * The hosting activity must implement this. Both calls receive a one-based month and leave
    * loading the chosen month to the activity.
    */
   public interface Embedder {
      void onMonthNavigated(int year, int month);

      void onPickDate(int year, int month);
   }
}
