package themes;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class ThemePagerAdapter extends FragmentStateAdapter {
    private IconFragment iconFragment = IconFragment.companion.newInstance();
    private ThemeFragment themeFragment = ThemeFragment.companion.newInstance();

    public ThemePagerAdapter(FragmentActivity fa) {
        super(fa);
    }

    @Override
    public Fragment createFragment(int position) {
        // Each call creates a fresh page instance. Position 0 is the icon page; any
        // other position returns the theme page.
        return position == 0 ? IconFragment.companion.newInstance() : ThemeFragment.companion.newInstance();
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
