/*
 * Implements TripBusDepartDao on the trip_bus_depart table, keyed by insert_id. Each write runs in
 * its own transaction, which commits only when the statement did not throw.
 * DepartHistoryStore.addHistory combines the methods: deleteByFindName drops the old copy of a
 * place, and getAll lists rows newest first so the last one is the oldest. delete removes that
 * oldest row once three are stored, and insert then adds the new row. With rows keyed 7, 6 and 5,
 * adding another place deletes row 5 and inserts the new place under a fresh key.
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

import cn.ralledor.phone.ui.bean.BusDepartBean;

import java.util.ArrayList;
import java.util.List;

public final class TripBusDepartDao_Impl implements TripBusDepartDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BusDepartBean> __insertionAdapterOfBusDepartBean;

  private final EntityDeletionOrUpdateAdapter<BusDepartBean> __deletionAdapterOfBusDepartBean;

  private final EntityDeletionOrUpdateAdapter<BusDepartBean> __updateAdapterOfBusDepartBean;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByFindName;

  public TripBusDepartDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBusDepartBean = new EntityInsertionAdapter<BusDepartBean>(__db) {
      @Override
      public String createQuery() {
        // An insert_id of 0 is bound as NULL, so the database picks a new key. OR REPLACE means a
        // conflicting row is removed and replaced rather than the insert failing.
        return "INSERT OR REPLACE INTO `trip_bus_depart` (`insert_id`,`id`,`find_name`,`province`,`depart_type`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BusDepartBean value) {
        // Binding order follows the column list: insert_id, id, find_name, province, depart_type.
        // The text id column is separate from the insert_id key.
        stmt.bindLong(1, value.insertId);
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        if (value.getFindname() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFindname());
        }
        if (value.getProvince() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProvince());
        }
        if (value.getDeparttype() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDeparttype());
        }
      }
    };
    // Matches on insert_id alone, so the bean must carry the key read back by getAll; its other
    // fields are ignored.
    this.__deletionAdapterOfBusDepartBean = new EntityDeletionOrUpdateAdapter<BusDepartBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `trip_bus_depart` WHERE `insert_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BusDepartBean value) {
        stmt.bindLong(1, value.insertId);
      }
    };
    // insert_id is bound both as the new value and as the WHERE key at index 6, so the row keeps
    // its key while the other columns are rewritten.
    this.__updateAdapterOfBusDepartBean = new EntityDeletionOrUpdateAdapter<BusDepartBean>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `trip_bus_depart` SET `insert_id` = ?,`id` = ?,`find_name` = ?,`province` = ?,`depart_type` = ? WHERE `insert_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BusDepartBean value) {
        stmt.bindLong(1, value.insertId);
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        if (value.getFindname() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFindname());
        }
        if (value.getProvince() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProvince());
        }
        if (value.getDeparttype() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDeparttype());
        }
        stmt.bindLong(6, value.insertId);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM trip_bus_depart";
        return _query;
      }
    };
    // Deleting by find_name is how addHistory keeps each place listed once before inserting it
    // again.
    this.__preparedStmtOfDeleteByFindName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM trip_bus_depart WHERE find_name= ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(BusDepartBean busDepartBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBusDepartBean.insert(busDepartBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(BusDepartBean busDepartBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfBusDepartBean.handle(busDepartBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByFindName(String findname) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByFindName.acquire();
    int _argIndex = 1;
    // A null find name is bound as NULL, and = NULL is never true in SQL, so a bean without a find
    // name deletes nothing before its insert.
    if (findname == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, findname);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByFindName.release(_stmt);
    }
  }

  @Override
  public List<BusDepartBean> getAll() {
    // insert_id DESC puts the oldest row last, and addHistory deletes that row when trimming.
    final String _sql = "SELECT * FROM trip_bus_depart ORDER BY insert_id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are located by name, and a missing column throws before any row is read.
      final int _cursorIndexOfInsertId = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFindname = CursorUtil.getColumnIndexOrThrow(_cursor, "find_name");
      final int _cursorIndexOfProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "province");
      final int _cursorIndexOfDeparttype = CursorUtil.getColumnIndexOrThrow(_cursor, "depart_type");
      final List<BusDepartBean> _result = new ArrayList<BusDepartBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BusDepartBean _item;
        _item = new BusDepartBean();
        final int _tmpInsertId;
        // insert_id is read back into the bean so that delete can later match the row by it.
        _tmpInsertId = _cursor.getInt(_cursorIndexOfInsertId);
        _item.insertId = _tmpInsertId;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpFindname;
        _tmpFindname = _cursor.getString(_cursorIndexOfFindname);
        _item.setFindname(_tmpFindname);
        final String _tmpProvince;
        _tmpProvince = _cursor.getString(_cursorIndexOfProvince);
        _item.setProvince(_tmpProvince);
        final String _tmpDeparttype;
        _tmpDeparttype = _cursor.getString(_cursorIndexOfDeparttype);
        _item.setDeparttype(_tmpDeparttype);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released in finally, so both are freed even when
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
