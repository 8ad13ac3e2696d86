/*
 * First step of a top-up: the user picks an amount in a pager and a payment method in a spinner,
 * and the choice is sent to the host's Listener. onCreate prepares the payment list and turns
 * credit card off when auto refresh is off. onCreateView wires the views. Each onResume reloads
 * the amounts and the balance from TicketDatabase. The activity is finished when there are no
 * amounts or the stored city config cannot be decoded.
 */
package at.galvevio.android.libhandyparken.fragments.topupcredit;

import android.content.Context;
import at.galvevio.android.libhandyparken.configuration.HPIPConstants;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import at.galvevio.android.libhandyparken.GA;
import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.entities.PaymentMethod;
import at.galvevio.android.libhandyparken.entities.TopUpValue;
import at.galvevio.android.libhandyparken.entities.UserInfo;
import at.galvevio.android.libhandyparken.exception.EntityException;
import at.galvevio.android.libhandyparken.uielement.TogglingViewPager;
import at.galvevio.android.libhandyparken.utils.DialogUtils;

import app.adapters.TopUpValuePagerAdapter;
import app.database.TicketDatabase;
import app.prefs.AppPreferences;
import at.galvevio.android.libhandyparken.R;
import app.res.StringIds;
import app.res.ViewIds;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

/**
 * First top-up step: pick an amount in the pager and a payment method in the spinner, then pass
 * the amount's duration in minutes and the chosen option to the host's Listener, which getActivity() must
 * implement.
 */
