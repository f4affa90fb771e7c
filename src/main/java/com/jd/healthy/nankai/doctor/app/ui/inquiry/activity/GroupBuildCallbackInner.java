package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

/**
 * After a group update completes, closes the dialog and reloads the group list.
 */
class GroupBuildCallbackInner implements ManageReplyGroupsActivity.BuildGroupInterface {

    final GroupSaveClickListener outer;

    GroupBuildCallbackInner(GroupSaveClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onComplete() {
        this.outer.activity.dialog.dismiss();
        this.outer.activity.loadGroupList();
    }
}
