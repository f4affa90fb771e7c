package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

/**
 * After a group update completes, closes dialog6 and reloads the group list.
 */
class GroupBuildCallbackInner implements ManageReplyGroupsActivity.BuildGroupInterface {

    final GroupSaveClickListener outer;

    GroupBuildCallbackInner(GroupSaveClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onComplete() {
        this.outer.activity.dialog6.dismiss();
        this.outer.activity.loadGroupList();
    }
}
