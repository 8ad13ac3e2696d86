package at.galvevio.android.libhandyparken.fragments.fees;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import at.galvevio.android.libhandyparken.databinding.FragmentPremiumdetailServicefeeBinding;

/**
 * Creates the detail page of the service-fee package that PremiumDetailActivity shows above its
 * buy button (layout fragment_premiumdetail_servicefee).
 */
public abstract class ServiceFeeFragmentFactory {

    public static Fragment create() {
        return new ServiceFeeFragment();
    }

    public static class ServiceFeeFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return FragmentPremiumdetailServicefeeBinding.inflate(inflater, container, false).getRoot();
        }
    }
}
