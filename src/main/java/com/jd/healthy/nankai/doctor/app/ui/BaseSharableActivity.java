/*
 * Base activity that adds WeChat sharing, clipboard copy and screenshot-to-file helpers on top of
 * the white-toolbar activity. The four showSharePanel variants inflate the same
 * popwindow_share_panel layout. Each wires its two share buttons and its cancel button to a
 * different set of click-listener classes, and keeps the result in the single sharePopup field,
 * which later calls only show again. The capture methods turn a View or WebView into a Bitmap. The
 * save methods compress a Bitmap to JPEG, aiming for 100 KB or less, and then write it to a path.
 * BitmapLoadTask downloads one image off the main thread and reports the result to a listener.
 */
package com.jd.healthy.nankai.doctor.app.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import app.image.ImageLoader;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.api.CommonService;
import com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;
import com.jd.healthy.nankai.doctor.app.util.WeChatShare;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import javax.inject.Inject;

/**
 * 辅助分享相关功能的基类
 */
public abstract class BaseSharableActivity extends BaseWhiteToolbarActivity {
  @Inject CommonService commonService;

  /**
   * The single popup shared by all four showSharePanel variants. Whichever variant runs first
   * builds it and fixes its click listeners. Later calls reuse it with those listeners while it
   * stays non-null.
   */
  PopupWindow sharePopup;
  ShareDialogInterface shareDialogListener;

  /**
   * Deletes the file if it exists and returns the same reference, null included. The boolean
   * returned by delete is ignored.
   */
  private File deleteExisting(File file) {
    if (file != null && file.exists()) {
      file.delete();
    }
    return file;

  }

  /**
   * Puts url on the system clipboard as plain text under a fixed label, then shows a toast
   * confirming the copy.
   */
  protected void copyToClipboard(String url) {
    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    ClipData clip = ClipData.newPlainText("Label", url);
    clipboard.setPrimaryClip(clip);
    ToastUtils.show(this, "链接复制成功");
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection happens only after super.onCreate returns. By then
    // BaseWhiteToolbarActivity.onCreate has already called prepareContent and initContent, so
    // commonService is still null inside those two callbacks.
    DoctorHelperApplication.getAppComponent().plus(new ApiModule()).inject(this);
  }

  protected void shareImageByType(final int wechatSession, final String url, final String title,
      final String desc, Bitmap bitmap, final boolean smallAppShare) {
    // When WeChat is not available the call does nothing, and the caller gets no toast or return
    // value. wechatSession is passed unchanged to WeChatShare.shareByType.
    if (WeChatShare.isWeChatAvailable(this)) {
      WeChatShare.shareByType(wechatSession, this, url, title, desc, bitmap, smallAppShare);
    }
  }

  protected void shareImage(final String url, final String title, final String desc, Bitmap bitmap,
      final boolean smallAppShare) {
    // Same availability check as shareImageByType, but it goes through shareWebpage and takes no
    // session argument.
    if (WeChatShare.isWeChatAvailable(this)) {
      WeChatShare.shareWebpage(this, url, title, desc, bitmap, smallAppShare);
    }
  }

