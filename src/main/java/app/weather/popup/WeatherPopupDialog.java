/*
 * Shows a full-width overlay dialog with today's weather for one address, built from
 * DayDetailBinding and placed in an application-overlay or system-alert window. show builds the
 * dialog, wires clicks and back keys, and calls updateWeather to fill icons, times, temperatures,
 * wind and precipitation. updateWeather then schedules adjustHeight on the main-thread handler.
 * Clicks open the main activity or dismiss the dialog. destroy drops the dismiss listener, the
 * binding and pending callbacks. Once binding is null, every later update call returns without
 * drawing.
 */
package app.weather.popup;

import app.common.DateFormatUtils;
import app.common.WeatherResources;
import app.common.WeatherUtils;
import utils.Logger2;
import app.events.EventType;
import app.misc.WeatherNewsHelper;
import app.settings.AppPreferences;
import app.ui.binding.DayDetailBinding;

import org.greenrobot.eventbus.EventBus;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.studio.weather.forecast.ui.main.MainActivity;
import com.studio.weather.forecast.utils.AppUtils;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.Currently;
import com.studio.weathersdk.models.weather.DataDay;
import com.studio.weathersdk.models.weather.WeatherEntity;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

import html.HtmlBuilder;

public class WeatherPopupDialog {
    private Address address;
    private WeatherEntity weather;
    private Dialog dialog;
    private Context context;
    private DayDetailBinding binding;
    /**
     * Bound to the main looper, so the delayed layout work runs on the UI thread whichever thread
     * posts it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * numClick counts taps on the icon, and details open on the second. backPressCount counts
     * back-key releases: a toast appears on the second and the dialog dismisses on the fourth.
     */
    private int numClick = 0, backPressCount = 0;

    private void scheduleUpdate() {
        // The 250 ms delay gives the footer time to be measured before adjustHeight reads its
        // height.
        handler.postDelayed(this::adjustHeight, 250L);
    }

    
    private void dismissDialog() {
        // Nulling dialog after dismissing makes repeated calls no-ops. A dialog that is not
        // showing keeps its reference.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    
    private DataDay getTodayForecast() {
        try {
            if (weather == null) return null;
            List<DataDay> days = weather.getDaily().getData();
            for (int i = 0; i < days.size(); i++) {
                // getTime is in seconds, hence the *1000. Both dates are formatted with the
                // weather's offset, so "today" means today at that location.
                if (DateFormatUtils.formatTime(days.get(i).getTime() * 1000L, weather.getOffsetMillis(), "dd-MM-yyyy").equals(DateFormatUtils.formatTime(System.currentTimeMillis(), weather.getOffsetMillis(), "dd-MM-yyyy"))) {
                    return days.get(i);
                }
            }
            // With no match the first day is used. An empty list or a missing daily block throws
            // inside the try, is logged, and the method returns null.
            return days.get(0);

        } catch (Exception ex) {
            Logger2.logException(ex);
        }
        return null;
    }

    
    private void adjustHeight() {
        if (binding == null) return;
        int height = binding.footerLayout.getMeasuredHeight();
        Logger2.logDebug("height: " + height);
        // An unmeasured footer reports 0, so 500 px is used instead. The icon is then given the
        // footer's height.
        if (height <= 0) height = 500;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.iconOne.getLayoutParams();
        params.height = height;
        // post defers setLayoutParams until after the current layout pass. applyLayoutParams
        // re-checks binding because release may run in between.
        binding.iconOne.post(() -> applyLayoutParams(params));
    }

    
    private void applyLayoutParams(FrameLayout.LayoutParams params) {
        if (binding != null) binding.iconOne.setLayoutParams(params);
    }

    
    private void onContentClick(View v) {
        onContentTapped();
    }

    
    private void onSettingsClick(View v) {
        openSettings();
    }

    
    private void onDismissClick(View v) {
        dismissDialog();
    }

    
    private void onDetailsClick(View v) {
        openDetailsAndDismiss();
    }

    
    private boolean onBackKey(Context context, DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only ACTION_UP is counted, so each press counts once. The method always returns false
        // and never consumes the key, while setCancelable(false) keeps back from closing the
        // dialog by itself.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() != KeyEvent.ACTION_UP) {
                return false;
            }
            if (++backPressCount == 2) {
                utils.DateFormatUtils.showToast(context, 2131886727);
            }
            if(backPressCount == 4) {
                dismissDialog();
            }
            return false;
        }

