package app.image;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * Blur transformation of an ImageRequest (radius and down-sampling), over glide-transformations.
 */
class ImageBlur extends BlurTransformation {

    ImageBlur(int radius, int sampling) {
        super(radius, sampling);
    }
}
