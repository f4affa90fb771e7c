/*
 * Infers whether notification text is light by building a throwaway notification, turning its
 * content RemoteViews into real views and reading the title text colour. With an AppCompatActivity
 * context it inflates the layout and falls back to the TextView with the largest text. With any
 * other context it applies the views and falls back to the TextView that shows a placeholder
 * title. Both fallbacks walk the view tree through traverseViews with a Filter, and
 * TitleColorFilter reports its result through the static dummyTitleColor. The chosen colour is
 * then compared with black by RGB distance.
 */
package com.jd.healthy.nankai.doctor.app.util;

import android.app.Notification;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过构建通知并读取其文本颜色来判断通知样式
 */
public class NotificationColorUtils {

    /**
     * Callback that traverseViews applies to every visited view, view groups included.
     */
    static interface Filter {
        void accept(View input);
    }

    /**
     * Colour that TitleColorFilter writes during a traversal. It starts at 0 and keeps its last
     * value between calls.
     */
    static int dummyTitleColor;

    /**
     * Largest RGB distance at which two colours still count as similar; for scale, black to pure
     * white is about 441.7.
     */
    private static final double COLOR_DISTANCE_THRESHOLD = 180.0d;

    /**
     * Example: white text is 441.7 from black, so the result is true. A null content view yields
     * 0, which becomes black once alpha is forced, so the result is false.
     */
    public static boolean isNotificationLight(Context context) {
        int textColor = getNotificationTextColor(context);
        return !isColorSimilar(Color.BLACK, textColor);
    }

    /**
     * 获取通知文本颜色
     */
    private static int getNotificationTextColor(Context context) {
        int textColor;
        if (context instanceof AppCompatActivity) {
            textColor = getColorFromLayout(context);
        } else {
            textColor = getColorFromDummyTitle(context);
        }
        return textColor;
    }

    /**
     * 从通知的布局中获取文本颜色
     */
    private static int getColorFromLayout(Context context) {
        NotificationCompat.Builder nb = new NotificationCompat.Builder(context);
        Notification notification = nb.build();
        RemoteViews contentView = notification.contentView;
        if (null != contentView) {
            int layoutId = contentView.getLayoutId();
            ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null);
            TextView titleTextView = layout.findViewById(android.R.id.title);
            if (null == titleTextView) {   // 找不到标题时取字号最大的 TextView
                final List textViews = new ArrayList();
                Filter filter = new TextViewCollector(textViews);
                traverseViews(layout, filter);
                int index = 0;
                int maxIndex = 0;
                // Starting at Integer.MIN_VALUE makes the first TextView the initial maximum. A
                // later view replaces it only with a strictly larger size, so ties keep the
                // earliest view in traversal order.
                float maxTextSize = Integer.MIN_VALUE;
                for (int size = textViews.size(); index < size; index++) {
                    TextView textView = (TextView) textViews.get(index);
                    float currentTextSize = textView.getTextSize();
                    if (currentTextSize > maxTextSize) {
                        maxIndex = index;
                        maxTextSize = currentTextSize;
                    }
                }
                return ((TextView) textViews.get(maxIndex)).getCurrentTextColor();
            } else {
                return titleTextView.getCurrentTextColor();
            }
        } else {
            return 0;
        }
    }

    /**
     * 根据标题文本获取颜色
     */
    private static int getColorFromDummyTitle(Context context) {
        NotificationCompat.Builder nb = new NotificationCompat.Builder(context);
        // Placeholder title that TitleColorFilter searches for when the layout has no
        // android.R.id.title view.
        nb.setContentTitle("DUMMY_TITLE");
        Notification notification = nb.build();
        RemoteViews contentView = notification.contentView;
        if (null != contentView) {
            FrameLayout layout = new FrameLayout(context);
            // Unlike getColorFromLayout, this applies the RemoteViews, so the placeholder title
            // text is actually set on the views.
            ViewGroup contentLayout = (ViewGroup) contentView.apply(context, layout);
            TextView titleTextView = contentLayout.findViewById(android.R.id.title);
            if (null == titleTextView) {   // 找不到标题时按占位文本查找
                traverseViews(contentLayout, new TitleColorFilter());
                // If no TextView shows the placeholder, this returns the colour from an earlier
                // call, or 0.
                return dummyTitleColor;
            } else {
                return titleTextView.getCurrentTextColor();
            }
        } else {
            return 0;
        }
    }

    /**
     * 颜色是否相似 欧式距离:该距离是颜色的三维空间距离
     *
     * @param baseColor 基础颜色 0xff000000(黑)与0xffffffff(白)
     * @param color     要比较的颜色
     */
    private static boolean isColorSimilar(int baseColor, int color) {
        int simpleBaseColor = baseColor | 0xff000000;   // 忽略透明度
        int simpleColor = color | 0xff000000;          // 忽略透明度
        int baseRed = Color.red(simpleBaseColor);       // 分别取 RGB 分量
        int baseGreen = Color.green(simpleBaseColor);
        int baseBlue = Color.blue(simpleBaseColor);
        int red = Color.red(simpleColor);               // 分别取 RGB 分量
        int green = Color.green(simpleColor);
        int blue = Color.blue(simpleColor);

        // 求两颜色之间的距离
        double distance = Math.sqrt((baseRed - red) * (baseRed - red) + (baseGreen - green) * (baseGreen - green) + (baseBlue - blue) * (baseBlue - blue));
        //判断阈值 距离越小越相近
        if (distance < COLOR_DISTANCE_THRESHOLD) {
            // Example: grey (100,100,100) against black gives sqrt(30000), about 173.2, which is
            // under 180, so it counts as similar; (110,110,110) gives about 190.5, which does not.
            return true;
        } else {
            return false;
        }
    }

    /**
     * Visits each view before its children, depth first, so a Filter sees views in layout order. A
     * null view or a null filter ends the walk at once.
     */
    private static void traverseViews(View view, Filter filter) {
        if (view == null || filter == null) {
            return;
        }

        filter.accept(view);
        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            final int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = group.getChildAt(i);
                traverseViews(child, filter);
            }
        }
    }
}
