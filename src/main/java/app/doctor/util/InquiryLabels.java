/*
 * Maps inquiry codes to display text and label styling for a doctor app. Static predicates
 * classify business-type ints into extended types and health-advice types. Getters turn gender and
 * service/business type codes into localized strings through the Context's resources. Two styling
 * methods build a rounded GradientDrawable and apply it to a TextView: one with a fixed blue
 * background, one with colors taken from a DiagLabelEntity. The nested classes only hold int codes
 * and share no state with the methods.
 */
package app.doctor.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.Bean.DiagLabelEntity;
import com.jd.healthy.nankai.doctor.app.api.Bean.InquireBean;

import app.util.DensityUtil;

public class InquiryLabels {

    /**
     * 是否是扩展类型
     *
     * @return true:业务类型是扩展类型
     */
    public static boolean isExtendedType(int businessType) {

        // Returns true only for 41, 42 and 43; any other int, including 0 or negatives, gives
        // false.
        return businessType == 41 || businessType == 42 || businessType == 43;
    }

    /**
     * 健康建议类型
     *
     * @return true:这四个业务类型是健康建议
     */
    public static boolean isHealthAdviceType(int businessType) {

        // True for 11 through 14 inclusive. Note that getBusinessTypeLabel has a case only for 11,
        // so 12 to 14 get no label there.
        return businessType == 11 || businessType == 12 || businessType == 13 || businessType == 14;
    }

    /**
     * 问诊进度类型
     */
    public static class DiagProgressType {
        /**
         * These are plain ints, not an enum, so nothing stops callers from passing values outside
         * 0 to 2.
         */
        public static final int IDLE = 0;
        public static final int RUNNING = 1;
        public static final int DONE = 2;
    }

    /**
     * 问诊类型
     */
    public static class DiagType {
        public static final int NONE = 0;
        public static final int TYPE_10000 = 10000;
        public static final int TYPE_10001 = 10001;
        public static final int TYPE_10002 = 10002;
        public static final int TYPE_10003 = 10003;
        public static final int TYPE_10004 = 10004;
        public static final int TYPE_10005 = 10005;
        public static final int TYPE_10006 = 10006;
        public static final int TYPE_10007 = 10007;
        public static final int TYPE_10008 = 10008;
        public static final int TYPE_20000 = 20000;
        public static final int TYPE_30000 = 30000;
        public static final int TYPE_30001 = 30001;
    }

    /**
     * 取得性别标签
     */
    public static String getGenderLabel(@NonNull Context context, int gender) {

        // 1 maps to male and 2 to female; every other value, including 0 and negatives, falls to
        // the privacy string, so the method never returns null.
        if (gender == 1) {

            return context.getString(R.string.app_gender_male);
        } else if (gender == 2) {

            return context.getString(R.string.app_gender_female);
        } else {

            return context.getString(R.string.app_gender_privacy);
        }
    }

    /**
     * 应用默认的标签样式
     *
     * @param radiusDp 圆角半径（单位dp）
     */
    public static void applyDefaultLabelStyle(TextView textView, float radiusDp) {

        // A null TextView makes the call a silent no-op.
        if (textView != null) {

            // 0 is fully transparent in ARGB and stays the background if the try block fails;
            // 0xffffffff is opaque white text.
            int bgColor = 0;
            int fontColor = 0xffffffff;

            try {

                // The background is opaque (alpha 255) with red 79, green 125 and blue 252.
                bgColor = Color.argb(255, 79, 125, 252);
            } catch (Exception e) {

                e.printStackTrace();
            }

            // 创建GradientDrawable实例
            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.RECTANGLE); //矩形
            // The radius arrives in dp and is converted to pixels with the view's own context, so
            // it scales with that display's density.
            gd.setCornerRadius(DensityUtil.dpToPx(textView.getContext(), radiusDp));//设置4个角的圆角
            gd.setColor(bgColor);

            // 设置标签样式
            textView.setBackground(gd);
            textView.setTextColor(fontColor);
        }
    }

    /**
     * 应用标签样式
     *
     * @param radiusDp  圆角半径（单位dp）
     */
    public static void applyLabelStyle(TextView textView, DiagLabelEntity diagLabel, float radiusDp) {

        if (textView != null && diagLabel != null) {

            // These defaults survive a parse failure: a transparent background, with black text
            // and border.
            int bgColor = 0;
            int fontColor = Color.BLACK;
            int borderColor = Color.BLACK;

            try {

                // Color.parseColor throws on an unparseable or null string. Because all three
                // calls share one try, a bad fontColor also skips backColor and borderColor. For
                // example, if fontColor is "#zz", the background stays 0 and the border stays
                // black even when those strings are valid.
                fontColor = Color.parseColor(diagLabel.fontColor);
                bgColor = Color.parseColor(diagLabel.backColor);
                borderColor = Color.parseColor(diagLabel.borderColor);
            } catch (Exception e) {

                e.printStackTrace();
            }

            // 创建GradientDrawable实例
            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.RECTANGLE); //矩形
            gd.setCornerRadius(DensityUtil.dpToPx(textView.getContext(), radiusDp));//设置4个角的圆角
            // setStroke takes an int width, so the 0.5dp border reaches it as the whole-pixel
            // value returned by dpToPx.
            gd.setStroke(DensityUtil.dpToPx(textView.getContext(), 0.5f), borderColor);//边框粗细为0.5dp
            gd.setColor(bgColor);

            // 设置标签样式
            textView.setText(diagLabel.labelContent);
            // The text is set before the background and color, so labelContent shows even when
            // every color fell back to its default.
            textView.setBackground(gd);
            textView.setTextColor(fontColor);
        }
    }

    /**
     * 取得业务类型文本
     */
    public static String getBusinessTypeLabel(@NonNull Context context, @NonNull InquireBean inquireBean) {

        // This stays null when no branch matches, so callers get null for service types other than
        // 1 and 3, and for business types 9, 10, 12 to 14 and others under service type 1.
        String labelStr = null;

        // Service type 3 returns the phone label whatever the business type is.
        if (inquireBean.getServiceType() == 3) {

            labelStr = context.getString(R.string.business_type_phone);
        } else if (inquireBean.getServiceType() == 1) {

            switch (inquireBean.getBusinessType()) {

                case 0:
                    labelStr = context.getString(R.string.business_type_graphic);
                    break;
                case 1:
                    labelStr = context.getString(R.string.business_type_post_diagnosis);
                    break;
                case 2:
                    labelStr = context.getString(R.string.business_type_post_cloud_dtp);
                    break;
                case 3:
                    labelStr = context.getString(R.string.business_type_post_quick);
                    break;
                case 4:
                    labelStr = context.getString(R.string.business_type_prescriptions_for_drug_purchase);
                    break;
                case 5:
                    labelStr = context.getString(R.string.business_type_healing_drug_o2o);
                    break;
                case 6:
                    labelStr = context.getString(R.string.business_type_medical_examination);
                    break;
                case 7:
                    labelStr = context.getString(R.string.business_type_drug_store);
                    break;
                case 8:
                    labelStr = context.getString(R.string.business_type_family_service_package);
                    break;
                case 11:
                    labelStr = context.getString(R.string.business_type_health_advice);
                    break;
            }
        }

        return labelStr;
    }
}
