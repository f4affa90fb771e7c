package com.jd.healthy.nankai.doctor.app;

import android.content.Intent;
import android.util.SparseArray;

import com.jd.healthy.nankai.doctor.app.ui.BaseToolbarActivity;

/**
 * A toolbar activity that starts other screens for a result and hands that result to a handler
 * given at the start, instead of a switch in onActivityResult. Each start gets its own request
 * code.
 */
public abstract class BaseForResultActivity extends BaseToolbarActivity {

    /** Gets every result, whatever its code. */
    public interface ResultHandler {
        void handle(int resultCode, Intent data);
    }

    /** Gets only the result whose code was asked for at the start. */
    public interface SuccessResultHandler {
        void handle(Intent data);
    }

    private static final int FIRST_REQUEST_CODE = 0x1000;
    private static final int LAST_REQUEST_CODE = 0xffff;

    private final SparseArray<ResultHandler> handlers = new SparseArray<>();
    private int nextRequestCode = FIRST_REQUEST_CODE;

    public void startActivityWithResultHandler(Intent intent, ResultHandler handler) {
        int requestCode = nextRequestCode;
        nextRequestCode = requestCode == LAST_REQUEST_CODE ? FIRST_REQUEST_CODE : requestCode + 1;
        handlers.put(requestCode, handler);
        startActivityForResult(intent, requestCode);
    }

    /**
     * The handler runs only when the screen ends with {@code successCode} (e.g. RESULT_OK).
     */
    public void startActivityWithSuccessHandler(Intent intent, final int successCode, final SuccessResultHandler handler) {
        startActivityWithResultHandler(intent, new ResultHandler() {
            @Override
            public void handle(int resultCode, Intent data) {
                if (resultCode == successCode) {
                    handler.handle(data);
                }
            }
        });
    }

    public void startForResult(Intent intent, int successCode, SuccessResultHandler handler) {
        startActivityWithSuccessHandler(intent, successCode, handler);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ResultHandler handler = handlers.get(requestCode);
        if (handler == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        handlers.remove(requestCode);
        handler.handle(resultCode, data);
    }
}
