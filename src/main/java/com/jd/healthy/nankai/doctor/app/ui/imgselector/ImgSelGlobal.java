package com.jd.healthy.nankai.doctor.app.ui.imgselector;

/**
 * Global hand-over point for the picker's options, as the avatar screen names it.
 */
public class ImgSelGlobal {

    public static class ImgSelectorHolder {
        /**
         * Read, and cleared, by the next ImgSelActivity.
         */
        public static ImgSelConfig config;
    }
}
