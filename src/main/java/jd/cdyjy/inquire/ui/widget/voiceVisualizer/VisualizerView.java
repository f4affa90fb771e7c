/*
 * Shows an audio visualization by drawing renderer output into an offscreen bitmap that is dimmed
 * a little every frame, so older strokes trail away. Data arrives through updateData, setWaveData,
 * or a Visualizer that link attaches to an AudioTrack and feeds through CaptureListener. Each of
 * these paths stores the bytes and invalidates the view. release stops capture and restores the
 * bytes last given to updateData.
 */
package jd.cdyjy.inquire.ui.widget.voiceVisualizer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.media.AudioTrack;
import android.media.audiofx.Visualizer;
import android.util.AttributeSet;
import android.view.View;

import com.jd.healthy.nankai.doctor.R;

public class VisualizerView extends View {
    private static final String TAG = "VisualizerView";
    /**
     * Holds the bytes last given to updateData, so release can restore them after live capture has
     * overwritten waveData.
     */
    private byte[] pendingData;
    private byte[] waveData;

    /**
     * Created once at the first draw's canvas size and then reused; a later size change does not
     * recreate it.
     */
    Bitmap buffer;
    Canvas bufferCanvas;
    private Rect bounds = new Rect();

    private Visualizer visualizer;
    private Renderer renderer;
    private Paint fadePaint = new Paint();
    private Paint multiplyPaint = new Paint();

    boolean fading = false;
    Paint linePaint;

    public VisualizerView(Context context) {
        this(context, null, 0);
    }

    public VisualizerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initPaints() {
        fadePaint.setColor(Color.argb(122, 255, 255, 255));
        // Multiplying by white at alpha 238 scales the buffer to about 238/255 of its previous
        // value each frame, which produces the fading trail.
        multiplyPaint.setColor(Color.argb(238, 255, 255, 255));
        multiplyPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));

        linePaint = new Paint();
        linePaint.setStrokeWidth(4f);
        linePaint.setAntiAlias(true);
        setRenderer(new LineRenderer(2, linePaint, false));
    }

    /**
     * defStyle is accepted but not passed to the superclass.
     */
    public VisualizerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        initPaints();
    }

    public void setRenderer(Renderer renderer) {
        this.renderer = renderer;
    }


    public void updateData(byte[] data) {
        this.pendingData = data;
        this.waveData = data;
        invalidate();
    }

    public void link(AudioTrack player) {
        if (player == null) {
            throw new NullPointerException("Cannot link to null AudioTrack");
        }
        visualizer = new Visualizer(player.getAudioSessionId());
        // Uses the largest capture size and half the maximum capture rate, and requests both
        // waveform and FFT callbacks.
        visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
        final CaptureListener listener = new CaptureListener(this);
        visualizer.setDataCaptureListener(listener, Visualizer.getMaxCaptureRate() / 2, true, true);
        visualizer.setEnabled(true);
    }

    public void release() {
        if(visualizer != null) {
            visualizer.release();
        }
        waveData = pendingData;
        invalidate();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        bounds.set(0, 0, getWidth(), getHeight());
        if (buffer == null) {
            buffer = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        }
        if (bufferCanvas == null) {
            bufferCanvas = new Canvas(buffer);
        }

        if (waveData != null) {
            final WaveformData waveformData = new WaveformData(waveData);
            if (renderer != null) {
                renderer.render(bufferCanvas, waveformData, bounds);
            }
        }

        bufferCanvas.drawPaint(multiplyPaint);

        // One-shot: startFade sets the flag, and only the next frame overlays half-transparent
        // white before the flag is cleared.
        if (fading) {
            fading = false;
            bufferCanvas.drawPaint(fadePaint);
        }
        canvas.drawBitmap(buffer, new Matrix(), null);
    }

    public void startFade() {
        fading = true;
        invalidate();
    }

    public void setWaveData(byte[] data) {
        waveData = data;
        invalidate();
    }

    public void setLeft(boolean left) {
        if (left) {
            // Works only after construction, since linePaint is created in initPaints; it changes
            // the color alone and requests no redraw.
            linePaint.setColor(getContext().getResources().getColor(R.color.colorMediumGray));
        }else{
            linePaint.setColor(Color.argb(255, 255, 255, 255));
        }
    }

}
