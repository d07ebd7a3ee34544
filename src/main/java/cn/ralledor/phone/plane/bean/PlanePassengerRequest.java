/*
 * Plain request holder for one passenger's name, card number and type, kind, id, country type and
 * phone fields, built either empty or all at once.
 */
package cn.ralledor.phone.plane.bean;

public class PlanePassengerRequest {

    //旅客姓名
    public String name;
    //证件号码
    public String idcard;
    //证件类型
    public String idtype;
    public String type;
    public String id;
    public String countrytype;
    public String phone;
    public String phonecode;

    /**
     * Arguments come in a different order from the field declarations (id, name, idtype, type,
     * idcard, and so on), so match callers carefully.
     */
    public PlanePassengerRequest(String id,String name,String idtype,String type,String idcard,String countrytype,String phone,String phonecode){
        this.id=id;
        this.name=name;
        this.idtype=idtype;
        this.type=type;
        this.idcard=idcard;
        this.countrytype=countrytype;
        this.phone=phone;
        this.phonecode=phonecode;
    }
    public PlanePassengerRequest() {
    }
}
