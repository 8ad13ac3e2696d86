/*
 * Shows a guided-tour page where a switch controls automatic location. It also shows a subtext
 * whose FAQ word links to a URL taken from Firebase Remote Config, and an image that alternates
 * between two drawables. Creating the view resets the auto-location setting in the shared Config
 * to false, and from then on onCheckedChanged writes the switch state into it. The image flip is a
 * chain of CountDownTimers: each onFinish swaps the drawable and starts the next timer, and
 * onDestroyView cancels whichever one is pending. The ImageView's tag holds the resource id of the
 * drawable on screen, and onFinish uses it to pick the next one.
 */
package at.galvevio.android.libhandyparken.fragments.guide;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.R;
import at.galvevio.android.libhandyparken.configuration.Config;

public class PeldeRoPageAutolocationFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {
    private final static String TAG = "PeldeRoPageAutolocationFragment";

    private static final String FAQ_LINK_TEXT = "FAQ";

    private Switch toggleAutolocation;

    private ImageView imageView;

    private Config config;
    private LibHandyParkenApp app;

    private TextView subTextView;

    private CountDownTimer animationCountDownTimer;
    /**
     * Timer lengths in milliseconds, indexed by createAnimationTimer's argument. Index 0 (1500 ms)
     * runs while hp_stpoelten is shown and index 1 (4000 ms) while hp_wien is shown.
     */
    long timerDurations[] = {1500L, 4000L};

    public PeldeRoPageAutolocationFragment() {
    }

    public static PeldeRoPageAutolocationFragment newInstance(String slidename) {
        PeldeRoPageAutolocationFragment f = new PeldeRoPageAutolocationFragment();
        Bundle args = new Bundle();
        args.putString("slidename", slidename);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_guided_tour_page_autolocation, container, false);
        app = (LibHandyParkenApp)getActivity().getApplication();
        config = app.getConfiguration();

        toggleAutolocation = (Switch) rootView.findViewById(R.id.guided_tour_page_autolocation_switch);
        toggleAutolocation.setOnCheckedChangeListener(this);
        // Resets the stored setting every time the view is created, so it starts off whatever its
        // earlier value was; only a later toggle turns it on.
        config.setAutoLocationEnabled(false);

        imageView = rootView.findViewById(R.id.guided_tour_page_autolocation_imageview);
        // The tag records which drawable is showing, and onFinish compares against it, so it must
        // be set before the first timer fires.
        imageView.setTag(R.drawable.hp_stpoelten);

        subTextView = rootView.findViewById(R.id.guided_tour_page_autolocation_subtext);
        String autolocationSubtext = this.getString(R.string.fragment_guided_tour_autolocation_subtext);
        SpannableString subText = new SpannableString(autolocationSubtext);

        URLSpan spanPrivacy = new URLSpan(app.getFirebaseRemoteConfig().getString("apps_peldero_standortaktualisierung_faq_url"));
        // Links only the last occurrence of FAQ_LINK_TEXT in the localized string, and the end is
        // exclusive: a match starting at 20 gives the span 20 to 23, covering the three letters.
        int faqIndexStart = autolocationSubtext.lastIndexOf(FAQ_LINK_TEXT);
        int faqIndexEnd = faqIndexStart + FAQ_LINK_TEXT.length();
        subText.setSpan(spanPrivacy, faqIndexStart, faqIndexEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        subTextView.setText(subText);
        // Without LinkMovementMethod the URLSpan would be drawn as a link, but tapping it would do
        // nothing.
        subTextView.setMovementMethod(LinkMovementMethod.getInstance());

        // Starts the chain at index 0, so the initial hp_stpoelten image stays 1500 ms before the
        // first swap.
        createAnimationTimer(0);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.v(TAG, "onDestoryView called");
        // Stops the pending timer; otherwise its onFinish would keep updating imageView and
        // scheduling new timers after the view is gone.
        animationCountDownTimer.cancel();
    }

    /**
     * Starts a one-shot timer lasting timerDurations[i], so i must be 0 or 1. onTick is empty, so
     * the 500 ms interval has no effect. Each onFinish replaces animationCountDownTimer with a
     * fresh timer, which keeps the field pointing at the pending one.
     */
    public void createAnimationTimer(final int i) {
        animationCountDownTimer = new CountDownTimer(timerDurations[i], 500) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                int j;
                // Unboxes the tag set in onCreateView and compares it with the drawable id; any
                // tag other than hp_wien leads to showing hp_wien next.
                if ((Integer) imageView.getTag() == R.drawable.hp_wien) {
                    imageView.setImageResource(R.drawable.hp_stpoelten);
                    imageView.setTag(R.drawable.hp_stpoelten);
                    Log.v(TAG, "Image changed to st-poelten");
                    j = 0;
                }
                else {
                    imageView.setImageResource(R.drawable.hp_wien);
                    imageView.setTag(R.drawable.hp_wien);
                    Log.v(TAG, "Image changed to wien");
                    j = 1;
                }

                createAnimationTimer(j);
            }
        }.start();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (compoundButton == toggleAutolocation) {
            // Writes straight through to Config, so the setting changes the moment the switch
            // flips.
            config.setAutoLocationEnabled(b);
        }
    }
}
