/*
 * Holds one seat class of a train: its list of price and stock entries, the class name, and
 * several codes and flags, all kept as strings. The schedule adapter reads only getPriceStocks and
 * getSeatClazz, and it checks the stock of the first PriceStock alone. Every getter returns its
 * field as it is, except getSeatCode, which turns null into an empty string.
 */
package cn.ralledor.phone.train.old2020.bean;

import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.train.ticket.bean.PriceStock;

import java.io.Serializable;
import java.util.List;

public class SeatClazzPriceStock implements Serializable {

    /**
     * A fixed version ID keeps serialized instances readable after the class changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The list may be null or empty. The adapter skips such seat classes and gives them no label
     * slot.
     */
    private List<PriceStock> priceStocks;

    private String seatClazz;

    private String seatClazzInt;

    private String seatCode;

    private String bookable;

    private String threeStates;

    public String getBookable() {
        return bookable;
    }

    public List<PriceStock> getPriceStocks() {
        return priceStocks;
    }

    public String getSeatClazz() {
        return seatClazz;
    }

    public String getSeatClazzInt() {
        return seatClazzInt;
    }

    public String getSeatCode() {
        return StringUtils.nullToEmpty(seatCode);
    }

    public String getThreeStates() {
        return threeStates;
    }

    public void setBookable(String bookable) {
        this.bookable = bookable;
    }

    public void setPriceStocks(List<PriceStock> priceStocks) {
        this.priceStocks = priceStocks;
    }

    public void setSeatClazz(String seatClazz) {
        this.seatClazz = seatClazz;
    }

    public void setSeatClazzInt(String seatClazzInt) {
        this.seatClazzInt = seatClazzInt;
    }

    public void setSeatCode(String seatCode) {
        this.seatCode = seatCode;
    }

    public void setThreeStates(String threeStates) {
        this.threeStates = threeStates;
    }
}
