package at.galvevio.android.libhandyparken.fragments.topupcredit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.databinding.FragmentTopupcreditStepThreeBinding;
import at.galvevio.android.libhandyparken.entities.FormattedTextItem;

import app.adapters.TopUpStepThreeAdapter;
import app.res.StringIds;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Last step of a paybox top-up: thanks the user and lists the success texts from remote config
 * ("apps_aufladen_paybox_erfolg_text", in the {"de": [...]} form of the news, or plain text). The host
 * activity must implement Listener; the close button calls openHelp.
 */
public class TopUpCreditStepThreeFragment extends Fragment implements View.OnClickListener {

    private FragmentTopupcreditStepThreeBinding binding;

    public static TopUpCreditStepThreeFragment newInstance() {
        return new TopUpCreditStepThreeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentTopupcreditStepThreeBinding.inflate(inflater, container, false);

        List<FormattedTextItem> items = new ArrayList<>();
        items.add(new FormattedTextItem(getString(StringIds.topup_step3_thank_you), null, null));

        LibHandyParkenApp app = (LibHandyParkenApp) requireActivity().getApplication();
        String successText = app.getRemoteConfig().getString("apps_aufladen_paybox_erfolg_text");
        Type type = new TypeToken<Map<String, List<FormattedTextItem>>>() {}.getType();
        try {
            Map<String, List<FormattedTextItem>> texts = new Gson().fromJson(successText, type);
            if (texts != null && texts.get("de") != null) {
                items.addAll(texts.get("de"));
            }
        } catch (JsonParseException e) {
            // not the JSON form: the value is shown as one plain text
            items.add(new FormattedTextItem(null, null, successText));
        }

        binding.lwHandyparkenTopup.setAdapter(new TopUpStepThreeAdapter(requireActivity(), items));
        binding.topupStep3Close.setOnClickListener(this);

        return binding.getRoot();
    }

    @Override
    public void onClick(View v) {
        if (v == binding.topupStep3Close) {
            ((Listener) requireActivity()).openHelp();
        }
    }

    public interface Listener {
        void openHelp();
    }
}
