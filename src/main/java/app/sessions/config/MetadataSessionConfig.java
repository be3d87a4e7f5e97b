/*
 * Reads session settings from the app's manifest metadata, fetched once in the constructor through
 * PackageManager with GET_META_DATA. Each getter checks whether its key is present and returns
 * null when it is absent. Callers can therefore tell an unset value from a false, zero or default
 * one.
 */
package app.sessions.config;

import T5.g_2;
import T5.m_2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class MetadataSessionConfig implements SessionConfigSource {

    @NonNull
    private static final Companion Companion = new Companion(null);

    @NonNull
    private final Bundle metaData;

    public MetadataSessionConfig(@NonNull Context context) {
        try {
            m_2.f(context, "context");

            final PackageManager pm = context.getPackageManager();
            final Bundle bundle = pm.getApplicationInfo(
                    context.getPackageName(),
                    PackageManager.GET_META_DATA
            ).metaData;

            // An app with no metadata yields a null bundle. Substituting Bundle.EMPTY lets all
            // three getters run containsKey without a null test.
            this.metaData = (bundle == null) ? Bundle.EMPTY : bundle;
        } catch (Throwable thrown) {
            // Any failure, including the checked NameNotFoundException from getApplicationInfo,
            // propagates unchanged rather than wrapped, so the constructor needs no throws clause.
            throw sneakyThrow(thrown);
        }
    }


    @Override
    @Nullable
    public Boolean getSessionEnabled() {
        return metaData.containsKey("firebase_sessions_enabled")
                ? Boolean.valueOf(metaData.getBoolean("firebase_sessions_enabled"))
                : null;
    }


    @Override
    @Nullable
    public d6.a_2 getRestartTimeout() {
        // The metadata holds a whole number of seconds. For example, 30 is passed with
        // d6.d_2.SECONDS to d6.c_2.h, and the result is wrapped by d6.a_2.c.
        return metaData.containsKey("firebase_sessions_sessions_restart_timeout")
                ? d6.a_2.c(
                d6.c_2.h(
                        metaData.getInt("firebase_sessions_sessions_restart_timeout"),
                        d6.d_2.SECONDS
                )
        )
                : null;
    }


    @Override
    @Nullable
    public Double getSamplingRate() {
        return metaData.containsKey("firebase_sessions_sampling_rate")
                ? Double.valueOf(metaData.getDouble("firebase_sessions_sampling_rate"))
                : null;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    private static final class Companion {

        private Companion() {
        }

        public Companion(g_2 marker) {
            this();
        }
    }
}
