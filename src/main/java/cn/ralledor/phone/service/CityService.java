package cn.ralledor.phone.service;

import cn.ralledor.phone.server.CityServer;

/**
 * CityServer under the name some callers use.
 */
public class CityService extends CityServer {
}
