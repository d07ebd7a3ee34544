package cn.ralledor.phone.coach.order.adapter;

/**
 * 添加乘客
 *
 */
public interface AddRiderAdapter$SelectPassenger {
    /**
     * 选中乘客时
     */
    public void selectPassenger(int position);

    /**
     * 取消选择乘客时
     */
    public void removePassenger(int position);
}
