/*
 * Holds the reply of getHotGoodsList. Besides code and msg, data.hotGoodList lists the hot goods,
 * each with display fields and ids. All values, including prices, distances and ratings, are
 * strings.
 */
package cn.ralledor.phone.trip.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 门票热门商品推荐
 */
public class RecommentResult implements Serializable {

	/**
	 * code and msg sit beside data; data may be null, so check it before reading hotGoodList.
	 */
	public String code;
	public String msg;
	public DataBean data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean implements Serializable {
		public List<HotGoodListBean> hotGoodList;

		public List<HotGoodListBean> getHotGoodList() {
			return hotGoodList;
		}

		public void setHotGoodList(List<HotGoodListBean> hotGoodList) {
			this.hotGoodList = hotGoodList;
		}

		public static class HotGoodListBean implements Serializable {
			public String goodsName;
			public String imgUrl;
			public String minPrice;
			/**
			 * This id and scenicId match the two values that getTicketProductDetail sends.
			 */
			public String lvProductId;
			public String scenicId;
			/**
			 * The field name starts with two capitals, and its accessors are getALiData and
			 * setALiData.
			 */
			public String ALiData;
			public String h5ALiDetailLink;
			/**
			 * Distance is text, so it must be parsed before sorting or comparing.
			 */
			public String distance;
			public String scenicLevel;
			public String rate;
			public String scenicCity;

			public String getGoodsName() {
				return goodsName;
			}

			public void setGoodsName(String goodsName) {
				this.goodsName = goodsName;
			}

			public String getImgUrl() {
				return imgUrl;
			}

			public void setImgUrl(String imgUrl) {
				this.imgUrl = imgUrl;
			}

			public String getMinPrice() {
				return minPrice;
			}

			public void setMinPrice(String minPrice) {
				this.minPrice = minPrice;
			}

			public String getLvProductId() {
				return lvProductId;
			}

			public void setLvProductId(String lvProductId) {
				this.lvProductId = lvProductId;
			}

			public String getScenicId() {
				return scenicId;
			}

			public void setScenicId(String scenicId) {
				this.scenicId = scenicId;
			}

			public String getALiData() {
				return ALiData;
			}

			public void setALiData(String ALiData) {
				this.ALiData = ALiData;
			}

			public String getH5ALiDetailLink() {
				return h5ALiDetailLink;
			}

			public void setH5ALiDetailLink(String h5ALiDetailLink) {
				this.h5ALiDetailLink = h5ALiDetailLink;
			}

			public String getDistance() {
				return distance;
			}

			public void setDistance(String distance) {
				this.distance = distance;
			}

			public String getScenicLevel() {
				return scenicLevel;
			}

			public void setScenicLevel(String scenicLevel) {
				this.scenicLevel = scenicLevel;
			}

			public String getRate() {
				return rate;
			}

			public void setRate(String rate) {
				this.rate = rate;
			}

			public String getScenicCity() {
				return scenicCity;
			}

			public void setScenicCity(String scenicCity) {
				this.scenicCity = scenicCity;
			}
		}
	}
}
