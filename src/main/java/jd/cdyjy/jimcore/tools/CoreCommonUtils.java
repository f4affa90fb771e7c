/*
 * Turns raw chat message rows into display-ready ones. isValidMsg filters and patches a
 * TbChatMessages, and formatMessageType then assigns it a view type through getMsgType and the
 * small kind predicates; image messages also get a thumbnail URL and an on-screen size. The side
 * (right for messages sent by the current user, left otherwise) comes from comparing from2 with
 * MyInfo.mMy.pin, shared global state that must be set before classifying. Mixed picture-and-text
 * content is split by paresMessageChatWithPictureAndText into ordered TEXT and PICTURE pieces, and
 * parseMixedImageAndTextMsg rebuilds each piece as its own message. The remaining helpers build
 * size text, join lists, rewrite @-mention tags and handle URLs and file names.
 */
package jd.cdyjy.jimcore.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.text.TextUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import jd.cdyjy.commonlib.JDNDKToolUtil;
import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.R;
import jd.cdyjy.jimcore.core.http.HttpType;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.tcp.TcpConstant;
import jd.cdyjy.jimcore.core.utils.ImageUtils;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;
import jd.cdyjy.jimcore.tcp.protocol.ExtProp;
import jd.cdyjy.jimcore.tcp.protocol.MessageFactory;
import jd.cdyjy.jimcore.tcp.protocol.MessageType;

/**
 * All members are static. getMsgType, isRightMsg, isMySendMsg, formatFileMsgContent and
 * parseMixedImageAndTextMsg read MyInfo.mMy.pin directly, so they expect the current user's info
 * to be loaded first.
 */
@SuppressLint("HandlerLeak")
public class CoreCommonUtils {
    private final static String TAG = CoreCommonUtils.class.getName();

    /**
     * MSG_TYPE_INVALID is what getMsgType returns when no rule matches, and isValidMsg rejects it.
     * MSG_TYPE_DEFAULT marks a message that is not yet classified; formatMessageType only
     * classifies messages that still carry this value.
     */
    public static final int MSG_TYPE_INVALID = -2;
    public static final int MSG_TYPE_DEFAULT = -1;

    // 全局提示：仅留存信息，需做提示展示使用
    public static final int MSG_TYPE_TIP_GLOBAL = 0;

    // 全局感叹提示：仅留存信息，需做提示展示使用
    public static final int MSG_TYPE_TIP_DIVIDE = 11;

    // 全局系统日期提示：在消息列表中显示
    public static final int MSG_TYPE_DATE_TIME = 12;

    // 右侧模板-处方
    public static final int MSG_TYPE_RIGHT_TEMPLATE_RX = 1;
    // 右侧文本
    public static final int MSG_TYPE_RIGHT_TEXT = 2;
    // 右侧图片
    public static final int MSG_TYPE_RIGHT_IMAGE = 3;
    // 右侧语音
    public static final int MSG_TYPE_RIGHT_VOICE = 4;
    // 右侧问诊信息
    public static final int MSG_TYPE_RIGHT_TEMPLATE_DIAG = 5;
    // 左侧模板-处方
    public static final int MSG_TYPE_LEFT_TEMPLATE_RX = 6;
    // 左侧文本
    public static final int MSG_TYPE_LEFT_TEXT = 7;
    // 左侧图片
    public static final int MSG_TYPE_LEFT_IMAGE = 8;
    // 左侧语音
    public static final int MSG_TYPE_LEFT_VOICE = 9;
    // 左侧问诊信息
    public static final int MSG_TYPE_LEFT_TEMPLATE_DIAG = 10;
    // 左侧体检
    public static final int MSG_TYPE_LEFT_TEMPLATE_PHYSICAL = 13;

    // 右侧体检
    public static final int MSG_TYPE_RIGHT_TEMPLATE_PHYSICAL = 14;

    // 右侧免费咨询
    public static final int MSG_TYPE_RIGHT_TEMPLATE_FREE_INQUIRY = 15;

    // 左侧电话咨询
    public static final int MSG_TYPE_LEFT_TEMPLATE_PHONE_INQUIRY = 16;

    // 右侧预约消息
    public static final int MSG_TYPE_RIGHT_TEMPLATE_BOOKING = 18;

