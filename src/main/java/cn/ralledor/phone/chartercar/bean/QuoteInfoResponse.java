/*
 * Holds one quote as public strings; it serves as CharterOrderDetail.chosenquote and as each entry
 * of allquotelist. totalprice and starlevel are Strings too.
 */
package cn.ralledor.phone.chartercar.bean;

public class QuoteInfoResponse {
    public String checked;
    public String costexplain;
    public String createtime;
    public String dispatchtime;
    public String intro;
    public String orderno;
    public String orgaddress;
    public String orgcode;
    public String orgname;
    public String penalsum;
    public String penalsumexplain;
    public String quoteid;
    public String starlevel;
    public String totalprice;
    public String updatetime;
    public String usercode;
    public String username;

    public String servicephone;
    /**
     * A single QuoteInfoVehicleResponse whose maps hold the vehicle details.
     */
    public QuoteInfoVehicleResponse quoteinfodetaillist;

}
