package jd.cdyjy.inquire.util;

import jd.cdyjy.jimcore.core.utils.ImageUtils;

/**
 * The chat screens' name for the IM core's image helpers: ImageInfo and EXTRA_IMAGES are
 * ImageUtils' own.
 */
public class ImageSelectUtils extends ImageUtils {
}
