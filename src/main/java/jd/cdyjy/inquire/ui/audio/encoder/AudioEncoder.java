/*
 * Base class for encoders that turn recorded PCM audio into a file. It holds the shared
 * configuration (8000 Hz, bit rate 64 and one channel unless setConfig overrides them), the output
 * path chosen by subclasses, and the PcmAudioRecorder used for status and callbacks. Subclasses
 * implement encodeFile, getDuration and release, and call finishFile when the output is complete.
 */
package jd.cdyjy.inquire.ui.audio.encoder;

import android.annotation.TargetApi;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;

import androidx.annotation.NonNull;

import com.jd.healthy.nankai.doctor.app.util.AppLog;

import java.io.IOException;

import jd.cdyjy.inquire.ui.audio.PcmAudioRecorder;

public abstract class AudioEncoder
{
    private final String     TAG          = AudioEncoder.class.getSimpleName();
    protected int            sampleRate   = 8000;
    protected int            bitRate      = 64;
    protected int            channelCount = 1;
    protected String         fileSuffix;
    protected String         destFile;
    protected PcmAudioRecorder listener;

    public void setConfig(int sampleRate, int bitRate, int channelCount)
    {
        this.sampleRate = sampleRate;
        this.bitRate = bitRate;
        this.channelCount = channelCount;
    }

    public String getDestFile()
    {
        return destFile;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @NonNull
    protected MediaFormat readTrackFormat(String path) throws IOException
    {
        MediaExtractor mMediaExtractor = new MediaExtractor();
        try
        {
            mMediaExtractor.setDataSource(path);
            // Reads only the first track's format. The extractor is released in finally even when
            // setDataSource fails.
            return mMediaExtractor.getTrackFormat(0);
        }
        finally
        {
            mMediaExtractor.release();
        }
    }

    public abstract void encodeFile(String path);

    public abstract int getDuration();

    public abstract void release();

    public void setListener(PcmAudioRecorder listener)
    {
        this.listener = listener;
    }


    public void finishFile()
    {
        // listener must have been set through setListener before this runs.
        if (listener.getCallback() != null)
        {
            //结束: the recorder stops, so that the finish callback's stopRecord doesn't persist again
            listener.setStatus(PcmAudioRecorder.Status.STATUS_STOP);
            AppLog.debug(TAG, ">>> finishVioicFile:  getDestFile =" + getDestFile() + "  getDuration =" + getDuration());
            // getDuration runs twice, once for the log and once for the callback. The reported
            // value is capped at 60, so 75 is reported as 60.
            listener.getCallback().onFileSaved(getDestFile(), Math.min(getDuration(), 60));
        }
    }
}
