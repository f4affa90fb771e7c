package jd.cdyjy.inquire.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.jd.healthy.nankai.doctor.R;

import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;

/** Shows a chat's animated picture (extra "message") full screen; a tap closes it. */
public class ActivityGifImagePreview extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setBackgroundColor(0xff000000);
        setContentView(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TbChatMessages message = (TbChatMessages) getIntent().getSerializableExtra("message");
        if (message != null) {
            Glide.with(this).asGif().load(message.url).error(R.drawable.ddtl_image_error).into(image);
        }
    }
}
