package cn.ralledor.phone.server;

/**
 * 汽车票出发地和目的地互换（CityServer.queryExchange）。
 */
public class CoachExchangeServer extends CityServer {
}
