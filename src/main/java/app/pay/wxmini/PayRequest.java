/*
 * Plain carrier of a payment route code and its JSON payload text; the route defaults to "01".
 */
package app.pay.wxmini;

public class PayRequest {
    public String type = "01";
    public String payload;
}
