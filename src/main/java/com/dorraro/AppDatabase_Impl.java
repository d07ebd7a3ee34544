/*
 * Builds and checks the SQLite schema behind AppDatabase and hands out its data access objects.
 * createOpenHelper wraps a RoomOpenHelper delegate whose callbacks create 26 tables and two
 * indices on a new file, drop and rebuild them on destructive migration, and compare the live
 * schema table by table with the expected one, stopping at the first mismatch. The same 26 table
 * names, in the same order, appear in createAllTables, dropAllTables, onValidateSchema,
 * createInvalidationTracker and clearAllTables, so a table change must touch all five together
 * with the identity hash. Each of the 25 DAO accessors creates its object once under a lock on
 * this database and caches it in a volatile field.
 */
package com.dorraro;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.tortavik.dao.TortaVikEndDao;
import tortavik.TortaVikEndDao_Impl;
import app.tortavik.dao.TortaVikHistoryDao;
import tortavik.TortaVikHistoryDao_Impl;
import tortavik.TortaVikStartDao;
import tortavik.TortaVikStartDao_Impl;

import coach.data.CoachEndDao;
import coach.CoachEndDao_Impl;
import coach.data.CoachStartDao;
import coach.CoachStartDao_Impl;

import app.bus.net.CoachLineHistoryDao;
import app.bus.net.HomeCityDao;
import app.bus.net.HomeCityDao_Impl;
import history.CoachLineHistoryDao_Impl;
import history.TripBusDepartDao;
import history.TripBusDepartDao_Impl;
import history.TripBusReachDao;
import history.TripBusReachDao_Impl;
import history.TripTrainDepartDao;
import history.TripTrainDepartDao_Impl;
import history.TripZxDepartDao;
import history.TripZxDepartDao_Impl;
import history.TripZxDestinationDao;
import history.TripZxDestinationDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import app.prefs.ExtendMessageDao;
import message.ExtendMessageDao_Impl;

import app.database.PlaneCityDao;
import plane.PlaneCityDao_Impl;
import app.database.PlaneSearchLineHistoryDao;
import app.database.PlaneSearchLineHistoryDao_Impl;

import app.db.PickdownPointDao;
import app.db.PickdownPointDao_Impl;
import app.db.PickupPointDao;
import app.db.PickupPointDao_Impl;
import app.db.SearchLineDao;
import app.db.SearchLineDao_Impl;
import app.db.StationDepartDao;
import app.db.StationDepartDao_Impl;

import taxicity.DcCityDao;
import taxicity.DcCityDao_Impl;

import taxipoi.DcPoiDao;
import taxipoi.DcPoiDao_Impl;

import app.train.api.BrivaVexDao;
import app.train.api.BrivaVexDao_Impl;
import app.train.api.TrainNumberDao;
import app.train.api.TrainNumberDao_Impl;
import app.train.api.TrainStationDao;
import app.train.api.TrainStationDao_Impl;

import account.NonPaymentDao;
import user.NonPaymentDao_Impl;

