/*
 * Holds the filter and sort options for ticket search as a tree. Each DataBean has a type, groups
 * of filters and sort options. Each FilterBean group lists FiltersBean choices with a name and a
 * value. The select flags start false on a new instance and can be changed through setters, so the
 * same objects can carry the user's choices.
 */
package cn.ralledor.phone.trip.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 门票搜索的筛选和排序条件
 */
public class MpSearchFilterResult implements Serializable {

	public List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public static class DataBean implements Serializable {
		public String type;
		public List<FilterBean> filter;
		/**
		 * Sort choices sit beside the filter groups, not inside them.
		 */
		public List<OrderbyBean> orderby;

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public List<FilterBean> getFilter() {
			return filter;
		}

		public void setFilter(List<FilterBean> filter) {
			this.filter = filter;
		}

		public List<OrderbyBean> getOrderby() {
			return orderby;
		}

		public void setOrderby(List<OrderbyBean> orderby) {
			this.orderby = orderby;
		}

		public static class FilterBean implements Serializable {
			public String type;
			public String name;
			/**
			 * These are the choices within one group, each with a name and a value.
			 */
			public List<FiltersBean> filters;

			public String getType() {
				return type;
			}

			public void setType(String type) {
				this.type = type;
			}

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}

			public List<FiltersBean> getFilters() {
				return filters;
			}

			public void setFilters(List<FiltersBean> filters) {
				this.filters = filters;
			}

			public static class FiltersBean implements Serializable {
				public String name;
				public String value;
				/**
				 * This starts false; nothing here limits how many choices in a group can be true
				 * at once.
				 */
				public boolean select;

				public String getName() {
					return name;
				}

				public void setName(String name) {
					this.name = name;
				}

				public String getValue() {
					return value;
				}

				public void setValue(String value) {
					this.value = value;
				}

				public boolean isSelect() {
					return select;
				}

				public void setSelect(boolean select) {
					this.select = select;
				}
			}
		}

		public static class OrderbyBean implements Serializable {
			public String name;
			public String value;
			/**
			 * An extra name is kept alongside value; OrderbyBean has it but FiltersBean does not.
			 */
			public String fieldname;
			/**
			 * This flag is independent per option; clearing the other options is left to callers.
			 */
			public boolean select;

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}

			public String getValue() {
				return value;
			}

			public void setValue(String value) {
				this.value = value;
			}

			public String getFieldname() {
				return fieldname;
			}

			public void setFieldname(String fieldname) {
				this.fieldname = fieldname;
			}

			public boolean isSelect() {
				return select;
			}

			public void setSelect(boolean select) {
				this.select = select;
			}
		}
	}
}
