/*
 * Runs the second step of buying parking-time credit: it shows the chosen package and payment
 * method and starts the payment when the pay button is clicked. A click first checks the network
 * and enqueues RoundedAmountService. The rounding result arrives as a local broadcast on
 * roundingReceiver, which may show a notice before startPayment runs. PAYBOX payments then go to
 * TopUpCreditService, and their outcome is picked up from the application's shared
 * PendingResultQueue whenever a "TopUpCredit" broadcast arrives or the fragment resumes.
 * Credit-card payments are handed to the host activity. onCreate needs its arguments and the
 * stored city config, onCreateView fills the views from them, and onResume and onPause register
 * and unregister both receivers.
 */
package at.galvevio.android.libhandyparken.fragments.topupcredit;

import android.content.BroadcastReceiver;
import at.galvevio.android.libhandyparken.configuration.HPIPConstants;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.JobIntentService;
import androidx.fragment.app.Fragment;

import at.galvevio.android.libhandyparken.GA;
import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.activities.LoginWithEmailActivity;
import at.galvevio.android.libhandyparken.activities.TopUpCreditStepTwoActivity;
import at.galvevio.android.libhandyparken.entities.City;
import at.galvevio.android.libhandyparken.entities.PaymentMethod;
import at.galvevio.android.libhandyparken.entities.TopUpValue;
import at.galvevio.android.libhandyparken.exception.EntityException;
import at.galvevio.android.libhandyparken.pendingresults.CodeMessageResult;
import at.galvevio.android.libhandyparken.pendingresults.EmptyResult;
import at.galvevio.android.libhandyparken.pendingresults.PendingResultBase;
import at.galvevio.android.libhandyparken.pendingresults.PendingResultHolder;
import at.galvevio.android.libhandyparken.pendingresults.PendingResultQueue;
import at.galvevio.android.libhandyparken.service.net.RoundedAmountService;
import at.galvevio.android.libhandyparken.service.net.TopUpCreditService;
import at.galvevio.android.libhandyparken.service.net.TopUpParams;
import at.galvevio.android.libhandyparken.utils.NetworkCheck;
import at.galvevio.android.libhandyparken.utils.RequestThrottle;

import app.prefs.AppConstants;
import app.prefs.AppPreferences;
import at.galvevio.android.libhandyparken.R;
import app.res.StringIds;
import app.res.ViewIds;

import app.database.TicketDatabase;

import java.util.Date;

import org.json.JSONException;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Handles its own pay button through onClick; the host activity must also implement
 * TopUpCreditHost.
 */
public class TopUpCreditStepTwoFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "o";

    private Button payButton;
    /**
     * The application-wide queue that both the payment service and this fragment use, so results
     * survive while this fragment is paused.
     */
    private PendingResultQueue pendingResults;
    public CheckBox skipCheckBox;
    /**
     * Package length in minutes taken from the arguments; onCreate uses it to pick topUpValue, and
     * the credit-card path passes it on as it is.
     */
    private int durationInMinutes;
    private PaymentMethod paymentMethod;
    private PaymentMethod.Option paymentOption;
    /**
     * Id of the city loaded in onCreate, narrowed from the entity's long id; it is sent on the
     * credit-card path.
     */
    private int cityId;
    private TicketDatabase cityStore;
    /**
     * The city's top-up package whose duration equals durationInMinutes, or null when none matches
     * or loading failed.
     */
    private TopUpValue topUpValue;
    private ImageView paymentLogoView;
    private TextView paymentDescriptionView;

    private TextView durationView;
    private TextView priceView;
    private View descriptionsView;
    private ViewGroup progressContainer;
    private TextView whatComesNextView;

    /**
     * Kept so a rounding notice that is still showing is dismissed before a new one is built.
     */
    private AlertDialog alertDialog;
    /**
     * Saved in onAttach because the rounding dialogs are built inside roundingReceiver and use
     * this context.
     */
    private Context context;

    /**
     * The argument keys must match the ones read back in onCreate. The payment option is stored as a
     * Serializable and cast back to PaymentMethod.Option there.
     */
    public static TopUpCreditStepTwoFragment newInstance(
            int durationInMinutes, PaymentMethod.Option paymentOption) {
        // Both values are read back in onCreate, so a fragment made any other way has no arguments
        // to read.
        TopUpCreditStepTwoFragment fragment = new TopUpCreditStepTwoFragment();
        Bundle args = new Bundle();
        args.putInt("duration_in_minutes", durationInMinutes);
        args.putSerializable("payment_method", paymentOption);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Runs once any rounding notice is acknowledged. A payment option that is neither PAYBOX nor
     * CREDITCARD does nothing here.
     */
    private void startPayment() {
        if (paymentOption.equals(PaymentMethod.Option.PAYBOX)) {
            // The spinner and disabled pay button stay in place until showError or the host reacts
            // to a result.
            showProgress();
            ((TopUpCreditStepTwoActivity) getActivity()).setPaymentInProgress(true);
            // The duration comes from topUpValue, so this path needs a package to have matched in
            // onCreate.
            Intent intent = TopUpParams.createIntent(getActivity(),
                    topUpValue.getDurationInMinutes(), HPIPConstants.CITY_ID_VIENNA);
            // JobIntentService expects the same job id on every enqueue for a given service class.
            JobIntentService.enqueueWork(getActivity(), TopUpCreditService.class, 1241, intent);
        } else if (paymentOption.equals(PaymentMethod.Option.CREDITCARD)) {
            ((TopUpCreditHost) getActivity()).startCreditCardPayment(cityId, durationInMinutes);
        }
    }

    /**
     * Handled results are removed from the shared queue by returning true. Entries for other
     * actions stay queued.
     */
    private void observePendingResults() {
        // Called from onResume and again on every top-up broadcast, so results queued while no receiver
        // was registered are still handled. Unknown actions return false.
        pendingResults.removeResults(new PendingResultQueue.PendingResultFilter() {
            @Override
            public boolean matches(PendingResultQueue.PendingResult result) {
                // A code/message result means the payment failed, so its message is shown and the
                // pay button is enabled again.
                if (result.getAction().equals(CodeMessageResult.ACTION)) {
                    CodeMessageResult failure = (CodeMessageResult) result;
                    showError(failure.getCode(), failure.getMessage());
                    return true;
                } else if (result.getAction().equals(EmptyResult.ACTION)) {
                    // An empty result means success. Depending on the alert preference and the
                    // current date, the user either sees the credit warning first or is handed
                    // straight back to the host.
                    LibHandyParkenApp app = (LibHandyParkenApp) getActivity().getApplication();
                    if (isInTopUpWindow(app.getSettings())) {
                        showIgnorableCreditWarning();
                    } else {
                        onPaymentCompleted();
                    }
                    return true;
                } else if (result.getAction().equals(PendingResultHolder.TAG)) {
                    return false;
                } else if (result.getAction().equals(PendingResultBase.TAG)) {
                    // This result is answered by opening the e-mail login screen.
                    Intent i = new Intent(getContext(),  LoginWithEmailActivity.class);
                    startActivity(i);
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    private void onTopUpReceived(Intent intent) {
        ((TopUpCreditStepTwoActivity) getActivity()).setPaymentInProgress(false);
        observePendingResults();
    }

    private BroadcastReceiver topUpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onTopUpReceived(intent);
        }
    };

    /**
     * Is true only when the stored preference still asks for the alert and the current time lies
     * strictly between the two AppConstants dates. With the preference off it is false whatever
     * the date, and on either boundary instant it is also false.
     */
    public static boolean isInTopUpWindow(AppPreferences appPreferences){
        boolean shouldShowAlert = appPreferences.isTopUpShouldShowAlert();
        Date now = new Date();
        boolean today = now.after(AppConstants.jan2017Date) &&
                now.before(AppConstants.apr2017Date);
        return shouldShowAlert && today;
    }

    /**
     * Receives the outcome of the RoundedAmountService check started in onClick.
     */
    private BroadcastReceiver roundingReceiver = new BroadcastReceiver() {

        // Closes the rounding notice, then continues into the real payment.
        private void onRoundingConfirmed(DialogInterface dialog, int position){
            dialog.cancel();
            dialog.dismiss();

            startPayment();
        }

        private static void dismissDialog(DialogInterface dialog, int position){
            dialog.cancel();
            dialog.dismiss();
        }

        @Override
        public void onReceive(Context context, Intent intent) {



            TopUpCreditStepTwoFragment.super.onResume();

            // Only the two actions registered in onResume reach this receiver.
            if(intent.getAction().equals("RoundingAmountCheckFinished")){

                // A missing extra counts as not rounded, so the payment starts without a notice.
                if(intent.getBooleanExtra("is_rounded", false)){

                    if(alertDialog != null && alertDialog.isShowing()){
                        alertDialog.dismiss();
                    }

                    // The notice cannot be cancelled, so the only way on is the positive button,
                    // which leads to startPayment.
                    alertDialog = new MaterialAlertDialogBuilder(TopUpCreditStepTwoFragment.this.context)
                        .setMessage("Seit Ihrer letzten Aufladung wurde die Parkometerabgabe " +
                                "erhöht. Dadurch haben sich bei der Umrechnung Ihres " +
                                "Zeitguthabens Minutenbeträge ergeben, die nicht zur Gänze " +
                                "verparkt werden können. Dies wird bei dieser Aufladung " +
                                "berücksichtigt. Der gewünschte Aufladebetrag wird einmalig " +
                                "geringfügig abgerundet, sodass Ihr Parkzeitguthaben wieder " +
                                "vollständig aufgebraucht werden kann.")
                        .setPositiveButton(android.R.string.ok, (d, p) -> onRoundingConfirmed(d, p)).setCancelable(false).create();
                    alertDialog.show();
                }
                else{
                    startPayment();
                }

            }
            else if(intent.getAction().equals("RoundingAmountCheckError")){

                // On a failed check the progress spinner is hidden and the pay button enabled
                // again, so the user can retry.
                progressContainer.setVisibility(View.GONE);
                payButton.setEnabled(true);

                new MaterialAlertDialogBuilder(TopUpCreditStepTwoFragment.this.context)
                    .setMessage("Der Bezahlvorgang konnte nicht abgeschlossen werden. Es ist ein " +
                            "technischer Fehler aufgetreten.")
                    .setPositiveButton("Schließen", (d, p) -> dismissDialog(d, p)).setCancelable(true).show();

            }
        }

    };

    /**
     * Shown after a successful payment while isInTopUpWindow is true. The inflated checkbox is
     * kept in skipCheckBox so the button handler can read it.
     */
    private void showIgnorableCreditWarning(){
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity());

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View checkbox = inflater.inflate(R.layout.checkbox_with_ignore, null);
        skipCheckBox = (CheckBox) checkbox.findViewById(ViewIds.skip);

        builder.setView(checkbox);

        builder.setPositiveButton(getString(StringIds.topup_alert_ok_button), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                LibHandyParkenApp app = (LibHandyParkenApp) getActivity().getApplication();
                // Ticking the box stores false, which makes isInTopUpWindow return false from then
                // on, so this dialog stops appearing. Leaving it unticked keeps the alert on.
                app.getSettings().setTopUpShouldShowAlert(!skipCheckBox.isChecked());

                onPaymentCompleted();
            }
        });

        builder.setMessage(StringIds.topup_alert_message_credit_could_be_modified_text);
        // The dialog cannot be dismissed, so onPaymentCompleted always runs through the button.
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both come from the application object, so this needs getActivity() to be non-null, which
        // holds during onCreate.
        pendingResults = ((LibHandyParkenApp) getActivity().getApplication()).getPendingResults();
        cityStore = ((LibHandyParkenApp) getActivity().getApplication()).getDatabase();

        try {
            durationInMinutes = getArguments().getInt("duration_in_minutes");
            paymentOption = (PaymentMethod.Option) getArguments().getSerializable("payment_method");
            // paymentMethod supplies every text and icon that onCreateView sets, so onCreateView
            // relies on this line having run.
            paymentMethod = PaymentMethod.getPaymentMethodSelection(paymentOption);

            LibHandyParkenApp app = (LibHandyParkenApp) getActivity().getApplication();
            // The test-user flag is passed to getCity, so test users may get a different city
            // config.
            City city = cityStore.getCity(HPIPConstants.CITY_ID_VIENNA, app != null && app.getFeatureManager().isTestUser());
            cityId = (int) city.getId();
            TopUpValue[] values = city.getTopUpValues();

            // The first package whose duration matches wins. If none matches, topUpValue stays
            // null and onCreateView leaves the duration and price text unset.
            for (TopUpValue value : values) {
                // Example: with packages of 60, 120 and 180 minutes and an argument of 120, the
                // second package is chosen and the loop stops.
                if (value.getDurationInMinutes() == durationInMinutes) {
                    topUpValue = value;
                    return;
                }
            }
        } catch (EntityException e) {
            // On a decoding failure the fields after the failing call stay unset and getActivity().finish()
            // is called.
            Log.e(TAG, "An error occured while decoding the stored city config", e);
            // The user sees a generic entity error and the host activity is closed.
            Toast.makeText(getActivity(), StringIds.error_entity, Toast.LENGTH_LONG).show();
            getActivity().finish();
        } catch (JSONException e) {
            // A JSON failure in the stored config is handled the same way as an entity failure.
            Log.e(TAG, "An error occured while decoding the stored city config", e);
            Toast.makeText(getActivity(), StringIds.error_entity, Toast.LENGTH_LONG).show();
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it; the fragment manager attaches the returned
        // view.
        View layout = inflater.inflate(R.layout.fragment_topupcredit_step_two,  container, false);

        descriptionsView = layout.findViewById(ViewIds.topup_descriptions);
        progressContainer = (ViewGroup) layout.findViewById(ViewIds.progressBarContainer);
        durationView = (TextView) layout.findViewById(ViewIds.duration);
        priceView = (TextView) layout.findViewById(ViewIds.price);
        paymentLogoView = (ImageView) layout.findViewById(ViewIds.topup_paymentmethod_logo);
        paymentDescriptionView = (TextView) layout.findViewById(ViewIds.topup_paymentmethod_description);
        paymentDescriptionView.setText(paymentMethod.descriptionResId);
        paymentLogoView.setImageResource(paymentMethod.smallIconResId);

        if (topUpValue != null) {
            // Minutes are turned into whole hours by integer division, e.g. 90 minutes shows as 1.
            durationView.setText(getString(StringIds.topup_step2_duration,
                    (topUpValue.getDurationInMinutes() / 60)));
            // Cents are turned into euros as a double, e.g. 250 becomes 2.5, for the format in the
            // string resource.
            priceView.setText(getString(StringIds.topup_step2_price,
                    (double) topUpValue.getPriceInEuroCents() / 100.0d));
        }

        payButton = (Button) layout.findViewById(ViewIds.topup_step2_pay);
        payButton.setText(paymentMethod.buttonDescriptionResID);
        // The fragment itself is the listener, and onClick tells the views apart by reference.
        payButton.setOnClickListener(this);

        whatComesNextView = (TextView) layout.findViewById(ViewIds.topup_step2_whatcomesnext_description);
        whatComesNextView.setText(paymentMethod.remarkResId);

        return layout;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must unregister exactly the two receivers registered in onResume, so the pair stays balanced.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(topUpReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(roundingReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((LibHandyParkenApp) getActivity().getApplication()).getAnalytics().setScreenName("Aufladen", GA.TrackerName.LOCAL_TRACKER);

        // Broadcasts on this action trigger another pass over the pending-result queue.
        IntentFilter filter = new IntentFilter("TopUpCredit");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(topUpReceiver, filter);

        // Results queued while the fragment was paused are handled here right after registration.
        observePendingResults();

        // Both rounding outcomes go to the same receiver, which checks the action itself.
        IntentFilter roundingAmountFilter = new IntentFilter();
        roundingAmountFilter.addAction("RoundingAmountCheckFinished");
        roundingAmountFilter.addAction("RoundingAmountCheckError");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(roundingReceiver, roundingAmountFilter);
    }

    private void showProgress() {
        // Visible progress and a disabled pay button stop a second payment from starting while one
        // is running.
        progressContainer.setVisibility(View.VISIBLE);
        payButton.setEnabled(false);
    }

    /**
     * Resets the progress state before showing the failure. The dialog can only be closed by its
     * button, whose handler does nothing more.
     */
    private void showError(int code, String message) {
        progressContainer.setVisibility(View.GONE);
        payButton.setEnabled(true);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity());
        builder.setMessage(RequestThrottle.dedupeMessage(TAG, message)).
                setCancelable(false).
                setPositiveButton(StringIds.error_login_unknown_btnok,
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) { }
                });
        builder.create().show();
    }

    /**
     * Hands control back to the host activity through onPaymentAborted.
     */
    private void onPaymentCompleted() {
        ((TopUpCreditHost) getActivity()).onPaymentAborted();
    }

    @Override
    public void onClick(View v) {
        if (v == payButton) {
            // Without a connection nothing is queued and the UI is left unchanged.
            if (!NetworkCheck.isAvailable(getActivity())) {
                Toast.makeText(getActivity(), StringIds.error_data_connection_disabled, Toast.LENGTH_LONG).show();
                return;
            }
            if (paymentOption.equals(PaymentMethod.Option.PAYBOX)) {
                // Progress is shown before the rounding check for PAYBOX only; the credit-card
                // path sets no progress here.
                showProgress();

                Context c = getContext();
                // Uses the duration from topUpValue, so this branch needs a package to have
                // matched in onCreate.
                RoundedAmountService.enqueue(
                    c,
                    99,
                    topUpValue.getDurationInMinutes()
                );

            } else if (paymentOption.equals(PaymentMethod.Option.CREDITCARD)) {
                Context c = getContext();
                // Uses the city id and raw duration read in onCreate.
                RoundedAmountService.enqueue(
                    c,
                    cityId,
                    durationInMinutes
                );
            }
        }
    }

    /**
     * The object returned by getActivity() must implement this interface and also be a
     * TopUpCreditStepTwoActivity, or the casts in this class throw ClassCastException.
     */
    public interface TopUpCreditHost {
        /**
         * Called from startPayment with the loaded city id and the argument duration in minutes.
         */
        void startCreditCardPayment(long cityId, int value);
        /**
         * Called after a successful payment, directly or after the credit warning is confirmed.
         */
        void onPaymentAborted();
    }
}
