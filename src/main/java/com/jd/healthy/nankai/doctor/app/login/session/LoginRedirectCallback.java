/*
 * Acts on a login check: on success it launches the caller's intent unchanged, and on failure it
 * retargets that same intent object at LoginActivity.
 */
package com.jd.healthy.nankai.doctor.app.login.session;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.jd.healthy.nankai.doctor.app.login.LoginActivity;

final class LoginRedirectCallback implements ClientUtils.ICheckUserCallback {
    final Context context;
    final Intent intent;

    LoginRedirectCallback(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void onSuccess() {
        context.startActivity(intent);
    }

    @Override
    public void onFail(String reason) {
        // The original target's class name is saved in the GOTO_TARGET extra before the component
        // is overwritten; intents without an explicit component get no extra.
        ComponentName props = new ComponentName(context, LoginActivity.class);
        if (intent != null) {
            ComponentName targetComponent = intent.getComponent();
            if (targetComponent != null) {
                intent.putExtra("GOTO_TARGET", targetComponent.getClassName());
            }
        }
        intent.setComponent(props);
        context.startActivity(intent);

    }

}
