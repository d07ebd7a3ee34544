/*
 * Implements the train departure history queries on a RoomDatabase, mapping each TrainDepartBean
 * to its two columns, insert_id and city, and back. Statement adapters are built once in the
 * constructor and reused. insert, delete and deleteByCity wrap their statement in a transaction.
 * getAll and getRecent share the same cursor-to-bean loop and differ only in the LIMIT parameter.
 * Rows are matched by insert_id for entity delete and update, and by city for deleteByCity.
 */
package history;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.ralledor.phone.ui.bean.TrainDepartBean;

import java.util.ArrayList;
import java.util.List;

public final class TripTrainDepartDao_Impl implements TripTrainDepartDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TrainDepartBean> __insertionAdapterOfTrainDepartBean;

  private final EntityDeletionOrUpdateAdapter<TrainDepartBean> __deletionAdapterOfTrainDepartBean;

  private final EntityDeletionOrUpdateAdapter<TrainDepartBean> __updateAdapterOfTrainDepartBean;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Shared DELETE-by-city statement; each acquire must be paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByCity;

  public TripTrainDepartDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrainDepartBean = new EntityInsertionAdapter<TrainDepartBean>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an insertId of 0 into NULL, so a new bean does not write 0 as its key. Any
        // other id, such as 5, is written as is and replaces a row it conflicts with.
        return "INSERT OR REPLACE INTO `trip_train_depart` (`insert_id`,`city`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrainDepartBean value) {
        stmt.bindLong(1, value.insertId);
        if (value.getCity() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCity());
        }
      }
    };
    this.__deletionAdapterOfTrainDepartBean = new EntityDeletionOrUpdateAdapter<TrainDepartBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `trip_train_depart` WHERE `insert_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrainDepartBean value) {
        // Only insertId is bound, so deletion ignores the city held by the bean.
        stmt.bindLong(1, value.insertId);
      }
    };
    this.__updateAdapterOfTrainDepartBean = new EntityDeletionOrUpdateAdapter<TrainDepartBean>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `trip_train_depart` SET `insert_id` = ?,`city` = ? WHERE `insert_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrainDepartBean value) {
        stmt.bindLong(1, value.insertId);
        if (value.getCity() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCity());
        }
        // Parameter 3 repeats insertId to select the row being updated by its existing key.
        stmt.bindLong(3, value.insertId);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM trip_train_depart";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByCity = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM trip_train_depart WHERE city= ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(TrainDepartBean depart) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTrainDepartBean.insert(depart);
      // Each write runs inside its own transaction; if the adapter throws, this mark is skipped
      // and endTransaction rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(TrainDepartBean depart) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfTrainDepartBean.handle(depart);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<TrainDepartBean> getAll() {
    final String _sql = "SELECT * FROM trip_train_depart ORDER BY insert_id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfInsertId = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_id");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      // An empty table gives an empty list; a NULL city is set on the bean as null.
      final List<TrainDepartBean> _result = new ArrayList<TrainDepartBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TrainDepartBean _item;
        _item = new TrainDepartBean();
        // insert_id is read with getInt, so the key is held as an int on the bean.
        _item.insertId = _cursor.getInt(_cursorIndexOfInsertId);
        _item.setCity(_cursor.getString(_cursorIndexOfCity));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TrainDepartBean> getRecent(int count) {
    // The :count placeholder of the interface becomes a positional ? that is bound below.
    final String _sql = "SELECT * FROM trip_train_depart ORDER BY insert_id DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Count 2 binds 2 and yields at most two rows, and count 0 yields an empty list. SQLite treats
    // a negative LIMIT as no limit, so count -1 returns every row, as getAll does.
    _statement.bindLong(_argIndex, count);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfInsertId = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_id");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      // The list capacity comes from the rows actually returned, which is at most count.
      final List<TrainDepartBean> _result = new ArrayList<TrainDepartBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TrainDepartBean _item;
        _item = new TrainDepartBean();
        _item.insertId = _cursor.getInt(_cursorIndexOfInsertId);
        _item.setCity(_cursor.getString(_cursorIndexOfCity));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query are released on every path, including a failure while
      // reading.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteByCity(String city) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCity.acquire();
    // A null city binds NULL; city = NULL never holds in SQL, so nothing is deleted.
    if (city == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, city);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, so the shared statement is free for the next call even when
      // the delete throws.
      __preparedStmtOfDeleteByCity.release(_stmt);
    }
  }
}
