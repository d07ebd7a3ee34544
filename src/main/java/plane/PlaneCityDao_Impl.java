/*
 * Stores and reads plane city records in the plane_city table of one RoomDatabase. The constructor
 * compiles each SQL text once into an adapter or shared statement, and the methods reuse those
 * objects. insert and deleteByName wrap their write in a transaction that commits only if the
 * statement finishes without throwing. getRecent maps cursor rows one by one into new
 * PlaneCitiesInfoBean objects. Every method first asserts that it is not running inside a
 * suspending transaction.
 */
package plane;

import app.database.PlaneCityDao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.ralledor.phone.plane.bean.PlaneCitiesInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 飞机城市数据的数据访问对象实现类
 * 负责处理与数据库的具体交互，包括插入、删除、更新和查询操作
 */
public final class PlaneCityDao_Impl implements PlaneCityDao {
    /**
     * Every adapter and statement below is built on this same database, and all transactions begin
     * and end on it.
     */
    private final RoomDatabase database;// 数据库实例

    private final EntityInsertionAdapter<PlaneCitiesInfoBean> insertionAdapter; // 插入适配器

    private final EntityDeletionOrUpdateAdapter<PlaneCitiesInfoBean> deleteAdapter; // 删除适配器

    private final EntityDeletionOrUpdateAdapter<PlaneCitiesInfoBean> updateAdapter; // 更新适配器

    /**
     * Each shared statement is compiled once and handed out by acquire, and each user must release
     * it afterwards so that the next call can reuse it.
     */
    private final SharedSQLiteStatement deleteAllStatement; // 删除所有数据的语句

    private final SharedSQLiteStatement deleteByNameStatement;  // 根据名称删除数据的语句

