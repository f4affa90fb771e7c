/*
 * Routes drag-and-drop calls to an implementation chosen once, when the class loads, from the
 * running platform version. Every static method forwards to the shared IMPL. On N and later, each
 * call goes to the ViewCompatApi24 helpers. On older versions, only starting a drag does anything,
 * through View.startDrag; cancel and shadow updates do nothing.
 */
package android.support.v13.view;

import android.annotation.TargetApi;
import android.content.ClipData;
import androidx.annotation.RequiresApi;
import androidx.core.os.BuildCompat;
import android.view.View;

@TargetApi(13)
@RequiresApi(13)
public class ViewCompat extends androidx.core.view.ViewCompat {
   /**
    * Assigned only by the static initializer, which runs before any static method can use it, so
    * it is never null when read.
    */
   static ViewCompat.ViewCompatImpl IMPL;

   // Picks the drag implementation for the running platform version.
   static {
      if(BuildCompat.isAtLeastN()) {
         IMPL = new ViewCompat.Api24ViewCompatImpl();
      } else {
         IMPL = new ViewCompat.BaseViewCompatImpl();
      }

   }

   /**
    * Private, so outside code uses this type only through its static methods.
    */
   private ViewCompat() {
   }

   public static boolean startDragAndDrop(View view, ClipData data, View.DragShadowBuilder shadowBuilder, Object localState, int flags) {
      return IMPL.startDragAndDrop(view, data, shadowBuilder, localState, flags);
   }

   public static void cancelDragAndDrop(View view) {
      IMPL.cancelDragAndDrop(view);
   }

   public static void updateDragShadow(View view, View.DragShadowBuilder shadowBuilder) {
      IMPL.updateDragShadow(view, shadowBuilder);
   }

   interface ViewCompatImpl {
      boolean startDragAndDrop(View view, ClipData data, View.DragShadowBuilder shadowBuilder, Object localState, int flags);

      void cancelDragAndDrop(View view);

      void updateDragShadow(View view, View.DragShadowBuilder shadowBuilder);
   }

   private static class Api24ViewCompatImpl implements ViewCompat.ViewCompatImpl {
      Api24ViewCompatImpl() {
      }

      @Override
      public boolean startDragAndDrop(View view, ClipData data, View.DragShadowBuilder shadowBuilder, Object localState, int flags) {
         return ViewCompatApi24.startDragAndDrop(view, data, shadowBuilder, localState, flags);
      }

      @Override
      public void cancelDragAndDrop(View view) {
         ViewCompatApi24.cancelDragAndDrop(view);
      }

      @Override
      public void updateDragShadow(View view, View.DragShadowBuilder shadowBuilder) {
         ViewCompatApi24.updateDragShadow(view, shadowBuilder);
      }
   }

   private static class BaseViewCompatImpl implements ViewCompat.ViewCompatImpl {
      BaseViewCompatImpl() {
      }

      @Override
      public boolean startDragAndDrop(View view, ClipData data, View.DragShadowBuilder shadowBuilder, Object localState, int flags) {
         // Same arguments as the newer call, and the framework's boolean result is returned
         // unchanged.
         return view.startDrag(data, shadowBuilder, localState, flags);
      }

      @Override
      public void cancelDragAndDrop(View view) {
      }

      @Override
      public void updateDragShadow(View view, View.DragShadowBuilder shadowBuilder) {
      }
   }
}
