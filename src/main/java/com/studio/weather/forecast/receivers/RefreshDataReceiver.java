package com.studio.weather.forecast.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class RefreshDataReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Gọi lại một intent khác hoặc cập nhật giao diện cho ongoing notification
        Intent updateIntent = new Intent("REFRESH_ONGOING_NOTIFICATION");
        // Extras of the received intent are not forwarded; only the action string is broadcast.
        LocalBroadcastManager.getInstance(context).sendBroadcast(updateIntent);
    }
}
