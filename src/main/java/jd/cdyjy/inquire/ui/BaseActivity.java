package jd.cdyjy.inquire.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jd.healthy.nankai.doctor.R;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import jd.cdyjy.inquire.AppConfig;
import jd.cdyjy.inquire.ui.widget.CenterTitleToolbar;
import jd.cdyjy.inquire.util.DialogUtil;

/**
 * Base of the chat module's activities: a toolbar with a centred title above R.id.contentContainer,
 * which setContentLayout fills. Subscriptions end and the loading dialog closes with the activity.
 */
public class BaseActivity extends AppCompatActivity {

    protected CenterTitleToolbar toolbar;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.ddtl_activity_base);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    /** Puts the screen's own layout below the toolbar. */
    public void setContentLayout(int layoutResId) {
        ViewGroup container = findViewById(R.id.contentContainer);
        container.removeAllViews();
        LayoutInflater.from(this).inflate(layoutResId, container, true);
    }

    protected void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.createRequestDialogNoBackground(this);
        }
        if (loadingDialog != null && !isFinishing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    /** Signs out of the chat core, closes every screen and, when asked, starts the app again. */
    public void logoutAndRestart(boolean restart) {
        AppConfig.getInstance().logoutAndExit();
        if (restart) {
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        subscriptions.unsubscribe();
        super.onDestroy();
    }
}