public class TopUpFragment
        extends Fragment
        implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Log tag used by both error handlers in onResume.
     */
    private static final String TAG = "n";

    private TogglingViewPager valueSelector;
    private TextView priceBubble;
    private ImageView prevButton;
    private ImageView nextButton;
    private ImageButton indicatorButton;
    private TopUpValuePagerAdapter valueAdapter;
    private PaymentMethodAdapter paymentAdapter;
    private Button submitButton;
    private LibHandyParkenApp app;
    private TicketDatabase topUpService;
    private AppPreferences preferences;
    private Spinner paymentMethodSpinner;
    private TextView currentCreditView;
    private ViewGroup valueSelectorContainer;
    /**
     * Index into paymentAdapter. It is taken from the last used method in onCreate and applied to
     * the spinner in onCreateView.
     */
    private int selectedPosition;

    public static TopUpFragment newInstance() {
        return new TopUpFragment();
    }

    private void submitSelection() {
        // The current pager position is used as the index into valueAdapter; the minutes sent on
        // come from value.getDurationInMinutes().
        int countInMinutes = valueSelector.getCurrentItem();
        TopUpValue value = valueAdapter.getValue(countInMinutes);
        PaymentMethod.Option paymentMethod = ((PaymentMethod) paymentMethodSpinner.getSelectedItem()).paymentMethod;

        // The stored spinner position is what onCreate reads back the next time the fragment is
        // created.
        preferences.setLastUsedPaymentMethod(paymentMethodSpinner.getSelectedItemPosition());

        // Label for analytics only: PAYBOX and CREDITCARD have their own labels, and every other
        // option gets the generic one.
        String paymentMethodString = paymentMethod == PaymentMethod.Option.PAYBOX
                ? "PayBox"
                : paymentMethod == PaymentMethod.Option.CREDITCARD
                ? "Kreditkarte"
                : "Zahlungsform";

        // The German locale uses a decimal comma, so 1250 cents gives "€ 12,50"; a price of 0
        // gives "kostenlos".
        String amountString = value.getPriceInEuroCents() != 0
                ? String.format(Locale.GERMAN, "€ %.2f", value.getPriceInEuroCents() / 100f)
                : "kostenlos";


        // Both analytics events are sent before the host is called, since the host may leave this
        // screen.
        app.getAnalytics().sendEvent(
                GA.createEventWithLabel("Guthaben", "Bezahlform auswählen", paymentMethodString),
                GA.TrackerName.LOCAL_TRACKER
        );
        app.getAnalytics().sendEvent(
                GA.createEventWithLabel("Guthaben", "Aufladebetrag auswählen", amountString),
                GA.TrackerName.LOCAL_TRACKER
        );
        ((Listener)getActivity()).onTopUpRequested(
                value.getDurationInMinutes(),
                paymentMethod
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (LibHandyParkenApp) getActivity().getApplication();
        this.topUpService = app.getDatabase();
        preferences = app.getSettings();
        valueAdapter = new TopUpValuePagerAdapter(getActivity());
        setHasOptionsMenu(true);
        // A retained instance keeps the adapters and selectedPosition across configuration
        // changes.
        setRetainInstance(true);
        selectedPosition = preferences.getLastUsedPaymentMethod();
        //CreditCard inactive, if no autoRefresh is enabled
        boolean autoRefreshEnabled = app.isAutoRefreshEnabled();
        // CREDITCARD is a static PaymentMethod, so this flag is seen by everyone who uses it,
        // including the adapter's isEnabled and getDropDownView.
        PaymentMethod.CREDITCARD.setEnabled(autoRefreshEnabled);

        List<PaymentMethod> paymentMethods = new ArrayList<>();
        // The adapter gets its own list holding the same PaymentMethod objects as
        // app.getPaymentMethods().
        paymentMethods.addAll(app.getPaymentMethods());
        paymentAdapter = new PaymentMethodAdapter(getActivity());
        paymentAdapter.setItems(paymentMethods);
        // A saved position pointing at credit card falls back to index 0 when credit card is
        // disabled.
        if(paymentAdapter.getItem(selectedPosition) == PaymentMethod.CREDITCARD && !autoRefreshEnabled){
            selectedPosition = 0;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        app.getAnalytics().setScreenName("Aufladen", GA.TrackerName.LOCAL_TRACKER);
        View context = inflater.inflate(R.layout.fragment_topupcredit, container, false);
        ViewGroup vg = (ViewGroup) context;

        submitButton = (Button) vg.findViewById(ViewIds.topup_step1_submit);
        submitButton.setOnClickListener(this);
        valueSelector = (TogglingViewPager) vg.findViewById(ViewIds.topup_value_selector);
        valueSelector.setAdapter(valueAdapter);
        // Every page change calls onPageSelected, which refreshes the price bubble and the arrows
        // through showValue.
        valueSelector.setOnPageChangeListener(this);
        currentCreditView = (TextView) vg.findViewById(ViewIds.topup_current_credit_value);
        valueSelectorContainer = (ViewGroup) vg.findViewById(ViewIds.topup_value_selector_container);
        prevButton = (ImageView) vg.findViewById(ViewIds.topup_value_selector_prev);
        nextButton = (ImageView) vg.findViewById(ViewIds.topup_value_selector_next);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        priceBubble = (TextView) vg.findViewById(ViewIds.topup_pricebubble);

        paymentMethodSpinner = (Spinner) vg.findViewById(ViewIds.topup_payment_method_selector);
        paymentMethodSpinner.setAdapter(paymentAdapter);
        indicatorButton = (ImageButton) vg.findViewById(ViewIds.topup_payment_method_selector_indicator);
        // Has to come after setAdapter to take effect. The position comes from onCreate.
        paymentMethodSpinner.setSelection(selectedPosition);
        indicatorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the indicator opens the spinner's dropdown as if the spinner itself were
                // tapped.
                paymentMethodSpinner.performClick();
            }
        });
        return vg;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        app.getAnalytics().setScreenName("Aufladen", GA.TrackerName.LOCAL_TRACKER);
        try {
            // The database is opened before each read. The amounts always come from the Vienna
            // city entry, filtered by the test-user flag.
            topUpService.open();
            TopUpValue[] vals = topUpService.getCity(
                    HPIPConstants.CITY_ID_VIENNA,
                    app.getFeatureManager().isTestUser()
            ).getTopUpValues();
            // Null or empty values: showValue(-1) does nothing, the selector is hidden, finish()
            // is called on getActivity(), and a toast is shown.
            if (vals != null && vals.length > 0) {
                valueAdapter.setValues(vals);
                valueAdapter.notifyDataSetChanged();
                // Called explicitly because setting the values does not fire onPageSelected for
                // the page already shown.
                showValue(valueSelector.getCurrentItem());
                valueSelectorContainer.setVisibility(View.VISIBLE);
            } else {
                showValue(-1);
                valueSelectorContainer.setVisibility(View.INVISIBLE);
                getActivity().finish();
                // The toast uses the activity, which is still a valid context right after finish()
                // is called.
                Toast.makeText(getActivity(), StringIds.topup_error_catchall, Toast.LENGTH_SHORT).show();
            }

            if (preferences.isTopUpValueDisclaimerShown()) {
                // The flag is cleared before the dialog is shown, so the disclaimer appears on one
                // resume only.
                preferences.hideTopUpValueDisclaimer();
                DialogUtils
                        .buildErrorDialog(
                                getActivity(),
                                0,
                                StringIds.topup_vienna_disclaimer,
                                StringIds.topup_vienna_disclaimer_btndismiss
                        ).show();
            }

            UserInfo uInfo = topUpService.getUserInfo();
            // Shown when there is no stored user info or no private account.
            String format = getString(StringIds.topup_balance_notavailable);
            if (uInfo == null) {
                currentCreditView.setText(Html.fromHtml(format));
            } else {
                UserInfo.Account account = uInfo.getPrivateAccount();
                if (null == account) {
                    currentCreditView.setText(Html.fromHtml(format));
                } else {
                    // Remaining minutes are split into hours and minutes, and cents are converted
                    // to euros: 135 minutes and 250 cents give 2, 15 and 2.5.
                    String currentCreditViewText = getString(StringIds.topup_balance, account.getRemainingMinutes() / 60,
                            account.getRemainingMinutes() % 60, (account.getRemainingEuroCents() / 100f));
                    currentCreditView.setText(Html.fromHtml(currentCreditViewText));
                }
            }
        } catch (EntityException e) {
            // Both exceptions are handled the same way: log, show a long toast, finish the
            // activity.
            Log.e(TAG, "An error occured while decoding the stored city config", e);
            Toast.makeText(getActivity(), StringIds.error_entity, Toast.LENGTH_LONG).show();
            getActivity().finish();
        } catch (JSONException e) {
            Log.e(TAG, "An error occured while decoding the stored city config", e);
            Toast.makeText(getActivity(), StringIds.error_entity, Toast.LENGTH_LONG).show();
            getActivity().finish();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Stops at the last page. The animated page change reaches showValue through onPageSelected.
     */
    protected void selectNextValue() {
        int pos = valueSelector.getCurrentItem();
        if (pos < valueAdapter.getCount() - 1) {
            valueSelector.setCurrentItem(pos + 1, true);
        }
    }

    /**
     * Stops at the first page, so position never goes below 0.
     */
    protected void selectPreviousValue() {
        int pos = valueSelector.getCurrentItem();
        if (pos > 0) {
            valueSelector.setCurrentItem(pos - 1, true);
        }
    }

    /**
     * Position -1 or a missing value leaves the bubble and arrows unchanged. With three values,
     * position 0 dims the previous arrow to 0.3 and position 2 dims the next arrow.
     */
    protected void showValue(int position) {
        if (position!=-1 && valueAdapter.getValue(position) != null) {
            priceBubble.setText(
                    getString(StringIds.topup_pricebubble, valueAdapter.getValue(position).getPriceInEuroCents() / 100d)
            );
            priceBubble.setContentDescription("Kosten für die Aufladung: " + priceBubble.getText());
            int max = valueAdapter.getCount() - 1;
            boolean isPrevEnabled = position != 0;
            boolean isNextEnabled = position < max;
            prevButton.setAlpha(isPrevEnabled ? 1.0f : 0.3f);
            nextButton.setAlpha(isNextEnabled ? 1.0f : 0.3f);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        if (v == submitButton) {
            submitSelection();
        } else if (v == prevButton) {
            selectPreviousValue();
        } else if (v == nextButton) {
            selectNextValue();
        }
    }

    @Override
    public void onPageSelected(int position) {
        showValue(position);
    }

    /**
     * Holds a raw list that getItem casts to PaymentMethod; a null list gives a count of 0.
     */
    private static class PaymentMethodAdapter extends BaseAdapter {

        private List items;
        private LayoutInflater inflater;
        private Context context;

        public PaymentMethodAdapter(Context c) {
            inflater = LayoutInflater.from(c);
            context = c;
        }

        @Override
        public PaymentMethod getItem(int position) {
            return (PaymentMethod) items.get(position);
        }

        public void setItems(List items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            // Rows that return false cannot be picked in the dropdown, which is how a disabled
            // credit card is kept from being selected.
            return getItem(position).isEnabled;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewGroup vg = (ViewGroup) inflater.inflate(R.layout.spinner_paymentmethod_item, parent, false);
            ImageView icon = (ImageView) vg.findViewById(ViewIds.pmi_icon);
            TextView text = (TextView) vg.findViewById(ViewIds.pmi_name);

            PaymentMethod pm = getItem(position);
            // PAYBOX shows only its icon in the closed spinner; every other method also shows its
            // description.
            if(pm.paymentMethod.equals(PaymentMethod.Option.PAYBOX)) {
                text.setText("");
            } else {
                text.setText(pm.descriptionResId);
            }
            icon.setImageResource(pm.smallIconResId);
            return vg;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            ViewGroup vg = (ViewGroup) inflater.inflate(
                    R.layout.spinner_paymentmethod_item_dropdown,
                    parent,
                    false
            );

            ImageView icon = (ImageView) vg.findViewById(ViewIds.pmi_icon);
            ImageButton lock = (ImageButton) vg.findViewById(ViewIds.pmi_lock);
            TextView text = (TextView) vg.findViewById(ViewIds.pmi_text);

            PaymentMethod pm = getItem(position);
            // A disabled method shows its inactive icon and the lock; an enabled one shows its
            // normal big icon and no lock.
            icon.setImageResource(pm.isEnabled ? pm.bigIconResId : pm.bigInactiveIconResId);
            icon.setContentDescription(context.getResources().getString(pm.descriptionResId));
            lock.setVisibility(pm.isEnabled ? View.GONE : View.VISIBLE);
            text.setText(pm.descriptionResId);
            lock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            return vg;
        }
    }

    /**
     * Must be implemented by the activity, because submitSelection casts getActivity() to it.
     */
    public interface Listener {
        void onTopUpRequested(int durationInMinutes, PaymentMethod.Option paymentOption);
    }
}
