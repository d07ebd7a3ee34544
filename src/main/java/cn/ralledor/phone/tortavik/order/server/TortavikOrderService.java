package cn.ralledor.phone.tortavik.order.server;

/**
 * The city-car order requests under the name the usecar screens use; see
 * {@link TortaVikOrderServer}.
 */
public class TortavikOrderService extends TortaVikOrderServer {
}
