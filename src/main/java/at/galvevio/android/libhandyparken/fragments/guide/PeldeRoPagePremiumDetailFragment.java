/*
 * Builds a guided-tour page whose third text paragraph gets two spans: a link on the last
 * occurrence of LINK_TEXT and bold styling on the first occurrence of BOLD_TEXT. Both positions
 * are searched for in the localized string resource, so the constants have to match its wording
 * exactly.
 */
package at.galvevio.android.libhandyparken.fragments.guide;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import at.galvevio.android.libhandyparken.R;

public class PeldeRoPagePremiumDetailFragment extends Fragment {
    private final static String TAG = "PeldeRoPagePremiumDetailFragment";

    private static final String URL = "https://support.google.com/googleplay/answer/7018481";
    private static final String LINK_TEXT = "hier";
    private static final String BOLD_TEXT = "kündigen Sie dieses bitte im Google Play Store";

    public PeldeRoPagePremiumDetailFragment() {
    }

    public static PeldeRoPagePremiumDetailFragment newInstance(String slidename) {
        PeldeRoPagePremiumDetailFragment f = new PeldeRoPagePremiumDetailFragment();
        Bundle args = new Bundle();
        args.putString("slidename", slidename);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_guided_tour_page_premium_detail, container, false);
        // add link to text
        TextView textView = (TextView) rootView.findViewById(R.id.guided_tour_page_premium_detail_text3);
        String text3 = this.getString(R.string.fragment_guided_tour_premium_detail_text3);
        SpannableString boldTextStyle = new SpannableString(text3);
        URLSpan spanPrivacy = new URLSpan(URL);
        // lastIndexOf picks the final match if the word appears more than once; a match at 40
        // gives the link span 40 to 44, with the end exclusive.
        int i = text3.lastIndexOf(LINK_TEXT);
        int j = i + LINK_TEXT.length();
        boldTextStyle.setSpan(spanPrivacy, i, j, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);

        // Uses indexOf, the first occurrence, unlike the link search. Both spans live on the same
        // SpannableString and may overlap.
        int k = text3.indexOf(BOLD_TEXT);
        int l = k + BOLD_TEXT.length();
        boldTextStyle.setSpan(boldSpan, k, l, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


        textView.setText(boldTextStyle);
        // Needed for the URLSpan to react to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.v(TAG, "onDestoryView called");
    }
}
