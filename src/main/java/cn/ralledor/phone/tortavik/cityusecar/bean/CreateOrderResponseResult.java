/*
 * Pairs a status string with the created order's details in CreateOrderResponse.
 */
package cn.ralledor.phone.tortavik.cityusecar.bean;

import java.io.Serializable;

/**
 * 创建订单结果
 */
public class CreateOrderResponseResult implements Serializable{
    public String status;
    public CreateOrderResponse createorderresponse;
}
