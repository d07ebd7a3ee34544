/*
 * Holds an order's details as one flat set of public String fields covering vehicle, driver, route
 * endpoints, payment, pricing and comment status.
 */
package cn.ralledor.phone.taxi.tortavik.bean;

public class OrderDetail {
    /**
     * Counts and scores such as driverordercount and passengernum are Strings too, so any
     * arithmetic needs parsing first.
     */
    public String vehiclecolor,drivernum,ordertype,bubbletxt,text,obviousshow,vehiclebrandname, destination,drivername,driverphone,drivericon,terminal,startcode,reachcode,    origin, status,statusname,paystatus,paystatusname,orgname,totalprice,refundprice,scheduleflagdescription,   driverordercount,passengernum,driverscore,isduty,innerorderno,departtimestr,startname,startaddress,reachname
                        ,reachaddress,vehicleno,trackid,orderno,scheduleflag,commentstatus,businessname,businesscode,userpay,secondtext;
}
