/*
 * Static, stateless string helpers that build random identifiers, measure text width and strip
 * unwanted characters; the filters hand back null or the input itself when there is nothing to
 * change.
 */
package com.jd.healthy.nankai.doctor.app.picker.file.naming;

import android.text.TextUtils;

import java.util.Locale;
import java.util.UUID;

public class StringUtils
{
    /**
     * 格式化为百分比
     */
    public static String formatPercent(float value)
    {
        return String.format(Locale.US, "", (int) (value * 100));
    }

    /**
     * 随机UUID
     */
    public static String randomUuid()
    {
        return UUID.randomUUID().toString();
    }

    /**
     * 获取不带"-"的UUID
     */
    public static String randomUuidPlain()
    {
        // Removing the four hyphens leaves the 32 hex digits of the UUID.
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    /**
     * 判断字符串是否为null或长度为0
     *
     * @param charSequence 字符
     */
    public static boolean isEmpty(String charSequence)
    {
        return TextUtils.isEmpty(charSequence);
    }

    /**
     * 计算字符串的显示宽度，单位为字节，汉字为2字节。<br>
     */
    public static int displayWidth(String text)
    {
        int dst_len = 0;
        if (TextUtils.isEmpty(text))
            return dst_len;
        for (int j = 0; j < text.length(); j++)
        {
            char temp = text.charAt(j);
            // Only chars 1 to 126 count as 1; char 0, 127 and every non-ASCII char count as 2, so
            // "a中" gives 1 + 2 = 3.
            if (temp > 0 && temp < 127)
                dst_len += 1;
            else
                dst_len += 2;
        }
        return dst_len;
    }

    /**
     * 计算字符串的摘要。
     */
    public static String hashOf(String text)
    {
        return HashUtil.hashHex(text);
    }

    /**
     * 去除空格、制表等
     */
    public static String removeWhitespace(String strIn)
    {
        if (strIn == null)
        {
            return null;
        }
        StringBuilder vStringBuilder = new StringBuilder();
        vStringBuilder.append(strIn);
        // Walking from the end means deleteCharAt only shifts chars already checked. For example,
        // " a\tb " becomes "ab". Other whitespace such as non-breaking spaces is kept.
        for (int i = vStringBuilder.length() - 1; i >= 0; i--)
        {
            if (' ' == vStringBuilder.charAt(i) || '\n' == vStringBuilder.charAt(i) || '\t' == vStringBuilder.charAt(i)
                    || '\r' == vStringBuilder.charAt(i))
            {
                vStringBuilder.deleteCharAt(i);
            }
        }
        return vStringBuilder.toString();
    }

    /**
     * 去除辅助平面字符
     */
    public static final String removeSupplementary(String original)
    {
        if (TextUtils.isEmpty(original))
        {
            return original;
        }
        int count = original.codePointCount(0, original.length());
        // Equal counts mean no surrogate pair is present, so the input is returned as it is
        // without copying.
        if (count == original.length())
        {
            return original;
        }
        StringBuilder sb = new StringBuilder();
        int index = 0;
        while (index < original.length())
        {
            int codePoint = original.codePointAt(index);
            // A supplementary code point takes two chars, so index skips both. For example, "a"
            // plus U+1F600 has length 3 and 2 code points and gives "a".
            index += Character.charCount(codePoint);
            // Unpaired surrogates are not supplementary code points, so they are kept.
            if (!Character.isSupplementaryCodePoint(codePoint))
            {
                sb.appendCodePoint(codePoint);
            }
        }
        return sb.toString();
    }
}
