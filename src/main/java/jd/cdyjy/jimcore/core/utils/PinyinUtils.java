/*
 * Turns Chinese text into lowercase toneless pinyin, as full syllables or as initials, using
 * pinyin4j; characters with no reading are copied unchanged.
 */
package jd.cdyjy.jimcore.core.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * Pinyin of Chinese names, for sorting and searching contacts. Other characters pass through.
 */
public class PinyinUtils {
    private static HanyuPinyinOutputFormat format() {
        HanyuPinyinOutputFormat f = new HanyuPinyinOutputFormat();
        f.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        f.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        return f;
    }

    private static String pinyinOf(char c, HanyuPinyinOutputFormat f) {
        try {
            String[] all = PinyinHelper.toHanyuPinyinStringArray(c, f);
            // Characters with several readings keep only the first listed one; null means no
            // reading or a conversion error.
            return all != null && all.length > 0 ? all[0] : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** Full pinyin, e.g. 张三 gives zhangsan. */
    public static String getPingYin(String text) {
        if (text == null) return null;
        HanyuPinyinOutputFormat f = format();
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            String py = pinyinOf(c, f);
            // Non-Chinese characters keep their case here, e.g. 张A gives zhangA.
            sb.append(py != null ? py : String.valueOf(c));
        }
        return sb.toString();
    }

    /** First letters, e.g. 张三 gives zs. */
    public static String getFirstSpell(String text) {
        if (text == null) return null;
        HanyuPinyinOutputFormat f = format();
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            String py = pinyinOf(c, f);
            sb.append(py != null ? py.charAt(0) : c);
        }
        // This lowercasing also hits passed-through Latin letters, so 张A gives za.
        return sb.toString().toLowerCase();
    }
}