    /**
     * 构造函数，初始化数据库适配器和SQL语句
     * @param __db 数据库实例
     */
    public PlaneCityDao_Impl(RoomDatabase __db) {
        this.database = __db;
        // 初始化插入适配器，定义插入数据的SQL语句和参数绑定逻辑
        this.insertionAdapter = new EntityInsertionAdapter<PlaneCitiesInfoBean>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores an id of 0 as NULL, so a bean that was never saved does not
                // insert 0 as its id. A nonzero id goes in as it is, and OR REPLACE removes any
                // row it conflicts with.
                return "INSERT OR REPLACE INTO `plane_city` (`id`,`_code`,`_type`,`_name`,`city_name`,`distanceval`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PlaneCitiesInfoBean value) {
                // The binding positions must follow the placeholders above: 1 id, 2 _code, 3
                // _type, 4 _name, 5 city_name, 6 distanceval.
                statement.bindLong(1, value.id);
                // A null string is bound as SQL NULL instead of being passed to bindString, which
                // rejects null.
                if (value.code == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.code);
                }
                if (value.type == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.type);
                }
                if (value.name == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.name);
                }
                // city_name is read through its getter, while the other columns are read directly
                // from fields.
                if (value.getCityname() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getCityname());
                }
                if (value.distanceval == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.distanceval);
                }
            }
        };

        // 初始化删除适配器，用于处理基于主键的数据删除
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<PlaneCitiesInfoBean>(__db) {
            @Override
            public String createQuery() {
                // Only the id picks the row, so a bean whose id no row holds deletes nothing.
                return "DELETE FROM `plane_city` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PlaneCitiesInfoBean value) {
                statement.bindLong(1, value.id);
            }
        };

        // 初始化更新适配器，用于处理数据的更新操作
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<PlaneCitiesInfoBean>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE lets the update go through when the new values clash with another
                // row's unique key; in that case the other row is removed.
                return "UPDATE OR REPLACE `plane_city` SET `id` = ?,`_code` = ?,`_type` = ?,`_name` = ?,`city_name` = ?,`distanceval` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PlaneCitiesInfoBean value) {
                // Position 1 writes the new id and position 7 picks the row by its current id.
                // Both positions take value.id, so the update never changes the key.
                statement.bindLong(1, value.id);
                if (value.code == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.code);
                }
                if (value.type == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.type);
                }
                if (value.name == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.name);
                }
                if (value.getCityname() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getCityname());
                }
                if (value.distanceval == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.distanceval);
                }
                statement.bindLong(7, value.id);
            }
        };

        // 初始化删除所有数据的SQL语句
        this.deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The statement has no parameters, so it can run as soon as it is acquired.
                return "DELETE FROM plane_city";
            }
        };

        // 初始化根据名称删除数据的SQL语句
        this.deleteByNameStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The name must match exactly, and every row with that name is removed, duplicates
                // included.
                return "DELETE FROM plane_city WHERE _name = ?";
            }
        };
    }

    /**
     * 根据名称删除数据库中的记录
     * 此方法不支持暂停的事务，使用共享的语句来执行删除操作
     * 它绑定提供的名称作为查询参数，并在事务中执行删除操作
     * 如果名称为null，则将参数绑定为null
     *
     * @param name 要删除的记录的名称
     */
    @Override
    public void deleteByName(String name) {
        this.database.assertNotSuspendingTransaction();
        // The statement is borrowed before the transaction opens and given back only in finally,
        // after endTransaction, so a failing delete still returns it.
        SupportSQLiteStatement stmt = deleteByNameStatement.acquire();
        // With a null name the condition becomes _name = NULL, which is never true, so nothing is
        // deleted.
        if (name == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, name);
        }
        // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction
        // rolls the delete back.
        this.database.beginTransaction();
        try {
            // 执行删除操作
            stmt.executeUpdateDelete();
            // 标记事务成功，准备提交
            this.database.setTransactionSuccessful();
        } finally {
            // 结束事务，无论成功或失败都会执行
            this.database.endTransaction();
            // 释放使用的语句，以便它可以被回收或重用
            deleteByNameStatement.release(stmt);
        }
    }

    /**
     * 将PlaneCitiesInfoBean对象插入到数据库中
     * 此方法不支持暂停的事务，使用给定的对象来执行插入操作
     *
     * @param record 需要插入数据库的PlaneCitiesInfoBean对象
     */
    @Override
    public void insert(PlaneCitiesInfoBean record) {
        // 断言非暂停事务可以执行插入操作
        this.database.assertNotSuspendingTransaction();
        // 开始一个新的事务
        this.database.beginTransaction();
        // An exception from the insert skips setTransactionSuccessful, so endTransaction rolls the
        // insert back and the exception still reaches the caller.
        try {
            // 执行插入操作
            this.insertionAdapter.insert(record);
            // 标记事务为成功，在结束事务时提交
            this.database.setTransactionSuccessful();
        } finally {
            // 结束事务，无论成功还是失败都会执行此块代码
            // 这将确保在事务异常情况下正确释放资源
            this.database.endTransaction();
        }
    }

    /**
     * 获取最近的航班城市列表
     * 该方法根据给定的限制数量，按ID降序从数据库中检索航班城市信息
     *
     * @param limit 要检索的城市数量的限制
     * @return 包含最近保存的航班城市信息的列表
     */
    @Override
    public List<PlaneCitiesInfoBean> getRecent(int limit) {
        // SQL查询语句，根据ID降序排列并限制返回数量
        final String _sql = "SELECT * FROM plane_city ORDER BY id DESC LIMIT ?";
        // 创建RoomSQLiteQuery对象，acquire方法用于获取SQL查询对象
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // The only placeholder is the LIMIT. In SQLite a limit of 0 gives an empty list and a
        // negative limit removes the cap, so getRecent(-1) returns every row.
        int _argIndex = 1;
        // 绑定限制数量到SQL查询中
        _statement.bindLong(_argIndex, limit);
        // 断言当前没有挂起的事务
        this.database.assertNotSuspendingTransaction();
        // 开始查询，使用DBUtil工具类进行查询
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        // For example, with ids 1 through 5 stored, getRecent(3) returns the beans with ids 5, 4
        // and 3, in that order.
        try {
            // 获取查询结果的列索引
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            // Each index is looked up by name once, before the loop, so the mapping does not
            // depend on the column order of SELECT *. A missing column throws
            // IllegalArgumentException here.
            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "_code");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "_type");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "_name");
            final int _cursorIndexOfCityname = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name");
            final int _cursorIndexOfDistanceval = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceval");
            // 初始化列表，用于存储查询结果
            final List<PlaneCitiesInfoBean> _result = new ArrayList<PlaneCitiesInfoBean>(_cursor.getCount());
            // 遍历查询结果
            while (_cursor.moveToNext()) {
                // 创建PlaneCitiesInfoBean对象，并填充数据
                final PlaneCitiesInfoBean _item;
                _item = new PlaneCitiesInfoBean();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.id = _tmpId;
                final String _tmpCode;
                _tmpCode = _cursor.getString(_cursorIndexOfCode);
                _item.code = _tmpCode;
                final String _tmpType;
                _tmpType = _cursor.getString(_cursorIndexOfType);
                _item.type = _tmpType;
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.name = _tmpName;
                final String _tmpCityname;
                _tmpCityname = _cursor.getString(_cursorIndexOfCityname);
                // city_name goes in through setCityname, just as the insert reads it through
                // getCityname.
                _item.setCityname(_tmpCityname);
                final String _tmpDistanceval;
                _tmpDistanceval = _cursor.getString(_cursorIndexOfDistanceval);
                _item.distanceval = _tmpDistanceval;
                // 将填充好的对象添加到列表中
                _result.add(_item);
            }
            // An empty table gives an empty list, not null.
            return _result;
        } finally {
            // 关闭游标和查询对象，释放资源
            _cursor.close();
            // This returns the query object to Room's shared pool, so it must not be used after
            // this call.
            _statement.release();
        }
    }
}
