package cn.ralledor.phone.app.server;

public class ParamServer extends cn.ralledor.phone.app.net.NetRequestManager {
}
