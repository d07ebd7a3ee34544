/*
 * Holds saved passengers split into separate adult and child PlanePassenger lists.
 */
package cn.ralledor.phone.plane.bean;

import java.util.List;

/**
 * 机票订单中常用联系人信息
 */
public class OrderPassengerRespond {

    public List<PlanePassenger> adultpassengers;//成人乘机人
    public List<PlanePassenger> childpassengers;//儿童乘机人
}
