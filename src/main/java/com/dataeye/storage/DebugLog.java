/*
 * Writes diagnostic lines to logcat and, when fileLogEnabled is set, appends them to a fixed .tag
 * file in the external storage root. logInfo and logException write to logcat under the DCLOG tag
 * only when infoEnabled or errorEnabled is set. logDebug and logError use the DESelf_Tag tag and
 * depend on fileLogEnabled alone for both logcat and file output.
 */
package com.dataeye.storage;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DebugLog {

    public static boolean infoEnabled = false;

    public static boolean errorEnabled = false;

    private static boolean fileLogEnabled = false;

	public static boolean logEnabled = true;

    public static void logInfo(String msg) {

        if (infoEnabled) {
            Log.i("DCLOG", msg);
        }

        if (fileLogEnabled) {
            appendToFile("DCLOG", msg, null);
        }
    }

    public static void logException(String msg, Throwable tr) {

        if (errorEnabled) {

            Log.e("DCLOG", msg, tr);

        }

        if (fileLogEnabled) {
            appendToFile("DCLOG", msg, tr);
        }

    }

	public static void logDebug(String msg) {
		String tag = "DESelf_Tag";
		String message = msg + " " + "";

		if (fileLogEnabled) {
			Log.e(tag, message);
		}

		if (fileLogEnabled) {
			appendToFile(tag, message, null);
		}
	}

	public static void logError(String errorMessage, Throwable tr) {

		String tag = "DESelf_Tag";
		String message = errorMessage + "\n" + "";


		if (fileLogEnabled) {
			Log.e(tag, message, tr);
		}

		if (fileLogEnabled) {
			appendToFile(tag, message, tr);
		}
	}

    private static void appendToFile(String tag, String msg, Throwable tr) {

        File sdcard = null;
        // With no mounted external storage the path stays empty and the record is dropped.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            sdcard = Environment.getExternalStorageDirectory();
        }

        String filePath = sdcard != null ? sdcard.toString() : "";

        if (!TextUtils.isEmpty(filePath)) {

            SimpleDateFormat formatter = new SimpleDateFormat(
                    "yyyy-MM-dd-HH-mm:ss:SSS", Locale.CHINA);
            Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
            String createTime = formatter.format(curDate);

            StringBuffer buffer = new StringBuffer();
            // Each record is the timestamp, four spaces, the tag, four spaces, the message and a
            // newline, followed by the full stack trace when a Throwable is given.
            buffer.append(createTime).append("    ").append(tag).append("    ")
                    .append(msg).append("\n");

            if (tr != null) {
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                tr.printStackTrace(pw);
                StringBuffer stacktrace = sw.getBuffer();
                buffer.append("StackTrace:").append(stacktrace).append("\n");
            }

            FileWriter fileWriter = null;
            try {
                String tag_file = filePath
                        + File.separator
                        + "AbcDEfghijklmnopqrsTuvwxYz"
                        + ".tag";

                // The true flag opens the file for appending, so records build up across calls.
                // Any I/O failure is swallowed and that record is lost.
                fileWriter = new FileWriter(tag_file, true);
                fileWriter.write(buffer.toString());
                fileWriter.close();
            } catch (Exception e) {
            } finally {
                try {
                    fileWriter.close();
                } catch (Exception e) {
                }
            }

        }

    }

}
