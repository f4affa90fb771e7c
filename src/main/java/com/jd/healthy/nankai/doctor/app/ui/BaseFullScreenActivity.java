/*
 * Base activity for full-screen screens. onCreate removes the title bar, and every onResume
 * reapplies full screen. On API 19 and up, with immersive mode enabled through setImmersiveMode,
 * that means sticky immersive mode with both system bars hidden; otherwise it is the plain
 * FLAG_FULLSCREEN window flag. The immersive flags are also reapplied each time the window regains
 * focus.
 */
package com.jd.healthy.nankai.doctor.app.ui;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class BaseFullScreenActivity extends BaseAppCompatActivity {
    private boolean immersive = false;

    private void applyFullScreen() {
        // immersive defaults to false, so a subclass that never calls setImmersiveMode(true)
        // before resume gets only the fullscreen window flag.
        if (isImmersiveSupported() && immersive) {
            hideSystemUi();
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    private static boolean isImmersiveSupported() {
        return Build.VERSION.SDK_INT >= 19;
    }

    @TargetApi(19)
    private void hideSystemUi() {
        // Immersive sticky mode with status and navigation bars hidden
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public void setImmersiveMode(boolean immersive) {
        this.immersive = immersive;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Subclasses set their content after super.onCreate returns, as AdActivity does, which
        // keeps this title request ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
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
        // Reapplied on focus gain because system bars can reappear while the window is not
        // focused, for example under a dialog.
        if (isImmersiveSupported() && hasFocus && immersive) {
            hideSystemUi();
        }
    }
}
