package cn.ralledor.phone.tortavik.appointment.server;

import tortavik.city.CityCallback;

/**
 * The city list's location and hot-city callback under the name the city choice screens use; the
 * list adapter calls {@link CityCallback}'s methods.
 */
public interface CityChoiceCallback extends CityCallback {
}
