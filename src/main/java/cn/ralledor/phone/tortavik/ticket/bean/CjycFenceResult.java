/*
 * Pairs a status string with a list of FenceMapInfo fence shapes.
 */
package cn.ralledor.phone.tortavik.ticket.bean;

import java.util.List;

public class CjycFenceResult {
    public String status;
    public List<FenceMapInfo> fences;
}
