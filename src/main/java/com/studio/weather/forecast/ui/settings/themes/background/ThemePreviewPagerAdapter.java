/*
 * Feeds a ViewPager2 with one background preview fragment per background id, all using the same
 * preview type. Position n shows the nth id in the set's iteration order.
 */
package com.studio.weather.forecast.ui.settings.themes.background;

import collections.CollectionUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.LinkedHashSet;

import backgrounds.BackgroundProvider;

public final class ThemePreviewPagerAdapter extends FragmentStateAdapter {
    private LinkedHashSet<Integer> backgroundIds;
    private final int previewType;

    public ThemePreviewPagerAdapter(FragmentManager fragmentManager,
                                    Lifecycle lifecycle,
                                    int previewType) {
        super(fragmentManager, lifecycle);
        this.previewType = previewType;
        // The ids are read once at construction; LinkedHashSet keeps insertion order, so each
        // position maps to the same id for this adapter's lifetime.
        backgroundIds = BackgroundProvider.INSTANCE.getBackgroundIds();
    }

    @Override
    public Fragment createFragment(int position) {
        // Picks the id at this position by iteration order, e.g. position 2 gives the third id in
        // the set.
        return ItemBackgroundPreviewFragment.FACTORY.newInstance(CollectionUtils.elementAt(backgroundIds, position), previewType);
    }

    @Override
    public int getItemCount() {
        return backgroundIds.size();
    }

    @Override
    public long getItemId(int position) {
        // Using the position as the id means FragmentStateAdapter treats each position as a fixed
        // page.
        return position;
    }

}
