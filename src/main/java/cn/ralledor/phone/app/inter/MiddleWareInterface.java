package cn.ralledor.phone.app.inter;

/**
 * 城市列表的“历史城市”格子由页面填充，见 {@link CityViewInterface}。
 * A page implementing this name can be handed to adapters that take any of the three names.
 */
public interface MiddleWareInterface extends MiddleWareInter {
}
