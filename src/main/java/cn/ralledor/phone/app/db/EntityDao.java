package cn.ralledor.phone.app.db;

/**
 * 实体表的 DAO，见 {@link DbDao}（同一个本地历史库，另一名字）。
 */
public class EntityDao<T> extends DbDao<T> {

    public EntityDao(Class<T> clazz) {
        super(clazz);
    }
}
