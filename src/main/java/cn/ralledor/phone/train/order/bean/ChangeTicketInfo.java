package cn.ralledor.phone.train.order.bean;

/**
 * One candidate train offered for a ticket change; price, times and duration are all kept as text.
 */
public class ChangeTicketInfo {

    /**
     * ticketid : 69940C846F4206534DD8D56B370B04C5
     * trainno : 5l0000G35125
     * seatCode : 1
     * seatclassname : 硬座
     * ticketprice : 38.0
     * deptime : 2017-11-12 00:00:00
     * depdate : 2017-09-29
     * arrtime : 2017-11-12 00:00:00
     * timecost : 3.0
     */


    public String ticketid; //车次的id
    public String trainno;//车次
    public String seatCode;//席位code
    public String seatclassname;//席位
    public String ticketprice;//票价
    public String deptime;//发车时间
    public String depdate;//发车日期
    public String arrtime;
    public String timecost;//预计用时 改签的时候在改签列表需要
}
