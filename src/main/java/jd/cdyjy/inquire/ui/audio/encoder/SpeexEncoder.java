/*
 * Writes recorded audio to a .spx cache path in two ways. encodeLoop records live: it pulls 16-bit
 * frames from the recorder's AudioRecord, encodes each with the Speex object created in the
 * constructor, and writes them after a reserved header area. It then fills in the header, keeps
 * the payload size as the duration and reports through finishFile. encodeFile instead pushes a PCM
 * file through a MediaCodec audio/3gpp encoder into the same destination and deletes the source,
 * reporting only errors. setConfig must run first, and release closes the Speex object.
 */
package jd.cdyjy.inquire.ui.audio.encoder;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;

import com.jd.healthy.nankai.doctor.app.util.AppLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.Arrays;

import app.util.IoUtils;
import jd.cdyjy.commonlib.Speex;
import jd.cdyjy.inquire.ui.audio.PcmAudioRecorder;
import jd.cdyjy.inquire.util.FileUtils;
import jd.cdyjy.jimcore.core.utils.LogUtils;

public class SpeexEncoder extends AudioEncoder
{
    private static final String TAG2 = "SpeexEncoder";

    private static byte[] HEADER = new byte[] { '#', '!', 'A', 'M', 'R', '\n' };

    private Speex               speex    = null;
    private int                 duration = 0;

    public SpeexEncoder()
    {
        // A fresh encoder always starts with speex null, so each instance creates and initializes
        // its own Speex object.
        if (speex == null)
        {
            speex = new Speex();
            speex.init();
        }
    }

    @Override
    public void setConfig(int sampleRate, int bitRate, int channelCount)
    {
        super.setConfig(sampleRate, bitRate, channelCount);
        fileSuffix = ".spx";
        // Each configuration asks for a cache path with the .spx suffix, and both encoding methods
        // below write there.
        destFile = FileUtils.creatAudioCachePath(fileSuffix);
    }

