/*
 * Contract for building the animators to play on a given view.
 */
package com.jd.healthy.nankai.doctor.app.widgets.recyclerview.animation;

import android.animation.Animator;
import android.view.View;

public interface AnimatorProvider {

   Animator[] createAnimators(View view);

}
