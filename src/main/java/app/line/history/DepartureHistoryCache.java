/*
 * Keeps a short history of departure stations in the local database, one list per category. The
 * constructor derives a type code from the int type, and every read, save and clear is scoped to
 * that code. Database errors are printed and swallowed.
 */
package app.line.history;

import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.specialline.ticket.bean.QueryAllSiteListBean;

import com.dorraro.AppDatabase;

import java.util.List;

import app.db.StationDepartDao;

/**
 * 历史查询班次站点
 */
public class DepartureHistoryCache {

  private String typeCode;
  private int type;
  public DepartureHistoryCache(int type) {
    this.type = type;
    // Types other than 1, 2 and 3 map to an empty code, so they all share the "zx" category.
    typeCode = SpeciallineHistoryCache.typeCodeOf(this.type);
    if (StringUtils.isEmpty(typeCode)) typeCode = "zx";
  }

  public void clear() {
    try {
      AppDatabase.getInstance().stationDepartDao().deleteByTypeCode(typeCode);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public List<QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean> getRecent() {
    List<QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean> result = null;
    try {
      result = AppDatabase.getInstance().stationDepartDao().getByTypeCodeWithLimit(5, typeCode);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  public void save(QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean data) {
    if (data == null) return;
    try {
      StationDepartDao dao = AppDatabase.getInstance().stationDepartDao();
      dao.deleteByShowNameAndTypeCode(data.getShowname(), typeCode);
      List<QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean> all = dao.getByTypeCode(typeCode);
      // Example: with five stored rows and a new name, the last row in the DAO's order is deleted,
      // and the insert brings the count back to five. If the name was already stored, its deletion
      // leaves four rows and nothing else is trimmed.
      if (all != null && all.size() >= 5) {
        QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean lastOne = all.get(all.size() - 1);
        dao.delete(lastOne); // Remove the last one
      }
      // The row is stamped with this instance's code so that getRecent and clear find it.
      data.setTypeCode(typeCode);
      data.insertId = 0;
      dao.insert(data);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
