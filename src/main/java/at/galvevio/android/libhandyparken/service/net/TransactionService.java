/*
 * Background job that fetches the account's transaction history over HTTP and reports the outcome
 * as local broadcasts. onHandleWork picks the mode from the Intent action. "loadLatest" reads the
 * recent-timespan list, turns each ticket transaction into a Ticket and writes those to
 * TicketDatabase, while "load" fetches one year/month page and only broadcasts the parsed
 * response. Both modes send the bearer token when logged in and answer 401/403 by refreshing the
 * token, sleeping two seconds and calling themselves again. These attempts are counted in static
 * counters that the send methods reset. Results go out as LoadTransactionsSuccess or
 * LoadTransactionsError, with year and month added for the by-date mode.
 */
package at.galvevio.android.libhandyparken.service.net;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.JobIntentService;

import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.entities.BookingOption;
import at.galvevio.android.libhandyparken.entities.City;
import at.galvevio.android.libhandyparken.entities.Ticket;
import at.galvevio.android.libhandyparken.entities.TicketPaymentMethod;
import at.galvevio.android.libhandyparken.entities.Transaction;
import at.galvevio.android.libhandyparken.entities.Zone;
import at.galvevio.android.libhandyparken.exception.EntityException;
import at.galvevio.android.libhandyparken.service.net.response.TransactionResponse;

import app.database.TicketDatabase;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.res.StringIds;
import app.prefs.AppPreferences;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONException;

