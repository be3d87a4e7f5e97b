/*
 * Persists weather forecasts, saved addresses, search results and city lists through one greenDAO
 * session, and posts EventBus events when address or weather data changes. A weather entity owns
 * current conditions, an hourly block with its hour rows, a daily block with its day rows, and
 * alerts. The save paths store these children first so their generated ids can be written into the
 * parent, and deleteWeatherEntity removes them before the parent row. Addresses hold a link to
 * their weather entity, and 30-day or hourly-by-time entities are found by their address id plus a
 * flag.
 */
package app.weather;

import org.greenrobot.eventbus.EventBus;

import utils.DateFormatUtils;
import utils.Logger2;

import app.events.AddressSelectedEvent;
import app.events.EventType;

import android.content.Context;
import android.text.TextUtils;

import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.AddressDao;
import com.studio.weathersdk.models.DaoSession;
import com.studio.weathersdk.models.FamousCity;
import com.studio.weathersdk.models.FamousCityDao;
import com.studio.weathersdk.models.GeoPlace;
import com.studio.weathersdk.models.GeoPlaceDao;
import com.studio.weathersdk.models.LocalCity;
import com.studio.weathersdk.models.LocalCityDao;
import com.studio.weathersdk.models.location.SearchAddress;
import com.studio.weathersdk.models.location.SearchAddressDao;
import com.studio.weathersdk.models.location.SearchAddressEntity;
import com.studio.weathersdk.models.weather.Alert;
import com.studio.weathersdk.models.weather.Currently;
import com.studio.weathersdk.models.weather.Daily;
import com.studio.weathersdk.models.weather.DataDay;
import com.studio.weathersdk.models.weather.DataHour;
import com.studio.weathersdk.models.weather.Hourly;
import com.studio.weathersdk.models.weather.WeatherEntity;
import com.studio.weathersdk.models.weather.WeatherEntityDao;

import java.util.ArrayList;
import java.util.List;

public class WeatherDataStore {

    /**
     * Every query and save goes through this session; several public methods return early when it
     * is null.
     */
    private final DaoSession daoSession;

    /*
        ============ private ============
     */
    public WeatherDataStore(Context context, DaoSession daoSession) {
        // The context argument is not kept; only the session is stored.
        this.daoSession = daoSession;
    }

    /**
     * Builds the day list for a 30-day save: the stored days of the address's linked weather
     * entity come first, then only those new days whose time is later than the last stored day.
     * Example: stored times 100, 200, 300 and new times 200, 300, 400 give 100, 200, 300, 400.
     */
    private List<DataDay> mergeDailyForecast(long addressId, List<DataDay> newList) {
        // The stored days come from the entity linked to the address, not from the 30-day entity,
        // which saveData30Days has already deleted by this point.
        WeatherEntity entity = findWeatherForAddress(addressId);
        List<DataDay> mergedList = new ArrayList<>();
        // Only days after the last stored day are appended
        long lastItem = 0;
        // With no linked entity, or an empty stored day list, the new list is used as it is, and a
        // null new list gives an empty result.
        if (entity != null && entity.getDaily() != null && !DateFormatUtils.isEmpty(entity.getDaily().getData())) {
            // Copies the list so the additions below never change the entity's own day list.
            List<DataDay> copyList = new ArrayList<>(entity.getDaily().getData());
            // Uses the last element as the cutoff, so the stored list is expected to be in
            // ascending time order.
            lastItem = copyList.get(copyList.size() - 1).getTime();
            mergedList.addAll(copyList);
            // Clearing the ids makes greenDAO's save insert these days as new rows under the new
            // daily parent instead of updating the old rows.
            for (DataDay item : mergedList) {
                item.setId(null);
            }

            if (newList != null) {
                for (DataDay item : newList) {
                    // Strictly greater, so a new day with the same time as the last stored day is
                    // dropped.
                    if (item.getTime() > lastItem) {
                        mergedList.add(item);
                    }
                }
            }
        } else if (newList != null) {
            mergedList.addAll(newList);
        }

        return mergedList;
    }

