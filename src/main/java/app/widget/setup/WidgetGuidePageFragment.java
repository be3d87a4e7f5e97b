/*
 * Displays a single guide page. newInstance stores the WidgetGuide in the arguments under
 * "widgetGuide", and onCreate reads it back under the same key. onViewCreated then shows its title
 * and loads its image resource through WeatherUtils.loadResourceImage.
 */
package app.widget.setup;

import app.common.WeatherUtils;
import app.ui.binding.WidgetGuidePageBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class WidgetGuidePageFragment extends Fragment {

	private WidgetGuide guide;

	private WidgetGuidePageBinding binding;


	/**
	 * Use this factory method to create a new instance of
	 * this fragment.
	 *
	 * @return A new instance of fragment WidgetGuidePageFragment.
	 */
	public static WidgetGuidePageFragment newInstance(WidgetGuide guide) {

		Bundle args = new Bundle();
		args.putParcelable("widgetGuide", guide);

		WidgetGuidePageFragment fragment = new WidgetGuidePageFragment();
		fragment.setArguments(args);

		return fragment;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The framework keeps arguments when the fragment is recreated, so the guide is restored
		// here on each creation.
		if (getArguments() != null) {

			guide = getArguments().getParcelable("widgetGuide");

		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		binding = WidgetGuidePageBinding.inflate(inflater, container, false);

		return binding.getRoot();
	}

	@Override
	public void onDestroyView() {

		super.onDestroyView();

		// Dropping the binding after the view is destroyed stops the fragment from holding its old
		// views.
		binding = null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);

		binding.title.setText(guide.title);

		WeatherUtils.loadResourceImage(getContext(), guide.imageRes, binding.image, false);
	}

}
