/*
 * Presenter for the shuttle booking screen. It reads the route, the contact and any earlier order
 * from the activity's intent, drives the ShuttleView callbacks, and holds the selected vehicle and
 * take-type indices, the passenger count and the prices. It finally returns a new order to the
 * caller. setView must run before presentCreate, and a vehicle must be selected before a take
 * type, because pricing reads both indices.
 */
package cn.ralledor.phone.coach.order.present;

import android.app.Activity;
import android.content.Intent;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.tortavik.cityusecar.bean.VehicleResponse;
import cn.ralledor.phone.coach.order.bean.CJYCOrder;
import cn.ralledor.phone.coach.order.bean.OperationRouteVO;
import cn.ralledor.phone.coach.order.view.ShuttleView;

import java.math.BigDecimal;

public class ShuttlePresent {

	private Activity context;;
	ShuttleView shuttleView;
	/**
	 * Both indices stay -1 until the view reports a selection; the pricing methods use them to
	 * index the route's vehicle list.
	 */
	int cheXingSelect = -1;
	int takeTypeSelect = -1;
	/**
	 * Vehicle and take-type indices of the order passed in, found by matching its route id; they
	 * stay 0 when there is no order or no match.
	 */
	int oldSelectChecing;
	int oldSelectTaketype;

	CJYCOrder cjycOrder;
	int passengerNum = 1;
	BigDecimal totPrice;
	/**
	 * Extra charge for the chosen take type; it is shown to the user but is not added into
	 * totPrice.
	 */
	BigDecimal extraPrice = new BigDecimal("0.00");
	BigDecimal shuttlePrice;

	OperationRouteVO operationRouteVO;

	String passengername;
	String passengerPhone;
	String shuttleName;

	public ShuttlePresent(Activity context) {
		this.context = context;
	}

	public void setView(ShuttleView shuttleView) {
		this.shuttleView = shuttleView;
	}

	/**
	 * Order matters: initView builds the tabs and selects the first vehicle and take type, the
	 * earlier order's choices are then reapplied, and the contact fields are filled last.
	 */
	public void presentCreate() {
		getIntentData();
		shuttleView.initView(operationRouteVO);
		shuttleView.setPassengerNum(passengerNum);
		if (null != cjycOrder)
			shuttleView.addSelectOld(oldSelectChecing, oldSelectTaketype, cjycOrder);
		shuttleView.setContactDefault(passengername,passengerPhone);
	}

	private void getIntentData() {
		passengername = (String) context.getIntent().getSerializableExtra("contact_name");
		passengerPhone = (String) context.getIntent().getSerializableExtra("contact_phone");
		operationRouteVO = (OperationRouteVO) context.getIntent().getSerializableExtra("operationroutevo");
		cjycOrder = (CJYCOrder) context.getIntent().getSerializableExtra("cjycorder");
		if (null != cjycOrder) {
			// The stored count comes back as a string, so "3" restores three passengers.
			passengerNum = Integer.valueOf(cjycOrder.passengernum);
			// Scans every vehicle's take-type list for the entry whose routeid equals the saved
			// one; the break leaves only the inner loop, so scanning carries on over later
			// vehicles.
			for (int i = 0; i < operationRouteVO.vehiclelist.size(); i++) {
				for (int j = 0; j < operationRouteVO.vehiclelist.get(i).scheduleflagpricelist.size(); j++) {
					if (operationRouteVO.vehiclelist.get(i).scheduleflagpricelist.get(j).routeid
							.equals(cjycOrder.operationrouteid)) {
						oldSelectChecing = i;
						oldSelectTaketype = j;
						break;
					}
				}
			}
			// A non-empty name or phone from the earlier order takes priority over the contact
			// extras.
			if (null != cjycOrder.passengername && !"".equals(cjycOrder.passengername))
				passengername = cjycOrder.passengername;
			if (null != cjycOrder.passengerphone && !"".equals(cjycOrder.passengerphone))
				passengerPhone = cjycOrder.passengerphone;
		}
	}

	public void setChexingSelect(int cheXingSelect) {
		this.cheXingSelect = cheXingSelect;
	}

