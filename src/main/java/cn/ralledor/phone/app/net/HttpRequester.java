package cn.ralledor.phone.app.net;

public class HttpRequester extends cn.ralledor.phone.app.net.NetRequestManager {
}
