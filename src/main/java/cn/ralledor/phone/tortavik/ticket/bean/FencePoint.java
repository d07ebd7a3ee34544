/*
 * Wraps one fence coordinate, kept as plain text rather than parsed numbers.
 */
package cn.ralledor.phone.tortavik.ticket.bean;

import java.io.Serializable;

public class FencePoint implements Serializable {
    public String coordinate;
}
