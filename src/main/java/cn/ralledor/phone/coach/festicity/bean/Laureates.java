/*
 * One winner entry with public fields, returned in lists by LotteryService.fetchHistory.
 */
package cn.ralledor.phone.coach.festicity.bean;

import java.io.Serializable;

/**
 * 摇奖中奖名单中的一条记录
 */
public class Laureates implements Serializable {

    public String username;// 中奖用户
    public String strategyname;// 奖品名称
}
