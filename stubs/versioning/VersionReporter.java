// Stands in for the crash-reporting SDK's app-version reporter: it keeps the version it is given.
package versioning;

import android.content.Context;

import kotlin.jvm.functions.Function0;

public final class VersionReporter {
    public static final VersionReporter INSTANCE = new VersionReporter();
    private String version;

    public void init(Function0<Context> contextProvider, String version) {
        this.version = version;
    }
}
