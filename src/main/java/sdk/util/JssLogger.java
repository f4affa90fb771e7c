/*
 * Logs through two families of static methods that share this class's flags. The overloads taking
 * a category act only while enabled is true: they append a formatted line to a daily file under
 * logDir when fileLogging is on and level allows, then pass the message to DefaultLog, which
 * writes to the Android Log. The overloads without a category ignore enabled and fileLogging; each
 * is gated by its own per-level flag, takes its tag from the calling stack frame, and goes to
 * customLogger when set, else to the Android Log. configure sets the file options, and lock
 * serializes file writes.
 */
package sdk.util;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class JssLogger {
	/**
	 * When non-empty, prepended with a colon to every caller-derived tag; the category overloads
	 * ignore it.
	 */
	public static String tagPrefix = "";
	/**
	 * These per-level switches gate only the overloads without a category.
	 */
	public static boolean wtfEnabled = true;
	public static boolean debugEnabled = true;
	public static boolean errorEnabled = true;
	public static boolean infoEnabled = true;
	public static boolean verboseEnabled = true;
	public static boolean warnEnabled = true;
	/**
	 * Master switch for the category overloads and DefaultLog; with its default of false they
	 * produce nothing until it is set.
	 */
	public static boolean enabled = false;

	/**
	 * Thresholds for the file only: a category message reaches the file when level is at most its
	 * constant, so level = LEVEL_INFO (3) writes info, warn and error but drops debug (2) and
	 * verbose (1). Android Log output is not filtered by level.
	 */
	public static final int LEVEL_VERBOSE = 1;
	public static final int LEVEL_DEBUG = 2;
	public static final int LEVEL_INFO = 3;
	public static final int LEVEL_WARN = 4;
	public static final int LEVEL_ERROR = 5;

	/**
	 * When non-null, receives every message from the overloads without a category in place of the
	 * Android Log; the category overloads never use it.
	 */
	public static CustomLogger customLogger;
	private static boolean fileLogging;
	/**
	 * Used as-is until configure replaces it.
	 */
	private static String logDir = Environment.getExternalStorageDirectory()
			.getAbsolutePath();
	/**
	 * With LEVEL_DEBUG as the default, verbose category messages stay out of the file.
	 */
	public static int level = LEVEL_DEBUG;
	/**
	 * One lock for all threads, so concurrent writeToFile calls create the directory and append
	 * their lines one at a time.
	 */
	private static Lock lock = new ReentrantLock();

	private JssLogger() {
	}

	public static boolean isFileLogging() {
		return fileLogging;
	}

	public static void configure(boolean fileLogging, String storageDir,
			boolean cleanLog) {
		JssLogger.fileLogging = fileLogging;
		// For example storageDir "/data/app" gives "/data/app/log_jss/"; the cleanup below deletes
		// this new directory, not the previous one.
		logDir = storageDir + "/log_jss/";
		// cleanLog removes the whole log directory through an external rm; configure waits for the
		// process to end.
		if (cleanLog == true)
			try {
				// the directory is passed as a single argument, so spaces in it cannot split the path
				Runtime.getRuntime().exec(new String[] { "rm", "-rf", logDir }).waitFor();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				// Restores the interrupt flag that waitFor cleared, so the calling thread can
				// still see the interruption.
				Thread.currentThread().interrupt();
			}
	}

	@SuppressLint("SimpleDateFormat")
	private static String timestamp() {
		// The pattern has no year and ends with ": ", so in formatLine the level letter follows
		// directly.
		return (new SimpleDateFormat("MM-dd HH:mm:ss.SSS: ")).format(new Date(System.currentTimeMillis()));
	}

	@SuppressLint("SimpleDateFormat")
	private static String logFileName() {
		// The name is recomputed on every write from the current date, so entries after midnight
		// go to a new file with no rollover step.
		return java.lang.String.format("log-jss-sdk-%s.log",
				new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
	}

	private static void writeToFile(String msg) {
		FileWriter fw = null;
		// The lock is taken before the directory check, so mkdirs, file creation and the append
		// all run under it; finally releases it after closing the writer, including when the write
		// fails.
		lock.lock();
		File dir = new File(logDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File f = new File(dir, logFileName());
		try {
			if (!f.exists()) {
				f.createNewFile();
			}
			// Opens in append mode and closes after each message; formatLine output already ends
			// in a newline, so with the one added here each entry is followed by a blank line.
			fw = new FileWriter(f, true);
			fw.append(msg + "\n");
			fw.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fw != null) {
				try {
					fw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			lock.unlock();
		}
	}

	private static StringBuilder formatStackTrace(Throwable t) {
		StringBuilder b = new StringBuilder();
		// A null throwable yields an empty builder rather than an exception.
		if (t == null) {
			return b;
		}
		StackTraceElement[] elements = t.getStackTrace();
		for (StackTraceElement e : elements) {
			// Each frame becomes "Class.method(line)" on its own line; getLineNumber is negative
			// when the line is unknown.
			b.append(e.getClassName());
			b.append(".");
			b.append(e.getMethodName());
			b.append("(");
			b.append(e.getLineNumber());
			b.append(")");
			b.append("\n");
		}
		return b;
	}

	private static String formatLine(String level, String tag, String msg) {
		return formatLine(level, tag, msg, null);
	}

	/**
	 * Output is the timestamp, level letter, "/", tag and the current thread id in parentheses,
	 * e.g. "D/Upload(12):sent"; with a throwable it becomes "E/Upload(12):java.io.IOException:
	 * closed:write failed", a newline, then one line per frame.
	 */
	private static String formatLine(String level, String tag, String msg, Throwable tr) {
		StringBuilder b = new StringBuilder();
		b.append(timestamp());
		b.append(level);
		b.append('/');
		b.append(tag);
		b.append("(");
		b.append(Thread.currentThread().getId());
		b.append("):");
		// A null tr falls back to the plain message form, the same as the three-argument overload.
		if (tr != null) {
			b.append(tr);
			b.append(":");
			b.append(msg);
			b.append("\n");
			b.append(formatStackTrace(tr));
		} else {
			b.append(msg);
		}
		b.append("\n");
		return b.toString();
	}

	/**
	 * Every category overload keeps this order: the file first, only when fileLogging is on and
	 * level admits this level, then DefaultLog.
	 */
	public static void verbose(String category, String msg) {
		if (enabled) {
			if (fileLogging && level <= LEVEL_VERBOSE) {
				writeToFile(formatLine("V", category, msg));
			}
			DefaultLog.verbose(category, msg);
		}
	}

	public static void verbose(String category, String msg, Throwable tr) {
		if (enabled) {
			if (fileLogging && level <= LEVEL_VERBOSE) {
				writeToFile(formatLine("V", category, msg, tr));
			}
			// The wrapper's text is "java.lang.Exception: " plus tr's text, and the frames the
			// warn and error overloads print are tr's, copied onto the wrapper.
			DefaultLog.verbose(category, msg, new Exception(tr));
		}
	}

	public static void debug(String category, String msg) {
		if (enabled) {
			if (fileLogging && level <= LEVEL_DEBUG) {
				writeToFile(formatLine("D", category, msg));
			}
			DefaultLog.debug(category, msg);
		}
	}

	public static void debug(String category, String msg, Throwable tr) {
		if (enabled) {
			if (fileLogging && level <= LEVEL_DEBUG) {
				writeToFile(formatLine("D", category, msg, tr));
			}
			DefaultLog.debug(category, msg, new Exception(tr));
		}
	}

	public static void info(String category, String msg) {
		if (enabled) {
			if (fileLogging && level <= LEVEL_INFO) {
				writeToFile(formatLine("I", category, msg));
			}
			DefaultLog.info(category, msg);
		}
	}

	public static void info(String category, String msg, Throwable tr) {
		if (enabled) {
			if (fileLogging && level <= LEVEL_INFO) {
				writeToFile(formatLine("I", category, msg, tr));
			}
			DefaultLog.info(category, msg, new Exception(tr));
		}
	}

	/**
	 * Although it sits among the category overloads, this one is gated only by wtfEnabled, takes
	 * its tag from the caller frame and never writes to the file.
	 */
	public static void wtf(Throwable tr) {
		if (wtfEnabled) {
			final String classString = formatCaller(getCallerElement());
			if (JssLogger.customLogger != null) {
				JssLogger.customLogger.wtf(classString, tr);
			} else {
				Log.wtf(classString, tr);
			}
		}
	}

	public static void warn(String category, String msg) {
		if (enabled) {
			if (fileLogging && level <= LEVEL_WARN) {
				writeToFile(formatLine("W", category, msg));
			}
			DefaultLog.warn(category, msg);
		}
	}

	public static void warn(String category, String msg, Throwable tr) {
		if (enabled) {
			if (fileLogging && level <= LEVEL_WARN) {
				writeToFile(formatLine("W", category, msg, tr));
			}
			DefaultLog.warn(category, msg, wrap(tr));
		}
	}

	/**
	 * With tr null the wrapper's text is just "java.lang.Exception" and its frames are the ones
	 * captured here inside wrap.
	 */
	private static Exception wrap(Throwable tr) {
		Exception e = new Exception(tr);
		if (tr != null) {
			e.setStackTrace(tr.getStackTrace());
		}
		return e;
	}

	public static void error(String category, String msg) {
		if (enabled) {
			if (fileLogging && level <= LEVEL_ERROR) {
				writeToFile(formatLine("E", category, msg));
			}
			DefaultLog.error(category, msg);
		}
	}

	public static void error(String category, String msg, Throwable tr) {
		if (enabled) {
			if (fileLogging && level <= LEVEL_ERROR) {
				writeToFile(formatLine("E", category, msg, tr));
			}
			DefaultLog.error(category, msg, wrap(tr));
		}
	}

	private static String formatCaller(StackTraceElement caller) {
		StringBuilder ret = new StringBuilder();
		String fullClassName = caller.getClassName();
		String simpleClassName = fullClassName.substring(fullClassName
				.lastIndexOf(".") + 1);
		String methodName = caller.getMethodName();
		int lineNumber = caller.getLineNumber();

		ret.append(String.format("%s.%s(L:%d)", simpleClassName, methodName,
				lineNumber));
		if (!TextUtils.isEmpty(tagPrefix)) {
			ret.insert(0, tagPrefix + ":");
		}
		return ret.toString();
	}

	public static StackTraceElement getCallerElement() {
		// A fixed index is used, so the frame chosen depends on how many calls sit between the
		// user's code and this one; the logging methods here call it directly, and any added layer
		// in between makes index 4 land on that layer instead.
		StackTraceElement[] elements = Thread.currentThread().getStackTrace();
		return elements[4];
	}

	public static StackTraceElement getCallerElementOuter() {
		StackTraceElement[] elements = Thread.currentThread().getStackTrace();
		// Picks the frame one position nearer the top of the array than getCallerElement, matching
		// a call chain one level shorter.
		return elements[3];
	}

	/**
	 * The overloads without a category check only their own flag; enabled, level and fileLogging
	 * have no effect on them.
	 */
	public static void verbose(String msg, Throwable tr) {
		if (!verboseEnabled) {
			return;
		}
		final String classString = formatCaller(getCallerElement());
		if (JssLogger.customLogger != null) {
			JssLogger.customLogger.v(classString, msg, tr);
		} else {
			Log.v(classString, msg, tr);
		}
	}

	public static void verbose(String msg) {
		if (!verboseEnabled) {
			return;
		}
		String classString = formatCaller(getCallerElement());
		if (JssLogger.customLogger != null) {
			JssLogger.customLogger.v(classString, msg);
		} else {
			Log.v(classString, msg);
		}
	}

	public static void debug(String msg, Throwable tr) {
		if (!debugEnabled) {
			return;
		}
		String classString = formatCaller(getCallerElement());
		if (JssLogger.customLogger != null) {
			JssLogger.customLogger.d(classString, msg, tr);
		} else {
			Log.d(classString, msg, tr);
		}
	}

	public static void debug(String msg) {
		if (!debugEnabled) {
			return;
		}
		String classString = formatCaller(getCallerElement());
		if (JssLogger.customLogger != null) {
			JssLogger.customLogger.d(classString, msg);
		} else {
			Log.d(classString, msg);
		}
	}

	public static void info(String msg, Throwable tr) {
		if (!infoEnabled) {
			return;
		}
		String classString = formatCaller(getCallerElement());
		if (JssLogger.customLogger != null) {
			JssLogger.customLogger.i(classString, msg, tr);
		} else {
			Log.i(classString, msg, tr);
		}
	}

	public static void info(String msg) {
		if (!infoEnabled) {
			return;
		}
		String classString = formatCaller(getCallerElement());
		if (JssLogger.customLogger != null) {
			JssLogger.customLogger.i(classString, msg);
		} else {
			Log.i(classString, msg);
		}
	}

	public static void wtf(String msg) {
		if (!wtfEnabled) {
			return;
		}
		String classString = formatCaller(getCallerElement());
		if (JssLogger.customLogger != null) {
			JssLogger.customLogger.wtf(classString, msg);
		} else {
			Log.wtf(classString, msg);
		}
	}

	public static void wtf(String msg, Throwable tr) {
		if (!wtfEnabled) {
			return;
		}

		final String classString = formatCaller(getCallerElement());
		if (JssLogger.customLogger != null) {
			JssLogger.customLogger.wtf(classString, msg, tr);
		} else {
			Log.wtf(classString, msg, tr);
		}
	}

	public static void warn(String msg, Throwable tr) {
		if (!warnEnabled) {
			return;
		}
		String classString = formatCaller(getCallerElement());
		if (JssLogger.customLogger != null) {
			JssLogger.customLogger.w(classString, msg, tr);
		} else {
			Log.w(classString, msg, tr);
		}
	}

	public static void warn(String msg) {
		if (!warnEnabled) {
			return;
		}
		String classString = formatCaller(getCallerElement());
		if (JssLogger.customLogger != null) {
			JssLogger.customLogger.w(classString, msg);
		} else {
			Log.w(classString, msg);
		}
	}

	public static void warn(Throwable tr) {
		if (!warnEnabled) {
			return;
		}
		String classString = formatCaller(getCallerElement());
		if (JssLogger.customLogger != null) {
			JssLogger.customLogger.w(classString, tr);
		} else {
			Log.w(classString, tr);
		}
	}

	public static void error(String msg, Throwable tr) {
		if (!errorEnabled) {
			return;
		}
		String classString = formatCaller(getCallerElement());
		if (JssLogger.customLogger != null) {
			JssLogger.customLogger.e(classString, msg, tr);
		} else {
			Log.e(classString, msg, tr);
		}
	}

	public static void error(String msg) {
		if (!errorEnabled) {
			return;
		}
		String classString = formatCaller(getCallerElement());
		if (JssLogger.customLogger != null) {
			JssLogger.customLogger.e(classString, msg);
		} else {
			Log.e(classString, msg);
		}
	}

	/**
	 * Assigned to customLogger, it takes over output for the overloads without a category; its
	 * methods mirror the Android Log calls used otherwise and receive the tag built by
	 * formatCaller.
	 */
	public static interface CustomLogger {
		void v(String tag, String msg);

		void v(String tag, String msg,
				Throwable tr);

		void d(String tag, String msg);

		void d(String tag, String msg,
				Throwable tr);

		void wtf(String tag, String msg,
				Throwable tr);

		void wtf(String tag, String msg);

		void wtf(String tag, Throwable tr);

		void i(String tag, String msg);

		void i(String tag, String msg,
				Throwable tr);

		void w(String tag, String msg);

		void w(String tag, Throwable tr);

		void w(String tag, String msg,
				Throwable tr);

		void e(String tag, String msg);

		void e(String tag, String msg,
				Throwable tr);
	}

	/**
	 * android log
	 * 
	 * 
	 */
	public static class DefaultLog {
		/**
		 * Each method re-checks enabled, so direct calls from outside JssLogger also obey the
		 * master switch.
		 */
		public static void verbose(String category, String msg) {
			if (enabled) {
				Log.v(category, msg);
			}
		}

		public static void debug(String category, String msg) {
			if (enabled) {
				Log.d(category, msg);
			}
		}

		public static void info(String category, String msg) {
			if (enabled) {
				Log.i(category, msg);
			}
		}

		public static void warn(String category, String msg) {
			if (enabled) {
				Log.w(category, msg);
			}
		}

		public static void error(String category, String msg) {
			if (enabled) {
				Log.e(category, msg);
			}
		}

		/**
		 * The verbose, debug and info variants log a single line, the wrapper's text then the
		 * message in brackets, e.g. "java.lang.Exception: java.io.IOException: x:  [msg]", and
		 * print no frames.
		 */
		public static void verbose(String category, String msg, Exception tr) {
			if (enabled) {
				Log.v(category, tr.toString() + ":  [" + msg + "]");
			}
		}

		public static void debug(String category, String msg, Exception tr) {
			if (enabled) {
				Log.d(category, tr.toString() + ":  [" + msg + "]");
			}
		}

		public static void info(String category, String msg, Exception tr) {
			if (enabled) {
				Log.i(category, tr.toString() + ":  [" + msg + "]");
			}
		}

		public static void warn(String category, String msg, Exception tr) {
			if (enabled) {
				Log.w(category, tr.toString() + ":  [" + msg + "]");

				// After the header line, warn and error log each frame of the wrapper as its own
				// indented "at" line.
				for (StackTraceElement e : tr.getStackTrace()) {
					Log.w(category, "        at\t " + e.toString());
				}
			}
		}

		public static void error(String category, String msg, Exception tr) {
			if (enabled) {
				Log.e(category, tr.toString() + ":  [" + msg + "]");

				for (StackTraceElement e : tr.getStackTrace()) {
					Log.e(category, "        at\t " + e.toString());
				}
			}
		}
	}
}