    // 以下为消息类型对应的消息标记
    public static final String MSG_KIND_RX = "00010002";
    /**
     * These kinds are compared against msg.type. The numeric-looking ones are compared against
     * msg.templateId, and only when msg.type is MSG_KIND_TEMPLATE2.
     */
    public static final String MSG_KIND_DIAG = "00010001";
    public static final String MSG_KIND_DIAGSTART = "textSysDiagStart";
    public static final String MSG_KIND_DIAGEND = "textSysDiagEnd";
    public static final String MSG_KIND_TEXT = "text";
    public static final String MSG_KIND_FILE = "file";
    public static final String MSG_KIND_IMAGE = "image";
    public static final String MSG_KIND_VOICE = "voice";
    public static final String MSG_KIND_PHYSICAL = "00010003";
    public static final String MSG_KIND_NOTICE = "notice_message";
    public static final String MSG_KIND_FREE_INQUIRY = "00010005";//免费在线问诊
    public static final String MSG_KIND_PHONE_INQUIRY = "00010006";//电话问诊
    public static final String MSG_KIND_BOOKING = "00010008";//预约模板
    // 模板消息类型
    public static final String MSG_KIND_TEMPLATE2 = "template2";
    public static final String MSG_KIND_TIPS = "textTips";
    public static final String MSG_KIND_TIPRX = "textTipsRx";
    public static final String MSG_TIPS = "tips";
    public static final String MSG_SYS = "sys";
    /**
     * Multipliers in milliseconds, e.g. 2 * INTERVAL_UNIT_MINUTE is 120000 ms.
     */
    public static final int INTERVAL_UNIT_MILLISSECOND = 1;
    public static final int INTERVAL_UNIT_SECOND = 1000;
    public static final int INTERVAL_UNIT_MINUTE = 1000 * 60;
    public static final int INTERVAL_UNIT_HOUR = 1000 * 60 * 60;
    public static final int INTERVAL_UNIT_DAY = 1000 * 60 * 60 * 24;
    public static final int INTERVAL_UNIT_WEEK = 1000 * 60 * 60 * 24 * 7;
    public static final int INTERVAL_UNIT_3MONTH = -813934592;

    /**
     * 检查所传入的字符串是否包含除空格之外的有效字符
     */
    public static boolean isHasValidChar(String string) throws java.util.regex.PatternSyntaxException {
        // Null and "" both count as having no valid character.
        if (TextUtils.isEmpty(string)) {
            return false;
        } else {
            boolean isFind = false;
            // Any single non-whitespace character is enough, so the loop stops at the first find.
            // For example, "  a " gives true and "   " gives false.
            String limita = "[^\\s]";
            Pattern p = Pattern.compile(limita);
            Matcher m = p.matcher(string);
            while (m.find()) {
                isFind = true;
                break;
            }
            return isFind;
        }
    }

