/*
 * Holds the parsed ticket-detail response of one scenic spot. data wraps four parts: the spot's
 * info, its image list, its tickets grouped by type, and the share data. Every level is a plain
 * holder with public fields and matching accessors, so code can fill or read it either way. Each
 * nested type implements Serializable, so the whole tree can go through Java serialization.
 * Nothing here checks or converts values: prices, flags and coordinates stay strings until a
 * caller parses them.
 */
package cn.ralledor.phone.trip.bean;

import cn.ralledor.phone.coach.festicity.bean.ShareBean;
import java.io.Serializable;
import java.util.List;

/**
 * 景区门票详情
 */
public class TripDetailResult implements Serializable {

	/**
	 * Null until set, because nothing here fills a default, so readers check it before going
	 * deeper.
	 */
	public DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	/**
	 * Top-level payload whose four parts are independent. Any of them may be null, and the lists
	 * may also be empty.
	 */
	public static class DataBean implements Serializable {
		public ScenicInfoBean scenicInfo;
		public List<String> imageList;
		/**
		 * One entry per ticket type, each grouping its tickets under ticketTypeName.
		 */
		public List<TicketMapListBean> ticketMapList;
		/**
		 * Java serialization of a DataBean also writes this ShareBean, so that value must be
		 * serializable as well, like the nested beans here.
		 */
		public ShareBean sharebean;

		public ScenicInfoBean getScenicInfo() {
			return scenicInfo;
		}

		public void setScenicInfo(ScenicInfoBean scenicInfo) {
			this.scenicInfo = scenicInfo;
		}

		public List<String> getImageList() {
			return imageList;
		}

		public void setImageList(List<String> imageList) {
			this.imageList = imageList;
		}

		public List<TicketMapListBean> getTicketMapList() {
			return ticketMapList;
		}

		public void setTicketMapList(List<TicketMapListBean> ticketMapList) {
			this.ticketMapList = ticketMapList;
		}

		public ShareBean getSharebean() {
			return sharebean;
		}

		public void setSharebean(ShareBean sharebean) {
			this.sharebean = sharebean;
		}

		/**
		 * Describes the spot itself. lvProductId is named like the first parameter of
		 * TripServer.queryTicketDetail.
		 */
		public static class ScenicInfoBean implements Serializable {
			public String goodsId;
			public String lvProductId;
			public String goodsName;
			public String scenicDetailAddress;
			public String imageDataSource;
			public String scenicNotice;
			public String scenicLevel;
			public String scenicIntroduce;
			public String distCity;
			/**
			 * Longitude and latitude are kept as text, so a caller must parse them before any
			 * numeric use.
			 */
			public String baiduLongitude;
			public String baiduLatitude;

			public String getGoodsId() {
				return goodsId;
			}

			public void setGoodsId(String goodsId) {
				this.goodsId = goodsId;
			}

			public String getLvProductId() {
				return lvProductId;
			}

			public void setLvProductId(String lvProductId) {
				this.lvProductId = lvProductId;
			}

			public String getGoodsName() {
				return goodsName;
			}

			public void setGoodsName(String goodsName) {
				this.goodsName = goodsName;
			}

			public String getScenicDetailAddress() {
				return scenicDetailAddress;
			}

			public void setScenicDetailAddress(String scenicDetailAddress) {
				this.scenicDetailAddress = scenicDetailAddress;
			}

			public String getImageDataSource() {
				return imageDataSource;
			}

			public void setImageDataSource(String imageDataSource) {
				this.imageDataSource = imageDataSource;
			}

			public String getScenicNotice() {
				return scenicNotice;
			}

			public void setScenicNotice(String scenicNotice) {
				this.scenicNotice = scenicNotice;
			}

			public String getScenicLevel() {
				return scenicLevel;
			}

			public void setScenicLevel(String scenicLevel) {
				this.scenicLevel = scenicLevel;
			}

			public String getScenicIntroduce() {
				return scenicIntroduce;
			}

			public void setScenicIntroduce(String scenicIntroduce) {
				this.scenicIntroduce = scenicIntroduce;
			}

			public String getDistCity() {
				return distCity;
			}

			public void setDistCity(String distCity) {
				this.distCity = distCity;
			}

			public String getBaiduLongitude() {
				return baiduLongitude;
			}

			public void setBaiduLongitude(String baiduLongitude) {
				this.baiduLongitude = baiduLongitude;
			}

			public String getBaiduLatitude() {
				return baiduLatitude;
			}

			public void setBaiduLatitude(String baiduLatitude) {
				this.baiduLatitude = baiduLatitude;
			}
		}

		/** 一类门票 */
		public static class TicketMapListBean implements Serializable {
			public String ticketTypeName;
			public List<TicketListBean> ticketList;

			public String getTicketTypeName() {
				return ticketTypeName;
			}

			public void setTicketTypeName(String ticketTypeName) {
				this.ticketTypeName = ticketTypeName;
			}

			public List<TicketListBean> getTicketList() {
				return ticketList;
			}

			public void setTicketList(List<TicketListBean> ticketList) {
				this.ticketList = ticketList;
			}

			/**
			 * A single bookable ticket. lvGoodsId, msFlag and ticketType are named like the
			 * parameters TripServer.queryTicketDetail takes alongside lvProductId.
			 */
			public static class TicketListBean implements Serializable {
				public String lvGoodsId;
				public String lvGoodsName;
				public String bookTime;
				public String msFlag;
				/**
				 * Kept as a string like every price here, so convert it before comparing or
				 * summing. As strings, "9" sorts after "10".
				 */
				public String minPrice;
				public String isCredentials;
				public String isEmail;
				public String bookTicketNotice;
				public String ticketType;
				/**
				 * The only numeric field in the tree. As a primitive long it reads 0 when never
				 * set, not null.
				 */
				public long countDownTime;
				public String state;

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

				public String getBookTime() {
					return bookTime;
				}

				public void setBookTime(String bookTime) {
					this.bookTime = bookTime;
				}

				public String getMsFlag() {
					return msFlag;
				}

				public void setMsFlag(String msFlag) {
					this.msFlag = msFlag;
				}

				public String getMinPrice() {
					return minPrice;
				}

				public void setMinPrice(String minPrice) {
					this.minPrice = minPrice;
				}

				public String getIsCredentials() {
					return isCredentials;
				}

				public void setIsCredentials(String isCredentials) {
					this.isCredentials = isCredentials;
				}

				public String getIsEmail() {
					return isEmail;
				}

				public void setIsEmail(String isEmail) {
					this.isEmail = isEmail;
				}

				public String getBookTicketNotice() {
					return bookTicketNotice;
				}

				public void setBookTicketNotice(String bookTicketNotice) {
					this.bookTicketNotice = bookTicketNotice;
				}

				public String getTicketType() {
					return ticketType;
				}

				public void setTicketType(String ticketType) {
					this.ticketType = ticketType;
				}

				public long getCountDownTime() {
					return countDownTime;
				}

				public void setCountDownTime(long countDownTime) {
					this.countDownTime = countDownTime;
				}

				public String getState() {
					return state;
				}

				public void setState(String state) {
					this.state = state;
				}
			}
		}
	}
}
