/*
 * Holds the idnum and name strings of one ID card record.
 */
package cn.ralledor.phone.user.bean;

/**
 *  ============================================================
 *  类描述：IdCardBean
 *  ============================================================
 */
public class IdCardBean {
    public String idnum;
    public String name;
}
