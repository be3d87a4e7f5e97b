/*
 * Lets the user choose the opacity of transparent widgets with a seek bar. The preview panel's
 * alpha follows the bar while it moves. The value is stored only when the action button is
 * pressed, which saves it through WidgetSettings, refreshes transparent widgets and shows a toast.
 */
package app.widget.setup;

import app.analytics.Analytics;
import app.base.BaseFragment;
import app.ui.binding.SeekBarPanelBinding;
import utils.DateFormatUtils;
import app.widget.WidgetSettings;
import app.widget.WidgetUpdater;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.studio.weather.forecast.R;

public class WidgetOpacityFragment extends BaseFragment {

	private Context context;

	private SeekBarPanelBinding binding;


	private void onApplyClicked(View view) {

		applyOpacity();
	}

	/**
	 * Use this factory method to create a new instance of
	 * this fragment.
	 *
	 * @return a new instance of fragment WidgetOpacityFragment.
	 */
	public static WidgetOpacityFragment newInstance() {

		Bundle args = new Bundle();

		WidgetOpacityFragment fragment = new WidgetOpacityFragment();
		fragment.setArguments(args);

		return fragment;
	}


	void applyOpacity() {

		if (binding != null) {

			// Progress maps to opacity by dividing by 100, so progress 60 is stored as 0.6f.
			WidgetSettings.setTransparentOpacity(context,
					binding.seekBar.getProgress() / 100.0f);

			WidgetUpdater.refreshTransparentWidgets(context);

			DateFormatUtils.showToast(context, context.getString(R.string.toast_opacity_applied));

		}

	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		binding = SeekBarPanelBinding.inflate(inflater, container, false);

		context = getContext();

		// Logged each time the view is created, so returning to this screen logs it again.
		Analytics.logEvent("app_screen_view", "widget_change_opacity");

		return binding.getRoot();
	}

	@Override
	public void onDestroyView() {

		super.onDestroyView();

		binding = null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);

		if (binding != null) {

			// The reverse mapping truncates: a stored 0.555f becomes progress 55.
			binding.seekBar.setProgress((int) (WidgetSettings.getTransparentOpacity(context) * 100.0f));

			// The preview starts at the stored opacity rather than the truncated progress, so it
			// can differ slightly from what the bar shows until the bar moves.
			binding.controlInfo.getRoot().setAlpha(WidgetSettings.getTransparentOpacity(context));

			binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

					binding.controlInfo.getRoot().setAlpha(binding.seekBar.getProgress() / 100.0f);
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {

				}
			});

			binding.actionButton.setOnClickListener(v -> onApplyClicked(v));

		}

	}

}
