package cn.ralledor.phone.app.inter;

/**
 * 城市列表的“历史城市”格子由页面填充，见 {@link CityViewInterface}。
 */
public interface MiddleWareInter extends CityViewInterface {
}
