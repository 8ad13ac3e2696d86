/*
 * Runs the first step of topping up credit. The user pages through top-up amounts, picks a payment
 * method from a spinner, and presses submit; the chosen value's duration and payment option then
 * go to the host activity. onCreate builds the payment-method list and restores the last used
 * position. onCreateView wires the views, and onResume loads the amounts for the CITY_ID_VIENNA
 * city and the user's balance from the persistence provider. Page changes, arrow taps and resume
 * all end in setTopUpValueSelected, which refreshes the price bubble and dims the arrows at the
 * ends.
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
import at.galvevio.android.libhandyparken.R;
import at.galvevio.android.libhandyparken.adapters.TopUpValuePagerAdapter;
import at.galvevio.android.libhandyparken.configuration.Config;
import at.galvevio.android.libhandyparken.entities.PaymentMethod;
import at.galvevio.android.libhandyparken.entities.TopUpValue;
import at.galvevio.android.libhandyparken.entities.UserInfo;
import at.galvevio.android.libhandyparken.exception.EntityException;
import at.galvevio.android.libhandyparken.service.PersistenceProvider;
import at.galvevio.android.libhandyparken.uielement.TogglingViewPager;
import at.galvevio.android.libhandyparken.utils.ErrorDialogHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

/**
 * Registers itself as the page-change listener of its own value pager and as the click listener of
 * the submit button and both arrow views, so one onClick serves all three.
 */
