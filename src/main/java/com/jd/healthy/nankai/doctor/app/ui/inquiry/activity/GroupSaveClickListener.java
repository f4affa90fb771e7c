/*
 * Click handler for the save button of the group-name dialog. It reads and trims the entered name
 * and records an analytics event. It then asks the activity to insert a new group or update an
 * existing one. The completion callback it passes closes the dialog and reloads the group list.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jd.healthy.nankai.doctor.app.util.ToastUtils;
import app.doctor.util.PageStats;

import java.util.Properties;

class GroupSaveClickListener implements View.OnClickListener {

    final ManageReplyGroupsActivity activity;
    final EditText nameInput;
    final boolean isNewGroup;
    /**
     * Passed to updateGroup together with the new name when an existing group is edited.
     */
    final String originalName;

    GroupSaveClickListener(ManageReplyGroupsActivity activity, EditText nameInput, boolean isNewGroup, String originalName) {
        this.activity = activity;
        this.nameInput = nameInput;
        this.isNewGroup = isNewGroup;
        this.originalName = originalName;
    }

    @Override
    public void onClick(View v) {
        // Trimming means a name of only spaces is rejected as empty.
        String groupName = this.nameInput.getText().toString().trim();
        if (!TextUtils.isEmpty(groupName)) {
            // The two branches differ in analytics event, repository call and callback class; both
            // record the entered name under the property "group".
            if (isNewGroup) {
                Properties properties = new Properties();
                properties.setProperty("group", groupName);
                PageStats.trackEventProperties(activity, "MInternetHospital_QR_Save_Group_Click", properties);
                this.activity.insertGroup(groupName, new GroupBuildCallbackOuter(this));
            } else {
                Properties properties = new Properties();
                properties.setProperty("group", groupName);
                PageStats.trackEventProperties(activity, "MInternetHospital_QR_Add_Edit_Phrase_Click", properties);
                this.activity.updateGroup(groupName, this.originalName, new GroupBuildCallbackInner(this));
            }
        } else {
            // An empty name shows a toast and leaves the dialog open.
            ToastUtils.show(this.activity, "分组名不能为空");
        }
    }
}
