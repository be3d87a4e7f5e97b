/*
 * Holds a debug geography value and a debug-enabled flag, both fixed when the nested Builder
 * creates the object. The Builder collects hashed test-device ids and a geography that defaults to
 * 0. build() sets the flag to true when zzct.zza(true) returns true, when the list holds the value
 * zzcl.zza gives for the application context, or when the force flag is set.
 */
package app.consent;

import android.content.Context;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.internal.consent_sdk.zzcl;
import com.google.android.gms.internal.consent_sdk.zzct;

import java.util.ArrayList;
import java.util.List;

public class ConsentDebugSettings {
  private final int debugGeography;
  private final boolean debugEnabled;

  private ConsentDebugSettings(boolean debugEnabled, Builder opts) {
    this.debugEnabled = debugEnabled;
    this.debugGeography = opts.debugGeography;
  }

  /** The debug geography to use in ConsentDebugSettings. */
  public int getDebugGeography() {
    return debugGeography;
  }

  public boolean isDebugEnabled() {
    return debugEnabled;
  }

  public static class Builder {
    private final List testDeviceHashedIds = new ArrayList<>();
    private int debugGeography = 0;
    private boolean forceDebugEnabled;
    private final Context applicationContext;

    public Builder(@RecentlyNonNull Context context) {
      // Keeps the application context rather than the one passed in, so the builder does not hold
      // on to an Activity.
      this.applicationContext = context.getApplicationContext();
    }

    @RecentlyNonNull
    public Builder addTestDeviceHashedId(@RecentlyNonNull String hashedDeviceId) {
      this.testDeviceHashedIds.add(hashedDeviceId);
      return this;
    }

    @RecentlyNonNull
    public ConsentDebugSettings build() {
      // The OR short-circuits from left to right: if zzct.zza(true) returns true, the list lookup
      // and the zzcl.zza call are skipped.
      boolean passesDebugTest =
          zzct.zza(true) || testDeviceHashedIds.contains(zzcl.zza(applicationContext)) || forceDebugEnabled;
      return new ConsentDebugSettings(passesDebugTest, this);
    }

    @RecentlyNonNull
    public Builder setDebugGeography(int debugGeography) {
      this.debugGeography = debugGeography;
      return this;
    }
  }
}
