/*
 * Response holder: a station list plus count and code, both kept as strings.
 */
package cn.ralledor.phone.coach.ticket.bean;

import java.util.List;

/**
 * 返回的数据
 */
public class StationMessageResult {
    public List<StationMessage> data;
    public String count;
    public String code;
}
