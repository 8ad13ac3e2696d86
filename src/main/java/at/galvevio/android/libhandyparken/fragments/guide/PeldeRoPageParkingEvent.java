/*
 * Shows a guided-tour page with one switch for a parking notification setting, plus an image.
 * Creating the view clears all three related notification flags in the shared Config. After that,
 * the switch writes only the Kurzparkzone flag through onCheckedChanged, so the other two stay
 * false.
 */
package at.galvevio.android.libhandyparken.fragments.guide;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.fragment.app.Fragment;

import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.R;
import at.galvevio.android.libhandyparken.configuration.Config;

public class PeldeRoPageParkingEvent extends Fragment implements CompoundButton.OnCheckedChangeListener {
    private final static String TAG = "PeldeRoPageParkingEvent";

    private Switch toggleParkbobKurzparkzone;

    private ImageView imageView;

    private Config config;
    private LibHandyParkenApp app;

    public PeldeRoPageParkingEvent() {
    }

    public static PeldeRoPageParkingEvent newInstance(String slidename) {
        PeldeRoPageParkingEvent f = new PeldeRoPageParkingEvent();
        Bundle args = new Bundle();
        args.putString("slidename", slidename);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_guided_tour_page_parking_event, container, false);
        app = (LibHandyParkenApp)getActivity().getApplication();
        config = app.getConfiguration();

        toggleParkbobKurzparkzone = (Switch) rootView.findViewById(R.id.guided_tour_page_parkingevent_kurzparkzone_switch);
        toggleParkbobKurzparkzone.setOnCheckedChangeListener(this);
        // All three flags are reset on each view creation, not only the one the switch controls,
        // so recreating the page also turns off the other two.
        config.setParkbobNotificationKurzparkstreifen(false);
        config.setParkbobNotificationAnrainer(false);
        config.setParkbobNotificationKurzparkzone(false);

        imageView = rootView.findViewById(R.id.guided_tour_page_parkingevent_imageview);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.v(TAG, "onDestoryView called");
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // The identity check ignores events from any other button that uses this listener; the
        // checked state b is stored unchanged.
        if (compoundButton == toggleParkbobKurzparkzone) {
            config.setParkbobNotificationKurzparkzone(b);
        }
    }
}
