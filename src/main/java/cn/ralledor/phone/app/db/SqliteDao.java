package cn.ralledor.phone.app.db;

/**
 * 实体表的 DAO，见 {@link EntityDao}。
 */
public class SqliteDao<T> extends EntityDao<T> {

    public SqliteDao(Class<T> clazz) {
        super(clazz);
    }
}
