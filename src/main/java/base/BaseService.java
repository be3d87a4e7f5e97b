package base;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.studio.weather.forecast.R;

/**
 * A service started by an alarm through startForegroundService: each start shows a silent
 * "loading" notification until the work ends in finishService.
 */
public abstract class BaseService extends Service {
    private static final String CHANNEL_ID = "weather_background_service";

    protected void resetState() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_MIN));
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.loading))
                    .setSmallIcon(R.drawable.ic_launcher_tran);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(getClass().getName().hashCode(), builder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MANIFEST);
            } else {
                startForeground(getClass().getName().hashCode(), builder.build());
            }
        }
    }

    protected void finishService() {
        stopForeground(true);
        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
