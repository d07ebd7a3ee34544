package cn.ralledor.phone.app.db;

/**
 * 实体表的 DAO，见 {@link DbDao}（同一个本地历史库，另一名字）。
 */
public class DbHelper<T> extends DbDao<T> {

    public DbHelper(Class<T> clazz) {
        super(clazz);
    }
}
