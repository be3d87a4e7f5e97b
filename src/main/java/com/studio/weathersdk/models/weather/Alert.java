package com.studio.weathersdk.models.weather;

import android.os.Parcel;
import android.os.Parcelable;

public class Alert implements Parcelable {
    Long id;
    Long weatherEntityId;
    String title;
    String description;
    long time;
    long expires;
    String uri;

    public Alert() {
    }

    protected Alert(Parcel in) {
        weatherEntityId = in.readLong();
        title = in.readString();
        description = in.readString();
        time = in.readLong();
        expires = in.readLong();
        uri = in.readString();
    }

    public Long getWeatherEntityId() { return weatherEntityId; }
    public void setWeatherEntityId(Long weatherEntityId) { this.weatherEntityId = weatherEntityId; }
    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public long getTime() { return time; }
    public long getExpires() { return expires; }
    public String getUri() { return uri; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(weatherEntityId != null ? weatherEntityId : 0L);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeLong(time);
        dest.writeLong(expires);
        dest.writeString(uri);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Alert> CREATOR = new Creator<Alert>() {
        @Override
        public Alert createFromParcel(Parcel in) {
            return new Alert(in);
        }

        @Override
        public Alert[] newArray(int size) {
            return new Alert[size];
        }
    };
}
