/*
 * Runs one card top-up inside a WebView. onResume registers a local broadcast receiver and, on the
 * first resume only, starts CreditCardPaymentService. Each broadcast drains the app's
 * pending-result queue through handleResult, which loads the returned top-up URL on success or
 * shows an error on failure. The page ends the flow by navigating to one of three return URLs,
 * which lead to finishing with result 1, an error dialog or a cancel dialog. The serviceState
 * field decides, through updateViews, whether the progress bar or the WebView is visible.
 */
package at.galvevio.android.libhandyparken.fragments.topupcredit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.entities.CreditCardPaymentInitializationParameters;
import at.galvevio.android.libhandyparken.pendingresults.PendingResultQueue;
import at.galvevio.android.libhandyparken.service.net.CreditCardPaymentService;
import at.galvevio.android.libhandyparken.service.net.IntentServiceState;
import at.galvevio.android.libhandyparken.service.net.UserInfoService;
import at.galvevio.android.libhandyparken.utils.RequestThrottle;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import at.galvevio.android.libhandyparken.dialog.ErrorAlert;
import app.prefs.AppPreferences;
import at.galvevio.android.libhandyparken.R;
import app.res.StringIds;
import app.res.ViewIds;

/**
 * Hosts the card top-up page in a WebView. It starts the payment service once, takes the init
 * result from pendingResults, loads the returned URL and ends on one of three fixed return URLs.
 * The object returned by getActivity() must implement Callback, or the casts below throw ClassCastException.
 */
