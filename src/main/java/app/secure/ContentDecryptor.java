/*
 * Unwraps payloads that may carry a hex string under "encryptContent". The hex is turned into
 * bytes, decrypted through the app's crypto service, read as UTF-8 JSON and parsed into either a
 * JSON wrapper or a bundle. When the field is empty or absent, the input is returned unchanged.
 * When decryption yields null, an uncancellable notice is shown on the current activity and null
 * is returned.
 */
package app.secure;

import android.app.Activity;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import app.json.JSONException2;
import app.json.bundle.JsonBundle;
import app.json.bundle.JsonBundleParser;
import app.core.AppContext;
import app.net.toolkit.JsonObjectWrapper;

public class ContentDecryptor {
    public static JsonObjectWrapper decryptPayload(JsonObjectWrapper wrapper) throws UnsupportedEncodingException, JSONException {
        if (wrapper == null) {
            return null;
        }
        String encryptContent = wrapper.getStringOrNull("encryptContent");
        if (!TextUtils.isEmpty(encryptContent)) {
            // A null result from decrypt counts as failure, and callers then get null, the same as
            // for a null input.
            byte[] decrypted = AppContext.getInstance().getCrypto().decrypt(hexToBytes(encryptContent));
            if (decrypted == null) {
                Activity currentMyActivity = AppContext.getInstance().getActivityHolder().getCurrentMyActivity();
                if (currentMyActivity != null) {
                    showUnavailableDialog(currentMyActivity);
                }
                return null;
            }
            return new JsonObjectWrapper(new JSONObject(new String(decrypted, "UTF-8")));
        }
        return wrapper;
    }

    public static JsonBundle decryptBundle(JsonBundle bundle) throws UnsupportedEncodingException, JSONException2 {
        if (bundle == null) {
            return null;
        }
        String string = bundle.getString("encryptContent");
        if (!TextUtils.isEmpty(string)) {
            byte[] decrypted = AppContext.getInstance().getCrypto().decrypt(hexToBytes(string));
            if (decrypted == null) {
                Activity currentMyActivity = AppContext.getInstance().getActivityHolder().getCurrentMyActivity();
                if (currentMyActivity != null) {
                    showUnavailableDialog(currentMyActivity);
                }
                return null;
            }
            return JsonBundleParser.parse(new String(decrypted, "UTF-8"));
        }
        return bundle;
    }

    /**
     * Reads two hex digits per byte, high nibble first. For example, "1fA0" gives {0x1f, (byte)
     * 0xA0}. An odd trailing character is ignored.
     */
    public static byte[] hexToBytes(String str) {
        byte[] bytes = new byte[(str.length() / 2)];
        int index = 0;
        int charIndex = 0;
        while (index < bytes.length) {
            int next = charIndex + 1;
            bytes[index] = (byte) (Character.digit(str.charAt(charIndex), 16) << 4 | Character.digit(str.charAt(next), 16));
            index++;
            charIndex = next + 1;
        }
        return bytes;
    }

    public static void showUnavailableDialog(Activity activity) {
        if (activity != null) {
            AlertDialogHelper dialog = new UnavailableDialogListener();
            dialog.setTitle("提示");
            dialog.setMessage("当前软件不可用，请至示例官网下载安装最新版本。");
            dialog.setCancelable(false);
            dialog.setPositiveText("确定");
            dialog.setActivity(activity);
            // Posted with runOnUiThread because this method can be reached from whatever thread
            // called the decrypt methods.
            activity.runOnUiThread(new ShowDialogTask(dialog));
        }
    }
}
