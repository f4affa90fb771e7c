package jd.cdyjy.inquire.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The inquiry lists on a screen of their own: hosts FragmentInquirePages, which brings its own
 * toolbar.
 */
public class ActivityInquirePages extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new FragmentInquirePages(), FragmentInquirePages.class.getName())
                    .commit();
        }
    }
}
