/*
 * Contract between an order-message view and its presenter: the host gives the view to setIView
 * and the order to setOrderDetail, after which refresh, driver contact, service contact and
 * cancellation calls push results back through IVTaxiOrderMes. Cancellation is split, with
 * cancelOrderPrepare run before cancelorder, and the outcome reaches the view as showCanceledView
 * or showCancelFailedDialog.
 */
package cn.ralledor.phone.taxi.taxi.present.impl;

import cn.ralledor.phone.taxi.bean.ActualPay;
import cn.ralledor.phone.taxi.present.impl.ISafeCenterPresent;
import cn.ralledor.phone.taxi.taxi.bean.TaxiCallCarBean;

/**
 * 网约车订单详情的中间接口
 */
public interface ITaxiOrderMesPresent extends IBasePrsent{ 
	
	/**
	 * 指示prsent需要刷新信息
	 */
	public void refreshOrderDetail(); //刷新订单

	/**
	 * 联系司机电话
	 */
	public void contactdriver();

	/**
	 * 订单取消
	 */
	public void cancelorder();

	void contactService();//联系客服
	
	void setOrderDetail(TaxiCallCarBean orderDetail);

	/**
	 * 取消订单之前查询取消规则
	 */
	void cancelOrderPrepare() ;
	
	/**
	 * 列表页展示取消规则 默认为不能取消规则以防无法获取规则信息
	 */
	void showCancelRule();
	
	void setIView(IVTaxiOrderMes iView); 
	
	public interface  IVTaxiOrderMes{ 
		void setDetailData(TaxiCallCarBean.Orderinfo detailData); //发送订单信息
		void setDriverMes(ActualPay driverMes); //发送司机信息主要使用到司机的司机电话
		void showCanceledView(); //展示已经取消订单的界面,一旦出现取消订单成功即结束
		void showCancelFailedDialog(String message);//显示取消失败
		void setCancelinfoText(String showRule);
		void setSafeCenterDialogPresent(ISafeCenterPresent safePrensent);
	}

	
	public interface IPTaxiOrderMes {
		void location();

		void refreshOrderDetail();
	}
}
