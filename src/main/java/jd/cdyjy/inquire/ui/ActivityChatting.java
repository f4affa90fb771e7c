package jd.cdyjy.inquire.ui;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The chat screen: hosts FragmentChatting, which reads this activity's intent (uid, inquireId,
 * value2, type) and brings its own toolbar.
 */
public class ActivityChatting extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            FragmentChatting chatting = new FragmentChatting();
            // The fragment takes the inquiry and the patient from this activity's intent.
            chatting.loadInquireFromIntent(getIntent());
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, chatting, FragmentChatting.class.getName())
                    .commit();
        }
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }
}
