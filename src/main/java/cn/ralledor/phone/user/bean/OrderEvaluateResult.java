/*
 * Response holding two OrderInfo lists, one for orders waiting for evaluation and one for orders
 * already evaluated, each with its own count, plus message and success strings. The counts are
 * stored on their own and this class never derives them from the list sizes, so the two can
 * differ.
 */
package cn.ralledor.phone.user.bean;

import java.util.List;

/**
 * 说明：获取待评价和已评价订单的接口返回结果
 */

public class OrderEvaluateResult {

    private String message;
    private String success;

    private List<OrderInfo> tocomentorders;
    public List<OrderInfo> hascomentorders;
    public int tocomentorderscount;
    public int hascomentordersnumcount;

    public List<OrderInfo> getHascomentorders() {
        return hascomentorders;
    }

    /**
     * Returns the stored count, not hascomentorders.size().
     */
    public int getHascomentordersnumcount() {
        return hascomentordersnumcount;
    }

    public String getMessage() {
        return message;
    }

    public String getSuccess() {
        return success;
    }

    public List<OrderInfo> getTocomentorders() {
        return tocomentorders;
    }

    public int getTocomentorderscount() {
        return tocomentorderscount;
    }

    public void setHascomentorders(List<OrderInfo> hascomentorders) {
        this.hascomentorders = hascomentorders;
    }

    public void setHascomentordersnumcount(int hascomentordersnumcount) {
        this.hascomentordersnumcount = hascomentordersnumcount;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public void setTocomentorders(List<OrderInfo> tocomentorders) {
        this.tocomentorders = tocomentorders;
    }

    public void setTocomentorderscount(int tocomentorderscount) {
        this.tocomentorderscount = tocomentorderscount;
    }

}
