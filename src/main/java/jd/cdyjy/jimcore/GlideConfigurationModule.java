/*
 * Glide module that hands Glide's builder a null memory size calculator and a null bitmap pool and
 * registers no extra components.
 */
package jd.cdyjy.jimcore;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.AppGlideModule;

public class GlideConfigurationModule extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // The casts fix which setter overload a null argument binds to; no other builder option is
        // changed.
        builder.setMemorySizeCalculator((MemorySizeCalculator) null);
        builder.setBitmapPool((BitmapPool) null);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {

    }
}
