/*
 * A RelativeLayout that works out whether the soft keyboard is showing by watching how far its
 * bottom edge moves between layout passes. Each onLayout compares the current bottom with
 * layoutBottom, the largest bottom seen so far. It then reports STATE_INIT and possibly
 * STATE_KEYBOARD_SHOWN or STATE_KEYBOARD_HIDDEN to one listener. onSizeChanged may reset that
 * baseline when the new height matches the screen height minus the status bar, with or without the
 * navigation bar, and then forwards the size to a second listener.
 */
package jd.cdyjy.inquire.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import java.lang.reflect.Field;

public class ChattingRelativeLayout extends RelativeLayout {

	private static final String TAG = "ChattingRelativeLayout";

	private OnKeyboardStateChangedListener keyboardStateListener;
	private OnSizeChangedListener sizeChangedListener;

	/**
	 * Values passed to OnKeyboardStateChangedListener; STATE_INIT is sent on every layout pass,
	 * before any shown or hidden report.
	 */
	public static final int STATE_INIT = 0;
	public static final int STATE_KEYBOARD_SHOWN = 1;
	public static final int STATE_KEYBOARD_HIDDEN = 2;
	private boolean laidOut;
	/**
	 * Set when a shrink is seen, so that a later return to the baseline can be reported as hidden
	 * exactly once.
	 */
	private boolean keyboardShowing;
	/**
	 * Baseline bottom: it only grows in onLayout, so any shorter layout reads as keyboard shown.
	 */
	private int layoutBottom;
	/**
	 * These heights are computed once, when the view is built, from the display metrics and system
	 * dimensions; nothing here recomputes them afterwards.
	 */
	private int screenHeight = getResources().getDisplayMetrics().heightPixels;
	private int statusBarHeight = getStatusBarHeight();
	private int navigationBarHeight = getNavigationBarHeight();
	/**
	 * Usable height below the status bar, for example 1920 - 60 = 1860, which onSizeChanged
	 * compares with the new height.
	 */
	private int contentHeight = screenHeight - statusBarHeight;

	public ChattingRelativeLayout(Context context) {
		this(context, null);
	}

	public ChattingRelativeLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ChattingRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 获取状态栏的高度
	 *
	 * @return int
	 */
	private int getStatusBarHeight() {
		// Reads the status bar dimension id by reflection on the platform's internal resource
		// class; any failure is printed and leaves the height at 0.
		int height = 0;
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object dimens = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(dimens).toString());
			height = getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return height;
	}

	/**
	 * 获取虚拟按键的高度
	 *
	 * @return int
	 */
	public int getNavigationBarHeight() {
		int result = 0;
		// Only looked up when hasNavBar reports no hardware keys; otherwise the height counts as
		// 0.
		if (hasNavBar(getContext())) {
			Resources res = getResources();
			int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
			result = res.getDimensionPixelSize(resourceId);
		}
		return result;
	}

	/**
	 * 检查是否存在虚拟按键栏
	 *
	 * @param context 上下文
	 * @return boolean
	 */
	private boolean hasNavBar(Context context) {
		ViewConfiguration config = ViewConfiguration.get(context);
		boolean hasMenuKey = config.hasPermanentMenuKey();
		boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
		// True only when the device has neither a permanent menu key nor a hardware back key.
		return !hasMenuKey && !hasBackKey;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (laidOut) {//键盘弹起、隐藏...
			if (keyboardStateListener != null) {
				keyboardStateListener.onKeyboardStateChanged(STATE_INIT);
			}
			// Keep the larger of the old and new bottoms, so the baseline stays at the height
			// without the keyboard.
			layoutBottom = layoutBottom < bottom ? bottom : layoutBottom;
		} else {//第一次布局
			laidOut = true;
			layoutBottom = bottom;
			if (keyboardStateListener != null) {
				keyboardStateListener.onKeyboardStateChanged(STATE_INIT);
			}
		}
		//键盘弹起
		if (laidOut && layoutBottom > bottom) {
			keyboardShowing = true;
			if (keyboardStateListener != null) {
				keyboardStateListener.onKeyboardStateChanged(STATE_KEYBOARD_SHOWN);
			}
		}
		// Hidden is reported only when a shown state comes back to exactly the baseline bottom.
		if (laidOut && keyboardShowing && layoutBottom == bottom) {
			keyboardShowing = false;
			if (keyboardStateListener != null) {
				keyboardStateListener.onKeyboardStateChanged(STATE_KEYBOARD_HIDDEN);
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		//兼容有虚拟键盘和无虚拟键盘application全屏
		if (h == contentHeight) {//设置application没有全屏
			layoutBottom = h;
		} else if (h == contentHeight + navigationBarHeight) {//设置全屏application有虚拟键盘
			layoutBottom = contentHeight + navigationBarHeight;
		}
		if (sizeChangedListener != null) {
			sizeChangedListener.onSizeChanged(w, h, oldw, oldh);
		}
	}

	/**
	 * 设置键盘状态监听
	 *
	 * @param keyboardStateListener OnKeyboardStateChangedListener
	 */
	public void setOnKeyboardChangedListener(OnKeyboardStateChangedListener keyboardStateListener) {
		this.keyboardStateListener = keyboardStateListener;
	}

	/**
	 * 设置布局的尺寸改变监听
	 *
	 * @param sizeChangedListener OnSizeChangedListener
	 */
	public void setOnSizeChangedListener(OnSizeChangedListener sizeChangedListener) {
		this.sizeChangedListener = sizeChangedListener;
	}

	public interface OnKeyboardStateChangedListener {
		/**
		 * 根据键盘弹起隐藏状态绘制样式
		 *
		 * @param state int : source is STATE_INIT、STATE_KEYBOARD_SHOWN、STATE_KEYBOARD_HIDDEN
		 */
		public void onKeyboardStateChanged(int state);
	}

	public interface OnSizeChangedListener {
		/**
		 * 参数参照{@link android.view.View#onSizeChanged(int, int, int, int)}
		 *
		 * @param w    参照{@link android.view.View#onSizeChanged(int, int, int, int)}
		 * @param h    参照{@link android.view.View#onSizeChanged(int, int, int, int)}
		 * @param oldw 参照{@link android.view.View#onSizeChanged(int, int, int, int)}
		 * @param oldh 参照{@link android.view.View#onSizeChanged(int, int, int, int)}
		 */
		public void onSizeChanged(int w, int h, int oldw, int oldh);
	}
}
