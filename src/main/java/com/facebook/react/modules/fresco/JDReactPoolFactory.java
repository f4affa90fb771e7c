/*
 * Overrides two pool getters of the image pipeline's PoolFactory so each builds its pool from the
 * stored PoolConfig on the first call and returns that same instance afterwards. The bitmap pool
 * creates each bitmap as a single column of RGB_565 pixels sized from the requested byte count.
 * The byte-array pool keeps the default get behaviour, with the call wrapped so an
 * OutOfMemoryError is caught and thrown again.
 */
package com.facebook.react.modules.fresco;

import android.graphics.Bitmap;

import com.facebook.common.internal.Preconditions;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.memory.BitmapPool;
import com.facebook.imagepipeline.memory.FlexByteArrayPool;
import com.facebook.imagepipeline.memory.PoolConfig;
import com.facebook.imagepipeline.memory.PoolFactory;

public class JDReactPoolFactory extends PoolFactory {

    private final PoolConfig mJRPoolConfig;
    BitmapPool mMyBitmapPool;

    private FlexByteArrayPool mJRFlexByteArrayPool;

    public JDReactPoolFactory(PoolConfig config) {
        super(config);
        // A private copy of the config is kept because both lazy getters need it later; a null
        // config throws here.
        mJRPoolConfig = Preconditions.checkNotNull(config);
    }


    @Override
    public BitmapPool getBitmapPool() {
        // Created on the first call only; later calls get the same pool, so pool statistics and
        // trimming stay on one instance.
        if (mMyBitmapPool == null) {
            mMyBitmapPool = new BitmapPool(mJRPoolConfig.getMemoryTrimmableRegistry(),
                    mJRPoolConfig.getBitmapPoolParams(),
                    mJRPoolConfig.getBitmapPoolStatsTracker()) {

                @Override
                protected Bitmap alloc(int size) {
                    try {
                        // RGB_565 uses 2 bytes per pixel, so half the height covers the requested size
                        return Bitmap.createBitmap(1, (int) Math.ceil(size / 2.0), Bitmap.Config.RGB_565);
                    } catch (OutOfMemoryError e) {
                        throw e;
                    }
                }
            };
        }
        return mMyBitmapPool;
    }

    @Override
    public FlexByteArrayPool getFlexByteArrayPool() {
        // Same lazy pattern as the bitmap pool: built from the stored config on first use, then
        // reused.
        if (mJRFlexByteArrayPool == null) {
            mJRFlexByteArrayPool = new FlexByteArrayPool(mJRPoolConfig.getMemoryTrimmableRegistry(),
                    mJRPoolConfig.getFlexByteArrayPoolParams()) {
                @Override
                public CloseableReference<byte[]> get(int size) {
                    try {
                        return super.get(size);
                    } catch (OutOfMemoryError e) {
                        throw e;
                    }
                }
            };
        }
        return mJRFlexByteArrayPool;
    }
}
