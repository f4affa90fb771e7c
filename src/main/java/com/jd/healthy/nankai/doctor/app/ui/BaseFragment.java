/*
 * Base fragment that sends each lifecycle callback into a BehaviorSubject, which bindUntilEvent's
 * transformer consumes, and logs it through LoggerHolder. Subscriptions added with addSubscription
 * are cleared in onDestroyView. They therefore last only as long as the fragment's view, and the
 * composite can still take new ones for the next view. It also stores the container id used by the
 * activity's add and replace helpers, posts delayed work on the main thread, and gets DI
 * components from its activity.
 */
package com.jd.healthy.nankai.doctor.app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jd.healthy.nankai.doctor.app.di.core.ComponentProvider;
import com.jd.healthy.nankai.doctor.app.ui.lifecycle.FragmentState;

import rx.Subscription;
import rx.Observable;

import jd.cdyjy.jimcore.core.utils.PermissionHelper;

import app.lifecycle.LoggerHolder;

public class BaseFragment extends Fragment {
    private static final int DELAY_MS = 1000;
    /**
     * Stays zero until setContainerId is called, and BaseAppCompatActivity uses it as the
     * container view id when adding or replacing this fragment.
     */
    private int containerId;
    final rx.subjects.BehaviorSubject<FragmentState> lifecycleSubject = rx.subjects.BehaviorSubject.create();
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whatever thread posts
     * them.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    public void runOnUi(Runnable runnable) {
        Activity activity = getActivity();
        // Dropped silently when the fragment is detached or its activity is finishing.
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(runnable);
        }
    }

    protected <T extends View> T findView(int id) {
        // Only valid between onCreateView and onDestroyView; outside that, getView is null and
        // this throws.
        return getView().findViewById(id);
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    public int getContainerId() {
        return containerId;
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        LoggerHolder.getLogger().d("onAttach", toString());
        lifecycleSubject.onNext(FragmentState.ATTACH);
    }

    @Override
    @CallSuper
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        LoggerHolder.getLogger().d("oncCreate", toString());
        lifecycleSubject.onNext(FragmentState.CREATE);
    }

    @Override
    @CallSuper
    public void onDestroy() {
        LoggerHolder.getLogger().d("onDestroy", toString());
        lifecycleSubject.onNext(FragmentState.DESTROY);
        super.onDestroy();
    }

    @Override
    @CallSuper
    public void onDestroyView() {
        LoggerHolder.getLogger().d("onDestroyView", toString());
        lifecycleSubject.onNext(FragmentState.DESTROY_VIEW);
        // clear, not unsubscribe, so subscriptions for a recreated view can be added to the same
        // composite.
        subscriptions.clear();
        super.onDestroyView();
    }

    @Override
    @CallSuper
    public void onDetach() {
        LoggerHolder.getLogger().d("onDetach", toString());
        lifecycleSubject.onNext(FragmentState.DETACH);
        super.onDetach();
    }

    @Override
    @CallSuper
    public void onPause() {
        LoggerHolder.getLogger().d("onPause", toString());
        lifecycleSubject.onNext(FragmentState.PAUSE);
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
        LoggerHolder.getLogger().d("onResume", toString());
        lifecycleSubject.onNext(FragmentState.RESUME);
    }

    @Override
    @CallSuper
    public void onStart() {
        super.onStart();
        LoggerHolder.getLogger().d("onStart", toString());
        lifecycleSubject.onNext(FragmentState.START);
    }

    @Override
    @CallSuper
    public void onStop() {
        LoggerHolder.getLogger().d("onStop", toString());
        lifecycleSubject.onNext(FragmentState.STOP);
        super.onStop();
    }

    @Override
    @CallSuper
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        LoggerHolder.getLogger().d("onViewCreated", toString());
        lifecycleSubject.onNext(FragmentState.CREATE_VIEW);
    }

    protected <T> T getComponent(Class<T> cls) {
        // The host activity must implement ComponentProvider, and its component must be an
        // instance of cls. Otherwise one of the two casts throws ClassCastException.
        return cls.cast(((ComponentProvider) getActivity()).getComponent());
    }

    protected void postDelayed(Runnable runnable) {
        // The runnable runs one second later on the main thread.
        this.handler.postDelayed(runnable, 1000L);
    }

    @NonNull
    public <T> Observable.Transformer<T, T> bindUntilEvent(@NonNull FragmentState fragmentState) {
        return new FragmentItemTransformer(this, fragmentState);
    }

    public void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }
}
