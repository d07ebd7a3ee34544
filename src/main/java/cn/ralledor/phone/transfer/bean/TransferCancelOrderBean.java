/*
 * Package-private holder for a cancelled transfer order. It carries the order status, refund rules
 * text, the first and second journeys, and a nested passenger type. Every field is private, and no
 * accessors or constructors are declared.
 */
package cn.ralledor.phone.transfer.bean;

class TransferCancelOrderBean {

    /**
     * firstjourney : {"suborderstatus":"退票待审核","arrivaltime":"21:10","departurestationname":"成都昭觉寺站","departurestationcode":"612501","departuredate":"2021-04-19","traffictype":"2","departuretime":"16:30","shiftno":"垫江-成都过境汽车","payamount":"113","runningtime":"04:40"}
     * orderstatus : 已取消
     * rules : <p>该次车已停售</p><p>自费退票（乘车当天）：
     * 距开车时间＞1小时，退票收取票面价× 10% 退票手续费
     * 距开车时间≤1小时，退票收取票面价× 20% 退票手续费</p>
     * secondjourney : {"suborderstatus":"退票待审核","arrivaltime":"05:15","departurestationname":"北京北站","departurestationcode":"010101","departuredate":"2021-04-21","traffictype":"3","departuretime":"03:14","shiftno":"2063","payamount":"0","runningtime":"02:01"}
     */

    private String orderstatus;
    /**
     * Per the sample above, this holds HTML paragraph markup, not plain text.
     */
    private String rules;
    private JourneyDTO firstjourney;
    private JourneyDTO secondjourney;

    /**
     * One leg of the cancelled order. Every field is a string, including the pay amount and the
     * running time, which is in hh:mm form.
     */
    public static class JourneyDTO {
        /**
         * suborderstatus : 退票待审核
         * arrivaltime : 21:10
         * departurestationname : 成都昭觉寺站
         * departurestationcode : 612501
         * departuredate : 2021-04-19
         * traffictype : 2
         * departuretime : 16:30
         * shiftno : 垫江-成都过境汽车
         * payamount : 113
         * runningtime : 04:40
         */

        private String suborderstatus;
        private String arrivaltime;
        private String departurestationname;
        private String departurestationcode;
        private String departuredate;
        private String traffictype;
        private String departuretime;
        private String shiftno;
        private String payamount;
        private String runningtime;
    }

    /**
     * Per its sample, one passenger's name, ticket-type label and seat info, where the seat info
     * may be empty.
     */
    public static class PassengerInfo {

        /**
         * tickettype : 成人票
         * seatinfo :
         */

        private String name;
        private String tickettype;
        private String seatinfo;
    }
}
