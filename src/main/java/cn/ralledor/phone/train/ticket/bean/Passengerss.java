/*
 * Holds a public list of Passenger objects in a field named Passenger.
 */
package cn.ralledor.phone.train.ticket.bean;

import java.util.List;

public class Passengerss {
    public List<Passenger> Passenger;//乘车人列表
}
