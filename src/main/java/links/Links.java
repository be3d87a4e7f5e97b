package links;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.studio.weather.forecast.R;

import app.common.WeatherUtils;
import rating.RateAppHelper;

public class Links {
    public static void openPrivacy(Context context) {
        WeatherUtils.openUri(context, "https://privacy.example/policy/");
    }

    public static void openTerms(Context context) {
        WeatherUtils.openUri(context, "https://privacy.example/terms/");
    }

    public static void openRate(Context context) {
        RateAppHelper.openStore(context);
    }

    public static void openContact(Context context) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.feedback_email)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "No email app found", Toast.LENGTH_LONG).show();
        }
    }
}
