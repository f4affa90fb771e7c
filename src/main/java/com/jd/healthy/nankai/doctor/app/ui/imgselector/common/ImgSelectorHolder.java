package com.jd.healthy.nankai.doctor.app.ui.imgselector.common;

import com.jd.healthy.nankai.doctor.app.ui.imgselector.ImgSelConfig;

import java.util.List;

/**
 * Static hand-over of the options and the already chosen images to the next ImgSelActivity.
 * Callers name them config or selectedConfig, paths or selectedPaths; the picker reads whichever
 * is set and clears all of them, so each start sees only what its caller set.
 */
public class ImgSelectorHolder {
    public static ImgSelConfig config;
    public static ImgSelConfig selectedConfig;
    public static List<String> paths;
    public static List<String> selectedPaths;
}
