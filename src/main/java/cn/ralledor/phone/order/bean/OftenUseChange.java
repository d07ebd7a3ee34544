/*
 * Wraps the passenger list that a query returns. getOftenUses hands back the pis reference itself,
 * which is null if the field was never set.
 */
package cn.ralledor.phone.order.bean;

import java.util.ArrayList;

/**
 * 常用乘客查询结果，列表字段与 OftenUseList 相同（pis）。
 */
public class OftenUseChange {

    public ArrayList<OftenUse> pis;

    public ArrayList<OftenUse> getOftenUses() {
        return pis;
    }
}
