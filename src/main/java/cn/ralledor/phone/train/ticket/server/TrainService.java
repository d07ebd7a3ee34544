package cn.ralledor.phone.train.ticket.server;

/**
 * 火车票页面在此名下调用的请求，即 TrainTicketServer 的请求。
 */
public class TrainService extends TrainTicketServer {
}
