package cn.ralledor.phone.app.data;

import cn.ralledor.phone.app.db.EntityDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史：add 先记下，save 时写入该类的历史表（见 {@link EntityDao}）。
 */
public class HistoryHandler<T> extends EntityDao<T> {

    private final List<T> pending = new ArrayList<>();

    public HistoryHandler(Class<T> clazz) {
        super(clazz);
    }

    public void add(T history) {
        if (history != null) {
            pending.add(history);
        }
    }

    public void addHistory(T history) {
        add(history);
    }

    /**
     * Writes the entries added since the last save, oldest first.
     */
    public void save() {
        for (T history : pending) {
            insert(history);
        }
        pending.clear();
    }

    public void saveHistory() {
        save();
    }

    /**
     * Forgets unsaved entries and empties the table.
     */
    public void clear() {
        pending.clear();
        deleteAll();
    }
}
