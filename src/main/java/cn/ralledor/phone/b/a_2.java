package cn.ralledor.phone.b;

import cn.ralledor.phone.server.CityServer;

/**
 * CityServer under the obfuscated name HomePageHomeActivity uses.
 */
public class a_2 extends CityServer {
}
