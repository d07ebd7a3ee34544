package cn.ralledor.phone.service;

import cn.ralledor.phone.server.CitySearchServer;

/**
 * CitySearchServer under the name some callers use.
 */
public class CitySearchService extends CitySearchServer {
}
