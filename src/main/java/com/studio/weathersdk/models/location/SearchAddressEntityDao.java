package com.studio.weathersdk.models.location;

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

public class SearchAddressEntityDao extends AbstractDao<SearchAddressEntity, Long> {

    public static final String TABLENAME = "SEARCH_ADDRESS_ENTITY";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SearchAddressId = new Property(1, Long.class, "searchAddressId", false, "SEARCH_ADDRESS_ID");
        public final static Property Address_name = new Property(2, String.class, "address_name", false, "ADDRESS_NAME");
        public final static Property Country_name = new Property(3, String.class, "country_name", false, "COUNTRY_NAME");
        public final static Property Latitude = new Property(4, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(5, double.class, "longitude", false, "LONGITUDE");
    }

    private Query<SearchAddressEntity> searchAddress_resultsQuery;

    public SearchAddressEntityDao(DaoConfig config) {
        super(config);
    }

    public SearchAddressEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_ADDRESS_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"SEARCH_ADDRESS_ID\" INTEGER," +
                "\"ADDRESS_NAME\" TEXT," +
                "\"COUNTRY_NAME\" TEXT," +
                "\"LATITUDE\" REAL NOT NULL," +
                "\"LONGITUDE\" REAL NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_ADDRESS_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchAddressEntity entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long searchAddressId = entity.searchAddressId;
        if (searchAddressId != null) {
            stmt.bindLong(2, searchAddressId);
        }
        String address_name = entity.address_name;
        if (address_name != null) {
            stmt.bindString(3, address_name);
        }
        String country_name = entity.country_name;
        if (country_name != null) {
            stmt.bindString(4, country_name);
        }
        stmt.bindDouble(5, entity.latitude);
        stmt.bindDouble(6, entity.longitude);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchAddressEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SearchAddressEntity readEntity(Cursor cursor, int offset) {
        SearchAddressEntity entity = new SearchAddressEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SearchAddressEntity entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.searchAddressId = cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
        entity.address_name = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.country_name = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.latitude = cursor.getDouble(offset + 4);
        entity.longitude = cursor.getDouble(offset + 5);
    }

    @Override
    protected final Long updateKeyAfterInsert(SearchAddressEntity entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(SearchAddressEntity entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(SearchAddressEntity entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    public List<SearchAddressEntity> _querySearchAddress_Results(Long searchAddressId) {
        synchronized (this) {
            if (searchAddress_resultsQuery == null) {
                QueryBuilder<SearchAddressEntity> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.SearchAddressId.eq(null));
                searchAddress_resultsQuery = queryBuilder.build();
            }
        }
        Query<SearchAddressEntity> query = searchAddress_resultsQuery.forCurrentThread();
        query.setParameter(0, searchAddressId);
        return query.list();
    }
}
