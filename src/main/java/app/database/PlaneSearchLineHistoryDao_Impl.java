/*
 * Stores the airline routes a user searched in the `plane_line_search` table, for Room, and reads
 * them back as a list. The constructor builds every statement against the one database it is
 * given: an insert that replaces on conflict, a delete and an update keyed on `id`, and two shared
 * delete statements, one clearing the table and one matching a route string. Each write wraps a
 * single statement in its own transaction and ends it in finally, so a failed write leaves the
 * table as it was. getAll returns every row highest id first, building one entity per row from
 * named columns. Binding slots and column names are tied to the entity's fields in a fixed order,
 * so adding a field means changing the insert, the update and the read together.
 */
package app.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.ralledor.phone.plane.bean.PlaneSearchLineHistory;

import java.util.ArrayList;
import java.util.List;

public final class PlaneSearchLineHistoryDao_Impl implements PlaneSearchLineHistoryDao {
    private final RoomDatabase __db;
    private final EntityDeletionOrUpdateAdapter<PlaneSearchLineHistory> __deletionAdapterOfPlaneSearchLineHistory;
    /**
     * Under `INSERT OR REPLACE`, a row whose key or a unique column clashes with the new one is
     * deleted first, so saving the same entity twice keeps only the latest copy.
     */
    private final EntityInsertionAdapter<PlaneSearchLineHistory> __insertionAdapterOfPlaneSearchLineHistory;
    /**
     * Shared statement for deleteAll. One compiled statement is reused across calls and must be
     * released after each use.
     */
    private final SharedSQLiteStatement __preparedStmtOfClearAll;
    private final SharedSQLiteStatement __preparedStmtOfDeleteBySearchLine;
    private final EntityDeletionOrUpdateAdapter<PlaneSearchLineHistory> __updateAdapterOfPlaneSearchLineHistory;

