// Stands in for the ad and analytics SDK's background task scheduler started with the main screen; it
// has nothing to schedule here.
package services;

import android.content.Context;

public class BackgroundTasks {
    public static void schedule(Context context) {
    }
}
