/*
 * Shows a screen for editing locations: it inflates a view-binding layout, makes its root the
 * content view, and puts an EditLocationFragment into the fragment container. The same binding
 * also supplies the ad container that BaseActivity asks for.
 */
package com.studio.weather.forecast.ui.edit_locations;

import app.base.BaseActivity;
import kotlin.jvm.internal.Intrinsics;
import com.studio.weather.forecast.R;
import databinding.ActivityEditLocationBinding;
import locations.EditLocationFragment;

import android.os.Bundle;
import android.view.ViewGroup;

public final class EditLocationActivity extends BaseActivity {
    /**
     * Stays null until onCreate assigns it, and both methods here read it.
     */
    private ActivityEditLocationBinding binding;

    @Override
    protected ViewGroup getAdContainer() {
        // binding is set only in onCreate, so calling this before onCreate passes "mBinding" to
        // Intrinsics.throwUninitializedPropertyAccessException.
        ActivityEditLocationBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            currentBinding = null;
        }
        return currentBinding.container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityEditLocationBinding inflatedBinding = ActivityEditLocationBinding.inflate(getLayoutInflater());
        // Throws if inflate returned null, so the binding is known to be non-null before it is
        // stored.
        Intrinsics.checkNotNullExpressionValue(inflatedBinding, "inflate(...)");
        this.binding = inflatedBinding;
        if (inflatedBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            inflatedBinding = null;
        }
        // This layout supplies the view with R.id.fragment_container_view that the fragment
        // transaction below places its fragment into.
        setContentView(inflatedBinding.getRoot());

        // A new fragment is built only on first creation; a restored one is kept as is.
        if (savedInstanceState == null) {
            EditLocationFragment frag = new EditLocationFragment();
            // replace removes any fragment already in that container before adding the new one.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container_view, frag)
                    .commit();
        }
    }
}
