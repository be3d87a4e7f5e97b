package com.studio.weathersdk.models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class FamousCityDao extends AbstractDao<FamousCity, Long> {

    public static final String TABLENAME = "FAMOUS_CITY";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Address_name = new Property(1, String.class, "address_name", false, "ADDRESS_NAME");
        public final static Property Search_name = new Property(2, String.class, "search_name", false, "SEARCH_NAME");
        public final static Property City_name = new Property(3, String.class, "city_name", false, "CITY_NAME");
        public final static Property Country_name = new Property(4, String.class, "country_name", false, "COUNTRY_NAME");
        public final static Property Latitude = new Property(5, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(6, double.class, "longitude", false, "LONGITUDE");
        public final static Property Selected = new Property(7, boolean.class, "selected", false, "SELECTED");
    }

    public FamousCityDao(DaoConfig config) {
        super(config);
    }

    public FamousCityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"FAMOUS_CITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"ADDRESS_NAME\" TEXT," +
                "\"SEARCH_NAME\" TEXT," +
                "\"CITY_NAME\" TEXT," +
                "\"COUNTRY_NAME\" TEXT," +
                "\"LATITUDE\" REAL NOT NULL," +
                "\"LONGITUDE\" REAL NOT NULL," +
                "\"SELECTED\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAMOUS_CITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FamousCity entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String address_name = entity.address_name;
        if (address_name != null) {
            stmt.bindString(2, address_name);
        }
        String search_name = entity.search_name;
        if (search_name != null) {
            stmt.bindString(3, search_name);
        }
        String city_name = entity.city_name;
        if (city_name != null) {
            stmt.bindString(4, city_name);
        }
        String country_name = entity.country_name;
        if (country_name != null) {
            stmt.bindString(5, country_name);
        }
        stmt.bindDouble(6, entity.latitude);
        stmt.bindDouble(7, entity.longitude);
        stmt.bindLong(8, entity.selected ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FamousCity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FamousCity readEntity(Cursor cursor, int offset) {
        FamousCity entity = new FamousCity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FamousCity entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.address_name = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.search_name = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.city_name = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.country_name = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.latitude = cursor.getDouble(offset + 5);
        entity.longitude = cursor.getDouble(offset + 6);
        entity.selected = cursor.getShort(offset + 7) != 0;
    }

    @Override
    protected final Long updateKeyAfterInsert(FamousCity entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(FamousCity entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(FamousCity entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
