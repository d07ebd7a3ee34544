/*
 * Reads and writes rows of the coach_start table through Room. The constructor prepares statement
 * objects for the table's inserts, deletes and updates. Of these, deleteByFindName, insert and
 * getLatest are called by this class. insert goes through the INSERT OR REPLACE adapter, so
 * storing an entry whose id already exists overwrites that row instead of failing. Every write
 * runs in its own transaction that commits only if the statement finishes without throwing.
 * getLatest returns rows in descending id order.
 */
package coach;

import coach.data.CoachStartDao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.ralledor.phone.coach.ticket.bean.CoachStart;

import java.util.ArrayList;
import java.util.List;

public final class CoachStartDao_Impl implements CoachStartDao {
  /**
   * All statements, queries and transactions of this DAO go through this database.
   */
  private final RoomDatabase database;
  /**
   * INSERT OR ABORT form; a clash with an existing row throws.
   */
  private final EntityInsertionAdapter<CoachStart> insertAdapter;

  /**
   * INSERT OR REPLACE form, used by insert: a clashing row is removed and the new one written in
   * its place.
   */
  private final EntityInsertionAdapter<CoachStart> insertOrReplaceAdapter;

  /**
   * Deletes the row whose id equals the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter<CoachStart> deleteAdapter;

  /**
   * Rewrites all seven columns of the row whose id equals the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter<CoachStart> updateAdapter;

  /**
   * Shared statement that empties the table.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  /**
   * Shared statement that removes rows whose find_name equals the bound value.
   */
  private final SharedSQLiteStatement deleteByFindNameStatement;

  public CoachStartDao_Impl(RoomDatabase __db) {
    this.database = __db;
    this.insertAdapter = new EntityInsertionAdapter<CoachStart>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL, the form Room uses for a generated key, so a
        // CoachStart left at id 0 gets no fixed id.
        return "INSERT OR ABORT INTO `coach_start` (`parentId`,`id`,`depart_type`,`find_name`,`depart_id`,`depart_tag`,`city_name`) VALUES (?,nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CoachStart value) {
        statement.bindLong(1, value.parentId);
        statement.bindLong(2, value.id);
        // Null strings are bound as SQL NULL, because bindString does not accept null.
        if (value.departtype == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.departtype);
        }
        if (value.findname == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.findname);
        }
        if (value.departid == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.departid);
        }
        if (value.tag == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.tag);
        }
        if (value.cityname == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.cityname);
        }
      }
    };
    this.insertOrReplaceAdapter = new EntityInsertionAdapter<CoachStart>(__db) {
      @Override
      public String createQuery() {
        // The columns and bindings are the same as the ABORT form; only the conflict rule differs.
        // For example, inserting id 5 when a row 5 exists replaces that row.
        return "INSERT OR REPLACE INTO `coach_start` (`parentId`,`id`,`depart_type`,`find_name`,`depart_id`,`depart_tag`,`city_name`) VALUES (?,nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CoachStart value) {
        statement.bindLong(1, value.parentId);
        statement.bindLong(2, value.id);
        if (value.departtype == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.departtype);
        }
        if (value.findname == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.findname);
        }
        if (value.departid == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.departid);
        }
        if (value.tag == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.tag);
        }
        if (value.cityname == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.cityname);
        }
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<CoachStart>(__db) {
      @Override
      public String createQuery() {
        // Only the id is matched; the other fields of the passed entity are not checked.
        return "DELETE FROM `coach_start` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CoachStart value) {
        statement.bindLong(1, value.id);
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<CoachStart>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 7 are the new values and placeholder 8 is the WHERE id.
        return "UPDATE OR ABORT `coach_start` SET `parentId` = ?,`id` = ?,`depart_type` = ?,`find_name` = ?,`depart_id` = ?,`depart_tag` = ?,`city_name` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CoachStart value) {
        statement.bindLong(1, value.parentId);
        statement.bindLong(2, value.id);
        if (value.departtype == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.departtype);
        }
        if (value.findname == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.findname);
        }
        if (value.departid == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.departid);
        }
        if (value.tag == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.tag);
        }
        if (value.cityname == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.cityname);
        }
        // The id is bound again for the WHERE clause, so the update targets the row holding the
        // entity's own id.
        statement.bindLong(8, value.id);
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM coach_start";
        return _query;
      }
    };
    this.deleteByFindNameStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM coach_start WHERE find_name= ?";
        return _query;
      }
    };
  }

  @Override
  public void deleteByFindName(final String findname) {
    // The first call is Room's check that no coroutine transaction is open on this thread. The
    // delete then runs inside a transaction that rolls back if executeUpdateDelete throws.
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByFindNameStatement.acquire();
    int _argIndex = 1;
    // A null findname binds NULL, and `find_name = NULL` matches no row, so nothing is deleted.
    if (findname == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, findname);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // The shared statement is released only after the transaction ends, so later calls can reuse
      // it.
      deleteByFindNameStatement.release(_stmt);
    }
  }

  @Override
  public void insert(final CoachStart item) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The REPLACE adapter is used, so inserting an item whose nonzero id is already stored
      // updates that entry rather than throwing.
      insertOrReplaceAdapter.insert(item);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<CoachStart> getLatest(final int limit) {
    // Rows come highest id first: with ids 1 to 8 and limit 3, the result holds ids 8, 7 and 6. A
    // limit of 0 gives an empty list.
    final String _sql = "SELECT * FROM coach_start ORDER BY id DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    database.assertNotSuspendingTransaction();
    // Column positions are found once by name; a column the result lacks throws before any row is
    // read.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDepartType = CursorUtil.getColumnIndexOrThrow(_cursor, "depart_type");
      final int _cursorIndexOfFindName = CursorUtil.getColumnIndexOrThrow(_cursor, "find_name");
      final int _cursorIndexOfDepartId = CursorUtil.getColumnIndexOrThrow(_cursor, "depart_id");
      final int _cursorIndexOfDepartTag = CursorUtil.getColumnIndexOrThrow(_cursor, "depart_tag");
      final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name");
      // The list is presized to the cursor's row count, and each row fills a fresh CoachStart.
      final List<CoachStart> _result = new ArrayList<CoachStart>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CoachStart _item;
        _item = new CoachStart();
        _item.parentId = _cursor.getInt(_cursorIndexOfParentId);
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.departtype = _cursor.getString(_cursorIndexOfDepartType);
        _item.findname = _cursor.getString(_cursorIndexOfFindName);
        _item.departid = _cursor.getString(_cursorIndexOfDepartId);
        _item.tag = _cursor.getString(_cursorIndexOfDepartTag);
        _item.cityname = _cursor.getString(_cursorIndexOfCityName);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query object are freed even when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
