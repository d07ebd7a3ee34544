/*
 * Serializable holder for an order number and a flag, both strings.
 */
package cn.ralledor.phone.train.ticket.bean;

import java.io.Serializable;

/**
 * 锁座
 */
public class LockseatResult implements Serializable {
    public String orderno;
    public String flag;
}
