/*
 * Holds the renderer's byte array by reference; nothing is copied.
 */
package jd.cdyjy.inquire.ui.widget.voiceVisualizer;

public class WaveformData {
    public byte[] data;

    public WaveformData(byte[] data) {
        this.data = data;
    }
}
