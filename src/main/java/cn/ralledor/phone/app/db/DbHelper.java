package cn.ralledor.phone.app.db;

/**
 * 实体表的 DAO，见 {@link EntityDao}。
 */
public class DbHelper<T> extends EntityDao<T> {

    public DbHelper(Class<T> clazz) {
        super(clazz);
    }
}
