/*
 * Keeps the doctor's audit info and profile in memory for one account at a time and persists them
 * as Gson JSON in two private SharedPreferences files, keyed by the MD5 of the account. Getters
 * return the in-memory object when it belongs to the same key and otherwise reload from
 * preferences. Setters update memory first and then write through. A single instance is shared
 * through getInstance.
 */
package com.jd.healthy.nankai.doctor.app.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jd.healthy.nankai.doctor.app.api.home.HomeDoctorAuditInfo;
import com.jd.healthy.nankai.doctor.app.api.mine.DocInfoEntity;

import jd.cdyjy.inquire.util.Md5EncryptUtil;

public class DoctorInfoCache {

    /**
     * Profiles and audit records live in separate preference files, so the same key can exist in
     * both.
     */
    private static final String CACHE_DOCTOR_INFO_NAME = "cacheDoctorInfo";
    private static final String CACHE_DOCTOR_AUDIT_NAME = "cacheDoctorAudit";

    /**
     * Each cached object is paired with the key it was loaded or set for; asking with another
     * account's key forces a reload.
     */
    private HomeDoctorAuditInfo auditInfo;
    private DocInfoEntity docInfo;
    private String auditKey;
    private String docKey;
    private static DoctorInfoCache instance;

    private DoctorInfoCache() {
    }

    public static synchronized DoctorInfoCache getInstance() {
        if (instance == null) {
            instance = new DoctorInfoCache();
        }
        return instance;
    }

    public HomeDoctorAuditInfo getAuditInfo(Context context, @NonNull String account) {
        String key = toCacheKey(account);
        // If hashing fails there is no key, so null is returned and the memory cache is left
        // untouched.
        if (key == null) return null;
        // A null cached value is reloaded every time, so an account with nothing stored reads
        // preferences on each call. Example: after loading account A, asking for B finds that the
        // key differs and replaces memory with B's stored record.
        if (auditInfo == null || !key.equals(auditKey)) {
            auditInfo = readAuditInfo(context, key);
            auditKey = key;
        }
        return auditInfo;
    }

    public void setAuditInfo(@NonNull Context context, @NonNull String account, HomeDoctorAuditInfo auditInfo) {
        this.auditInfo = auditInfo;
        String key = toCacheKey(account);
        auditKey = key;
        // Memory is updated even when no key can be made; the key is then null, and since getters
        // return early on a null key, that value can't be read back.
        if (key == null) return;
        saveAuditInfo(context, key, this.auditInfo);
    }

    public void setDocInfo(@NonNull Context context, @NonNull String account, @NonNull DocInfoEntity docInfo) {
        this.docInfo = docInfo;
        String key = toCacheKey(account);
        docKey = key;
        if (key == null) return;
        saveDocInfo(context, key, this.docInfo);
    }

    public DocInfoEntity getDocInfo(@NonNull Context context, @NonNull String account) {
        String key = toCacheKey(account);
        if (key == null) return null;
        if (docInfo == null || !key.equals(docKey)) {
            docInfo = readDocInfo(context, key);
            docKey = key;
        }
        return docInfo;
    }

    private void saveAuditInfo(Context context, @NonNull String cacheKey, HomeDoctorAuditInfo auditInfo) {
        SharedPreferences shared = context.getSharedPreferences(CACHE_DOCTOR_AUDIT_NAME, Context.MODE_PRIVATE);
        if (shared != null) {
            // A null record is stored as an empty string, which the reader treats as missing and
            // turns back into null.
            String jsonValue = "";
            if (auditInfo != null) {
                com.google.gson.Gson serializer = new com.google.gson.Gson();
                jsonValue = serializer.toJson(auditInfo);
            }
            // apply() writes to disk asynchronously, but the value is already held in memory by
            // this cache.
            shared.edit().putString(cacheKey, jsonValue).apply();
        }
    }

    private HomeDoctorAuditInfo readAuditInfo(Context context, @NonNull String cacheKey) {
        SharedPreferences shared = context.getSharedPreferences(CACHE_DOCTOR_AUDIT_NAME, Context.MODE_PRIVATE);
        if (shared != null) {
            String jsonValue = shared.getString(cacheKey, null);
            // Missing or empty entries yield null without invoking Gson.
            if (TextUtils.isEmpty(jsonValue)) return null;
            com.google.gson.Gson serializer = new com.google.gson.Gson();
            try {
                return serializer.fromJson(jsonValue, HomeDoctorAuditInfo.class);
            } catch (com.google.gson.JsonSyntaxException g) {
                g.printStackTrace();
            }
        }
        return null;
    }

    private void saveDocInfo(@NonNull Context context, @NonNull String cacheKey, DocInfoEntity docInfo) {
        SharedPreferences shared = context.getSharedPreferences(CACHE_DOCTOR_INFO_NAME, Context.MODE_PRIVATE);
        if (shared != null) {
            String value = "";
            if (docInfo != null) {
                com.google.gson.Gson serializer = new com.google.gson.Gson();
                value = serializer.toJson(docInfo);
            }
            shared.edit().putString(cacheKey, value).apply();
        }
    }

    private DocInfoEntity readDocInfo(@NonNull Context context, @NonNull String cacheKey) {
        SharedPreferences shared = context.getSharedPreferences(CACHE_DOCTOR_INFO_NAME, Context.MODE_PRIVATE);
        if (shared != null) {
            String jsonValue = shared.getString(cacheKey, null);
            if (TextUtils.isEmpty(jsonValue)) return null;
            com.google.gson.Gson serializer = new com.google.gson.Gson();
            try {
                return serializer.fromJson(jsonValue, DocInfoEntity.class);
            } catch (com.google.gson.JsonSyntaxException g) {
                g.printStackTrace();
            }
        }
        return null;
    }

    @Nullable
    private String toCacheKey(@NonNull String account) {
        try {
            // The MD5 of the account serves as the preference key; any exception yields null,
            // which every caller treats as no key.
            return Md5EncryptUtil.md5(account);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
