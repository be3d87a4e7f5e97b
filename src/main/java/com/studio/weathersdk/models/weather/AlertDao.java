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

public class AlertDao extends AbstractDao<Alert, Long> {

    public static final String TABLENAME = "ALERT";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property WeatherEntityId = new Property(1, Long.class, "weatherEntityId", false, "WEATHER_ENTITY_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
        public final static Property Time = new Property(4, long.class, "time", false, "TIME");
        public final static Property Expires = new Property(5, long.class, "expires", false, "EXPIRES");
        public final static Property Uri = new Property(6, String.class, "uri", false, "URI");
    }

    private Query<Alert> weatherEntity_alertsQuery;

    public AlertDao(DaoConfig config) {
        super(config);
    }

    public AlertDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ALERT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"WEATHER_ENTITY_ID\" INTEGER," +
                "\"TITLE\" TEXT," +
                "\"DESCRIPTION\" TEXT," +
                "\"TIME\" INTEGER NOT NULL," +
                "\"EXPIRES\" INTEGER NOT NULL," +
                "\"URI\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALERT\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Alert entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long weatherEntityId = entity.weatherEntityId;
        if (weatherEntityId != null) {
            stmt.bindLong(2, weatherEntityId);
        }
        String title = entity.title;
        if (title != null) {
            stmt.bindString(3, title);
        }
        String description = entity.description;
        if (description != null) {
            stmt.bindString(4, description);
        }
        stmt.bindLong(5, entity.time);
        stmt.bindLong(6, entity.expires);
        String uri = entity.uri;
        if (uri != null) {
            stmt.bindString(7, uri);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Alert entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Alert readEntity(Cursor cursor, int offset) {
        Alert entity = new Alert();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Alert entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.weatherEntityId = cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
        entity.title = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.description = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.time = cursor.getLong(offset + 4);
        entity.expires = cursor.getLong(offset + 5);
        entity.uri = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
    }

    @Override
    protected final Long updateKeyAfterInsert(Alert entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(Alert entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(Alert entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    public List<Alert> _queryWeatherEntity_Alerts(Long weatherEntityId) {
        synchronized (this) {
            if (weatherEntity_alertsQuery == null) {
                QueryBuilder<Alert> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.WeatherEntityId.eq(null));
                weatherEntity_alertsQuery = queryBuilder.build();
            }
        }
        Query<Alert> query = weatherEntity_alertsQuery.forCurrentThread();
        query.setParameter(0, weatherEntityId);
        return query.list();
    }
}
