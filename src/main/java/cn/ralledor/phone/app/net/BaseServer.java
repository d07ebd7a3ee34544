package cn.ralledor.phone.app.net;

public class BaseServer extends cn.ralledor.phone.app.net.NetRequestManager {
}
