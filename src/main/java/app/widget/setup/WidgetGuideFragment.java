/*
 * Shows the widget setup guide as four pages in a ViewPager with a page indicator. The next button
 * advances one page, or on the last page presses back on the hosting activity. updateButtons shows
 * an OK label and check icon on the last page, and a next label with an arrow elsewhere. Every
 * view access goes through binding, which is null once the view is destroyed, so calls arriving
 * then do nothing.
 */
package app.widget.setup;

import app.base.BaseFragment;
import app.ui.binding.WidgetGuideBinding;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.studio.weather.forecast.R;

import java.util.ArrayList;
import java.util.List;

public class WidgetGuideFragment extends BaseFragment {

	private final List<WidgetGuide> guides = new ArrayList<>();

	private Context context;
	private WidgetGuideBinding binding;


	private void loadGuides() {

		// Cleared first because onViewCreated runs again whenever the view is recreated, which
		// would otherwise append a second set of four guides.
		guides.clear();

		guides.add(new WidgetGuide(
				getString(R.string.text_widget_guide1), R.drawable.ic_widget_guide1));
		guides.add(new WidgetGuide(
				getString(R.string.text_widget_guide2), R.drawable.ic_widget_guide2));
		guides.add(new WidgetGuide(
				getString(R.string.text_widget_guide3), R.drawable.ic_widget_guide3));
		guides.add(new WidgetGuide(
				getString(R.string.text_widget_guide4), R.drawable.ic_widget_guide4));

	}

	private void onNextClicked(View view) {

		goToNextPage();
	}

	/**
	 * Use this factory method to create a new instance of
	 * this fragment.
	 *
	 * @return a new instance of fragment WidgetGuideFragment.
	 */
	public static WidgetGuideFragment newInstance() {

		Bundle args = new Bundle();

		WidgetGuideFragment fragment = new WidgetGuideFragment();
		fragment.setArguments(args);

		return fragment;
	}

	private void updateButtons(int page) {

		if (binding != null) {

			// Last-page test: with four guides, page index 3 gets the OK label and check icon.
			if (page == (guides.size() - 1)) {

				binding.title.setText(getString(R.string.text_ok));

				binding.image.setImageResource(R.drawable.ic_selected_checked);
			}
			else {

				binding.title.setText(getString(R.string.text_next));

				binding.image.setImageResource(R.drawable.ic_right_white);

			}

		}

	}


	void goToNextPage() {

		if (binding != null) {

			// This is the same last-index test as in updateButtons, so the OK label and the
			// closing action always coincide.
			if (binding.viewPager.getCurrentItem() == (guides.size() - 1)) {

				getActivity().onBackPressed();

			}
			else {

				binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() + 1);
			}

		}

	}


	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		context = getContext();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		binding = WidgetGuideBinding.inflate(inflater, container, false);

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

			binding.indicator.setStrokeColor(getResources().getColor(R.color.text_color_indicator));
			binding.indicator.setFillColor(getResources().getColor(R.color.text_color_indicator));

			loadGuides();

			// Page fragments belong to this fragment's child manager, so they follow its
			// lifecycle.
			GuidePagerAdapter adapter = new GuidePagerAdapter(
					getChildFragmentManager(), guides);

			binding.viewPager.setAdapter(adapter);

			binding.indicator.setViewPager(binding.viewPager);

			// The first page's state is set directly because the listener below is only attached
			// afterwards.
			updateButtons(0);

			binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int page) {

					updateButtons(page);
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				@Override
				public void onPageScrollStateChanged(int arg0) {

				}

			});

			binding.nextButton.setOnClickListener(v -> onNextClicked(v));

		}

	}

}
