/*
 * Shows a guided tour page with three parts: a switch that writes the automatic location setting,
 * a subtext whose FAQ word links to a URL from remote config, and an image that alternates between
 * two drawables. onCreateView wires these up and starts the first timer. Each timer's onFinish
 * swaps the image and starts the next timer, and onDestroyView cancels whichever timer is current.
 */
package app.peldero;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import at.galvevio.android.libhandyparken.LibHandyParkenApp;

import app.prefs.AppPreferences;
import at.galvevio.android.libhandyparken.R;
import app.res.StringIds;
import app.res.ViewIds;

/**
 * Guided tour page with the switch for automatic location updates.
 */
public class AutoLocationPageFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {

    private final static String TAG = "c";
    private ImageView imageView;
    private TextView subtextView;
    private LibHandyParkenApp app;
    private AppPreferences settings;
    private Switch autolocationSwitch;
    private CountDownTimer timer;

    // How long each image stays visible in ms: index 0 for St. Pölten, index 1 for Vienna
    long[] toggleDelays = {1500, 4000};


    /**
     * Passes the slide name through the arguments bundle, which Android restores when it recreates
     * the fragment.
     */
    public static AutoLocationPageFragment newInstance(String slidename) {
        AutoLocationPageFragment autoLocationFragment = new AutoLocationPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("slidename", slidename);
        autoLocationFragment.setArguments(bundle);
        return autoLocationFragment;
    }


    /**
     * Sets the content layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_guided_tour_page_autolocation, container, false);

        // The hosting activity's application must be a LibHandyParkenApp, or this cast fails.
        app = (LibHandyParkenApp) getActivity().getApplication();
        settings = app.getSettings();

        autolocationSwitch = rootView.findViewById(ViewIds.guided_tour_page_autolocation_switch);
        autolocationSwitch.setOnCheckedChangeListener(this);
        // The setting is forced off every time the view is created; the switch is not set here, so
        // its initial state comes from the layout.
        settings.setAutoLocationEnabled(false);

        imageView = rootView.findViewById(ViewIds.guided_tour_page_autolocation_imageview);
        // The tag records which drawable is showing, and onFinish reads it to pick the next image;
        // it starts on the St. Pölten drawable to match delay index 0.
        imageView.setTag(R.drawable.hp_stpoelten);

        subtextView = rootView.findViewById(ViewIds.guided_tour_page_autolocation_subtext);
        String subtext = getString(StringIds.fragment_guided_tour_autolocation_subtext);
        SpannableString ss2 = new SpannableString(subtext);
        URLSpan faqUrlSpan = new URLSpan(app.getRemoteConfig().getString("apps_peldero_standortaktualisierung_faq_url"));
        // The text resource must contain FAQ; the link covers its last occurrence, the three
        // characters from idx.
        int idx = subtext.lastIndexOf("FAQ");
        ss2.setSpan(faqUrlSpan, idx, idx + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        subtextView.setText(ss2);
        subtextView.setMovementMethod(LinkMovementMethod.getInstance());

        scheduleImageSwap(0);

        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each onFinish replaces the timer field before its successor runs, so cancelling the
        // field stops the chain that is live now.
        timer.cancel();
    }


    public void scheduleImageSwap(final int imageIndex) {
        // The delay matches the image now shown: index 0 waits 1500 ms, then the Vienna image
        // appears and index 1 waits 4000 ms, and so on; the 500 ms tick interval has no effect.
        timer = new CountDownTimer(toggleDelays[imageIndex], 500) {
            public void onTick(long millisUntilFinished) {
                // not used
            }

            /**
             * Alternately switches the displayed image between Vienna and St.Pölten.
             */
            public void onFinish() {
                int newImageIndex;
                if ((Integer) imageView.getTag() == R.drawable.hp_wien) {
                    imageView.setImageResource(R.drawable.hp_stpoelten);
                    imageView.setTag(R.drawable.hp_stpoelten);
                    newImageIndex = 0;
                } else {
                    imageView.setImageResource(R.drawable.hp_wien);
                    imageView.setTag(R.drawable.hp_wien);
                    newImageIndex = 1;
                }
                scheduleImageSwap(newImageIndex);
            }
        }.start();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == autolocationSwitch) {
            settings.setAutoLocationEnabled(isChecked);
        }
    }
}
