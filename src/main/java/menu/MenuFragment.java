package menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.studio.weather.forecast.R;
import com.studio.weather.forecast.ui.main.MainActivity;
import com.studio.weathersdk.models.Address;

import app.events.EventType;
import data.AnalyticsManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The drawer menu: the saved locations to switch between, and the way into search, editing the
 * locations and settings.
 */
public class MenuFragment extends Fragment {
    private LinearLayout locationList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu, container, false);
        locationList = view.findViewById(R.id.menuLocations);
        view.findViewById(R.id.menuSearch).setOnClickListener(v -> {
            closeDrawer();
            ((MainActivity) requireActivity()).startSearch();
        });
        view.findViewById(R.id.menuEditLocations).setOnClickListener(v -> open("com.studio.weather.forecast.ui.edit_locations.EditLocationActivity"));
        view.findViewById(R.id.menuSettings).setOnClickListener(v -> open("com.studio.weather.forecast.ui.settings.SettingsActivity"));
        refresh();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    // Posted by the daily news popup's settings button.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventType type) {
        if (type == EventType.OPEN_NAV_MENU) {
            ((MainActivity) requireActivity()).openMenuDrawer();
        }
    }

    /**
     * Lists the saved locations again, one row each; a tap shows that location on the home screen.
     */
    public void refresh() {
        if (locationList == null) {
            return;
        }
        locationList.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(requireContext());
        for (Address address : AnalyticsManager.getInstance().getDataStore().listActiveAddresses()) {
            TextView row = (TextView) inflater.inflate(R.layout.item_menu_location, locationList, false);
            row.setText(address.getAddressName());
            long addressId = address.getId();
            row.setOnClickListener(v -> {
                closeDrawer();
                ((MainActivity) requireActivity()).openAddress(addressId);
            });
            locationList.addView(row);
        }
    }

    private void open(String activityClass) {
        closeDrawer();
        startActivity(new Intent().setClassName(requireContext(), activityClass));
    }

    private void closeDrawer() {
        DrawerLayout drawer = requireActivity().findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.END);
    }
}
