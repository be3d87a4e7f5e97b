/*
 * Contract for sources of optional session settings, where null means unset; the default refresh
 * does no work and returns v_2.a at once.
 */
package app.sessions.config;

import F5.v_2;
import J5.d_2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface SessionConfigSource {

    @Nullable
    Boolean getSessionEnabled();

    @Nullable
    d6.a_2 getRestartTimeout();

    @Nullable
    Double getSamplingRate();


    @Nullable
    default Object refresh(@NonNull d_2<? super v_2> continuation) {
        return v_2.a;
    }
}
