/*
 * Runnable that hands a loaded result to a NovaLoader: it first passes the result to the
 * interceptor's afterResult when one is set, then calls onResultDelivered.
 */
package com.jd.healthy.nankai.doctor.app.widgets.recyclerview;

class LoaderDeliveryTask implements Runnable {
    final NovaLoader loader;
    final Object data;

    LoaderDeliveryTask(NovaLoader loader, Object data) {
        this.loader = loader;
        this.data = data;
    }

    @Override
    public void run() {
        if(loader.interceptor != null)
            loader.interceptor.afterResult(data);
        loader.onResultDelivered(data);
    }
}
