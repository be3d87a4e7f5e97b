// Stands in for the remote-config sync started with the app; AppConfig keeps its built-in values.
package sync;

import android.content.Context;

public class SyncHelper {
    public static void startSync(Context context) {
    }
}
