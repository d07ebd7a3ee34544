/*
 * Holds the detail of one scenic shuttle product, as parsed from the product-detail reply: text
 * fields about the product and scenic area, plus three nested lists of image entries, goods and
 * scenic spots. Every field is public and also has a getter and setter, and both routes reach the
 * same field. The outer class and all nested classes implement Serializable, which Java
 * serialization needs for every object in the graph. The detail therefore serializes together with
 * its nested entries, provided the list objects themselves are serializable.
 */
package cn.ralledor.phone.ztc.ticket.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 直通车景区产品详情
 */
public class ZtcScenicProductDetailBean implements Serializable {

	/**
	 * orgcode and productcode together name the product: getProductDetail takes this pair, and the
	 * order calls send it again.
	 */
	public String orgcode;
	public String productcode;
	public String productname;
	public String departname;
	public String scenicname;
	/**
	 * All fields are strings, including times and prices, so any formatting or arithmetic is left
	 * to the code that reads the bean.
	 */
	public String opentime;
	public String scenicaddress;
	public String scenicdescription;
	public String routedescription;
	public String bookings;
	public String unsubscribeinstructions;
	/**
	 * The three lists are never initialised here, so they stay null until a parser or setter
	 * assigns them; callers must check for null before iterating.
	 */
	public List<ProductimagelistBean> productimagelist;
	public List<GoodslistBean> goodslist;
	public List<ScenicspotlistBean> scenicspotlist;

	public String getOrgcode() {
		return orgcode;
	}

	public void setOrgcode(String orgcode) {
		this.orgcode = orgcode;
	}

	public String getProductcode() {
		return productcode;
	}

	public void setProductcode(String productcode) {
		this.productcode = productcode;
	}

	public String getProductname() {
		return productname;
	}

	public void setProductname(String productname) {
		this.productname = productname;
	}

	public String getDepartname() {
		return departname;
	}

	public void setDepartname(String departname) {
		this.departname = departname;
	}

	public String getScenicname() {
		return scenicname;
	}

	public void setScenicname(String scenicname) {
		this.scenicname = scenicname;
	}

	public String getOpentime() {
		return opentime;
	}

	public void setOpentime(String opentime) {
		this.opentime = opentime;
	}

	public String getScenicaddress() {
		return scenicaddress;
	}

	public void setScenicaddress(String scenicaddress) {
		this.scenicaddress = scenicaddress;
	}

	public String getScenicdescription() {
		return scenicdescription;
	}

	public void setScenicdescription(String scenicdescription) {
		this.scenicdescription = scenicdescription;
	}

	public String getRoutedescription() {
		return routedescription;
	}

	public void setRoutedescription(String routedescription) {
		this.routedescription = routedescription;
	}

	public String getBookings() {
		return bookings;
	}

	public void setBookings(String bookings) {
		this.bookings = bookings;
	}

	public String getUnsubscribeinstructions() {
		return unsubscribeinstructions;
	}

	public void setUnsubscribeinstructions(String unsubscribeinstructions) {
		this.unsubscribeinstructions = unsubscribeinstructions;
	}

	public List<ProductimagelistBean> getProductimagelist() {
		return productimagelist;
	}

	public void setProductimagelist(List<ProductimagelistBean> productimagelist) {
		this.productimagelist = productimagelist;
	}

	public List<GoodslistBean> getGoodslist() {
		return goodslist;
	}

	public void setGoodslist(List<GoodslistBean> goodslist) {
		this.goodslist = goodslist;
	}

	public List<ScenicspotlistBean> getScenicspotlist() {
		return scenicspotlist;
	}

	public void setScenicspotlist(List<ScenicspotlistBean> scenicspotlist) {
		this.scenicspotlist = scenicspotlist;
	}

	/**
	 * One product picture, holding only its image URL.
	 */
	public static class ProductimagelistBean implements Serializable {
		public String productimageurl;

		public String getProductimageurl() {
			return productimageurl;
		}

		public void setProductimageurl(String productimageurl) {
			this.productimageurl = productimageurl;
		}
	}

