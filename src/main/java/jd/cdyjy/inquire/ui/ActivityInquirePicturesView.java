package jd.cdyjy.inquire.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jd.healthy.nankai.doctor.R;

import java.util.ArrayList;

import app.image.ImageLoader;
import uk.co.senab.photoview.PhotoView;

/**
 * Pages through an inquiry's pictures (extra "pictures", their addresses), starting at extra
 * "position"; each can be zoomed.
 */
public class ActivityInquirePicturesView extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPager pager = new ViewPager(this);
        pager.setId(R.id.pager);
        ((ViewGroup) findViewById(R.id.contentContainer)).addView(pager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ArrayList<String> pictures = getIntent().getStringArrayListExtra("pictures");
        pager.setAdapter(new Adapter(pictures == null ? new ArrayList<String>() : pictures));
        pager.setCurrentItem(getIntent().getIntExtra("position", 0), false);
    }

    class Adapter extends PagerAdapter {
        final ArrayList<String> pictures;

        Adapter(ArrayList<String> pictures) {
            this.pictures = pictures;
        }

        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setOnViewTapListener(new InquirePicturesTapListener(this));
            ImageLoader.getInstance().loadWithPlaceholder(photoView, pictures.get(position), R.drawable.pictures);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
