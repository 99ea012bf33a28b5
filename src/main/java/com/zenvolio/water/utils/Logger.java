package com.zenvolio.water.utils;

public class Logger {

    public static void logMessage(String msg) {
        com.d.a.f.a(msg, new Object[0]);
    }

    public static void logDebug(String msg) {
        com.d.a.f.b(msg);
    }

    public static void logInfo(String msg){
        com.d.a.f.a(msg);
    }
}
