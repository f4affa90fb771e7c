/*
 * Contract for an image backend: display runs one ImageRequest, and the other methods manage
 * memory and disk caches or pause and resume requests for a Context.
 */
package app.image;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ImageLifecycle {

    void display(@NonNull ImageRequest request);

    void trimMemory(@NonNull Context context, int level);

    void pauseRequests(@NonNull Context context);

    void resumeRequests(@NonNull Context context);

    void clearMemory(@NonNull Context context);

    void clearDiskCache(@NonNull Context context);

    void onLowMemory(@NonNull Context context);

}
