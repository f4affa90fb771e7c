/*
 * Runs loadInBackground on a worker thread and routes the outcome to onResult or onError. A thrown
 * Throwable is stored in loadError and null is delivered, and deliverResult checks that field to
 * pick the callback. An optional Interceptor sees each result or error before the subclass does.
 * postResult posts a LoaderDeliveryTask to one main-thread Handler shared by every NovaLoader.
 */
package com.jd.healthy.nankai.doctor.app.widgets.recyclerview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.loader.content.AsyncTaskLoader;

/**
 * 继承自AsyncTaskLoader的异步加载器，加载结果或异常在deliverResult中分发.
 *
 */
public abstract class NovaLoader<D> extends AsyncTaskLoader<D> {
    private static Handler mainHandler = null;

    /**
     * Volatile because it is written on the background thread and read in deliverResult.
     */
    private volatile Throwable loadError;

    Interceptor interceptor;

    public NovaLoader(Context context) {
        super(context);
    }

    public void postResult(final D data) {
        getMainHandler().post(new LoaderDeliveryTask(this, data));
    }

    public abstract void onResult(D data);

    public abstract void onError(Throwable error);

    protected void onResultDelivered(D data) {
    }

    @Override
    public void deliverResult(D data) {
        if (loadError == null) {
            if (interceptor != null) {
                interceptor.interceptResult(data);
            }
            onResult(data);
        } else {
            if (interceptor != null) {
                interceptor.interceptError(loadError);
            }
            onError(loadError);
            // Cleared after reporting so the next delivery is treated as a result unless a new
            // error is stored.
            loadError = null;
        }
    }

    @Override
    protected D onLoadInBackground() {
        try {
            return loadInBackground();
        } catch (Throwable e) {
            // 保存异常，交给deliverResult回调onError
            loadError = e;
            return null;
        }
    }

    public void setInterceptor(Interceptor interceptor) {
        this.interceptor = interceptor;
    }

    private static Handler getMainHandler() {
        // Lazily creates the shared handler under the class lock, so concurrent first calls create
        // only one.
        synchronized (NovaLoader.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            return mainHandler;
        }
    }

    public interface Interceptor<D> {

        void interceptResult(D result);

        void interceptError(Throwable throwable);

        void afterResult(D result);
    }
}
