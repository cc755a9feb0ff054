/*
 * Sends log messages and exception traces to Android's Log and to the standard error stream, but
 * only while DEBUG is true. DEBUG starts as AppConfig.debug when the class loads. Each log level
 * has two forms: one takes an explicit tag, and a "Caller" form builds its tag from the stack
 * frame that called it.
 */
package com.gartatra.dealer.util;

import android.util.Log;

import com.gartatra.dealer.app.AppConfig;

public class AppLog {
	
	public static boolean DEBUG = AppConfig.debug;
	   
	public static void printException(Exception e) {
		if (DEBUG)
			e.printStackTrace();
	}
	
	public static void logInfoCaller(String msg, int methodCount) {
		if (DEBUG) {
			Log.i(callerTag(), msg);
		}
	}
	
	public static void logInfo(String outerTag, String msg) {
		if (DEBUG) {
			Log.i(outerTag, msg);
		}
	}
	
	public static void logVerboseCaller(String msg) {
		if (DEBUG) {
			Log.v(callerTag(), msg);
		}
	}

	public static void logVerbose(String tag, String msg) {
		if (DEBUG) {
			Log.v(tag, msg);
		}
	}

	public static void logDebugCaller(String msg) {
		if (DEBUG) {
			Log.d(callerTag(), msg);
		}
	}
	
	public static void logDebug(String outerTag, String msg) {
		if (DEBUG) {
			Log.d(outerTag, msg);
		}
	}

	public static void logErrorCaller(String msg) {
		if (DEBUG) {
			Log.e(callerTag(), msg);
		}
	}

	public static void logError(String outerTag, String msg) {
		if (DEBUG) {
			Log.e(outerTag, msg);
		}
	}

	public static void logWarnCaller(String msg) {
		if (DEBUG) {
			Log.w(callerTag(), msg);
		}
	}

	public static void logWarn(String outerTag, String msg) {
		if (DEBUG) {
			Log.w(outerTag, msg);
		}
	}

	/**
	 * Index 2 skips callerTag itself and the public logging method, giving a tag such as
	 * "Foo.java.bar(42)" from the frame that called that method.
	 */
	private static String callerTag() {
		StackTraceElement stackTraceElement = new Throwable().fillInStackTrace()
				.getStackTrace()[2];
		return stackTraceElement.getFileName() + "." + stackTraceElement.getMethodName() + "(" + stackTraceElement.getLineNumber() + ")";
	}
}
