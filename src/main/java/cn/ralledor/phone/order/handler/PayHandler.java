package cn.ralledor.phone.order.handler;

public class PayHandler {
}
