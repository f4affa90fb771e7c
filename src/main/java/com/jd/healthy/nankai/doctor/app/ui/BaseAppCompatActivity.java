/*
 * Base activity for the app. It pushes each lifecycle step into a BehaviorSubject that
 * bindUntilEvent's transformer can use to end Rx streams at a chosen state. It keeps a
 * CompositeSubscription that subclasses fill through addSubscription and that is unsubscribed in
 * onDestroy. It reports page pause and resume to PageStats unless isAnalyticsDisabled returns
 * true. It also manages a single progress dialog, passes permission results to PermissionHelper,
 * supplies the app component for injection, and adds or replaces BaseFragment instances in the
 * container each one reports through getContainerId.
 */
package com.jd.healthy.nankai.doctor.app.ui;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.di.core.ComponentProvider;
import com.jd.healthy.nankai.doctor.app.di.controller.ActivityComponent;
import com.jd.healthy.nankai.doctor.app.ui.lifecycle.ActivityState;
import com.jd.healthy.nankai.doctor.app.util.AppLog;

import rx.Subscription;
import rx.Observable;

import java.util.ArrayList;
import java.util.List;

import jd.cdyjy.jimcore.core.utils.PermissionHelper;

import app.doctor.util.PageStats;

public class BaseAppCompatActivity extends AppCompatActivity implements ComponentProvider<ActivityComponent> {
    /**
     * Static, so it is shared by every subclass. It is overwritten in each onCreate with the
     * simple class name of the most recently created activity.
     */
    public static String TAG;
    private MaterialDialog progressDialog;
    /**
     * A BehaviorSubject replays the latest state to each new subscriber, so a transformer attached
     * late still sees where the activity currently is.
     */
    final rx.subjects.BehaviorSubject<ActivityState> lifecycleSubject = rx.subjects.BehaviorSubject.create();
    private final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();
    private boolean destroyed = false;

    static {
        // Runs once, when the class loads, and turns on vector drawable support from resources for
        // every activity in the app.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @TargetApi(17)
    private boolean isDestroyedCompat() {
        // Activity.isDestroyed exists only from API 17, which is why this is limited by TargetApi
        // and only called behind the version check.
        return super.isDestroyed();
    }

    public BaseFragment replaceFragment(BaseFragment baseFragment) {
        return replaceFragmentInternal(baseFragment, false);
    }

    protected boolean isAnalyticsDisabled() {
        return false;
    }

    public void showProgress(String message) {
        // Skipped once the activity is destroyed, so no dialog is attached to a dead window.
        if (!isDestroyed()) {
            // Keeps at most one dialog: a showing one is dismissed before the reference is
            // replaced, otherwise it would be left on screen with no handle.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Not cancelable and indeterminate, so only dismissProgress or a later showProgress
            // removes it.
            MaterialDialog d = new MaterialDialog.Builder(this).cancelable(false).progress(true, 100).content(message).build();
            progressDialog = d;
            if (!d.isShowing()) {
                progressDialog.show();
            }
        }
    }

    protected void clearSubscriptions() {
        rx.subscriptions.CompositeSubscription subscriptionGroup = subscriptions;
        if (subscriptionGroup != null) {
            subscriptionGroup.clear();
        }
    }

    public void dismissProgress() {
        if (!isDestroyed()) {
            Dialog dialog = progressDialog;
            if (dialog != null && dialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    public boolean isActivityFinished() {
        // On API 17 and up this is the platform destroyed state. Below that it is this class's own
        // flag set in onDestroy, or isFinishing.
        return Build.VERSION.SDK_INT >= 17 ? isDestroyedCompat() : this.destroyed || super.isFinishing();
    }

    @Override
    @CallSuper
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        TAG = getClass().getSimpleName();
        AppLog.info(TAG, "onCreate");
        // Create, start and resume are emitted after super. Pause, stop and destroy are emitted
        // before super, so subscribers react while the activity is still intact.
        lifecycleSubject.onNext(ActivityState.CREATE);
    }

    @Override
    @CallSuper
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityState.DESTROY);
        // unsubscribe, unlike clear, leaves the composite permanently closed. In RxJava 1, a
        // subscription added later through addSubscription is unsubscribed at once.
        subscriptions.unsubscribe();
        this.destroyed = true;
        super.onDestroy();
    }

    @Override
    @CallSuper
    protected void onPause() {
        lifecycleSubject.onNext(ActivityState.PAUSE);
        super.onPause();
        if (!isAnalyticsDisabled()) {
            PageStats.onPagePause(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    @CallSuper
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityState.RESUME);
        if (!isAnalyticsDisabled()) {
            PageStats.onPageResume(this);
        }
    }

    @Override
    @CallSuper
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityState.START);
    }

    @Override
    @CallSuper
    protected void onStop() {
        lifecycleSubject.onNext(ActivityState.STOP);
        super.onStop();
    }

    @NonNull
    public <T> Observable.Transformer<T, T> bindUntilEvent(@NonNull ActivityState activityState) {
        // The transformer gets this activity and the target state.
        return new ActivityItemTransformer(this, activityState);
    }

    @Override
    public ActivityComponent getComponent() {
        return DoctorHelperApplication.getAppComponent();
    }

    public void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    protected void showMessageOnUiThread(String message) {
        if (!isFinishing()) {
            // Posted to the UI thread so it can be called from background work. It is skipped
            // while the activity is finishing.
            runOnUiThread(new ShowToastRunnable(this, message));
        }
    }

    public BaseFragment addFragment(BaseFragment baseFragment) {
        ArrayList<BaseFragment> arrayList = new ArrayList<>(1);
        arrayList.add(baseFragment);
        // Returns the fragment now in the container, which may be an existing fragment rather than
        // the argument.
        return addFragments(arrayList).get(0);
    }

    private List<BaseFragment> addFragments(List<BaseFragment> list) {
        boolean added = false;
        // Results keep the input order, one per input fragment.
        ArrayList arrayList = new ArrayList(list.size());
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
        for (int i = 0; i < list.size(); i++) {
            BaseFragment baseFragment = list.get(i);
            int containerId = baseFragment.getContainerId();
            // Assumes whatever sits in the container is a BaseFragment; the cast throws otherwise.
            BaseFragment containedFragment = (BaseFragment) supportFragmentManager.findFragmentById(containerId);
            // Reuse a fragment already in the container, otherwise add the new one
            if (containedFragment == null) {
                beginTransaction.add(containerId, baseFragment);
                containedFragment = baseFragment;
                added = true;
            }
            arrayList.add(i, containedFragment);
        }
        // Commits only when at least one fragment was added. If all containers were already
        // filled, no transaction is committed.
        if (added) {
            try {
                // commitAllowingStateLoss lets this run after the state is saved, at the cost of
                // the change possibly not being restored. Failures are only printed.
                beginTransaction.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }

    private BaseFragment replaceFragmentInternal(BaseFragment baseFragment, boolean addToBackStack) {
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragments occupy the container before adding this one.
        beginTransaction.replace(baseFragment.getContainerId(), baseFragment);
        // replaceFragment always passes false, so that path never pushes onto the back stack.
        if (addToBackStack) {
            beginTransaction.addToBackStack((String) null);
        }
        try {
            beginTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseFragment;
    }
}
