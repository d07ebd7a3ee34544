// Stand-in for DrivingRouteLine of the Baidu map SDK: one planned driving route.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;

public class DrivingRouteLine extends RouteLine<Object> {
}
