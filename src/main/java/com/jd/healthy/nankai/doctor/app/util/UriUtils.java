/*
 * URL string helpers: prefixing relative paths with the image base URL, forcing a file scheme, and
 * reading a width-to-height ratio from size markers in image URLs.
 */
package com.jd.healthy.nankai.doctor.app.util;

import android.net.Uri;
import android.text.TextUtils;

import com.jd.healthy.nankai.doctor.app.config.AppConfig;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UriUtils {

    public static String prependBaseUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            boolean isRelative = TextUtils.isEmpty(scheme);
            if (isRelative) {  // 没有 scheme 时补上基础地址
                url = AppConfig.imageBaseUrl + url;
            }
        }
        return url;
    }

    public static String toFileUrl(String path) {
        return (!TextUtils.isEmpty(path) && path.startsWith("file://")) ? path : ("file://" + path);
    }

    /**
     * 从图片url中获取缩放比例
     */
    public static float getScaleFromUrl(String imageUrl) {
        String scaleX = null;
        String scaleY = null;
        Pattern pScaleX = Pattern.compile("s(\\d+)x");
        Matcher m = pScaleX.matcher(imageUrl);

        // Both loops keep the last match. Example: ".../s400x200_jfs/..." yields 400 and 200, so
        // the ratio is 2.0. A missing marker or a zero value gives 1.
        while (m.find()) {
            scaleX = m.group(1);
        }

        Pattern pScaleY = Pattern.compile("x(\\d+)_jfs");
        m = pScaleY.matcher(imageUrl);

        while (m.find()) {
            scaleY = m.group(1);
        }


        if (TextUtils.isEmpty(scaleX) || TextUtils.isEmpty(scaleY)) {
            return 1;
        } else {
            try {
                float scaleXFloat = Float.parseFloat(scaleX);
                float scaleYFloat = Float.parseFloat(scaleY);
                if (scaleXFloat <= 0 || scaleYFloat <= 0) {
                    return 1;
                }

                return scaleXFloat / scaleYFloat;
            } catch (Exception exception) {
                exception.printStackTrace();
                return 1;
            }
        }
    }
}
