package cn.ralledor.phone.server;

/**
 * QtripGlobalServer under the name some callers use.
 */
public class GlobalServer extends QtripGlobalServer {
}
