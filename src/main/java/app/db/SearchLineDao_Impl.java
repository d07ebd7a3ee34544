/*
 * Stores search-history entries in the zx_search_line table and reads them back filtered by type
 * code, highest insert_id first. The constructor builds one Room adapter or shared statement per
 * SQL operation against the given RoomDatabase. Each write method wraps its single statement in a
 * transaction that commits only if the statement runs without throwing. The two readers share the
 * same row mapping and differ only in the LIMIT placeholder. Entries are matched by insert_id for
 * single-row delete and by type_code, alone or together with bus_line, for the bulk deletes.
 */
package app.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.ralledor.phone.specialline.ticket.bean.SpeciallineHistoryData;

import java.util.ArrayList;
import java.util.List;

/**
 * All fields are final and tied to the database passed in; each adapter or statement hands Room
 * its SQL through createQuery when a compiled statement is needed.
 */
public final class SearchLineDao_Impl implements SearchLineDao {

    private final RoomDatabase database;
    private final EntityInsertionAdapter<SpeciallineHistoryData> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<SpeciallineHistoryData> deletionAdapter;
    private final EntityDeletionOrUpdateAdapter<SpeciallineHistoryData> updateAdapter;
    private final SharedSQLiteStatement deleteAllStatement;
    private final SharedSQLiteStatement deleteByTypeCodeStatement;
    private final SharedSQLiteStatement deleteByTypeAndLineStatement;

