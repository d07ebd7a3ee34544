package cn.ralledor.phone.app.callback;

public class SimpleCallback {
}
