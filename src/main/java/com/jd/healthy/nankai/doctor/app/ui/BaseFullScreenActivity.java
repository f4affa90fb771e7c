package com.jd.healthy.nankai.doctor.app.ui;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;

/**
 * When immersive is enabled on API 19 and up, the system bars are hidden. Otherwise the window
 * just goes full screen.
 */
public class BaseFullScreenActivity extends BaseAppCompatActivity {
    private boolean immersive = false;

    private void applyFullScreen() {
        if (isImmersiveSupported() && immersive) {
            hideSystemUi();
        } else {
            // WindowManager.LayoutParams.FLAG_FULLSCREEN
            getWindow().setFlags(1024, 1024);
        }
    }

    private static boolean isImmersiveSupported() {
        return Build.VERSION.SDK_INT >= 19;
    }

    @TargetApi(19)
    private void hideSystemUi() {
        // Immersive sticky mode with status and navigation bars hidden
        getWindow().getDecorView().setSystemUiVisibility(5894);
    }

    /**
     * Takes effect on the next onResume or focus gain.
     */
    public void setImmersiveMode(boolean immersive) {
        this.immersive = immersive;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // super runs first, yet the feature request still comes before any setContentView a
        // subclass makes after super.onCreate.
        super.onCreate(bundle);
        // Window.FEATURE_NO_TITLE
        requestWindowFeature(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        applyFullScreen();
    }

    @Override
    @TargetApi(19)
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The bars can come back after focus loss, so they are hidden again when focus returns.
        if (isImmersiveSupported() && hasFocus && immersive) {
            hideSystemUi();
        }
    }
}
