/*
 * Glide target that takes a finished resource and does nothing with it, so a request can load with
 * no ImageView as its destination.
 */
package app.image;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class EmptyTarget extends SimpleTarget {
    final GlideImageLoader owner;

    EmptyTarget(GlideImageLoader owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
    }
}
