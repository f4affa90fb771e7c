/*
 * Exposes Lottie animations to React Native under the name "LottieAnimationView". React props map
 * onto view setters, and three numeric commands reach receiveCommand through the names exported by
 * getCommandsMap. Play and reset are posted to the main looper through one Handler shared by all
 * views, with the view as the token; release runs at once on the calling thread. Dropping a view
 * removes its queued commands, then cancels its animation and clears its color filter. VERSION is
 * exported to JS as a view constant.
 */
package com.weltetia.common.jdreactFramework.views;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import androidx.core.view.ViewCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.weltetia.common.jdreactFramework.JDReactHelper;

import java.util.Map;

import org.json.JSONObject;

public class JDLottieViewManager extends SimpleViewManager<LottieAnimationView> {
    private static final int VERSION = 1;
    private static final String REACT_CLASS = "LottieAnimationView";
    /**
     * These ids are what getCommandsMap maps the JS names to, and receiveCommand switches on them,
     * so the two must stay in step.
     */
    private static final int COMMAND_PLAY = 1;
    private static final int COMMAND_RESET = 2;
    private static final int COMMAND_RELEASE = 3;
    private static final String TAG = JDLottieViewManager.class.getSimpleName();
    /**
     * Created on the first play or reset and set to null whenever any view is dropped; the next
     * command then builds a new Handler on the main looper.
     */
    private Handler mHandler;

    @Override
    public Map<String, Object> getExportedViewConstants() {
        return MapBuilder.<String, Object>builder().put("VERSION", VERSION).build();
    }

    @Override
    public Map<String, Integer> getCommandsMap() {
        return MapBuilder.of("play", COMMAND_PLAY,
                "reset", COMMAND_RESET,
                "release", COMMAND_RELEASE);
    }

    @Override
    public LottieAnimationView createViewInstance(ThemedReactContext context) {
        LottieAnimationView lottieAnimationView = new LottieAnimationView(context);
        // CENTER_INSIDE is the same scale type that resizeMode "contain" selects, so a view
        // without that prop behaves as "contain".
        lottieAnimationView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return lottieAnimationView;
    }

    @Override
    public void onDropViewInstance(LottieAnimationView view) {
        super.onDropViewInstance(view);
        // The handler is shared by every view this manager created, so only messages tied to this
        // view are removed; queued play/reset commands for other views still run.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(view);
            mHandler = null;
        }
        //释放资源
        releaseLottieView(view);
    }

    /**
     * A null view does nothing. Exceptions from clearing or cancelling are swallowed and logged
     * only in debug builds. COMMAND_RELEASE uses this same method, so "release" only stops
     * playback and clears the filter; the view stays in the hierarchy.
     */
    private void releaseLottieView(LottieAnimationView view) {
        if (view == null) return;
        try {
            view.clearColorFilter();
            view.cancelAnimation();
        } catch (Exception e) {
            if (JDReactHelper.newInstance().isDebug()) {
                Log.e(TAG, e.toString());
            }
        }
    }

    @Override
    public void receiveCommand(final LottieAnimationView root, int commandId, ReadableArray args) {
        // An unknown command id falls through with no effect, and no command reads args.
        switch (commandId) {
            case COMMAND_PLAY:
                runOnMainThread(root, new Runnable() {
                    @Override
                    public void run() {
                        // The attach check runs when the posted task runs, not when it is posted,
                        // because the view may be detached in between.
                        if (ViewCompat.isAttachedToWindow(root)) {
                            // Progress goes back to 0 before playing, so repeated play commands start
                            // from the same frame.
                            root.setProgress(0);
                            root.playAnimation();
                        }
                    }
                });
                break;
            case COMMAND_RESET:
                runOnMainThread(root, new Runnable() {
                    @Override
                    public void run() {
                        if (ViewCompat.isAttachedToWindow(root)) {
                            // Reset cancels before rewinding, the reverse of the order used by
                            // play.
                            root.cancelAnimation();
                            root.setProgress(0);
                        }
                    }
                });
                break;
            case COMMAND_RELEASE:
                // Release is not posted to the Handler, so it runs on whatever thread delivered
                // the command and is not removed when the view is dropped.
                releaseLottieView(root);
                break;
        }
    }

    private void runOnMainThread(LottieAnimationView view, Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // Lazily recreated here after onDropViewInstance has set the field to null.
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        // The view is the token, so onDropViewInstance can remove this view's commands alone.
        mHandler.postAtTime(runnable, view, SystemClock.uptimeMillis());
    }

    @ReactProp(name = "sourceName")
    public void setSourceName(LottieAnimationView lottieAnimationView, String filePath) {
        // A null or empty name leaves the current animation in place; the name is handed to
        // Lottie's setAnimation as is.
        if (!TextUtils.isEmpty(filePath)) {
            lottieAnimationView.setAnimation(filePath);
        }
    }

    @ReactProp(name = "sourceJson")
    public void setSourceJson(LottieAnimationView lottieAnimationView, String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                // Parsing through JSONObject means invalid JSON throws and is caught below,
                // leaving the previous animation. Lottie receives the re-serialized string, not
                // the caller's original text.
                lottieAnimationView.setAnimationFromJson(new JSONObject(json).toString(), null);
            } catch (Exception e) {
                if (JDReactHelper.newInstance().isDebug()) {
                    Log.e(TAG, e.toString());
                }
            }
        }
    }

    @ReactProp(name = "resizeMode")
    public void setResizeMode(LottieAnimationView lottieAnimationView, String resizeMode) {
        // Only these three values are recognised. Any other value, such as "stretch" or null,
        // keeps the scale type the view already has.
        if ("cover".equals(resizeMode)) {
            lottieAnimationView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else if ("contain".equals(resizeMode)) {
            lottieAnimationView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else if ("center".equals(resizeMode)) {
            lottieAnimationView.setScaleType(ImageView.ScaleType.CENTER);
        }
    }

    @ReactProp(name = "progress")
    public void setProgress(LottieAnimationView lottieAnimationView, float progress) {
        lottieAnimationView.setProgress(progress);
    }

    @ReactProp(name = "speed")
    public void setSpeed(LottieAnimationView lottieAnimationView, float speed) {
        lottieAnimationView.setSpeed(speed);
    }

    @ReactProp(name = "loop")
    public void setLoop(LottieAnimationView lottieAnimationView, boolean loop) {
        lottieAnimationView.loop(loop);
    }

    @ReactProp(name = "hardwareAccelerationAndroid")
    public void setHardwareAcceleration(LottieAnimationView lottieAnimationView, boolean hardwareAcceleration) {
        // false selects AUTOMATIC rather than a forced software mode, so Lottie still chooses the
        // render mode itself.
        lottieAnimationView.setRenderMode(hardwareAcceleration ? RenderMode.HARDWARE : RenderMode.AUTOMATIC);
    }

    @ReactProp(name = "imageAssetsFolder")
    public void setImageAssetsFolder(LottieAnimationView lottieAnimationView, String imageAssetsFolder) {
        lottieAnimationView.setImageAssetsFolder(imageAssetsFolder);
    }

    @ReactProp(name = "enableMergePathsAndroidForKitKatAndAbove")
    public void setEnableMergePaths(LottieAnimationView lottieAnimationView, boolean enableMergePaths) {
        lottieAnimationView.enableMergePathsForKitKatAndAbove(enableMergePaths);
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }
}
