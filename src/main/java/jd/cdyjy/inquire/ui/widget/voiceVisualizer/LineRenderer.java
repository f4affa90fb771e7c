/*
 * Draws one bar per sampled byte pair, spaced 4·step pixels apart; bars rise from the bottom edge,
 * or hang from the top when mirrored.
 */
package jd.cdyjy.inquire.ui.widget.voiceVisualizer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class LineRenderer extends Renderer {
    private Paint paint;
    private int step = 2;
    private boolean mirrored;

    public LineRenderer(int step, Paint paint, boolean mirrored) {
        this.step = step;
        this.paint = paint;
        this.mirrored = mirrored;
    }

    @Override
    public void draw(final Canvas canvas, final WaveformData waveformData, final Rect bounds) {
        for (int i = 0; i < waveformData.data.length / step; i++) {
            points[i * 4] = i * 4 * step;
            points[i * 4 + 2] = i * 4 * step;
            // Sums the squares of the two bytes and takes 10·log10 of the result; bytes 3 and 4
            // give 25, so y = 13 and the bar is 2·13 − 10 = 16 pixels long.
            int y1 = waveformData.data[i * step] * waveformData.data[i * step] + waveformData.data[i * step + 1] * waveformData.data[i * step + 1];

            int y = (int)(Math.log10(y1)*10);

            if (mirrored) {
                points[i * 4 + 1] = 0;
                points[i * 4 + 3] = (y * 2 - 10);
            } else {
                points[i * 4 + 1] = bounds.height();
                points[i * 4 + 3] = bounds.height() - ((y * 2 - 10));
            }
        }

        canvas.drawLines(points, paint);
    }
}
