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

public class WeatherEntityDao extends AbstractDao<WeatherEntity, Long> {

    public static final String TABLENAME = "WEATHER_ENTITY";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AddressId = new Property(1, Long.class, "addressId", false, "ADDRESS_ID");
        public final static Property CurrentlyId = new Property(2, Long.class, "currentlyId", false, "CURRENTLY_ID");
        public final static Property HourlyId = new Property(3, Long.class, "hourlyId", false, "HOURLY_ID");
        public final static Property DailyId = new Property(4, Long.class, "dailyId", false, "DAILY_ID");
        public final static Property Latitude = new Property(5, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(6, double.class, "longitude", false, "LONGITUDE");
        public final static Property Timezone = new Property(7, String.class, "timezone", false, "TIMEZONE");
        public final static Property Offset = new Property(8, double.class, "offset", false, "OFFSET");
        public final static Property Language = new Property(9, String.class, "language", false, "LANGUAGE");
        public final static Property Updated = new Property(10, long.class, "updated", false, "UPDATED");
        public final static Property IsData30Days = new Property(11, boolean.class, "isData30Days", false, "IS_DATA30_DAYS");
        public final static Property IsHourlyByTime = new Property(12, boolean.class, "isHourlyByTime", false, "IS_HOURLY_BY_TIME");
        public final static Property TimeHourlyByTime = new Property(13, long.class, "timeHourlyByTime", false, "TIME_HOURLY_BY_TIME");
    }

    private DaoSession daoSession;

    public WeatherEntityDao(DaoConfig config) {
        super(config);
    }

    public WeatherEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"WEATHER_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"ADDRESS_ID\" INTEGER," +
                "\"CURRENTLY_ID\" INTEGER," +
                "\"HOURLY_ID\" INTEGER," +
                "\"DAILY_ID\" INTEGER," +
                "\"LATITUDE\" REAL NOT NULL," +
                "\"LONGITUDE\" REAL NOT NULL," +
                "\"TIMEZONE\" TEXT," +
                "\"OFFSET\" REAL NOT NULL," +
                "\"LANGUAGE\" TEXT," +
                "\"UPDATED\" INTEGER NOT NULL," +
                "\"IS_DATA30_DAYS\" INTEGER NOT NULL," +
                "\"IS_HOURLY_BY_TIME\" INTEGER NOT NULL," +
                "\"TIME_HOURLY_BY_TIME\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEATHER_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WeatherEntity entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long addressId = entity.addressId;
        if (addressId != null) {
            stmt.bindLong(2, addressId);
        }
        Long currentlyId = entity.currentlyId;
        if (currentlyId != null) {
            stmt.bindLong(3, currentlyId);
        }
        Long hourlyId = entity.hourlyId;
        if (hourlyId != null) {
            stmt.bindLong(4, hourlyId);
        }
        Long dailyId = entity.dailyId;
        if (dailyId != null) {
            stmt.bindLong(5, dailyId);
        }
        stmt.bindDouble(6, entity.latitude);
        stmt.bindDouble(7, entity.longitude);
        String timezone = entity.timezone;
        if (timezone != null) {
            stmt.bindString(8, timezone);
        }
        stmt.bindDouble(9, entity.offset);
        String language = entity.language;
        if (language != null) {
            stmt.bindString(10, language);
        }
        stmt.bindLong(11, entity.updated);
        stmt.bindLong(12, entity.isData30Days ? 1L : 0L);
        stmt.bindLong(13, entity.isHourlyByTime ? 1L : 0L);
        stmt.bindLong(14, entity.timeHourlyByTime);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WeatherEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void attachEntity(WeatherEntity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WeatherEntity readEntity(Cursor cursor, int offset) {
        WeatherEntity entity = new WeatherEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WeatherEntity entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.addressId = cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
        entity.currentlyId = cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2);
        entity.hourlyId = cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3);
        entity.dailyId = cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4);
        entity.latitude = cursor.getDouble(offset + 5);
        entity.longitude = cursor.getDouble(offset + 6);
        entity.timezone = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.offset = cursor.getDouble(offset + 8);
        entity.language = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.updated = cursor.getLong(offset + 10);
        entity.isData30Days = cursor.getShort(offset + 11) != 0;
        entity.isHourlyByTime = cursor.getShort(offset + 12) != 0;
        entity.timeHourlyByTime = cursor.getLong(offset + 13);
    }

    @Override
    protected final Long updateKeyAfterInsert(WeatherEntity entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(WeatherEntity entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(WeatherEntity entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