public class TopUpCreditFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private static final String TAG = "TopUpCreditFragment";

    public interface TopUpCreditFragmentEmbedder {
        boolean isVerticalScrollingEnabled();

        /**
         * Called from launchStepTwo with the selected value's duration in minutes and the payment
         * option of the spinner's selected entry.
         */
        void launchTopUpCreditStepTwoActivity(int minutes, PaymentMethod.Option paymentMethod);
    }

    private LibHandyParkenApp app;
    private PersistenceProvider pp;
    private Config config;

    private PaymentMethodAdapter adapter;
    private TopUpValuePagerAdapter valuePagerAdapter;

    private TextView priceBubble;
    private Button btnSubmit;
    private Spinner paymentMethodSelector;
    private ImageButton paymentMethodSelectorIndicator;
    private ImageView valueSelectorPrev;
    private ImageView valueSelectorNext;
    private ViewGroup valueSelectorContainer;
    private TogglingViewPager valueSelectorPager;
    private TextView tvCurrentCredit;

    /**
     * Spinner position to preselect: read from config in onCreate, possibly reset to 0 there, and
     * applied in onCreateView.
     */
    private int selectedPaymentMethodIndex;

    /**
     * Takes no arguments; everything the fragment needs is pulled from the application object in
     * onCreate.
     */
    public static TopUpCreditFragment createInstance() {
        TopUpCreditFragment fragment = new TopUpCreditFragment();
        return fragment;
    }

    /**
     * Feeds the payment-method spinner: a compact row for the closed spinner and a larger row with
     * an enabled or inactive icon for the dropdown.
     */
    private static class PaymentMethodAdapter extends BaseAdapter {

        private List<PaymentMethod> paymentMethods;
        private LayoutInflater inflater;
        private Context context;

        public PaymentMethodAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
        }

        public void setPaymentMethods(List<PaymentMethod> paymentMethods) {
            this.paymentMethods = paymentMethods;
        }

        @Override
        public int getCount() {
            // Reports zero items until setPaymentMethods has been given a non-null list, so the
            // spinner can be attached before data exists.
            return paymentMethods == null ? 0 : paymentMethods.size();
        }

        @Override
        public PaymentMethod getItem(int position) {
            return paymentMethods.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            // Uses the entry's own flag, so the spinner dropdown does not let the user pick a
            // disabled method.
            return getItem(position).isEnabled;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewGroup group = (ViewGroup) inflater.inflate(R.layout.spinner_paymentmethod_item, parent, false);

            ImageView icon = (ImageView) group.findViewById(R.id.pmi_icon);
            TextView text = (TextView) group.findViewById(R.id.pmi_name);

            PaymentMethod pm = getItem(position);

            // For the PAYBOX option the closed spinner shows only the icon, with empty text; every
            // other option shows its description string.
            if (pm.paymentMethod.equals(PaymentMethod.Option.PAYBOX)) {
                text.setText("");
            }
            else {
                text.setText(pm.descriptionResId);
            }

            icon.setImageResource(pm.smallIconResId);

            return group;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            ViewGroup group = (ViewGroup) inflater.inflate(R.layout.spinner_paymentmethod_item_dropdown, parent, false);

            ImageView icon = (ImageView) group.findViewById(R.id.pmi_icon);
            ImageButton iconLock = (ImageButton) group.findViewById(R.id.pmi_lock);
            TextView text = (TextView) group.findViewById(R.id.pmi_text);

            PaymentMethod pm = getItem(position);
            // Disabled entries get the inactive icon and a visible lock button; enabled ones get
            // the normal icon with the lock hidden.
            icon.setImageResource(pm.isEnabled ? pm.bigIconResId : pm.bigInactiveIconResId);
            icon.setContentDescription(context.getResources().getString(pm.descriptionResId));
            iconLock.setVisibility(pm.isEnabled ? View.GONE : View.VISIBLE);
            text.setText(pm.descriptionResId);

            iconLock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            return group;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needs the fragment to be attached, since it reads the application through getActivity().
        app = (LibHandyParkenApp) getActivity().getApplication();
        pp = app.getPersistenceProvider();
        config = app.getConfiguration();

        valuePagerAdapter = new TopUpValuePagerAdapter(getActivity());

        setHasOptionsMenu(true);
        // Retained across configuration changes, so the adapters and the selected index survive an
        // activity restart.
        setRetainInstance(true);

        selectedPaymentMethodIndex = config.getLastUsedPaymentMethodIndex();

        boolean ccTopUpFree = app.isCCTopUpFree();
        // Credit card is enabled only when the app reports credit-card top-up as free; the flag is
        // set on the shared CREDITCARD entry before the list is copied.
        PaymentMethod.CREDITCARD.setEnabled(ccTopUpFree);

        // Copies the app's list into a new list owned by this adapter.
        List<PaymentMethod> paymentMethods = new ArrayList<PaymentMethod>();
        paymentMethods.addAll(app.getPaymentMethods());

        adapter = new PaymentMethodAdapter(getActivity());
        adapter.setPaymentMethods(paymentMethods);

        // If the remembered position points at the credit-card entry, the selection falls back to
        // position 0.
        if(adapter.getItem(selectedPaymentMethodIndex) == PaymentMethod.CREDITCARD) {
            selectedPaymentMethodIndex = 0;
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        app.getAnalytics().setScreen("Aufladen", GA.TrackerName.LOCAL_TRACKER);

        View rootView = inflater.inflate(R.layout.fragment_topupcredit, container, false);

        btnSubmit = (Button) rootView.findViewById(R.id.topup_step1_submit);
        btnSubmit.setOnClickListener(this);
        valueSelectorPager = (TogglingViewPager) rootView.findViewById(R.id.topup_value_selector);
        valueSelectorPager.setAdapter(valuePagerAdapter);
        valueSelectorPager.setOnPageChangeListener(this);

        tvCurrentCredit = (TextView) rootView.findViewById(R.id.topup_current_credit_value);

        valueSelectorContainer = (ViewGroup) rootView.findViewById(R.id.topup_value_selector_container);
        valueSelectorPrev = (ImageView) rootView.findViewById(R.id.topup_value_selector_prev);
        valueSelectorNext = (ImageView) rootView.findViewById(R.id.topup_value_selector_next);
        valueSelectorPrev.setOnClickListener(this);
        valueSelectorNext.setOnClickListener(this);

        priceBubble =  (TextView) rootView.findViewById(R.id.topup_pricebubble);

        paymentMethodSelector = (Spinner) rootView.findViewById(R.id.topup_payment_method_selector);

        paymentMethodSelector.setAdapter(adapter);

        paymentMethodSelectorIndicator = (ImageButton) rootView.findViewById(R.id.topup_payment_method_selector_indicator);

        // Applies the restored position after the adapter is attached, because the spinner can
        // only select an item its adapter holds.
        paymentMethodSelector.setSelection(selectedPaymentMethodIndex);

        // Tapping the indicator arrow opens the spinner as if the spinner itself were tapped.
        paymentMethodSelectorIndicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paymentMethodSelector.performClick();
            }
        });

        return rootView;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
        // NOP
    }

    @Override
    public void onPageSelected(int i) {
        // Fired when the user swipes and also after the arrow buttons call setCurrentItem, so both
        // paths refresh the bubble and the arrows.
        setTopUpValueSelected(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        // NOP
    }

    @Override
    public void onClick(View v) {
        // Dispatches by identity against the stored view references; any other view is ignored.
        if(v == btnSubmit) {
            launchStepTwo();
        }
        else if(v == valueSelectorPrev) {
            scrollValuePagerPrev();
        }
        else if(v == valueSelectorNext) {
            scrollValuePagerNext();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        app.getAnalytics().setScreen("Aufladen", GA.TrackerName.LOCAL_TRACKER);

        try {
            // The provider is opened before the city and user-info loads that follow.
            pp.open();
            TopUpValue[] values = pp.loadCityById(HPIPConstants.CITY_ID_VIENNA, app.getFeatureManager().isTestUser()).getTopUpValues();

            if(values != null && values.length > 0) {
                valuePagerAdapter.setValues(values);
                valuePagerAdapter.notifyDataSetChanged();
                // The pager does not report its initial page through onPageSelected, so the
                // current item is applied by hand after the values change.
                setTopUpValueSelected(valueSelectorPager.getCurrentItem());
                valueSelectorContainer.setVisibility(View.VISIBLE);
            }
            else {
                // No top-up values available
                setTopUpValueSelected(-1);
                // Without values the container is hidden and the activity closes with a short
                // error toast; -1 above makes setTopUpValueSelected return without touching the
                // views.
                valueSelectorContainer.setVisibility(View.INVISIBLE);
                getActivity().finish();
                Toast.makeText(getActivity(), R.string.topup_error_catchall, Toast.LENGTH_SHORT).show();
            }

            // Display a disclaimer dialog
            if(config.isTopUpViennaDisclaimerEnabled()) {
                // The flag is cleared before the dialog is shown, so the disclaimer appears on the
                // first resume where it is enabled and not again.
                config.setTopUpViennaDisclaimerDialogDisabled();
                ErrorDialogHelper.create(getActivity(), 0, R.string.topup_vienna_disclaimer, R.string.topup_vienna_disclaimer_btndismiss).show();
            }

            // Additionally load the current user info
            UserInfo userInfo = pp.loadUserInfo();
            String noAvail = (String) getString(R.string.topup_balance_notavailable);

            // Both a missing user info and a missing private account fall back to the "not
            // available" text.
            if(userInfo == null) {
                tvCurrentCredit.setText(Html.fromHtml(noAvail));
            }
            else {
                UserInfo.Account account = userInfo.getPrivateAccount();

                if(account == null) {
                    tvCurrentCredit.setText(Html.fromHtml(noAvail));
                }
                else {
                    // Minutes are split into hours and remainder, and cents become euros; for
                    // example 135 minutes and 1250 cents give 2, 15 and 12.5 as format arguments.
                    String textRemaining = getString(R.string.topup_balance,
                            account.getRemainingMinutes() / 60L, account.getRemainingMinutes() % 60L,
                            (float) account.getRemainingEuroCents() / 100.0f);
                    tvCurrentCredit.setText(Html.fromHtml(textRemaining));
                }
            }
        }
        catch(EntityException ex) {
            // A failure to decode the stored city config logs the error, shows a long toast and
            // closes the activity; the JSON case below is handled the same way.
            Log.e(TAG, "An error occured while decoding the stored city config", ex);
            Toast.makeText(getActivity(), R.string.error_entity, Toast.LENGTH_LONG).show();
            getActivity().finish();
        }
        catch(JSONException ex) {
            Log.e(TAG, "An error occured while decoding the stored city config", ex);
            Toast.makeText(getActivity(), R.string.error_entity, Toast.LENGTH_LONG).show();
            getActivity().finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    protected void setTopUpValueSelected(int index) {
        // Do not update if the index is invalid
        if(index == -1 || valuePagerAdapter.getItem(index) == null) {
            return;
        }

        // Reached only with an index the adapter has an item for.
        TopUpValue topUpValue = valuePagerAdapter.getItem(index);
        // Price in cents is divided by 100.0 for the format; 500 cents becomes 5.0.
        priceBubble.setText(getString(R.string.topup_pricebubble, topUpValue.getPriceInEuroCents() / 100.0));
        priceBubble.setContentDescription("Kosten f\u00fcr die Aufladung: " + priceBubble.getText());

        // Dim the navigation buttons at either end

        boolean prevVisible = index != 0;
        // The prev arrow is dimmed on the first page and the next arrow on the last; with 4 values
        // and index 3, next gets alpha 0.3 and prev stays at 1.0.
        boolean nextVisible = index < valuePagerAdapter.getCount() - 1;

        valueSelectorPrev.setAlpha(prevVisible ? 1.0f : 0.3f);
        valueSelectorNext.setAlpha(nextVisible ? 1.0f : 0.3f);
    }

    protected void scrollValuePagerPrev() {
        final int p = valueSelectorPager.getCurrentItem();
        // Stays put on the first page; otherwise it moves one page back with animation, which then
        // triggers onPageSelected.
        if(p > 0) {
            valueSelectorPager.setCurrentItem(p - 1, true);
        }
    }

    protected void scrollValuePagerNext() {
        final int p = valueSelectorPager.getCurrentItem();
        // Stays put on the last page, so the arrow cannot move past the adapter's end.
        if(p < (valuePagerAdapter.getCount() - 1)) {
            valueSelectorPager.setCurrentItem(p + 1, true);
        }
    }

    /**
     * Reads the pager's current value and the spinner's selected method, saves the spinner
     * position, sends two analytics events, then casts the host activity to
     * TopUpCreditFragmentEmbedder, which throws ClassCastException if the activity does not
     * implement it.
     */
    private void launchStepTwo() {
        final int i = valueSelectorPager.getCurrentItem();
        final TopUpValue value = valuePagerAdapter.getItem(i);
        final PaymentMethod pm = (PaymentMethod) paymentMethodSelector.getSelectedItem();
        final PaymentMethod.Option method = pm.paymentMethod;

        // Saving the position lets the next onCreate preselect the same method.
        config.setLastUsedPaymentMethodIndex(paymentMethodSelector.getSelectedItemPosition());

        String gaMethod = "Zahlungsform";
        String gaValue;

        // The method label stays at its generic default for any option other than PAYBOX or
        // CREDITCARD.
        if(method == PaymentMethod.Option.PAYBOX) {
            gaMethod = "PayBox";
        }
        else if(method == PaymentMethod.Option.CREDITCARD) {
            gaMethod = "Kreditkarte";
        }

        if(value.getPriceInEuroCents() != 0) {
            // Locale.GERMAN puts a comma before the decimals, so 250 cents yields "€ 2,50"; a
            // price of 0 is logged as the fixed "kostenlos" label instead.
            gaValue = String.format(Locale.GERMAN, "\u20ac %.2f", (float) value.getPriceInEuroCents() / 100.0f);
        }
        else {
            gaValue = "kostenlos";
        }

        // Both events go to the local tracker under the same category, one for the payment method
        // and one for the amount.
        app.getAnalytics().sendTrackerEvent(GA.createEvent("Guthaben", "Bezahlform auswählen", gaMethod),
                GA.TrackerName.LOCAL_TRACKER);
        app.getAnalytics().sendTrackerEvent(GA.createEvent("Guthaben", "Aufladebetrag auswählen", gaValue),
                GA.TrackerName.LOCAL_TRACKER);

        ((TopUpCreditFragmentEmbedder) getActivity()).launchTopUpCreditStepTwoActivity(value.getDurationInMinutes(), method);

    }
}
