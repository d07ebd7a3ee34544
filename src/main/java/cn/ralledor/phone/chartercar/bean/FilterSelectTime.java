/*
 * Holds startTime, endTime and timeVal strings, all set together by the constructor; the fields
 * stay public and writable.
 */
package cn.ralledor.phone.chartercar.bean;

public class FilterSelectTime {
    public String startTime;
    public String endTime;
    public String timeVal;
    public FilterSelectTime(String startTime,String endTime,String timeVal){
        this.startTime=startTime;
        this.endTime=endTime;
        this.timeVal=timeVal;
    }
}