    /**
     * Replaces the regular forecast of an address: old entities that are not hourly-by-time are
     * deleted, then children are saved before the parent so their generated ids exist when the
     * parent is written.
     */
    private void saveWeatherEntity(long addressId, WeatherEntity entity) {

        org.greenrobot.greendao.AbstractDao<WeatherEntity, Long> weatherDao = daoSession.getWeatherEntityDao();

        // A failure while removing old data is only printed, and the new data is still saved.
        try {
            // Remove the previous non-hourly weather data of this address
            List<WeatherEntity> list = weatherDao.queryBuilder().where(
                    WeatherEntityDao.Properties.AddressId.eq(addressId),
                    WeatherEntityDao.Properties.IsHourlyByTime.eq(false)
            ).build().list();
            if (list != null && !list.isEmpty()) {
                for (WeatherEntity item : list) {
                    deleteWeatherEntity(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Save current conditions
        org.greenrobot.greendao.AbstractDao<Currently, Long> currentlyDao = daoSession.getCurrentlyDao();
        // A missing current block stops the save after the old data is gone, so the address then
        // has no stored regular forecast.
        Currently currently = entity.currently;
        if (currently == null) {
            Logger2.warn("\n*********\nCurrently NULL\n*********");
            return;
        } else {
            // Saved first so the object passed to setCurrently already carries its generated id.
            currentlyDao.save(currently);
            entity.setCurrently(currently);
        }

        org.greenrobot.greendao.AbstractDao<Hourly, Long> hourlyDao = daoSession.getHourlyDao();
        Hourly hourly = entity.hourly;
        // Unlike current conditions, the hourly block and the daily block are not checked for
        // null.
        hourlyDao.save(hourly);
        entity.setHourly(hourly);

        org.greenrobot.greendao.AbstractDao<DataHour, Long> dataHourDao = daoSession.getDataHourDao();
        // Each hour row gets the id of the hourly block just saved; saving the block first is what
        // makes that id available.
        List<DataHour> dataHour = hourly.data;
        for (DataHour item : dataHour) {
            item.setHourlyId(hourly.getId());
        }
        // Saved in one transaction.
        dataHourDao.saveInTx(dataHour);

        // Save daily data
        org.greenrobot.greendao.AbstractDao<Daily, Long> dailyDao = daoSession.getDailyDao();
        Daily daily = entity.daily;
        dailyDao.save(daily);
        entity.setDaily(daily);

        org.greenrobot.greendao.AbstractDao<DataDay, Long> dataDayDao = daoSession.getDataDayDao();
        // Same pattern as the hourly rows: the daily block is saved first, then each day row
        // points to its id.
        List<DataDay> dataDay = daily.data;
        for (DataDay item : dataDay) {
            item.setDailyId(daily.getId());
        }
        dataDayDao.saveInTx(dataDay);

        // Update the latest parent entity
        entity.setUpdated(System.currentTimeMillis());
        // The address id ties this entity to the address for later lookups such as
        // findLatestWeather.
        entity.setAddressId(addressId);
        // The parent is saved after all children so its links point to rows that exist.
        weatherDao.save(entity);

        // Save alerts data if present
        List<Alert> alerts = entity.alerts;
        // Alerts are saved last because each one needs the parent's id, which only exists after
        // the save above.
        if (alerts != null) {
            for (int i = 0; i < alerts.size(); i++) {
                Alert item = alerts.get(i);
                item.setWeatherEntityId(entity.getId());
            }
            daoSession.getAlertDao().saveInTx(alerts);
        }
    }

    /**
     * Deletes a weather entity and everything it owns: current conditions, day rows and their
     * daily block, hour rows and their hourly block, alerts, then the entity itself.
     */
    private void deleteWeatherEntity(WeatherEntity entity) {
        // A null session or entity does nothing.
        if (daoSession == null || entity == null) return;

        // Children are read through the entity's getters, so this runs before the entity row is
        // deleted.
        org.greenrobot.greendao.AbstractDao currentlyDao = daoSession.getCurrentlyDao();
        Currently currently = entity.getCurrently();
        if (currently != null) {
            currentlyDao.delete(currently);
        }

        org.greenrobot.greendao.AbstractDao<DataDay, Long> dataDayDao = daoSession.getDataDayDao();

        // Day rows are deleted before their daily block; an empty or null day list skips only the
        // row deletion.
        Daily daily = entity.getDaily();
        if (daily != null) {
            List<DataDay> dataDays = daily.getData();
            if (dataDays != null && !dataDays.isEmpty()) {
                dataDayDao.deleteInTx(dataDays);
            }
            daoSession.getDailyDao().delete(daily);
        }

        org.greenrobot.greendao.AbstractDao<DataHour, Long> dataHourDao = daoSession.getDataHourDao();

        Hourly hourly = entity.getHourly();
        if (hourly != null) {
            List<DataHour> dataHours = hourly.getData();
            if (dataHours != null && !dataHours.isEmpty()) {
                dataHourDao.deleteInTx(dataHours);
            }

            daoSession.getHourlyDao().delete(hourly);
        }

        // Alerts are deleted in one transaction when the list is present, even if it is empty.
        List<Alert> list = entity.getAlerts();
        if (list != null) {
            daoSession.getAlertDao().deleteInTx(list);
        }

        // The parent row goes last, after every child it refers to.
        daoSession.getWeatherEntityDao().delete(entity);
    }

    /**
     * Builds and inserts a new current address that is active, has priority 1 and carries the
     * given location data.
     */
    private static Address createAddress(AddressDao addressDao, String addressName, String city,
                                         String country, String countryCode, String timezone, double latitude,
                                         double longitude, boolean isFromLocationService) {
        Address address = new Address();
        address.setPriority(1);
        address.setIsCurrentAddress(true);
        address.setIsActive(true);
        address.setUpdated(System.currentTimeMillis());
        address.setCreated(System.currentTimeMillis());
        address.setAddressName(addressName);
        // An empty or null city falls back to the country, so "" with country "France" stores the
        // city as "France".
        address.setCity(TextUtils.isEmpty(city) ? country : city);
        address.setTimezone(timezone);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        address.setFromLocationService(isFromLocationService);

        // Empty country or country code values leave those fields unset rather than storing "".
        if (!country.isEmpty()) {
            address.setCountry(country);
        }

        if (!countryCode.isEmpty()) {
            address.setCountry_code(countryCode);
        }

        // save inserts here because the new object has no id yet, and the generated id is then on
        // the returned object.
        addressDao.save(address);
        return address;
    }

    /*
        =============== public ===============
     */
    public void saveLocalCity(LocalCity localCity) {
        // Failures are logged with the city name and swallowed.
        if (daoSession == null) return;
        try {
            daoSession.getLocalCityDao().save(localCity);
        } catch (Exception e) {
            Logger2.warn("Exception: " + localCity.getAddress_name());
        }
    }

    /**
     * True when a current address exists that is marked inactive.
     */
    public boolean hasInactiveCurrentAddress() {
        try {
            AddressDao addressDao = daoSession.getAddressDao();
            List<Address> list = addressDao.queryBuilder().where(
                    AddressDao.Properties.IsCurrentAddress.eq(true),
                    AddressDao.Properties.IsActive.eq(false)
            ).build().list();
            return list != null && !list.isEmpty();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the query throws, so a failure also reports true.
        return true;
    }

    /**
     * Sets the Updated stamp of every stored weather entity to 0, then deletes all hourly-by-time
     * entities.
     */
    public void resetWeatherUpdated() {
        if (daoSession == null) return;
        try {
            List<WeatherEntity> list = daoSession.getWeatherEntityDao().loadAll();
            List<WeatherEntity> hourlyEntityList = new ArrayList<>();
            // Hourly-by-time entities are collected while iterating and deleted only after the
            // batch update, so the list being updated is not changed during the loop.
            for (WeatherEntity entity : list) {
                entity.setUpdated(0L);
                if (entity.getIsHourlyByTime()) {
                    hourlyEntityList.add(entity);
                }
            }
            // One transaction for all stamps; findLatestWeather orders by this field, so
            // afterwards its candidates all tie at 0.
            daoSession.getWeatherEntityDao().updateInTx(list);
            // Delete cached hourly-by-time entities
            for (WeatherEntity item : hourlyEntityList) {
                deleteWeatherEntity(item);
            }
        } catch (Exception e) {
            Logger2.error(e);
        }
    }

    /**
     * Stores a search record and its result entries; the parent is saved first so its id can be
     * copied into each entry.
     */
    public void saveSearchAddress(SearchAddress searchAddress, List<SearchAddressEntity> saveList) {
        if (daoSession == null) return;
        try {
            daoSession.getSearchAddressDao().save(searchAddress);
            // With no entries, the search record is still kept.
            if (saveList == null || saveList.isEmpty()) return;
            org.greenrobot.greendao.AbstractDao<SearchAddressEntity, Long> saveDao = daoSession.getSearchAddressEntityDao();
            for (SearchAddressEntity item : saveList) {
                item.setSearchAddressId(searchAddress.getId());
                saveDao.save(item);
            }
        } catch (Exception e) {
            Logger2.error(e);
        }
    }

    /**
     * Adds an address unless one with the same name exists; the return value is the new id or the
     * existing one.
     */
    public long addAddress(Address address) {
        org.greenrobot.greendao.AbstractDao<Address, Long> addressDao = daoSession.getAddressDao();
        // Deduplication is by exact name only; a match returns its id and leaves the stored row
        // and the passed object unchanged.
        Address old = findAddressByName(address.getAddressName());
        if (old == null) {
            address.setCreated(System.currentTimeMillis());
            addressDao.insert(address);
            // Marks a famous city at exactly the same coordinates as selected, if one exists.
            selectFamousCity(address.getLatitude(), address.getLongitude());
            EventBus.getDefault().post(new AddressSelectedEvent(EventType.ADDRESS_LIST_CHANGED));
            return address.getId();
        }
        // No event is posted when the address already existed.
        return old.getId();
    }

    public void saveGeoPlace(GeoPlace geoPlace) {
        if (daoSession == null) return;
        daoSession.getGeoPlaceDao().save(geoPlace);
    }

    /**
     * Replaces the 30-day forecast of an address: the old 30-day entity is deleted, the daily list
     * is merged with the days linked to the address, then the daily block, its rows and the parent
     * are saved in that order.
     */
    public void saveData30Days(long addressId, WeatherEntity entity) {
        if (daoSession == null) return;

        org.greenrobot.greendao.AbstractDao<WeatherEntity, Long> weatherDao = daoSession.getWeatherEntityDao();
        org.greenrobot.greendao.AbstractDao<Daily, Long> dailyDao = daoSession.getDailyDao();

        WeatherEntity old = findData30DaysWeather(addressId);
        // Remove the previous 30-day entity of this address
        if (old != null) {
            // Deleting removes its day rows too, so none of them stays attached to the old daily
            // block.
            deleteWeatherEntity(old);
        }

        // Merge the stored daily data with the new days
        List<DataDay> finishedList = mergeDailyForecast(addressId, entity.daily.data);

        // The incoming daily block is reused as the parent of the merged list, and its data is
        // replaced before saving.
        Daily daily = entity.daily;
        daily.data = finishedList;
        dailyDao.save(daily);
        entity.setDaily(daily);

        List<DataDay> dataDay = finishedList;
        // Every merged day, old or new, is pointed at the daily block just saved.
        for (DataDay item : dataDay) {
            item.setDailyId(daily.getId());
        }
        daoSession.getDataDayDao().saveInTx(dataDay);

        // Update the latest parent entity
        entity.setIsData30Days(true);
        // The flag set above is what findData30DaysWeather searches for.
        entity.setUpdated(System.currentTimeMillis());
        entity.setAddressId(addressId);
        weatherDao.save(entity);
    }

    /**
     * Stores hourly data for one address and one time, replacing any entity already saved for that
     * pair, then posts a change event carrying the address id.
     */
    public void saveHourlyByTime(long addressId, WeatherEntity entity) {
        org.greenrobot.greendao.AbstractDao<WeatherEntity, Long> weatherDao = daoSession.getWeatherEntityDao();

        // The time to replace comes from the incoming entity, so it must be set before this call.
        WeatherEntity old = findHourlyWeatherByTime(addressId, entity.getTimeHourlyByTime());
        // Remove the previous entity for the same address and time
        if (old != null) {
            deleteWeatherEntity(old);
        }

        org.greenrobot.greendao.AbstractDao<Currently, Long> currentlyDao = daoSession.getCurrentlyDao();
        // Current conditions are optional here, unlike in saveWeatherEntity.
        Currently currently = entity.currently;
        if (currently != null) {
            currentlyDao.save(currently);
            entity.setCurrently(currently);
        }

        org.greenrobot.greendao.AbstractDao<Hourly, Long> hourlyDao = daoSession.getHourlyDao();
        // The hourly block is required; without it the method returns after the old entity has
        // been deleted and posts no event.
        Hourly hourly = entity.hourly;
        if (hourly == null) {
            Logger2.warn("\n*********\nHourly NULL\n*********");
            return;
        } else {
            hourlyDao.save(hourly);
            entity.setHourly(hourly);
        }

        org.greenrobot.greendao.AbstractDao<DataHour, Long> dataHourDao = daoSession.getDataHourDao();
        List<DataHour> dataHour = hourly.data;
        // Hour rows need the generated id of the hourly block, so the block is saved first.
        for (DataHour item : dataHour) {
            item.setHourlyId(hourly.getId());
        }
        dataHourDao.saveInTx(dataHour);

        // Update the latest parent entity
        entity.setIsHourlyByTime(true);
        // This path does not set the Updated stamp.
        entity.setAddressId(addressId);
        weatherDao.save(entity);
        // The event carries the address id so listeners can tell which address changed.
        AddressSelectedEvent event = new AddressSelectedEvent(EventType.WEATHER_HOURLY_BY_TIME_DATA_CHANGED);
        event.setAddressId(addressId);
        EventBus.getDefault().post(event);
    }

    /**
     * Case-insensitive substring search: the key is lower-cased and wrapped in wildcards, so "Par"
     * becomes the LIKE pattern "%par%".
     */
    public List<FamousCity> searchFamousCities(String key) {
        return daoSession.getFamousCityDao().queryBuilder().where(
                FamousCityDao.Properties.Search_name.like("%" + key.toLowerCase() + "%")
        ).list();
    }

    /**
     * Same substring pattern as the famous city search, applied to local cities.
     */
    public List<LocalCity> searchLocalCities(String key) {
        return daoSession.getLocalCityDao().queryBuilder().where(
                LocalCityDao.Properties.Search_name.like("%" + key.toLowerCase() + "%")
        ).list();
    }

    /**
     * Updates the first current address found or creates one, and moves it to a new place only
     * when the name changes and the data comes from location services, or the stored coordinates
     * are still 0, 0.
     */
    public void updateCurrentAddress(String addressName, String city, String country, String countryCode,
                                     String timezone, double latitude, double longitude, boolean isFromLocationService, boolean emptyIfNull) {
        if (daoSession == null) return;
        AddressDao addressDao = daoSession.getAddressDao();

        // Matches current addresses whether active or not; only the first result is used.
        List<Address> list = addressDao.queryBuilder().where(
                AddressDao.Properties.IsCurrentAddress.eq(true)
        ).build().list();

        Address address = null;
        if (list != null && !list.isEmpty()) {
            address = list.get(0);
        }

        Logger2.debug("Update: " + addressName + "\ncountryCode: " + countryCode);
        if (address != null) {
            // For country, country code and city, a non-empty value overwrites, and an empty value
            // clears the field only when emptyIfNull is set; otherwise the stored value stays.
            if (country.isEmpty()) {
                if (emptyIfNull) {
                    address.setCountry("");
                }
            } else {
                address.setCountry(country);
            }

            if (countryCode.isEmpty()) {
                if (emptyIfNull) {
                    address.setCountry_code("");
                }
            } else {
                address.setCountry_code(countryCode);
            }

            if (TextUtils.isEmpty(city)) {
                if (emptyIfNull) {
                    address.setCity("");
                }
            } else {
                address.setCity(city);
            }

            // Update-only branch when the new name is null or empty, equals the stored name, or
            // the data is not from location services and the stored point is not 0, 0. Example: a
            // stored "Current Location" at 0, 0 with new name "Paris" and isFromLocationService
            // false takes the move branch, because both coordinates are 0.
            if (addressName == null || addressName.isEmpty()
                    || address.getAddressName().equals(addressName)
                    || !(isFromLocationService || (address.getLatitude() == 0 && address.getLongitude() == 0))) {

                // In this branch the changed fields, including city-only changes and clears made
                // through emptyIfNull, are written as they stand.
                //some info changed
                addressDao.update(address);
            } else {

                // The current address moved to a new place
                address.setAddressName(addressName);
                // Coordinates and the location-service flag change only in this branch, so the
                // update-only branch never moves the address.
                address.setLatitude(latitude);
                address.setLongitude(longitude);
                address.setFromLocationService(isFromLocationService);
                address.setIsDefaultCurrentLocation(false);
                address.setUpdated(System.currentTimeMillis());

                // An empty timezone keeps the stored one.
                if (!TextUtils.isEmpty(timezone)) {
                    address.setTimezone(timezone);
                }

                // This branch alone posts the location-changed event; the update-only branch posts
                // nothing.
                addressDao.update(address);
                Logger2.info("Update: " + addressName);
                EventBus.getDefault().post(new AddressSelectedEvent(EventType.CURRENT_LOCATION_DATA_CHANGED));
            }
        } else {

            //create a new address
            address = createAddress(addressDao, addressName, city, country, countryCode, timezone, latitude, longitude, isFromLocationService);

            // A newly created address changes the list, so the list event is posted instead of the
            // location one.
            Logger2.info("Insert new address: " + addressName);

            EventBus.getDefault().post(new AddressSelectedEvent(EventType.ADDRESS_LIST_CHANGED));
        }
    }

    /**
     * Saves a regular forecast for an address, links the address to it and posts a weather change
     * event; an unknown address id does nothing.
     */
    public void attachWeatherEntity(long addressId, WeatherEntity entity) {
        Address address = loadAddress(addressId);
        if (address != null) {
            Logger2.debug("address: " + address.getAddressName());
            // The entity is saved first so the address can refer to its generated id when updated
            // below.
            saveWeatherEntity(addressId, entity);
            address.setWeatherEntity(entity);
            daoSession.getAddressDao().update(address);
            AddressSelectedEvent event = new AddressSelectedEvent(EventType.WEATHER_DATA_CHANGED);
            event.setAddressId(address.getId());
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Marks the current address active, or creates a placeholder current location when none
     * exists, then posts a list change event in either case.
     */
    public void activateCurrentAddress() {
        try {
            Logger2.warn("");
            AddressDao addressDao = daoSession.getAddressDao();
            // Detaching clears cached objects so the query reads the stored values.
            addressDao.detachAll();
            List<Address> list = addressDao.queryBuilder().where(
                    AddressDao.Properties.IsCurrentAddress.eq(true)
            ).build().list();
            Address address = null;
            if (list != null && !list.isEmpty()) {
                address = list.get(0);
            }
            if (address != null) {
                address.setIsActive(true);
                addressDao.update(address);
            } else {
                // The placeholder path also posts its own location change event inside
                // createCurrentLocation.
                createCurrentLocation();
            }
            // Broadcast event for changing in address list
            EventBus.getDefault().post(new AddressSelectedEvent(EventType.ADDRESS_LIST_CHANGED));
        } catch (Exception e) {
            Logger2.error(e);
        }
    }
    
    /**
     * Finds a famous city by exact coordinate equality and clears its selected flag; no match does
     * nothing.
     */
    public void deselectFamousCity(double latitude, double longitude) {
        org.greenrobot.greendao.AbstractDao<FamousCity, Long> famousCityDao = daoSession.getFamousCityDao();
        // Update selected status for famous City
        FamousCity old = famousCityDao.queryBuilder().where(
                FamousCityDao.Properties.Latitude.eq(latitude),
                FamousCityDao.Properties.Longitude.eq(longitude)
        ).build().unique();
        if (old != null) {
            old.setSelected(false);
            famousCityDao.update(old);
        }
    }

    /**
     * Mirror of deselectFamousCity; unique() expects at most one city at these exact coordinates.
     */
    public void selectFamousCity(double latitude, double longitude) {
        org.greenrobot.greendao.AbstractDao<FamousCity, Long> famousCityDao = daoSession.getFamousCityDao();
        // Update selected status for famous City
        FamousCity old = famousCityDao.queryBuilder().where(
                FamousCityDao.Properties.Latitude.eq(latitude),
                FamousCityDao.Properties.Longitude.eq(longitude)
        ).build().unique();
        if (old != null) {
            old.setSelected(true);
            famousCityDao.update(old);
        }
    }

    /**
     * Deletes an address, clears the selected flag of a famous city at its coordinates, removes
     * every weather entity stored for it and posts a list change event.
     */
    public void deleteAddress(Address address) {

        if (daoSession == null) return;

        // Read before the delete, because weather entities are matched on it after the address row
        // is gone.
        Long addressId = address.getId();

        AddressDao addressDao = daoSession.getAddressDao();
        addressDao.delete(address);

        // Update selected status for famous City
        deselectFamousCity(address.getLatitude(), address.getLongitude());

        // Delete cached entity
        List<WeatherEntity> list = daoSession.getWeatherEntityDao().queryBuilder()
                .where(WeatherEntityDao.Properties.AddressId.eq(addressId))
                .list();
        // Covers regular, 30-day and hourly-by-time entities, since only the address id is
        // filtered.
        if (!DateFormatUtils.isEmpty(list)) {
            for (WeatherEntity item : list) {
                deleteWeatherEntity(item);
            }
        }

        // Broadcast event for changing in address list
        EventBus.getDefault().post(new AddressSelectedEvent(EventType.ADDRESS_LIST_CHANGED));
    }

    /**
     * Writes list order as priority, so the first address gets 0, the second 1 and so on, which
     * listActiveAddresses sorts by ascending.
     */
    public void saveAddressOrder(List<Address> addresses) {
        for (int i = 0; i < addresses.size(); i++) {
            addresses.get(i).setPriority(i);
        }
        daoSession.getAddressDao().updateInTx(addresses);
        EventBus.getDefault().post(new AddressSelectedEvent(EventType.ADDRESS_LIST_CHANGED));
    }

    /**
     * Removes every hourly-by-time entity that matches the address and time, where
     * findHourlyWeatherByTime returns only the first.
     */
    public void deleteHourlyByTime(long addressId, long time) {

        if (daoSession == null) return;

        List<WeatherEntity> list = daoSession.getWeatherEntityDao().queryBuilder().where(
                WeatherEntityDao.Properties.IsHourlyByTime.eq(true),
                WeatherEntityDao.Properties.AddressId.eq(addressId),
                WeatherEntityDao.Properties.TimeHourlyByTime.eq(time)
        ).build().list();
        if (list != null && !list.isEmpty()) {
            // Delete all old entities
            for (WeatherEntity item : list) {
                deleteWeatherEntity(item);
            }
        }
    }

    // Returns true if the key is already stored, and also on failure
    public boolean isSearchAddressNew(String key) {
        // A null session also returns true.
        if (daoSession == null) return true;

        org.greenrobot.greendao.AbstractDao<SearchAddress, Long> dao = daoSession.getSearchAddressDao();
        try {
            // Exact key match, unlike findSearchAddress, which matches substrings.
            List<SearchAddress> list = dao.queryBuilder().where(SearchAddressDao.Properties.Key.eq(key)).build().list();
            return !DateFormatUtils.isEmpty(list);
        } catch (Exception e) {
            Logger2.error(e);
        }

        return true;
    }

    /**
     * Returns the address only when it exists and is active, else null.
     */
    public Address getActiveAddress(long addressId) {
        Address address = loadAddress(addressId);
        return address != null && address.getIsActive() ? address : null;
    }

    /**
     * Returns the first address with exactly this name, or null.
     */
    public Address findAddressByName(String addressName) {
        org.greenrobot.greendao.AbstractDao<Address, Long> addressDao = daoSession.getAddressDao();
        // Detaching makes the query return fresh objects instead of cached ones.
        addressDao.detachAll();
        List<Address> list = addressDao.queryBuilder().where(AddressDao.Properties.AddressName.eq(addressName)).build().list();
        return !DateFormatUtils.isEmpty(list) ? list.get(0) : null;
    }

    /**
     * Loads an address by primary key; a missing row or a failure gives null.
     */
    public Address loadAddress(long addressId) {
        try {
            org.greenrobot.greendao.AbstractDao<Address, Long> addressDao = daoSession.getAddressDao();
            addressDao.detachAll();
            return addressDao.load(addressId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Finds the address that links to the given weather entity; the first match is used.
     */
    public Address findAddressByWeatherEntity(long weatherEntityId) {
        try {
            org.greenrobot.greendao.AbstractDao<Address, Long> addressDao = daoSession.getAddressDao();
            addressDao.detachAll();
            List<Address> list = addressDao.queryBuilder().where(AddressDao.Properties.WeatherEntityId.eq(weatherEntityId)).build().list();
            return list != null && !list.isEmpty() ? list.get(0) : null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Lower-cased substring match on the key; the first match wins, so "par" can also return a
     * record stored for a longer key containing it.
     */
    public SearchAddress findSearchAddress(String key) {
        org.greenrobot.greendao.AbstractDao<SearchAddress, Long> dao = daoSession.getSearchAddressDao();
        try {
            List<SearchAddress> list = dao.queryBuilder().where(
                    SearchAddressDao.Properties.Key.like("%" + key.toLowerCase() + "%")
            ).build().list();
            return list != null && !list.isEmpty() ? list.get(0) : null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Active addresses that are not ads, ordered by ascending priority; never returns null.
     */
    public List<Address> listActiveAddresses() {
        org.greenrobot.greendao.AbstractDao<Address, Long> addressDao = daoSession.getAddressDao();
        addressDao.detachAll();
        List<Address> list = addressDao.queryBuilder().where(
                AddressDao.Properties.IsAds.eq(false),
                AddressDao.Properties.IsActive.eq(true)
        ).orderAsc(AddressDao.Properties.Priority).build().list();
        return list != null ? list : new ArrayList<>();
    }

    /**
     * The first current address that is also active, or null; inactive current addresses are not
     * returned.
     */
    public Address findCurrentAddress() {
        try {
            List<Address> actives = daoSession.getAddressDao().queryBuilder().where(
                    AddressDao.Properties.IsCurrentAddress.eq(true),
                    AddressDao.Properties.IsActive.eq(true)
            ).build().list();
            return actives != null && !actives.isEmpty() ? actives.get(0) : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * All famous cities sorted by name.
     */
    public List<FamousCity> listFamousCities() {
        return daoSession.getFamousCityDao().queryBuilder().orderAsc(FamousCityDao.Properties.Address_name).list();
    }

    /**
     * The active address with the lowest priority, or null when there is none or the query fails.
     */
    public Address getFirstAddress() {
        if (daoSession == null) return null;
        try {
            List<Address> addresses = listActiveAddresses();
            if (!addresses.isEmpty()) {
                return addresses.get(0);
            }
        } catch (Exception e) {}
        return null;
    }

    /**
     * All local cities in storage order.
     */
    public List<LocalCity> listLocalCities() {
        return daoSession.getLocalCityDao().queryBuilder().list();
    }

    /**
     * Coordinates are compared as strings, so "48.85" and "48.850" do not match.
     */
    public GeoPlace findGeoPlace(String latitude, String longitude) {
        if (daoSession == null) return null;

        List<GeoPlace> list = daoSession.getGeoPlaceDao().queryBuilder().where(
                GeoPlaceDao.Properties.Latitude.eq(latitude),
                GeoPlaceDao.Properties.Longitude.eq(longitude)
        ).build().list();

        return list != null && !list.isEmpty() ? list.get(0) : null;
    }

    /**
     * The stored 30-day entity of an address, or null; when several exist the first is returned.
     */
    public WeatherEntity findData30DaysWeather(long addressId) {
        if (daoSession == null) return null;

        org.greenrobot.greendao.AbstractDao<WeatherEntity, Long> dao = daoSession.getWeatherEntityDao();
        dao.detachAll();

        List<WeatherEntity> list = dao.queryBuilder().where(
                WeatherEntityDao.Properties.IsData30Days.eq(true),
                WeatherEntityDao.Properties.AddressId.eq(addressId)
        ).build().list();

        return list != null && !list.isEmpty() ? list.get(0) : null;
    }

    /**
     * The most recently updated entity of an address that is not flagged as 30-day data.
     */
    public WeatherEntity findLatestWeather(long addressId) {
        if (daoSession == null) return null;

        org.greenrobot.greendao.AbstractDao<WeatherEntity, Long> dao = daoSession.getWeatherEntityDao();
        dao.detachAll();

        List<WeatherEntity> list = dao.queryBuilder().where(
                WeatherEntityDao.Properties.IsData30Days.eq(false),
                WeatherEntityDao.Properties.AddressId.eq(addressId)
        ).orderDesc(WeatherEntityDao.Properties.Updated).build().list();

        return list != null && !list.isEmpty() ? list.get(0) : null;
    }

    /**
     * Follows the address's weather link, so this is the entity set by attachWeatherEntity, not a
     * query by flags.
     */
    public WeatherEntity findWeatherForAddress(long addressId) {

        Address address = loadAddress(addressId);
        return address != null ? address.getWeatherEntity() : null;
    }

    /**
     * The first hourly-by-time entity for this address and time, or null.
     */
    public WeatherEntity findHourlyWeatherByTime(long addressId, long timeUnix) {

        if (daoSession == null) return null;

        List<WeatherEntity> list = daoSession.getWeatherEntityDao().queryBuilder().where(
                WeatherEntityDao.Properties.IsHourlyByTime.eq(true),
                WeatherEntityDao.Properties.AddressId.eq(addressId),
                WeatherEntityDao.Properties.TimeHourlyByTime.eq(timeUnix)
        ).build().list();
        return list != null && !list.isEmpty() ? list.get(0) : null;
    }

    /**
     * Marks the active current address inactive and posts a list change event; nothing happens
     * when no active current address exists.
     */
    public void deactivateCurrentAddress() {
        try {
            Address address = findCurrentAddress();
            if (address != null) {
                Logger2.warn("");
                address.setIsActive(false);
                org.greenrobot.greendao.AbstractDao<Address, Long> dao = daoSession.getAddressDao();
                dao.detachAll();
                dao.update(address);
                // Broadcast event for changing in address list
                EventBus.getDefault().post(new AddressSelectedEvent(EventType.ADDRESS_LIST_CHANGED));
            }
        } catch (Exception e) {
            Logger2.error(e);
        }
    }

    /**
     * Inserts a placeholder current address at 0, 0 that is flagged as the default current
     * location.
     */
    public void createCurrentLocation() {
        Address address = new Address();
        address.setPriority(1);
        address.setIsCurrentAddress(true);
        address.setUpdated(System.currentTimeMillis());
        address.setCreated(System.currentTimeMillis());
        // The 0, 0 point is what lets updateCurrentAddress later move this placeholder to a real
        // place.
        address.setAddressName("Current Location");
        address.setIsDefaultCurrentLocation(true);
        address.setLatitude(0d);
        address.setLongitude(0d);
        daoSession.getAddressDao().insert(address);
        EventBus.getDefault().post(new AddressSelectedEvent(EventType.CURRENT_LOCATION_DATA_CHANGED));
    }

    /**
     * Failures are logged with the city name and swallowed, as in saveLocalCity.
     */
    public void saveFamousCity(FamousCity localCity) {
        if (daoSession == null) return;
        try {
            daoSession.getFamousCityDao().save(localCity);
        } catch (Exception e) {
            Logger2.warn("Exception: " + localCity.getAddress_name());
        }
    }

}
