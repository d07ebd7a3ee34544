/*
 * Serializable bean for one seat class: its names, a list of PriceStock entries, a bookable flag,
 * a threeStates value and a seat code. Each accessor reads or writes one field.
 */
package cn.ralledor.phone.train.ticket.bean;

import cn.ralledor.phone.app.util.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 车票班次席别信息
 *
 */
public class SeatClazzPriceStock implements Serializable{
	/**
	 * A fixed version id stops Java serialization from computing one from the class shape, so
	 * field edits do not by themselves reject older serialized forms.
	 */
	private static final long serialVersionUID = 1L;
	private String seatClazz;
	private String seatClazzInt;
	private List<PriceStock> priceStocks;
	private String bookable; 		//1 bookable..........0 no bookable
	private String threeStates;
    private String seatCode;

    public String getThreeStates() {
        return threeStates;
    }

    public void setThreeStates(String threeStates) {
        this.threeStates = threeStates;
    }

    public String getBookable() {
		return bookable;
	}

	public void setBookable(String bookable) {
		this.bookable = bookable;
	}

	public String getSeatClazz() {
		return seatClazz;
	}

	public void setSeatClazz(String seatClazz) {
		this.seatClazz = seatClazz;
	}

	public String getSeatClazzInt() {
		return seatClazzInt;
	}

	public void setSeatClazzInt(String seatClazzInt) {
		this.seatClazzInt = seatClazzInt;
	}
	
	public List<PriceStock> getPriceStocks() {
		return priceStocks;
	}

	public void setPriceStocks(List<PriceStock> priceStocks) {
		this.priceStocks = priceStocks;
	}

    /**
     * Unlike the other getters, this one returns the result of StringUtils.nullToEmpty, not the
     * raw field. setSeatCode stores its argument unchanged.
     */
    public String getSeatCode() {
        return StringUtils.nullToEmpty(seatCode);
    }

    public void setSeatCode(String seatCode) {
        this.seatCode = seatCode;
    }
}
