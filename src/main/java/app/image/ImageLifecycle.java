package app.image;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Backend contract: display takes a whole ImageRequest, and the other methods act on caches or
 * request flow.
 */
public interface ImageLifecycle {

    void display(@h.c.a.d_2 ImageRequest request);

    void trimMemory(@h.c.a.d_2 Context context, int level);

    void pauseRequests(@NonNull Context context);

    void resumeRequests(@NonNull Context context);

    void clearMemory(@h.c.a.d_2 Context context);

    void clearDiskCache(@h.c.a.d_2 Context context);

    void onLowMemory2(@h.c.a.d_2 Context context);

}
