/*
 * Deletes saved departure-history rows whose showname matches the given name, so that the same
 * departure can then be written as the newest entry.
 */
package cn.ralledor.phone.specialline.ticket.util;

import cn.ralledor.phone.app.db.DbDao;
import cn.ralledor.phone.specialline.ticket.bean.QueryAllSiteListBean;

/**
 * 专线首页的出发地历史（DeparturesListBean 表，首页写入）。
 */
public class SpecialLineHistory {

	/**
	 * 一个出发地（显示名）再次选中前调用：删除已保存的同名出发地，随后写入的记录成为最新一条。
	 */
	public static void saveHistory(String showname) {
		// A null name returns before any DAO is opened.
		if (showname == null) {
			return;
		}
		DbDao<QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean> dao =
				new DbDao<QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean>(
						QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean.class);
		// Every matching row is deleted, so duplicates collapse; two rows with the same name are
		// both removed.
		for (QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean depart
				: dao.query(false, "showname = ?", new String[]{showname}, null, null, null)) {
			dao.delete(depart);
		}
		// The DAO is closed only after all the deletes are done.
		dao.close();
	}
}
