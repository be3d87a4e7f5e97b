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

public class DataHourDao extends AbstractDao<DataHour, Long> {

    public static final String TABLENAME = "DATA_HOUR";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property HourlyId = new Property(1, Long.class, "hourlyId", false, "HOURLY_ID");
        public final static Property Time = new Property(2, long.class, "time", false, "TIME");
        public final static Property Summary = new Property(3, String.class, "summary", false, "SUMMARY");
        public final static Property Icon = new Property(4, String.class, "icon", false, "ICON");
        public final static Property Temperature = new Property(5, double.class, "temperature", false, "TEMPERATURE");
        public final static Property ApparentTemperature = new Property(6, double.class, "apparentTemperature", false, "APPARENT_TEMPERATURE");
        public final static Property PrecipType = new Property(7, String.class, "precipType", false, "PRECIP_TYPE");
        public final static Property PrecipProbability = new Property(8, double.class, "precipProbability", false, "PRECIP_PROBABILITY");
        public final static Property PrecipIntensity = new Property(9, double.class, "precipIntensity", false, "PRECIP_INTENSITY");
        public final static Property Humidity = new Property(10, double.class, "humidity", false, "HUMIDITY");
        public final static Property Pressure = new Property(11, double.class, "pressure", false, "PRESSURE");
        public final static Property WindSpeed = new Property(12, double.class, "windSpeed", false, "WIND_SPEED");
        public final static Property WindBearing = new Property(13, double.class, "windBearing", false, "WIND_BEARING");
        public final static Property UvIndex = new Property(14, float.class, "uvIndex", false, "UV_INDEX");
        public final static Property Visibility = new Property(15, double.class, "visibility", false, "VISIBILITY");
        public final static Property CloudCover = new Property(16, double.class, "cloudCover", false, "CLOUD_COVER");
        public final static Property DewPoint = new Property(17, double.class, "dewPoint", false, "DEW_POINT");
        public final static Property Ozone = new Property(18, double.class, "ozone", false, "OZONE");
    }

    private Query<DataHour> hourly_dataQuery;

    public DataHourDao(DaoConfig config) {
        super(config);
    }

    public DataHourDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DATA_HOUR\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"HOURLY_ID\" INTEGER," +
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
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DATA_HOUR\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DataHour entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long hourlyId = entity.hourlyId;
        if (hourlyId != null) {
            stmt.bindLong(2, hourlyId);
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
        stmt.bindDouble(6, entity.temperature);
        stmt.bindDouble(7, entity.apparentTemperature);
        String precipType = entity.precipType;
        if (precipType != null) {
            stmt.bindString(8, precipType);
        }
        stmt.bindDouble(9, entity.precipProbability);
        stmt.bindDouble(10, entity.precipIntensity);
        stmt.bindDouble(11, entity.humidity);
        stmt.bindDouble(12, entity.pressure);
        stmt.bindDouble(13, entity.windSpeed);
        stmt.bindDouble(14, entity.windBearing);
        stmt.bindDouble(15, entity.uvIndex);
        stmt.bindDouble(16, entity.visibility);
        stmt.bindDouble(17, entity.cloudCover);
        stmt.bindDouble(18, entity.dewPoint);
        stmt.bindDouble(19, entity.ozone);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DataHour entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DataHour readEntity(Cursor cursor, int offset) {
        DataHour entity = new DataHour();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DataHour entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.hourlyId = cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
        entity.time = cursor.getLong(offset + 2);
        entity.summary = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.icon = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.temperature = cursor.getDouble(offset + 5);
        entity.apparentTemperature = cursor.getDouble(offset + 6);
        entity.precipType = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.precipProbability = cursor.getDouble(offset + 8);
        entity.precipIntensity = cursor.getDouble(offset + 9);
        entity.humidity = cursor.getDouble(offset + 10);
        entity.pressure = cursor.getDouble(offset + 11);
        entity.windSpeed = cursor.getDouble(offset + 12);
        entity.windBearing = cursor.getDouble(offset + 13);
        entity.uvIndex = cursor.getFloat(offset + 14);
        entity.visibility = cursor.getDouble(offset + 15);
        entity.cloudCover = cursor.getDouble(offset + 16);
        entity.dewPoint = cursor.getDouble(offset + 17);
        entity.ozone = cursor.getDouble(offset + 18);
    }

    @Override
    protected final Long updateKeyAfterInsert(DataHour entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(DataHour entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(DataHour entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    public List<DataHour> _queryHourly_Data(Long hourlyId) {
        synchronized (this) {
            if (hourly_dataQuery == null) {
                QueryBuilder<DataHour> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.HourlyId.eq(null));
                queryBuilder.orderRaw("T.'TIME' ASC");
                hourly_dataQuery = queryBuilder.build();
            }
        }
        Query<DataHour> query = hourly_dataQuery.forCurrentThread();
        query.setParameter(0, hourlyId);
        return query.list();
    }
}
