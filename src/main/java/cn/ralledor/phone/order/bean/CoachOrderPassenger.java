/*
 * Converts a selected coach passenger into the form sent with an order, adding insurance fields
 * and turning the passenger's child and baby companions into entries of a nested list. The first
 * constructor handles the main passenger and calls the second for each companion; the second
 * copies only identity data and forces a ticket type. Equality and hashing share one key: the
 * first non-empty value among id, ID number, name and phone.
 */
package cn.ralledor.phone.order.bean;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.coach.order.bean.Insurance;

import java.util.ArrayList;
import java.util.List;

public class CoachOrderPassenger {

    public String id;
    public String cardtype;
    public String idnum;
    public String name;
    public String phonenum;
    public String tickettype;// 1成人 ; 2携童 ; 3儿童 ; 5优惠
    public String premiumcount;//是否购买保险
    public String premiumstate;//保险状态
    public String premiumid;//保险id

    //带子乘客
    public List<CoachOrderPassenger> passengers = new ArrayList<>();

    public CoachOrderPassenger(CoachPassenger coachPassenger, Insurance insurance) {
        this.id = coachPassenger.id;
        this.cardtype = coachPassenger.cardtype;
        this.idnum = coachPassenger.idnum;
        this.name = coachPassenger.name;
        this.phonenum = coachPassenger.phonenum;
        this.tickettype = coachPassenger.tickettype;

        //保险
        String premiumid = insurance == null ? "" : insurance.id;
        // With no insurance the id is empty and both count and state are "0"; any insurance object
        // gives its id and "1" for both.
        if (insurance != null) {
            this.premiumcount = "1";
            this.premiumstate = "1";
        } else {
            this.premiumcount = "0";
            this.premiumstate = "0";
        }
        this.premiumid = premiumid;

        //带子乘客
        for (CoachPassenger child: coachPassenger.child_passengers) {
            // Both companion lists must be non-null or the loop throws. Children get type "3" and
            // babies type "2". Companions get no insurance fields and keep an empty passengers
            // list, so nesting stops at one level.
            CoachOrderPassenger coachOrderPassenger = new CoachOrderPassenger(child, "3");
            passengers.add(coachOrderPassenger);
        }

        //添加婴儿
        for (CoachPassenger baby: coachPassenger.baby_passengers) {
            CoachOrderPassenger coachOrderPassenger = new CoachOrderPassenger(baby, "2");
            passengers.add(coachOrderPassenger);
        }

    }

    public CoachOrderPassenger(CoachPassenger coachPassenger, String type) {
        this.id = coachPassenger.id;
        this.cardtype = coachPassenger.cardtype;
        this.idnum = coachPassenger.idnum;
        this.name = coachPassenger.name;
        this.phonenum = coachPassenger.phonenum;
        this.tickettype = type;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == null) {
            return false;
        } else if (obj instanceof CoachOrderPassenger) {
            // Equality compares only the hash of the chosen key, so two passengers with the same
            // id are equal even if their names differ.
            return hashCode() == obj.hashCode();
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Example: with id null and idnum "A1" the key is "A1"; if all four values are empty the
        // key is "" and the hash is 0.
        String newid = id;
        if (TextUtils.isEmpty(newid)) {
            newid = idnum;
        }
        if (TextUtils.isEmpty(newid)) {
            newid = name;
        }
        if (TextUtils.isEmpty(newid)) {
            newid = phonenum;
        }
        if (TextUtils.isEmpty(newid)) {
            newid = "";
        }
        return newid.hashCode();
    }

    public boolean isAdult() {
        return "1".equals(tickettype) || "5".equals(tickettype) || StringUtils.isAdultType(tickettype);

    }
}
