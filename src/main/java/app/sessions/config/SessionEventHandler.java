/*
 * Contract for handling an event given as a string map. The implementation is handed two
 * callbacks, one taking a JSONObject and one taking a String, each also taking a d_2 argument,
 * plus a d_2 continuation.
 */
package app.sessions.config;

import F5.v_2;
import J5.d_2;
import S5.p_2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import org.json.JSONObject;

public interface SessionEventHandler {
    @Nullable
    Object handleEvent(
            @NonNull Map<String, String> map,
            @NonNull p_2<? super JSONObject, ? super d_2<? super v_2>, ? extends Object> function2,
            @NonNull p_2<? super String, ? super d_2<? super v_2>, ? extends Object> function22,
            @NonNull d_2<? super v_2> continuation);
}
