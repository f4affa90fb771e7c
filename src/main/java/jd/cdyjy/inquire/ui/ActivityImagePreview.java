package jd.cdyjy.inquire.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.jd.healthy.nankai.doctor.R;

import java.util.ArrayList;
import java.util.List;

import jd.cdyjy.inquire.ui.adapter.ViewPagerAdapter;
import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;

/**
 * Pages through the pictures of a chat session, starting at the tapped one (extra "image"); the
 * pager's items offer saving a picture, with a loading state and a result note.
 */
public class ActivityImagePreview extends BaseActivity {

    private ViewPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPager pager = new ViewPager(this);
        pager.setId(R.id.pager);
        ((ViewGroup) findViewById(R.id.contentContainer)).addView(pager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TbChatMessages message = (TbChatMessages) getIntent().getSerializableExtra("image");
        ArrayList<TbChatMessages> images = new ArrayList<>();
        List<TbChatMessages> stored = message == null || TextUtils.isEmpty(message.sid) ? null : DbHelper.getImgMsg(message.sid);
        if (stored != null) images.addAll(stored);
        int index = -1;
        for (int i = 0; message != null && i < images.size(); i++) {
            if (TextUtils.equals(images.get(i).msgid, message.msgid)) index = i;
        }
        if (index < 0 && message != null) {
            images.add(message);
            index = images.size() - 1;
        }
        adapter = new ViewPagerAdapter(this, images);
        pager.setAdapter(adapter);
        pager.setCurrentItem(Math.max(index, 0), false);
    }

    public void dismissLoading() {
        hideLoading();
    }

    public void showSaveResult(boolean success, String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
