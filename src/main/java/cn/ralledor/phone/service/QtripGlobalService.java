package cn.ralledor.phone.service;

import cn.ralledor.phone.server.QtripGlobalServer;

/**
 * QtripGlobalServer under the name some callers use.
 */
public class QtripGlobalService extends QtripGlobalServer {
}
