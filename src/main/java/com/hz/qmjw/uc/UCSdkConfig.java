/*
 * Static settings read by the UC SDK setup and payment code: platform ids, the debug flag and the
 * payment notification address.
 */
package com.hz.qmjw.uc;

public class UCSdkConfig {
    // 【以下参数需要根据游戏实际情况修改】
    public static int cpId = 0; // 游戏可以在开发者平台获得cpId
    public static int gameId = 0; // 游戏可以在开发者平台获得gameId
    public static int serverId = 0; // 游戏根据自己SDK工具提供给你测试的服务器id
    public static boolean debugMode = false;
    public static String NotifyUrl = "http://pay.example/DCManager/UCNotify";
}
