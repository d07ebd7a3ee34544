/*
 * Serializable passenger record with five public string fields, set together by its one
 * constructor.
 */
package cn.ralledor.phone.train.ticket.bean;

import java.io.Serializable;

/**
 * 乘车人
 */
public class Passenger implements Serializable {
    public String passengerdoctype = "1";//证件类型 1：身份证,2:学生证，3：军人证
    public String passengertype;//乘车人旅客类型	1、成人  2、儿童
    public String name;//乘车人姓名
    public String idnum;//乘客身份证
    public String passengerexist;//是否常用乘车人:1，是；0，否

    /**
     * The only constructor assigns every field, so the "1" default on passengerdoctype is always
     * replaced by the argument, even a null one.
     */
    public Passenger(String passengerdoctype, String passengertype, String name, String idnum, String passengerexist) {
        this.passengerdoctype = passengerdoctype;
        this.passengertype = passengertype;
        this.name = name;
        this.idnum = idnum;
        this.passengerexist = passengerexist;
    }
}