public class TopUpCreditCardFragment
    extends Fragment {

    private PendingResultQueue pendingResults;
    private BroadcastReceiver resultReceiver;
    private ProgressBar progressBar;
    private WebView webView;
    private AppPreferences session;
    private CheckBox ignoreCheckBox;
    /**
     * Narrowed from the long stored under "city_id"; the cast keeps only the low 32 bits of the
     * value.
     */
    private int cityId;
    private int minutes;

    /**
     * Only NOT_STARTED lets onResume start the payment service, so later resumes on the same
     * instance never start a second payment. NOT_STARTED and LOADING show the progress bar;
     * SUCCESS and ERROR show the WebView.
     */
    private IntentServiceState serviceState = IntentServiceState.NOT_STARTED;

    /**
     * The keys and types written here must match the reads in onCreate: city id as a long under
     * "city_id" and minutes as an int under "minutes".
     */
    public static TopUpCreditCardFragment newInstance(long cityId, int minutes) {
        TopUpCreditCardFragment fragment = new TopUpCreditCardFragment();

        Bundle b = new Bundle();
        b.putInt("minutes", minutes);
        b.putLong("city_id", cityId);
        fragment.setArguments(b);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LibHandyParkenApp app = (LibHandyParkenApp) getActivity().getApplication();
        this.session = app.getSettings();
        this.pendingResults = app.getPendingResults();

        // Created once per fragment. It is registered in onResume and unregistered in onPause, so
        // it only receives broadcasts while the fragment is resumed.
        resultReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                onBroadcastReceived(intent);
            }

        };
        cityId = (int) getArguments().getLong("city_id");
        minutes = getArguments().getInt("minutes");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View context = inflater.inflate(R.layout.fragment_topupcredit_creditcard, container, false);
        ViewGroup vg = (ViewGroup) context;

        progressBar = (ProgressBar) vg.findViewById(ViewIds.tucc_progress);
        webView = (WebView) vg.findViewById(ViewIds.tucc_webview);
        WebSettings settingsWebView = webView.getSettings();
        // The payment page relies on script, and its alert and confirm calls are routed to the
        // WebChromeClient set below.
        settingsWebView.setJavaScriptEnabled(true);
        settingsWebView.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settingsWebView.setJavaScriptCanOpenWindowsAutomatically(true);

        // The same three return URLs are checked in three hooks. Matching uses exact string
        // equality, so a return URL with any extra or reordered query parameter matches none of
        // the cases.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                switch (url) {
                    case "https://payment-return.example/?state=success":
                        onPageSuccess();
                        // Returning true stops the WebView from loading the return URL itself.
                        return true;
                    case "https://payment-return.example/?state=failed":
                        onPageFailed();
                        return true;
                    case "https://payment-return.example/?state=cancel":
                        onPageCancel();
                        return true;
                }
                // Any other URL is left to the default handling and loads normally.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                switch (url) {
                    case "https://payment-return.example/?state=success":
                        onPageSuccess();
                        break;
                    case "https://payment-return.example/?state=failed":
                        onPageFailed();
                        break;
                    case "https://payment-return.example/?state=cancel":
                        onPageCancel();
                        break;
                }
                // Unlike shouldOverrideUrlLoading, this hook and onPageStarted do not block the
                // load; they only react to it.
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                switch (url) {
                    case "https://payment-return.example/?state=success":
                        onPageSuccess();
                        break;
                    case "https://payment-return.example/?state=failed":
                        onPageFailed();
                        break;
                    case "https://payment-return.example/?state=cancel":
                        onPageCancel();
                        break;
                }
                super.onPageStarted(view, url, favicon);
            }

        });
        // The activity and the title are captured now and used later by the JavaScript dialogs.
        final Context cont = getActivity();
        final String title = getString(StringIds.topupcreditcard_activity_jsalert_title);
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Returning true tells the WebView that the app shows the dialog. The page's
                // script waits until the JsResult is confirmed, and because the dialog cannot be
                // cancelled, the positive button is its only way out.
                new MaterialAlertDialogBuilder(cont)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(StringIds.topupcreditcard_activity_abort_positive, (dialogInterface, i) -> result.confirm())
                        .setCancelable(false)
                        .create()
                        .show();

                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                // The positive button makes the page's confirm() return true. The negative button
                // and cancelling with back both call cancel(), which makes it return false.
                new MaterialAlertDialogBuilder(cont)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(StringIds.topupcreditcard_activity_abort_positive, (dialogInterface, i) -> result.confirm())
                        .setNegativeButton(StringIds.topupcreditcard_activity_abort_negative, (dialogInterface, i) -> result.cancel())
                        .setOnCancelListener(dialogInterface -> result.cancel())
                        .create()
                        .show();

                return true;
            }
        });
        webView.requestFocus(View.FOCUS_DOWN);
        // focusOnTouch always returns false, so the touch still reaches the WebView after focus is
        // requested.
        webView.setOnTouchListener((view, event) -> focusOnTouch(view, event));

        return vg;
    }

    /**
     * Requests focus for the touched view when it is pressed or released.
     */
    private static boolean focusOnTouch(View v, MotionEvent event) {
        int action = event.getAction();

        if(action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            if (!v.hasFocus())

                v.requestFocus();
        }
        // Returning false leaves the event unconsumed.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume. Broadcasts sent while paused are not delivered,
        // but their results stay in pendingResults until the next drain.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(resultReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter f = new IntentFilter();
        f.addAction("CreditCardInitializationSuccess");
        f.addAction("CreditCardInitializationError");
        f.addAction("CreditCardTransmitSuccess");
        f.addAction("CreditCardTransmitError");
        // After registering, the queue is drained at once. Results posted while the fragment was
        // paused are handled on resume without waiting for another broadcast.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(resultReceiver, new IntentFilter(f));
        registerResultListener();
        if (serviceState == IntentServiceState.NOT_STARTED) {
            CreditCardPaymentService.startCreditCardPayment(getActivity(), cityId, minutes);
            serviceState = IntentServiceState.LOADING;
        }
        updateViews();
    }

    private void registerResultListener() {
        // Each queued result is handed to handleResult, which returns true for the results it
        // acted on. updateViews then reflects any state change that handleResult made.
        pendingResults.removeResults(result -> handleResult(result));
        updateViews();
    }

    private void onBroadcastReceived(Intent intent) {
        // The intent's contents are ignored. Any of the four actions only triggers a drain,
        // because the data arrive through pendingResults.
        registerResultListener();
    }

    private void onPaymentInitialized(CreditCardPaymentInitializationParameters params) {
        // updateViews is not called here. The drain in registerResultListener calls it after
        // handleResult returns, and that is what makes the WebView visible.
        serviceState = IntentServiceState.SUCCESS;
        webView.loadUrl(params.getTopupUrl());
    }

    private void onPageSuccess() {
        serviceState = IntentServiceState.SUCCESS;
        updateViews();
        finishTopUp();
    }

    private void onPageFailed() {
        showErrorDialog();
    }

    private void onPageCancel() {
        showCancelDialog();
    }

    /**
     * Both dialogs' retry buttons call finish() on getActivity() and start no new payment here. Their close
     * buttons go through Callback.dismiss().
     */
    private void onCancelRetry(DialogInterface dialog, int which) {
        getActivity().finish();
    }

    private void onCancelClose(DialogInterface dialog, int which) {
        dismissTopUp();
    }

    private void dismissTopUp() {
        ((Callback)getActivity()).dismiss();
    }

    private void onErrorDialogClose(DialogInterface dialog, int which) {
        dismissTopUp();
    }

    private void onErrorRetry(DialogInterface dialog, int which) {
        getActivity().finish();
    }

    private void showErrorDialog() {
        // Sets LOADING so the WebView is hidden behind the progress bar while the dialog is shown.
        serviceState = IntentServiceState.LOADING;
        updateViews();
        new MaterialAlertDialogBuilder(getActivity())
                .setMessage(StringIds.topupcreditcard_activity_errordialog_text)
                .setPositiveButton(StringIds.topupcreditcard_activity_errordialog_btn_retry, (dialog, which) -> onErrorRetry(dialog, which))
                .setNegativeButton(StringIds.topupcreditcard_activity_errordialog_btn_close, (dialog, which) -> onErrorDialogClose(dialog, which))
                .create().show();
    }

    private void showCancelDialog() {
        serviceState = IntentServiceState.LOADING;
        updateViews();
        new MaterialAlertDialogBuilder(getActivity())
                .setMessage(StringIds.topupcreditcard_activity_cancel_text)
                .setPositiveButton(StringIds.topupcreditcard_activity_cancel_btn_retry, (dialog, which) -> onCancelRetry(dialog, which))
                .setNegativeButton(StringIds.topupcreditcard_activity_cancel_btn_close, (dialog, which) -> onCancelClose(dialog, which))
                .create().show();
    }

    private void updateViews() {
        // Only the four listed states change visibility; any other value leaves the views as they
        // are.
        if(serviceState.equals(IntentServiceState.NOT_STARTED)){
            progressBar.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        } else if (serviceState.equals(IntentServiceState.LOADING)) {
            progressBar.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        } else if (serviceState.equals(IntentServiceState.SUCCESS)) {
            progressBar.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        } else if (serviceState.equals(IntentServiceState.ERROR)) {
            progressBar.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Order: the cached user info is invalidated first, then the host gets result 1, then finish()
     * is called on getActivity().
     */
    private void finishTopUp() {
        UserInfoService.invalidateUserInfoCache(session);
        ((Callback)getActivity()).finishWithResult(1);
        getActivity().finish();
    }

    /**
     * Returns true when the pending result was handled here.
     */
    private boolean handleResult(PendingResultQueue.PendingResult pending) {
        if (pending.getAction().equals("CreditCardInitializationSuccess")) {
        } else if (pending.getAction().equals("CreditCardInitializationError")) {
            // The cast assumes that a result with this action is an InitErrorEvent; any other type
            // throws ClassCastException.
            CreditCardPaymentService.InitErrorEvent errorEvent = (CreditCardPaymentService.InitErrorEvent)pending;
            showInitError(errorEvent.getErrorMessage());
            return true;
        } else if (pending.getAction().equals("cc_transmit_result")) {
            // A transmit result ends the flow the same way as the success return URL.
            finishTopUp();
            return true;
        } else if (pending.getAction().equals("cc_init")) {
            // The URL is loaded before the optional alert, so the alert appears over the page that
            // is loading.
            CreditCardPaymentService.InitSuccessEvent successEvent = (CreditCardPaymentService.InitSuccessEvent)pending;
            CreditCardPaymentInitializationParameters params = successEvent.getParameters();
            onPaymentInitialized(params);
            successEvent.getStatusCode();
            if(TopUpCreditStepTwoFragment.isInTopUpWindow(
                    ((LibHandyParkenApp) getActivity().getApplication()).getSettings())){
                showIgnoreAlert();
            }
            return true;
        }

        return false;
    }

    private void showIgnoreAlert(){
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity());

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated without a parent because it becomes the dialog's content. The checkbox is kept
        // in a field so that onIgnoreConfirm can read it.
        View v = inflater.inflate(R.layout.checkbox_with_ignore, null);
        ignoreCheckBox = (CheckBox) v.findViewById(ViewIds.skip);
        builder.setView(v);

        builder.setPositiveButton(getString(StringIds.topup_alert_ok_button), (dialog,which) -> onIgnoreConfirm(dialog,which));
        builder.setMessage(StringIds.topup_alert_message_credit_could_be_modified_text);

        // The dialog cannot be cancelled, so the OK button is its only exit, and that button
        // always stores the checkbox choice.
        builder.setCancelable(false);
        builder.show();
    }

    private void onIgnoreConfirm(DialogInterface dialog, int which){
        LibHandyParkenApp app = (LibHandyParkenApp) getActivity().getApplication();
        // A checked box stores false, which turns the alert off; an unchecked box stores true.
        app.getSettings().setTopUpShouldShowAlert(!ignoreCheckBox.isChecked());
    }

    private void showInitError(String errorMessage) {
        // TextUtils.isEmpty treats null and "" alike, so both fall through to the fixed error
        // text.
        if (!TextUtils.isEmpty(errorMessage)) {
            ErrorAlert.showGenericErrorAlert(getContext(), getActivity(), errorMessage);
        } else {
            final MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(getActivity());
            // The dialog cannot be cancelled; its only button goes through onErrorDialogClose to
            // Callback.dismiss().
            dialog
                    .setCancelable(false)
                    .setMessage(RequestThrottle.dedupeMessage(
                            "TopUpCreditCardFragment",
                            getString(StringIds.topupcreditcard_activity_errordialog_text)
                    ))
                    .setPositiveButton(StringIds.topupcreditcard_activity_errordialog_btn_close, (dialogInterface, i) ->
                            onErrorDialogClose(dialogInterface, i)
                    );
            dialog.create().show();
        }
    }

    /**
     * Implemented by the object returned by getActivity(). finishTopUp passes 1 to finishWithResult, and the
     * close buttons call dismiss.
     */
    public interface Callback {
        void finishWithResult(int code);
        void dismiss();
    }

}
