/*
 * Models the reply that AroundGoodsServer.getGoods parses: a status flag plus a Result that holds
 * a tip text and the goods list. Both classes are Serializable holders with public fields and
 * plain accessors.
 */
package cn.ralledor.phone.around.ticket.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 待评价的周边游商品
 */
public class AroundGoodsList implements Serializable {

	public boolean status;
	public Result result;

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	/**
	 * Serializing a Result also serializes every AroundGoods in goodsVos, so those items have to
	 * be serializable too.
	 */
	public static class Result implements Serializable {
		public String tip;
		public List<AroundGoods> goodsVos;

		public String getTip() {
			return tip;
		}

		public void setTip(String tip) {
			this.tip = tip;
		}

		public List<AroundGoods> getGoodsVos() {
			return goodsVos;
		}

		public void setGoodsVos(List<AroundGoods> goodsVos) {
			this.goodsVos = goodsVos;
		}
	}
}
