/*
 * A thin static front for the orhanobut Logger: logMessage and logDebug both log at debug level,
 * and logInfo logs at info level.
 */
package com.zenvolio.water.utils;

public class Logger {

    public static void logMessage(String msg) {
        com.orhanobut.logger.Logger.d(msg, new Object[0]);
    }

    public static void logDebug(String msg) {
        com.orhanobut.logger.Logger.d(msg);
    }

    public static void logInfo(String msg){
        com.orhanobut.logger.Logger.i(msg);
    }
}
