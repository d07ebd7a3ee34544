/*
 * Holds a start city and an end city, both empty strings by default.
 */
package cn.ralledor.phone.bean;

public class TravelLine {


	/**
	 * 出发城市
	 */
	private String StartCity = "";
	/**
	 * 到达城市
	 */
	private String EndCity = "";


	public String getStartCity() {
		return StartCity;
	}



	/**
	 * Assigns without this. because the parameter startCity differs in case from the field
	 * StartCity; the setter below needs this. since its parameter shares the field's name.
	 */
	public void setStartCity(String startCity) {
		StartCity = startCity;
	}



	public String getEndCity() {
		return EndCity;
	}



	public void setEndCity(String EndCity) {
		this.EndCity = EndCity;
	}

}
