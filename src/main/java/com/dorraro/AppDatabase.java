/*
 * Builds the app's Room database lazily, on the first call to getInstance or getDatabase, from the
 * application context. It then hands out the DAOs that Room generates for the city, station,
 * history, pick-up point, order and message tables listed in the annotation. The instance is
 * created once under a class lock and kept in a volatile field, so every later caller gets the
 * same object without locking.
 */
package com.dorraro;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.bus.net.CoachLineHistoryDao;
import app.bus.net.HomeCityDao;
import app.database.PlaneCityDao;
import app.database.PlaneSearchLineHistoryDao;
import app.db.PickdownPointDao;
import app.db.PickupPointDao;
import app.db.SearchLineDao;
import app.db.StationDepartDao;
import app.prefs.ExtendMessageDao;
import app.tortavik.dao.TortaVikEndDao;
import app.tortavik.dao.TortaVikHistoryDao;
import app.train.api.BrivaVexDao;
import app.train.api.TrainNumberDao;
import app.train.api.TrainStationDao;

import account.NonPaymentDao;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.bean.ExtendMessage;
import cn.ralledor.phone.coach.ticket.bean.CoachEnd;
import cn.ralledor.phone.coach.ticket.bean.CoachStart;
import cn.ralledor.phone.plane.bean.PlaneCitiesInfoBean;
import cn.ralledor.phone.plane.bean.PlaneSearchLineHistory;
import cn.ralledor.phone.specialline.ticket.bean.PickupPoint;
import cn.ralledor.phone.specialline.ticket.bean.QueryAllSiteListBean;
import cn.ralledor.phone.specialline.ticket.bean.SpeciallineHistoryData;
import cn.ralledor.phone.specialline.ticket.bean.ZxSavePickupPoint;
import cn.ralledor.phone.taxi.bean.PoiList;
import cn.ralledor.phone.taxi.tortavik.bean.CityVO;
import cn.ralledor.phone.tortavik.ticket.bean.OpenedReachCityResponse;
import cn.ralledor.phone.tortavik.ticket.bean.OpenedStartCityResponse;
import cn.ralledor.phone.tortavik.ticket.bean.TortaVikHistoryData;
import cn.ralledor.phone.train.old2020.bean.BrivaVexData;
import cn.ralledor.phone.train.old2020.bean.TrainStationBean;
import cn.ralledor.phone.train.train2021.bean.BrivaVexNumber;
import cn.ralledor.phone.ui.bean.BusDepartBean;
import cn.ralledor.phone.ui.bean.BusDestinationBean;
import cn.ralledor.phone.ui.bean.CoachLineHistoryData;
import cn.ralledor.phone.ui.bean.HomeSearchCity;
import cn.ralledor.phone.ui.bean.SpeciallineDepartBean;
import cn.ralledor.phone.ui.bean.SpeciallineDestinationBean;
import cn.ralledor.phone.ui.bean.TrainDepartBean;
import cn.ralledor.phone.user.bean.NonPayment;

import coach.data.CoachEndDao;
import coach.data.CoachStartDao;

import com.dorraro.dao.DemoBean;

import history.TripBusDepartDao;
import history.TripBusReachDao;
import history.TripTrainDepartDao;
import history.TripZxDepartDao;
import history.TripZxDestinationDao;

import taxicity.DcCityDao;
import taxipoi.DcPoiDao;
import tortavik.TortaVikStartDao;

/**
 * The app's local database: search and pick histories of every business, the viewed unpaid
 * orders and the pushed messages. AppDatabase_Impl holds the schema (version 8). One instance
 * serves the whole process; the screens query it on the main thread.
 */
@Database(entities = {DemoBean.class, HomeSearchCity.class, CoachLineHistoryData.class,
        CoachStart.class, CoachEnd.class,
        QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean.class,
        SpeciallineHistoryData.class, ZxSavePickupPoint.class, PickupPoint.StationlistBean.class,
        TortaVikHistoryData.class, OpenedStartCityResponse.class, OpenedReachCityResponse.class,
        BrivaVexNumber.class, TrainStationBean.class, BrivaVexData.class, CityVO.class,
        PoiList.class, BusDepartBean.class, BusDestinationBean.DataBean.class,
        TrainDepartBean.class, SpeciallineDepartBean.DataBean.class,
        SpeciallineDestinationBean.DataBean.class, ExtendMessage.class, NonPayment.class,
        PlaneCitiesInfoBean.class, PlaneSearchLineHistory.class},
        version = 8, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    // The name of the database file on the device; changing it makes Room open a new, empty file
    // and leaves the old data behind.
    private static final String DB_NAME = "app_database";

    // Volatile, so a thread that sees a non-null value also sees a fully built database, which the
    // unlocked first check in getInstance relies on.
    private static volatile AppDatabase instance;

    // Double-checked locking: the lock is only taken while the field is still null, and the second
    // check inside it stops two threads that both saw null from each building a database.
    public static AppDatabase getInstance() {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    // The application context outlives every screen, so the static instance holds
                    // no activity. allowMainThreadQueries turns off Room's check that throws on
                    // main-thread access, and no migrations are added, so raising the version
                    // above needs a matching migration, or opening an existing database fails.
                    instance = Room.databaseBuilder(MyApplication.getInstance(), AppDatabase.class, DB_NAME)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }

    // Another name for getInstance that returns the same single instance.
    public static AppDatabase getDatabase() {
        return getInstance();
    }

    // Room generates the body of each DAO getter in AppDatabase_Impl. Every table these DAOs query
    // must have its entity listed in the annotation above, or Room rejects the DAO when it
    // compiles.
    public abstract HomeCityDao homeSearchCityDao();

    public abstract CoachLineHistoryDao coachLineHistoryDao();

    public abstract CoachStartDao coachStartDao();

    public abstract CoachEndDao coachEndDao();

    public abstract NonPaymentDao nonPaymentDao();

    public abstract ExtendMessageDao extendMessageDao();

    public abstract TripBusDepartDao tripBusDepartDao();

    public abstract TripBusReachDao tripBusReachDao();

    public abstract TripZxDepartDao tripZxDepartDao();

    public abstract TripZxDestinationDao tripZxDestinationDao();

    public abstract TripTrainDepartDao tripTrainDepartDao();

    public abstract BrivaVexDao brivaVexDao();

    public abstract TrainStationDao trainStationDao();

    public abstract TrainNumberDao trainNumberDao();

    public abstract PickdownPointDao pickdownPointDao();

    public abstract StationDepartDao stationDepartDao();

    public abstract SearchLineDao searchLineDao();

    public abstract PickupPointDao pickupPointDao();

    // The method name differs from the DAO type name; callers use this name, so renaming it means
    // changing every caller.
    public abstract DcPoiDao poiListDao();

    public abstract DcCityDao dcCityDao();

    public abstract TortaVikStartDao tortaVikStartDao();

    public abstract TortaVikEndDao tortaVikEndDao();

    public abstract TortaVikHistoryDao tortaVikHistoryDao();

    // The method name says planeCities while the type is PlaneCityDao; both refer to the
    // PlaneCitiesInfoBean table listed in the annotation.
    public abstract PlaneCityDao planeCitiesDao();

    public abstract PlaneSearchLineHistoryDao planeSearchLineHistoryDao();
}
