/*
 * Shows the active addresses from the data store as a single-choice dialog for picking the daily
 * news location, and stores the daily news on/off flag. The address list is read once, when the
 * instance is created, and the constructor builds a label list in the same order, so an index
 * means the same address in both. showAddressDialog preselects the stored location. The positive
 * button calls onAddressChosen, which saves the chosen id and updates the subtitle of the
 * SettingsActivity.
 */
package app.dailynews;

import options.DateFormatOptions;

import data.AnalyticsManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import app.analytics.Analytics;

import utils.Logger2;

import app.base.BasePresenter;
import app.base.BaseView;
import app.settings.AppPreferences;

import android.content.Context;
import android.content.res.ColorStateList;

import com.studio.weather.forecast.ui.settings.SettingsActivity;
import com.studio.weathersdk.models.Address;

import java.util.ArrayList;
import java.util.List;

class AddressPickerDialog extends BasePresenter<BaseView> {

  private MaterialDialog dialog;
  private List<String> addressList = new ArrayList<>();
  private final ColorStateList accentColors = ColorStateList.valueOf(DateFormatOptions.accentColor);
  /**
   * Field initializers run before the constructor body, so this is already loaded when the labels
   * are built, and it is never refreshed afterwards.
   */
  private List<Address> addressArray =
      AnalyticsManager.getInstance().getDataStore().listActiveAddresses();

  AddressPickerDialog(Context context) {
    super(context);
    addressList.clear();
    if (addressArray != null && !addressArray.isEmpty()) {
      for (Address address : addressArray) {
        // The current address is shown with a string resource instead of its own name, and the
        // label keeps the same index as its Address.
        addressList.add(!address.isCurrentAddress() ? address.getAddressName()
            : context.getString(2131886353));
      }
    }
  }

  public void setDailyNewsEnabled(boolean isChecked) {
    boolean isEnabled = AppPreferences.isDailyWeatherNewsEnabled(context);
    // Logs the event only when the value actually changes, but the preference is written either
    // way.
    if (isEnabled != isChecked) {
      Analytics.logEvent("setting_daily_news", isChecked ? "enable" : "disable");
    }
    AppPreferences.setDailyWeatherNewsEnabled(context, isChecked);
  }

  public void showAddressDialog() {
    // Returns early so a second tap does not stack another dialog on top of the open one.
    if (dialog != null && dialog.isShowing()) return;
    long l = AppPreferences.getDailyWeatherNewsLocation(context);
    // Stays 0 when no address matches the stored id, e.g. a stored id of 42 that is not in the
    // list preselects the first item.
    int index = 0;
    for (int i = 0; i < addressArray.size(); i++) {
      Address location = addressArray.get(i);
      if (location.getId().longValue() == l) {
        index = i;
        break;
      }
    }
    MaterialDialog.Builder builder = new MaterialDialog.Builder(context).items(addressList)
        .itemsCallbackSingleChoice(index, (dialog1, view, which, text) -> {
          // Returning true accepts each selection; the chosen index is read later through
          // getSelectedIndex when the positive button is pressed.
          return true;
        })
        .alwaysCallSingleChoiceCallback()
        .choiceWidgetColor(ColorStateList.valueOf(DateFormatOptions.accentColor))
        .choiceWidgetColor(accentColors)
        .title(2131886110)
        .positiveText(2131886113)
        .onPositive((dialog1, which) -> {
          // l is the id that was stored when the dialog was built, and it is what the new choice
          // is compared against.
          onAddressChosen(l, dialog1, which);
        });
    try {
      dialog = builder.build();
      dialog.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void onAddressChosen(long l, MaterialDialog dialog1, DialogAction which) {
    try {
      Long newL = addressArray.get(dialog1.getSelectedIndex()).getId();
      // The preference is written only when the selection differs from the stored id.
      if (newL.longValue() != l) {
        AppPreferences.setDailyWeatherNewsLocation(context, newL);
      }
      // Index 0 gets the same label that the constructor uses for a current address. Any exception
      // here, including a ClassCastException when the context is not a SettingsActivity, is only
      // logged.
      if (dialog1.getSelectedIndex() == 0) {
        ((SettingsActivity) context).setSubtitleText(context.getString(2131886353));
      } else {
        ((SettingsActivity) context).setSubtitleText(
            addressArray.get(dialog1.getSelectedIndex()).getAddressName());
      }
    } catch (Exception e) {
      Logger2.logError(e);
    }
  }
}
