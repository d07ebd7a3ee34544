package cn.ralledor.phone.app.inter;

public abstract class StandardPesponseActionListener<T> extends cn.ralledor.phone.app.net.ResultHandler<T> {
}
