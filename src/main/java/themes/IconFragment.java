/*
 * Icon-pack tab of the theme settings. It fills a two-column grid with an IconAdapter built from
 * ThemeRepository data and opens a detail page when a pack is clicked. The fragment stays
 * registered on EventBus from onCreate to onDestroy. It rebinds the whole grid when an icon theme
 * is applied or the multi-window state changes. The binding stored in onCreateView is read in
 * onViewCreated, so that order is needed for the grid to be set up.
 */
package themes;

import kotlin.Unit;

import databinding.FragmentIconBinding;

import icondetail.IconDetailFragment;

import app.events.ThemeEvent;

import iconpacks.IconPackage;
import iconpacks.TitledIconPackage;

import repository.ThemeRepository;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.studio.weather.forecast.R;
import com.studio.weather.forecast.ui.settings.SettingsActivity;

import org.greenrobot.eventbus.ThreadMode;

public final class IconFragment extends BaseThemeFragment {
    /**
     * Holds the factory; instances are made through newInstance with an empty argument bundle.
     */
    public static final IconFragmentFactory companion = new IconFragmentFactory();
    private IconAdapter iconAdapter;
    private FragmentIconBinding binding;

    public static final class IconFragmentFactory {
        private IconFragmentFactory() {
        }

        public final IconFragment newInstance() {
            Bundle args = new Bundle();
            IconFragment fragment = new IconFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Override
    public void onMultiWindowChanged(boolean isInMultiWindow) {
        // Null until onViewCreated has run, so a change before then is ignored.
        RecyclerView.Adapter adapter = this.iconAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus rejects registering the same subscriber twice, so the check guards the call.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentIconBinding inflate = FragmentIconBinding.inflate(inflater, container, false);
        // Kept so that onViewCreated can reach the RecyclerView.
        this.binding = inflate;
        ConstraintLayout root = inflate.getRoot();
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(ThemeEvent event) {
        // Other ThemeEvent values are ignored here.
        if (event == ThemeEvent.APPLY_ICON_THEME) {
            RecyclerView.Adapter adapter = this.iconAdapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentIconBinding iconBinding = this.binding;
        ThemeRepository repository = ThemeRepository.INSTANCE;
        // The click callback titles the detail page with the pack's own title, or with the generic
        // preview string for untitled packs.
        this.iconAdapter = new IconAdapter(repository.getIconPackages(), repository.getSelectedIconPackage(), it -> {
            String title;
            if (it instanceof TitledIconPackage) {
                title = getString(((TitledIconPackage) it).getTitleRes());
            } else {
                title = getString(R.string.preview);
            }
            FragmentActivity activity = getActivity();
            // Outside SettingsActivity, a click only changes the adapter's selection and opens
            // nothing.
            SettingsActivity settingsActivity = activity instanceof SettingsActivity ? (SettingsActivity) activity : null;
            if (settingsActivity != null) {
                settingsActivity.showFragmentWithTitle(IconDetailFragment.companion.newInstance(it), title);
            }
            return Unit.INSTANCE;
        });

        iconBinding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        iconBinding.recyclerView.setAdapter(this.iconAdapter);
    }
}
