/*
 * Passes a view's drag-and-drop starts, cancels and shadow updates straight to the platform View
 * methods added in API 24, and returns the platform's answer where it gives one.
 */
package android.support.v13.view;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.view.View;

/** ViewCompat's API-24 helper: the platform's drag-and-drop calls from Android N on. */
@TargetApi(24)
class ViewCompatApi24 {
    static boolean startDragAndDrop(View view, ClipData data, View.DragShadowBuilder shadowBuilder, Object localState, int flags) {
        return view.startDragAndDrop(data, shadowBuilder, localState, flags);
    }

    static void cancelDragAndDrop(View view) {
        view.cancelDragAndDrop();
    }

    static void updateDragShadow(View view, View.DragShadowBuilder shadowBuilder) {
        view.updateDragShadow(shadowBuilder);
    }
}
