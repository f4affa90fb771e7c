package android.support.v13.view;

import android.annotation.TargetApi;
import android.content.ClipData;
import androidx.annotation.RequiresApi;
import androidx.core.os.BuildCompat;
import android.view.View;

@TargetApi(13)
@RequiresApi(13)
public class ViewCompat extends androidx.core.view.ViewCompat {
   static ViewCompat.c a;

   // Picks the drag implementation for the running platform version.
   static {
      if(BuildCompat.isAtLeastN()) {
         a = new ViewCompat.a();
      } else {
         a = new ViewCompat.b();
      }

   }

   private ViewCompat() {
   }

   public static boolean a(View view, ClipData data, View.DragShadowBuilder shadowBuilder, Object localState, int flags) {
      return a.a(view, data, shadowBuilder, localState, flags);
   }

   public static void a(View view) {
      a.a(view);
   }

   public static void a(View view, View.DragShadowBuilder shadowBuilder) {
      a.a(view, shadowBuilder);
   }

   interface c {
      boolean a(View view, ClipData data, View.DragShadowBuilder shadowBuilder, Object localState, int flags);

      void a(View view);

      void a(View view, View.DragShadowBuilder shadowBuilder);
   }

   private static class a implements ViewCompat.c {
      a() {
      }

      @Override
      public boolean a(View view, ClipData data, View.DragShadowBuilder shadowBuilder, Object localState, int flags) {
         return d.a(view, data, shadowBuilder, localState, flags);
      }

      @Override
      public void a(View view) {
         d.a(view);
      }

      @Override
      public void a(View view, View.DragShadowBuilder shadowBuilder) {
         d.a(view, shadowBuilder);
      }
   }

   private static class b implements ViewCompat.c {
      b() {
      }

      @Override
      public boolean a(View view, ClipData data, View.DragShadowBuilder shadowBuilder, Object localState, int flags) {
         return view.startDrag(data, shadowBuilder, localState, flags);
      }

      @Override
      public void a(View view) {
      }

      @Override
      public void a(View view, View.DragShadowBuilder shadowBuilder) {
      }
   }
}
