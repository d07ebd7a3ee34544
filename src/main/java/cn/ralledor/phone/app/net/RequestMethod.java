/*
 * HTTP verbs for NetRequestManager.sendRequest; GET is its fallback.
 */
package cn.ralledor.phone.app.net;

public enum RequestMethod {
    GET, POST, PUT
}
