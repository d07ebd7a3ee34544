package cn.ralledor.phone.order.adapter;

public class OrderlistAdapter {
}
