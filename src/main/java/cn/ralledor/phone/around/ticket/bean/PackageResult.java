/*
 * Describes the packages offered for a goods item as a list of ListBean entries. Each entry has a
 * name, an adult price, a package flag, a display flag and its own SKU list with per-SKU adult
 * prices.
 */
package cn.ralledor.phone.around.ticket.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品的套餐
 */
public class PackageResult implements Serializable {

	public List<ListBean> list;

	public List<ListBean> getList() {
		return list;
	}

	public void setList(List<ListBean> list) {
		this.list = list;
	}

	public static class ListBean implements Serializable {
		public String packageName;
		/**
		 * Prices stay as the text received, so convert them before doing arithmetic.
		 */
		public String adultPrice;
		public String isPackage;
		public boolean isShow;
		public List<SkuListBean> skuList;

		public String getPackageName() {
			return packageName;
		}

		public void setPackageName(String packageName) {
			this.packageName = packageName;
		}

		public String getAdultPrice() {
			return adultPrice;
		}

		public void setAdultPrice(String adultPrice) {
			this.adultPrice = adultPrice;
		}

		public String getIsPackage() {
			return isPackage;
		}

		public void setIsPackage(String isPackage) {
			this.isPackage = isPackage;
		}

		/**
		 * Named isIsShow because the boolean field is itself called isShow.
		 */
		public boolean isIsShow() {
			return isShow;
		}

		public void setIsShow(boolean isShow) {
			this.isShow = isShow;
		}

		public List<SkuListBean> getSkuList() {
			return skuList;
		}

		public void setSkuList(List<SkuListBean> skuList) {
			this.skuList = skuList;
		}

		/**
		 * Holds only an adult price per SKU, separate from the package-level adultPrice.
		 */
		public static class SkuListBean implements Serializable {
			public String adultPrice;

			public String getAdultPrice() {
				return adultPrice;
			}

			public void setAdultPrice(String adultPrice) {
				this.adultPrice = adultPrice;
			}
		}
	}
}
