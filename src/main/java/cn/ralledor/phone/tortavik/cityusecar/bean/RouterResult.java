/*
 * Wraps a single list of OperationRouteVO routes.
 */
package cn.ralledor.phone.tortavik.cityusecar.bean;

import java.util.List;

public class RouterResult {

    public List<OperationRouteVO> operationroutelist;

}
