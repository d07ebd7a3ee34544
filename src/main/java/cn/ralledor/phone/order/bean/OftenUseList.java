/*
 * Wraps a list of saved passengers and filters it by a document-type string, returning either the
 * matching passengers themselves or a CoachPassenger built from each match. Both filters iterate
 * pis directly, so it must be set first, and both match with supportCardTypes.contains, a
 * substring test.
 */
package cn.ralledor.phone.order.bean;

import java.util.ArrayList;

/**
 * 常用乘客列表，可按证件类型过滤
 */
public class OftenUseList {
    public ArrayList<OftenUse> pis;

    public ArrayList<OftenUse> getPis() {
        return pis;
    }

    /**
     * Adults get ticketType normalized by getTicketTypeNormal and may show the add-child option:
     * pageFrom 3 with ticketType "5" gives "5" and the option on, while pageFrom 2 turns it off.
     */
    public ArrayList<CoachPassenger> getSupportCoachPassengers(String supportCardTypes, int pageFrom, String ticketType) {
        ArrayList<CoachPassenger> coachPassengers = new ArrayList<CoachPassenger>();
        for (OftenUse i : pis) {
            if (supportCardTypes != null && supportCardTypes.contains(i.getCardtype())) {
                CoachPassenger cp = new CoachPassenger(i);
                if (cp.isAdult()) {
                    cp.tickettype = OftenUse.getTicketTypeNormal(ticketType);
                }
                //仅来源为1或3时成人显示添加携童
                if (cp.isAdult() && (pageFrom == 1 || pageFrom == 3)) {
                    cp.vdisplayaddchild = true;
                } else {
                    cp.vdisplayaddchild = false;
                }
                coachPassengers.add(cp);
            }
        }
        return coachPassengers;
    }

    public ArrayList<OftenUse> getSupportOftenUses(String supportCardTypes) {
        ArrayList<OftenUse> oftenUses = new ArrayList<OftenUse>();
        for (OftenUse i : pis) {
            if (supportCardTypes != null && supportCardTypes.contains(i.getCardtype())) {
                oftenUses.add(i);
            }
        }
        return oftenUses;
    }

    public void setPis(ArrayList<OftenUse> pis) {
        this.pis = pis;
    }
}
