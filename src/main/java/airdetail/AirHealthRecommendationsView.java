package airdetail;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The health advice for the current air, one group title with its advice below per pair.
 */
public class AirHealthRecommendationsView extends LinearLayout {

    public AirHealthRecommendationsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(List<Pair<String, String>> recommendations) {
        removeAllViews();
        for (Pair<String, String> item : recommendations) {
            TextView title = new TextView(getContext());
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setText(item.first);
            addView(title);
            TextView advice = new TextView(getContext());
            advice.setText(item.second);
            addView(advice);
        }
    }
}
