/*
 * Gives empty bodies for five IPassenger methods plus onRefresh and onPassengerClick, so
 * subclasses such as PassengerCallback override only selectPassenger and treat its int as a row
 * index.
 */
package cn.ralledor.phone.specialline.order.server;

import cn.ralledor.phone.order.adapter.IPassenger;
import cn.ralledor.phone.specialline.order.bean.OrderInfoVO;

/**
 * 专线订单列表和乘车人列表的行操作。子类只覆盖自己关心的方法，其余的什么都不做。
 */
public abstract class PassengerActionListener implements IPassenger {

	/** 订单列表需要重新加载 */
	public void onRefresh() {
	}

	/** 点了一条订单 */
	public void onPassengerClick(OrderInfoVO info) {
	}

	@Override
	public void removePassenger(int passengerId) {
	}

	@Override
	public void editorPassenger(int passengerId) {
	}

	@Override
	public void selectPassenger(int passengerId) {
	}

	@Override
	public void selectcartype(int passengerId) {
	}

	@Override
	public void setDataFromUI() {
	}
}
