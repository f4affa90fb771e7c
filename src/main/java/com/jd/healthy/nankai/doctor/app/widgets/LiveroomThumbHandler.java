/*
 * A Handler that, on message 0, adds one path object with a randomly chosen bitmap to the thumb
 * view, marks the view as animating and posts its draw runnable. Other message codes are ignored.
 */
package com.jd.healthy.nankai.doctor.app.widgets;

import android.os.Handler;
import android.os.Message;

import java.util.Random;

class LiveroomThumbHandler extends Handler {

    final LiveroomThumbView thumbView;

    LiveroomThumbHandler(LiveroomThumbView thumbView) {
        this.thumbView = thumbView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what){

            case 0:
                // At most 26 objects: adding stops once the size exceeds 25. With no heart ids
                // there is nothing to add.
                if(thumbView.pathObjs == null || 25 < thumbView.pathObjs.size() || thumbView.resIds.length == 0)
                    return;

                // The index is drawn over resIds but used to read bitmaps, so bitmaps needs at
                // least as many entries as resIds.
                int index = new Random().nextInt(thumbView.resIds.length);
                thumbView.pathObjs.add(thumbView.new PathObj(thumbView.bitmaps.get(index)));
                thumbView.animating = true;
                post(thumbView.drawRunnable);
                break;
           
        }
    }
}
