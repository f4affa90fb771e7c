/*
 * Connects BaseSearchActivity's annotated view fields to views in a layout. The one-argument
 * constructor searches the activity window's decor view, and the other searches the given view;
 * each field is looked up by its id, and a missing view or a wrong type makes the lookup throw
 * with the field named in the message. unbind nulls every field, and a second call throws because
 * the target was already cleared.
 */
package com.jd.healthy.nankai.doctor.app.widgets;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;
import com.jd.m.andcorelib.widget.JDFlowLayout;

public class BaseSearchActivity_ViewBinding implements Unbinder {
  private BaseSearchActivity target;

  @UiThread
  public BaseSearchActivity_ViewBinding(BaseSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseSearchActivity_ViewBinding(BaseSearchActivity target, View source) {
    this.target = target;

    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.search_empty, "field 'emptyTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.search_list, "field 'recyclerView'", RecyclerView.class);
    target.recommendRootView = Utils.findRequiredView(source, R.id.recommend_view, "field 'recommendRootView'");
    target.recommendFlowView = Utils.findRequiredViewAsType(source, R.id.recommend_list, "field 'recommendFlowView'", JDFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSearchActivity target = this.target;
    // The target is cleared before the fields are nulled, so any later unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.emptyTv = null;
    target.recyclerView = null;
    target.recommendRootView = null;
    target.recommendFlowView = null;
  }
}
