/*
 * Hosts a dialog whose body is either a child fragment created from a class or a supplied view,
 * placed in the container of a shared root layout. Subclasses steer it through overridable hooks
 * for size mode, gravity, animation, tag and cancel rules. applyWindowLayout turns these hooks
 * into window attributes in onStart and again on each configuration change. Alongside the dialog
 * it adds a half-transparent mask view to the host activity's content area, removed again in
 * onDestroyView, so the window's own dim is switched off. The exiting flag is false after onCreate
 * and onDismiss and true from onResume, and it picks enter or exit animation styles.
 */
package com.jd.healthy.nankai.doctor.app.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.util.DensityUtil;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.weltetia.jdreact.plugin.utils.DPIUtil;

import java.lang.reflect.Method;

/**
 * DialogFragment基类
 */
public abstract class BaseJDDialogFragment<T extends Fragment> extends DialogFragment {
    /**
     * Size modes read by applyWindowLayout; SIZE_PERCENT takes its ratio from getHeightRatioValue
     * and SIZE_FIXED takes its height from getMaxHeight.
     */
    public static final int SIZE_PERCENT = 3;// 百分比
    public static final int SIZE_FIXED = 4;// 固定大小
    public static final int SIZE_TWO_THIRDS = 1;//三分之二
    public static final int SIZE_THREE_QUARTERS = 2;//四分之三
    /**
     * Used for SIZE_TWO_THIRDS; a computed height of 2400 px gives (int)(2400 * 0.6666667) = 1600
     * px.
     */
    private final float twoThirdsRatio = 0.6666667f; // 三分之二模式下高度占屏幕高度的比例
    /**
     * Used for SIZE_THREE_QUARTERS and as the default SIZE_PERCENT ratio; 2400 px gives 1800 px.
     */
    private final float heightRatio = 0.75f;// 默认高度占屏幕高度的比例
    /**
     * Default returned by getMaxHeight, converted from dp to pixels once per instance; only
     * SIZE_FIXED reads it.
     */
    private final int defaultMaxHeight = DPIUtil.dip2px(410.0f);
    /**
     * False from onCreate and again after onDismiss, true once onResume has run; while true,
     * applyWindowLayout picks the exit animation styles and onPause clears the window animations.
     */
    private boolean exiting = false;
    private View contentView;
    /**
     * Created in onCreateView only when getContentFragmentClass returns a class; stays null when a
     * custom view is used or instantiation fails.
     */
    private T contentFragment = null;

    /**
     * Values returned by getAnimationType; any other value leaves the window animation as it is.
     */
    public static final int ANIM_RIGHT = 1;
    public static final int ANIM_BOTTOM = 2;
    /**
     * Added to the activity content view in onCreateView and removed and nulled in onDestroyView;
     * while it exists, applyWindowLayout sets the window dim to zero.
     */
    private ImageView backgroundMask; // 弹出浮层时的半透明背景蒙版
    private DialogInterface.OnKeyListener keyListener = new BackKeyListener(this);
    /**
     * Default fragment tag and log tag; it is the simple name of JDDialogFragment, not of this
     * class.
     */
    private String logTag = JDDialogFragment.class.getSimpleName();

