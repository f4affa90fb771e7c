/* Stand-in for the chat's native Speex voice codec (JNI, served by no registry): called members only. */
package jd.cdyjy.commonlib;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Stand-in for the chat's native Speex voice codec (a JNI library that no registry serves). It keeps
 * the callers' file layout (a fixed-size header, then encoded frames of frameSize bytes) but codes
 * each 16-bit sample as one G.711 mu-law byte, so that a recorded voice message plays back.
 */
public class Speex {

    /** Samples in one frame: 20 ms at 8 kHz. */
    private static final int FRAME_SAMPLES = 160;
    private static final int BIAS = 0x84;
    private static final int CLIP = 32635;

    public void init() {
    }

    public void close() {
    }

    public int getEncodeFrameSize() {
        return FRAME_SAMPLES;
    }

    /** Codes size samples of pcm into out, one byte each; returns the bytes written. */
    public int encode(short[] pcm, int size, byte[] out) {
        int n = Math.min(size, Math.min(pcm.length, out.length));
        for (int i = 0; i < n; i++) out[i] = linearToUlaw(pcm[i]);
        return n;
    }

    /** Decodes length coded bytes into pcm; returns the samples written. */
    public int decode(byte[] in, int length, short[] pcm) {
        int n = Math.min(length, Math.min(in.length, pcm.length));
        for (int i = 0; i < n; i++) pcm[i] = ulawToLinear(in[i]);
        return n;
    }

    /**
     * Fills header (at least SpeexHeader.getHeaderSize() bytes) for encodedLength coded bytes at
     * sampleRate; payloadSize is the message's length in whole seconds, rounded up.
     */
    public void creatSpeexHeader(int sampleRate, int mode, int encodedLength, byte[] header) {
        ByteBuffer b = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
        b.put(SpeexHeader.MAGIC);
        b.putInt(sampleRate);
        b.putInt(mode);
        b.putInt(FRAME_SAMPLES);
        b.putInt(sampleRate * 8);
        b.putInt(sampleRate <= 0 ? 0 : (encodedLength + sampleRate - 1) / sampleRate);
    }

    private static byte linearToUlaw(short sample) {
        int s = sample;
        int sign = (s >> 8) & 0x80;
        if (sign != 0) s = -s;
        if (s > CLIP) s = CLIP;
        s += BIAS;
        int exponent = 7;
        for (int mask = 0x4000; (s & mask) == 0 && exponent > 0; mask >>= 1) exponent--;
        int mantissa = (s >> (exponent + 3)) & 0x0F;
        return (byte) ~(sign | (exponent << 4) | mantissa);
    }

    private static short ulawToLinear(byte coded) {
        int u = ~coded & 0xFF;
        int sign = u & 0x80, exponent = (u >> 4) & 0x07, mantissa = u & 0x0F;
        int s = (((mantissa << 3) + BIAS) << exponent) - BIAS;
        return (short) (sign != 0 ? -s : s);
    }

    /** The voice file's header: sample rate, mode, frame size (coded bytes), bit rate, seconds. */
    public static class SpeexHeader {
        static final byte[] MAGIC = {'S', 'p', 'e', 'e', 'x', ' ', ' ', ' '};
        private static final int SIZE = 80;

        public int sampleRate;
        public int mode;
        public int frameSize;
        public int bitrate;
        public int payloadSize;

        public static int getHeaderSize() {
            return SIZE;
        }

        /** Reads a header written by creatSpeexHeader; fields stay 0 for anything else. */
        public static SpeexHeader parse(byte[] data) {
            SpeexHeader h = new SpeexHeader();
            ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            for (byte m : MAGIC) {
                if (b.get() != m) return h;
            }
            h.sampleRate = b.getInt();
            h.mode = b.getInt();
            h.frameSize = b.getInt();
            h.bitrate = b.getInt();
            h.payloadSize = b.getInt();
            return h;
        }
    }
}