	public void setTakeTypeSelect(int takeTypeSelect) {
		this.takeTypeSelect = takeTypeSelect;
		// Prices arrive as decimal strings and are parsed into BigDecimal, so the multiplication
		// in balancePrice is exact.
		shuttlePrice = new BigDecimal(
				operationRouteVO.vehiclelist.get(cheXingSelect).scheduleflagpricelist.get(takeTypeSelect).price);
		extraPrice = new BigDecimal(
				operationRouteVO.vehiclelist.get(cheXingSelect).scheduleflagpricelist.get(takeTypeSelect).addPrice);
		balancePrice();
		shuttleView.setPriceshow(shuttlePrice.toString(), totPrice.toString(), extraPrice.toString());
	}

	public void setPassengerNum(int passengerNum) {
		this.passengerNum = passengerNum;
	}

	public void setCommitMes(String passengername, String passengerPhone, String shuttleName) {
		this.passengername = passengername;
		this.passengerPhone = passengerPhone;
		this.shuttleName = shuttleName;
		returnData();
	}

	/**
	 * Type 0 removes a passenger but never goes below 1; type 1 adds one up to the selected
	 * vehicle's seatnum, so with seatnum "4" a count of 4 stays 4. Any other type leaves the count
	 * unchanged but still refreshes the prices.
	 */
	public void addOrRemovePassenger(int type) {
		if (type == 0) {
			if (passengerNum > 1)
				passengerNum--;
		} else if (type == 1
				&& passengerNum < Integer.valueOf(operationRouteVO.vehiclelist.get(cheXingSelect).seatnum)) {
			passengerNum++;
		}
		balancePrice();
		shuttleView.setPassengerNum(passengerNum);
		shuttleView.setPriceshow(shuttlePrice.toString(), totPrice.toString(), extraPrice.toString());
	}

	private void balancePrice() {
		// When the chosen take type's scheduleflag is "3", the price is per passenger (30.00 with
		// 2 passengers gives 60.00); otherwise the price is the total whatever the count.
		if ("3".equals(operationRouteVO.vehiclelist.get(cheXingSelect).scheduleflagpricelist.get(takeTypeSelect).scheduleflag)) {
			totPrice = shuttlePrice.multiply(new BigDecimal(passengerNum));
		} else {
			totPrice = shuttlePrice;
		}
	}

	/**
	 * Builds a new order from the current selections and fields, then checks name, phone and start
	 * address in that order. The first blank one shows a message and keeps the screen open;
	 * otherwise the order goes back as the "cjycorder" result with RESULT_OK and the activity
	 * finishes.
	 */
	private void returnData() {
		CJYCOrder cjycOrder = new CJYCOrder();
		VehicleResponse vehicleInfo = operationRouteVO.vehiclelist.get(cheXingSelect);
		cjycOrder.operationrouteid = operationRouteVO.vehiclelist.get(cheXingSelect).scheduleflagpricelist
				.get(takeTypeSelect).routeid;
		cjycOrder.passengername = passengername;
		cjycOrder.passengernum = String.valueOf(passengerNum);
		cjycOrder.passengerphone = passengerPhone;
		cjycOrder.startaddress = shuttleName;
		cjycOrder.totalprice = totPrice.toString();
		cjycOrder.vehicletypeid = vehicleInfo.vehicleid;
		cjycOrder.isorderpretrial = operationRouteVO.isorderpretrial;
		if ("".equals(cjycOrder.passengername.trim()) || cjycOrder.passengername == null) {
			MyApplication.showMessage("请填写姓名");
		} else if ("".equals(cjycOrder.passengerphone.trim()) || cjycOrder.passengerphone == null) {
			MyApplication.showMessage("请填写手机号");
		} else if ("".equals(cjycOrder.startaddress.trim()) || cjycOrder.passengerphone == null) {
			MyApplication.showMessage("请填写出发地点");
		} else {
			Intent intent = new Intent();
			intent.putExtra("cjycorder", cjycOrder);
			context.setResult(Activity.RESULT_OK, intent);
			context.finish();
		}
	}

}
