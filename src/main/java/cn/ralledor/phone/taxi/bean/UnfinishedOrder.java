/*
 * Carries a count of unfinished ride-hailing orders, exposed through a single getter.
 */
package cn.ralledor.phone.taxi.bean;

/**
 * 未完成的网约车订单数
 */
public class UnfinishedOrder {
    private int hasUnfinshedOrder;

    public int getHasUnfinshedOrder() {
        return hasUnfinshedOrder;
    }
}
