package jd.cdyjy.jimcore.tools;

import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.R;

/**
 * Loads the smiley texts from resources once and finds them with a single alternation regex.
 */
public class SmileyUtils {

    private static final String TAG = SmileyUtils.class.getName();

    public static int SMILY_HEIGHT = 50;
    public static int SMILY_WIDTH = 50;

    public static final int DEFAULT_SMILEY_TEXTS = R.array.ddtl_default_smiley_texts;

    /**
     * Global shared instance of the SmileyUtils class
     */
    private static volatile SmileyUtils sInstance;

    /**
     * Pattern to recognize smilies in text.
     */
    private final Pattern mPattern;

    private final String[] mSmileyTexts;

    /**
     * Builds the regular expression we use to find smileys.
     */
    private Pattern buildPattern() {

        // Set the StringBuilder capacity with the assumption that the average
        // smiley is 3 characters long.
        StringBuilder patternString = new StringBuilder(mSmileyTexts.length * 3);

        // Build a regex that looks like (:-)|:-(|...), but escaping the smilies
        // properly so they will be interpreted literally by the regex matcher.
        patternString.append('(');
        // Pattern.quote makes characters such as ( ) | inside a smiley match literally.
        // Alternatives are tried in array order, so when one smiley is a prefix of another, the
        // one listed first wins.
        for (String s : mSmileyTexts) {
            patternString.append(Pattern.quote(s)).append('|');
        }
        // replace the extra '|' with a ')'
        patternString.replace(patternString.length() - 1, patternString.length(), ")");

        return Pattern.compile(patternString.toString());
    }

    private final Context mContext;

    private SmileyUtils(Context context) {
        mContext = context;
        mSmileyTexts = mContext.getResources().getStringArray(DEFAULT_SMILEY_TEXTS);
        mPattern = buildPattern();
    }

    /**
     * Uses the application context, so the shared instance holds no Activity.
     */
    public static SmileyUtils getInstance() {
        if (sInstance == null) {
            synchronized (SmileyUtils.class) {
                if (sInstance == null) {
                    sInstance = new SmileyUtils(App.getAppContext());
                }
            }
        }
        return sInstance;
    }

    /**
     * Replaces smileys containing "#E-j" or "#E-b" with "[表情]".
     *
     * @param msg
     * @return the replaced text, or msg itself if it contains no smiley
     */
    public String replaceSmileys(String msg) {

        if (msg == null)
            return msg;

        StringBuffer buffer = new StringBuffer();
        Matcher matcher = mPattern.matcher(msg);
        boolean isInclude = false;
        String pre = msg;
        // Each match is looked up in the unconsumed remainder pre, which is then cut after it, so
        // the output is built left to right.
        while (matcher.find()) {
            isInclude = true;
            String resId = matcher.group();
            int start = pre.indexOf(resId);
            buffer.append(pre.substring(0, start));

            // 处理表情标志
            if (resId.contains("#E-j") || resId.contains("#E-b"))
                buffer.append("[表情]");
            else
                buffer.append(resId);

            pre = pre.substring(start + resId.length());
        }
        if (pre.length() > 0) {
            buffer.append(pre);
        }
        // When nothing matched, the same msg instance is returned.
        return isInclude ? buffer.toString() : msg;
    }

    /**
     * 是否仅仅是大的表情
     * @param msg
     * @return
     */
    public boolean isOnlyBigSmily(String msg){
        Matcher matcher = mPattern.matcher(msg);
        boolean onlyBigSmilie = false;
        while (matcher.find()) {
            String resId = matcher.group();
            // True only when a single match spans the whole message. A null msg throws from
            // matcher.
            if (msg.indexOf(resId) == 0 && resId.length() == msg.length()) {
                onlyBigSmilie = true;
            }
        }
        return onlyBigSmilie;
    }
}
