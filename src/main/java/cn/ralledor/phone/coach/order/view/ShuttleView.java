/*
 * Contract a shuttle-booking screen implements, so other code can push route setup, passenger
 * count, default contact, a chosen earlier order and price text into it.
 */
package cn.ralledor.phone.coach.order.view;

import cn.ralledor.phone.coach.order.bean.CJYCOrder;
import cn.ralledor.phone.coach.order.bean.OperationRouteVO;

/**
 * 接送机界面
 */
public interface ShuttleView {

    void initView(OperationRouteVO operationRouteVO);

    void setPassengerNum(int num);

    void setContactDefault(String contactName,String contactPhone);

    void addSelectOld(int num, int position, CJYCOrder cjycOrder);

    void setPriceshow(String tickettips, String fullPrice, String rushPrice);
}
