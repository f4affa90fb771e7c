/*
 * Holds what ImgSelActivity reads; Builder gives defaults and has second names for four setters
 * (maxCount, showCamera, crop, keepSelected) that call the first ones. The public fields can still
 * change after build, and getLimit picks between maxNum and maxCount by comparing with the value
 * they had at build.
 */
package com.jd.healthy.nankai.doctor.app.ui.imgselector;

import android.content.Context;

/**
 * Options of one image pick. Callers hand it to the picker through ImgSelectorHolder before
 * starting ImgSelActivity. maxNum and maxCount name the same limit: the one changed last after
 * build wins.
 */
public class ImgSelConfig {
    public final Context context;
    public final ImgSelState loader;
    public boolean multiSelect;
    public int maxNum;
    public int maxCount;
    public boolean needCamera;
    public boolean needCrop;
    public boolean cropCircle;
    public boolean rememberSelected;
    /**
     * maxNum at build time; getLimit compares maxCount with it to tell whether maxCount was
     * changed after build.
     */
    private final int builtMax;

    private ImgSelConfig(Builder builder) {
        this.context = builder.context;
        this.loader = builder.loader;
        this.multiSelect = builder.multiSelect;
        this.maxNum = builder.maxNum;
        // Both limit fields start at the same built value.
        this.maxCount = builder.maxNum;
        this.needCamera = builder.needCamera;
        this.needCrop = builder.needCrop;
        this.cropCircle = builder.cropCircle;
        this.rememberSelected = builder.rememberSelected;
        this.builtMax = builder.maxNum;
    }

    /**
     * The selection limit: a single pick is always 1.
     */
    public int getLimit() {
        if (!multiSelect) {
            return 1;
        }
        // Built with 9: setting maxCount to 3 gives 3; setting only maxNum to 5 leaves maxCount at
        // 9, equal to builtMax, so 5 is used. If both change, maxCount wins.
        return maxCount != builtMax ? maxCount : maxNum;
    }

    public static class Builder {
        private final Context context;
        private final ImgSelState loader;
        /**
         * Defaults: multi-select with up to 9 images, camera cell on, no crop, remembered
         * selection on.
         */
        private boolean multiSelect = true;
        private int maxNum = 9;
        private boolean needCamera = true;
        private boolean needCrop;
        private boolean cropCircle;
        private boolean rememberSelected = true;

        public Builder(Context context, ImgSelState loader) {
            this.context = context;
            this.loader = loader;
        }

        public Builder multiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public Builder maxNum(int maxNum) {
            this.maxNum = maxNum;
            return this;
        }

        public Builder maxCount(int maxCount) {
            // Sets the same field as maxNum, so the last of the two called before build decides
            // the limit.
            return maxNum(maxCount);
        }

        public Builder needCamera(boolean needCamera) {
            this.needCamera = needCamera;
            return this;
        }

        public Builder showCamera(boolean showCamera) {
            return needCamera(showCamera);
        }

        public Builder needCrop(boolean needCrop) {
            this.needCrop = needCrop;
            return this;
        }

        public Builder crop(boolean crop) {
            return needCrop(crop);
        }

        public Builder cropCircle(boolean cropCircle) {
            this.cropCircle = cropCircle;
            return this;
        }

        public Builder rememberSelected(boolean rememberSelected) {
            this.rememberSelected = rememberSelected;
            return this;
        }

        public Builder keepSelected(boolean keepSelected) {
            return rememberSelected(keepSelected);
        }

        public ImgSelConfig build() {
            return new ImgSelConfig(this);
        }
    }
}
