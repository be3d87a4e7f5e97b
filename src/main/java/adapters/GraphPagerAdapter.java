package adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.studio.weather.forecast.R;
import com.studio.weather.forecast.ui.custom.chart.LineView;
import com.studio.weathersdk.models.weather.DataDay;
import com.studio.weathersdk.models.weather.WeatherEntity;

import java.util.ArrayList;
import java.util.List;

import utils.DateFormatUtils;
import data.AnalyticsManager;

/**
 * The graphs of the coming days, one page per measure: rain chance, humidity, cloud cover, wind
 * speed, pressure and UV index.
 */
public class GraphPagerAdapter extends FragmentStatePagerAdapter {
    private static final int[] TITLES = {R.string.graph_rain_probability, R.string.graph_humidity, R.string.graph_cloud_cover,
            R.string.graph_wind_speed, R.string.graph_pressure, R.string.graph_uv_index};

    private final long addressId;
    private final Context context;

    public GraphPagerAdapter(FragmentManager fragmentManager, long addressId, Context context) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.addressId = addressId;
        this.context = context;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        args.putLong("ADDRESS_ID", addressId);
        args.putInt("GRAPH", position);
        GraphFragment fragment = new GraphFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(TITLES[position]);
    }

    public static class GraphFragment extends Fragment {
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            LineView chart = new LineView(inflater.getContext(), null);
            chart.setMinimumHeight(DateFormatUtils.dpToPx(inflater.getContext(), 160));
            WeatherEntity entity = AnalyticsManager.getInstance().getDataStore().findWeatherForAddress(requireArguments().getLong("ADDRESS_ID"));
            if (entity == null || entity.getDaily() == null || entity.getDaily().getData() == null) return chart;
            int graph = requireArguments().getInt("GRAPH");
            List<Float> values = new ArrayList<>();
            List<String> texts = new ArrayList<>();
            for (DataDay day : entity.getDaily().getData()) {
                float value = valueOf(day, graph);
                values.add(value);
                texts.add(String.valueOf(Math.round(value)));
            }
            chart.setFilled(true);
            chart.setDataTextList(texts);
            chart.setFloatDataList(values);
            return chart;
        }

        private static float valueOf(DataDay day, int graph) {
            switch (graph) {
                case 0: return (float) (day.getPrecipProbability() * 100);
                case 1: return (float) (day.getHumidity() * 100);
                case 2: return (float) (day.getCloudCover() * 100);
                case 3: return (float) day.getWindSpeed();
                case 4: return (float) day.getPressure();
                default: return day.getUvIndex();
            }
        }
    }
}
