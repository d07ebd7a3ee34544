package cn.ralledor.phone.coach.ticket.service;

import cn.ralledor.phone.coach.ticket.server.TicketServer;

/**
 * 首页汽车票查询使用的班次查询，请求同 {@link TicketServer}。
 */
public class TicketService extends TicketServer {
}
