package com.studio.weathersdk.models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class AddressDao extends AbstractDao<Address, Long> {

    public static final String TABLENAME = "ADDRESS";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AddressName = new Property(1, String.class, "addressName", false, "ADDRESS_NAME");
        public final static Property City = new Property(2, String.class, "city", false, "CITY");
        public final static Property Country = new Property(3, String.class, "country", false, "COUNTRY");
        public final static Property Country_code = new Property(4, String.class, "country_code", false, "COUNTRY_CODE");
        public final static Property Timezone = new Property(5, String.class, "timezone", false, "TIMEZONE");
        public final static Property Latitude = new Property(6, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(7, double.class, "longitude", false, "LONGITUDE");
        public final static Property IsCurrentAddress = new Property(8, boolean.class, "isCurrentAddress", false, "IS_CURRENT_ADDRESS");
        public final static Property IsActive = new Property(9, boolean.class, "isActive", false, "IS_ACTIVE");
        public final static Property IsAds = new Property(10, boolean.class, "isAds", false, "IS_ADS");
        public final static Property IsDefaultCurrentLocation = new Property(11, boolean.class, "isDefaultCurrentLocation", false, "IS_DEFAULT_CURRENT_LOCATION");
        public final static Property FromLocationService = new Property(12, boolean.class, "fromLocationService", false, "FROM_LOCATION_SERVICE");
        public final static Property Priority = new Property(13, int.class, "priority", false, "PRIORITY");
        public final static Property Created = new Property(14, long.class, "created", false, "CREATED");
        public final static Property Updated = new Property(15, long.class, "updated", false, "UPDATED");
        public final static Property WeatherEntityId = new Property(16, Long.class, "weatherEntityId", false, "WEATHER_ENTITY_ID");
    }

    private DaoSession daoSession;

    public AddressDao(DaoConfig config) {
        super(config);
    }

    public AddressDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ADDRESS\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"ADDRESS_NAME\" TEXT," +
                "\"CITY\" TEXT," +
                "\"COUNTRY\" TEXT," +
                "\"COUNTRY_CODE\" TEXT," +
                "\"TIMEZONE\" TEXT," +
                "\"LATITUDE\" REAL NOT NULL," +
                "\"LONGITUDE\" REAL NOT NULL," +
                "\"IS_CURRENT_ADDRESS\" INTEGER NOT NULL," +
                "\"IS_ACTIVE\" INTEGER NOT NULL," +
                "\"IS_ADS\" INTEGER NOT NULL," +
                "\"IS_DEFAULT_CURRENT_LOCATION\" INTEGER NOT NULL," +
                "\"FROM_LOCATION_SERVICE\" INTEGER NOT NULL," +
                "\"PRIORITY\" INTEGER NOT NULL," +
                "\"CREATED\" INTEGER NOT NULL," +
                "\"UPDATED\" INTEGER NOT NULL," +
                "\"WEATHER_ENTITY_ID\" INTEGER);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADDRESS\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Address entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String addressName = entity.addressName;
        if (addressName != null) {
            stmt.bindString(2, addressName);
        }
        String city = entity.city;
        if (city != null) {
            stmt.bindString(3, city);
        }
        String country = entity.country;
        if (country != null) {
            stmt.bindString(4, country);
        }
        String country_code = entity.country_code;
        if (country_code != null) {
            stmt.bindString(5, country_code);
        }
        String timezone = entity.timezone;
        if (timezone != null) {
            stmt.bindString(6, timezone);
        }
        stmt.bindDouble(7, entity.latitude);
        stmt.bindDouble(8, entity.longitude);
        stmt.bindLong(9, entity.isCurrentAddress ? 1L : 0L);
        stmt.bindLong(10, entity.isActive ? 1L : 0L);
        stmt.bindLong(11, entity.isAds ? 1L : 0L);
        stmt.bindLong(12, entity.isDefaultCurrentLocation ? 1L : 0L);
        stmt.bindLong(13, entity.fromLocationService ? 1L : 0L);
        stmt.bindLong(14, entity.priority);
        stmt.bindLong(15, entity.created);
        stmt.bindLong(16, entity.updated);
        Long weatherEntityId = entity.weatherEntityId;
        if (weatherEntityId != null) {
            stmt.bindLong(17, weatherEntityId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Address entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void attachEntity(Address entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Address readEntity(Cursor cursor, int offset) {
        Address entity = new Address();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Address entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.addressName = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.city = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.country = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.country_code = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.timezone = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.latitude = cursor.getDouble(offset + 6);
        entity.longitude = cursor.getDouble(offset + 7);
        entity.isCurrentAddress = cursor.getShort(offset + 8) != 0;
        entity.isActive = cursor.getShort(offset + 9) != 0;
        entity.isAds = cursor.getShort(offset + 10) != 0;
        entity.isDefaultCurrentLocation = cursor.getShort(offset + 11) != 0;
        entity.fromLocationService = cursor.getShort(offset + 12) != 0;
        entity.priority = cursor.getInt(offset + 13);
        entity.created = cursor.getLong(offset + 14);
        entity.updated = cursor.getLong(offset + 15);
        entity.weatherEntityId = cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16);
    }

    @Override
    protected final Long updateKeyAfterInsert(Address entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(Address entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(Address entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
