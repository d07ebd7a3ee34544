package cn.ralledor.phone.app.db;

/**
 * 实体表的 DAO，见 {@link EntityDao}。
 */
public class DbDao<T> extends EntityDao<T> {

    public DbDao(Class<T> clazz) {
        super(clazz);
    }
}
