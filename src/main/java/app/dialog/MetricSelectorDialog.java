/*
 * Shows a custom dialog that describes one weather metric chosen from a given array, using the
 * icon, title and description that MetricResources maps to it. The first array element starts out
 * selected. When the array has more than one element, a popup menu limited to the metrics
 * menuItemIdFor can map lets the user switch, and onMenuItemClick turns the chosen item back into
 * a metric for selectMetric and updateDisplay. show() inflates the layout and binds the three view
 * fields; until it runs, updateDisplay changes nothing on screen. The dialog width and the ad slot
 * depend on the premium state from AppConfig.
 */
package app.dialog;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Triple;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import util.ChartUtils;
import util.DialogUtils;
import extensions.ViewExtensionsKt;

import app.base.BaseActivity;

import ads.AdsManagerProvider;
import config.AppConfig;

import android.app.Dialog;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;

public final class MetricSelectorDialog extends ActivityDialogObserver implements PopupMenu.OnMenuItemClickListener {
    /**
     * A single shared lookup instance, read by updateDisplay on every redraw.
     */
    public static final MetricResources resources = new MetricResources();

    private final BaseActivity activity2;
    /**
     * The metrics this dialog may show. The array length decides whether the switch menu and its
     * trigger are set up.
     */
    private final WeatherMetric[] types;
    /**
     * Starts as types[0] and changes only through selectMetric.
     */
    private WeatherMetric selectedType;
    /**
     * These view fields stay null until show() binds them, so updateDisplay checks each one before
     * using it.
     */
    private ImageView iconView;
    private TextView valueView;
    private TextView descriptionView;

    public MetricSelectorDialog(BaseActivity baseActivity, WeatherMetric[] weatherMetricArr) {
        super(baseActivity);
        Intrinsics.checkNotNullParameter(baseActivity, "activity");
        Intrinsics.checkNotNullParameter(weatherMetricArr, "types");
        this.activity2 = baseActivity;
        this.types = weatherMetricArr;
        // An empty array fails here with ArrayIndexOutOfBoundsException, so callers must pass at
        // least one metric.
        this.selectedType = weatherMetricArr[0];
    }

    private static final void onCloseClick(MetricSelectorDialog metricSelectorDialog, View view) {
        metricSelectorDialog.dismissDialog();
    }

    private static final void onMenuButtonClick(MetricSelectorDialog metricSelectorDialog, ViewGroup viewGroup, View view) {
        // The menu is anchored to the clicked group that show() passed in, not to the child view
        // that received the click.
        metricSelectorDialog.showMenu(viewGroup);
    }

    private final void selectMetric(WeatherMetric weatherMetric) {
        // Re-selecting the current metric skips the redraw.
        if (weatherMetric != this.selectedType) {
            this.selectedType = weatherMetric;
            updateDisplay();
        }
    }

    // Popup menu item that selects the given metric, or null when the metric has none.
    private final Integer menuItemIdFor(WeatherMetric weatherMetric) {
        // FEELS_LIKE and UV_INDEX reach the default branch, so they never get a visible menu item.
        // This mapping must stay in step with the ids handled in onMenuItemClick, or a visible
        // item would select nothing.
        switch (weatherMetric) {
            case RAIN_PROBABILITY:
                return Integer.valueOf(2131296845);
            case PRECIPITATION:
                return Integer.valueOf(2131296843);
            case HUMIDITY:
                return Integer.valueOf(2131296841);
            case VISIBILITY:
                return Integer.valueOf(2131296846);
            case DEW_POINT:
                return Integer.valueOf(2131296840);
            case PRESSURE:
                return Integer.valueOf(2131296844);
            case CLOUD_COVER:
                return Integer.valueOf(2131296839);
            case WIND_SPEED:
                return Integer.valueOf(2131296848);
            case WIND_DIRECTION:
                return Integer.valueOf(2131296847);
            case OZONE:
                return Integer.valueOf(2131296842);
            default:
                return null;
        }
    }