    /**
     * Checks run in order and stop at the first failure. A null message, an invalid type, or a
     * missing sender or receiver is rejected. When the current user is known, the message must
     * involve that user's pin. The message is also patched in place: a missing msgid gets a fresh
     * one, and a null content becomes "".
     */
    public static boolean isValidMsg(TbChatMessages msg) {
        if (msg == null) {
            LogUtils.e("TK", "--------------msg = null");
            return false;
        }
        // 消息类型判断非法，则视为无效消息
        if (MSG_TYPE_INVALID == msg.msgType) {
            LogUtils.e("TK", "--------------msg = MSG_TYPE_INVALID");
            return false;
        }
        if (TextUtils.isEmpty(msg.from2) || TextUtils.isEmpty(msg.to2)) {
            LogUtils.e("TK", "--------------msg = from2  to2 = null");
            return false;
        }

        // When MyInfo.mMy is null the ownership check is skipped, and such a message can still
        // pass.
        if (MyInfo.mMy != null) {
            if (!(MyInfo.mMy.pin.equals(msg.from2) || MyInfo.mMy.pin.equals(msg.to2))) {
                return false;
            }
        }

        if (TextUtils.isEmpty(msg.msgid)) {
            msg.msgid = MessageFactory.createMsgId();
        }
        // A null body is acceptable only for file, voice, image and template messages, whose
        // payload is not in content. A text message with null content is rejected, although
        // content has already been set to "".
        if (null == msg.content) {
            msg.content = "";
            if (isFileMsg(msg)) {
            } else if (isVoiceMsg(msg)) {
            } else if (isImageChatMsg(msg)) {
            } else if (isTemplateMsg(msg)) {
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Classifies only once, while msgType is still MSG_TYPE_DEFAULT, so calling it again on a
     * classified message changes nothing. The message is changed in place and also returned.
     */
    public static TbChatMessages formatMessageType(TbChatMessages msg) {
        int msgType = msg.msgType;
        if (msgType == MSG_TYPE_DEFAULT) {
            msg.msgType = getMsgType(msg);

            // 消息类型判断非法，则不处理
            if (MSG_TYPE_INVALID == msg.msgType) {
                return msg;
            }

            // isImgMsg reads the msgType set just above, so this step must stay after getMsgType.
            if (isImgMsg(msg)) {
                formatDownloadThumbnailUrl(msg);
            }
            // Global tips and diagnosis templates are stored as already read, so they add no
            // unread state.
            if (isGlobalTip(msg)) {
                msg.state = TbChatMessages.MS_READ;
            }
            if (isDiagMsg(msg)) {
                msg.state = TbChatMessages.MS_READ;
            }
        }
        return msg;
    }

    /**
     * The order of the checks matters. Mode-based tips, dates and dividers win over content type.
     * Text rendered as "tips" or "sys" becomes a global tip. Only then are chat messages (empty
     * name) split into sides. Example: a text message from the current user with an empty name and
     * no special render gives MSG_TYPE_RIGHT_TEXT (2).
     */
    public static int getMsgType(TbChatMessages msg) {
        if (isTipsMsg(msg.mode)) {
            return MSG_TYPE_TIP_GLOBAL;
        }
        if (isDateMsg(msg.mode)) {
            return MSG_TYPE_DATE_TIME;
        }
        if (isDivideTip(msg.mode)) {
            return MSG_TYPE_TIP_DIVIDE;
        }
        if (isTextChatMsg(msg) && (MSG_TIPS.equals(msg.render) || MSG_SYS.equals(msg.render))) {
            return MSG_TYPE_TIP_GLOBAL;
        }
        if (isChatMsg(msg)) {
            // Prescription and booking templates always map to the right-side constants, whoever
            // sent them.
            if (isRxMsg(msg)) {
                return MSG_TYPE_RIGHT_TEMPLATE_RX;
            }
            if (isBookingMsg(msg)) {
                return MSG_TYPE_RIGHT_TEMPLATE_BOOKING;
            }
            // Each side handles only its listed kinds. A free-inquiry template from someone else,
            // a phone-inquiry template from the user, or any file message falls through to
            // MSG_TYPE_INVALID.
            if (isRightMsg(msg)) {
                if (isImageChatMsg(msg)) {
                    return MSG_TYPE_RIGHT_IMAGE;
                }
                if (isTextChatMsg(msg)) {
                    return MSG_TYPE_RIGHT_TEXT;
                }
                if (isVoiceMsg(msg)) {
                    return MSG_TYPE_RIGHT_VOICE;
                }
                if (isDiagMsg(msg)) {
                    return MSG_TYPE_RIGHT_TEMPLATE_DIAG;
                }
                if (isPhysicalTemplateMsg(msg)) {
                    return MSG_TYPE_RIGHT_TEMPLATE_PHYSICAL;
                }
                if (isFreeInquiryTemplateMsg(msg)) {
                    return MSG_TYPE_RIGHT_TEMPLATE_FREE_INQUIRY;
                }
            } else {
                if (isImageChatMsg(msg)) {
                    return MSG_TYPE_LEFT_IMAGE;
                }
                if (isTextChatMsg(msg)) {
                    return MSG_TYPE_LEFT_TEXT;
                }
                if (isVoiceMsg(msg)) {
                    return MSG_TYPE_LEFT_VOICE;
                }
                if (isDiagMsg(msg)) {
                    return MSG_TYPE_LEFT_TEMPLATE_DIAG;
                }
                if (isPhysicalTemplateMsg(msg)) {
                    return MSG_TYPE_LEFT_TEMPLATE_PHYSICAL;
                }
                if (isPhoneInquiryTemplateMsg(msg)) {
                    return MSG_TYPE_LEFT_TEMPLATE_PHONE_INQUIRY;
                }
            }
        }
        return MSG_TYPE_INVALID;
    }

    /**
     * Must run after msgType is set. Only voice messages change; every other type keeps its
     * attachmentState.
     */
    public static void initFileStatus(TbChatMessages msg) {
        int msgType = msg.msgType;
        if (MSG_TYPE_LEFT_VOICE == msgType || MSG_TYPE_RIGHT_VOICE == msgType) {
            // 对于语音，需要修改其初始下载状态判断
            msg.attachmentState = TbChatMessages.MS_AUDIO_READ;
        }
    }

    /**
     * Returns null unless the content splits into at least two pieces, so callers keep the
     * original message in that case. Example: "hi <picture tag>" splits into TEXT "hi " and
     * PICTURE, which gives two new messages.
     */
    public static List<TbChatMessages> parseMixedImageAndTextMsg(TbChatMessages msg) {
        List<TbChatMessages> _ret = null;

        List<PictureAndTextMessage> pictureAndTextMessages = paresMessageChatWithPictureAndText(null, msg.content, 0);
        if (pictureAndTextMessages != null && pictureAndTextMessages.size() > 1) {
            String msgid = msg.msgid;
            long mid = msg.mid;
            String datetime = msg.datetime;
            String sql = msg.sid;

            int dbMid = DbHelper.getBaseCountMsgId(sql);
            LogUtils.d(TAG, "parseMixedImageAndTextMsg.dbMid=" + dbMid);

            _ret = new ArrayList<TbChatMessages>(pictureAndTextMessages.size());

            // Image metadata is looked up by file name, so each picture piece can get the ext
            // entry that belongs to its own image.
            List<ExtProp.ImageProp> imageProps = null;
            if (!TextUtils.isEmpty(msg.ext)) {
                imageProps = ExtProp.ImageProp.getObj(msg.ext);
            }

            for (int i = 0; i < pictureAndTextMessages.size(); i++) {

                PictureAndTextMessage pictureAndTextMessage = pictureAndTextMessages.get(i);
                long currMid = mid;

                // The first piece keeps the original msgid and later pieces get new ids. All
                // pieces share the original mid and datetime, so they keep their order next to
                // each other.
                if (i > 0) {
                    msgid = MessageFactory.createMsgId();
                }

                String url = null;
                String filename = null;
                String ext = null;

                // Only picture pieces get ext. The file name is the last path segment of the first
                // URL in the piece. If several props share that name, the last one wins.
                if (imageProps != null && CoreCommonUtils.isIncludePictureLinkLable(pictureAndTextMessage.content)) {
                    url = getUrlFromHtml(App.getAppContext(), pictureAndTextMessage.content);
                    if (!TextUtils.isEmpty(url)) {
                        filename = getFileName(url);
                        if (!TextUtils.isEmpty(filename)) {
                            for (ExtProp.ImageProp item : imageProps) {
                                if (filename.equals(item.name)) {
                                    ext = item.getJson();
                                }
                            }
                        }
                    }
                }

                BaseMessage imageTextMsgChat = MessageFactory.createTcpDownMessageChat(msgid, MyInfo.mMy.aid, msg.from2, msg.to2,
                        msg.app, msg.clientType, pictureAndTextMessage.content, msg.duration, datetime, currMid, ext);

                final TbChatMessages imageTextDbMsgChat = TbChatMessages.convertToTbChatMsg(MyInfo.mMy.pin, imageTextMsgChat);

                // A piece that fails conversion is skipped, so the result can be shorter than the
                // split.
                if (null != imageTextDbMsgChat) {

                    LogUtils.d(TAG, "parseMixedImageAndTextMsg.CommonUtil.图文分解后的聊天协议= " + imageTextDbMsgChat.toString());

                    // 只有最后一条需要刷新联系人的最后一条消息
                    if (i != pictureAndTextMessages.size() - 1) {
                        imageTextDbMsgChat.refreshContactLastMsg = false;
                    }

                    _ret.add(imageTextDbMsgChat);
                }
            }

            // 清理分解结果
            pictureAndTextMessages.clear();
        }

        return _ret;
    }

    /**
     * The message argument is ignored; these formatters return fixed placeholder labels for the
     * conversation preview.
     */
    public static String formatImageMsgContent(TbChatMessages msg) {
        return String.format("[图片]");
    }

    public static String formatBussinesCardMsgContent(TbChatMessages msg) {
        return String.format("[名片]");
    }

    /**
     * The wording is chosen by whether the current user sent the file; the size is rendered by
     * formatSizeShow.
     */
    public static String formatFileMsgContent(TbChatMessages msg) {

        if (MyInfo.mMy.pin.equals(msg.from2)) {
            return String.format("您发送了文件：[%s],大小[%s]", msg.name, formatSizeShow(msg.size));
        } else {
            return String.format("您收到文件：[%s],大小[%s]", msg.name, formatSizeShow(msg.size));
        }

    }

    public static String formatFileMsg(TbChatMessages msg) {
        return String.format("[文件]");
    }

    public static String formatVoiceMsgContent(TbChatMessages msg) {
        return String.format("[语音]");
    }

    /**
     * 根据整形数据的大小转换外显数据
     *
     * @param lenth 字节数
     * @return 带单位的大小文本
     */
    public static String formatSizeShow(long lenth) {
        // Example: 500 gives "500 B", 1536 gives kb 1.5 and "1.5 K", and 3145728 gives "3 M". Zero
        // and negative sizes stay in bytes. The pattern "#.##" keeps up to two decimals and drops
        // trailing zeros.
        double kb = (double) lenth / 1024;
        if (kb < 1) {
            return String.valueOf(lenth) + " B";
        }
        DecimalFormat format = new DecimalFormat("#.##");
        double m = kb / 1024;
        if (m < 1) {
            return format.format(kb) + " K";
        }
        return format.format(m) + " M";
    }

    public static void computerImageViewSize(TbChatMessages msg) {

        // The cast applies before the multiplication, so the rounded density is multiplied by 50.
        // With a density of 2.75, (int)3.25 is 3, giving a 150 by 150 placeholder.
        msg.thumbnailWidth = msg.thumbnailHeight = (int) (ImageUtils.mDensity + 0.5) * 50;
        // 下载成功后 修改宽高信息
        if (!TextUtils.isEmpty(msg.thumbnailPath)) {
            // Once a thumbnail file exists, its real bitmap size is scaled for display. Any
            // failure while reading it silently keeps the placeholder size.
            try {
                int[] sizes = ImageUtils.getBtimapWidthAndHeight(msg.thumbnailPath);
                if (sizes != null) {
                    PointF point = ImageUtils.computerDisplayScaleSize(sizes[0], sizes[1]);
                    msg.thumbnailWidth = (int) point.x;
                    msg.thumbnailHeight = (int) point.y;
                }
            } catch (Exception e) {

            }

        }

    }

    @SuppressWarnings("static-access")
    public static void formatDownloadThumbnailUrl(TbChatMessages msg) {
        int imageW = 0, imageH = 0, fileSize = 0;
        int thumW = 0, thumH = 0;
        if (TextUtils.isEmpty(msg.url)) {
            msg.url = getUrlFromHtml(App.getAppContext(), msg.content);
        }
        if (!checkNeedImageThumbnail(msg)) {
            // 不需要缩略图时直接返回
            return;
        }
        try {
            // 如果本地文件存在，则不请求缩略图
            if (isFileExist(msg.localPath) || isFileExist(msg.thumbnailPath)) {
                return;
            }
            if (!TextUtils.isEmpty(msg.url) && TextUtils.isEmpty(msg.thumbnailUrl)) {

                if (!TextUtils.isEmpty(msg.ext)) {
                    List<ExtProp.ImageProp> imageProps = ExtProp.ImageProp.getObj(msg.ext);
                    if (imageProps != null && !imageProps.isEmpty()) {
                        // 只取第一个
                        for (ExtProp.ImageProp item : imageProps) {
                            fileSize = item.size;
                            imageW = item.w;
                            imageH = item.h;
                            break;
                        }
                    }
                }

                if (fileSize > 0 && imageW > 0 && imageH > 0) {

                    thumW = ImageUtils.THUMBNAIL_WIDTH;
                    thumH = ImageUtils.THUMBNAIL_HEIGHT;
                    // 文件大小小于20K，不请求缩略图
                    if (fileSize < 20480) {
                        thumW = 0;
                        thumH = 0;
                    } else {
                        // 横图时缩略图长宽互换
                        if (imageW > imageH) {
                            thumW = ImageUtils.THUMBNAIL_HEIGHT;
                            thumH = ImageUtils.THUMBNAIL_WIDTH;
                        }
                        // 图片宽和高分别小于缩略图设定，不请求缩略图
                        if (imageW < thumW && imageH < thumH) {
                            thumW = 0;
                            thumH = 0;
                        } else {
                            PointF point = ImageUtils.computerDownloadScaleSize(imageW, imageH, thumW, thumH);
                            thumW = (int) point.x;
                            thumH = (int) point.y;
                        }
                    }
                } else {
                    // 无图片信息时按默认尺寸请求缩略图
                    thumW = ImageUtils.THUMBNAIL_WIDTH;
                    thumH = ImageUtils.THUMBNAIL_HEIGHT;
                }

                // Zero dimensions mean "use the original": thumbnailUrl then equals url, so later
                // code can always read thumbnailUrl.
                if (thumW > 0 && thumH > 0) {
                    // 有希望需要使用缩略图
                    msg.thumbnailUrl = ImageUtils.splitUrl(msg.url, thumW, thumH);
                } else {
                    // 缩略图无需请求
                    msg.thumbnailUrl = msg.url;
                }
            }
        } finally {

            // Runs on every exit from the try, including the local-file return, so the view size
            // is always recomputed from any existing thumbnail.
            computerImageViewSize(msg);
        }

    }

    /**
     * 判断本地是否存在该文件
     */
    public static boolean isFileExist(String path) {
        // Empty or null paths count as not existing; no file system access happens for them.
        boolean exist = false;
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            exist = file.exists();
        }
        return exist;
    }

    public static final String getFileName(String uri) {
        if (uri == null) {
            return uri;
        }
        int index = uri.lastIndexOf("/");
        if (index > 0) {
            return uri.substring(index + 1);
        }
        return null;
    }

    public static String getKey() {
        // The key comes from the native helper and is chosen by the core mode; when the inquiry
        // mode does not apply, IS_TIMLINE_MODE picks between the other two.
        if (TcpConstant.CORE_MODE == 7) {
            // 在线问诊使用问诊key
            return JDNDKToolUtil.getInquireKey();
        } else {
            if (TcpConstant.IS_TIMLINE_MODE) {
                return JDNDKToolUtil.getTimlineKey();
            } else {
                return JDNDKToolUtil.getLiteKey();
            }
        }
    }

    /**
     * 获取url对应的应用内部缓存文件路径
     */
    public static String getFullFilePathForUrl(Context context, String url) {

        // getFileStreamPath resolves the name inside the app's private files directory, so the
        // same URL always maps to the same cache path.
        return context.getFileStreamPath(getFilenameForUrl(url)).getAbsolutePath();

    }

    // 以url的hash值作为文件名
    public static String getFilenameForUrl(String url) {

        // hashCode can be negative, giving names such as "-123.urlimage". A null url throws here.
        return url.hashCode() + ".urlimage";

    }

    /**
     * Returns {width, height} of the first image entry, or {0, 0} when ext is empty or has no
     * entries.
     */
    public static int[] getImageProp(String extJson) {
        int[] result = new int[2];
        if (!TextUtils.isEmpty(extJson)) {
            List<ExtProp.ImageProp> imageProps = ExtProp.ImageProp.getObj(extJson);
            if (imageProps != null && !imageProps.isEmpty()) {
                // 只取第一个
                for (ExtProp.ImageProp item : imageProps) {
                    result[0] = item.w;
                    result[1] = item.h;
                    break;
                }
            }
        }
        return result;
    }

    public static String formatImgUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // Absolute http and https URLs pass through unchanged. Anything else is treated as a path
        // under HttpType.HTTP_IMG, e.g. "g/1.jpg" becomes HTTP_IMG + "g/1.jpg". The prefix test is
        // case-sensitive.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        } else {
            url = HttpType.HTTP_IMG + url;
        }
        return url;
    }

