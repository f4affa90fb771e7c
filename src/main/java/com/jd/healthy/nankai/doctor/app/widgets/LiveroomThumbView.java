/*
 * Animates small bitmaps that rise along random two-segment curves, growing in, speeding up and
 * fading out. tryAddHeart adds a PathObj that uses one of the decoded bitmaps, sets animating and
 * posts drawRunnable. Each onDraw then advances every PathObj once through drawPathObjs and posts
 * drawRunnable again while animating is true. An object is removed when it reaches the end of its
 * path, when it has faded out or when its step throws, and the loop stops after a pass finds the
 * list empty. scheduleFrame and scheduleFrames queue what-0 messages on a handler, and release,
 * run on detach, cancels them and recycles the bitmaps.
 */
package com.jd.healthy.nankai.doctor.app.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.jd.healthy.nankai.doctor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LiveroomThumbView extends View {
    private Paint paint;
    /**
     * bitmaps is parallel to resIds, one decoded bitmap per id. Field initializers run before
     * init, so loadBitmaps reads the empty resIds array, and bitmaps starts empty.
     */
    List<Bitmap> bitmaps = new ArrayList<>();
    int[] resIds = new int[0];
    private Bitmap bitmap;
    List<PathObj> pathObjs = new ArrayList<>();
    boolean animating;
    private Context context;
    private Random random = new Random();
    /**
     * Time of the last accepted add, used by the 50 ms gate in tryAddHeart.
     */
    private long lastAddTime = 0;
    private Handler handler = new LiveroomThumbHandler(this);
    Runnable drawRunnable = new InvalidateRunnable(this);

    public LiveroomThumbView(Context context) {
        super(context);
        init(context);
    }

    public LiveroomThumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LiveroomThumbView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LiveroomThumbView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private int randomColor() {
        // nextInt(255) gives 0 to 254 for each channel.
        return Color.rgb(random.nextInt(255), random.nextInt(255), random.nextInt(255));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Bitmaps and pending messages are released at detach.
        if (bitmaps != null) {
            // release sets bitmaps to null, so this check keeps a second detach from releasing
            // again.
            release();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pathObjs == null) {
            return;
        }

        // Posting drawRunnable after each drawn frame keeps the frame loop going; once animating
        // is false, nothing is drawn or posted.
        if (animating) {
            drawSafely(canvas);

            post(drawRunnable);
        }
    }


    private static Bitmap createBitmap(int width, int height) {
        try {
            // An allocation failure is caught and reported as null, so callers must handle a null
            // result.
            return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void release() {
        stop();
        context = null;
        // This bitmap is also the last entry of bitmaps, so the isRecycled checks keep it from
        // being recycled twice.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        if (handler != null) {
            // scheduleFrame and scheduleFrames both send what 0, so this removes every message
            // they queued.
            handler.removeMessages(0);
        }
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        bitmaps.clear();
        // release leaves bitmaps and context null, and PathObj reads its resources through
        // context, so objects cannot be added after this.
        bitmaps = null;

    }

    /**
     * 尝试增加点赞动画，如果当前正在动画，则继续
     *
     * @return 是否已增加
     */
    public boolean tryAddHeart() {
        // Accepts at most one heart per 50 ms. With calls at 0, 30 and 60 ms, only the first and
        // third are accepted. With no heart ids there is nothing to draw, and none is accepted.
        if (resIds.length > 0 && System.currentTimeMillis() - lastAddTime > 50) {
            lastAddTime = System.currentTimeMillis();
            // Indexes bitmaps by resIds length, so both must have the same size.
            int position = new Random().nextInt(resIds.length);
            pathObjs.add(new PathObj(bitmaps.get(position)));

            animating = true;
            post(drawRunnable);
            return true;
        }
        return false;
    }

    public void scheduleFrame() {
        Message message = Message.obtain();
        message.what = 0;
        handler.sendMessage(message);
    }

    public void stop() {
        // Clearing the flag ends the loop: the next onDraw neither draws nor posts again.
        removeCallbacks(drawRunnable);
        animating = false;
    }

    private void init(Context context) {
        this.context = context;
        paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Holds the last decoded bitmap, or null when resIds is empty.
        bitmap = loadBitmaps();

    }

    public void drawSafely(Canvas canvas) {
        // Any exception from the pass is dropped, so a failed frame never leaves onDraw with an
        // error.
        try {
            drawPathObjs(canvas);
        } catch (Exception e) {
        }
    }

    public Bitmap loadBitmaps() {
        Bitmap bitmap = null;
        for (int i = 0; i < resIds.length; i++) {
            bitmap = BitmapFactory.decodeResource(getResources(), resIds[i]);
            bitmaps.add(bitmap);
        }
        return bitmap;
    }

    public void drawPathObjs(Canvas canvas) {
        // Checked before the loop, so the pass that removes the last object leaves animating true,
        // and onDraw posts one more frame; the next pass finds the list empty and stops.
        if (0 >= this.pathObjs.size()) {
            animating = false;
        }
        for (int i = 0; i < this.pathObjs.size(); ++i) {
            try {
                PathObj pathObj = this.pathObjs.get(i);
                if (0 >= pathObj.getAlpha()) {
                    this.pathObjs.remove(i);
                    // Stepping back makes the element shifted into slot i be visited next:
                    // removing c from [a,b,c,d] at i=2 sets i to 1, and the loop's ++i then
                    // reaches d at 2.
                    --i;
                    continue;
                }
                Rect src = pathObj.getSrcRect();
                Rect dst = pathObj.nextRect();
                if (null == dst) {
                    this.pathObjs.remove(i);
                    --i;
                } else {
                    canvas.drawBitmap(pathObj.getBitmap(), src, dst, pathObj.getPaint());
                }
            } catch (Exception e) {
                // An object whose step throws is dropped instead of ending the whole pass.
                this.pathObjs.remove(i);
                --i;
            }
        }
    }

    public class PathObj {
        public float speed;
        private final float acceleration = 0.05f;
        private final float maxSpeed = 6;
        private Bitmap bitmap;
        public Path path;
        public int pathLength;
        public PathMeasure pathMeasure;

        private float[] position = new float[2];

        public int distance;

        private int bitmapWidth;
        private int bitmapHeight;
        private int width;
        private int height;
        private Rect srcRect;
        private Rect dstRect;

        private Paint paint;

        /**
         * Number of frames over which the bitmap scales in from zero size.
         */
        private int growFrames = 20;
        private int frameCount;

        private int alpha = 255;
        private final int alphaStep = 5;

        public PathObj(Bitmap bitmap) {

            this.bitmap = bitmap;
            // A null bitmap throws here, so bitmaps must not hold null entries that tryAddHeart
            // could pick.
            this.bitmapWidth = bitmap.getWidth();
            this.bitmapHeight = bitmap.getHeight();
            this.width = bitmapWidth;
            this.height = bitmapHeight;

            srcRect = new Rect(0, 0, width, height);
            // Drawn at half the bitmap's size: width/2 wide and height/2 tall.
            dstRect = new Rect(0, 0, width / 2, height / 2);

            paint = new Paint();
            paint.setAntiAlias(true);

            path = new Path();
            pathMeasure = new PathMeasure();

            int x = (int) context.getResources().getDimension(R.dimen.heart_anim_init_x);
            int y = (int) context.getResources().getDimension(R.dimen.heart_anim_init_y);
            int hrand = (int) context.getResources().getDimension(R.dimen.heart_anim_bezier_x_rand);
            int vrand = (int) context.getResources().getDimension(R.dimen.heart_anim_length_rand);
            int vlen = (int) context.getResources().getDimension(R.dimen.heart_anim_length);
            int newPointDistance = (int) context.getResources().getDimension(R.dimen.heart_anim_x_point_factor);
            // nextInt needs a positive bound, so the two random dimensions must be at least 1 px
            // after the int cast, or IllegalArgumentException is thrown.
            int x1 = newPointDistance + random.nextInt(hrand);
            int x2 = newPointDistance + random.nextInt(hrand);
            // getHeight is the outer view's height. Example: height 1000, y 100, vlen 200 and a
            // random 50 give yStart 900, yEnd 450, preY 75 and yMiddle 675.
            int yStart = getHeight() - y;
            int yEnd = yStart - vlen * 2 - random.nextInt(vrand);
            int preY = (yStart - yEnd) / 6;
            path.moveTo(x, yStart);
            int yMiddle = yStart - (yStart - yEnd) / 2;
            path.cubicTo(x, yStart - preY, x1, yMiddle + preY, x1, yMiddle);
            path.moveTo(x1, yMiddle);
            path.cubicTo(x1, yMiddle - preY, x2, yEnd + preY, x2, yEnd);

            pathMeasure.setPath(path, false);
            this.pathLength = (int) pathMeasure.getLength();
            // nextInt(1) returns only 0, so speed starts at 1.
            speed = 1 + random.nextInt(1);
        }

        private int updateAlpha() {
            // top is the distance still to travel. With pathLength 600, fading starts once top
            // drops below 400, at distance over 200, and 5 per frame takes alpha from 255 to 0 in
            // 51 frames.
            int top = (pathLength - distance);
            if (top < (pathLength / 1.5)) {
                alpha -= alphaStep;
                if (alpha < 0) {
                    alpha = 0;
                }
                paint.setAlpha(alpha);
            } else if (top <= 10) {
                alpha = 0;
                paint.setAlpha(alpha);
            }
            return 0;
        }

        public int getAlpha() {
            return alpha;
        }

        public Bitmap getBitmap() {
            return this.bitmap;
        }

        public Rect nextRect() {
            // distance is an int, so the compound add truncates the sum: speed 3.05 advances 3.
            // The first frame moves 1, the growth frames move 3, and after that speed rises by
            // 0.05 per frame, stopping just above 6.
            distance += speed;
            if (frameCount < growFrames) {
                speed = 3;
            } else {
                if (speed <= maxSpeed) {
                    speed = speed + acceleration;
                }
            }
            if (distance > pathLength) {
                distance = pathLength;
                // Clamped at the end of the path; a null result makes drawPathObjs remove the
                // object.
                return null;
            }
            pathMeasure.getPosTan(distance, position, null);
            if (frameCount < growFrames) {
                // scale rises from 0 to 0.95: frame 0 gives a zero-size rect, and frame 10 gives
                // half of the full width/4 and height/2 extents.
                float scale = frameCount / (float) growFrames;
                dstRect.left = (int) (position[0] - (width / 4 * scale));
                dstRect.right = (int) (position[0] + (width / 4 * scale));
                dstRect.top = (int) (position[1] - (height / 2 * scale));
                // The bottom edge sits on the path point, so the image grows upward from it.
                dstRect.bottom = (int) (position[1]);
            } else {
                dstRect.left = (int) (position[0] - width / 4);
                dstRect.right = (int) (position[0] + width / 4);
                dstRect.top = (int) (position[1] - height / 2);
                dstRect.bottom = (int) (position[1]);
            }
            frameCount++;
            // Called after the position update, so fading follows the distance just reached; its
            // return value is always 0 and is ignored.
            updateAlpha();

            return dstRect;
        }

        public Paint getPaint() {
            return paint;
        }

        public Rect getSrcRect() {
            return srcRect;
        }

        public int getFrameCount() {
            return frameCount;
        }

        public void recycle() {
            // The bitmap is the same object stored in the view's bitmaps list, so recycling it
            // here affects every object using it and every later add that picks it.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    public void scheduleFrames(int number) {
        for (int i = 0; i < number; i++) {
            Message message = Message.obtain();
            message.what = 0;
            // Messages are spaced 80 ms apart: 3 queues them at 0, 80 and 160 ms.
            handler.sendMessageDelayed(message, 80 * i);
        }
    }
}
