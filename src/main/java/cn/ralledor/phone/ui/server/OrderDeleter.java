package cn.ralledor.phone.ui.server;

public class OrderDeleter {
}
