package cn.ralledor.phone.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import cn.ralledor.phone.MyApplication;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 按实体类存取本地数据库（搜索历史等）的 DAO。
 * Each entity class gets its own table, named after the class, with one column per instance field
 * (numbers and booleans as numbers, strings as text, anything else as JSON). A class without an
 * "id" field gets an auto-increment "id" column, so "id DESC" lists the newest rows first.
 */
public class EntityDao<T> {

    private static final String DB_NAME = "ralledor_entity.db";
    private static final String ID = "id";
    private static DbOpenHelper helper;

    protected final Class<T> clazz;
    private final String table;
    private final Map<String, Field> columns = new LinkedHashMap<>();
    private final Gson gson = new Gson();

    public EntityDao(Class<T> clazz) {
        this.clazz = clazz;
        this.table = clazz.getName().replace('.', '_').replace('$', '_');
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                        || columns.containsKey(f.getName())) {
                    continue;
                }
                f.setAccessible(true);
                columns.put(f.getName(), f);
            }
        }
        createTable();
    }

    private static synchronized SQLiteDatabase database() {
        if (helper == null) {
            helper = new DbOpenHelper(MyApplication.getInstance());
        }
        return helper.getWritableDatabase();
    }

    private void createTable() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
        boolean first = true;
        if (!columns.containsKey(ID)) {
            sql.append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            first = false;
        }
        for (Map.Entry<String, Field> e : columns.entrySet()) {
            if (!first) {
                sql.append(", ");
            }
            first = false;
            sql.append(e.getKey()).append(' ').append(sqlType(e.getValue().getType()));
        }
        sql.append(")");
        database().execSQL(sql.toString());
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        return "TEXT";
    }

    private ContentValues toValues(Object entity) {
        ContentValues values = new ContentValues();
        for (Map.Entry<String, Field> e : columns.entrySet()) {
            Field f = e.getValue();
            if (!f.getDeclaringClass().isInstance(entity)) {
                continue;
            }
            Object v;
            try {
                v = f.get(entity);
            } catch (IllegalAccessException ex) {
                continue;
            }
            String key = e.getKey();
            if (v == null) {
                values.putNull(key);
            } else if (v instanceof Boolean) {
                values.put(key, (Boolean) v ? 1 : 0);
            } else if (v instanceof Integer || v instanceof Short) {
                values.put(key, ((Number) v).intValue());
            } else if (v instanceof Long) {
                values.put(key, (Long) v);
            } else if (v instanceof Double || v instanceof Float) {
                values.put(key, ((Number) v).doubleValue());
            } else if (v instanceof String) {
                values.put(key, (String) v);
            } else {
                try {
                    values.put(key, gson.toJson(v));
                } catch (Exception ex) {
                    values.putNull(key);
                }
            }
        }
        return values;
    }

    private T fromCursor(Cursor cursor) throws Exception {
        T entity = clazz.getDeclaredConstructor().newInstance();
        for (Map.Entry<String, Field> e : columns.entrySet()) {
            int index = cursor.getColumnIndex(e.getKey());
            if (index < 0 || cursor.isNull(index)) {
                continue;
            }
            Field f = e.getValue();
            Class<?> type = f.getType();
            if (type == String.class) {
                f.set(entity, cursor.getString(index));
            } else if (type == int.class || type == Integer.class) {
                f.set(entity, cursor.getInt(index));
            } else if (type == long.class || type == Long.class) {
                f.set(entity, cursor.getLong(index));
            } else if (type == short.class || type == Short.class) {
                f.set(entity, cursor.getShort(index));
            } else if (type == boolean.class || type == Boolean.class) {
                f.set(entity, cursor.getInt(index) != 0);
            } else if (type == double.class || type == Double.class) {
                f.set(entity, cursor.getDouble(index));
            } else if (type == float.class || type == Float.class) {
                f.set(entity, cursor.getFloat(index));
            } else {
                try {
                    f.set(entity, gson.fromJson(cursor.getString(index), f.getGenericType()));
                } catch (Exception ex) {
                    // An unreadable value leaves the field at its default.
                }
            }
        }
        return entity;
    }

    /**
     * Adds one row; false when the entity is null or the insert fails.
     */
    public boolean insert(T entity) {
        if (entity == null) {
            return false;
        }
        return database().insert(table, null, toValues(entity)) != -1;
    }

    public boolean save(T entity) {
        return insert(entity);
    }

    /**
     * Rows matching the SQL where clause; every row for null or "".
     */
    public int delete(String where) {
        return database().delete(table, TextUtils.isEmpty(where) ? null : where, null);
    }

    public int deleteWhere(String where) {
        return delete(where);
    }

    public int deleteAll() {
        return delete((String) null);
    }

    /**
     * Deletes the rows whose columns equal the entity's non-null fields.
     */
    public int delete(T entity) {
        if (entity == null) {
            return 0;
        }
        ContentValues values = toValues(entity);
        StringBuilder where = new StringBuilder();
        List<String> args = new ArrayList<>();
        for (String key : values.keySet()) {
            Object v = values.get(key);
            if (v == null) {
                continue;
            }
            if (where.length() > 0) {
                where.append(" AND ");
            }
            where.append(key).append("=?");
            args.add(String.valueOf(v));
        }
        if (args.isEmpty()) {
            return 0;
        }
        return database().delete(table, where.toString(), args.toArray(new String[0]));
    }

    /**
     * SELECT with the given clauses (each may be null) and no arguments.
     */
    public List<T> query(boolean distinct, String where, String groupBy, String having, String orderBy, String limit) {
        ArrayList<T> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database().query(distinct, table, columns.keySet().toArray(new String[0]),
                    TextUtils.isEmpty(where) ? null : where, null, groupBy, having, orderBy, limit);
            while (cursor.moveToNext()) {
                list.add(fromCursor(cursor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Writes are immediate, so there is nothing pending to write.
     */
    public void flush() {
    }

    /**
     * The connection is shared by every DAO and stays open for the app's lifetime.
     */
    public void close() {
    }

    private static class DbOpenHelper extends SQLiteOpenHelper {
        DbOpenHelper(Context context) {
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Tables are created by each EntityDao for its class.
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
