/*
 * Shows the screen that follows a card top-up and forwards a click on its close button to the
 * host's close(). newInstance stores the result code in the arguments, and onCreate reads it back
 * with a default of 0.
 */
package at.galvevio.android.libhandyparken.fragments.topupcredit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import app.database.TicketDatabase;
import app.prefs.AppPreferences;
import at.galvevio.android.libhandyparken.R;
import app.res.ViewIds;

/**
 * Shows the outcome of a card top-up. Its close button hands control to the host through Callback,
 * which the object returned by getActivity() must implement, or the cast throws ClassCastException.
 */
public class TopUpCreditCardResultFragment extends Fragment implements View.OnClickListener {

    protected TicketDatabase caller;
    protected AppPreferences preferences;

    private Button closeButton;

    private int result;

    public static TopUpCreditCardResultFragment newInstance(int result) {
        TopUpCreditCardResultFragment fragment = new TopUpCreditCardResultFragment();

        Bundle b = new Bundle();
        b.putInt("result", result);
        fragment.setArguments(b);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LibHandyParkenApp app = (LibHandyParkenApp) getActivity().getApplication();
        caller = app.getDatabase();
        preferences = app.getSettings();
        setHasOptionsMenu(true);
        // A retained instance survives configuration changes, so onCreate does not run again for a
        // rotation and the fields set here are kept.
        setRetainInstance(true);

        // A missing "result" argument gives 0.
        result = getArguments().getInt("result", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View context = inflater.inflate(R.layout.fragment_topupcredit_creditcard_result, container, false);
        ViewGroup vg = (ViewGroup) context;

        closeButton = (Button) vg.findViewById(ViewIds.tuccr_close);
        closeButton.setOnClickListener(this);

        return vg;
    }

    @Override
    public void onClick(View v) {
        // Only the close button is wired to this listener, but the identity check ignores clicks
        // from any other view.
        if (v == closeButton) {
            ((Callback)getActivity()).close();
        }
    }

    public interface Callback {
        void close();
    }
}
