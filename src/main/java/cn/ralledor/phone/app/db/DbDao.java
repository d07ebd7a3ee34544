/*
 * Maps bean classes to SQLite tables by reflection. The constructor records which fields become
 * columns, db() opens the file and creates the table lazily, and values() and set() convert
 * between fields and row values in each direction. Every read or write goes through db(), so the
 * first call on any path creates the table. close() only drops the connection, and a later call
 * reopens it.
 */
package cn.ralledor.phone.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.ralledor.phone.MyApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps plain beans in the app's local history database: one table per bean class, named after
 * the class, with a column per field of a simple type (text, whole or decimal number, flag) and an
 * "id" key that grows with each insert, so "id DESC" orders rows newest first. The table is made
 * on first use. Where clauses are passed through as the callers write them.
 */
public class DbDao<T> {

    /**
     * Every bean class shares this one file. onCreate and onUpgrade are empty, so the table layout
     * comes only from the CREATE TABLE IF NOT EXISTS in db(), and a table that already exists
     * keeps its columns even if the bean gains fields.
     */
    private static final String DB_NAME = "app.db";
    private static final int DB_VERSION = 1;

    private final Class<T> clazz;
    private final String table;
    /**
     * Column fields in the order they are found, the class's own first and then each superclass.
     * This order fixes both the CREATE statement and the query column order.
     */
    private final List<Field> fields = new ArrayList<>();
    /**
     * Set only when the bean has a simple-typed field named id in any letter case. It is read and
     * written but never added to fields, so inserts leave the key for SQLite to assign.
     */
    private Field idField;
    /**
     * Opened lazily; each instance holds its own helper and connection to the same file.
     */
    private Helper helper;
    private SQLiteDatabase db;