    public SearchLineDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<SpeciallineHistoryData>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an insertId of 0 into NULL before it reaches insert_id, so an
                // entry with id 0 is not stored under the value 0. OR REPLACE lets a row that
                // clashes on a unique constraint be overwritten rather than fail the insert. For
                // example, inserting twice with insertId 3 leaves a single row 3 holding the
                // second entry's values.
                return "INSERT OR REPLACE INTO `zx_search_line` (`insert_id`,`city_message`,`station_message`,`bus_line`,`type_code`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, SpeciallineHistoryData data) {
                // Positions 1 to 5 track the column order in createQuery; insertId is read as a
                // field while the strings come from getters.
                supportSQLiteStatement.bindLong(1, data.insertId);
                // A null string is bound through bindNull because bindString does not accept null.
                if (data.getCityMessage() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, data.getCityMessage());
                }
                if (data.getStationMessage() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, data.getStationMessage());
                }
                if (data.getBusLine() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, data.getBusLine());
                }
                if (data.getTypeCode() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, data.getTypeCode());
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<SpeciallineHistoryData>(database) {
            @Override
            public String createQuery() {
                // Only insert_id takes part in the match; every other field of the entry is
                // ignored.
                return "DELETE FROM `zx_search_line` WHERE `insert_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, SpeciallineHistoryData data) {
                supportSQLiteStatement.bindLong(1, data.insertId);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<SpeciallineHistoryData>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR REPLACE `zx_search_line` SET `insert_id` = ?,`city_message` = ?,`station_message` = ?,`bus_line` = ?,`type_code` = ? WHERE `insert_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, SpeciallineHistoryData data) {
                supportSQLiteStatement.bindLong(1, data.insertId);
                if (data.getCityMessage() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, data.getCityMessage());
                }
                if (data.getStationMessage() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, data.getStationMessage());
                }
                if (data.getBusLine() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, data.getBusLine());
                }
                if (data.getTypeCode() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, data.getTypeCode());
                }
                supportSQLiteStatement.bindLong(6, data.insertId);
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM zx_search_line";
            }
        };
        // One compiled statement shared by every deleteByTypeCode call; acquire and release
        // bracket each use.
        this.deleteByTypeCodeStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM zx_search_line WHERE type_code= ? ";
            }
        };
        // Placeholder 1 is type_code and 2 is bus_line, the reverse of the parameter order of
        // deleteByTypeAndLine.
        this.deleteByTypeAndLineStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM zx_search_line WHERE (type_code= ? AND bus_line= ?)";
            }
        };
    }

    @Override
    public void insert(SpeciallineHistoryData data) {
        this.database.assertNotSuspendingTransaction();
        // If the insert throws, setTransactionSuccessful is never reached and endTransaction rolls
        // back; otherwise endTransaction commits.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(data);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void delete(SpeciallineHistoryData data) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Deletes the row whose insert_id equals data.insertId; with no match nothing changes
            // and no error is raised.
            this.deletionAdapter.handle(data);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteByTypeCode(String code) {
        this.database.assertNotSuspendingTransaction();
        // The acquired statement is handed back in the finally block, so it is released even when
        // the delete throws.
        SupportSQLiteStatement statement = this.deleteByTypeCodeStatement.acquire();
        // A null code binds NULL, and type_code = NULL is never true in SQL, so the call deletes
        // nothing.
        if (code == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, code);
        }
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByTypeCodeStatement.release(statement);
        }
    }

    @Override
    public void deleteByTypeAndLine(String line, String code) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteByTypeAndLineStatement.acquire();
        // code goes to placeholder 1 and line to 2 to follow the SQL, not the Java parameter
        // order. For example, deleteByTypeAndLine("L1", "T") removes rows with type_code T and
        // bus_line L1.
        if (code == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, code);
        }
        // If either argument is null its comparison is never true, so the AND fails for every row
        // and nothing is deleted.
        if (line == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, line);
        }
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByTypeAndLineStatement.release(statement);
        }
    }

    @Override
    public List<SpeciallineHistoryData> getByTypeCode(String code) {
        // One placeholder for type_code; rows come back highest insert_id first.
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT * FROM zx_search_line WHERE type_code= ? ORDER BY insert_id DESC", 1);
        if (code == null) {
            roomQuery.bindNull(1);
        } else {
            roomQuery.bindString(1, code);
        }
        this.database.assertNotSuspendingTransaction();
        // false tells Room not to copy the cursor into memory; the finally block closes the cursor
        // and returns the query to the pool.
        Cursor query = DBUtil.query(this.database, roomQuery, false, null);
        try {
            // Column positions are resolved once before the loop, and a missing column throws
            // IllegalArgumentException.
            int insertIdColumn = CursorUtil.getColumnIndexOrThrow(query, "insert_id");
            int cityMessageColumn = CursorUtil.getColumnIndexOrThrow(query, "city_message");
            int stationMessageColumn = CursorUtil.getColumnIndexOrThrow(query, "station_message");
            int busLineColumn = CursorUtil.getColumnIndexOrThrow(query, "bus_line");
            int typeCodeColumn = CursorUtil.getColumnIndexOrThrow(query, "type_code");
            // Pre-sized to the row count; no matching rows give an empty list.
            ArrayList<SpeciallineHistoryData> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                SpeciallineHistoryData data = new SpeciallineHistoryData();
                // insert_id is read with getInt, so the id held in the object is a Java int.
                data.insertId = query.getInt(insertIdColumn);
                data.setCityMessage(query.getString(cityMessageColumn));
                data.setStationMessage(query.getString(stationMessageColumn));
                data.setBusLine(query.getString(busLineColumn));
                data.setTypeCode(query.getString(typeCodeColumn));
                arrayList.add(data);
            }
            return arrayList;
        } finally {
            query.close();
            roomQuery.release();
        }
    }

    @Override
    public List<SpeciallineHistoryData> getByTypeCodeWithLimit(int count, String code) {
        // Same as getByTypeCode, but returns at most count rows. A limit of 0 gives an empty list. In
        // SQLite a negative limit means no limit.
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT * FROM zx_search_line WHERE type_code= ? ORDER BY insert_id DESC LIMIT ?", 2);
        if (code == null) {
            roomQuery.bindNull(1);
        } else {
            roomQuery.bindString(1, code);
        }
        // The limit is the second placeholder, after type_code. For example, count 5 with 12 rows
        // of that type_code returns the five with the highest insert_id.
        roomQuery.bindLong(2, count);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, roomQuery, false, null);
        try {
            int insertIdColumn = CursorUtil.getColumnIndexOrThrow(query, "insert_id");
            int cityMessageColumn = CursorUtil.getColumnIndexOrThrow(query, "city_message");
            int stationMessageColumn = CursorUtil.getColumnIndexOrThrow(query, "station_message");
            int busLineColumn = CursorUtil.getColumnIndexOrThrow(query, "bus_line");
            int typeCodeColumn = CursorUtil.getColumnIndexOrThrow(query, "type_code");
            // The mapping below repeats getByTypeCode column for column; a column added to the
            // entity must be read in both methods for the returned objects to carry it.
            ArrayList<SpeciallineHistoryData> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                SpeciallineHistoryData data = new SpeciallineHistoryData();
                data.insertId = query.getInt(insertIdColumn);
                data.setCityMessage(query.getString(cityMessageColumn));
                data.setStationMessage(query.getString(stationMessageColumn));
                data.setBusLine(query.getString(busLineColumn));
                data.setTypeCode(query.getString(typeCodeColumn));
                arrayList.add(data);
            }
            return arrayList;
        } finally {
            // The cursor and the pooled query are released even when the mapping throws.
            query.close();
            roomQuery.release();
        }
    }
}
