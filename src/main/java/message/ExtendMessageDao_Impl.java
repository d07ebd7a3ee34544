/*
 * Keeps extend messages in the extend_message table, one row per message, with every field stored
 * as text and my_id identifying the row for delete and update. The constructor prepares five
 * statements on one RoomDatabase: insert-or-replace, delete and update matched on my_id, a delete
 * of every row, and a delete by user_id. insert writes a whole list through the insert adapter in
 * one transaction. queryByUserId reads one user's rows back into ExtendMessage beans.
 */
package message;

import app.prefs.ExtendMessageDao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.ralledor.phone.bean.ExtendMessage;

import java.util.ArrayList;
import java.util.List;

public final class ExtendMessageDao_Impl implements ExtendMessageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ExtendMessage> __insertionAdapterOfExtendMessage;

  private final EntityDeletionOrUpdateAdapter<ExtendMessage> __deletionAdapterOfExtendMessage;

  private final EntityDeletionOrUpdateAdapter<ExtendMessage> __updateAdapterOfExtendMessage;

  /**
   * Shared statements take no entity; each is compiled when first acquired and can be reused after
   * release.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByUser;

  public ExtendMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfExtendMessage = new EntityInsertionAdapter<ExtendMessage>(__db) {
      @Override
      public String createQuery() {
        // my_id is bound exactly as given, so a message whose my_id is already stored replaces
        // that row with all ten new values. Inserting the same list twice therefore leaves one
        // copy of each message.
        return "INSERT OR REPLACE INTO `extend_message` (`my_id`,`_type`,`order_no`,`_phone`,`user_id`,`img_url`,`_content`,`is_read`,`_extend`,`date_time`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExtendMessage value) {
        // Positions 1 to 10 follow the column order of the insert; each null field binds SQL NULL,
        // which getString later returns as null.
        if (value.myid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.myid);
        }
        if (value.type == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.type);
        }
        if (value.orderno == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.orderno);
        }
        if (value.phone == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.phone);
        }
        if (value.userid == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.userid);
        }
        if (value.imgurl == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.imgurl);
        }
        if (value.content == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.content);
        }
        // is_read is kept as a string like every other column, so nothing is converted between the
        // bean and the table.
        if (value.isread == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.isread);
        }
        if (value.extend == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.extend);
        }
        if (value.datetime == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.datetime);
        }
      }
    };
    this.__deletionAdapterOfExtendMessage = new EntityDeletionOrUpdateAdapter<ExtendMessage>(__db) {
      @Override
      public String createQuery() {
        // Only my_id takes part, so the other fields of the passed message need not match the
        // stored row.
        return "DELETE FROM `extend_message` WHERE `my_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExtendMessage value) {
        if (value.myid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.myid);
        }
      }
    };
    this.__updateAdapterOfExtendMessage = new EntityDeletionOrUpdateAdapter<ExtendMessage>(__db) {
      @Override
      public String createQuery() {
        // The first ten arguments overwrite every column, and the eleventh, the same my_id again,
        // picks the row, so this update never moves a row to another key. OR ABORT makes a
        // constraint failure undo just this statement and throw.
        return "UPDATE OR ABORT `extend_message` SET `my_id` = ?,`_type` = ?,`order_no` = ?,`_phone` = ?,`user_id` = ?,`img_url` = ?,`_content` = ?,`is_read` = ?,`_extend` = ?,`date_time` = ? WHERE `my_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExtendMessage value) {
        if (value.myid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.myid);
        }
        if (value.type == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.type);
        }
        if (value.orderno == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.orderno);
        }
        if (value.phone == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.phone);
        }
        if (value.userid == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.userid);
        }
        if (value.imgurl == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.imgurl);
        }
        if (value.content == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.content);
        }
        if (value.isread == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.isread);
        }
        if (value.extend == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.extend);
        }
        if (value.datetime == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.datetime);
        }
        // Binds my_id a second time for the WHERE clause; the SET part already used position 1.
        if (value.myid == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.myid);
        }
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so this removes the messages of every user.
        final String _query = "DELETE FROM extend_message";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM extend_message WHERE user_id= ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(List<ExtendMessage> messages) {
    __db.assertNotSuspendingTransaction();
    // The whole list goes in one transaction: if any row throws, none of the list is kept, and an
    // empty list commits no rows.
    __db.beginTransaction();
    try {
      __insertionAdapterOfExtendMessage.insert(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ExtendMessage> queryByUserId(String userid) {
    // my_id is a String field, which Room stores as text, so DESC sorts by characters, not
    // numbers. For example, ids "9" and "10" come back with "9" first, because '9' sorts after
    // '1'.
    final String _sql = "SELECT * FROM extend_message WHERE user_id= ? ORDER BY my_id DESC";
    // Pooled holder sized for one argument; it is released in the finally block after the cursor
    // closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null userid binds NULL, and user_id = NULL is never true in SQL, so the result is an empty
    // list rather than the rows that have no user.
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    __db.assertNotSuspendingTransaction();
    // Reads from the live cursor without copying it, and with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMyid = CursorUtil.getColumnIndexOrThrow(_cursor, "my_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "_type");
      final int _cursorIndexOfOrderno = CursorUtil.getColumnIndexOrThrow(_cursor, "order_no");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "_phone");
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfImgurl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "_content");
      final int _cursorIndexOfIsread = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
      final int _cursorIndexOfExtend = CursorUtil.getColumnIndexOrThrow(_cursor, "_extend");
      final int _cursorIndexOfDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "date_time");
      // Sized to the row count; when no row matches, the result is an empty list.
      final List<ExtendMessage> _result = new ArrayList<ExtendMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ExtendMessage _item;
        _item = new ExtendMessage();
        // Every column is read with getString, matching the text binds of the insert adapter; a
        // NULL column leaves the field null.
        _item.myid = _cursor.getString(_cursorIndexOfMyid);
        _item.type = _cursor.getString(_cursorIndexOfType);
        _item.orderno = _cursor.getString(_cursorIndexOfOrderno);
        _item.phone = _cursor.getString(_cursorIndexOfPhone);
        _item.userid = _cursor.getString(_cursorIndexOfUserid);
        _item.imgurl = _cursor.getString(_cursorIndexOfImgurl);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.isread = _cursor.getString(_cursorIndexOfIsread);
        _item.extend = _cursor.getString(_cursorIndexOfExtend);
        _item.datetime = _cursor.getString(_cursorIndexOfDatetime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed first, then the query holder is released, and both happen even if a
      // column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