    public DbDao(Class<T> clazz) {
        this.clazz = clazz;
        this.table = clazz.getSimpleName();
        // Walks up the class hierarchy so that inherited fields become columns too, stopping
        // before Object.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                // Skips static, transient and compiler-made fields, and also any field whose type
                // columnType does not map, such as a List, a nested bean, char or byte.
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic() || columnType(f.getType()) == null) {
                    continue;
                }
                f.setAccessible(true);
                // Matched case-insensitively, so a field named ID also binds to the id key column,
                // which db() creates whether or not such a field exists.
                if ("id".equalsIgnoreCase(f.getName())) {
                    idField = f;
                } else {
                    fields.add(f);
                }
            }
        }
    }

    /**
     * Returns null for unmapped types, and the constructor skips such fields. Booleans share
     * INTEGER with the whole-number types and are stored as 1 or 0.
     */
    private static String columnType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        return null;
    }

    private SQLiteDatabase db() {
        // Reopens after close() or after the connection has closed. The CREATE statement runs
        // again on each open, which is harmless because of IF NOT EXISTS.
        if (db == null || !db.isOpen()) {
            if (helper == null) {
                // Uses the application instance from MyApplication, so callers need not pass a
                // Context.
                helper = new Helper(MyApplication.getInstance());
            }
            db = helper.getWritableDatabase();
            // Backquotes let a class or field name that is a SQL keyword, such as Order, serve as
            // an identifier. For a class City with fields name (String) and count (int), this
            // builds CREATE TABLE IF NOT EXISTS `City` (`id` INTEGER PRIMARY KEY AUTOINCREMENT,
            // `name` TEXT, `count` INTEGER).
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS `").append(table)
                    .append("` (`id` INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : fields) {
                sql.append(", `").append(f.getName()).append("` ").append(columnType(f.getType()));
            }
            db.execSQL(sql.append(")").toString());
        }
        return db;
    }

    private ContentValues values(T entity) {
        ContentValues cv = new ContentValues();
        try {
            for (Field f : fields) {
                // A null field is written as SQL NULL explicitly rather than skipped, so an insert
                // stores NULL in that column.
                Object v = f.get(entity);
                if (v == null) {
                    cv.putNull(f.getName());
                } else if (v instanceof Boolean) {
                    // true is stored as 1 and false as 0, which matches set(), where any nonzero
                    // integer reads back as true.
                    cv.put(f.getName(), (Boolean) v ? 1 : 0);
                } else if (v instanceof Number) {
                    // Double and Float are stored as double; Integer, Long and Short widen to
                    // long, so a short 7 is written as 7.
                    if (v instanceof Double || v instanceof Float) {
                        cv.put(f.getName(), ((Number) v).doubleValue());
                    } else {
                        cv.put(f.getName(), ((Number) v).longValue());
                    }
                } else {
                    cv.put(f.getName(), v.toString());
                }
            }
        } catch (IllegalAccessException e) {
            // Rethrown unchecked so that callers of insert and delete need not handle it.
            throw new IllegalStateException(e);
        }
        return cv;
    }

    private void set(Field f, Object entity, Cursor c, int i) throws IllegalAccessException {
        Class<?> t = f.getType();
        // A NULL column leaves a primitive field at its default (0 or false) from the new
        // instance, because null cannot be assigned to it. A boxed field gets null.
        if (c.isNull(i)) {
            if (!t.isPrimitive()) {
                f.set(entity, null);
            }
        } else if (t == String.class) {
            f.set(entity, c.getString(i));
        } else if (t == int.class || t == Integer.class) {
            f.set(entity, c.getInt(i));
        } else if (t == long.class || t == Long.class) {
            f.set(entity, c.getLong(i));
        } else if (t == short.class || t == Short.class) {
            f.set(entity, c.getShort(i));
        } else if (t == boolean.class || t == Boolean.class) {
            // Any nonzero stored integer reads back as true.
            f.set(entity, c.getInt(i) != 0);
        } else if (t == double.class || t == Double.class) {
            f.set(entity, c.getDouble(i));
        } else if (t == float.class || t == Float.class) {
            f.set(entity, c.getFloat(i));
        }
    }

    /**
     * Returns the new row id from SQLiteDatabase.insert, or -1 if the insert failed. The bean's
     * own id field is not updated.
     */
    public long insert(T entity) {
        return db().insert("`" + table + "`", null, values(entity));
    }

    public long save(T entity) {
        return insert(entity);
    }

    /**
     * Rows come back as new beans. With distinct, rows equal in every bean column count once.
     */
    public List<T> query(boolean distinct, String selection, String[] selectionArgs, String groupBy,
            String orderBy, String limit) {
        List<String> columns = new ArrayList<>();
        // With distinct on and no id field, id is left out so that rows differing only by id
        // collapse into one. Otherwise id comes first and shifts every field column by one.
        if (!distinct || idField != null) {
            columns.add("id");
        }
        for (Field f : fields) {
            columns.add(f.getName());
        }
        List<T> result = new ArrayList<>();
        // having is always null. The other clauses pass straight to SQLiteDatabase.query, so
        // selection may use ? placeholders filled from selectionArgs.
        Cursor c = db().query(distinct, "`" + table + "`", columns.toArray(new String[0]), selection,
                selectionArgs, groupBy, null, orderBy, limit);
        try {
            while (c.moveToNext()) {
                // Needs a no-argument constructor that newInstance can reach. If it fails, the
                // exception is rethrown as IllegalStateException, and the finally block still
                // closes the cursor.
                T entity = clazz.newInstance();
                // The offset columns.size() - fields.size() is 1 when id is selected and 0
                // otherwise. With id plus two fields, cursor column 2 maps to fields.get(1).
                for (int i = 0; i < columns.size(); i++) {
                    String name = columns.get(i);
                    // When the bean has no id field but id was selected, that column is read past
                    // and its value is dropped.
                    if ("id".equals(name)) {
                        if (idField != null) {
                            set(idField, entity, c, i);
                        }
                    } else {
                        set(fields.get(i - (columns.size() - fields.size())), entity, c, i);
                    }
                }
                result.add(entity);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            c.close();
        }
        return result;
    }

    /**
     * An empty or null clause deletes every row.
     */
    public int delete(String whereClause) {
        // Passing null to SQLiteDatabase.delete removes every row and returns how many were
        // removed.
        return db().delete("`" + table + "`", whereClause == null || whereClause.isEmpty() ? null : whereClause, null);
    }

    public int deleteWhere(String whereClause) {
        return delete(whereClause);
    }

    /**
     * Deletes the bean's row by its id when the id is set; otherwise the rows whose columns equal
     * the bean's non-null fields.
     */
    public int delete(T entity) {
        if (idField != null) {
            Object id;
            try {
                id = idField.get(entity);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            // An id of 0 counts as unset, like a primitive long id on a bean that was never read
            // back from the table. Such a bean falls through to the match by field values.
            if (id != null && !(id instanceof Number && ((Number) id).longValue() == 0)) {
                return db().delete("`" + table + "`", "`id` = ?", new String[]{id.toString()});
            }
        }
        // Builds the equality terms from the same conversion used for inserts, so a boolean
        // compares as 1 or 0.
        ContentValues cv = values(entity);
        StringBuilder where = new StringBuilder();
        List<String> args = new ArrayList<>();
        for (Field f : fields) {
            // Null fields add no term, so they match anything, and a bean whose fields are all
            // null deletes every row. Primitive fields are never null, so they always add a term.
            Object v = cv.get(f.getName());
            if (v == null) {
                continue;
            }
            if (where.length() > 0) {
                where.append(" AND ");
            }
            where.append('`').append(f.getName()).append("` = ?");
            // Values are bound as strings. For INTEGER and REAL columns, SQLite applies the
            // column's affinity before it compares them.
            args.add(v.toString());
        }
        return db().delete("`" + table + "`", where.length() == 0 ? null : where.toString(), args.toArray(new String[0]));
    }

    public int deleteAll() {
        // The cast selects the String overload instead of delete(T), so this removes every row.
        return delete((String) null);
    }

    /**
     * Every write above is already stored when it returns, so nothing is pending here.
     */
    public void flush() {
    }

    /**
     * Closes this store's connection; the next call opens it again.
     */
    public void close() {
        // Closing the helper also closes the database it opened. db is cleared so that db() opens
        // a fresh connection on the next call.
        if (helper != null) {
            helper.close();
        }
        db = null;
    }

    /**
     * Supplies only the file name and version, leaving all table setup to db().
     */
    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