    private final void updateDisplay() {
        // The triple holds, in order, the icon drawable, the title string and the description text
        // resource.
        Triple<Integer, Integer, Integer> info = resources.metricInfo(this.selectedType);
        String string = this.activity2.getString(info.getSecond().intValue());
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        // Every colon is removed, so a title such as "Pressure:" is displayed as "Pressure".
        final String title = string.replace(":", "");
        CharSequence titleText = title;
        ImageView imageView = this.iconView;
        if (imageView != null) {
            imageView.setImageResource(info.getFirst().intValue());
        }
        TextView textView = this.valueView;
        if (textView != null) {
            // With several metrics the title goes through ViewExtensionsKt.toText; with a single
            // metric the plain string is used.
            textView.setText(this.types.length > 1 ? ViewExtensionsKt.toText(title) : titleText);
        }
        TextView textView2 = this.descriptionView;
        if (textView2 != null) {
            textView2.setText(info.getThird().intValue());
        }
    }

    private final void showMenu(View view) {
        PopupMenu.OnMenuItemClickListener listener = this;
        FragmentActivity activity = getActivity();
        if (activity != null) {
            PopupMenu popup = new PopupMenu(activity, view);
            // Only items found in the inflated menu resource can be made visible; other items keep
            // the state the resource gives them.
            popup.inflate(2131623937);
            WeatherMetric[] weatherMetricArr = this.types;
            int length = weatherMetricArr.length;
            for (int i = 0; i < length; i++) {
                Integer menuItemId = menuItemIdFor(weatherMetricArr[i]);
                // Metrics without a mapped id are skipped, and an id missing from the menu is
                // skipped too, so no exception is thrown.
                if (menuItemId != null) {
                    int itemId = menuItemId.intValue();
                    MenuItem item = popup.getMenu().findItem(itemId);
                    if (item != null) {
                        item.setVisible(true);
                    }
                }
            }
            popup.setOnMenuItemClickListener(listener);
            popup.show();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // A null item is reported as not handled.
        if (menuItem != null) {
            switch (menuItem.getItemId()) {
                case 2131296839:
                    selectMetric(WeatherMetric.CLOUD_COVER);
                    break;
                case 2131296840:
                    selectMetric(WeatherMetric.DEW_POINT);
                    break;
                case 2131296841:
                    selectMetric(WeatherMetric.HUMIDITY);
                    break;
                case 2131296842:
                    selectMetric(WeatherMetric.OZONE);
                    break;
                case 2131296843:
                    selectMetric(WeatherMetric.PRECIPITATION);
                    break;
                case 2131296844:
                    selectMetric(WeatherMetric.PRESSURE);
                    break;
                case 2131296845:
                    selectMetric(WeatherMetric.RAIN_PROBABILITY);
                    break;
                case 2131296846:
                    selectMetric(WeatherMetric.VISIBILITY);
                    break;
                case 2131296847:
                    selectMetric(WeatherMetric.WIND_DIRECTION);
                    break;
                case 2131296848:
                    selectMetric(WeatherMetric.WIND_SPEED);
                    break;
            }
            // Any non-null item counts as handled, including an id not listed above, which changes
            // nothing.
            return true;
        }
        return false;
    }

    public final void show() {
        // Each call inflates a fresh layout and rebinds the view fields, so later updates go to
        // the newest dialog's views.
        View viewInflate = this.activity2.getLayoutInflater().inflate(2131492928, (ViewGroup) null);
        this.iconView = (ImageView) viewInflate.findViewById(2131296606);
        this.valueView = (TextView) viewInflate.findViewById(2131297334);
        this.descriptionView = (TextView) viewInflate.findViewById(2131297220);
        // This group is the one resized below for premium and non-premium users.
        final ViewGroup viewGroup = (ViewGroup) viewInflate.findViewById(2131296440);
        // This group is the ad container that is filled or cleared below.
        ViewGroup viewGroup2 = (ViewGroup) viewInflate.findViewById(2131296707);
        View viewFindViewById = viewInflate.findViewById(2131296596);
        if (viewFindViewById != null) {
            viewFindViewById.setOnClickListener(view -> MetricSelectorDialog.onCloseClick(this, view));
        }
        // Metric switching is only offered when there is more than one metric.
        if (this.types.length > 1) {
            // This view is made visible only when there is a choice of metrics, together with the
            // click listener on the menu trigger.
            View viewFindViewById2 = viewInflate.findViewById(2131296622);
            if (viewFindViewById2 != null) {
                ChartUtils.show(viewFindViewById2);
            }
            final ViewGroup viewGroup3 = (ViewGroup) viewInflate.findViewById(2131296754);
            if (viewGroup3 != null) {
                viewGroup3.setOnClickListener(view -> MetricSelectorDialog.onMenuButtonClick(this, viewGroup3, view));
            }
        }
        // Runs after the views are bound, so the initial metric is drawn before the dialog
        // appears.
        updateDisplay();
        Dialog dialog = new Dialog(this.activity2);
        DialogUtils.setup(dialog);
        dialog.setContentView(viewInflate);
        // The dialog can only be closed through the close button handled by onCloseClick.
        dialog.setCancelable(false);
        if (AppConfig.getInstance().isPremium()) {
            ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
            if (layoutParams != null) {
                Intrinsics.checkNotNull(layoutParams);
                // Premium width is the screen width minus 32dp. Example: a 1080px screen at
                // density 2.625 gives 1080 - 84 = 996px.
                layoutParams.width = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(32.0f);
                viewGroup.setLayoutParams(layoutParams);
            }
            AdsManagerProvider.getInstance().removeAd(viewGroup2);
        } else {
            AdsManagerProvider.getInstance().showAd(this.activity2, viewGroup2);
            ViewGroup.LayoutParams layoutParams2 = viewGroup.getLayoutParams();
            if (layoutParams2 != null) {
                Intrinsics.checkNotNull(layoutParams2);
                // Non-premium users get a fixed 340dp width next to the ad.
                layoutParams2.width = ConvertUtils.dp2px(340.0f);
                viewGroup.setLayoutParams(layoutParams2);
            }
        }
        // The dialog is stored before the canShow check, so it is kept even when it is not shown,
        // unlike the prompt dialogs.
        setDialog(dialog);
        if (DialogUtils.canShow(this.activity2)) {
            Dialog dialog2 = getDialog();
            if (dialog2 != null) {
                dialog2.show();
            }
        }
    }

    /**
     * Stateless lookup shared through the static resources field. The DefaultConstructorMarker constructor only
     * delegates.
     */
    public static final class MetricResources {
        private MetricResources() {
        }

        public MetricResources(DefaultConstructorMarker marker) {
            this();
        }

        // Icon, title and description resources for the given metric.
        public final Triple<Integer, Integer, Integer> metricInfo(WeatherMetric weatherMetric) {
            // All twelve WeatherMetric constants have a branch, so the default is reached only by
            // a constant added without a matching branch. FEELS_LIKE and DEW_POINT share the same
            // icon resource.
            Intrinsics.checkNotNullParameter(weatherMetric, "type");
            switch (weatherMetric) {
                case FEELS_LIKE:
                    return new Triple<>(Integer.valueOf(2131231598), Integer.valueOf(2131886377), Integer.valueOf(2131886251));
                case HUMIDITY:
                    return new Triple<>(Integer.valueOf(2131231614), Integer.valueOf(2131886417), Integer.valueOf(2131886301));
                case CLOUD_COVER:
                    return new Triple<>(Integer.valueOf(2131231590), Integer.valueOf(2131886344), Integer.valueOf(2131886182));
                case RAIN_PROBABILITY:
                    return new Triple<>(Integer.valueOf(2131231660), Integer.valueOf(2131886505), Integer.valueOf(2131886887));
                case VISIBILITY:
                    return new Triple<>(Integer.valueOf(2131231690), Integer.valueOf(2131886574), Integer.valueOf(2131887021));
                case DEW_POINT:
                    return new Triple<>(Integer.valueOf(2131231598), Integer.valueOf(2131886368), Integer.valueOf(2131886215));
                case OZONE:
                    return new Triple<>(Integer.valueOf(2131231649), Integer.valueOf(2131886481), Integer.valueOf(2131886840));
                case UV_INDEX:
                    return new Triple<>(Integer.valueOf(2131231689), Integer.valueOf(2131886427), Integer.valueOf(2131887017));
                case WIND_SPEED:
                    return new Triple<>(Integer.valueOf(2131232283), Integer.valueOf(2131886587), Integer.valueOf(2131887042));
                case WIND_DIRECTION:
                    return new Triple<>(Integer.valueOf(2131231697), Integer.valueOf(2131886586), Integer.valueOf(2131887041));
                case PRECIPITATION:
                    return new Triple<>(Integer.valueOf(2131231653), Integer.valueOf(2131886485), Integer.valueOf(2131886848));
                case PRESSURE:
                    return new Triple<>(Integer.valueOf(2131231655), Integer.valueOf(2131886492), Integer.valueOf(2131886885));
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }
    }
}