    public static String getUrlFromHtml(Context context, String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        // The URL pattern comes from a string resource, so a Context is required; only the first
        // match is returned.
        String regex = context.getResources().getString(R.string.ddtl_regular_expression_rules_url); // 正则表达式规则
        Pattern pattern = Pattern.compile(regex);// 正则表达式对象
        Matcher matcher = pattern.matcher(content);
        if (matcher.find()) {
            return matcher.group(); // 读取正则表达式匹配到的字符串
        }

        return null;
    }

    public static boolean isImgMsg(TbChatMessages msg) {
        int msgType = msg.msgType;
        if (MSG_TYPE_RIGHT_IMAGE == msgType || MSG_TYPE_LEFT_IMAGE == msgType) {
            return true;
        } else {
            return false;
        }
    }

    // -- 提供几个用于判断的 函数

    public static boolean isRealMsg(TbChatMessages msg) {
        // A message counts as real only if it has a datetime and its mode is none of the tip,
        // date, red-packet receipt or divider modes.
        return !(TextUtils.isEmpty(msg.datetime) || isTipsMsg(msg.mode)
                || isDateMsg(msg.mode) || isRedPacketTip(msg.mode) || isDivideTip(msg.mode));
    }

    /**
     * Has a side effect: for a GIF it sets thumbnailUrl to the full URL before returning false.
     */
    private static boolean checkNeedImageThumbnail(TbChatMessages msg) {
        if (isGifImg(msg.url)) {
            // GIF类型图片只下载大图
            msg.thumbnailUrl = msg.url;
            return false;
        }
        return true;

    }

