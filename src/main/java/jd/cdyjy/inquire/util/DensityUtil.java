/*
 * Converts between dp and pixels using the display density, rounding half up, and maps a view's
 * position into the coordinates of its top-most View ancestor.
 */
package jd.cdyjy.inquire.util;

import android.content.Context;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

public class DensityUtil {
      public static int dip2px(Context context, float dpValue) {
            final float scale = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 before truncating rounds to nearest for positive values: 10 dp at density
            // 2.75 is 27.5 + 0.5, which gives 28 px.
            return (int) (dpValue * scale + 0.5f);
      }
      
      public static int px2dip(Context context, float pxValue) {
            final float scale = context.getResources().getDisplayMetrics().density;
            return (int) (pxValue / scale + 0.5f);
      }
      
      public static float getDescendantCoordRelativeToSelf(View descendant, int[] location) {
            float[] coords = { location[0], location[1] };
            Matrix m = descendant.getMatrix();
            m.mapPoints(coords);

            float scale = 1 * descendant.getScaleX();

            // The point restarts at the descendant's left and top; each ancestor then applies its
            // matrix, adds its left and top minus its scroll, and multiplies in its scaleX,
            // stopping at the first parent that is not a View.
            coords[0] = descendant.getLeft();
            coords[1] = descendant.getTop();

            ViewParent viewParent = descendant.getParent();
            while (viewParent != null && (viewParent instanceof View)) {
                  View view = (View) viewParent;

                  m = view.getMatrix();
                  m.mapPoints(coords);
                  scale *= view.getScaleX();

                  coords[0] += view.getLeft() - view.getScrollX();
                  coords[1] += view.getTop() - view.getScrollY();

                  viewParent = view.getParent();
            }

            location[0] = Math.round(coords[0]);
            location[1] = Math.round(coords[1]);
            return scale;
      }

}
