/*
 * Turns a raw PCM file into an AMR file using an Android MediaCodec encoder of type audio/3gpp.
 * setConfig must run first, since it picks the output path in the audio cache. encodeFile then
 * writes the six-byte header and every encoded frame there, closes the streams, reports through
 * finishFile and deletes the PCM source. getDuration later measures the written file by walking
 * its frame headers with getAmrDuration, so the reported length comes from the output rather than
 * the input size.
 */
package jd.cdyjy.inquire.ui.audio.encoder;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

import app.util.IoUtils;
import jd.cdyjy.inquire.util.FileUtils;

public class AmrEncoder extends AudioEncoder
{
    /**
     * These six bytes are written before any encoded data, and getAmrDuration starts scanning
     * right after them.
     */
    private static byte[] AMR_HEADER = new byte[] { '#', '!', 'A', 'M', 'R', '\n' };

    public AmrEncoder()
    {
    }

    @Override
    public void setConfig(int sampleRate, int bitRate, int channelCount)
    {
        super.setConfig(sampleRate, bitRate, channelCount);
        fileSuffix = "amr";
        destFile = FileUtils.creatAudioCachePath(fileSuffix);
    }

    @Override
    @SuppressLint("WrongConstant")
    @TargetApi(16)
    public void encodeFile(String srcFile)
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
            File inputFile = new File(srcFile);
            fis = new FileInputStream(inputFile);
            File outputFile = new File(destFile);
            fos = new FileOutputStream(outputFile);

            fos.write(AMR_HEADER);  //加上封装额amr头文件

            // 开始编码
            mediaCodec.start();

            ByteBuffer[] codecInputBuffers = mediaCodec.getInputBuffers();  // 获取编码器的输入缓存inputBuffers
            ByteBuffer[] codecOutputBuffers = mediaCodec.getOutputBuffers();// 获取编码器的输出缓存outputBuffers
            ByteBuffer outputBuffer;
            // Storage for each chunk read from the file; every read is capped at the limit of the
            // codec input buffer it fills.
            byte[] pcm = new byte[88200];
            boolean sawInputEOF = false;
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            int len = 0;
            int totalLen = 0;
            double presentationTimeUs = 0;

            while (true)
            {
                int inputIndex = 0;
                // Feeds input until the codec has no free buffer right now (-1 with a zero
                // timeout) or the file ends. Then it moves on to draining output, so the codec
                // never stalls with full output buffers.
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
                            // An empty buffer flagged END_OF_STREAM tells the codec no more input
                            // is coming. The flag later comes back on an output buffer and ends
                            // the outer loop.
                            mediaCodec.queueInputBuffer(inputIndex, 0, 0, (long) presentationTimeUs,
                                    MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        }
                        else
                        {
                            // Timestamps follow the bytes read, counted as 16-bit samples. At 8000
                            // Hz, after 16000 bytes the next chunk is stamped 8000 samples in,
                            // which is 1000000 µs.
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
                while (outputIndex != -1)
                {
                    outputIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, 0);
                    if (outputIndex >= 0)
                    {
                        // 获取可用的编码outputbuffer
                        outputBuffer = codecOutputBuffers[outputIndex];
                        // Only the bytes from offset to offset+size of the output buffer are valid
                        // encoded data.
                        outputBuffer.position(bufferInfo.offset);
                        outputBuffer.limit(bufferInfo.offset + bufferInfo.size);

                        byte[] outData = new byte[bufferInfo.size];

                        outputBuffer.get(outData, 0, bufferInfo.size);
                        // 输出到file中
                        fos.write(outData, 0, bufferInfo.size);
                        // Returning the buffer lets the codec reuse it; without this the codec
                        // would run out of output buffers.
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
                    // The outer loop ends once an output buffer carrying END_OF_STREAM has been
                    // drained.
                    break;
                }
            }

            // The streams are closed before finishFile, which reads the finished file through
            // getDuration.
            fis.close();
            fos.flush();
            fos.close();

            finishFile();
            File tempFile = new File(srcFile);    // 删掉原始的PCM文件
            if (tempFile.exists())
            {
                tempFile.delete();
            }
        }
        catch (Exception ex)
        {
            // Failures are printed and reported to the callback; the source file is kept.
            ex.printStackTrace();
            if (listener != null && listener.getCallback() != null)
            {
                listener.getCallback().onError(ex);
            }
        }
        finally
        {
            // Closing again here covers the exception path, where the explicit closes above were
            // skipped.
            IoUtils.closeQuietly(fis);
            IoUtils.closeQuietly(fos);
            if (mediaCodec != null)
            {
                mediaCodec.release();
            }
        }
    }

    @Override
    public int getDuration()
    {
        int duration = 0;
        try
        {
            // Any failure, including a missing output file, is printed and gives 0.
            duration = getAmrDuration(new File(destFile));

        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return duration;
    }

    @Override
    public void release()
    {
    }

    /**
     * amr 文件时长
     * "#!AMR\n" 在文件开头占 6个字节
     * 各帧类型的帧大小：
     * （12,13,15,17,19,20,26,31,5,0,0,0,0,0,0,0）
     *
     * @param amrFile amr 文件
     * @return 时长（秒）
     * @throws IOException 读取文件失败
     */
    public static int getAmrDuration(File amrFile) throws IOException
    {
        int FRAME_SIZES_NB[] = new int[] { 12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0 };
        int FRAME_HEADER_SIZE = 6;

        RandomAccessFile randomAccessFile = null;
        try
        {
            // This stays -1 unless the scan hits the end of the file exactly at a frame boundary.
            long duration = -1;
            int amrPos = FRAME_HEADER_SIZE;
            int frameIndex = 0;
            randomAccessFile = new RandomAccessFile(amrFile, "rw");
            byte[] buffer = new byte[1];
            long length = amrFile.length();
            // Each step reads the frame's one-byte header, takes the frame type from bits 3 to 6,
            // and skips the header byte plus that type's payload size.
            while (amrPos <= length)
            {
                randomAccessFile.seek(amrPos);
                if (randomAccessFile.read(buffer, 0, 1) != 1)
                {
                    // Reached when amrPos equals the file length. The (length - 6) / 650 term is
                    // added to the frame sum before dividing by 1000.
                    duration = length > 0 ? ((length - 6) / 650) : 0;
                    break;
                }

                int frameType = (buffer[0] >> 3) & 0x0f;
                amrPos += FRAME_SIZES_NB[frameType] + 1;
                frameIndex++;
            }
            // Each frame counts as 20 ms. For example, 50 frames of type 7 (31+1 bytes each) make
            // a 1606-byte file: the scan ends at 1606, adds 1600/650 = 2, and (2 + 1000) / 1000
            // gives 1 second. An empty file gives (-1 + 0) / 1000 = 0.
            return (int) ((duration + frameIndex * 20) / 1000);
        }
        finally
        {
            if (randomAccessFile != null)
            {
                randomAccessFile.close();
            }
        }
    }

}