    public static boolean isGifImg(String url) {
        // The check is case-insensitive and suffix-only, so "A.GIF" matches but "a.gif?x=1" does
        // not.
        if (!TextUtils.isEmpty(url)) {
            url = url.toLowerCase();
            if (url.endsWith(".gif")) {
                return true;
            }
        }
        return false;
    }

    public static boolean isFileMsg(TbChatMessages msg) {
        return (MSG_KIND_FILE.equals(msg.type));
    }

    public static boolean isVoiceMsg(TbChatMessages msg) {
        return (MSG_KIND_VOICE.equals(msg.type));
    }

    public static boolean isTemplateMsg(TbChatMessages msg) {
        if (MSG_KIND_TEMPLATE2.equals(msg.type)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each template predicate needs both the template2 type and the matching templateId; a
     * templateId alone is not enough.
     */
    public static boolean isRxMsg(TbChatMessages msg) {
        return (MSG_KIND_TEMPLATE2.equals(msg.type) && MSG_KIND_RX.equals(msg.templateId));
    }

    public static boolean isDiagMsg(TbChatMessages msg) {
        return (MSG_KIND_TEMPLATE2.equals(msg.type) && MSG_KIND_DIAG.equals(msg.templateId));
    }

    public static boolean isPhysicalTemplateMsg(TbChatMessages msg) {
        return (MSG_KIND_TEMPLATE2.equals(msg.type) && MSG_KIND_PHYSICAL.equals(msg.templateId));
    }

    public static boolean isFreeInquiryTemplateMsg(TbChatMessages msg) {
        return (MSG_KIND_TEMPLATE2.equals(msg.type) && MSG_KIND_FREE_INQUIRY.equals(msg.templateId));
    }

    public static boolean isPhoneInquiryTemplateMsg(TbChatMessages msg) {
        return (MSG_KIND_TEMPLATE2.equals(msg.type) && MSG_KIND_PHONE_INQUIRY.equals(msg.templateId));
    }

    public static boolean isTextChatMsg(TbChatMessages msg) {
        return MSG_KIND_TEXT.equals(msg.type);
    }

    public static boolean isImageChatMsg(TbChatMessages msg) {
        return MSG_KIND_IMAGE.equals(msg.type);
    }

    public static boolean isDateMsg(int mode) {
        return MessageType.CMD_TYPE_MSG_TIME == mode;
    }

    public static boolean isDivideTip(int mode) {
        return MessageType.TYPE_MSG_DIVIDE_TIP == mode;
    }

    /**
     * 判断mode是否为提示类消息
     */
    public static boolean isTipsMsg(int mode) {
        // The range 2 to 27 is inclusive, and the two named tip modes are also accepted.
        if (mode >= 2 && mode <= 27) {
            return true;
        } else if (MessageType.CMD_TYPE_MSG_TIP == mode) {
            return true;
        } else if (MessageType.CMD_TYPE_MSG_VOIP_TIP == mode) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isRedPacketTip(int mode) {
        return MessageType.CMD_RED_PACKET_RECEIPT == mode;
    }
    public static boolean isGroupKind(TbChatMessages msg) {
       
        // True only when the message has both a group id and a group kind.
        return  !TextUtils.isEmpty(msg.gid)&&!TextUtils.isEmpty(msg.groupKind);
    }

    /**
     * 判断消息是否是真正的聊天消息
     */
    public static boolean isRealChatMsgClass(int mode) {
        // Unlike isRealMsg, this looks at the mode only, and it also excludes the mid-tip mode.
        return !(isDateMsg(mode) || MessageType.CMD_TYPE_MSG_TIP == mode || MessageType.CMD_TYPE_MSG_TIP_MID == mode || isDivideTip(mode) || MessageType.CMD_TYPE_MSG_VOIP_TIP == mode);
    }

    public static boolean isGlobalTip(TbChatMessages msg) {
        return MSG_TYPE_TIP_GLOBAL == msg.msgType;
    }

    public static boolean isBookingMsg(TbChatMessages msg) {
        return (MSG_KIND_TEMPLATE2.equals(msg.type) && MSG_KIND_BOOKING.equals(msg.templateId));
    }

    /**
     * 是否是聊天消息（name为空）
     */
    public static boolean isChatMsg(TbChatMessages msg) {
        // Only messages with an empty name are classified into chat view types by getMsgType.
        return TextUtils.isEmpty(msg.name);
    }

    /**
     * 判断消息是不是我发送的
     */
    public static boolean isMySendMsg(TbChatMessages msg) {
        // isMySendMsg and isRightMsg use the same rule; the right side is the current user's side.
        return msg.from2.equals(MyInfo.mMy.pin);
    }

    public static boolean isRightMsg(TbChatMessages msg) {
        return msg.from2.equals(MyInfo.mMy.pin);
    }

    /**
     * The lazy quantifier makes each match stop at the first closing tag, so two mentions in one
     * text stay two matches.
     */
    static String REGEX_LABLE = "<@ uid=.*?></@>"; // 匹配@提醒的正则表达式
    public static final Pattern REGEX = Pattern.compile(REGEX_LABLE); // 正则表达式对象
    /**
     * Matches the first double-quoted value in a label, quotes included.
     */
    static String REGEX_CONTENT = "\".*?\""; // 匹配uid内容的正则表达式
    public static final Pattern REGEXUID = Pattern.compile(REGEX_CONTENT); // 正则表达式对象

    static String REGEX_SHOW_LABLE = "@%s "; // 显示@提醒时候的文本样式
    /**
     * The reverse of REGEX_SHOW_LABLE: String.format with "bob" builds <@ uid="bob"></@> for
     * sending.
     */
    public static String REGEX_CHAT_MSG_LABLE = "<@ uid=\"%s\"></@>"; // 发送

    /**
     * 将内容中的@提醒标签替换为"@uid "形式的显示文本
     *
     * @param content 原始内容
     * @return 替换后的内容，出错时返回原始内容
     */
    public static String replaceATUidToName(String content) {
        try {
            if (TextUtils.isEmpty(content)) {
                return content;
            }
            // Matching runs over the original content while edits go to result. String.replace
            // swaps every copy of a label at once, so a repeated mention is already replaced when
            // it is found again.
            Matcher labelMatcher = REGEX.matcher(content);
            String result = content;
            while (labelMatcher.find()) {
                String label = labelMatcher.group();
                if (!TextUtils.isEmpty(label)) {
                    Matcher uidMatcher = REGEXUID.matcher(label);
                    if (uidMatcher.find()) {
                        String quotedUid = uidMatcher.group();
                        if (!TextUtils.isEmpty(quotedUid)) {
                            // Strips the surrounding quotes. Example: <@ uid="bob"></@> becomes
                            // "@bob ", with a trailing space.
                            String uid = quotedUid.substring(1, quotedUid.length() - 1);
                            result = result.replace(label, String.format(REGEX_SHOW_LABLE, uid));
                        }
                    }
                }
            }
            return result;
        } catch (Exception e) {
            LogUtils.d("TAG2", "escATWho original:" + content);
            LogUtils.d("TAG2", "escATWho Exception:" + e.toString());
            return content;
        }
    }

    // 将数组转换为string，指定开头字符串，分隔符，结尾字符串
    public static String makeToArrayNumber(List<String> list, String separator, String prefix, String postfix) {
        // Null list gives "". An empty list gives prefix + postfix, e.g. "[]". Example: ["a","b"]
        // with ",", "[", "]" gives "[a,b]".
        StringBuffer sb = new StringBuffer();
        if (list != null) {
            sb.append(prefix);
            for (String s : list) {
                sb.append(s).append(separator);
            }
            if (!list.isEmpty()) {
                // Removes one character, the trailing separator, so this method expects a
                // one-character separator.
                sb.deleteCharAt(sb.length() - 1);
            }
            sb.append(postfix);
        }
        return sb.toString();
    }

    // 将数组转换为string，指定开头字符串，分隔符，结尾字符串
    public static String makeToArrayLong(List<Long> list, String separator, String prefix, String postfix) {
        StringBuffer sb = new StringBuffer();
        int size = 0;
        if (list != null) {
            sb.append(prefix);
            size = list.size();
            for (int i = 0; i < size; i++) {
                // A null element throws inside the try and is skipped, and its separator is not
                // appended.
                try {
                    sb.append(list.get(i).longValue()).append(separator);
                } catch (Exception e) {
                    e.toString();
                }
            }
            if (size > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            sb.append(postfix);
        }
        return sb.toString();
    }

    // 将数组转换为string，指定开头字符串，分隔符，结尾字符串
    public static String makeToArrayString(List<String> list, String separator, String prefix, String postfix) {
        StringBuffer sb = new StringBuffer();
        if (list != null) {
            sb.append(prefix);
            for (String s : list) {
                // Each element is wrapped in double quotes, e.g. ["a"] with "[" and "]" gives
                // ["a"].
                sb.append("\"").append(s).append("\"").append(separator);
            }
            if (!list.isEmpty()) {
                sb.deleteCharAt(sb.length() - 1);
            }
            sb.append(postfix);
        }
        return sb.toString();
    }

    // 将数组转换为string，指定开头字符串，分隔符，结尾字符串
    public static String makeToArray(List<Long> list, String separator, String prefix, String postfix) {
        StringBuffer sb = new StringBuffer();
        int size = 0;
        if (list != null) {
            sb.append(prefix);
            size = list.size();
            for (int i = 0; i < size; i++) {
                try {
                    // Each value is written through intValue, so values outside the int range are
                    // narrowed.
                    sb.append(list.get(i).intValue()).append(separator);
                } catch (Exception e) {
                    e.toString();
                }
            }
            if (size > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            sb.append(postfix);
        }
        return sb.toString();
    }



    // -----------------------以下为信息类型识别部分--------------------------------------

    /**
     * 用于界面显示的图文分解
     *
     * @param intList           展现的list
     * @param content           原始的消息体内容
     * @param recursiveWatchDog 递归计数，大于等于100时直接返回null
     * @return 分解结果
     */
    public static List<PictureAndTextMessage> paresMessageChatWithPictureAndText(List<PictureAndTextMessage> intList,
            String content, int recursiveWatchDog) {

        // Recursive function watchdog
        if (recursiveWatchDog >= 100) {
            // Returns the list being filled, so callers read the result from the outer call. Empty
            // content returns intList as passed, which is null for a top-level call.
            return null;
        }
        // Avoid the content is NULL,
        if (!TextUtils.isEmpty(content)) {
            // Avoid the list is NULL
            if (intList == null)
                intList = new ArrayList<PictureAndTextMessage>();
            // Judge if included picture.
            if (isIncludePictureLinkLable(content)) {
                // Judge if the first start with the picture link lable
                if (isStartWithPictureLinkLable(content)) {
                    // The matched tag is cut off by its length, which assumes the match starts at
                    // index 0; this holds when the content starts with the label and the regex
                    // matches there.
                    String result = paresPictureLable(content);
                    if (!TextUtils.isEmpty(result)) {
                        // Add the picture object
                        PictureAndTextMessage pictureMsg = new PictureAndTextMessage();
                        pictureMsg.type = "PICTURE";
                        pictureMsg.content = result;
                        intList.add(pictureMsg);
                        // Get the paramaet string
                        String paramets = content.substring(result.length());
                        paresMessageChatWithPictureAndText(intList, paramets, recursiveWatchDog);
                    } else {
                        // Add the text object
                        PictureAndTextMessage textMsg = new PictureAndTextMessage();
                        textMsg.type = "TEXT";
                        textMsg.content = PICTURE_LINK_LABLE;
                        intList.add(textMsg);
                        // Get the paramaet again
                        String paramets = content.substring(PICTURE_LINK_LABLE.length());
                        paresMessageChatWithPictureAndText(intList, paramets, recursiveWatchDog);
                    }
                } else {
                    // Get the first picture start tage index
                    int startIndex = content.indexOf(PICTURE_LINK_LABLE);
                    // If the regex matched but the literal label is absent, the whole content
                    // becomes text and the next call gets "", which ends the recursion.
                    if (startIndex < 0) {
                        startIndex = content.length();
                    }
                    String text = content.substring(0, startIndex);
                    // Whitespace-only text between pictures is dropped, so "<pic>  <pic>" gives
                    // just two PICTURE pieces.
                    if (isHasValidChar(text)) {
                        // Add the text object
                        PictureAndTextMessage textMsg = new PictureAndTextMessage();
                        textMsg.type = "TEXT";
                        textMsg.content = text;
                        intList.add(textMsg);
                    }
                    // Get the paramaet again
                    String paramets = content.substring(startIndex);
                    paresMessageChatWithPictureAndText(intList, paramets, recursiveWatchDog);
                }
            } else {
                if (isHasValidChar(content)) {
                    // Add the text object
                    PictureAndTextMessage textMsg = new PictureAndTextMessage();
                    textMsg.type = "TEXT";
                    textMsg.content = content;
                    intList.add(textMsg);
                }
                // Get the paramaet again
                String paramets = content.replace(content, "");
                paresMessageChatWithPictureAndText(intList, paramets, recursiveWatchDog);
            }
        }

        return intList;
    }

    /**
     * Returns the first picture tag found anywhere in the content, or null if there is none.
     */
    private static String paresPictureLable(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        Matcher m = MESSAGE_CHAT_PICTURE_PATTERN.matcher(content);
        while (m.find()) {
            String t = m.group(0);
            return m.group(0);
        }
        return null;
    }

    /**
     * True when a full picture tag appears anywhere in the content, not only at its start.
     */
    public static boolean isIncludePictureLinkLable(String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        Matcher m = MESSAGE_CHAT_PICTURE_PATTERN.matcher(content);
        while (m.find()) {
            String t = m.group(0);
            return true;
        }
        return false;
    }

    /**
     * 判断内容是否以图片链接标签开头
     */
    private static boolean isStartWithPictureLinkLable(String content) {
        if (!TextUtils.isEmpty(content)) {
            if (content.startsWith(PICTURE_LINK_LABLE)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 图文分解后的消息片段
     */
    public static class PictureAndTextMessage {

        /**
         * The message content type, if it's TEXT type, this is pure test, if is PICTURE type, this is a linked text for
         * picture.
         */
        public String type;

        /**
         * The content of the message.
         */
        public String content;

        PictureAndTextMessage() {
        }

        @Override
        public String toString() {
            return "PictureAndTextMessage [type=" + type + ", content=" + content + "]";
        }

    }

    // 匹配消息中的图片链接标签
    public static final String MESSAGE_CHAT_PICTURE_REGEX = "<a.*?href=.*?><img class=\"message-img\".*?src=.*?/></a>";

    /**
     * The lazy quantifiers make each match end at the first "/></a>", so adjacent pictures are
     * matched separately.
     */
    public static final Pattern MESSAGE_CHAT_PICTURE_PATTERN = Pattern.compile(MESSAGE_CHAT_PICTURE_REGEX);

    /**
     * The literal start of a picture tag, used to find where the next picture begins and whether
     * content starts with one.
     */
    private static final String PICTURE_LINK_LABLE = "<a rel=\"gallery\" title=\"\"";

}