    public PlaneSearchLineHistoryDao_Impl(RoomDatabase db) {
        this.__db = db;
        this.__insertionAdapterOfPlaneSearchLineHistory = new EntityInsertionAdapter<PlaneSearchLineHistory>(db) {
            @Override
            public String createQuery() {
                // With `nullif(?, 0)`, an entity whose id is still 0 is inserted with a NULL key,
                // so SQLite assigns one. Any other id replaces the stored row that has that id.
                return "INSERT OR REPLACE INTO `plane_line_search` (`id`,`search_line`,`depart_code`,`depart_type`,`depart_name`,`depart_city_name`,`reach_code`,`reach_type`,`reach_name`,`reach_city_name`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, PlaneSearchLineHistory planeSearchLineHistory) {
                // Slot 1 carries the id. Slots 2 to 10 carry the route string, then four departure
                // fields, then four arrival fields, in the same order as the column list.
                supportSQLiteStatement.bindLong(1, planeSearchLineHistory.id);
                // The route string is read through its getter, while the other fields are read
                // directly. Each is bound as NULL when null, because Android's bindString does not
                // accept a null value.
                if (planeSearchLineHistory.getSearchLine() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, planeSearchLineHistory.getSearchLine());
                }
                if (planeSearchLineHistory.departCode == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, planeSearchLineHistory.departCode);
                }
                if (planeSearchLineHistory.departType == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, planeSearchLineHistory.departType);
                }
                if (planeSearchLineHistory.departName == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, planeSearchLineHistory.departName);
                }
                if (planeSearchLineHistory.departCityName == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, planeSearchLineHistory.departCityName);
                }
                // The arrival half, slots 7 to 10, mirrors the departure half, slots 3 to 6: code,
                // type, name, then city name.
                if (planeSearchLineHistory.reachCode == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, planeSearchLineHistory.reachCode);
                }
                if (planeSearchLineHistory.reachType == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, planeSearchLineHistory.reachType);
                }
                if (planeSearchLineHistory.reachName == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, planeSearchLineHistory.reachName);
                }
                if (planeSearchLineHistory.reachCityName == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, planeSearchLineHistory.reachCityName);
                }
            }
        };
        // Removes one row by its id alone. The other fields of the entity passed in play no part,
        // so an entity with id 0 matches no saved row unless one was stored with key 0.
        this.__deletionAdapterOfPlaneSearchLineHistory = new EntityDeletionOrUpdateAdapter<PlaneSearchLineHistory>(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `plane_line_search` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, PlaneSearchLineHistory planeSearchLineHistory) {
                supportSQLiteStatement.bindLong(1, planeSearchLineHistory.id);
            }
        };
        this.__updateAdapterOfPlaneSearchLineHistory = new EntityDeletionOrUpdateAdapter<PlaneSearchLineHistory>(db) {
            @Override
            public String createQuery() {
                // `UPDATE OR REPLACE` lets the new values win over any row they would clash with,
                // rather than failing the update.
                return "UPDATE OR REPLACE `plane_line_search` SET `id` = ?,`search_line` = ?,`depart_code` = ?,`depart_type` = ?,`depart_name` = ?,`depart_city_name` = ?,`reach_code` = ?,`reach_type` = ?,`reach_name` = ?,`reach_city_name` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, PlaneSearchLineHistory planeSearchLineHistory) {
                // Slot 1 is the new id and slot 11 is the id that picks the row. Both are the same
                // field, so an update rewrites a row in place.
                supportSQLiteStatement.bindLong(1, planeSearchLineHistory.id);
                if (planeSearchLineHistory.getSearchLine() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, planeSearchLineHistory.getSearchLine());
                }
                if (planeSearchLineHistory.departCode == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, planeSearchLineHistory.departCode);
                }
                if (planeSearchLineHistory.departType == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, planeSearchLineHistory.departType);
                }
                if (planeSearchLineHistory.departName == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, planeSearchLineHistory.departName);
                }
                if (planeSearchLineHistory.departCityName == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, planeSearchLineHistory.departCityName);
                }
                if (planeSearchLineHistory.reachCode == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, planeSearchLineHistory.reachCode);
                }
                if (planeSearchLineHistory.reachType == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, planeSearchLineHistory.reachType);
                }
                if (planeSearchLineHistory.reachName == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, planeSearchLineHistory.reachName);
                }
                if (planeSearchLineHistory.reachCityName == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, planeSearchLineHistory.reachCityName);
                }
                // Slot 11 belongs to the WHERE clause, after the ten SET values. Dropping it would
                // leave the WHERE parameter unbound, so the statement would match no row.
                supportSQLiteStatement.bindLong(11, planeSearchLineHistory.id);
            }
        };
        this.__preparedStmtOfClearAll = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM plane_line_search";
            }
        };
        this.__preparedStmtOfDeleteBySearchLine = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM plane_line_search WHERE search_line = ?";
            }
        };
    }

    @Override
    public void insert(PlaneSearchLineHistory planeSearchLineHistory) {
        // Insert runs inside its own transaction. setTransactionSuccessful comes only after the
        // insert returns, so a thrown constraint error reaches endTransaction unmarked and is
        // rolled back.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfPlaneSearchLineHistory.insert(planeSearchLineHistory);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(PlaneSearchLineHistory planeSearchLineHistory) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle binds the entity's id into the delete statement and runs it. A row that is
            // already gone just deletes nothing, without an error.
            this.__deletionAdapterOfPlaneSearchLineHistory.handle(planeSearchLineHistory);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        // The shared statement is acquired outside the transaction and released in finally after
        // endTransaction, so it is returned even when the delete throws.
        SupportSQLiteStatement acquire = this.__preparedStmtOfClearAll.acquire();
        this.__db.beginTransaction();
        try {
            // Removes every stored route at once. It runs in a transaction like the other writes,
            // so a failure leaves all rows in place.
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfClearAll.release(acquire);
        }
    }

    @Override
    public void deleteByLine(String line) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteBySearchLine.acquire();
        // A null route binds NULL, and `search_line = NULL` is never true in SQL, so a null
        // argument deletes nothing. Any row whose route string equals the argument is removed,
        // whatever its id.
        if (line == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, line);
        }
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteBySearchLine.release(acquire);
        }
    }

    @Override
    public List<PlaneSearchLineHistory> getAll() {
        // This query takes no arguments, hence the 0 slots. The pooled query object goes back to
        // the pool in finally, after the cursor is closed.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM plane_line_search ORDER BY id DESC", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            // Each column index is found by name once, before the loop. A column missing from the
            // table throws at once instead of yielding wrong fields.
            int idColumn = CursorUtil.getColumnIndexOrThrow(query, "id");
            int searchLineColumn = CursorUtil.getColumnIndexOrThrow(query, "search_line");
            int departCodeColumn = CursorUtil.getColumnIndexOrThrow(query, "depart_code");
            int departTypeColumn = CursorUtil.getColumnIndexOrThrow(query, "depart_type");
            int departNameColumn = CursorUtil.getColumnIndexOrThrow(query, "depart_name");
            int departCityNameColumn = CursorUtil.getColumnIndexOrThrow(query, "depart_city_name");
            int reachCodeColumn = CursorUtil.getColumnIndexOrThrow(query, "reach_code");
            int reachTypeColumn = CursorUtil.getColumnIndexOrThrow(query, "reach_type");
            int reachNameColumn = CursorUtil.getColumnIndexOrThrow(query, "reach_name");
            int reachCityNameColumn = CursorUtil.getColumnIndexOrThrow(query, "reach_city_name");
            // The list is sized from the cursor's row count, so an empty table gives an empty
            // list, never null.
            ArrayList<PlaneSearchLineHistory> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                PlaneSearchLineHistory planeSearchLineHistory = new PlaneSearchLineHistory();
                // Each row is copied into a new entity. The route goes through its setter, like on
                // the write side, and NULL text columns become null fields.
                planeSearchLineHistory.id = query.getInt(idColumn);
                planeSearchLineHistory.setSearchLine(query.getString(searchLineColumn));
                planeSearchLineHistory.departCode = query.getString(departCodeColumn);
                planeSearchLineHistory.departType = query.getString(departTypeColumn);
                planeSearchLineHistory.departName = query.getString(departNameColumn);
                planeSearchLineHistory.departCityName = query.getString(departCityNameColumn);
                planeSearchLineHistory.reachCode = query.getString(reachCodeColumn);
                planeSearchLineHistory.reachType = query.getString(reachTypeColumn);
                planeSearchLineHistory.reachName = query.getString(reachNameColumn);
                planeSearchLineHistory.reachCityName = query.getString(reachCityNameColumn);
                arrayList.add(planeSearchLineHistory);
            }
            // The order is highest id first. With ids 1, 2 and 3 stored, the list reads 3, 2, 1.
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }
}
