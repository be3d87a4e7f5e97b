package com.weather.airquality.database;

import android.content.Context;

import androidx.room.Dao;
import androidx.room.Database;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.weather.airquality.models.address_info.GeoPlace;
import com.weather.airquality.models.aqi.detail.AQIDetail;
import com.weather.airquality.models.aqi.forecast.AQIForeCast;
import com.weather.airquality.models.aqi.historic.AQIHistoric;

@Database(entities = {GeoPlace.class, AQIDetail.class, AQIForeCast.class, AQIHistoric.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    private static AppDatabase instance;

    // Screens read the cache on the main thread, so main-thread queries are allowed.
    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "air_quality.db")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }

    public abstract GeoPlaceDao geoPlaceDao();

    public abstract AQIDetailDao aqiDetailDao();

    public abstract AQIForeCastDao aqiForeCastDao();

    public abstract AQIHistoricDao aqiHistoricDao();

    @Dao
    public interface GeoPlaceDao {
        @Insert(onConflict = OnConflictStrategy.REPLACE)
        void insert(GeoPlace geoPlace);
    }

    @Dao
    public interface AQIDetailDao {
        @Insert(onConflict = OnConflictStrategy.REPLACE)
        void insert(AQIDetail aqiDetail);

        @Query("SELECT * FROM AQIDetail WHERE id = :id")
        AQIDetail loadById(String id);
    }

    @Dao
    public interface AQIForeCastDao {
        @Insert(onConflict = OnConflictStrategy.REPLACE)
        void insert(AQIForeCast aqiForeCast);

        @Query("SELECT * FROM AQIForeCast WHERE id = :id")
        AQIForeCast loadById(String id);
    }

    @Dao
    public interface AQIHistoricDao {
        @Insert(onConflict = OnConflictStrategy.REPLACE)
        void insert(AQIHistoric aqiHistoric);

        @Query("SELECT * FROM AQIHistoric WHERE id = :id")
        AQIHistoric loadById(String id);
    }
}
