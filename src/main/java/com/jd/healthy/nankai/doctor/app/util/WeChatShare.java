/*
 * Shares web pages and images to WeChat through its open SDK and builds QR code bitmaps. Each send
 * wraps a WXWebpageObject or WXImageObject in a WXMediaMessage, puts it in a SendMessageToWX.Req
 * whose scene is a single chat or the timeline, and sends it through an IWXAPI created afresh for
 * that call. shareWithChooser either shares straight to a chat on older WeChat versions or shows a
 * radio dialog whose rows come from SharableAdapter and whose choice goes to ShareDialogListener
 * with the same row list. createQrCode encodes text with ZXing, crops the margin and can centre a
 * logo through overlayScaledCenter.
 */
package com.jd.healthy.nankai.doctor.app.util;

import app.util.DensityUtil;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.dialog.DialogHelper;
import com.jd.healthy.nankai.doctor.app.dialog.RadioDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class WeChatShare {

  /**
   * Supplies a display label for a package; shareWithChooser asks it for the WeChat package's
   * label and uses the answer as the page description on its direct path.
   */
  public interface DescProvider {
    String getAppLabel(String packageName);
  }

  /**
   * Type codes accepted by shareByType; any other value makes it send nothing.
   */
  public static final int TYPE_WEBPAGE = 0x1;
  public static final int TYPE_IMAGE = 0x2;

  /**
   * 判断微信是否可用
   *
   * @return 是否可用微信
   */
  public static boolean isWeChatAvailable(Context context) {
    // With version 0, any reported support level above zero passes; otherwise checkApiSupport
    // shows a toast and this returns false.
    return checkApiSupport(context, 0);
  }

  private static void sendWebpage(Context context, String description, String title, String webUrl,
                                  Bitmap thumbBitmap, boolean isTimeline, boolean reusable) {
    if (null == thumbBitmap) {
      //当 bitmap 为空时终止分享流程
      return;
    }
    WXWebpageObject webpageObject = new WXWebpageObject();
    webpageObject.webpageUrl = webUrl;
    WXMediaMessage msg = new WXMediaMessage(webpageObject);
    msg.title = title;
    msg.description = description;
    // The thumbnail is scaled to 60x60 before conversion to bytes, whatever the source size.
    msg.thumbData = BitmapUtils.toByteArray(
        Bitmap.createScaledBitmap(thumbBitmap, 60, 60, true));

    SendMessageToWX.Req req = new SendMessageToWX.Req();
    // The current time in milliseconds gives each request its own transaction string.
    req.transaction = String.valueOf(System.currentTimeMillis());
    req.message = msg;

    // True picks the timeline scene; false sends to a single chat.
    if (isTimeline) {
      req.scene = SendMessageToWX.Req.WXSceneTimeline;
    } else {
      req.scene = SendMessageToWX.Req.WXSceneSession;
    }
    IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
    if (iwxapi != null) {
      iwxapi.sendReq(req);
    }
  }

  public static boolean checkApiSupport(Context context, int version) {
    IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
    int wxSdkVersion = iwxapi.getWXAppSupportAPI();
    // A level equal to version also fails: with version 0, a reported level of 0 shows the
    // no_support_weixin toast and returns false.
    if (wxSdkVersion <= version) {
      ToastUtils.showShort(context, R.string.no_support_weixin);
      return false;
    }
    return true;
  }

  public static void shareWithChooser(final Context context, final String title,
                                      final String webUrl, final Bitmap thumbBitmap, final DescProvider descProvider) {
    // Null context or provider, or a support level of zero or less, ends the call silently,
    // without the toast checkApiSupport would show.
    if (null == context || null == descProvider) {
      return;
    }
    final IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
    final int wxSdkVersion = iwxapi.getWXAppSupportAPI();
    if (wxSdkVersion <= 0) {
      return;
    }

    // Below this support level no dialog is shown: the page goes straight to a chat, with the
    // WeChat label as description and a null thumbnail that shareWebpage replaces with the app
    // icon.
    if (wxSdkVersion < 553779201) {
      shareWebpage(context,
          descProvider.getAppLabel("com.tencent.mm"),
          title,
          webUrl, null, false);
      return;
    }

    List<Sharable> sharables = new ArrayList<Sharable>(2);
    Sharable sharable = new Sharable();
    sharable.packageName = "com.tencent.mm";
    sharable.label = context.getString(R.string.weixin_someone);
    sharable.icon = context.getResources().getDrawable(R.drawable.share_to_weixin);
    sharables.add(sharable);
    sharable = new Sharable();
    sharable.packageName = "com.tencent.mm";
    sharable.label = context.getString(R.string.weixin_circle);
    sharable.icon = context.getResources().getDrawable(R.drawable.share_to_time_line);
    // Inserted at index 0, so the timeline row is first and the chat row second;
    // ShareDialogListener receives this same list, so dialog positions line up with it.
    sharables.add(0, sharable);

    SharableAdapter sharableAdapter = new SharableAdapter(context, sharables);
    DialogHelper.showRadioAdapterDialog(context, context.getString(R.string
            .share_title),
        sharableAdapter, new ShareDialogListener(sharables, descProvider, context, title, webUrl));
  }

  /**
   * Sends a fixed page with fixed text to a chat; unlike sendWebpage, the app icon is converted at
   * its full size, and the transaction is the same string on every call.
   */
  public static void sendTestWebpage() {
    WXWebpageObject webpageObject = new WXWebpageObject();
    webpageObject.webpageUrl = "https://www.baidu.com";
    WXMediaMessage msg = new WXMediaMessage(webpageObject);
    msg.title = "标题";
    msg.description = "描述";
    Bitmap icon = BitmapFactory.decodeResource(DoctorHelperApplication.getAppResources(),
        R.drawable.app_icon);
    msg.thumbData = BitmapUtils.toByteArray(icon);

    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.transaction = "web";
    req.message = msg;
    req.scene = SendMessageToWX.Req.WXSceneSession;

    IWXAPI iwxapi = WXAPIFactory.createWXAPI(DoctorHelperApplication.getApp(),
        "YOUR_WECHAT_APP_ID");
    if (iwxapi != null) {
      iwxapi.sendReq(req);
    }
  }

  /**
   * shareToWX is passed on as the timeline flag, so true shares to the timeline and false to a
   * chat; a null bitmap is replaced by the app icon for both types.
   */
  public static void shareByType(int type, Context context, String description, String title,
                                 String webUrl, final Bitmap bitmap, boolean shareToWX) {
    switch (type) {
      case TYPE_WEBPAGE:
        if (null == bitmap) {
          sendWebpage(context, description, title, webUrl,
              BitmapUtils.fromResource(context, R.drawable.app_icon), shareToWX, false);
        } else {
          sendWebpage(context, description, title, webUrl, bitmap, shareToWX, false);
        }
        break;
      case TYPE_IMAGE:
        if (null == bitmap) {
          shareImage(context,
              BitmapUtils.fromResource(context, R.drawable.app_icon), shareToWX);
        } else {
          shareImage(context, bitmap, shareToWX);
        }
        break;
      default:
        break;
    }
  }


  /**
   * Same app-icon substitution as shareByType, so sendWebpage's null-thumbnail early return is
   * reached only if BitmapUtils.fromResource itself returns null; no availability check is made
   * before sending.
   */
  public static void shareWebpage(Context context, String description, String title, String webUrl,
                                  Bitmap thumbBitmap, boolean shareToWX) {
    if (null == thumbBitmap) {
      sendWebpage(context, description, title, webUrl, BitmapUtils.fromResource(context, R.drawable
          .app_icon), shareToWX, false);
      return;
    }
    sendWebpage(context, description, title, webUrl, thumbBitmap,
        shareToWX, false);
  }

  public static void init() {
  }

  public static Bitmap createQrCode(String text, Bitmap logo) {
    try {
      // Any exception while encoding or building the pixel arrays is printed and null is returned.
      Hashtable hints = new Hashtable();
      //内容所使用字符集编码
      hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
      // The matrix is requested at 256 dp square, converted to pixels for the current screen.
      BitMatrix bitMatrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE,
          DensityUtil.dp2px(DoctorHelperApplication.getApp(), 256f), DensityUtil.dp2px(DoctorHelperApplication.getApp(), 256f),
          hints);
      int width = bitMatrix.getWidth();
      int height = bitMatrix.getHeight();

      //二维矩阵转为一维像素数组,也就是一直横着排了
      int[] mPixels = new int[width * height];
      // Zero doubles as "not yet found": the first dark module seen while scanning rows top to
      // bottom and left to right sets both start values, and its position is taken as the blank
      // margin.
      int xStart = 0;
      int yStart = 0;
      int xLast = 0;
      int yLast = 0;
      for (int y = 0; y < height; y++) {
        for (int x = 0; x < width; x++) {
          if (bitMatrix.get(x, y)) {
            if (xStart == 0 && yStart == 0) {
              xStart = x;
              yStart = y;
            }

            // Pixels are stored row-major at index y * width + x, black for set modules and white
            // otherwise.
            mPixels[y * width + x] = Color.BLACK;

          } else {
            mPixels[y * width + x] = Color.WHITE;
          }
        }
      }
      //按第一个黑点的位置裁掉四周的空白边
      xLast = width - xStart * 2;
      // The same margin is removed from both sides: a 700-pixel matrix whose first dark pixel is
      // at (28, 28) is cropped to 700 - 56 = 644 pixels each way, copied from offset (28, 28).
      yLast = height - yStart * 2;
      int[] pixelscut = new int[xLast * yLast];

      for (int i = 0; i < yLast; i++) {
        for (int j = 0; j < xLast; j++) {
          pixelscut[i * xLast + j] = mPixels[(i + yStart) * width + j + xStart];
        }
      }
      Bitmap mBitmap = Bitmap.createBitmap(xLast, yLast, Bitmap.Config.ARGB_8888);
      try {
        mBitmap.setPixels(pixelscut, 0, xLast, 0, 0, xLast, yLast);
        // The logo replaces the plain code only when overlayScaledCenter returns a bitmap; if
        // setPixels or the overlay throws, the bitmap as it stands is still returned.
        if (logo != null) {
          Bitmap withLogo = overlayScaledCenter(mBitmap, logo);
          if (withLogo != null) {
            mBitmap = withLogo;
          }
        }

      } catch (Exception e) {
        e.printStackTrace();
      }
      return mBitmap;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Returns a new bitmap with foreignMap drawn over the centre of baseMap at one fifth of its
   * width. A null or empty base gives null; a null or empty logo gives baseMap itself.
   */
  public static Bitmap overlayScaledCenter(Bitmap baseMap, Bitmap foreignMap) {
    if (baseMap == null) {
      return null;
    }

    if (foreignMap == null) {
      return baseMap;
    }

    int baseW = baseMap.getWidth();
    int baseH = baseMap.getHeight();
    int foreignW = foreignMap.getWidth();
    int foreignH = foreignMap.getHeight();

    if (baseW == 0 || baseH == 0)
      return null;

    if (foreignW == 0 || foreignH == 0)
      return baseMap;

    // The factor makes the logo's width a fifth of the base width; height uses the same factor, so
    // the logo keeps its aspect ratio.
    float radio = (baseW * 1f / 5) / (foreignW);
    Bitmap canvasBitmap = Bitmap.createBitmap(baseW, baseH, Bitmap.Config.ARGB_8888);
    try {
      Canvas canvas = new Canvas(canvasBitmap);
      canvas.drawBitmap(baseMap, 0, 0, null);
      // Scaling about the centre keeps a centred drawing centred: a 500-pixel base and 200-pixel
      // logo give 0.5, the logo is placed at 150 and ends up spanning 200 to 300.
      canvas.scale(radio, radio, baseW / 2, baseH / 2);
      canvas.drawBitmap(foreignMap, (baseW - foreignW) / 2, (baseH - foreignH) / 2, null);
      canvas.save();
      canvas.restore();
      return canvasBitmap;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Like overlayScaledCenter but without scaling: foreignMap is centred horizontally with its top
   * at offsetY, and any part past the base edges is clipped by the canvas.
   */
  public static Bitmap overlayAtY(Bitmap baseMap, Bitmap foreignMap, int offsetY) {
    if (baseMap == null) {
      return null;
    }

    if (foreignMap == null) {
      return baseMap;
    }

    int baseW = baseMap.getWidth();
    int baseH = baseMap.getHeight();
    int foreignW = foreignMap.getWidth();
    int foreignH = foreignMap.getHeight();

    if (baseW == 0 || baseH == 0)
      return null;

    if (foreignW == 0 || foreignH == 0)
      return baseMap;

    Bitmap canvasBitmap = Bitmap.createBitmap(baseW, baseH, Bitmap.Config.ARGB_8888);
    try {
      Canvas canvas = new Canvas(canvasBitmap);
      canvas.drawBitmap(baseMap, 0, 0, null);
      canvas.drawBitmap(foreignMap, (baseW - foreignW) / 2, offsetY, null);
      canvas.save();
      canvas.restore();
      return canvasBitmap;
    } catch (Exception e) {
      e.getStackTrace();
    }
    return null;
  }

  /**
   * One row of the share dialog; shareWithChooser fills all three fields.
   */
  public static class Sharable {
    public String packageName;
    public String label;
    public Drawable icon;
  }

  /**
   * Adapter for the share dialog rows. A row is bound from items at its position, using the
   * item_share layout.
   */
  public static class SharableAdapter extends RadioDialog.RadioAdapter {

    /**
     * Rows in dialog order; getCount and getView treat null as no rows.
     */
    private List<Sharable> items;

    public SharableAdapter(Context context, List<Sharable> items) {
      super(context);
      this.items = items;
    }

    @Override
    public int getViewTypeCount() {
      return 1;
    }

    @Override
    public int getItemViewType(int position) {
      return 0;
    }

    @Override
    public Object getItem(int position) {
      return null;
    }

    @Override
    public long getItemId(int position) {
      return 0;
    }

    @Override
    public boolean hasStableIds() {
      return false;
    }

    @Override
    public int getCount() {
      if (null != items) {
        return items.size();
      }
      return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
      final SharableHolder holder;
      // A row view is inflated only when none is recycled; the holder kept in its tag avoids
      // repeating findViewById on reuse.
      if (convertView == null) {
        convertView = View.inflate(context, R.layout.item_share, null);
        holder = new SharableHolder();
        holder.icon = convertView.findViewById(R.id.item_icon);
        holder.label = convertView.findViewById(R.id.item_label);
        convertView.setTag(holder);
      } else {
        holder = (SharableHolder) convertView.getTag();
      }
      if (null != items) {
        Sharable sharable = items.get(position);
        holder.label.setText(sharable.label);
        holder.icon.setImageDrawable(sharable.icon);
      }
      return convertView;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public boolean areAllItemsEnabled() {
      return true;
    }

    @Override
    public boolean isEnabled(int position) {
      return true;
    }

    @Override
    public boolean isEmpty() {
      return false;
    }
  }

  private static class SharableHolder {
    public ImageView icon;
    public TextView label;
  }

  /**
   * Like sendWebpage, but a null thumbnail shows a toast to the user instead of returning
   * silently.
   */
  private static void shareWebpageChecked(Context context, String description,
                                          String title, String webUrl,
                                          Bitmap thumbBitmap, boolean isTimeline, boolean reusable) {
    if (null == thumbBitmap) {
      ToastUtils.showLong(context, R.string.wx_share_thumb_fail);
      return;
    }
    sendWebpage(context, description, title, webUrl, thumbBitmap, isTimeline, reusable);
  }

  public static void shareImageFile(Context context, String filePath, boolean isTimeline) {
    // Availability is checked first, so an unsupported WeChat shows a toast and nothing is sent.
    if (!isWeChatAvailable(context)) {
      return;
    }

    WXImageObject imgObj = new WXImageObject();
    // The image is referenced by file path rather than by bitmap data.
    imgObj.setImagePath(filePath);

    WXMediaMessage msg = new WXMediaMessage(imgObj);

    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.transaction = String.valueOf(System.currentTimeMillis());
    req.message = msg;
    if (isTimeline) {
      req.scene = SendMessageToWX.Req.WXSceneTimeline;
    } else {
      req.scene = SendMessageToWX.Req.WXSceneSession;
    }

    IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
    if (iwxapi != null) {
      iwxapi.sendReq(req);
    }
  }

  public static void shareImage(Context context, Bitmap image, boolean isTimeline) {
    if (!isWeChatAvailable(context)) {
      return;
    }

    // Here the bitmap itself is wrapped, in contrast to shareImageFile.
    WXImageObject imgObj = new WXImageObject(image);

    WXMediaMessage msg = new WXMediaMessage(imgObj);

    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.transaction = String.valueOf(System.currentTimeMillis());
    req.message = msg;
    if (isTimeline) {
      req.scene = SendMessageToWX.Req.WXSceneTimeline;
    } else {
      req.scene = SendMessageToWX.Req.WXSceneSession;
    }

    IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
    if (iwxapi != null) {
      iwxapi.sendReq(req);
    }
  }
}
