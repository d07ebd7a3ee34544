/*
 * Keeps up to five recent line searches per category in the local database, scoped by a type code
 * derived from the int type. saveLine serialises a start and end station to JSON, records both
 * show names as the bus line and passes the record to save. save removes any row for the same
 * line, trims one row when five or more remain, and inserts. Database errors are printed and
 * swallowed, and getRecent then yields null.
 */
package app.line.history;

import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.specialline.ticket.bean.QueryAllSiteListBean;
import cn.ralledor.phone.specialline.ticket.bean.SpeciallineHistoryData;

import com.dorraro.AppDatabase;

import java.util.List;

import app.db.SearchLineDao;

public class SpeciallineHistoryCache {

  private String typeCode;
  private int type;
  public SpeciallineHistoryCache(int type) {
    this.type = type;
    typeCode = typeCodeOf(this.type);
    if (StringUtils.isEmpty(typeCode)) typeCode = "zx";
  }

  public void clear() {
    try {
      AppDatabase.getInstance().searchLineDao().deleteByTypeCode(typeCode);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public List<SpeciallineHistoryData> getRecent() {
    List<SpeciallineHistoryData> result = null;
    try {
      result = AppDatabase.getInstance().searchLineDao().getByTypeCodeWithLimit(5, typeCode);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  public void save(SpeciallineHistoryData data) {
    if (data == null) return;
    try {
      SearchLineDao dao = AppDatabase.getInstance().searchLineDao();
      // Deduplicates by bus line within this category, so repeating a search replaces its row
      // instead of adding a second copy.
      dao.deleteByTypeAndLine(data.getBusLine(), typeCode);
      List<SpeciallineHistoryData> all = dao.getByTypeCode(typeCode);
      if (all != null && all.size() >= 5) {
        SpeciallineHistoryData lastOne = all.get(all.size() - 1);
        dao.delete(lastOne); // Remove the last one
      }
      data.insertId = 0;
      dao.insert(data);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void saveLine(QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean startStation, QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean endStation) {
    if (startStation == null) return;
    if (endStation == null) return;
    try {
      SpeciallineHistoryData data = new SpeciallineHistoryData();
      // The type code is set here rather than in save, so records passed directly to save keep
      // whatever code they already carry.
      data.setTypeCode(typeCode);
      data.setCityMessage(JsonUtils.toJson(startStation));
      data.setStationMessage(JsonUtils.toJson(endStation));
      data.setBusLine(startStation.getShowname(), endStation.getShowname());
      save(data);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static String typeCodeOf(int type) {
    // Returns an empty string for any unlisted type, which both history cache constructors replace
    // with "zx".
    switch (type) {
      case 1:
        return "bmbs";
      case 2:
        return "jcbs";
      case 3:
        return "xybs";
      default:
        return "";
    }
  }

}
