package cn.ralledor.phone.server;

/**
 * QtripGlobalServer under the name some callers use.
 */
public class QTripGlobalServer extends QtripGlobalServer {
}
