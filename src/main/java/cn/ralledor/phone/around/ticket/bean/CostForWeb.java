/*
 * Pairs one date string with one price string; the no-arg constructor leaves both null.
 */
package cn.ralledor.phone.around.ticket.bean;

/**
 * 封装到WebView中的数据
 */

public class CostForWeb {

    public String mydate;
    public String price;

    public CostForWeb() {
    }

    public CostForWeb(String mydate, String price) {
        this.mydate = mydate;
        this.price = price;
    }
}
