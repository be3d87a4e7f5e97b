package com.studio.weathersdk.models;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.studio.weathersdk.models.location.SearchAddressDao;
import com.studio.weathersdk.models.location.SearchAddressEntityDao;
import com.studio.weathersdk.models.weather.AlertDao;
import com.studio.weathersdk.models.weather.CurrentlyDao;
import com.studio.weathersdk.models.weather.DailyDao;
import com.studio.weathersdk.models.weather.DataDayDao;
import com.studio.weathersdk.models.weather.DataHourDao;
import com.studio.weathersdk.models.weather.HourlyDao;
import com.studio.weathersdk.models.weather.WeatherEntityDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        AddressDao.createTable(db, ifNotExists);
        FamousCityDao.createTable(db, ifNotExists);
        LocalCityDao.createTable(db, ifNotExists);
        GeoPlaceDao.createTable(db, ifNotExists);
        SearchAddressDao.createTable(db, ifNotExists);
        SearchAddressEntityDao.createTable(db, ifNotExists);
        WeatherEntityDao.createTable(db, ifNotExists);
        CurrentlyDao.createTable(db, ifNotExists);
        HourlyDao.createTable(db, ifNotExists);
        DataHourDao.createTable(db, ifNotExists);
        DailyDao.createTable(db, ifNotExists);
        DataDayDao.createTable(db, ifNotExists);
        AlertDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        AddressDao.dropTable(db, ifExists);
        FamousCityDao.dropTable(db, ifExists);
        LocalCityDao.dropTable(db, ifExists);
        GeoPlaceDao.dropTable(db, ifExists);
        SearchAddressDao.dropTable(db, ifExists);
        SearchAddressEntityDao.dropTable(db, ifExists);
        WeatherEntityDao.dropTable(db, ifExists);
        CurrentlyDao.dropTable(db, ifExists);
        HourlyDao.dropTable(db, ifExists);
        DataHourDao.dropTable(db, ifExists);
        DailyDao.dropTable(db, ifExists);
        DataDayDao.dropTable(db, ifExists);
        AlertDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AddressDao.class);
        registerDaoClass(FamousCityDao.class);
        registerDaoClass(LocalCityDao.class);
        registerDaoClass(GeoPlaceDao.class);
        registerDaoClass(SearchAddressDao.class);
        registerDaoClass(SearchAddressEntityDao.class);
        registerDaoClass(WeatherEntityDao.class);
        registerDaoClass(CurrentlyDao.class);
        registerDaoClass(HourlyDao.class);
        registerDaoClass(DataHourDao.class);
        registerDaoClass(DailyDao.class);
        registerDaoClass(DataDayDao.class);
        registerDaoClass(AlertDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }

    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
