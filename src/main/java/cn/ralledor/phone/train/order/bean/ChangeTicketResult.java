/*
 * Holds the ticket ids and order number returned after a ticket change.
 */
package cn.ralledor.phone.train.order.bean;

public class ChangeTicketResult {
    public String ticketid;//新车次id
    public String oldticketid;//老车次id
    public String orderno;//改签单号
}
