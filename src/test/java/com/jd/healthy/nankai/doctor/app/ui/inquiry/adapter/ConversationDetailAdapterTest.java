/*
 * Writes an 80 by 20 PNG to the cache directory. It then appends one image message pointing at
 * that file to the conversation adapter, and polls until the first row's thumbnail holds a bitmap
 * four times as wide as it is tall. The 4:1 shape comes from the 80 by 20 source, so a placeholder
 * of another shape fails, even when it is scaled.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter;

import static com.jd.healthy.nankai.doctor.testing.TestServers.waitUntil;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.api.inquiry.JMessage;
import com.jd.healthy.nankai.doctor.app.api.inquiry.JMessageImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

/** The conversation list: a picture message shows its picture. */
@RunWith(RobolectricTestRunner.class)
public class ConversationDetailAdapterTest {

    @Test
    public void aPictureMessageShowsItsPicture() throws Exception {
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        File picture = new File(host.getCacheDir(), "wide.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The sides differ so the loaded picture can be told apart by shape: 80 / 20 = 4.
            Bitmap.createBitmap(80, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(list);
        // Starts from an empty message list, and the image message is then added through
        // appendData.
        ConversationDetailAdapter adapter = new ConversationDetailAdapter(list, new ArrayList<JMessage>());
        list.setAdapter(adapter);
        JMessageImage message = new JMessageImage();
        // Type 2 marks the message as a picture, and its imgurl is a local file path, not a web
        // address.
        message.type = 2;
        message.imgurl = picture.getPath();
        adapter.appendData(Collections.<JMessage>singletonList(message));
        assertTrue(waitUntil(() -> {
            // Rows appear only after the appended data has been laid out, so an empty list keeps
            // polling.
            if (list.getChildCount() == 0) return false;
            ImageView shown = list.getChildAt(0).findViewById(R.id.message_item_thumb_thumbnail);
            // The loader may show another kind of drawable first, so a non-bitmap drawable keeps
            // polling instead of failing.
            if (!(shown.getDrawable() instanceof BitmapDrawable)) return false;
            Bitmap bitmap = ((BitmapDrawable) shown.getDrawable()).getBitmap();
            return bitmap.getWidth() == 4 * bitmap.getHeight(); // the picture's shape, not the placeholder's
        }));
    }
}