	/**
	 * One purchasable goods item. Its goodsname, id, lvProductId and lvGoodsId line up with the
	 * goodsname, goodsId, lvProductId and lvGoodsId parameters that queryProductSchedules takes.
	 */
	public static class GoodslistBean implements Serializable {
		public String id;
		public String goodsname;
		public String lvProductId;
		public String lvGoodsId;
		public String lvGoodsName;
		public String costdescription;
		/**
		 * minprice is a string as received, and nothing here parses or compares it.
		 */
		public String minprice;
		/**
		 * Null unless assigned; holds the entry rules for this goods item only.
		 */
		public EntrydescriptionBean entrydescription;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getGoodsname() {
			return goodsname;
		}

		public void setGoodsname(String goodsname) {
			this.goodsname = goodsname;
		}

		public String getLvProductId() {
			return lvProductId;
		}

		public void setLvProductId(String lvProductId) {
			this.lvProductId = lvProductId;
		}

		public String getLvGoodsId() {
			return lvGoodsId;
		}

		public void setLvGoodsId(String lvGoodsId) {
			this.lvGoodsId = lvGoodsId;
		}

		public String getLvGoodsName() {
			return lvGoodsName;
		}

		public void setLvGoodsName(String lvGoodsName) {
			this.lvGoodsName = lvGoodsName;
		}

		public String getCostdescription() {
			return costdescription;
		}

		public void setCostdescription(String costdescription) {
			this.costdescription = costdescription;
		}

		public String getMinprice() {
			return minprice;
		}

		public void setMinprice(String minprice) {
			this.minprice = minprice;
		}

		public EntrydescriptionBean getEntrydescription() {
			return entrydescription;
		}

		public void setEntrydescription(EntrydescriptionBean entrydescription) {
			this.entrydescription = entrydescription;
		}

		/**
		 * Entry details of one goods item, held as free text.
		 */
		public static class EntrydescriptionBean implements Serializable {
			public String time;
			public String visitAddress;
			/**
			 * The field name starts with get, so its accessor pair is getGetTicketTime and
			 * setGetTicketTime.
			 */
			public String getTicketTime;
			public String ways;
			public String effectiveDesc;

			public String getTime() {
				return time;
			}

			public void setTime(String time) {
				this.time = time;
			}

			public String getVisitAddress() {
				return visitAddress;
			}

			public void setVisitAddress(String visitAddress) {
				this.visitAddress = visitAddress;
			}

			public String getGetTicketTime() {
				return getTicketTime;
			}

			public void setGetTicketTime(String getTicketTime) {
				this.getTicketTime = getTicketTime;
			}

			public String getWays() {
				return ways;
			}

			public void setWays(String ways) {
				this.ways = ways;
			}

			public String getEffectiveDesc() {
				return effectiveDesc;
			}

			public void setEffectiveDesc(String effectiveDesc) {
				this.effectiveDesc = effectiveDesc;
			}
		}
	}

	/**
	 * One scenic spot inside the product: its name, text and picture URL.
	 */
	public static class ScenicspotlistBean implements Serializable {
		public String scenicspotname;
		public String scenicspotinfo;
		public String imageurl;

		/**
		 * Declaring the three-argument constructor removes Java's implicit no-argument one, so
		 * this empty constructor is what keeps new ScenicspotlistBean() available.
		 */
		public ScenicspotlistBean() {
		}

		/**
		 * Sets all three fields at once; any of them may be null.
		 */
		public ScenicspotlistBean(String scenicspotname, String scenicspotinfo, String imageurl) {
			this.scenicspotname = scenicspotname;
			this.scenicspotinfo = scenicspotinfo;
			this.imageurl = imageurl;
		}


		public String getScenicspotname() {
			return scenicspotname;
		}

		public void setScenicspotname(String scenicspotname) {
			this.scenicspotname = scenicspotname;
		}

		public String getScenicspotinfo() {
			return scenicspotinfo;
		}

		public void setScenicspotinfo(String scenicspotinfo) {
			this.scenicspotinfo = scenicspotinfo;
		}

		public String getImageurl() {
			return imageurl;
		}

		public void setImageurl(String imageurl) {
			this.imageurl = imageurl;
		}
	}
}
