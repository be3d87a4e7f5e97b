/*
 * Exposes an installation id and an auth token, each returned wrapped in l_2.
 */
package installation;

import R1.l_2;

import androidx.annotation.NonNull;

public interface InstallationIdProvider {
    @NonNull
    l_2<String> getId();

    @NonNull
    l_2<com.google.firebase.installations.g_2> getAuthToken(boolean forceRefresh);
}
