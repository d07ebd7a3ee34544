/*
 * Holds a city name and optional spell text, with equality decided by name alone.
 */
package cn.ralledor.phone.trip.bean;

public class TripCity {
	public String name;
	public String spell;
	public TripCity(String name) {
		this.name = name;
	}
	public TripCity(String name, String spell) {
		this.name = name;
		this.spell = spell;
	}
	public TripCity(){
		
	}
	/**
	 * spell is ignored, so new TripCity("A", "a") equals new TripCity("A"). A null name on this
	 * instance throws NullPointerException here.
	 */
	@Override
	public boolean equals(Object o) {
		if(o != null && o instanceof TripCity){
			TripCity c = (TripCity)o;
			if(name.equals(c.name)){
				return true;
			}
		}
		return false;
	}
	@Override
	public String toString() {
		return "TripCity [name=" + name + ", spell=" + spell + "]"; 
	}
}
