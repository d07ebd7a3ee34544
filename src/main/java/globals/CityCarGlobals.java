package globals;

import tortavik.TortaVikGlobals;

/**
 * The city-car screens read the TortaVik route under this name; the fields are those of
 * TortaVikGlobals.
 */
public class CityCarGlobals extends TortaVikGlobals {
}
