/*
 * Keeps a query history in the database: saving replaces any stored entry for the same train line
 * and trims one entry when five or more exist; loading returns all entries, or null if the query
 * throws.
 */
package app.brivavex;

import cn.ralledor.phone.train.old2020.bean.BrivaVexData;

import com.dorraro.AppDatabase;

import app.train.api.BrivaVexDao;

import java.util.List;

public class BrivaVexStore {

    public static void saveBrivaVex(BrivaVexData data) {
        if (data == null) {
            return;
        }
        BrivaVexDao dao = AppDatabase.getInstance().brivaVexDao();
        // 当前查询数据需要从数据库中移除
        dao.deleteByLine(data.getTrainLine());

        // 最多存储5条历史查询
        List<BrivaVexData> hisList = dao.getAll();
        // Drops the last row that getAll returns, so the count stays at five after the insert.
        if (hisList != null && hisList.size() >= 5) {
            dao.delete(hisList.get(hisList.size() - 1));
        }
        // 数据库自增长ID重置为0
        data.id = 0;
        dao.insert(data);
    }

    public static List<BrivaVexData> loadBrivaVex() {
        List<BrivaVexData> list = null;
        try {
            list = AppDatabase.getInstance().brivaVexDao().getAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
