/*
 * Carries detail for a return schedule: distances, durations and remaining time in raw and display
 * forms, start and end stations and a list of Routevia stops. Every field is public, and the class
 * is not Serializable.
 */
package cn.ralledor.phone.specialline.ticket.bean;

import java.util.List;

public class SpeciallineScheduleReDetail {
	
	public String rangekmval;
	/**
	 * residuetime and residuetimeval are separate strings; nothing here keeps them in step.
	 */
	public String residuetimeval;
	public String hourval;
	public String rangekm;
	public String orgname; 
	public String businesscode; 
	public String businessname; 
	public String startstationname; 
	public String endstationname; 
	public String startstationcode; 
	public String endstationcode; 
	public String departtime; 
	public String hour; 
	public String reachcode; 
	public String reachname; 
	public String residuetime; 
	public String lineprice; 
	public String orgcode; 
	public String departcode; 
	public String departname; 
	/**
	 * The list is null unless assigned.
	 */
	public List<Routevia> routevialist;
}
