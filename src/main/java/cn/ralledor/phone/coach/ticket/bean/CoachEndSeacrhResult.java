/*
 * Response wrapper pairing a code string with the list of CoachEnd arrival places.
 */
package cn.ralledor.phone.coach.ticket.bean;

import java.util.List;

public class CoachEndSeacrhResult {
    public String code;
    public List<CoachEnd> data;
}
