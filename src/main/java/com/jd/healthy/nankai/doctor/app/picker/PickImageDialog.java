/*
 * Shows a list dialog of image sources. The chosen row, together with the options and request
 * code, goes to PickImageListener, which launches the picker screen.
 */
package com.jd.healthy.nankai.doctor.app.picker;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.picker.file.FileType;
import com.jd.healthy.nankai.doctor.app.picker.file.FilePathBuilder;
import com.jd.healthy.nankai.doctor.app.picker.file.naming.StringUtils;

public class PickImageDialog {

    /**
     * The defaults give multi-select up to 9 images, cropping off, and a 720 by 720 crop size when
     * cropping is on.
     */
    public static class PickImageOption {

        public int titleResId = R.string.choose; // 标题
        public boolean multiSelect = true; // 图片多选
        public int maxCount = 9; // 最大选择数
        public boolean cropEnabled = false; // 是否裁剪
        public int cropWidth = 720; // 裁剪宽度
        public int cropHeight = 720; // 裁剪高度
        /**
         * Each new option object builds its own random .jpg path in the temp folder.
         */
        public String tempPath = FilePathBuilder.buildPath(StringUtils.randomUuidPlain() + ".jpg", FileType.TYPE_TEMP);
    }

    /**
     * 显示弹出菜单
     *
     * @param context     activity
     * @param requestCode 请求码，在onActivityResult中用于校验返回结果
     */
    public static void show(Context context, int requestCode, PickImageOption option) {
        // A null context shows nothing.
        if (context == null) {
            return;
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        // The order of rows in picker_selector_array must match cases 0 and 1 in
        // PickImageListener.
        builder.title("请选择").items(R.array.picker_selector_array).itemsCallback(new PickImageListener(option, context, requestCode));
        builder.show();
    }

}
