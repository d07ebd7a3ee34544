/*
 * Generic store keyed by a bean class that adds nothing to its parent.
 */
package cn.ralledor.phone.app.common;

import cn.ralledor.phone.app.db.EntityDao;

/**
 * 实体表的 DAO，见 {@link EntityDao}。
 */
public class SqliteHelper<T> extends EntityDao<T> {

    public SqliteHelper(Class<T> clazz) {
        super(clazz);
    }
}
