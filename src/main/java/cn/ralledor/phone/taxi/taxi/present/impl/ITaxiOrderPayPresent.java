/*
 * Contract for the order-payment presenter: the host supplies the route and order through
 * setOrderDetail, which takes a CallCarBean rather than a TaxiCallCarBean, and then drives
 * refreshData and refreshDataView.
 */
package cn.ralledor.phone.taxi.taxi.present.impl;

import cn.ralledor.phone.taxi.bean.CallCarBean;

/**
 * 网约车订单支付的接口
 */
public interface ITaxiOrderPayPresent extends cn.ralledor.phone.taxi.present.impl.IBasePrsent{ 
	/**
	 * 指示presnet需要更新数据
	 */
	void refreshData() ;
	
	/**
	 * 指示view需要更新数据
	 */
	void refreshDataView();
	 
	/**
	 * 设置出发至到达 线路
	 * @param callCarBean
	 */
	void setOrderDetail(CallCarBean callCarBean);
	
	/**
	 * Takes the view type nested in ITaxiOrderViewPresent, not the same-named one declared just
	 * below.
	 */
	void setIView(ITaxiOrderViewPresent.IVITaxiOrderView iView); 
	public interface  IVITaxiOrderView{
		void setStauteShow(String staute);
		void setINetCarOrderEvaluatePresent(ITaxiOrderEvaluatePresent iNetCarOrderEvaluatePresent);
		void setINetCarOrderPayPresent(ITaxiOrderPayPresent iNetCarOrderPayPresent);  
		void setINetCarOrderMesPresent(ITaxiOrderMesPresent iNetCarOrderMesPresent);
	}
	
	public interface IPTaxiOrderView {
		void refreshOrderDetail();

		void showlocation();
		
		void gopay(String price,String orderno);	
	}
}
