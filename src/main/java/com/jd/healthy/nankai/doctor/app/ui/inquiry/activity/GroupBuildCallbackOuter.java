package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

/**
 * After a new group is inserted, closes the dialog and reloads the group list.
 */
class GroupBuildCallbackOuter implements ManageReplyGroupsActivity.BuildGroupInterface {

    final GroupSaveClickListener outer;

    GroupBuildCallbackOuter(GroupSaveClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onComplete() {
        outer.activity.dialog.dismiss();
        outer.activity.loadGroupList();
    }
}
