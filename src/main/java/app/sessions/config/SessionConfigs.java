/*
 * Immutable holder for five optional session settings, including a cache duration and the time the
 * cache was last updated. equals compares each of the five fields through m_2.a, and hashCode and
 * toString cover the same five fields in the same order.
 */
package app.sessions.config;

import T5.m_2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SessionConfigs {

    @Nullable
    private final Boolean sessionEnabled;

    @Nullable
    private final Double sessionSamplingRate;

    @Nullable
    private final Integer sessionRestartTimeout;

    @Nullable
    private final Integer cacheDuration;

    @Nullable
    private final Long cacheUpdatedTime;

    public SessionConfigs(
            @Nullable Boolean sessionEnabled,
            @Nullable Double sessionSamplingRate,
            @Nullable Integer sessionRestartTimeout,
            @Nullable Integer cacheDuration,
            @Nullable Long cacheUpdatedTime
    ) {
        // Values are stored exactly as given, with no range checks, and any of them may be null.
        this.sessionEnabled = sessionEnabled;
        this.sessionSamplingRate = sessionSamplingRate;
        this.sessionRestartTimeout = sessionRestartTimeout;
        this.cacheDuration = cacheDuration;
        this.cacheUpdatedTime = cacheUpdatedTime;
    }

    @Nullable
    public final Integer getCacheDuration() {
        return cacheDuration;
    }

    @Nullable
    public final Long getCacheUpdatedTime() {
        return cacheUpdatedTime;
    }

    @Nullable
    public final Boolean getSessionEnabled() {
        return sessionEnabled;
    }

    @Nullable
    public final Integer getSessionRestartTimeout() {
        return sessionRestartTimeout;
    }

    @Nullable
    public final Double getSessionSamplingRate() {
        return sessionSamplingRate;
    }


    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(o instanceof SessionConfigs)) return false;

        SessionConfigs sessionConfigs = (SessionConfigs) o;

        if (!m_2.a(sessionEnabled, sessionConfigs.sessionEnabled)) return false;
        if (!m_2.a(sessionSamplingRate, sessionConfigs.sessionSamplingRate))
            return false;
        if (!m_2.a(sessionRestartTimeout, sessionConfigs.sessionRestartTimeout))
            return false;
        if (!m_2.a(cacheDuration, sessionConfigs.cacheDuration)) return false;
        return m_2.a(cacheUpdatedTime, sessionConfigs.cacheUpdatedTime);
    }

    @Override
    public int hashCode() {
        // Null fields contribute 0, and the multiply-by-31 fold makes field order matter. For
        // example, sessionEnabled=true (hash 1231) with every later field null gives 1231*31^4 =
        // 1136854351, which still fits in an int.
        int result = (sessionEnabled == null) ? 0 : sessionEnabled.hashCode();
        result = 31 * result + (sessionSamplingRate == null ? 0 : sessionSamplingRate.hashCode());
        result = 31 * result + (sessionRestartTimeout == null ? 0 : sessionRestartTimeout.hashCode());
        result = 31 * result + (cacheDuration == null ? 0 : cacheDuration.hashCode());
        result = 31 * result + (cacheUpdatedTime == null ? 0 : cacheUpdatedTime.hashCode());
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        // Every field is printed as name=value, with null for unset ones. An example is
        // SessionConfigs(sessionEnabled=true, sessionSamplingRate=null,
        // sessionRestartTimeout=null, cacheDuration=null, cacheUpdatedTime=null).
        return "SessionConfigs("
                + "sessionEnabled=" + sessionEnabled + ", "
                + "sessionSamplingRate=" + sessionSamplingRate + ", "
                + "sessionRestartTimeout=" + sessionRestartTimeout + ", "
                + "cacheDuration=" + cacheDuration + ", "
                + "cacheUpdatedTime=" + cacheUpdatedTime
                + ")";
    }
}
