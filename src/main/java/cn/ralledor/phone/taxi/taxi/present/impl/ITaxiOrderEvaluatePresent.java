/*
 * Contract between an order-rating view and its presenter: the host attaches the view through
 * setIView and supplies the order through setOrderDetail, then getCommentInfo and commentDriver do
 * the work and report back through IVTaxiOrderEvaluate.
 */
package cn.ralledor.phone.taxi.taxi.present.impl;

import cn.ralledor.phone.taxi.bean.CommentInfo;
import cn.ralledor.phone.taxi.taxi.bean.TaxiCallCarBean;

/**
 * 拼车发车后评价部分接口
 *
 */
public interface ITaxiOrderEvaluatePresent extends cn.ralledor.phone.taxi.present.impl.IBasePrsent {
	/**
	 * 指示presnet需要更新数据
	 */
	void getCommentInfo() ;
	/**
	 * 提交评价
	 */
	void commentDriver(String useraction, String comment,String commentObj) ;
	/**
	 * 设置订单详情以获取数据
	 * @param orderDetail
	 */
	void setOrderDetail(TaxiCallCarBean orderDetail);
	
	void setIView(IVTaxiOrderEvaluate iView);
	
	public interface  IVTaxiOrderEvaluate { 
		void setViewEvaluaetFinish();//设置评价的显示
		void setCommentInfo(CommentInfo commentInfo);
	}

	
	public interface IPTaxiOrderEvaluate {
		void refreshDetail();
	}
}
