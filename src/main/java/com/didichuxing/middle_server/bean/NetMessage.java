/*
 * Holds one immutable message string, created only through the static factory.
 */
package com.didichuxing.middle_server.bean;

public class NetMessage {
    //是否显示工具
    public final static String showtool ="1";
    //消息
    public final String message;

    private NetMessage(String message) {
        this.message = message;
    }
    /**
     * Each call returns a new instance.
     */
    public static NetMessage getInstance(String message){
        return new NetMessage(message);
    }
}
