package cn.ralledor.phone.tortavik.ticket.bean;

import java.util.List;

/**
 * Not Serializable, unlike the TortavikOperationRoute entries it holds in routelist.
 */
public class TortavikReturnRoute {
    public String buttonstart;
    public List<TortavikOperationRoute> routelist;
}
