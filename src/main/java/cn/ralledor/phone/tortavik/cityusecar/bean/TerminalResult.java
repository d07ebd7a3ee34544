/*
 * Wraps a single list of Terminal entries.
 */
package cn.ralledor.phone.tortavik.cityusecar.bean;

import java.util.List;

/**
 * 航站楼列表
 */
public class TerminalResult {

    public List<Terminal> terminalList;
}
