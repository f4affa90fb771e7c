/*
 * Plays one voice file for the view passed in. play picks a controller singleton by file
 * extension, gives it a ControllerMessageListener and starts it. Controller events come back as
 * messages on handler, where PlayMessageHandler turns them into OnAudioTrackPlayListener calls
 * with the stored ImageView. stopAll stops both the Speex and AMR controllers without touching any
 * VoicePlayer.
 */
package jd.cdyjy.inquire.ui.audio;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

import jd.cdyjy.inquire.ui.widget.voiceVisualizer.VisualizerView;
import jd.cdyjy.inquire.util.FileUtils;

/**
 * 使用AudioTrack来实现的语音播放
 */
public class VoicePlayer {
    private static final String TAG = "AudioTrackPlay";
    public static int defaultFormat;
    public static int speexFormat = 1;
    public static final int MSG_START = 1;// 开始播放
    public static final int MSG_COMPLETE = 0;// 播放完成
    public static final int MSG_ERROR = -1;// 播放出错
    private Context context;
    private String filePath;
    private VisualizerView visualizer;
    ImageView imageView;
    // 设置播放格式
    private int playType = defaultFormat;

    /**
     * 播放监听器
     *
     */
    public OnAudioTrackPlayListener listener;

    /**
     * 执行文件播放的执行者
     */
    AudioTrackController player = null;

    // *********************** 一些 Handler，监听器等对象 ***********************
    private final AudioTrackController.OnAudioTrackControllerListener controllerListener = new EmptyControllerListener(this);

    /**
     * Handler's no-argument constructor binds to the constructing thread's Looper, so a
     * VoicePlayer must be built on a thread that has one, and its listener calls run there.
     */
    public Handler handler = new PlayMessageHandler(this);

    /**
     * 构造函数
     *
     * @param view
     *            触发事件的View
     * @param filePath
     *            要播放的文件名
     */
    public VoicePlayer(Context context, View view, String filePath,VisualizerView visualizer,int playType) {
        this.context = context;
        this.filePath = filePath;
        this.visualizer=visualizer;
        // The view must be an ImageView; any other view makes this cast throw ClassCastException.
        this.imageView = (ImageView) view; 
        this.playType=playType;
    }

    /**
     * "amr" and "spx" map to their controller singletons; anything else shows a toast and leaves
     * player unchanged, which is null when called from play.
     */
    private AudioTrackController createPlayer() {
        final String ex = FileUtils.getExpandedName(filePath);
        switch (ex) {
            case "amr":
            	player=  AudioPlayer.getInstance();
                break;
            case "spx":
            	player=SpeexPlayController.getInstance();
                break;
            default:
                ToastUtils.show(context, R.string.app_chat_voice_unsupported_voice_play_format);
                break;
        }

        return player;
    }

    /**
     * 播放监听器
     */
    public interface OnAudioTrackPlayListener {
        // 播放开始
        void onStart(View v);

        // 播放结束
        void onComplete(View v);

        // 播放出错
        void onError(View v);
    }

    public void setOnAudioTrackPlayListener(OnAudioTrackPlayListener listener) {
        this.listener = listener;
    }

    /**
     * 停止所有类型的播放
     */
    public static void stopAll() {
        // 停止 Speex 的播放

        SpeexPlayController. getInstance().stop();

        // 停止 AMR 的播放
        AudioPlayer.getInstance().stop();
    }

    /**
     * 开始播放
     */
    public void play() {
        // Runs only when no controller is attached; after a completed playback player stays set,
        // so later calls do nothing unless an error message has cleared it.
        if (null==player) {
        	 player= createPlayer();
        	 if(player==null)
        		 return;
             // setup comes before play, since play compares currentPath and doPlay needs the
             // visualizer, decoder and listener set here.
             player.setup(filePath, visualizer,new ControllerMessageListener(this));

            player.play();
        }
    }
}