    /**
     * 安全的显示dialog
     */
    public void showIfNotShown(FragmentManager fm) {
        // Showing is skipped when the dialog is already showing or the fragment is already added,
        // so repeated calls do not stack copies; any exception is printed and swallowed, and the
        // dialog is then not shown.
        try {
            fm.executePendingTransactions(); //先执行之前的提交，确保后续判断是正确的
            if (!isDialogShowing() && !isAdded()) {
                show(fm, getFragmentTag());
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() { // 安全地去除弹框
        // Nothing happens when no dialog is showing or the host activity is gone or finishing;
        // dismissAllowingStateLoss lets dismissing after the activity state was saved go through
        // without throwing.
        try {
            if (isDialogShowing()) { // 如果dialog存在并且未消失
                if (getActivity() != null && !getActivity().isFinishing()) { // 容错页面finish情况
                    super.dismissAllowingStateLoss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Height used by SIZE_FIXED; applyWindowLayout further limits it to 90 percent of
     * computeHeight.
     */
    protected int getMaxHeight() {
        return defaultMaxHeight;
    }

    /**
     * Needs an existing dialog, so it runs from onStart and onConfigurationChanged. Width always
     * fills the screen, and height comes from the size mode and the computed screen height. A mode
     * outside the four constants leaves the height at 0.
     */
    public void applyWindowLayout() {
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = getGravity();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        int sizeMode = getSizeMode();
        int screenHeight = computeHeight();
        int height = 0;
        if (sizeMode == BaseJDDialogFragment.SIZE_TWO_THIRDS) {
            height = (int) (screenHeight * twoThirdsRatio);
        } else if (sizeMode == BaseJDDialogFragment.SIZE_THREE_QUARTERS) {
            height = (int) (screenHeight * heightRatio);
        } else if (sizeMode == BaseJDDialogFragment.SIZE_PERCENT) {
            // 用高度的百分比
            height = (int) (screenHeight * getHeightRatioValue());
        } else if (sizeMode == BaseJDDialogFragment.SIZE_FIXED) {
            height = getMaxHeight();
            // Example: 410 dp at 3x density is 1230 px; on a 1200 px screen the cap is 1080, so
            // the height becomes 1080.
            int maxHeight = (int) (screenHeight * 0.9);
            if (maxHeight < height) // 两者取其小者
                height = maxHeight;
        }
        lp.height = height;
        dialogWindow.setAttributes(lp);
        // 设置动画
        if (exiting) {
            if (getAnimationType() == ANIM_BOTTOM) { // 动画选择
                dialogWindow.setWindowAnimations(R.style.settlement_dialog_anim_bottom_exit_style);
            } else if (getAnimationType() == ANIM_RIGHT) {
                dialogWindow.setWindowAnimations(R.style.settlement_dialog_anim_right_exit_style);
            }
        } else {
            if (getAnimationType() == ANIM_BOTTOM) {
                dialogWindow.setWindowAnimations(R.style.settlement_dialog_anim_bottom_style);
            } else if (getAnimationType() == ANIM_RIGHT) {
                dialogWindow.setWindowAnimations(R.style.settlement_dialog_anim_right_style);
            }
        }
        // The mask already darkens the activity, so the window's own dim is removed to avoid
        // darkening twice; bringToFront moves the mask above views added to the content area after
        // it.
        if (null != backgroundMask) {
            backgroundMask.bringToFront();
            dialogWindow.setDimAmount(0f);
        }
    }

    public int getAnimationType() {
        return ANIM_BOTTOM;
    }

    /**
     * Return null to use getCustomContentView instead; the class needs an accessible no-argument
     * constructor because onCreateView instantiates it by reflection.
     */
    protected abstract Class<T> getContentFragmentClass();

    /**
     * Read only when getContentFragmentClass returns null; onCreateView calls it twice, once to
     * test for null and once to add the view.
     */
    protected View getCustomContentView() {
        return null;
    }

    /**
     * Set as the content fragment's arguments just before it is added.
     */
    public Bundle getContentArguments() {
        return null;
    }

    public T getContentFragment() {
        return contentFragment;
    }

    public int getSizeMode() {
        return BaseJDDialogFragment.SIZE_THREE_QUARTERS;
    }

    protected float getHeightRatioValue() {
        return heightRatio;
    }

    public int getGravity() {
        return Gravity.BOTTOM;
    }

    /**
     * Used both as this fragment's tag in show and as the content fragment's tag in the child
     * fragment manager.
     */
    public String getFragmentTag() {
        return logTag;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the window size because the screen height changes with orientation.
        applyWindowLayout();
    }

    protected boolean shouldCancelOnOutsideTouch() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset so a re-created fragment starts with the enter animations.
        exiting = false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Root layout supplying dialog_fragment_container, which receives either the content
        // fragment or the custom view.
        contentView = inflater.inflate(R.layout.settlement_dialog_fragment_root_view, container, false);
        Class<T> contentClass = getContentFragmentClass();
        if (contentClass != null) {
            try {
                // On failure the exception is printed and the container stays empty.
                contentFragment = contentClass.newInstance();
                contentFragment.setArguments(getContentArguments());
                // commitAllowingStateLoss lets the child fragment be added even if the state was
                // already saved.
                getChildFragmentManager()
                        .beginTransaction()
                        .add(R.id.dialog_fragment_container, contentFragment, getFragmentTag())
                        .commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else //说明内容使用自定义view而不是fragment
        if (null != getCustomContentView()) {
            FrameLayout dialogFragmentContainer = contentView.findViewById(R.id.dialog_fragment_container);
            if (null != dialogFragmentContainer) {
                dialogFragmentContainer.addView(getCustomContentView());
            }
        }
        // 在Activity上方添加蒙板，实现弹框时背景半透明的效果
        Activity activity = getActivity();
        if (null != activity) {
            if (null != activity.getWindow() && null != activity.getWindow().getDecorView()) {
                // This local shadows the contentView field; the mask goes into the activity's
                // content frame, not into the dialog's root view.
                ViewGroup contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
                if (null != contentView) {
                    backgroundMask = new ImageView(activity);
                    LinearLayout.LayoutParams backgroundParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    backgroundMask.setLayoutParams(backgroundParams);
                    backgroundMask.setBackgroundColor(ContextCompat.getColor(activity, R.color.settlement_dialog_bg_half_transparent));
                    // Fades the mask in; its MATCH_PARENT size makes it cover the whole content
                    // area.
                    backgroundMask.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.settlement_dialog_alpha_bg_enter));
                    contentView.addView(backgroundMask);
                }
            }
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //移除全局蒙版
        if (null != getActivity() && null != getActivity().getWindow() && null != getActivity().getWindow().getDecorView()) {
            ViewGroup contentView = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
            if (null != contentView) {
                if (null != backgroundMask) {
                    contentView.removeView(backgroundMask);
                    backgroundMask = null;
                }
            }
        }
        // Clearing the container detaches a custom view from its parent, which a later addView of
        // the same view needs, since a view may have only one parent.
        if (null != contentView) {
            FrameLayout dialogFragmentContainer = contentView.findViewById(R.id.dialog_fragment_container);
            if (null != dialogFragmentContainer) {
                dialogFragmentContainer.removeAllViews();
            }
            contentView = null;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Reset so a later show of the same instance starts with enter animations.
        exiting = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only after onResume has set exiting; turning window animations off here makes the dialog
        // vanish without an exit animation when the host pauses.
        if (exiting) {
            // 立即无动画
            if (getDialog() != null && null != getDialog().getWindow()) {
                getDialog().getWindow().setWindowAnimations(0);
            }
        }
    }


    /**
     * Takes the larger of the two heights DensityUtil reports, from the activity or, without one,
     * from the application context, then adds the navigation bar height when hasNavigationBar
     * reports one. Example: 2160 and 2340 give 2340, plus a 126 px bar gives 2466.
     */
    public int computeHeight() { // 屏幕高度计算
        int heightMax = 0;
        FragmentActivity activityIgnoreNull = getActivity();
        if (activityIgnoreNull != null) {
            heightMax = DensityUtil.getScreenHeight(activityIgnoreNull);
            int realHeight = DensityUtil.getRealHeight(activityIgnoreNull);
            heightMax = heightMax > realHeight ? heightMax : realHeight;
        } else {
            heightMax = DensityUtil.getDisplayHeight(DoctorHelperApplication.instance.getApplicationContext());
            int screenHeight = DensityUtil.getScreenHeight(DoctorHelperApplication.instance.getApplicationContext());
            heightMax = heightMax > screenHeight ? heightMax : screenHeight;
        }
        Log.d(logTag, heightMax + "v1");
        try {
            // With no activity, hasNavigationBar throws on the null context, and the catch leaves
            // the height without the bar.
            if (hasNavigationBar(getActivity())) {
                heightMax = heightMax + DensityUtil.getNavigationBarHeight(getActivity());
                Log.d(logTag, heightMax + "v2");
            }
        } catch (Exception e) {
           e.printStackTrace();
        }
        return heightMax;
    }

    @Override
    public void onResume() {
        super.onResume();
        exiting = true;
    }

    @Override
    public void onStart() { // 在Dialog显示的时候进行布局
        super.onStart();
        applyWindowLayout();
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The title feature is removed here, before the view becomes the dialog's content, because
        // a window feature cannot be requested after content is added.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // androidx's DialogFragment sets the view as the dialog's content before onViewCreated
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        // Applies the subclass hooks once the dialog exists; the key listener was built with this
        // fragment.
        dialog.setCanceledOnTouchOutside(shouldCancelOnOutsideTouch());
        dialog.setOnKeyListener(keyListener);
        // Feeds the possibly overridden isCancelable back into DialogFragment so its own
        // cancelable state matches.
        setCancelable(isCancelable());
    }

    /**
     * False when no dialog exists yet, which lets show and dismiss be called at any point.
     */
    public boolean isDialogShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    /**
     * Starts from the system config_showNavigationBar boolean, then lets the qemu.hw.mainkeys
     * system property, read through reflection, override it: 1 forces false, 0 forces true,
     * anything else keeps the resource value. A reflection failure is printed and the resource
     * value is returned.
     */
    public boolean hasNavigationBar(Context activity) throws Exception {
        boolean hasNavigationBar = false;
        Resources rs = activity.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            Object value = m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            String navBarOverride = "";
            if (value instanceof String) {
                navBarOverride = (String) value;
            }
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasNavigationBar;

    }
}
