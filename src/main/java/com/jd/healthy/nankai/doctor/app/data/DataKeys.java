/*
 * Collects constants shared across screens: string keys for quick replies, content and group ids,
 * editing and push tags, empty-data markers and an adapter tag, plus two int codes and an
 * invalid-id marker.
 */
package com.jd.healthy.nankai.doctor.app.data;

public class DataKeys {



    /**
     * Use this -1 to mean no id, comparing against the constant rather than the literal.
     */
    public static final long INVALID_ID = -1;
    public static final String QUICK_REPLY_TITLE = "quick_reply_title";
    public static final String QUICK_REPLY_CONTENT = "quick_reply_content";
    public static final String CONTENT_ID = "contentId";
    public static final String GROUP_ID = "group_id";
    public static final int EDIT_BUILD_CODE = 1;
    public static final String EDIT_BUILD_TAG = "edit_build";
    public static final int PUSH_TAG_CODE = 2;
    public static final String PUSH_TAG = "push_tag";
    public static final String PUSH_TAG_URL = "push_tag_url";
    public static final String EMPTY_DATA = "empty_data";
    public static final String EMPTY_EDIT_DATA_GROUP_ID = "empty_edit_data_group_id";
    public static final String EMPTY_EDIT_DATA_TAG = "empty_edit_data_tag";
    public static final String ACTIVITY_ADAPTER_TAG = "NotifyActivityChattingAdapter";
}
