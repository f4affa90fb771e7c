/*
 * Routes an incoming URI to a screen and then finishes itself, so it never shows content of its
 * own. A path equal to /im opens an inquiry tab built from a chat message in the params query
 * parameter; any other path reads params as a routing entity and opens a page chosen by its urlid.
 */
package com.jd.healthy.nankai.doctor.app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import app.lifecycle.LoggerHolder;
import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.api.common.UrlShcemeEntity;
import com.jd.healthy.nankai.doctor.app.util.AppLog;
import com.jd.healthy.nankai.doctor.app.util.InquireBeanMapper;

import jd.cdyjy.inquire.util.JsonUtils;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;

/**
 * 页面路由跳转
 */
public class UrlSchemeHandlerActivity extends BaseAppCompatActivity {

    /**
     * Name of the query parameter that holds the JSON payload for both routing branches.
     */
    public static final String PARAMS_KEY = "params";
    public static final String PATH_IM = "/im";

    private void handleSchemeIntent() {

        Intent intent = getIntent();
        // Launched without a URI, there is nothing to route, so the activity closes at once.
        if (intent == null || intent.getData() == null) {
            finish();
            return;
        }

        Uri data = intent.getData();
        String host = data.getHost();

        // An empty host is only logged; the host plays no part in routing.
        if (TextUtils.isEmpty(host)) {
            AppLog.verbose(TAG, "host is null");
        }
        String path = data.getPath();
        // An empty path is logged and then falls into the branch for paths other than /im.
        if (TextUtils.isEmpty(path)) {
            AppLog.verbose(TAG, "path is null");
        }
        // 跳转参数
        String params = data.getQueryParameter(PARAMS_KEY);
        // The match ignores case, so "/IM" also opens the inquiry tab.
        if (!TextUtils.isEmpty(path) && path.equalsIgnoreCase(PATH_IM)) {
            TbChatMessages msg = JsonUtils.getInstance().fromJson(params, TbChatMessages.class);
            Navigator.startInquireTab(this, InquireBeanMapper.toInquireBean(msg));
        } else {
            if (!TextUtils.isEmpty(params)) {
                try {
                    UrlShcemeEntity urlShcemeEntity = new Gson().fromJson(params, UrlShcemeEntity.class);
                    //重定向activity

                    if ("homepageurl".equals(urlShcemeEntity.urlid)) {
                        // Each urlid maps either to main tab id 0, 2 or 1 or to a single page; an
                        // unknown urlid opens nothing.
                        Navigator.startMainTabById(this, 0);
                    } else if ("mypage".equals(urlShcemeEntity.urlid)) {
                        Navigator.startMainTabById(this, 2);
                    } else if ("incomedetail".equals(urlShcemeEntity.urlid)) {
                        Navigator.openIncomeDetailPage(this);
                    } else if ("tuwenPrice".equals(urlShcemeEntity.urlid)) {
                        Navigator.openSetInquiryPrice(this);
                    } else if ("inquiryList".equals(urlShcemeEntity.urlid)) {
                        Navigator.startMainTabById(this, 1);
                    }
                } catch (Exception e) {
                    // Any parse or navigation failure is logged and swallowed, and the activity
                    // still finishes below.
                    LoggerHolder.getLogger().info("UrlShceme出错");
                }
            }

        }
        // Reached on every routing path, so the activity finishes right after routing.
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleSchemeIntent();
    }
}
