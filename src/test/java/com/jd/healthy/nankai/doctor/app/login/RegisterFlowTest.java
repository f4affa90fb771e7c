/*
 * Walks the registration screens one at a time. Each screen is started on its own with the intent
 * extras the previous one passes. RegistActivity checks the phone number and confirms it in a
 * dialog before the code goes out. InputMessageCodeActivity runs a resend countdown and compares
 * the typed code with the login helper's lastMessageCode. SetPasswordActivity needs six characters
 * before it registers the account. The last test signs in with the new phone and password to show
 * the account exists, then signs out.
 */
package com.jd.healthy.nankai.doctor.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;

import java.time.Duration;

import jd.wjlogin_sdk.common.WJLoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The SMS code step (its countdown, the check) and the password step of registration. */
@RunWith(RobolectricTestRunner.class)
public class RegisterFlowTest {

    /**
     * The same number travels between the steps, under the extra phoneNum to the code screen and
     * phoneNumber to the password screen.
     */
    private static final String PHONE = "13800000000";

    @Test
    public void phoneNumberIsCheckedThenTheSmsCodeIsSent() {
        RegistActivity activity = Robolectric.buildActivity(RegistActivity.class).setup().get();
        // A seven-digit number is refused, and the dialog's message ends with the phoneNumError
        // text.
        activity.phoneEditText.setText("1380000");
        activity.findViewById(R.id.btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(message(activity.dialogFragment.getView()).endsWith(activity.getString(R.string.phoneNumError)));

        activity.phoneEditText.setText(PHONE);
        activity.findViewById(R.id.btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A valid number is shown back in the confirmation dialog, and pressing its OK button
        // sends the code that lastMessageCode then holds.
        assertTrue(message(activity.dialogFragment.getView()).endsWith(PHONE));
        activity.dialogFragment.getView().findViewById(R.id.dialog_btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(InputMessageCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PHONE, next.getStringExtra("phoneNum"));
        assertTrue(ClientUtils.getLoginHelper().lastMessageCode() != null);
    }

    private static String message(android.view.View dialog) {
        // Callers match this text with endsWith, so only its end is checked.
        return ((android.widget.TextView) dialog.findViewById(R.id.dialog_msg)).getText().toString();
    }

    @Test
    public void smsCodeCountsDownAndItsCheckLeadsToSetPassword() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputMessageCodeActivity.class)
                .putExtra("phoneNum", PHONE);
        InputMessageCodeActivity activity = Robolectric.buildActivity(InputMessageCodeActivity.class, intent).setup().get();
        // The countdown starts as soon as the screen opens, so the button is not clickable at
        // first.
        assertFalse(activity.getCodeButton.isClickable());
        // Idling 121 seconds of main-looper time runs the whole countdown, after which the button
        // is clickable again with its plain label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertTrue(activity.getCodeButton.isClickable());
        assertEquals("获取验证码", activity.getCodeButton.getText().toString());

        activity.getCodeButton.performClick();
        // Within 1.5 seconds of a manual resend, the countdown runs again and the label starts
        // with the resend prefix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(activity.getCodeButton.isClickable());
        assertTrue(activity.getCodeButton.getText().toString().startsWith("重新发送("));

        // A wrong code is refused with a toast and no next screen.
        activity.codeInput.setText("000000x");
        activity.findViewById(R.id.inputNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());

        // The code the helper sent last is the one accepted.
        activity.codeInput.setText(ClientUtils.getLoginHelper().lastMessageCode());
        activity.findViewById(R.id.inputNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetPasswordActivity.class.getName(), next.getComponent().getClassName());
        // This extra is read back as a Serializable under phoneNumber.
        assertEquals(PHONE, next.getSerializableExtra("phoneNumber"));
    }

    @Test
    public void setPasswordNeedsSixCharactersThenRegistersTheAccount() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetPasswordActivity.class)
                .putExtra("phoneNumber", PHONE);
        SetPasswordActivity activity = Robolectric.buildActivity(SetPasswordActivity.class, intent).setup().get();
        // Five characters are too short: a password dialog appears and no screen is started.
        activity.passwordEdit.setText("12345");
        activity.findViewById(R.id.complete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.passwordDialog != null);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        activity.passwordEdit.setText("abc123");
        activity.findViewById(R.id.complete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Six characters register the account, show the success toast, return to LoginActivity and
        // finish this screen.
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        WJLoginHelper helper = ClientUtils.getLoginHelper();
        // The helper is given the password after MD5.encrypt32, just as SessionCheckTest signs in.
        helper.JDLoginWithPassword(PHONE, jd.wjlogin_sdk.util.MD5.encrypt32("abc123"), null,
                new LoginResultProbe());
        shadowOf(Looper.getMainLooper()).idle();
        // The result is read only after the main looper has been idled.
        assertTrue(helper.hasLogin());
        // Signing out keeps this session from reaching other tests.
        ClientUtils.logout();
    }

    /**
     * Ignores every outcome; the test reads the result through hasLogin instead.
     */
    private static final class LoginResultProbe extends jd.wjlogin_sdk.common.listener.OnLoginCallback {
        LoginResultProbe() {
            super(null);
        }

        @Override public void onSuccess() { }

        @Override public void onError(jd.wjlogin_sdk.model.ErrorResult errorResult) { }

        @Override public void onFail(jd.wjlogin_sdk.model.FailResult failResult) { }
    }
}