/**
 * Concrete database behind the abstract AppDatabase. It holds no table data itself, only the
 * open-helper setup, the invalidation tracker setup and one cached field per DAO type. mDatabase,
 * mCallbacks and the transaction methods it calls are inherited from the superclass.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field stays null until its accessor first runs. volatile matters because the
   * accessors read these fields without taking the lock, and volatile guarantees that a thread
   * seeing a non-null reference also sees the fully built object behind it. This field backs
   * homeSearchCityDao(), so its name follows the accessor rather than its HomeCityDao type.
   */
  private volatile HomeCityDao _homeSearchCityDao;

  private volatile CoachLineHistoryDao _coachLineHistoryDao;

  private volatile CoachStartDao _coachStartDao;

  private volatile CoachEndDao _coachEndDao;

  private volatile NonPaymentDao _nonPaymentDao;

  private volatile ExtendMessageDao _extendMessageDao;

  private volatile TripBusDepartDao _tripBusDepartDao;

  private volatile TripBusReachDao _tripBusReachDao;

  private volatile TripZxDepartDao _tripZxDepartDao;

  private volatile TripZxDestinationDao _tripZxDestinationDao;

  private volatile TripTrainDepartDao _tripTrainDepartDao;

  private volatile BrivaVexDao _brivaVexDao;

  private volatile TrainStationDao _trainStationDao;

  private volatile TrainNumberDao _trainNumberDao;

  private volatile PickdownPointDao _pickdownPointDao;

  private volatile StationDepartDao _stationDepartDao;

  private volatile SearchLineDao _searchLineDao;

  private volatile PickupPointDao _pickupPointDao;

  /**
   * Backs poiListDao(), which returns a DcPoiDao; when tracing callers, search by the accessor
   * name, not by the type.
   */
  private volatile DcPoiDao _poiListDao;

  private volatile DcCityDao _dcCityDao;

  private volatile TortaVikStartDao _tortaVikStartDao;

  private volatile TortaVikEndDao _tortaVikEndDao;

  private volatile TortaVikHistoryDao _tortaVikHistoryDao;

  /**
   * Backs planeCitiesDao(). The type is PlaneCityDao in the singular, while the field and the
   * accessor use the plural.
   */
  private volatile PlaneCityDao _planeCitiesDao;

  private volatile PlaneSearchLineHistoryDao _planeSearchLineHistoryDao;

  /**
   * Builds the open helper from the Room configuration and returns it; the superclass later hands
   * that same helper out through getOpenHelper(), as clearAllTables does. The delegate callbacks
   * below run later, when the helper actually opens the file, not during this method.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(8) declares schema version 8. RoomOpenHelper takes the two strings after the
    // delegate as the identity hash and a legacy hash, and compares them with the hash stored in
    // room_master_table when it opens the file. If the schema changes, the version, this identity
    // hash and the insert at the end of createAllTables must all change in step, or existing
    // installs will not match.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(8) {
      // Runs when the file has no schema yet, and again right after dropAllTables during a
      // destructive migration. Every statement uses IF NOT EXISTS, so a table that is already
      // present is left untouched rather than raising an error. onValidateSchema then decides
      // whether the shape of such a leftover table is acceptable.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT, used here and on every integer key below, makes SQLite record the highest
        // id ever issued in sqlite_sequence, so ids of deleted rows are not reused. Columns
        // without NOT NULL accept null, which matches the false notNull flags that
        // onValidateSchema expects for them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `demo_bean` (`insert_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `city_code` TEXT, `city_name` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `home_policy_search_city` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `city_code` TEXT, `city_name` TEXT, `city_lat` TEXT, `city_ng` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `coach_search_line` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `coach_start` TEXT, `coach_end` TEXT, `bus_line` TEXT)");
        // parentId is NOT NULL with no default, so an insert into coach_start that omits it fails
        // the constraint. city_car_start has the same column; city_car_end does not.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `coach_start` (`parentId` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `depart_type` TEXT, `find_name` TEXT, `depart_id` TEXT, `depart_tag` TEXT, `city_name` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `coach_end` (`parentId` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `destination_type` TEXT, `_type` TEXT, `_name` TEXT, `_tag` TEXT, `city_id` TEXT, `city_name` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `zx_station_depart` (`insert_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `city_code` TEXT, `city_name` TEXT, `station_name` TEXT, `station_code` TEXT, `city` TEXT, `show_name` TEXT, `father_name` TEXT, `type_code` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `zx_search_line` (`insert_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `city_message` TEXT, `station_message` TEXT, `bus_line` TEXT, `type_code` TEXT)");
        // pickup_price is REAL NOT NULL here and in zx_point_pickdown. zx_point_pickdown repeats
        // these seven columns and adds pricetype and lables, giving nine.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `zx_point_pickup` (`insert_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `station_name` TEXT, `origin` TEXT, `address` TEXT, `inscope` TEXT, `pickup_price` REAL NOT NULL, `city` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `zx_point_pickdown` (`insert_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `station_name` TEXT, `origin` TEXT, `address` TEXT, `inscope` TEXT, `pickup_price` REAL NOT NULL, `city` TEXT, `pricetype` TEXT, `lables` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `city_car_search_line` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `city_car_start` TEXT, `city_car_end` TEXT, `bus_line` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `city_car_start` (`parentId` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cityname` TEXT, `initial` TEXT, `flag` TEXT, `showname` TEXT, `isopen` TEXT, `extendmsg` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `city_car_end` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cityname` TEXT, `initial` TEXT, `flag` TEXT, `showname` TEXT, `isopen` TEXT, `extendmsg` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_train_number` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `number_name` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `train_station` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `city_name` TEXT, `station_name` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `train_line_search` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `depart_name` TEXT, `reach_name` TEXT, `depart_cityname` TEXT, `reach_cityname` TEXT, `train_line` TEXT)");
        // is_refresh must always hold a value, so it is INTEGER NOT NULL. is_depart in dc_czc_poi
        // is declared the same way.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dc_tortavik_city` (`insert_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `city_code` TEXT, `city_name` TEXT, `route_name` TEXT, `is_refresh` INTEGER NOT NULL, `location` TEXT, `baseIndexPinyin` TEXT, `baseIndexTag` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dc_czc_poi` (`insert_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `business_code` TEXT, `is_depart` INTEGER NOT NULL, `location` TEXT, `name` TEXT, `address` TEXT, `city_name` TEXT, `city_code` TEXT)");
        // These two CREATE INDEX statements must match the two TableInfo.Index entries checked for
        // dc_czc_poi in onValidateSchema: the same names, the same columns in the same order, and
        // both non-unique. The second index leads with business_code, so SQLite can also use it
        // for lookups on business_code alone, but not for lookups on is_depart alone.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_dc_czc_poi_name` ON `dc_czc_poi` (`name`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_dc_czc_poi_business_code_is_depart` ON `dc_czc_poi` (`business_code`, `is_depart`)");
        // insert_id is the key here, and id is only a plain nullable TEXT column, so several rows
        // may carry the same id value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `trip_bus_depart` (`insert_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT, `find_name` TEXT, `province` TEXT, `depart_type` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `trip_bus_reach` (`insert_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `city_id` TEXT, `city_code` TEXT, `city_name` TEXT, `destination_type` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `trip_train_depart` (`insert_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `city` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `trip_zx_depart` (`insert_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `city_code` TEXT, `city_name` TEXT, `station_name` TEXT, `station_code` TEXT, `show_name` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `trip_zx_destination` (`insert_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `city_code` TEXT, `city_name` TEXT, `sattion_name` TEXT, `station_code` TEXT, `show_name` TEXT)");
        // extend_message is the only table whose key is a caller-supplied text value instead of an
        // AUTOINCREMENT integer. my_id must be given and must be unique, so a second row with the
        // same my_id conflicts on the primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `extend_message` (`my_id` TEXT NOT NULL, `_type` TEXT, `order_no` TEXT, `_phone` TEXT, `user_id` TEXT, `img_url` TEXT, `_content` TEXT, `is_read` TEXT, `_extend` TEXT, `date_time` TEXT, PRIMARY KEY(`my_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_non_pay_viewed` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `order_no` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `plane_city` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_code` TEXT, `_type` TEXT, `_name` TEXT, `city_name` TEXT, `distanceval` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `plane_line_search` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `search_line` TEXT, `depart_code` TEXT, `depart_type` TEXT, `depart_name` TEXT, `depart_city_name` TEXT, `reach_code` TEXT, `reach_type` TEXT, `reach_name` TEXT, `reach_city_name` TEXT)");
        // room_master_table sits outside the entity list: dropAllTables, clearAllTables and the
        // invalidation tracker never touch it. INSERT OR REPLACE on a fixed id keeps it to one
        // row, so rebuilding after a destructive migration overwrites the stored hash instead of
        // adding a second row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the same identity hash that is passed to RoomOpenHelper, so that later opens can
        // confirm the file was built for this schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0a9b5646c4aaeace6dbcf0226939051e')");
      }

      // Used when a version change has no migration path and destructive migration is allowed.
      // Every entity table is dropped, and createAllTables then rebuilds them empty. The drops run
      // first and the callbacks afterwards, so each onDestructiveMigration call sees a database
      // whose old tables are already gone.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `demo_bean`");
        _db.execSQL("DROP TABLE IF EXISTS `home_policy_search_city`");
        _db.execSQL("DROP TABLE IF EXISTS `coach_search_line`");
        _db.execSQL("DROP TABLE IF EXISTS `coach_start`");
        _db.execSQL("DROP TABLE IF EXISTS `coach_end`");
        _db.execSQL("DROP TABLE IF EXISTS `zx_station_depart`");
        _db.execSQL("DROP TABLE IF EXISTS `zx_search_line`");
        _db.execSQL("DROP TABLE IF EXISTS `zx_point_pickup`");
        _db.execSQL("DROP TABLE IF EXISTS `zx_point_pickdown`");
        _db.execSQL("DROP TABLE IF EXISTS `city_car_search_line`");
        _db.execSQL("DROP TABLE IF EXISTS `city_car_start`");
        _db.execSQL("DROP TABLE IF EXISTS `city_car_end`");
        _db.execSQL("DROP TABLE IF EXISTS `table_train_number`");
        _db.execSQL("DROP TABLE IF EXISTS `train_station`");
        _db.execSQL("DROP TABLE IF EXISTS `train_line_search`");
        _db.execSQL("DROP TABLE IF EXISTS `dc_tortavik_city`");
        _db.execSQL("DROP TABLE IF EXISTS `dc_czc_poi`");
        _db.execSQL("DROP TABLE IF EXISTS `trip_bus_depart`");
        _db.execSQL("DROP TABLE IF EXISTS `trip_bus_reach`");
        _db.execSQL("DROP TABLE IF EXISTS `trip_train_depart`");
        _db.execSQL("DROP TABLE IF EXISTS `trip_zx_depart`");
        _db.execSQL("DROP TABLE IF EXISTS `trip_zx_destination`");
        _db.execSQL("DROP TABLE IF EXISTS `extend_message`");
        _db.execSQL("DROP TABLE IF EXISTS `user_non_pay_viewed`");
        _db.execSQL("DROP TABLE IF EXISTS `plane_city`");
        _db.execSQL("DROP TABLE IF EXISTS `plane_line_search`");
        // The callback list may be null, hence the check. The loop reads the size once and
        // notifies each callback in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a brand-new file only, not on ordinary opens and not after a
      // destructive rebuild. It just forwards the event to each registered callback, which may,
      // for example, seed rows into the fresh tables.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // mDatabase is assigned before internalInitInvalidationTracker, because the superclass works
      // through that handle and the tracker sets up its change-recording structures on the same
      // connection. As a result, the user callbacks in the loop run against a database that
      // already records table changes.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before migrations. It removes the triggers Room uses to keep FTS tables in sync, so
      // that migration statements can alter tables without those triggers firing.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Checks each of the 26 tables in turn. For each one it builds the expected TableInfo from
      // hard-coded columns, foreign keys and indices, reads the actual shape with TableInfo.read,
      // and compares the two. It returns at the first table that differs, so the message names
      // only that table even if later ones are also off. A false result makes RoomOpenHelper
      // refuse the database with that message instead of continuing on a mismatched file.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The Column arguments are the name, the declared type, notNull, the position in the
        // primary key (0 when the column is not part of it), the default value, and where the
        // definition came from. For example, insert_id is ("INTEGER", true, 1): non-null and the
        // first key column. city_code is ("TEXT", false, 0): nullable and outside the key. The
        // HashMap capacity is the column count.
        final HashMap<String, TableInfo.Column> _columnsDemoBean = new HashMap<String, TableInfo.Column>(3);
        _columnsDemoBean.put("insert_id", new TableInfo.Column("insert_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDemoBean.put("city_code", new TableInfo.Column("city_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDemoBean.put("city_name", new TableInfo.Column("city_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The empty sets state that demo_bean is expected to have no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDemoBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDemoBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDemoBean = new TableInfo("demo_bean", _columnsDemoBean, _foreignKeysDemoBean, _indicesDemoBean);
        final TableInfo _existingDemoBean = TableInfo.read(_db, "demo_bean");
        // equals compares the name, columns, foreign keys and indices. On failure, the message
        // prints both the expected and the found descriptions, which is the quickest way to see
        // which column or flag drifted. The text before the parenthesis is the table name, and the
        // text inside names the entity class it maps.
        if (! _infoDemoBean.equals(_existingDemoBean)) {
          return new RoomOpenHelper.ValidationResult(false, "demo_bean(com.dorraro.dao.DemoBean).\n"
                  + " Expected:\n" + _infoDemoBean + "\n"
                  + " Found:\n" + _existingDemoBean);
        }
        final HashMap<String, TableInfo.Column> _columnsHomePolicySearchCity = new HashMap<String, TableInfo.Column>(5);
        _columnsHomePolicySearchCity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomePolicySearchCity.put("city_code", new TableInfo.Column("city_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomePolicySearchCity.put("city_name", new TableInfo.Column("city_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomePolicySearchCity.put("city_lat", new TableInfo.Column("city_lat", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomePolicySearchCity.put("city_ng", new TableInfo.Column("city_ng", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHomePolicySearchCity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHomePolicySearchCity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHomePolicySearchCity = new TableInfo("home_policy_search_city", _columnsHomePolicySearchCity, _foreignKeysHomePolicySearchCity, _indicesHomePolicySearchCity);
        final TableInfo _existingHomePolicySearchCity = TableInfo.read(_db, "home_policy_search_city");
        if (! _infoHomePolicySearchCity.equals(_existingHomePolicySearchCity)) {
          return new RoomOpenHelper.ValidationResult(false, "home_policy_search_city(cn.ralledor.phone.ui.bean.HomeSearchCity).\n"
                  + " Expected:\n" + _infoHomePolicySearchCity + "\n"
                  + " Found:\n" + _existingHomePolicySearchCity);
        }
        // coach_search_line has the same layout as city_car_search_line, checked further down: an
        // id key plus three nullable TEXT columns. Only the column names differ.
        final HashMap<String, TableInfo.Column> _columnsCoachSearchLine = new HashMap<String, TableInfo.Column>(4);
        _columnsCoachSearchLine.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoachSearchLine.put("coach_start", new TableInfo.Column("coach_start", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoachSearchLine.put("coach_end", new TableInfo.Column("coach_end", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoachSearchLine.put("bus_line", new TableInfo.Column("bus_line", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCoachSearchLine = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCoachSearchLine = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCoachSearchLine = new TableInfo("coach_search_line", _columnsCoachSearchLine, _foreignKeysCoachSearchLine, _indicesCoachSearchLine);
        final TableInfo _existingCoachSearchLine = TableInfo.read(_db, "coach_search_line");
        if (! _infoCoachSearchLine.equals(_existingCoachSearchLine)) {
          return new RoomOpenHelper.ValidationResult(false, "coach_search_line(cn.ralledor.phone.ui.bean.CoachLineHistoryData).\n"
                  + " Expected:\n" + _infoCoachSearchLine + "\n"
                  + " Found:\n" + _existingCoachSearchLine);
        }
        final HashMap<String, TableInfo.Column> _columnsCoachStart = new HashMap<String, TableInfo.Column>(7);
        // parentId is (true, 0): non-null but not part of the key, matching its NOT NULL
        // declaration. id carries key position 1.
        _columnsCoachStart.put("parentId", new TableInfo.Column("parentId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoachStart.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoachStart.put("depart_type", new TableInfo.Column("depart_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoachStart.put("find_name", new TableInfo.Column("find_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoachStart.put("depart_id", new TableInfo.Column("depart_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoachStart.put("depart_tag", new TableInfo.Column("depart_tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoachStart.put("city_name", new TableInfo.Column("city_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCoachStart = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCoachStart = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCoachStart = new TableInfo("coach_start", _columnsCoachStart, _foreignKeysCoachStart, _indicesCoachStart);
        final TableInfo _existingCoachStart = TableInfo.read(_db, "coach_start");
        if (! _infoCoachStart.equals(_existingCoachStart)) {
          return new RoomOpenHelper.ValidationResult(false, "coach_start(cn.ralledor.phone.coach.ticket.bean.CoachStart).\n"
                  + " Expected:\n" + _infoCoachStart + "\n"
                  + " Found:\n" + _existingCoachStart);
        }
        // coach_end expects eight columns. As in coach_start, parentId is non-null but outside the
        // key. Three names begin with an underscore (_type, _name, _tag), and each must be spelled
        // exactly as in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsCoachEnd = new HashMap<String, TableInfo.Column>(8);
        _columnsCoachEnd.put("parentId", new TableInfo.Column("parentId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoachEnd.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoachEnd.put("destination_type", new TableInfo.Column("destination_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoachEnd.put("_type", new TableInfo.Column("_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoachEnd.put("_name", new TableInfo.Column("_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoachEnd.put("_tag", new TableInfo.Column("_tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoachEnd.put("city_id", new TableInfo.Column("city_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoachEnd.put("city_name", new TableInfo.Column("city_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCoachEnd = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCoachEnd = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCoachEnd = new TableInfo("coach_end", _columnsCoachEnd, _foreignKeysCoachEnd, _indicesCoachEnd);
        final TableInfo _existingCoachEnd = TableInfo.read(_db, "coach_end");
        if (! _infoCoachEnd.equals(_existingCoachEnd)) {
          return new RoomOpenHelper.ValidationResult(false, "coach_end(cn.ralledor.phone.coach.ticket.bean.CoachEnd).\n"
                  + " Expected:\n" + _infoCoachEnd + "\n"
                  + " Found:\n" + _existingCoachEnd);
        }
        // zx_station_depart has no parentId. All eight columns besides insert_id are nullable
        // TEXT, so a row may leave any of them null.
        final HashMap<String, TableInfo.Column> _columnsZxStationDepart = new HashMap<String, TableInfo.Column>(9);
        _columnsZxStationDepart.put("insert_id", new TableInfo.Column("insert_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZxStationDepart.put("city_code", new TableInfo.Column("city_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZxStationDepart.put("city_name", new TableInfo.Column("city_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZxStationDepart.put("station_name", new TableInfo.Column("station_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZxStationDepart.put("station_code", new TableInfo.Column("station_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZxStationDepart.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZxStationDepart.put("show_name", new TableInfo.Column("show_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZxStationDepart.put("father_name", new TableInfo.Column("father_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZxStationDepart.put("type_code", new TableInfo.Column("type_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysZxStationDepart = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesZxStationDepart = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoZxStationDepart = new TableInfo("zx_station_depart", _columnsZxStationDepart, _foreignKeysZxStationDepart, _indicesZxStationDepart);
        final TableInfo _existingZxStationDepart = TableInfo.read(_db, "zx_station_depart");
        if (! _infoZxStationDepart.equals(_existingZxStationDepart)) {
          return new RoomOpenHelper.ValidationResult(false, "zx_station_depart(cn.ralledor.phone.specialline.ticket.bean.QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean).\n"
                  + " Expected:\n" + _infoZxStationDepart + "\n"
                  + " Found:\n" + _existingZxStationDepart);
        }
        final HashMap<String, TableInfo.Column> _columnsZxSearchLine = new HashMap<String, TableInfo.Column>(5);
        _columnsZxSearchLine.put("insert_id", new TableInfo.Column("insert_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZxSearchLine.put("city_message", new TableInfo.Column("city_message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZxSearchLine.put("station_message", new TableInfo.Column("station_message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZxSearchLine.put("bus_line", new TableInfo.Column("bus_line", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZxSearchLine.put("type_code", new TableInfo.Column("type_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysZxSearchLine = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesZxSearchLine = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoZxSearchLine = new TableInfo("zx_search_line", _columnsZxSearchLine, _foreignKeysZxSearchLine, _indicesZxSearchLine);
        final TableInfo _existingZxSearchLine = TableInfo.read(_db, "zx_search_line");
        if (! _infoZxSearchLine.equals(_existingZxSearchLine)) {
          return new RoomOpenHelper.ValidationResult(false, "zx_search_line(cn.ralledor.phone.specialline.ticket.bean.SpeciallineHistoryData).\n"
                  + " Expected:\n" + _infoZxSearchLine + "\n"
                  + " Found:\n" + _existingZxSearchLine);
        }
        final HashMap<String, TableInfo.Column> _columnsZxPointPickup = new HashMap<String, TableInfo.Column>(7);
        _columnsZxPointPickup.put("insert_id", new TableInfo.Column("insert_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZxPointPickup.put("station_name", new TableInfo.Column("station_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZxPointPickup.put("origin", new TableInfo.Column("origin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZxPointPickup.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZxPointPickup.put("inscope", new TableInfo.Column("inscope", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The only REAL columns in the schema are pickup_price here and in zx_point_pickdown, and
        // both are non-null. Changing the DDL type without updating this entry makes validation
        // fail.
        _columnsZxPointPickup.put("pickup_price", new TableInfo.Column("pickup_price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZxPointPickup.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysZxPointPickup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesZxPointPickup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoZxPointPickup = new TableInfo("zx_point_pickup", _columnsZxPointPickup, _foreignKeysZxPointPickup, _indicesZxPointPickup);
        final TableInfo _existingZxPointPickup = TableInfo.read(_db, "zx_point_pickup");
        if (! _infoZxPointPickup.equals(_existingZxPointPickup)) {
          return new RoomOpenHelper.ValidationResult(false, "zx_point_pickup(cn.ralledor.phone.specialline.ticket.bean.ZxSavePickupPoint).\n"
                  + " Expected:\n" + _infoZxPointPickup + "\n"
                  + " Found:\n" + _existingZxPointPickup);
        }
        // Nine columns: the seven checked for zx_point_pickup plus pricetype and lables. The
        // capacity of 9 is that count.
        final HashMap<String, TableInfo.Column> _columnsZxPointPickdown = new HashMap<String, TableInfo.Column>(9);
        _columnsZxPointPickdown.put("insert_id", new TableInfo.Column("insert_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZxPointPickdown.put("station_name", new TableInfo.Column("station_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZxPointPickdown.put("origin", new TableInfo.Column("origin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZxPointPickdown.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZxPointPickdown.put("inscope", new TableInfo.Column("inscope", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZxPointPickdown.put("pickup_price", new TableInfo.Column("pickup_price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZxPointPickdown.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZxPointPickdown.put("pricetype", new TableInfo.Column("pricetype", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZxPointPickdown.put("lables", new TableInfo.Column("lables", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysZxPointPickdown = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesZxPointPickdown = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoZxPointPickdown = new TableInfo("zx_point_pickdown", _columnsZxPointPickdown, _foreignKeysZxPointPickdown, _indicesZxPointPickdown);
        final TableInfo _existingZxPointPickdown = TableInfo.read(_db, "zx_point_pickdown");
        if (! _infoZxPointPickdown.equals(_existingZxPointPickdown)) {
          return new RoomOpenHelper.ValidationResult(false, "zx_point_pickdown(cn.ralledor.phone.specialline.ticket.bean.PickupPoint.StationlistBean).\n"
                  + " Expected:\n" + _infoZxPointPickdown + "\n"
                  + " Found:\n" + _existingZxPointPickdown);
        }
        final HashMap<String, TableInfo.Column> _columnsTortaVikSearchLine = new HashMap<String, TableInfo.Column>(4);
        _columnsTortaVikSearchLine.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTortaVikSearchLine.put("city_car_start", new TableInfo.Column("city_car_start", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTortaVikSearchLine.put("city_car_end", new TableInfo.Column("city_car_end", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTortaVikSearchLine.put("bus_line", new TableInfo.Column("bus_line", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTortaVikSearchLine = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTortaVikSearchLine = new HashSet<TableInfo.Index>(0);
        // The variables are named TortaVik, but the table checked is city_car_search_line. Only
        // the string passed to TableInfo and TableInfo.read decides which table is compared, and
        // the same holds for the city_car_start and city_car_end blocks below.
        final TableInfo _infoTortaVikSearchLine = new TableInfo("city_car_search_line", _columnsTortaVikSearchLine, _foreignKeysTortaVikSearchLine, _indicesTortaVikSearchLine);
        final TableInfo _existingTortaVikSearchLine = TableInfo.read(_db, "city_car_search_line");
        if (! _infoTortaVikSearchLine.equals(_existingTortaVikSearchLine)) {
          return new RoomOpenHelper.ValidationResult(false, "city_car_search_line(cn.ralledor.phone.tortavik.ticket.bean.TortaVikHistoryData).\n"
                  + " Expected:\n" + _infoTortaVikSearchLine + "\n"
                  + " Found:\n" + _existingTortaVikSearchLine);
        }
        final HashMap<String, TableInfo.Column> _columnsTortaVikStart = new HashMap<String, TableInfo.Column>(8);
        _columnsTortaVikStart.put("parentId", new TableInfo.Column("parentId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTortaVikStart.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTortaVikStart.put("cityname", new TableInfo.Column("cityname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTortaVikStart.put("initial", new TableInfo.Column("initial", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTortaVikStart.put("flag", new TableInfo.Column("flag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTortaVikStart.put("showname", new TableInfo.Column("showname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTortaVikStart.put("isopen", new TableInfo.Column("isopen", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTortaVikStart.put("extendmsg", new TableInfo.Column("extendmsg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTortaVikStart = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTortaVikStart = new HashSet<TableInfo.Index>(0);
        // city_car_start expects a non-null parentId, as coach_start does. The next block, for
        // city_car_end, expects the same columns without parentId: seven instead of eight.
        final TableInfo _infoTortaVikStart = new TableInfo("city_car_start", _columnsTortaVikStart, _foreignKeysTortaVikStart, _indicesTortaVikStart);
        final TableInfo _existingTortaVikStart = TableInfo.read(_db, "city_car_start");
        if (! _infoTortaVikStart.equals(_existingTortaVikStart)) {
          return new RoomOpenHelper.ValidationResult(false, "city_car_start(cn.ralledor.phone.tortavik.ticket.bean.OpenedStartCityResponse).\n"
                  + " Expected:\n" + _infoTortaVikStart + "\n"
                  + " Found:\n" + _existingTortaVikStart);
        }
        final HashMap<String, TableInfo.Column> _columnsTortaVikEnd = new HashMap<String, TableInfo.Column>(7);
        _columnsTortaVikEnd.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTortaVikEnd.put("cityname", new TableInfo.Column("cityname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTortaVikEnd.put("initial", new TableInfo.Column("initial", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTortaVikEnd.put("flag", new TableInfo.Column("flag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTortaVikEnd.put("showname", new TableInfo.Column("showname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTortaVikEnd.put("isopen", new TableInfo.Column("isopen", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTortaVikEnd.put("extendmsg", new TableInfo.Column("extendmsg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTortaVikEnd = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTortaVikEnd = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTortaVikEnd = new TableInfo("city_car_end", _columnsTortaVikEnd, _foreignKeysTortaVikEnd, _indicesTortaVikEnd);
        final TableInfo _existingTortaVikEnd = TableInfo.read(_db, "city_car_end");
        if (! _infoTortaVikEnd.equals(_existingTortaVikEnd)) {
          return new RoomOpenHelper.ValidationResult(false, "city_car_end(cn.ralledor.phone.tortavik.ticket.bean.OpenedReachCityResponse).\n"
                  + " Expected:\n" + _infoTortaVikEnd + "\n"
                  + " Found:\n" + _existingTortaVikEnd);
        }
        // table_train_number and train_station are the smallest tables: one or two nullable TEXT
        // columns alongside the id key.
        final HashMap<String, TableInfo.Column> _columnsTableTrainNumber = new HashMap<String, TableInfo.Column>(2);
        _columnsTableTrainNumber.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableTrainNumber.put("number_name", new TableInfo.Column("number_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableTrainNumber = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableTrainNumber = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableTrainNumber = new TableInfo("table_train_number", _columnsTableTrainNumber, _foreignKeysTableTrainNumber, _indicesTableTrainNumber);
        final TableInfo _existingTableTrainNumber = TableInfo.read(_db, "table_train_number");
        if (! _infoTableTrainNumber.equals(_existingTableTrainNumber)) {
          return new RoomOpenHelper.ValidationResult(false, "table_train_number(cn.ralledor.phone.train.train2021.bean.BrivaVexNumber).\n"
                  + " Expected:\n" + _infoTableTrainNumber + "\n"
                  + " Found:\n" + _existingTableTrainNumber);
        }
        final HashMap<String, TableInfo.Column> _columnsTrainStation = new HashMap<String, TableInfo.Column>(3);
        _columnsTrainStation.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainStation.put("city_name", new TableInfo.Column("city_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainStation.put("station_name", new TableInfo.Column("station_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrainStation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrainStation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrainStation = new TableInfo("train_station", _columnsTrainStation, _foreignKeysTrainStation, _indicesTrainStation);
        final TableInfo _existingTrainStation = TableInfo.read(_db, "train_station");
        if (! _infoTrainStation.equals(_existingTrainStation)) {
          return new RoomOpenHelper.ValidationResult(false, "train_station(cn.ralledor.phone.train.old2020.bean.TrainStationBean).\n"
                  + " Expected:\n" + _infoTrainStation + "\n"
                  + " Found:\n" + _existingTrainStation);
        }
        final HashMap<String, TableInfo.Column> _columnsTrainLineSearch = new HashMap<String, TableInfo.Column>(6);
        _columnsTrainLineSearch.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainLineSearch.put("depart_name", new TableInfo.Column("depart_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainLineSearch.put("reach_name", new TableInfo.Column("reach_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainLineSearch.put("depart_cityname", new TableInfo.Column("depart_cityname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainLineSearch.put("reach_cityname", new TableInfo.Column("reach_cityname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainLineSearch.put("train_line", new TableInfo.Column("train_line", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrainLineSearch = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrainLineSearch = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrainLineSearch = new TableInfo("train_line_search", _columnsTrainLineSearch, _foreignKeysTrainLineSearch, _indicesTrainLineSearch);
        final TableInfo _existingTrainLineSearch = TableInfo.read(_db, "train_line_search");
        if (! _infoTrainLineSearch.equals(_existingTrainLineSearch)) {
          return new RoomOpenHelper.ValidationResult(false, "train_line_search(cn.ralledor.phone.train.old2020.bean.BrivaVexData).\n"
                  + " Expected:\n" + _infoTrainLineSearch + "\n"
                  + " Found:\n" + _existingTrainLineSearch);
        }
        // baseIndexPinyin and baseIndexTag are the only camelCase column names in this table. Map
        // keys must equal the live names exactly, so renaming either in createAllTables without
        // changing this map fails validation.
        final HashMap<String, TableInfo.Column> _columnsDcTortavikCity = new HashMap<String, TableInfo.Column>(8);
        _columnsDcTortavikCity.put("insert_id", new TableInfo.Column("insert_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDcTortavikCity.put("city_code", new TableInfo.Column("city_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDcTortavikCity.put("city_name", new TableInfo.Column("city_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDcTortavikCity.put("route_name", new TableInfo.Column("route_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // is_refresh is (INTEGER, true, 0), matching its NOT NULL declaration.
        _columnsDcTortavikCity.put("is_refresh", new TableInfo.Column("is_refresh", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDcTortavikCity.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDcTortavikCity.put("baseIndexPinyin", new TableInfo.Column("baseIndexPinyin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDcTortavikCity.put("baseIndexTag", new TableInfo.Column("baseIndexTag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDcTortavikCity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDcTortavikCity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDcTortavikCity = new TableInfo("dc_tortavik_city", _columnsDcTortavikCity, _foreignKeysDcTortavikCity, _indicesDcTortavikCity);
        final TableInfo _existingDcTortavikCity = TableInfo.read(_db, "dc_tortavik_city");
        if (! _infoDcTortavikCity.equals(_existingDcTortavikCity)) {
          return new RoomOpenHelper.ValidationResult(false, "dc_tortavik_city(cn.ralledor.phone.taxi.tortavik.bean.CityVO).\n"
                  + " Expected:\n" + _infoDcTortavikCity + "\n"
                  + " Found:\n" + _existingDcTortavikCity);
        }
        // dc_czc_poi has eight columns, like dc_tortavik_city, but it is the only table with
        // indices, and those are checked below.
        final HashMap<String, TableInfo.Column> _columnsDcCzcPoi = new HashMap<String, TableInfo.Column>(8);
        _columnsDcCzcPoi.put("insert_id", new TableInfo.Column("insert_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDcCzcPoi.put("business_code", new TableInfo.Column("business_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDcCzcPoi.put("is_depart", new TableInfo.Column("is_depart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDcCzcPoi.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDcCzcPoi.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDcCzcPoi.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDcCzcPoi.put("city_name", new TableInfo.Column("city_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDcCzcPoi.put("city_code", new TableInfo.Column("city_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDcCzcPoi = new HashSet<TableInfo.ForeignKey>(0);
        // Sized 2 for the two indices. Each Index holds its name, a unique flag (false for both)
        // and an ordered column list. The list ("is_depart", "business_code") would not match,
        // because the column order is part of the comparison.
        final HashSet<TableInfo.Index> _indicesDcCzcPoi = new HashSet<TableInfo.Index>(2);
        _indicesDcCzcPoi.add(new TableInfo.Index("index_dc_czc_poi_name", false, Arrays.asList("name")));
        _indicesDcCzcPoi.add(new TableInfo.Index("index_dc_czc_poi_business_code_is_depart", false, Arrays.asList("business_code","is_depart")));
        final TableInfo _infoDcCzcPoi = new TableInfo("dc_czc_poi", _columnsDcCzcPoi, _foreignKeysDcCzcPoi, _indicesDcCzcPoi);
        final TableInfo _existingDcCzcPoi = TableInfo.read(_db, "dc_czc_poi");
        if (! _infoDcCzcPoi.equals(_existingDcCzcPoi)) {
          return new RoomOpenHelper.ValidationResult(false, "dc_czc_poi(cn.ralledor.phone.taxi.bean.PoiList).\n"
                  + " Expected:\n" + _infoDcCzcPoi + "\n"
                  + " Found:\n" + _existingDcCzcPoi);
        }
        final HashMap<String, TableInfo.Column> _columnsTripBusDepart = new HashMap<String, TableInfo.Column>(5);
        _columnsTripBusDepart.put("insert_id", new TableInfo.Column("insert_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // id is a nullable TEXT column here; the integer key is insert_id at position 1.
        _columnsTripBusDepart.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripBusDepart.put("find_name", new TableInfo.Column("find_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripBusDepart.put("province", new TableInfo.Column("province", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripBusDepart.put("depart_type", new TableInfo.Column("depart_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTripBusDepart = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTripBusDepart = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTripBusDepart = new TableInfo("trip_bus_depart", _columnsTripBusDepart, _foreignKeysTripBusDepart, _indicesTripBusDepart);
        final TableInfo _existingTripBusDepart = TableInfo.read(_db, "trip_bus_depart");
        if (! _infoTripBusDepart.equals(_existingTripBusDepart)) {
          return new RoomOpenHelper.ValidationResult(false, "trip_bus_depart(cn.ralledor.phone.ui.bean.BusDepartBean).\n"
                  + " Expected:\n" + _infoTripBusDepart + "\n"
                  + " Found:\n" + _existingTripBusDepart);
        }
        final HashMap<String, TableInfo.Column> _columnsTripBusReach = new HashMap<String, TableInfo.Column>(6);
        _columnsTripBusReach.put("insert_id", new TableInfo.Column("insert_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripBusReach.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripBusReach.put("city_id", new TableInfo.Column("city_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripBusReach.put("city_code", new TableInfo.Column("city_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripBusReach.put("city_name", new TableInfo.Column("city_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripBusReach.put("destination_type", new TableInfo.Column("destination_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTripBusReach = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTripBusReach = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTripBusReach = new TableInfo("trip_bus_reach", _columnsTripBusReach, _foreignKeysTripBusReach, _indicesTripBusReach);
        final TableInfo _existingTripBusReach = TableInfo.read(_db, "trip_bus_reach");
        if (! _infoTripBusReach.equals(_existingTripBusReach)) {
          return new RoomOpenHelper.ValidationResult(false, "trip_bus_reach(cn.ralledor.phone.ui.bean.BusDestinationBean.DataBean).\n"
                  + " Expected:\n" + _infoTripBusReach + "\n"
                  + " Found:\n" + _existingTripBusReach);
        }
        // trip_train_depart expects only the insert_id key and one nullable city column.
        final HashMap<String, TableInfo.Column> _columnsTripTrainDepart = new HashMap<String, TableInfo.Column>(2);
        _columnsTripTrainDepart.put("insert_id", new TableInfo.Column("insert_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripTrainDepart.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTripTrainDepart = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTripTrainDepart = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTripTrainDepart = new TableInfo("trip_train_depart", _columnsTripTrainDepart, _foreignKeysTripTrainDepart, _indicesTripTrainDepart);
        final TableInfo _existingTripTrainDepart = TableInfo.read(_db, "trip_train_depart");
        if (! _infoTripTrainDepart.equals(_existingTripTrainDepart)) {
          return new RoomOpenHelper.ValidationResult(false, "trip_train_depart(cn.ralledor.phone.ui.bean.TrainDepartBean).\n"
                  + " Expected:\n" + _infoTripTrainDepart + "\n"
                  + " Found:\n" + _existingTripTrainDepart);
        }
        final HashMap<String, TableInfo.Column> _columnsTripZxDepart = new HashMap<String, TableInfo.Column>(6);
        _columnsTripZxDepart.put("insert_id", new TableInfo.Column("insert_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripZxDepart.put("city_code", new TableInfo.Column("city_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripZxDepart.put("city_name", new TableInfo.Column("city_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripZxDepart.put("station_name", new TableInfo.Column("station_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripZxDepart.put("station_code", new TableInfo.Column("station_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripZxDepart.put("show_name", new TableInfo.Column("show_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTripZxDepart = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTripZxDepart = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTripZxDepart = new TableInfo("trip_zx_depart", _columnsTripZxDepart, _foreignKeysTripZxDepart, _indicesTripZxDepart);
        final TableInfo _existingTripZxDepart = TableInfo.read(_db, "trip_zx_depart");
        if (! _infoTripZxDepart.equals(_existingTripZxDepart)) {
          return new RoomOpenHelper.ValidationResult(false, "trip_zx_depart(cn.ralledor.phone.ui.bean.SpeciallineDepartBean.DataBean).\n"
                  + " Expected:\n" + _infoTripZxDepart + "\n"
                  + " Found:\n" + _existingTripZxDepart);
        }
        final HashMap<String, TableInfo.Column> _columnsTripZxDestination = new HashMap<String, TableInfo.Column>(6);
        _columnsTripZxDestination.put("insert_id", new TableInfo.Column("insert_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripZxDestination.put("city_code", new TableInfo.Column("city_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripZxDestination.put("city_name", new TableInfo.Column("city_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripZxDestination.put("sattion_name", new TableInfo.Column("sattion_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripZxDestination.put("station_code", new TableInfo.Column("station_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripZxDestination.put("show_name", new TableInfo.Column("show_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTripZxDestination = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTripZxDestination = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTripZxDestination = new TableInfo("trip_zx_destination", _columnsTripZxDestination, _foreignKeysTripZxDestination, _indicesTripZxDestination);
        final TableInfo _existingTripZxDestination = TableInfo.read(_db, "trip_zx_destination");
        if (! _infoTripZxDestination.equals(_existingTripZxDestination)) {
          return new RoomOpenHelper.ValidationResult(false, "trip_zx_destination(cn.ralledor.phone.ui.bean.SpeciallineDestinationBean.DataBean).\n"
                  + " Expected:\n" + _infoTripZxDestination + "\n"
                  + " Found:\n" + _existingTripZxDestination);
        }
        final HashMap<String, TableInfo.Column> _columnsExtendMessage = new HashMap<String, TableInfo.Column>(10);
        // my_id is (TEXT, true, 1): a non-null text primary key, matching PRIMARY KEY(`my_id`) at
        // the end of its CREATE statement, with no AUTOINCREMENT sequence behind it.
        _columnsExtendMessage.put("my_id", new TableInfo.Column("my_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExtendMessage.put("_type", new TableInfo.Column("_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExtendMessage.put("order_no", new TableInfo.Column("order_no", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExtendMessage.put("_phone", new TableInfo.Column("_phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExtendMessage.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExtendMessage.put("img_url", new TableInfo.Column("img_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExtendMessage.put("_content", new TableInfo.Column("_content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExtendMessage.put("is_read", new TableInfo.Column("is_read", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExtendMessage.put("_extend", new TableInfo.Column("_extend", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExtendMessage.put("date_time", new TableInfo.Column("date_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExtendMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExtendMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExtendMessage = new TableInfo("extend_message", _columnsExtendMessage, _foreignKeysExtendMessage, _indicesExtendMessage);
        final TableInfo _existingExtendMessage = TableInfo.read(_db, "extend_message");
        if (! _infoExtendMessage.equals(_existingExtendMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "extend_message(cn.ralledor.phone.bean.ExtendMessage).\n"
                  + " Expected:\n" + _infoExtendMessage + "\n"
                  + " Found:\n" + _existingExtendMessage);
        }
        // user_non_pay_viewed holds only the id key and a nullable order_no text column.
        final HashMap<String, TableInfo.Column> _columnsUserNonPayViewed = new HashMap<String, TableInfo.Column>(2);
        _columnsUserNonPayViewed.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserNonPayViewed.put("order_no", new TableInfo.Column("order_no", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserNonPayViewed = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserNonPayViewed = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserNonPayViewed = new TableInfo("user_non_pay_viewed", _columnsUserNonPayViewed, _foreignKeysUserNonPayViewed, _indicesUserNonPayViewed);
        final TableInfo _existingUserNonPayViewed = TableInfo.read(_db, "user_non_pay_viewed");
        if (! _infoUserNonPayViewed.equals(_existingUserNonPayViewed)) {
          return new RoomOpenHelper.ValidationResult(false, "user_non_pay_viewed(cn.ralledor.phone.user.bean.NonPayment).\n"
                  + " Expected:\n" + _infoUserNonPayViewed + "\n"
                  + " Found:\n" + _existingUserNonPayViewed);
        }
        // plane_city has underscore-prefixed names (_code, _type, _name), like coach_end and
        // extend_message. Each table is checked on its own, so the shared names do not clash.
        final HashMap<String, TableInfo.Column> _columnsPlaneCity = new HashMap<String, TableInfo.Column>(6);
        _columnsPlaneCity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaneCity.put("_code", new TableInfo.Column("_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaneCity.put("_type", new TableInfo.Column("_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaneCity.put("_name", new TableInfo.Column("_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaneCity.put("city_name", new TableInfo.Column("city_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaneCity.put("distanceval", new TableInfo.Column("distanceval", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlaneCity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlaneCity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlaneCity = new TableInfo("plane_city", _columnsPlaneCity, _foreignKeysPlaneCity, _indicesPlaneCity);
        final TableInfo _existingPlaneCity = TableInfo.read(_db, "plane_city");
        if (! _infoPlaneCity.equals(_existingPlaneCity)) {
          return new RoomOpenHelper.ValidationResult(false, "plane_city(cn.ralledor.phone.plane.bean.PlaneCitiesInfoBean).\n"
                  + " Expected:\n" + _infoPlaneCity + "\n"
                  + " Found:\n" + _existingPlaneCity);
        }
        // plane_line_search and extend_message are the widest tables, with ten columns each; the
        // map capacity is that count.
        final HashMap<String, TableInfo.Column> _columnsPlaneLineSearch = new HashMap<String, TableInfo.Column>(10);
        _columnsPlaneLineSearch.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaneLineSearch.put("search_line", new TableInfo.Column("search_line", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaneLineSearch.put("depart_code", new TableInfo.Column("depart_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaneLineSearch.put("depart_type", new TableInfo.Column("depart_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaneLineSearch.put("depart_name", new TableInfo.Column("depart_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaneLineSearch.put("depart_city_name", new TableInfo.Column("depart_city_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaneLineSearch.put("reach_code", new TableInfo.Column("reach_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaneLineSearch.put("reach_type", new TableInfo.Column("reach_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaneLineSearch.put("reach_name", new TableInfo.Column("reach_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaneLineSearch.put("reach_city_name", new TableInfo.Column("reach_city_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlaneLineSearch = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlaneLineSearch = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlaneLineSearch = new TableInfo("plane_line_search", _columnsPlaneLineSearch, _foreignKeysPlaneLineSearch, _indicesPlaneLineSearch);
        final TableInfo _existingPlaneLineSearch = TableInfo.read(_db, "plane_line_search");
        if (! _infoPlaneLineSearch.equals(_existingPlaneLineSearch)) {
          return new RoomOpenHelper.ValidationResult(false, "plane_line_search(cn.ralledor.phone.plane.bean.PlaneSearchLineHistory).\n"
                  + " Expected:\n" + _infoPlaneLineSearch + "\n"
                  + " Found:\n" + _existingPlaneLineSearch);
        }
        // Reached only when all 26 comparisons match. On success the message is null.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Left empty: createAllTables makes no virtual tables, so there are no sync triggers to
      // rebuild after a migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "0a9b5646c4aaeace6dbcf0226939051e", "45354b493a3f035b36a8aa85a15379d0");
    // The helper configuration takes the context and the file name from the Room configuration.
    // The callback is what connects the delegate above to the SQLite open lifecycle. By the
    // SupportSQLiteOpenHelper contract, a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the Room configuration, so the underlying helper implementation can
    // change without touching this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Builds the tracker that records writes to the listed tables so that observers of those tables
   * can be notified.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The shadow-table map links FTS tables to their content tables, and the view map links views
    // to the tables they read. Both are empty because createAllTables creates neither.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The 26 names must be spelled exactly as in createAllTables, since the tracker watches only
    // the tables named here.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "demo_bean","home_policy_search_city","coach_search_line","coach_start","coach_end","zx_station_depart","zx_search_line","zx_point_pickup","zx_point_pickdown","city_car_search_line","city_car_start","city_car_end","table_train_number","train_station","train_line_search","dc_tortavik_city","dc_czc_poi","trip_bus_depart","trip_bus_reach","trip_train_depart","trip_zx_depart","trip_zx_destination","extend_message","user_non_pay_viewed","plane_city","plane_line_search");
  }

  /**
   * Empties all 26 tables in one transaction, leaving their schema, indices and room_master_table
   * in place. assertNotMainThread throws on the main thread unless the database was built to allow
   * main-thread queries, since the deletes, checkpoint and VACUUM can take time.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    // Getting the writable database opens the file if it is not open yet, which runs the delegate
    // callbacks above before any delete.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction goes through super rather than _db, so that the superclass syncs the
      // invalidation tracker's triggers on entry and refreshes the tracker when the transaction
      // ends.
      super.beginTransaction();
      // No foreign keys are declared, so the delete order does not matter. DELETE leaves
      // sqlite_sequence untouched: if train_station last issued id 10, the first row inserted
      // after clearing gets 11, not 1.
      _db.execSQL("DELETE FROM `demo_bean`");
      _db.execSQL("DELETE FROM `home_policy_search_city`");
      _db.execSQL("DELETE FROM `coach_search_line`");
      _db.execSQL("DELETE FROM `coach_start`");
      _db.execSQL("DELETE FROM `coach_end`");
      _db.execSQL("DELETE FROM `zx_station_depart`");
      _db.execSQL("DELETE FROM `zx_search_line`");
      _db.execSQL("DELETE FROM `zx_point_pickup`");
      _db.execSQL("DELETE FROM `zx_point_pickdown`");
      _db.execSQL("DELETE FROM `city_car_search_line`");
      _db.execSQL("DELETE FROM `city_car_start`");
      _db.execSQL("DELETE FROM `city_car_end`");
      _db.execSQL("DELETE FROM `table_train_number`");
      _db.execSQL("DELETE FROM `train_station`");
      _db.execSQL("DELETE FROM `train_line_search`");
      _db.execSQL("DELETE FROM `dc_tortavik_city`");
      _db.execSQL("DELETE FROM `dc_czc_poi`");
      _db.execSQL("DELETE FROM `trip_bus_depart`");
      _db.execSQL("DELETE FROM `trip_bus_reach`");
      _db.execSQL("DELETE FROM `trip_train_depart`");
      _db.execSQL("DELETE FROM `trip_zx_depart`");
      _db.execSQL("DELETE FROM `trip_zx_destination`");
      _db.execSQL("DELETE FROM `extend_message`");
      _db.execSQL("DELETE FROM `user_non_pay_viewed`");
      _db.execSQL("DELETE FROM `plane_city`");
      _db.execSQL("DELETE FROM `plane_line_search`");
      // If any DELETE throws, this line is skipped and endTransaction in the finally block rolls
      // back every delete, so the tables are never left half cleared.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction opened
      // by the caller is still active. When it does run, it rebuilds the file to release the space
      // freed by the deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Returns the single TortaVikEndDao for this database, creating it on first use. The field is
   * only assigned while null, so callers may keep the instance.
   */
  @Override
  public TortaVikEndDao tortaVikEndDao() {
    // Fast path: once the field is set, it is read without taking the lock, and volatile ensures
    // this read sees the finished object.
    if (_tortaVikEndDao != null) {
      return _tortaVikEndDao;
    } else {
      // The lock is this database object itself and is shared by every accessor, so two threads
      // creating different DAOs at the same moment briefly wait on each other.
      synchronized(this) {
        // Checked again under the lock. If threads A and B both saw null above, A creates the
        // object; B, entering after A leaves, finds the field set and returns A's instance instead
        // of making a second one.
        if(_tortaVikEndDao == null) {
          // The Impl receives this database instance as its only constructor argument.
          _tortaVikEndDao = new TortaVikEndDao_Impl(this);
        }
        return _tortaVikEndDao;
      }
    }
  }

  /**
   * Same once-per-instance creation as tortaVikEndDao(); every accessor below follows it.
   */
  @Override
  public TortaVikHistoryDao tortaVikHistoryDao() {
    if (_tortaVikHistoryDao != null) {
      return _tortaVikHistoryDao;
    } else {
      synchronized(this) {
        if(_tortaVikHistoryDao == null) {
          _tortaVikHistoryDao = new TortaVikHistoryDao_Impl(this);
        }
        return _tortaVikHistoryDao;
      }
    }
  }

  /**
   * If an Impl constructor throws, the assignment never happens, leaving the block releases the
   * lock, and the next call simply tries again.
   */
  @Override
  public TortaVikStartDao tortaVikStartDao() {
    if (_tortaVikStartDao != null) {
      return _tortaVikStartDao;
    } else {
      synchronized(this) {
        if(_tortaVikStartDao == null) {
          _tortaVikStartDao = new TortaVikStartDao_Impl(this);
        }
        return _tortaVikStartDao;
      }
    }
  }

  /**
   * The interface and its Impl are imported from different packages. Only the imports at the top
   * pair them, so moving either class means updating those imports.
   */
  @Override
  public CoachEndDao coachEndDao() {
    if (_coachEndDao != null) {
      return _coachEndDao;
    } else {
      synchronized(this) {
        if(_coachEndDao == null) {
          _coachEndDao = new CoachEndDao_Impl(this);
        }
        return _coachEndDao;
      }
    }
  }

  @Override
  public CoachLineHistoryDao coachLineHistoryDao() {
    if (_coachLineHistoryDao != null) {
      return _coachLineHistoryDao;
    } else {
      synchronized(this) {
        if(_coachLineHistoryDao == null) {
          _coachLineHistoryDao = new CoachLineHistoryDao_Impl(this);
        }
        return _coachLineHistoryDao;
      }
    }
  }

  @Override
  public CoachStartDao coachStartDao() {
    if (_coachStartDao != null) {
      return _coachStartDao;
    } else {
      synchronized(this) {
        if(_coachStartDao == null) {
          _coachStartDao = new CoachStartDao_Impl(this);
        }
        return _coachStartDao;
      }
    }
  }

  @Override
  public DcCityDao dcCityDao() {
    if (_dcCityDao != null) {
      return _dcCityDao;
    } else {
      synchronized(this) {
        if(_dcCityDao == null) {
          _dcCityDao = new DcCityDao_Impl(this);
        }
        return _dcCityDao;
      }
    }
  }

  /**
   * Returns a DcPoiDao even though the method and field are named poiListDao. The method name must
   * stay as AppDatabase declares it, because this overrides it.
   */
  @Override
  public DcPoiDao poiListDao() {
    if (_poiListDao != null) {
      return _poiListDao;
    } else {
      synchronized(this) {
        if(_poiListDao == null) {
          _poiListDao = new DcPoiDao_Impl(this);
        }
        return _poiListDao;
      }
    }
  }

  @Override
  public ExtendMessageDao extendMessageDao() {
    if (_extendMessageDao != null) {
      return _extendMessageDao;
    } else {
      synchronized(this) {
        if(_extendMessageDao == null) {
          _extendMessageDao = new ExtendMessageDao_Impl(this);
        }
        return _extendMessageDao;
      }
    }
  }

  @Override
  public HomeCityDao homeSearchCityDao() {
    if (_homeSearchCityDao != null) {
      return _homeSearchCityDao;
    } else {
      synchronized(this) {
        if(_homeSearchCityDao == null) {
          _homeSearchCityDao = new HomeCityDao_Impl(this);
        }
        return _homeSearchCityDao;
      }
    }
  }

  @Override
  public NonPaymentDao nonPaymentDao() {
    if (_nonPaymentDao != null) {
      return _nonPaymentDao;
    } else {
      synchronized(this) {
        if(_nonPaymentDao == null) {
          _nonPaymentDao = new NonPaymentDao_Impl(this);
        }
        return _nonPaymentDao;
      }
    }
  }

  @Override
  public PlaneCityDao planeCitiesDao() {
    if (_planeCitiesDao != null) {
      return _planeCitiesDao;
    } else {
      synchronized(this) {
        if(_planeCitiesDao == null) {
          _planeCitiesDao = new PlaneCityDao_Impl(this);
        }
        return _planeCitiesDao;
      }
    }
  }

  @Override
  public PlaneSearchLineHistoryDao planeSearchLineHistoryDao() {
    if (_planeSearchLineHistoryDao != null) {
      return _planeSearchLineHistoryDao;
    } else {
      synchronized(this) {
        if(_planeSearchLineHistoryDao == null) {
          _planeSearchLineHistoryDao = new PlaneSearchLineHistoryDao_Impl(this);
        }
        return _planeSearchLineHistoryDao;
      }
    }
  }

  @Override
  public BrivaVexDao brivaVexDao() {
    if (_brivaVexDao != null) {
      return _brivaVexDao;
    } else {
      synchronized(this) {
        if(_brivaVexDao == null) {
          _brivaVexDao = new BrivaVexDao_Impl(this);
        }
        return _brivaVexDao;
      }
    }
  }

  @Override
  public TrainNumberDao trainNumberDao() {
    if (_trainNumberDao != null) {
      return _trainNumberDao;
    } else {
      synchronized(this) {
        if(_trainNumberDao == null) {
          _trainNumberDao = new TrainNumberDao_Impl(this);
        }
        return _trainNumberDao;
      }
    }
  }

  @Override
  public TrainStationDao trainStationDao() {
    if (_trainStationDao != null) {
      return _trainStationDao;
    } else {
      synchronized(this) {
        if(_trainStationDao == null) {
          _trainStationDao = new TrainStationDao_Impl(this);
        }
        return _trainStationDao;
      }
    }
  }

  @Override
  public TripBusDepartDao tripBusDepartDao() {
    if (_tripBusDepartDao != null) {
      return _tripBusDepartDao;
    } else {
      synchronized(this) {
        if(_tripBusDepartDao == null) {
          _tripBusDepartDao = new TripBusDepartDao_Impl(this);
        }
        return _tripBusDepartDao;
      }
    }
  }

  @Override
  public TripBusReachDao tripBusReachDao() {
    if (_tripBusReachDao != null) {
      return _tripBusReachDao;
    } else {
      synchronized(this) {
        if(_tripBusReachDao == null) {
          _tripBusReachDao = new TripBusReachDao_Impl(this);
        }
        return _tripBusReachDao;
      }
    }
  }

  @Override
  public TripTrainDepartDao tripTrainDepartDao() {
    if (_tripTrainDepartDao != null) {
      return _tripTrainDepartDao;
    } else {
      synchronized(this) {
        if(_tripTrainDepartDao == null) {
          _tripTrainDepartDao = new TripTrainDepartDao_Impl(this);
        }
        return _tripTrainDepartDao;
      }
    }
  }

  @Override
  public TripZxDepartDao tripZxDepartDao() {
    if (_tripZxDepartDao != null) {
      return _tripZxDepartDao;
    } else {
      synchronized(this) {
        if(_tripZxDepartDao == null) {
          _tripZxDepartDao = new TripZxDepartDao_Impl(this);
        }
        return _tripZxDepartDao;
      }
    }
  }

  @Override
  public TripZxDestinationDao tripZxDestinationDao() {
    if (_tripZxDestinationDao != null) {
      return _tripZxDestinationDao;
    } else {
      synchronized(this) {
        if(_tripZxDestinationDao == null) {
          _tripZxDestinationDao = new TripZxDestinationDao_Impl(this);
        }
        return _tripZxDestinationDao;
      }
    }
  }

  /**
   * clearAllTables empties the tables but leaves every DAO field as it was, so callers keep the
   * same instances after a clear.
   */
  @Override
  public PickdownPointDao pickdownPointDao() {
    if (_pickdownPointDao != null) {
      return _pickdownPointDao;
    } else {
      synchronized(this) {
        if(_pickdownPointDao == null) {
          _pickdownPointDao = new PickdownPointDao_Impl(this);
        }
        return _pickdownPointDao;
      }
    }
  }

  @Override
  public PickupPointDao pickupPointDao() {
    if (_pickupPointDao != null) {
      return _pickupPointDao;
    } else {
      synchronized(this) {
        if(_pickupPointDao == null) {
          _pickupPointDao = new PickupPointDao_Impl(this);
        }
        return _pickupPointDao;
      }
    }
  }

  @Override
  public SearchLineDao searchLineDao() {
    if (_searchLineDao != null) {
      return _searchLineDao;
    } else {
      synchronized(this) {
        if(_searchLineDao == null) {
          _searchLineDao = new SearchLineDao_Impl(this);
        }
        return _searchLineDao;
      }
    }
  }

  /**
   * Last of the 25 accessors. A new DAO needs its own volatile field, an abstract method in
   * AppDatabase and an accessor of this shape, and any new table needs entries in all five table
   * lists above plus a new identity hash.
   */
  @Override
  public StationDepartDao stationDepartDao() {
    if (_stationDepartDao != null) {
      return _stationDepartDao;
    } else {
      synchronized(this) {
        if(_stationDepartDao == null) {
          _stationDepartDao = new StationDepartDao_Impl(this);
        }
        return _stationDepartDao;
      }
    }
  }
}
