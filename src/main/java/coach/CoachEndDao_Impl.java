/*
 * Reads and writes rows of the coach_end table through Room. The constructor builds one reusable
 * statement object for each SQL command against the given database. insert, deleteByName and
 * getLatest each use one of these objects. Each write runs in its own transaction, which commits
 * only when the statement finishes without throwing. getLatest returns the rows with the highest
 * ids first.
 */
package coach;

import coach.data.CoachEndDao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.ralledor.phone.coach.ticket.bean.CoachEnd;

import java.util.ArrayList;
import java.util.List;

public final class CoachEndDao_Impl implements CoachEndDao {
  /**
   * All statements, queries and transactions of this DAO run against this database.
   */
  private final RoomDatabase __db;

  /**
   * Plain insert of one CoachEnd; its bind maps the eight fields to the placeholders in column
   * order.
   */
  private final EntityInsertionAdapter<CoachEnd> __insertionAdapterOfCoachEnd;

  /**
   * Deletes the row whose id equals the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter<CoachEnd> __deletionAdapterOfCoachEnd;

  /**
   * Rewrites every column of the row whose id equals the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter<CoachEnd> __updateAdapterOfCoachEnd;

  /**
   * Shared statement that empties the whole table.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Shared statement that removes rows by their _name value.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByName;

  public CoachEndDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCoachEnd = new EntityInsertionAdapter<CoachEnd>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT means a row that breaks a constraint, such as an id already present, makes the
        // insert throw. nullif(?, 0) turns an id of 0 into NULL, the form Room uses for a
        // generated key, so a CoachEnd left at id 0 is stored without a fixed id.
        return "INSERT OR ABORT INTO `coach_end` (`parentId`,`id`,`destination_type`,`_type`,`_name`,`_tag`,`city_id`,`city_name`) VALUES (?,nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CoachEnd value) {
        stmt.bindLong(1, value.parentId);
        stmt.bindLong(2, value.id);
        // Each String field is bound as SQL NULL when it is null, since bindString does not accept
        // null.
        if (value.destinationtype == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.destinationtype);
        }
        if (value.type == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.type);
        }
        if (value.name == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.name);
        }
        if (value.tag == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.tag);
        }
        if (value.cityid == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.cityid);
        }
        if (value.cityname == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.cityname);
        }
      }
    };
    this.__deletionAdapterOfCoachEnd = new EntityDeletionOrUpdateAdapter<CoachEnd>(__db) {
      @Override
      public String createQuery() {
        // Only the id is matched; the entity's other fields play no part.
        return "DELETE FROM `coach_end` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CoachEnd value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfCoachEnd = new EntityDeletionOrUpdateAdapter<CoachEnd>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 8 carry the new values and placeholder 9 is the WHERE id. A constraint
        // clash aborts the update.
        return "UPDATE OR ABORT `coach_end` SET `parentId` = ?,`id` = ?,`destination_type` = ?,`_type` = ?,`_name` = ?,`_tag` = ?,`city_id` = ?,`city_name` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CoachEnd value) {
        stmt.bindLong(1, value.parentId);
        stmt.bindLong(2, value.id);
        if (value.destinationtype == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.destinationtype);
        }
        if (value.type == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.type);
        }
        if (value.name == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.name);
        }
        if (value.tag == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.tag);
        }
        if (value.cityid == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.cityid);
        }
        if (value.cityname == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.cityname);
        }
        // The id is bound a second time for the WHERE clause. The row updated is therefore the one
        // with the entity's own id.
        stmt.bindLong(9, value.id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM coach_end";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM coach_end WHERE _name= ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final CoachEnd coachEnd) {
    // The first call is Room's check that no coroutine transaction is open on this thread. If the
    // insert throws, setTransactionSuccessful is skipped and endTransaction in the finally block
    // rolls the insert back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCoachEnd.insert(coachEnd);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByName(final String name) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByName.acquire();
    int _argIndex = 1;
    // A null name binds NULL, and `_name = NULL` is never true in SQL, so nothing is deleted.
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
      // The shared statement is handed back only after the transaction ends, so the next call can
      // reuse it.
      __preparedStmtOfDeleteByName.release(_stmt);
    }
  }

  @Override
  public List<CoachEnd> getLatest(final int size) {
    // Rows come newest by id first: with ids 1 to 8 and size 3, the result holds ids 8, 7 and 6. A
    // size of 0 gives an empty list.
    final String _sql = "SELECT * FROM coach_end ORDER BY id DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, size);
    __db.assertNotSuspendingTransaction();
    // Column positions are looked up once by name before the loop; a missing column throws instead
    // of reading a wrong field.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDestinationtype = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_type");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "_type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "_name");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "_tag");
      final int _cursorIndexOfCityid = CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
      final int _cursorIndexOfCityname = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name");
      // The list is sized to the row count, and each row is copied into a new CoachEnd.
      final List<CoachEnd> _result = new ArrayList<CoachEnd>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CoachEnd _item;
        _item = new CoachEnd();
        _item.parentId = _cursor.getInt(_cursorIndexOfParentId);
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.destinationtype = _cursor.getString(_cursorIndexOfDestinationtype);
        _item.type = _cursor.getString(_cursorIndexOfType);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.tag = _cursor.getString(_cursorIndexOfTag);
        _item.cityid = _cursor.getString(_cursorIndexOfCityid);
        _item.cityname = _cursor.getString(_cursorIndexOfCityname);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query object released even when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
