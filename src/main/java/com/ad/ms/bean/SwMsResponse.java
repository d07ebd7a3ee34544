/*
 * Holds a status string and a JSON string from a response.
 */
package com.ad.ms.bean;

public class SwMsResponse {

	/** SUCCESS：成功 */
	public String status;

	public String json;

}