    @Override
    @SuppressLint("WrongConstant")
    @TargetApi(16)
    public void encodeFile(String path)
    {
        MediaCodec mediaCodec = null;
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try
        {
            String MIME_TYPE = "audio/3gpp";
            mediaCodec = MediaCodec.createEncoderByType(MIME_TYPE);
            MediaFormat mediaFormat = new MediaFormat();
            mediaFormat.setString(MediaFormat.KEY_MIME, MIME_TYPE);
            mediaFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, sampleRate);
            //设置声道数  
            mediaFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, channelCount);
            //设置码率  
            mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);

            mediaCodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

            // 配置 output file
            File inputFile = new File(path);
            fis = new FileInputStream(inputFile);
            File outputFile = new File(destFile);
            fos = new FileOutputStream(outputFile);

            // The same six header bytes as the AMR encoder precede the MediaCodec output.
            fos.write(HEADER);  //加上封装额amr头文件

            // 开始编码
            mediaCodec.start();

            ByteBuffer[] codecInputBuffers = mediaCodec.getInputBuffers();  // 获取编码器的输入缓存inputBuffers
            ByteBuffer[] codecOutputBuffers = mediaCodec.getOutputBuffers();// 获取编码器的输出缓存outputBuffers
            ByteBuffer outputBuffer;
            byte[] pcm = new byte[88200];
            boolean sawInputEOF = false;
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            int len = 0;
            int totalLen = 0;
            double presentationTimeUs = 0;

            while (true)
            {
                int inputIndex = 0;
                // The same feed-and-drain cycle as the AMR encoder: fill input buffers until none
                // is free or the file ends, then drain the output.
                while (inputIndex != -1 && !sawInputEOF)
                {
                    // 获取可用的空buffer
                    inputIndex = mediaCodec.dequeueInputBuffer(0);
                    if (inputIndex >= 0)
                    {
                        ByteBuffer buffer = codecInputBuffers[inputIndex];
                        buffer.clear();
                        len = fis.read(pcm, 0, buffer.limit()); // 从 input file里面读取PCM裸流数据
                        if (len == -1)
                        { // EOF 标志位置true
                            sawInputEOF = true;
                            mediaCodec.queueInputBuffer(inputIndex, 0, 0, (long) presentationTimeUs,
                                    MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        }
                        else
                        {
                            totalLen += len;
                            // 将buffer 拷贝到input通道中
                            buffer.put(pcm, 0, len);
                            // 设置相关的编码信息，送去编码
                            mediaCodec.queueInputBuffer(inputIndex, 0, len, (long) presentationTimeUs, 0);
                            // 按已读取的16位样本数计算时间戳（微秒）
                            presentationTimeUs = 1000000L * (totalLen / 2) / sampleRate;
                        }
                    }
                }
                // output 编码
                int outputIndex = 0;
                // Drains output until -1. A buffer change refreshes the array; other negative codes are skipped.
                while (outputIndex != -1)
                {
                    outputIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, 0);
                    if (outputIndex >= 0)
                    {
                        // 获取可用的编码outputbuffer
                        outputBuffer = codecOutputBuffers[outputIndex];
                        outputBuffer.position(bufferInfo.offset);
                        outputBuffer.limit(bufferInfo.offset + bufferInfo.size);

                        byte[] outData = new byte[bufferInfo.size];

                        outputBuffer.get(outData, 0, bufferInfo.size);
                        // 输出到file中
                        fos.write(outData, 0, bufferInfo.size);
                        mediaCodec.releaseOutputBuffer(outputIndex, false);
                    }
                    else if (outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED)
                    {
                        codecOutputBuffers = mediaCodec.getOutputBuffers();
                    }

                }

                // 提交结束标识
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0)
                {
                    break;
                }
            }

            fis.close();
            fos.flush();
            fos.close();

            // Unlike the AMR encoder, this path does not call finishFile, so it sends no
            // onFileSaved and duration keeps its last value.
            File tempFile = new File(path);    // 删掉原始的PCM文件
            if (tempFile.exists())
            {
                tempFile.delete();
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            if (listener != null && listener.getCallback() != null)
            {
                listener.getCallback().onError(ex);
            }
        }
        finally
        {
            if (mediaCodec != null)
            {
                try
                {
                    // stop comes before release. Its failure, for example when the codec never
                    // started, is only logged so that release still runs.
                    mediaCodec.stop();
                }
                catch (Exception e)
                {
                    AppLog.debug(TAG2, ">>> encodeFile: " + e);
                }
                mediaCodec.release();
            }
            IoUtils.closeQuietly(fis);
            IoUtils.closeQuietly(fos);
        }
    }

    @Override
    public int getDuration()
    {
        // Set only by encodeLoop from the written header; it is 0 until a recording completes.
        return duration;
    }

    @Override
    public void release()
    {
        if (null != speex)
        {
            try
            {
                // Close failures are logged and swallowed.
                speex.close();
            }
            catch (Exception e)
            {
                AppLog.error(TAG2, ">>> releaseResource: ", e);
            }
        }
    }

    public void encodeLoop()
    {
        AppLog.verbose(TAG2, ">>> run() called");
        RandomAccessFile randomAccessFile = null;
        try
        {
            //文件参数初始化
            randomAccessFile = new RandomAccessFile(new File(destFile), "rw");
            // Skips the header area so encoded frames start after it. The header itself is written
            // last, once the total length is known.
            randomAccessFile.seek(Speex.SpeexHeader.getHeaderSize());
            int payloadSize = speex.getEncodeFrameSize();
            short[] buffer = new short[payloadSize];
            byte[] payload = new byte[payloadSize];
            int speexEncodeLength = 0;

            // Recording continues while the status stays STATUS_START and an AudioRecord exists;
            // it ends when either of these changes.
            listener.setStatus(PcmAudioRecorder.Status.STATUS_START);
            while (listener.getStatus() == PcmAudioRecorder.Status.STATUS_START && listener.getAudioRecord() != null)
            {
                // Zeroing first means a short read leaves silence in the tail, because encode
                // always takes the full payloadSize samples.
                Arrays.fill(buffer, (short) 0);
                int audioDataLength = listener.getAudioRecord().read(buffer, 0, payloadSize);
                // The encoded size varies per frame, so only speexLength bytes of payload are
                // written and added to the running total.
                int speexLength = speex.encode(buffer, payloadSize, payload);
                reportVolume(buffer, audioDataLength);
                speexEncodeLength += speexLength;
                randomAccessFile.write(payload, 0, speexLength);
            }

            // When nothing was encoded, the file is closed and the method returns without a
            // header, a callback or an error.
            if (speexEncodeLength == 0)
            {
                try
                {
                    randomAccessFile.close();
                }
                catch (Exception e)
                {
                    AppLog.debug(TAG2, ">>> run: " + e);
                }
                return;
            }
            AppLog.info(TAG2, ">>> run: speexEncodeLength: " + speexEncodeLength);
            // The buffer has room for twice the header size, but only the first getHeaderSize
            // bytes are written back to the start of the file.
            byte[] speexHeader = new byte[2 * Speex.SpeexHeader.getHeaderSize()];
            speex.creatSpeexHeader(sampleRate, 2, speexEncodeLength, speexHeader);

            Speex.SpeexHeader header = Speex.SpeexHeader.parse(speexHeader);
            // The duration field takes the header's payload size, which finishFile then caps at
            // 60.
            duration = getPayloadSize(header);
            randomAccessFile.seek(0);
            randomAccessFile.write(speexHeader, 0, Speex.SpeexHeader.getHeaderSize());
            finishFile();
        }
        catch (Exception e)
        {
            // Errors are always logged and reported when a callback is registered.
            LogUtils.e(TAG2, e.toString());
            if (listener.getCallback() != null)
            {
                listener.getCallback().onError(e);
            }
        }
        // Closes the file after both success and failure; close errors are also reported to the
        // callback.
        if (randomAccessFile != null)
        {
            try
            {
                randomAccessFile.close();
            }
            catch (IOException e)
            {
                AppLog.debug(TAG2, ">>> run: " + e);
                if (listener.getCallback() != null)
                {
                    listener.getCallback().onError(e);
                }
            }
        }
    }

    /**
     * Reads the header's payloadSize field, which encodeLoop uses as the duration.
     */
    public static int getPayloadSize(Speex.SpeexHeader mHeader)
    {
        return mHeader.payloadSize;
    }

    private void reportVolume(short[] buffer, double audioDataLength)
    {
        long v = 0;
        for (int i = 0; i < buffer.length; i++)
        {
            v += buffer[i] * buffer[i];
        }
        // The sum covers the whole buffer, zero padding included, but is divided by the number of
        // samples actually read. For example, 160 samples all equal to 100 give 1600000 / 160 =
        // 10000, and 10 * log10(10000) = 40 dB.
        double mean = v / audioDataLength;
        double volume = 10 * Math.log10(mean);// 分贝

        AppLog.verbose(TAG2, "分贝值:" + volume);
        // Pure silence gives log10(0), negative infinity, which is clamped to 0.
        volume = volume < 0 ? 0 : volume;

        listener.setLastVolume((int) volume);
    }
}