public class TransactionService
  extends BenchmarkedService
{
  protected static final String TAG = "TransactionService";
  protected AppPreferences settings;
  protected OkHttpClient client;
  protected LibHandyParkenApp app;
  /**
   * Static, so the count is shared by every instance and survives between jobs for the life of the
   * process. sendLoadError and sendLoadSuccess reset it.
   */
  private static int fetchRetryCount = 0;
  /**
   * Set only inside loadLatestTransactions before buildTicket is called; buildTicket reads it for
   * city and payment-method lookups.
   */
  private TicketDatabase database;
  /**
   * Counterpart of fetchRetryCount for the by-date load, reset by sendLoadByDateError and
   * sendLoadByDateSuccess.
   */
  private static int dateFetchRetryCount = 0;

  /**
   * Converts one transaction into a Ticket. It returns null when the transaction has an empty end
   * time, is not of type TICKET, or has a date that fails to parse. A city missing from the
   * database is tolerated: the city name becomes "-", the zone name "" and no booking option is
   * set. Long.parseLong and Integer.parseInt throw NumberFormatException, which is not caught here
   * and reaches the caller.
   */
  private Ticket buildTicket(Transaction transaction)
  {
	try
	{
	  if (!TextUtils.isEmpty(transaction.getEndTime())
			&& transaction.getType() == Transaction.Type.TICKET)
	  {
		City city = database.getCity(transaction.getCityId(), false);
		Zone zone = null;
		if (city != null)
		{
		  zone = city.getZoneById(transaction.getZoneId());
		}

		Ticket ticket = new Ticket();
		ticket.setValidity(transaction.getInterval());
		ticket.setCityId(transaction.getCityId());
		ticket.setZoneId(transaction.getZoneId());
		ticket.setPrice(transaction.getPrice());
		ticket.setBusiness(transaction.isBusiness());
		// The ticket id is the numeric booking id; getServiceFee later matches fee transactions
		// against it.
		ticket.setTicketId(Long.parseLong(transaction.getBookingId()));
		ticket.setLicensePlate(transaction.getLicensePlate());
		ticket.setStartTime(Ticket.dateformat.parse(transaction.getStartTime()));
        ticket.setEndTime(Ticket.dateformat.parse(transaction.getEndTime()));
        if (transaction.isStartStop())
		{
		  ticket.setType("STARTSTOP");
		}
		else
		{
		  ticket.setType(this.getTicketType(transaction));
		}
		ticket.setChannel(transaction.getChannel());

		if (transaction.getEntryDate() != null)
		{
		  ticket.setLocalOrderTime(Ticket.dateformat
					.parse(transaction.getEntryDate()));
		}
		else
		{
		  ticket.setLocalOrderTime(new Date());
		}

		String paymentMethodId = transaction.getPaymentMethod();
		if (paymentMethodId != null)
		{
		  // If the database knows the id, its stored id is used. Otherwise the raw id from the
		  // transaction is kept, and null stays null.
		  TicketPaymentMethod paymentMethod = database.getPaymentMethodById(paymentMethodId);
		  if (paymentMethod != null)
		  {
			paymentMethodId = paymentMethod.getId();
		  }
		}
		ticket.setPaymentMethod(paymentMethodId);

		ticket.setStartStopp(transaction.isStartStop());
		ticket.setConfirmationState(1);

		ticket.setCityName(city != null ? city.getName() : "-");
		ticket.setZoneName(zone == null ? "" : zone.getSmsName());

		ticket.setLongitude(0.0);
		ticket.setLatitude(0.0);

		if (!TextUtils.isEmpty(transaction.getDuration()))
		{
		  ticket.setDuration(Integer.parseInt(transaction.getDuration()));
		}
		ticket.setStopped(false); 

		// The booking option is matched by the start/stop flag and the duration, which is only set
		// above when the transaction provides one.
		BookingOption booking = zone != null
			? zone.getBookingOptionByDuration(transaction.isStartStop(), ticket.getDuration())
			: null;
		if (booking != null)
		{
		  ticket.setBookingOptionId(booking.getOrderId());
		}

		return ticket;
	  }
	}
	catch (ParseException e)
	{
	  Log.e(TAG, e.getMessage());
	}
	catch (EntityException e)
	{
	  Log.e(TAG, e.getMessage());
	}
	catch (JSONException e)
	{
	  Log.e(TAG, e.getMessage());
	}
	return null;
  }

  /**
   * Returns the price of the first FEE transaction whose booking id parses to orderId, or 0 when
   * none matches. For example, a FEE with booking id "42" and price 50 gives 50 for ticket 42.
   * Fees with a null booking id are skipped.
   */
  private long getServiceFee(List<Transaction> transactions, long orderId)
  {
	for (Transaction transaction : transactions)
	{
	  if (transaction.getType().equals(Transaction.Type.FEE)
			&& transaction.getBookingId() != null)
	  {
		if (Long.parseLong(transaction.getBookingId()) == orderId)
		{
		  return transaction.getPrice();
		}
	  }
	}
	return 0L;
  }

  /**
   * Classifies by the elapsed time between start and end, parsed as yyyy-MM-dd HH:mm. For example,
   * 10:00 to 12:30 gives 9000 s, 2 hours and 0 days, so HOUR. Anything of 24 hours or more gives
   * DAY, and under an hour gives MINUTE. An unparsable time also yields MINUTE.
   */
  private String getTicketType(Transaction transaction)
  {
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	try
	{
	  Date start = dateFormat.parse(transaction.getStartTime());
	  Date end = dateFormat.parse(transaction.getEndTime());

	  long diff = TimeUnit.MILLISECONDS.toSeconds(end.getTime()) - TimeUnit.MILLISECONDS.toSeconds(start.getTime());

	  int diffHours = (int)(diff / 60 / 60 % 24);
	  int diffDays = (int)(diff / 60 / 60 / 24);

	  if (diffDays > 0)
	  {
		return "DAY";
	  }
	  else if (diffHours > 0)
	  {
		return "HOUR";
	  }
	  else
	  {
		return "MINUTE";
	  }
	}
	catch (ParseException e)
	{
	}
	return "MINUTE";
  }
  
  /**
   * Uses job id 1242 like enqueueLoadByDate. JobIntentService requires one id per service class,
   * so both must stay equal.
   */
  public static void enqueueLoadLatest(Context context, int pageSize)
	  {
	Intent intent = new Intent(context, TransactionService.class);
	intent.setAction("loadLatest");

	intent.putExtra("span",pageSize);

	JobIntentService.enqueueWork(context, TransactionService.class, 1242, intent);
  }
  
  /**
   * Returns true only after a 200 response whose status is not a server error has been stored and
   * broadcast. The third consecutive 401/403 (counter above 2) logs out. The first two refresh the
   * token and retry recursively, and this call returns false whatever the retry's result. A failed
   * refresh, any other status code, a null response or an exception ends in sendLoadError, which
   * also resets the counter.
   */
  private boolean loadLatestTransactions()
  {
    log("fetching transactions");
    try
    {
      String url = LibHandyParkenApp
          .buildApiUrl(ApiPaths.INSTANCE.getTransactionsTimespanPath());
      ApiResponse response = new ApiRequest(client)
          .setUrl(url)
          .addBearerIfLoggedIn()
          .withApp(app).execute();
      
      if (response != null)
      {
        int code = response.getStatusCode();
        new StringBuilder().append("url: ").append(url).append(" - ").append(code);
        if (code == 401 || code == 403)
        {
          if (++fetchRetryCount > 2)
          {
            fetchRetryCount = 0;
            LibHandyParkenApp.getInstance().logout();
            return false;
          }
          else
          {
            if (LibHandyParkenApp.getInstance().refreshAccessToken())
            {
              Thread.sleep(2000);
              loadLatestTransactions();
              return false;
            }
          }
        }
        else if (code == 200)
        {
          try
          {
            TransactionResponse transactions = TransactionResponse.fromJson(response.body);
            if (ApiResponse.isServerError(transactions.getStatus()
                .getStatusCode()))
            {
              new StringBuilder().append(response.body.toString()).append(
                  ApiResponse.isServerError(transactions.getStatus()
                      .getStatusCode()));
              // A server-reported error is broadcast with an empty message, unlike the other
              // failure paths.
              sendLoadError("");
              return false;
            }

            List<Transaction> transactionslist = transactions.getTransactions();
            // The database must be opened here, before buildTicket, which reads cities and payment
            // methods from it.
            database = app.getDatabase();
            database.open();

            Ticket ticket = null;
            List<Ticket> newTickets = new LinkedList<>();
            for (Transaction transaction : transactionslist)
            {
              // Same filter as buildTicket, so only ticket transactions reach the fee lookup; fee
              // transactions themselves are never stored as tickets.
              if (!TextUtils.isEmpty(transaction.getEndTime())
                    && transaction.getType() == Transaction.Type.TICKET)
              {
                ticket = this.buildTicket(transaction);
                if (ticket != null)
                {
                  long serviceFee = getServiceFee(transactionslist,
                      ticket.getTicketId());
                  ticket.setPriceServiceFee(serviceFee);
                }

                if (ticket == null)
                {
                  continue;
                }
                Ticket stored = database.getTicket(ticket.getTicketId());
                // a ticket stored before its city config was known gets its booking option now
                if (stored == null || stored.getBookingOptionId() == 0 && ticket.getBookingOptionId() != 0)
                {
                  database.replaceTicket(ticket);
                }
                // Every built ticket is collected, whether replaced above or not, and all are
                // passed to saveTickets afterwards.
                newTickets.add(ticket);
              }
            }
            
            database.saveTickets(newTickets);
            sendLoadSuccess(transactions);
            return true;
        }
          catch (JSONException e)
          {
            sendLoadError(getString(StringIds.transaction_loading_failed));
            Log.e(TAG, "SelfCareData JSON parsing failed", e);
            return false;
          }
        }
      }
      else
      {
        Log.w(TAG, "SelfCareData loading request failed (probably empty or invalid json response)");
        sendLoadError(getString(StringIds.transaction_loading_failed));
        return false;
      }
    }
    catch (IOException ioe)
    {
      Log.e(TAG, "An IOException occured while fetching the SelfCareData", ioe);
      sendLoadError(getString(StringIds.transaction_loading_failed));
      return false;
    }
    catch (Exception ex)
    {
      Log.e(TAG, "An UNKNOWN error occured while fetching the SelfCareData",
          ex);
      sendLoadError(getString(StringIds.transaction_loading_failed));
      return false;
    }
    // Reached after a failed token refresh or a status other than 200, 401 and 403.
    sendLoadError(getString(StringIds.transaction_loading_failed));
    return false;
  }
  
  /**
   * Here the second consecutive 401/403 (count >= 2) logs out. A failed refresh sends the load
   * error. A refresh without logout or any other non-200 code ends at the return false below with
   * no broadcast from this call.
   */
  private boolean loadTransactionsByDate(int year, int month)
  {
    log("fetching transactions by date");
    try
    {
      // year and month fill the template's two %d slots using the default locale.
      String url = LibHandyParkenApp
          .buildApiUrl(String.format(Locale.getDefault(),
              ApiPaths.INSTANCE.getTransactionsByDatePath(),
              year, month));
      ApiResponse response = new ApiRequest(client)
          .setUrl(url)
          .addBearerIfLoggedIn()
          .withApp(app).execute();
      if (response != null)
      {
        int code = response.getStatusCode();
        new StringBuilder().append("url: ").append(url).append(" - ").append(code);
        if (code == 401 || code == 403)
        {
          if (++dateFetchRetryCount >= 2)
          {
            dateFetchRetryCount = 0;
            LibHandyParkenApp.getInstance().logout();
            return false;
          }
          else
          {
            if (LibHandyParkenApp.getInstance().refreshAccessToken())
            {
              Thread.sleep(2000);
              loadTransactionsByDate(year, month);
            }
            else
            {
              sendLoadByDateError(getString(StringIds.transaction_loading_failed), year, month);
            }
          }
        }
        else if (code == 200)
        {
          // Unlike the latest load, nothing is written to the database; the parsed response is
          // only broadcast.
          TransactionResponse transactions = TransactionResponse
              .fromJson(response.body);
          if (ApiResponse.isServerError(transactions.getStatus()
              .getStatusCode()))
          {
            // The error text comes from the server status via ApiResponse.getErrorText.
            sendLoadByDateError(ApiResponse.getErrorText(this,
                transactions.getStatus()), year, month);
            return false;
          }
          sendLoadByDateSuccess(transactions, year, month);
          return true;
        }
        return false;
      }
      else
      {
        sendLoadByDateError(getString(StringIds.transaction_loading_failed),
            year, month);
        return false;
      }
    }
    catch (IOException | JSONException | InterruptedException ex)
    {
      // InterruptedException comes from the two-second sleep before a retry. All three exception
      // types fall through to the error broadcast below.
      Log.e(TAG, ex.getMessage());
    }
    sendLoadByDateError(getString(StringIds.transaction_loading_failed), year,
        month);
    return false;
  }
  
  public static void enqueueLoadByDate(Context context, int year, int month)
  {
    Intent intent = new Intent(context, TransactionService.class);
    intent.setAction("load");
    intent.putExtra("year", year);
    intent.putExtra("month", month);
    JobIntentService.enqueueWork(context, TransactionService.class, 1242, intent);
  }

  @Override
  protected void onHandleWork(Intent intent)
  {
    super.onHandleWork(intent);
    log("[TransactionService:onHandleWork()]");
    markStart();
    // An unknown action does nothing. Missing year or month extras default to 0.
    if (intent.getAction().equals("load"))
    {
      final int year = intent.getIntExtra("year", 0);
      final int month = intent.getIntExtra("month", 0);
      loadTransactionsByDate(year, month);
    }
    else if (intent.getAction().equals("loadLatest"))
    {
      loadLatestTransactions();
    }
    new StringBuilder().append("query time for ").append(intent.getAction()).append(": ").append(elapsedSinceStart() / 1000000).append("ms");
  }

  @Override
  public void onCreate()
  {
    // Runs before onHandleWork in the service lifecycle, so app and client are set before any
    // request is built.
    super.onCreate();
    app = (LibHandyParkenApp) getApplication();
    client = app.createHttpClient(5000);
    settings = ((LibHandyParkenApp) getApplication()).getSettings();
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
  }

  protected void sendLoadError(String errorMessage)
  {
    fetchRetryCount = 0;
    // Same action as sendLoadByDateError; only the year and month extras tell the two failures
    // apart.
    Intent intent = new Intent("LoadTransactionsError");
    intent.putExtra("error_message", errorMessage);
    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
  }

  protected void sendLoadByDateError(String errorMessage, int year, int month)
  {
    dateFetchRetryCount = 0;
    Intent intent = new Intent("LoadTransactionsError");
    intent.putExtra("error_message", errorMessage);
    intent.putExtra("year", year);
    intent.putExtra("month", month);
    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
  }
  
  protected void sendLoadSuccess(TransactionResponse transactions)
  {
    fetchRetryCount = 0;
	Intent intent = new Intent("LoadTransactionsSuccess");
	intent.putExtra("transaction_data", transactions);
	LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
  }

  protected void sendLoadByDateSuccess(TransactionResponse transactions,
      int year, int month)
  {
    dateFetchRetryCount = 0;
    // Shares its action with sendLoadSuccess; the added year and month identify the by-date
    // result.
    Intent intent = new Intent("LoadTransactionsSuccess");
    intent.putExtra("transaction_data", transactions);
    intent.putExtra("year", year);
    intent.putExtra("month", month);
    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
  }
}
