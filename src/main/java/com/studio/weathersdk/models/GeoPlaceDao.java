package com.studio.weathersdk.models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class GeoPlaceDao extends AbstractDao<GeoPlace, Long> {

    public static final String TABLENAME = "GEO_PLACE";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Latitude = new Property(1, String.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(2, String.class, "longitude", false, "LONGITUDE");
        public final static Property Full_address_name = new Property(3, String.class, "full_address_name", false, "FULL_ADDRESS_NAME");
        public final static Property Short_address_name = new Property(4, String.class, "short_address_name", false, "SHORT_ADDRESS_NAME");
        public final static Property Country_code = new Property(5, String.class, "country_code", false, "COUNTRY_CODE");
        public final static Property City = new Property(6, String.class, "city", false, "CITY");
    }

    public GeoPlaceDao(DaoConfig config) {
        super(config);
    }

    public GeoPlaceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"GEO_PLACE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"LATITUDE\" TEXT," +
                "\"LONGITUDE\" TEXT," +
                "\"FULL_ADDRESS_NAME\" TEXT," +
                "\"SHORT_ADDRESS_NAME\" TEXT," +
                "\"COUNTRY_CODE\" TEXT," +
                "\"CITY\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GEO_PLACE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GeoPlace entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String latitude = entity.latitude;
        if (latitude != null) {
            stmt.bindString(2, latitude);
        }
        String longitude = entity.longitude;
        if (longitude != null) {
            stmt.bindString(3, longitude);
        }
        String full_address_name = entity.full_address_name;
        if (full_address_name != null) {
            stmt.bindString(4, full_address_name);
        }
        String short_address_name = entity.short_address_name;
        if (short_address_name != null) {
            stmt.bindString(5, short_address_name);
        }
        String country_code = entity.country_code;
        if (country_code != null) {
            stmt.bindString(6, country_code);
        }
        String city = entity.city;
        if (city != null) {
            stmt.bindString(7, city);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GeoPlace entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GeoPlace readEntity(Cursor cursor, int offset) {
        GeoPlace entity = new GeoPlace();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GeoPlace entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.latitude = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.longitude = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.full_address_name = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.short_address_name = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.country_code = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.city = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
    }

    @Override
    protected final Long updateKeyAfterInsert(GeoPlace entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(GeoPlace entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(GeoPlace entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
