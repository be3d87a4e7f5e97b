package com.studio.weathersdk.models.weather;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.studio.weathersdk.models.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class CurrentlyDao extends AbstractDao<Currently, Long> {

    public static final String TABLENAME = "CURRENTLY";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Time = new Property(1, long.class, "time", false, "TIME");
        public final static Property Summary = new Property(2, String.class, "summary", false, "SUMMARY");
        public final static Property Icon = new Property(3, String.class, "icon", false, "ICON");
        public final static Property Temperature = new Property(4, double.class, "temperature", false, "TEMPERATURE");
        public final static Property ApparentTemperature = new Property(5, double.class, "apparentTemperature", false, "APPARENT_TEMPERATURE");
        public final static Property PrecipType = new Property(6, String.class, "precipType", false, "PRECIP_TYPE");
        public final static Property PrecipProbability = new Property(7, double.class, "precipProbability", false, "PRECIP_PROBABILITY");
        public final static Property PrecipIntensity = new Property(8, double.class, "precipIntensity", false, "PRECIP_INTENSITY");
        public final static Property Humidity = new Property(9, double.class, "humidity", false, "HUMIDITY");
        public final static Property Pressure = new Property(10, double.class, "pressure", false, "PRESSURE");
        public final static Property WindSpeed = new Property(11, double.class, "windSpeed", false, "WIND_SPEED");
        public final static Property WindBearing = new Property(12, double.class, "windBearing", false, "WIND_BEARING");
        public final static Property UvIndex = new Property(13, float.class, "uvIndex", false, "UV_INDEX");
        public final static Property Visibility = new Property(14, double.class, "visibility", false, "VISIBILITY");
        public final static Property CloudCover = new Property(15, double.class, "cloudCover", false, "CLOUD_COVER");
        public final static Property DewPoint = new Property(16, double.class, "dewPoint", false, "DEW_POINT");
        public final static Property Ozone = new Property(17, double.class, "ozone", false, "OZONE");
    }

    public CurrentlyDao(DaoConfig config) {
        super(config);
    }

    public CurrentlyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CURRENTLY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"TIME\" INTEGER NOT NULL," +
                "\"SUMMARY\" TEXT," +
                "\"ICON\" TEXT," +
                "\"TEMPERATURE\" REAL NOT NULL," +
                "\"APPARENT_TEMPERATURE\" REAL NOT NULL," +
                "\"PRECIP_TYPE\" TEXT," +
                "\"PRECIP_PROBABILITY\" REAL NOT NULL," +
                "\"PRECIP_INTENSITY\" REAL NOT NULL," +
                "\"HUMIDITY\" REAL NOT NULL," +
                "\"PRESSURE\" REAL NOT NULL," +
                "\"WIND_SPEED\" REAL NOT NULL," +
                "\"WIND_BEARING\" REAL NOT NULL," +
                "\"UV_INDEX\" REAL NOT NULL," +
                "\"VISIBILITY\" REAL NOT NULL," +
                "\"CLOUD_COVER\" REAL NOT NULL," +
                "\"DEW_POINT\" REAL NOT NULL," +
                "\"OZONE\" REAL NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CURRENTLY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Currently entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.time);
        String summary = entity.summary;
        if (summary != null) {
            stmt.bindString(3, summary);
        }
        String icon = entity.icon;
        if (icon != null) {
            stmt.bindString(4, icon);
        }
        stmt.bindDouble(5, entity.temperature);
        stmt.bindDouble(6, entity.apparentTemperature);
        String precipType = entity.precipType;
        if (precipType != null) {
            stmt.bindString(7, precipType);
        }
        stmt.bindDouble(8, entity.precipProbability);
        stmt.bindDouble(9, entity.precipIntensity);
        stmt.bindDouble(10, entity.humidity);
        stmt.bindDouble(11, entity.pressure);
        stmt.bindDouble(12, entity.windSpeed);
        stmt.bindDouble(13, entity.windBearing);
        stmt.bindDouble(14, entity.uvIndex);
        stmt.bindDouble(15, entity.visibility);
        stmt.bindDouble(16, entity.cloudCover);
        stmt.bindDouble(17, entity.dewPoint);
        stmt.bindDouble(18, entity.ozone);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Currently entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Currently readEntity(Cursor cursor, int offset) {
        Currently entity = new Currently();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Currently entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.time = cursor.getLong(offset + 1);
        entity.summary = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.icon = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.temperature = cursor.getDouble(offset + 4);
        entity.apparentTemperature = cursor.getDouble(offset + 5);
        entity.precipType = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.precipProbability = cursor.getDouble(offset + 7);
        entity.precipIntensity = cursor.getDouble(offset + 8);
        entity.humidity = cursor.getDouble(offset + 9);
        entity.pressure = cursor.getDouble(offset + 10);
        entity.windSpeed = cursor.getDouble(offset + 11);
        entity.windBearing = cursor.getDouble(offset + 12);
        entity.uvIndex = cursor.getFloat(offset + 13);
        entity.visibility = cursor.getDouble(offset + 14);
        entity.cloudCover = cursor.getDouble(offset + 15);
        entity.dewPoint = cursor.getDouble(offset + 16);
        entity.ozone = cursor.getDouble(offset + 17);
    }

    @Override
    protected final Long updateKeyAfterInsert(Currently entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(Currently entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(Currently entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
