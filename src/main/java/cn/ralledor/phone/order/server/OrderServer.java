package cn.ralledor.phone.order.server;

public class OrderServer {
}
