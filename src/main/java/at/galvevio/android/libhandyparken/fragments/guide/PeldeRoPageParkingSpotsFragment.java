/*
 * Shows a guided-tour page with a switch for showing parking spots, and an image that alternates
 * between two drawables through a chain of CountDownTimers cancelled in onDestroyView. The switch
 * writes the parking-spots setting in the shared Config. When the switch is turned on while
 * isPeldeRo is false and location permission is missing, it first asks for fine location, and
 * onRequestPermissionsResult settles the setting. A denial writes false and unchecks the switch
 * again.
 */
package at.galvevio.android.libhandyparken.fragments.guide;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import at.galvevio.android.libhandyparken.utils.PermissionUtils;

public class PeldeRoPageParkingSpotsFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {
    protected final static String TAG = "PeldeRoPageParkingSpotsFragment";

    /**
     * Static, so every instance shares it: the most recent two-argument newInstance call decides
     * it for all of them, and the one-argument overload leaves it unchanged. While it is true, the
     * permission check is skipped.
     */
    private static boolean isPeldeRo = true;

    private Switch toggleParkingSpots;

    private ImageView imageView;

    private Config config;
    private LibHandyParkenApp app;

    private CountDownTimer animationCountDownTimer;
    /**
     * Durations in milliseconds: index 0 (1500) runs while guided_tour_parkingspots_1 is shown and
     * index 1 (4000) while guided_tour_parkingspots_2 is shown.
     */
    long timerDurations[] = {1500L, 4000L};

    public PeldeRoPageParkingSpotsFragment() {
    }

    public static PeldeRoPageParkingSpotsFragment newInstance(String slidename) {
        PeldeRoPageParkingSpotsFragment f = new PeldeRoPageParkingSpotsFragment();
        Bundle args = new Bundle();
        args.putString("slidename", slidename);
        f.setArguments(args);
        return f;
    }

    public static PeldeRoPageParkingSpotsFragment newInstance(String slidename, boolean isPeldeRo){
        PeldeRoPageParkingSpotsFragment f = new PeldeRoPageParkingSpotsFragment();
        Bundle args = new Bundle();
        args.putString("slidename", slidename);
        // Writes the static field rather than the arguments Bundle, so the value applies to every
        // instance, including existing ones.
        PeldeRoPageParkingSpotsFragment.isPeldeRo = isPeldeRo;
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_guided_tour_page_parkingspots, container, false);
        app = (LibHandyParkenApp)getActivity().getApplication();
        config = app.getConfiguration();

        toggleParkingSpots = (Switch) rootView.findViewById(R.id.guided_tour_page_parkingspots_switch);
        toggleParkingSpots.setOnCheckedChangeListener(this);
        // Resets the setting on each view creation, so it stays off until the user turns the
        // switch on.
        config.setParkbobParkingspots(false);

        imageView = rootView.findViewById(R.id.guided_tour_page_parkingspots_imageview);
        imageView.setTag(R.drawable.guided_tour_parkingspots_1);

        // The first timer uses index 0, so the initial image stays 1500 ms before switching to
        // guided_tour_parkingspots_2.
        createAnimationTimer(0);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.v(TAG, "onDestoryView called");
        // Cancels the pending timer so the chain stops with the view instead of touching a
        // detached imageView.
        animationCountDownTimer.cancel();
    }

    public void createAnimationTimer(final int i) {
        // Each finished timer swaps the image based on its tag and starts the next timer with the
        // matching duration. onTick is empty, so the 500 ms interval does nothing.
        animationCountDownTimer = new CountDownTimer(timerDurations[i], 500) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                int j;
                if ((Integer) imageView.getTag() == R.drawable.guided_tour_parkingspots_2) {
                    imageView.setImageResource(R.drawable.guided_tour_parkingspots_1);
                    imageView.setTag(R.drawable.guided_tour_parkingspots_1);
                    Log.v(TAG, "Image changed to guided_tour_parkingspots_1");
                    j = 0;
                }
                else {
                    imageView.setImageResource(R.drawable.guided_tour_parkingspots_2);
                    imageView.setTag(R.drawable.guided_tour_parkingspots_2);
                    Log.v(TAG, "Image changed to guided_tour_parkingspots_2");
                    j = 1;
                }

                createAnimationTimer(j);
            }
        }.start();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (compoundButton == toggleParkingSpots) {
            if (b) {
                // When isPeldeRo is true, the setting is enabled without any permission check.
                // Otherwise it is enabled only if location permission is already granted.
                if(isPeldeRo || PermissionUtils.checkLocationPermission(getActivity())){
                    config.setParkbobParkingspots(true);
                }
                else {
                    // Request code 99 ties the answer to onRequestPermissionsResult. Until then
                    // the switch stays checked and Config is not written.
                    this.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 99);
                }
            }
            else {
                config.setParkbobParkingspots(false);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == 99){
            // An empty grantResults array, as delivered when the request is interrupted, counts as
            // a denial.
            if (grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                config.setParkbobParkingspots(true);
            }
            else{
                config.setParkbobParkingspots(false);
                // Unchecking fires onCheckedChanged with false, which writes false to Config a
                // second time.
                toggleParkingSpots.setChecked(false);
            }
        }
    }
}
