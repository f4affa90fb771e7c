package jd.cdyjy.inquire.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jd.healthy.nankai.doctor.app.api.Bean.InquireBean;

import jd.cdyjy.inquire.bean.InquireListResponse;

/**
 * The chat screen: hosts FragmentChatting, which reads this activity's intent (uid, inquireId,
 * value2, type) and brings its own toolbar.
 */
public class ActivityChatting extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            handOnInquiry(getIntent());
            FragmentChatting chatting = new FragmentChatting();
            // The fragment takes the inquiry and the patient from this activity's intent.
            chatting.loadInquireFromIntent(getIntent());
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, chatting, FragmentChatting.class.getName())
                    .commit();
        }
    }

    /**
     * OpenChattingRunnable hands on the detail's inquireId as text and the inquiry list's item
     * ("item", an InquireListResponse.Item); the fragment reads a long inquireId and the inquiry as
     * an InquireBean under FragmentChatting.INQUIRE_KEY.
     */
    private static void handOnInquiry(Intent intent) {
        Object id = intent.getExtras() == null ? null : intent.getExtras().get("inquireId");
        if (id instanceof String && !TextUtils.isEmpty((String) id) && TextUtils.isDigitsOnly((String) id)) {
            intent.putExtra("inquireId", Long.parseLong((String) id));
        }
        Bundle detail = intent.getBundleExtra("inquireDetail");
        if (detail == null || !(detail.getSerializable("item") instanceof InquireListResponse.Item)
                || detail.getSerializable(FragmentChatting.INQUIRE_KEY) != null) {
            return;
        }
        InquireListResponse.Item item = (InquireListResponse.Item) detail.getSerializable("item");
        InquireBean bean = new InquireBean();
        bean.setDiagId(item.diagnosisId != 0 ? item.diagnosisId : intent.getLongExtra("inquireId", 0L));
        bean.setDiagStatus(item.diagnosisStatus);
        bean.setPatientPin(item.pin);
        bean.setName(item.name);
        bean.setAge(item.age);
        bean.setGender(item.gender);
        bean.setServiceType(item.serviceType);
        bean.setBusinessType(item.businessType);
        detail.putSerializable(FragmentChatting.INQUIRE_KEY, bean);
        intent.putExtra("inquireDetail", detail);
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }
}
