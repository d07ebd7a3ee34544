package cn.ralledor.phone.app.net;

public class NovaResponseInfo {
}
