package com.studio.weathersdk.models.weather;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.studio.weathersdk.models.DaoSession;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class DataDayDao extends AbstractDao<DataDay, Long> {

    public static final String TABLENAME = "DATA_DAY";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DailyId = new Property(1, Long.class, "dailyId", false, "DAILY_ID");
        public final static Property Time = new Property(2, long.class, "time", false, "TIME");
        public final static Property Summary = new Property(3, String.class, "summary", false, "SUMMARY");
        public final static Property Icon = new Property(4, String.class, "icon", false, "ICON");
        public final static Property SunriseTime = new Property(5, long.class, "sunriseTime", false, "SUNRISE_TIME");
        public final static Property SunsetTime = new Property(6, long.class, "sunsetTime", false, "SUNSET_TIME");
        public final static Property MoonPhase = new Property(7, double.class, "moonPhase", false, "MOON_PHASE");
        public final static Property TemperatureMax = new Property(8, double.class, "temperatureMax", false, "TEMPERATURE_MAX");
        public final static Property TemperatureMin = new Property(9, double.class, "temperatureMin", false, "TEMPERATURE_MIN");
        public final static Property ApparentTemperatureMax = new Property(10, double.class, "apparentTemperatureMax", false, "APPARENT_TEMPERATURE_MAX");
        public final static Property PrecipType = new Property(11, String.class, "precipType", false, "PRECIP_TYPE");
        public final static Property PrecipProbability = new Property(12, double.class, "precipProbability", false, "PRECIP_PROBABILITY");
        public final static Property PrecipIntensity = new Property(13, double.class, "precipIntensity", false, "PRECIP_INTENSITY");
        public final static Property Humidity = new Property(14, double.class, "humidity", false, "HUMIDITY");
        public final static Property Pressure = new Property(15, double.class, "pressure", false, "PRESSURE");
        public final static Property WindSpeed = new Property(16, double.class, "windSpeed", false, "WIND_SPEED");
        public final static Property WindBearing = new Property(17, double.class, "windBearing", false, "WIND_BEARING");
        public final static Property UvIndex = new Property(18, float.class, "uvIndex", false, "UV_INDEX");
        public final static Property Visibility = new Property(19, double.class, "visibility", false, "VISIBILITY");
        public final static Property CloudCover = new Property(20, double.class, "cloudCover", false, "CLOUD_COVER");
        public final static Property DewPoint = new Property(21, double.class, "dewPoint", false, "DEW_POINT");
        public final static Property Ozone = new Property(22, double.class, "ozone", false, "OZONE");
    }

    private Query<DataDay> daily_dataQuery;

    public DataDayDao(DaoConfig config) {
        super(config);
    }

    public DataDayDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DATA_DAY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"DAILY_ID\" INTEGER," +
                "\"TIME\" INTEGER NOT NULL," +
                "\"SUMMARY\" TEXT," +
                "\"ICON\" TEXT," +
                "\"SUNRISE_TIME\" INTEGER NOT NULL," +
                "\"SUNSET_TIME\" INTEGER NOT NULL," +
                "\"MOON_PHASE\" REAL NOT NULL," +
                "\"TEMPERATURE_MAX\" REAL NOT NULL," +
                "\"TEMPERATURE_MIN\" REAL NOT NULL," +
                "\"APPARENT_TEMPERATURE_MAX\" REAL NOT NULL," +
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
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DATA_DAY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DataDay entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long dailyId = entity.dailyId;
        if (dailyId != null) {
            stmt.bindLong(2, dailyId);
        }
        stmt.bindLong(3, entity.time);
        String summary = entity.summary;
        if (summary != null) {
            stmt.bindString(4, summary);
        }
        String icon = entity.icon;
        if (icon != null) {
            stmt.bindString(5, icon);
        }
        stmt.bindLong(6, entity.sunriseTime);
        stmt.bindLong(7, entity.sunsetTime);
        stmt.bindDouble(8, entity.moonPhase);
        stmt.bindDouble(9, entity.temperatureMax);
        stmt.bindDouble(10, entity.temperatureMin);
        stmt.bindDouble(11, entity.apparentTemperatureMax);
        String precipType = entity.precipType;
        if (precipType != null) {
            stmt.bindString(12, precipType);
        }
        stmt.bindDouble(13, entity.precipProbability);
        stmt.bindDouble(14, entity.precipIntensity);
        stmt.bindDouble(15, entity.humidity);
        stmt.bindDouble(16, entity.pressure);
        stmt.bindDouble(17, entity.windSpeed);
        stmt.bindDouble(18, entity.windBearing);
        stmt.bindDouble(19, entity.uvIndex);
        stmt.bindDouble(20, entity.visibility);
        stmt.bindDouble(21, entity.cloudCover);
        stmt.bindDouble(22, entity.dewPoint);
        stmt.bindDouble(23, entity.ozone);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DataDay entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DataDay readEntity(Cursor cursor, int offset) {
        DataDay entity = new DataDay();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DataDay entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.dailyId = cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
        entity.time = cursor.getLong(offset + 2);
        entity.summary = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.icon = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.sunriseTime = cursor.getLong(offset + 5);
        entity.sunsetTime = cursor.getLong(offset + 6);
        entity.moonPhase = cursor.getDouble(offset + 7);
        entity.temperatureMax = cursor.getDouble(offset + 8);
        entity.temperatureMin = cursor.getDouble(offset + 9);
        entity.apparentTemperatureMax = cursor.getDouble(offset + 10);
        entity.precipType = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.precipProbability = cursor.getDouble(offset + 12);
        entity.precipIntensity = cursor.getDouble(offset + 13);
        entity.humidity = cursor.getDouble(offset + 14);
        entity.pressure = cursor.getDouble(offset + 15);
        entity.windSpeed = cursor.getDouble(offset + 16);
        entity.windBearing = cursor.getDouble(offset + 17);
        entity.uvIndex = cursor.getFloat(offset + 18);
        entity.visibility = cursor.getDouble(offset + 19);
        entity.cloudCover = cursor.getDouble(offset + 20);
        entity.dewPoint = cursor.getDouble(offset + 21);
        entity.ozone = cursor.getDouble(offset + 22);
    }

    @Override
    protected final Long updateKeyAfterInsert(DataDay entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(DataDay entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(DataDay entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    public List<DataDay> _queryDaily_Data(Long dailyId) {
        synchronized (this) {
            if (daily_dataQuery == null) {
                QueryBuilder<DataDay> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.DailyId.eq(null));
                queryBuilder.orderRaw("T.'TIME' ASC");
                daily_dataQuery = queryBuilder.build();
            }
        }
        Query<DataDay> query = daily_dataQuery.forCurrentThread();
        query.setParameter(0, dailyId);
        return query.list();
    }
}
