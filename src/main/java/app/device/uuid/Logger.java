/*
 * Debug logging gated by the static enabled flag, which starts false and is set through
 * setEnabled. Every message uses DeviceIdentity's simple class name as its tag.
 */
package app.device.uuid;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class Logger {

  public static boolean enabled;
  private static final String tag = DeviceIdentity.class.getSimpleName();

  public static void debug(String message){
    if(enabled){
      Log.d(tag, message);
    }
  }

  public static void debugFormat(String format, Object... args){
    if(enabled){
      Log.d(tag, String.format(format, args));
    }
  }

  public static void error(Throwable e){
    if(enabled){
      Log.e(tag, stackTraceToString(e));
    }
  }

  public static void setEnabled(boolean enable) {
    Logger.enabled = enable;
  }


  /**
   * A null throwable gives an empty string; if printing the trace fails, the failure's message is
   * returned with a "[Logger]: " prefix instead.
   */
  private static String stackTraceToString(Throwable e) {
    if (e == null) {
      return "";
    } else {
      String result;
      try {
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        result = writer.getBuffer().toString();
      } catch (Throwable e1) {
        result = "[Logger]: " + e1.getMessage();
      }
      return result;
    }
  }
}
