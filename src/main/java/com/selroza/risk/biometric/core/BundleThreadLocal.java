/*
 * Gives each thread its own Bundle, created on that thread's first get call.
 */
package com.selroza.risk.biometric.core;

import android.os.Bundle;

class BundleThreadLocal extends ThreadLocal {
    BundleThreadLocal() {
    }

    protected Bundle newBundle() {
        return new Bundle();
    }

    @Override
    protected Object initialValue() {
        return newBundle();
    }
}
