/*
 * Serializable seat option whose equality and hash depend only on seatCode, so the selection
 * flags, price and recommend flag play no part in matching.
 */
package cn.ralledor.phone.train.train2021.bean;

import java.io.Serializable;
import java.util.Objects;

public class GrabSeatInfo implements Serializable {
    public boolean isSelected;
    public String price;
    public String seatClazz;
    public String remake;
    public String verifyCode;
    public String seatCode;
    public boolean recommend;
    public boolean alternative;
    public boolean isPopSelected;

    public GrabSeatInfo(String seatCode) {
        this.seatCode = seatCode;
    }

    /**
     * Because only seatCode is compared, contains or remove on a list finds a seat built with the
     * one-argument constructor even when its other fields are unset.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GrabSeatInfo info = (GrabSeatInfo) o;
        return Objects.equals(seatCode, info.seatCode);
    }

    @Override
    public int hashCode() {
        return Objects.hash( seatCode);
    }

    public GrabSeatInfo(boolean isSelected, String price, String seatClazz, String seatCode) {
        this.isSelected = isSelected;
        this.price = price;
        this.seatClazz = seatClazz;
        this.seatCode = seatCode;
    }
}
