/*
 * Implements TrainStationDao against train_station, mapping TrainStationBean's id, city name and
 * station name to the id, city_name and station_name columns. Inserts and name deletes each run in
 * their own transaction. The name delete reuses one compiled statement, which is acquired per call
 * and released in a finally block. queryLatest binds its count as a LIMIT, reads rows highest id
 * first and builds a new bean for each row.
 */
package app.train.api;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.ralledor.phone.train.old2020.bean.TrainStationBean;

import java.util.ArrayList;
import java.util.List;

public final class TrainStationDao_Impl implements TrainStationDao {
    /**
     * Source of transactions and compiled statements for every method here.
     */
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<TrainStationBean> __insertionAdapterOfTrainStationBean;

    private final EntityDeletionOrUpdateAdapter<TrainStationBean> __deletionAdapterOfTrainStationBean;

    private final EntityDeletionOrUpdateAdapter<TrainStationBean> __updateAdapterOfTrainStationBean;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Shared compiled DELETE by station_name, borrowed by deleteByStationName on each call.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByName;

    public TrainStationDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTrainStationBean = new EntityInsertionAdapter<TrainStationBean>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) maps id 0 to NULL so SQLite assigns a new id; a non-zero id such as
                // 12 replaces the existing row 12 instead of adding one.
                return "INSERT OR REPLACE INTO `train_station` (`id`,`city_name`,`station_name`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TrainStationBean value) {
                // Bind positions 1 to 3 match the column list above; null city or station names
                // become SQL NULL since bindString does not accept null.
                stmt.bindLong(1, value.id);
                if (value.cityName == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.cityName);
                }
                if (value.stationName == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.stationName);
                }
            }
        };
        this.__deletionAdapterOfTrainStationBean = new EntityDeletionOrUpdateAdapter<TrainStationBean>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `train_station` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TrainStationBean value) {
                // Only the id identifies the row to delete.
                stmt.bindLong(1, value.id);
            }
        };
        this.__updateAdapterOfTrainStationBean = new EntityDeletionOrUpdateAdapter<TrainStationBean>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR REPLACE `train_station` SET `id` = ?,`city_name` = ?,`station_name` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TrainStationBean value) {
                stmt.bindLong(1, value.id);
                if (value.cityName == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.cityName);
                }
                if (value.stationName == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.stationName);
                }
                stmt.bindLong(4, value.id);
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM train_station";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByName = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM train_station WHERE station_name= ?";
                return _query;
            }
        };
    }

    @Override
    public void deleteByStationName(String name) {
        // Same suspending-transaction guard as every other method here.
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByName.acquire();
        int _argIndex = 1;
        // A null name binds NULL, and station_name = NULL is never true, so nothing is deleted.
        // Every row with a matching name is removed, not just the first.
        if (name == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, name);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Returned after the transaction ends, so the next call reuses this statement even if
            // the delete threw.
            __preparedStmtOfDeleteByName.release(_stmt);
        }
    }

    @Override
    public void insert(TrainStationBean trainStation) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // On failure, endTransaction rolls back because setTransactionSuccessful was skipped.
            __insertionAdapterOfTrainStationBean.insert(trainStation);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<TrainStationBean> queryLatest(int count) {
        final String _sql = "SELECT * FROM train_station ORDER BY id DESC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // count goes straight into the LIMIT: 0 returns an empty list, and a negative value
        // returns every row, highest id first.
        _statement.bindLong(_argIndex, count);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are resolved by name once; a result without one of them throws
            // IllegalArgumentException here.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name");
            final int _cursorIndexOfStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "station_name");
            final List<TrainStationBean> _result = new ArrayList<TrainStationBean>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final TrainStationBean _item;
                _item = new TrainStationBean();
                // Each row becomes a new bean; NULL columns arrive as null strings.
                _item.id = _cursor.getInt(_cursorIndexOfId);
                _item.cityName = _cursor.getString(_cursorIndexOfCityName);
                _item.stationName = _cursor.getString(_cursorIndexOfStationName);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs whether or not mapping throws, closing the cursor and returning the pooled
            // query.
            _cursor.close();
            _statement.release();
        }
    }
}
