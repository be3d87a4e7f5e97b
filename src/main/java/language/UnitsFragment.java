package language;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.studio.weather.forecast.R;
import com.studio.weather.forecast.ui.main.MainActivity;

import app.common.LocaleHelper;

/**
 * Language list. A pick is saved through LocaleHelper and the app is started again in it.
 */
public class UnitsFragment extends Fragment {

    public static UnitsFragment newInstance() {
        return new UnitsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(requireContext());
        list.setBackgroundColor(0xFF263238);
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.language_names)));
        list.setOnItemClickListener((parent, view, position, id) -> applyLanguage(position));
        return list;
    }

    private void applyLanguage(int position) {
        String[] codes = getResources().getStringArray(R.array.language_codes);
        LocaleHelper.applyLanguage(requireContext(), codes[position]);
        Intent intent = new Intent(requireContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
