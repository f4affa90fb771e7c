/*
 * Helpers for chat text: link search against the R.string.ddtl_url_regular pattern, process-name
 * lookup from /proc, voice URL cleanup, blank checks, signed JSS URL detection and smiley parsing.
 * The methods share no state apart from the log TAG.
 */
package jd.cdyjy.inquire.util;

import android.content.Context;
import android.text.TextUtils;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.util.AppLog;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import jd.cdyjy.inquire.ui.util.SmileyParser;

public class StringUtils {
    private static String TAG = "StringUtils";


    /**
     * 获取所有的url
     *
     * @param msg
     * @return
     */
    public static ArrayList<String> getLinkString(final Context context, String msg) {
        ArrayList<String> urls = new ArrayList<String>();
        // Any exception, such as a null msg or a bad pattern in the resource, is swallowed, and
        // the URLs collected before it are returned.
        try {
            final String ddtlUrlRegular = context.getResources().getString(R.string.ddtl_url_regular);
            Pattern pattern = Pattern.compile(ddtlUrlRegular);
            Matcher matcher = pattern.matcher(msg);
            while (matcher.find()) {
                urls.add(matcher.group());
            }
            return urls;
        } catch (Exception e) {
        }
        return urls;
    }

    public static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // cmdline holds NUL-separated arguments. readLine keeps them, and trim strips the
            // trailing NULs because they are below space, so "app:remote\0" becomes "app:remote".
            // Any error returns null.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    public static String handleVoiceFileUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            AppLog.debug(TAG, "url is null");
            return null;
        }
        // Removes every "amp;", e.g. "a?x=1&amp;y=2" becomes "a?x=1&y=2".
        return url.replaceAll("amp;", "");
    }

    public static boolean isNotAllBlankChar(String str) throws PatternSyntaxException {
        // The pattern matches a newline, a tab or any non-whitespace character. So "   " and ""
        // give false, while " \n" gives true.
        String regEx = "\\n|\\t|[^\\s]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.find();
    }

    /**
     * 检查是否为空白字符
     *
     * @param cs
     * @return
     */
    public static boolean isBlank(CharSequence cs) {
        int strLen;
        if (cs == null || (strLen = cs.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            // Character.isWhitespace treats "\n" as blank, so "\n" is blank here even though
            // isNotAllBlankChar reports it as not all blank.
            if ((Character.isWhitespace(cs.charAt(i)) == false)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 消息中是否存在链接
     *
     * @param context
     * @param str
     * @return
     */
    public static boolean isHasLink(Context context, String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // The pattern is read from resources and compiled again on every call.
        final String ddtlUrlRegular = context.getResources().getString(R.string.ddtl_url_regular);
        Pattern pattern = Pattern.compile(ddtlUrlRegular);
        Matcher matcher = pattern.matcher(str);
        return matcher.find();
    }

    /**
     * 是否为带签名参数的JSS地址
     *
     * @param url
     * @return
     */
    public static boolean isNewJSS(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // All three signature parameters must appear somewhere in the string. A URL with only
        // "Expires=" and "Signature=" returns false.
        return (url.contains("Expires=") && url.contains("AccessKey=") && url.contains("Signature="));
    }

    /**
     * 表情处理
     *
     * @param text
     * @return
     */
    public static CharSequence parseSmily(CharSequence text) {

        // Empty text, and a null SmileyParser instance, both yield null rather than the input, so
        // callers must handle null.
        if (TextUtils.isEmpty(text)) {
            return null;
        } else {
            SmileyParser parser = SmileyParser.getInstance();

            if (parser != null) {
                return parser.parse(text.toString());
            }

        }
        return null;
    }
}
