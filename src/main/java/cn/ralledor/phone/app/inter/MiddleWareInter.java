package cn.ralledor.phone.app.inter;

public interface MiddleWareInter {
}
