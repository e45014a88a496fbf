/*
 * Writes debug, info and error messages to logcat under one tag, but only while debug output is
 * switched on through setDebugEnabled. When stackTraceEnabled is set, each message is prefixed
 * with the thread name and id plus the class, method, file and line of the code that called the
 * log method.
 */
package com.obsavel.enjoystatisticssdk.util;

import android.util.Log;

/**
 * 
 * 日志输出类
 *
 */
public final class Logger2 {

    private static String logTag = "EnjoyStatistics";


    /**
     * Off by default, so logDebug, logError and logInfo do nothing until setDebugEnabled(true) is
     * called.
     */
    private static boolean debugEnabled = false;


    /**
     * When false, buildLogPrefix returns an empty string and messages are logged without caller
     * details.
     */
    private static boolean stackTraceEnabled = true;


    public static void setDebugEnabled(boolean enable) {
        Logger2.debugEnabled = enable;
    }


    public static void logDebug(String message) {
        if(debugEnabled) {
            StringBuilder logBuilder = new StringBuilder();
            String prefixStackLog = buildLogPrefix();
            logBuilder.append(prefixStackLog)
                    .append(message);

            String log = logBuilder.toString();
            Log.d(Logger2.logTag, log);
        }
    }


    /**
     * Unlike logDebug and logInfo, this puts a full-width colon between the prefix and the
     * message.
     */
    public static void logError(String message) {
        if(debugEnabled) {
            StringBuilder logBuilder = new StringBuilder();
            String prefixStackLog = buildLogPrefix();
            logBuilder.append(prefixStackLog)
                    .append(" ：")
                    .append(message);

            String log = logBuilder.toString();
            Log.e(Logger2.logTag, log);
        }
    }

    private static String buildLogPrefix() {
        if(!stackTraceEnabled) {
            return "";
        }

        StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
        // Index 4 skips the frames of the stack-trace calls themselves, buildLogPrefix and the
        // public log method, landing on that method's caller. Calling buildLogPrefix by any other
        // route would report the wrong frame.
        StackTraceElement caller = traceElements[4];

        StringBuilder logBuilder = new StringBuilder();
        String threadName = Thread.currentThread().getName();      //线程名称
        String fileName = caller.getFileName();                    //文件名称
        String className = stripPackageName(caller.getClassName());//类名称
        String methodName = caller.getMethodName();                //方法名称
        long threadId = Thread.currentThread().getId();            //线程ID
        int lineNumber = caller.getLineNumber();                   //行号

        // Produces text such as "thread：main [2]  DeviceUtils.createUuid (DeviceUtils.java:42)  ".
        logBuilder.append("thread：")
                .append(threadName)
                .append(" [")
                .append(threadId)
                .append("]")
                .append("  ")
                .append(className)
                .append(".")
                .append(methodName)
                .append(" (")
                .append(fileName)
                .append(":")
                .append(lineNumber)
                .append(")")
                .append("  ");

        return logBuilder.toString();
    }

    private static String stripPackageName(final String caller) {
        String callerClazzName = caller;
        // For "com.example.Foo" this returns "Foo". A name without a dot is returned unchanged,
        // and a nested class keeps its $ suffix.
        int index = caller.lastIndexOf('.');
        if (index >= 0) {
            callerClazzName = callerClazzName.substring(index + 1, callerClazzName.length());
        }
        return callerClazzName;
    }


    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void logInfo(String message) {
        if(debugEnabled) {
            StringBuilder logBuilder = new StringBuilder();
            String prefixStackLog = buildLogPrefix();
            logBuilder.append(prefixStackLog)
                    .append(message);

            String log = logBuilder.toString();
            Log.i(Logger2.logTag, log);
        }
    }
}
