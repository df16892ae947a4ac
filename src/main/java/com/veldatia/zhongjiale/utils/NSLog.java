/*
 * Wraps android.util.Log with a null-message guard and a global switch, and can also write log
 * text to a file through FileUtility.
 */
package com.veldatia.zhongjiale.utils;

import android.util.Log;

import com.calbedor.tools.FileUtility;

public class  NSLog {
    /**
     * Debug开关, 为false时d、e及写文件的调用不输出任何内容; i和v不受影响
     */
    public static boolean LOG = true;
    
    public static void d(String msg) {
        if (!LOG||msg == null)
             return;
         Log.d("NSLog", msg);
    }
    
    public static void d(String tag, String msg) {
        if (!LOG||msg == null)
            return;
        Log.d(tag, msg);
    }

    public static void d(String tag, String msgFormat, Object... args) {
        if (!LOG||msgFormat == null)
            return;
        // The message is formatted only when arguments are given, so a message containing "%" but
        // no arguments is logged as written.
        String msg = args.length > 0 ? String.format(msgFormat, args) : msgFormat;
        Log.d(tag, msg);
    }
    
    public static void e(String tag, String msg) {
        if (!LOG||msg == null)
            return;
        Log.e(tag, msg);
    }
    
    public static void i(String tag, String msg) {
        if (msg == null)
            return;
        Log.i(tag, msg);
    }
    
    public static void v(String tag, String msg) {
        if (msg == null)
            return;
        Log.v(tag, msg);
    }
    
    /**
     * 输出异常日志
     * @param message
     * @param ex
     */
    public static void d(String tag, String message, Exception ex) {
        if (!LOG)
            return;
        // Despite the name d, this logs at error level: first the exception and message, then each
        // stack frame as its own line.
        Log.e(tag, ex.toString() + ":  [" + message + "]");
        StackTraceElement[] tracks = ex.getStackTrace();
        for (StackTraceElement track : tracks) { 
            Log.e(tag, "        at	 " + track.toString());
        }
    }
    
    public static void writeToFile(String fileName, String tag, String data) {
        if (!LOG)
            return;
        try {
            // Any write failure is caught and printed, so logging never throws to the caller.
            FileUtility.writeFileUTF(data, fileName, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