        return false;
    }

    private void openWeatherDetail() {
        // Needs address set by show. The address id travels under the ADDRESS_ID extra.
        Intent i = AppUtils.createMainActivityIntent(context);
        i.putExtra("ADDRESS_ID", address.getId());
        context.startActivity(i);
    }

    public void show(Context context, final Address address, final WeatherEntity weather, DialogInterface.OnDismissListener onDismissListener) {
        // All setup runs in one try, so any failure is only logged and the dialog may be left
        // partly built or never shown.
        try {
            this.context = context;
            this.address = address;
            this.weather = weather;
            binding = DayDetailBinding.inflate(LayoutInflater.from(context), null, false);

            HtmlBuilder text = new HtmlBuilder();
            // The footer text is a white string followed by an underlined colored one, both
            // rendered from HTML. From API 24, the two-argument fromHtml with
            // FROM_HTML_MODE_LEGACY replaces the deprecated one-argument form.
            text.font().setColor(Color.WHITE).setContent(context.getString(2131886549)).close().append(" ");
            text.underline().font().setColor(Color.parseColor("#42A8D0")).setContent(context.getString(2131886321)).close();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                binding.valueText5.setText(Html.fromHtml(text.toString(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                binding.valueText5.setText(Html.fromHtml(text.toString()));
            }

            // Create dialog
            dialog = new Dialog(this.context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Neither the back key nor outside taps close it. Dismissal is left to the buttons,
            // the second icon tap, the fourth back press, hideDialog, or a failed update.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(binding.getRoot());
            // Drawing over other apps uses TYPE_APPLICATION_OVERLAY from API 26 and
            // TYPE_SYSTEM_ALERT before that. Both need the draw-over-other-apps permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            dialog.setOnDismissListener(onDismissListener);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            // Copying the current attributes first keeps the other window settings while forcing
            // full width, wrapped height and centering.
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(lp);

            // Listen for back key
            dialog.setOnKeyListener((dialog1, keyCode, event) -> onBackKey(context, dialog1, keyCode, event));
            bindClickListeners();
            updateWeather(weather);

            // Show dialog
            dialog.show();
            // This check runs before incrementTurnOffCount below, so rowFour reflects the counts
            // from earlier shows only.
            if (WeatherNewsHelper.hasReachedTurnOffLimit(this.context)) {
                binding.rowFour.setVisibility(View.VISIBLE);
            } else {
                binding.rowFour.setVisibility(View.GONE);
            }
            RelativeLayout.LayoutParams clp = (RelativeLayout.LayoutParams) binding.card.getLayoutParams();
            clp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            // These margins are raw pixels, not dp.
            clp.leftMargin = 32;
            clp.rightMargin = 32;
            binding.card.setLayoutParams(clp);
            // Each successful show is recorded by bumping the turn-off count and saving the shown
            // date.
            WeatherNewsHelper.incrementTurnOffCount(this.context);
            WeatherNewsHelper.saveNewsShownDate(this.context);

        } catch (Exception ex) {
            Logger2.logException(ex);
        }
    }

    public void release() {
        binding = null;
    }

    public void hideDialog() {
        if (dialog != null) {
            // The dismiss listener is cleared first, so the caller's onDismissListener is not told
            // of this close. Unlike dismissDialog, the dialog reference is kept.
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
    }

    public void bindClickListeners() {
        if (binding != null) {
            binding.iconOne.setOnClickListener(this::onContentClick);
            binding.valueText5.setOnClickListener(this::onSettingsClick);
            binding.primaryText.setOnClickListener(this::onDismissClick);
            binding.secondaryText.setOnClickListener(this::onDetailsClick);
        }
    }

    @SuppressLint("DefaultLocale")
    public void updateWeather(WeatherEntity weather) {
        // weather is stored before the binding check, so getTodayForecast sees the new data even
        // when nothing is drawn. Any exception below dismisses the dialog.
        this.weather = weather;
        try {
            if (binding == null) {
                return;
            }
            Currently currently = weather.getCurrently();
            final DataDay today = getTodayForecast();
            int offsetMillis = weather.getOffsetMillis();

            // Apply time zone offset for current address
            if (address.getIsCurrentAddress()) {
                int deviceOffset = TimeZone.getDefault().getRawOffset();
                if (TimeZone.getDefault().inDaylightTime(Calendar.getInstance().getTime())) {
                    deviceOffset += TimeZone.getDefault().getDSTSavings();
                }
                if (offsetMillis != deviceOffset) {
                    offsetMillis = deviceOffset;
                }
            }

            // Resolve weather icons
            int currentHour = WeatherResources.getCurrentHour(weather);
            int iconResId = WeatherResources.resolveIconBase(weather.getCurrently().getIcon(), currentHour);
            int iconResId2 = WeatherResources.lookupValue(currently.getIcon(), currentHour);
            // Dark background mode swaps the main icon for one fixed drawable, while iconTwo still
            // shows the condition-based icon.
            if (AppPreferences.isDarkBackgroundEnabled(context)) {
                int iconResIdDarkMode = 2131230988;
                binding.iconOne.setImageResource(iconResIdDarkMode);
            }else{
                binding.iconOne.setImageResource(iconResId);
            }
            binding.iconTwo.setImageResource(iconResId2);

            // Update labels
            binding.valueText2.setText(DateFormatUtils.getDateLabel(context, offsetMillis));
            binding.valueText3.setText(DateFormatUtils.formatNow(offsetMillis, "HH:mm"));
            binding.valueText4.setText("");
            // 12-hour mode overwrites the 24-hour time with hh:mm and puts the AM/PM marker in
            // valueText4, which otherwise stays empty.
            if (AppPreferences.isTimeFormat12h(context)) {
                binding.valueText3.setText(DateFormatUtils.formatNow(offsetMillis, "hh:mm"));
                binding.valueText4.setText(DateFormatUtils.formatNow(offsetMillis, "a"));
            }

            // Update weather info
            binding.valueText7.setText(WeatherResources.translateCondition(currently.getSummary(), context, true));
            binding.valueText1.setText(address.getAddressName());

            // Fahrenheit mode prints the rounded raw daily values. Otherwise the values pass
            // through WeatherUtils.fahrenheitToCelsius first. A null today throws here, and the
            // outer catch then dismisses the dialog.
            if (AppPreferences.isTemperatureUnitFahrenheit(context)) {
                binding.valueText8.setText(String.format("%d", Math.round(today.getTemperatureMax())));
                binding.valueText10.setText(String.format("%d", Math.round(today.getTemperatureMin())));
                binding.valueText11.setText(context.getString(2131886962));
                binding.valueText9.setText(context.getString(2131886962));
            } else {
                binding.valueText8.setText(utils.DateFormatUtils.formatNumber(Math.round(WeatherUtils.fahrenheitToCelsius(today.getTemperatureMax()))));
                binding.valueText10.setText(utils.DateFormatUtils.formatNumber(Math.round(WeatherUtils.fahrenheitToCelsius(today.getTemperatureMin()))));
                binding.valueText11.setText(context.getString(2131886961));
                binding.valueText9.setText(context.getString(2131886961));
            }
            String windUnit = WeatherUtils.formatWindSpeed(context, weather.getCurrently().getWindSpeed(), true);
            String windDir = WeatherResources.getWindDirectionName(currently.getWindBearing(), context);
            binding.valueText12.setText(windUnit + ", " + windDir);

            StringBuilder precipTypeBuilder = new StringBuilder();
            precipTypeBuilder.append("(").append(WeatherResources.getPrecipitationLabel(context, currently.getPrecipType())).append(")");
            try {
                // Building a BigDecimal from the string form makes the two-place shift exact. A
                // double of 0.29 becomes 29, not the 28 that 0.29*100 truncated would give. A
                // value whose string form is not numeric, such as NaN, falls back to 0.
                precipTypeBuilder.append(" ").append(new BigDecimal(String.valueOf(currently.getPrecipProbability())).movePointRight(2).intValue());
            } catch (NumberFormatException n) {
                precipTypeBuilder.append(" 0");
            }
            precipTypeBuilder.append("%");
            binding.valueText6.setText(precipTypeBuilder.toString().trim());
            // Each refresh schedules a new height adjustment.
            scheduleUpdate();
        } catch (Exception e) {
            dismissDialog();
            e.printStackTrace();
        }
    }

    // Opens the details on the second tap
    void onContentTapped() {
        if (++numClick >= 2) {
            openWeatherDetail();
            dismissDialog();
        }
    }

    public void destroy() {
        // Order matters: hideDialog needs the dialog reference, which release leaves intact.
        // Removing callbacks last drops any pending adjustHeight post.
        hideDialog();
        release();
        handler.removeCallbacksAndMessages(null);
    }

    void openDetailsAndDismiss() {
        openWeatherDetail();
        dismissDialog();
    }

    void openSettings() {
        // The dialog is dismissed first. FLAG_ACTIVITY_NEW_TASK is needed because the context may
        // not be an activity, and CLEAR_TOP clears activities above MainActivity. OPEN_NAV_MENU
        // then goes to subscribers on the default EventBus.
        dismissDialog();
        Intent i = new Intent(WeatherPopupDialog.this.context, MainActivity.class);
        i.putExtra("OPEN_APP_SETTINGS", "OPEN_APP_SETTINGS");
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        WeatherPopupDialog.this.context.startActivity(i);
        EventBus.getDefault().post(EventType.OPEN_NAV_MENU);
    }

    public void updateAddress(Address address) {
        // A null address or a released binding is ignored, so the stored address changes only when
        // its label can change with it.
        if (address != null && binding != null) {
            this.address = address;
            binding.valueText1.setText(address.getAddressName());
        }
    }
}
