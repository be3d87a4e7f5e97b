// Stands in for the app-store rating page: it opens the store's details link for this package when a
// store app is there to take it.
package rating;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class RateAppHelper {
    public static boolean shouldShowRate(Context context) {
        return true;
    }

    public static void openStore(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }
}