  protected void showSharePanel(final View anchor, final String url, final String title,
      final String desc, final Bitmap image) {
    // Only the first call builds the popup, and its listeners capture url, title, desc and image
    // from that call. Later calls to this method or any other variant take the else branch, so
    // their new arguments are not used while sharePopup is non-null.
    if (sharePopup == null) {
      LayoutInflater inflater = LayoutInflater.from(this);
      // The layout is inflated with no parent, so its root layout params are dropped. The popup
      // size is set explicitly just below.
      View contentView = inflater.inflate(R.layout.popwindow_share_panel, null);
      contentView.findViewById(R.id.share_panel_wx).setOnClickListener(
          new ShareFriendTextClickListener(this, desc, title, url, image));
      contentView.findViewById(R.id.share_panel_wx_friend).setOnClickListener(
          new ShareMomentTextClickListener(this, desc, title, url, image));
      contentView.findViewById(R.id.share_panel_cancel).setOnClickListener(
          new ShareTextDismissClickListener(this));
      // The popup is full width, sized to its content, and focusable, so it receives key events
      // such as back while shown.
      sharePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT, true);
      // Together with the background drawable set next, this lets a touch outside the panel
      // dismiss it. The colour is white with alpha f0 out of ff, so slightly see-through.
      sharePopup.setOutsideTouchable(true);
      sharePopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#f0ffffff")));
      // setElevation exists only from API 21, hence the guard.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        sharePopup.setElevation(10f);
      }
      // The decor view serves only as the window token. The panel is pinned to the bottom of the
      // window, not placed next to any view.
      sharePopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    } else {
      // The existing popup is shown again with the listeners it was built with.
      sharePopup.update();
      sharePopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
  }

  protected void showSharePanelWithDismiss(final int wechatSession, final View anchor,
      final String url, final String title, final String desc, final Bitmap image) {
    // Builds the same panel as showSharePanel, but the two share listeners are the image variants
    // and also receive wechatSession.
    if (sharePopup == null) {
      LayoutInflater inflater = LayoutInflater.from(this);
      View contentView = inflater.inflate(R.layout.popwindow_share_panel, null);
      contentView.findViewById(R.id.share_panel_wx).setOnClickListener(
          new ShareFriendImageClickListener(this, wechatSession, desc, title, url, image));
      contentView.findViewById(R.id.share_panel_wx_friend).setOnClickListener(
          new ShareMomentImageClickListener(this, wechatSession, desc, title, url, image));
      contentView.findViewById(R.id.share_panel_cancel).setOnClickListener(
          new ShareImageDismissClickListener(this));
      sharePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT, true);
      sharePopup.setOutsideTouchable(true);
      // Only this variant installs a dismiss listener, so only a popup built here reports its
      // dismissal to SharePopupDismissListener.
      sharePopup.setOnDismissListener(new SharePopupDismissListener(this));
      sharePopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#f0ffffff")));
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        sharePopup.setElevation(10f);
      }
      sharePopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    } else {
      sharePopup.update();
      sharePopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
  }

  protected void showSharePanelWithLoading(final String url, final String title, final String desc, final Bitmap image) {
    if (sharePopup == null) {
      LayoutInflater inflater = LayoutInflater.from(this);
      View contentView = inflater.inflate(R.layout.popwindow_share_panel, null);
      LinearLayout wxBtn = contentView.findViewById(R.id.share_panel_wx);
      View loadingFrame = contentView.findViewById(R.id.share_loading_frame);
      ProgressBar loadingBar = contentView.findViewById(R.id.share_loading_view);
      // The loading frame starts hidden and the progress bar in determinate mode before the panel
      // is first shown.
      loadingFrame.setVisibility(View.GONE);
      loadingBar.setIndeterminate(false);
      wxBtn.setOnClickListener(new ShareFriendListener(this, desc, title, url, image));
      contentView.findViewById(R.id.share_panel_wx_friend).setOnClickListener(
          new ShareMomentListener(this, desc, title, url, image));
      contentView.findViewById(R.id.share_panel_cancel).setOnClickListener(
          new ShareDismissClickListener(this));
      sharePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT, true);
      sharePopup.setOutsideTouchable(true);
      sharePopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#f0ffffff")));
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        sharePopup.setElevation(10f);
      }
      sharePopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    } else {
      sharePopup.update();
      sharePopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
  }

  /**
   * 展示分享面板
   */
  protected void showSharePanelWithLoadingFrame(final String url, final String title, final String desc, final String picUrl) {
    if (sharePopup == null) {
      LayoutInflater inflater = LayoutInflater.from(this);
      View contentView = inflater.inflate(R.layout.popwindow_share_panel, null);
      LinearLayout wxBtn = contentView.findViewById(R.id.share_panel_wx);
      View loadingFrame = contentView.findViewById(R.id.share_loading_frame);
      ProgressBar loadingBar = contentView.findViewById(R.id.share_loading_view);
      loadingFrame.setVisibility(View.GONE);
      loadingBar.setIndeterminate(false);
      // Unlike showSharePanelWithLoading, the hidden loading frame and bar are passed to both
      // share listeners. The image is given as picUrl, an address rather than a Bitmap.
      wxBtn.setOnClickListener(
          new ShareFriendClickListener(this, loadingFrame, loadingBar, desc, title, url, picUrl));
      contentView.findViewById(R.id.share_panel_wx_friend).setOnClickListener(
          new ShareMomentClickListener(this, loadingFrame, loadingBar, desc, title, url, picUrl));
      contentView.findViewById(R.id.share_panel_cancel).setOnClickListener(
          new ShareLoadingFrameDismissClickListener(this));
      sharePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT, true);
      sharePopup.setOutsideTouchable(true);
      sharePopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#f0ffffff")));
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        sharePopup.setElevation(10f);
      }
      sharePopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    } else {
      sharePopup.update();
      sharePopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
  }

  /**
   * Turns on the view's drawing cache and copies the cached bitmap with createBitmap. It then
   * turns caching off again, so the view keeps no cache and the returned copy stands alone. The
   * view needs a non-zero size for a cache to exist.
   */
  public Bitmap captureViewBitmap(View v) {
    v.setDrawingCacheEnabled(true);
    v.buildDrawingCache();
    Bitmap bm = Bitmap.createBitmap(v.getDrawingCache());
    v.setDrawingCacheEnabled(false);
    return bm;
  }

  /**
   * 将WebView的内容绘制为RGB_565位图，宽或高无效时返回null
   * @param webView 待截屏的WebView
   */
  protected Bitmap captureWebViewBitmap(WebView webView) {
    Picture capturePicture = webView.capturePicture();
    int width = capturePicture.getWidth();
    int height = capturePicture.getHeight();
    if (width > 0 && height > 0) {
      // RGB_565 stores 2 bytes per pixel and no alpha. A 1080 x 4000 page therefore takes 1080 *
      // 4000 * 2 = 8,640,000 bytes, half of what ARGB_8888 would need.
      Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
      Canvas canvas = new Canvas(bitmap);
      capturePicture.draw(canvas);
      return bitmap;
    }
    return null;
  }


  /**
   * 将View的绘制缓存压缩为JPEG并保存为文件。
   * <p>质量从100开始，若超过100KB则每次递减5，递减至5时不再变化。</p>
   * @param view 待截屏的ContentView
   * @param path 保存路径（需包含文件名）
   */
  @Deprecated
  public void saveViewAsJpeg(View view, String path) {
    view.setDrawingCacheEnabled(true);
    view.buildDrawingCache();
    Bitmap bitmap = view.getDrawingCache();
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    // While the output exceeds 100 * 1024 = 102,400 bytes, the bitmap is recompressed at 95, 90,
    // and so on down to 5, at most 19 more passes. Example: 180 KB at quality 100 and 95 KB at 95
    // stops after one retry. At quality 5 the loop ends even if the output is still too large, so
    // the file can exceed 100 KB.
    int quality = 100;
    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
    while (baos.toByteArray().length > 100 * 1024) {
      baos.reset();//重置baos即清空baos
      quality -= 5;//每次都减少5
      if (quality <= 5) {
        quality = 5;
      }
      bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
      if (quality == 5) {
        break;
      }
    }
    //生成图片
    try {
      File file = new File(path);
      // Any file already at path is removed first, and FileOutputStream then creates it anew. The
      // parent directory must already exist.
      deleteExisting(file);
      FileOutputStream out = new FileOutputStream(file);
      try {
        out.write(baos.toByteArray());
        out.flush();
      } finally {
        // Closing in finally releases the stream even when the write throws.
        out.close();
      }
    } catch (Exception e) {
      // Failures to open or write are only printed. The caller is not told, so it cannot know
      // whether the file was written.
      e.printStackTrace();
    }
  }

  /**
   * Runs the same size-reducing JPEG loop and write as saveViewAsJpeg, but on a bitmap the caller
   * supplies, so no drawing cache is involved.
   */
  protected void saveBitmapAsJpeg(Bitmap bitmap, String path) {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    int quality = 100;
    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
    while (baos.toByteArray().length > 100 * 1024) {
      baos.reset();//重置baos即清空baos
      quality -= 5;//每次都减少5
      if (quality <= 5) {
        quality = 5;
      }
      bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
      if (quality == 5) {
        break;
      }
    }
    //生成图片
    try {
      File file = new File(path);
      deleteExisting(file);
      FileOutputStream out = new FileOutputStream(file);
      try {
        out.write(baos.toByteArray());
        out.flush();
      } finally {
        out.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void setShareDialogListener(ShareDialogInterface listener) {
    this.shareDialogListener = listener;
  }

  /**
   * Callback for BitmapLoadTask. onLoadStart runs on the main thread before the download, and
   * onLoadFinished runs there afterwards with the bitmap or null.
   */
  interface BitmapLoadTaskListener {
    void onLoadStart();

    void onLoadFinished(Bitmap bitmap);
  }

  /**
   * An inner, non-static task, so doInBackground can reach the activity's application context. It
   * keeps a reference to the activity until it completes.
   */
  class BitmapLoadTask extends AsyncTask<String, Void, Bitmap> {
    private BitmapLoadTaskListener listener;

    BitmapLoadTask(BitmapLoadTaskListener taskListener) {
      this.listener = taskListener;
    }

    @Override
    protected Bitmap doInBackground(String... url) {
      // Only the first URL is used. An empty or null argument array gives a null result, which
      // onLoadFinished then receives.
      if (url != null && url.length > 0) {
        return ImageLoader.getInstance()
                .downloadBitmap(BaseSharableActivity.this.getApplicationContext(),
                    url[0]);
      }
      return null;
    }

    @Override protected void onPreExecute() {
      // The listener is called here without a null check, so the task must be built with a
      // non-null listener.
      this.listener.onLoadStart();
    }

    @Override protected void onPostExecute(Bitmap bitmap) {
      if (this.listener != null) {
        this.listener.onLoadFinished(bitmap);
      }
    }
  }

  /**
   * The callback type stored in shareDialogListener by setShareDialogListener.
   */
  public interface ShareDialogInterface {
    void onShareRequested();
  }
}
