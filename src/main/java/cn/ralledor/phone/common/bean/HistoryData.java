/*
 * Departure and destination names for a history entry, with a middle-line flag whose default
 * depends on the constructor used.
 */
package cn.ralledor.phone.common.bean;

public class HistoryData {

	public String departurename;
	public String destinationname;

	public boolean showMiddleLine ;

	public HistoryData(){
		showMiddleLine= true;
	}
	/**
	 * A departure-only entry hides the middle line.
	 */
	public HistoryData(String departurename){
		this.departurename = departurename;
		showMiddleLine = false;
	}

	public HistoryData(String departurename,String destinationname){
		showMiddleLine= true;
		this.departurename = departurename;
		this.destinationname = destinationname;
	}

	/**
	 * The flag comes straight from the third argument.
	 */
	public HistoryData(String departurename,String destinationname,boolean isNoHistoryView){
		this.departurename = departurename;
		this.destinationname = destinationname;
		this.showMiddleLine = isNoHistoryView;
	}

	public  HistoryData(boolean showMiddleLine){
		this.showMiddleLine = showMiddleLine;
	}
}
