package cn.ralledor.phone.app.inter;

public abstract class IJsonResultCallback<T> {
}
