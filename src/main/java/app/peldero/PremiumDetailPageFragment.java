/*
 * Builds a guided tour page whose third text gets a clickable link and a bold phrase, both placed
 * by searching the localized string.
 */
package app.peldero;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import at.galvevio.android.libhandyparken.R;
import app.res.StringIds;
import app.res.ViewIds;

/**
 * Guided tour page with the premium details.
 */
public class PremiumDetailPageFragment extends Fragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_guided_tour_page_premium_detail, container, false);

        final TextView premium_text3 = rootView.findViewById(ViewIds.guided_tour_page_premium_detail_text3);
        String premium_text3_string = getString(StringIds.fragment_guided_tour_premium_detail_text3);
        SpannableString ss = new SpannableString(premium_text3_string);
        // The link covers the last occurrence of the four-letter word hier, so the string resource
        // must contain it.
        ss.setSpan(new URLSpan("https://support.google.com/googleplay/answer/7018481"), premium_text3_string.lastIndexOf("hier"), premium_text3_string.lastIndexOf("hier") + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The bold span starts at the first match of the searched phrase and runs 46 characters,
        // which is that phrase's exact length; changing the phrase or the number alone misplaces
        // the bold range.
        ss.setSpan(new StyleSpan(Typeface.BOLD), premium_text3_string.indexOf("kündigen Sie dieses bitte im Google Play Store"), premium_text3_string.indexOf("kündigen Sie dieses bitte im Google Play Store") + 46, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        premium_text3.setText(ss);
        // Without LinkMovementMethod the URL span would show but not respond to taps.
        premium_text3.setMovementMethod(LinkMovementMethod.getInstance());

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
