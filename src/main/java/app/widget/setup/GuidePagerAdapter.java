/*
 * Pager adapter with one page per WidgetGuide in the list, each built as a WidgetGuidePageFragment
 * carrying that guide; the page count follows the list size.
 */
package app.widget.setup;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class GuidePagerAdapter extends FragmentStatePagerAdapter {

	List<WidgetGuide> guides;


	public GuidePagerAdapter(FragmentManager fm, List<WidgetGuide> guides) {

		super(fm, 1);

		this.guides = guides;
	}

	@Override
	public int getCount() {
		return guides.size();
	}

	@Override
	public Fragment getItem(int i) {
		return WidgetGuidePageFragment.newInstance(guides.get(i));
	}

}
