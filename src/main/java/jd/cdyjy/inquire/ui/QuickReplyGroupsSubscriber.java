/*
 * Applies loaded quick-reply groups to the fragment. A non-empty list updates the group adapter
 * and shows the group bar. It selects the previously chosen group if its id is still present, and
 * otherwise the first group. A null or empty list hides the group bar and statements, shows the
 * empty view with add-group prompts and clears currentGroup. The empty onErrorCompleted adds no
 * handling of its own.
 */
package jd.cdyjy.inquire.ui;

import android.view.View;

import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.api.inquiry.QuickReplyGroupDTO;

import java.util.List;

class QuickReplyGroupsSubscriber extends DefaultErrorHandlerSubscriber<List<QuickReplyGroupDTO>> {

    final ChattingPanelQuickReplyFragment fragment;

    QuickReplyGroupsSubscriber(ChattingPanelQuickReplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(List<QuickReplyGroupDTO> groupDTOs) {
        if (groupDTOs != null && groupDTOs.size() > 0) {
            QuickReplyGroupDTO groupDTO = null;
            int position = 0;
            // 查找原先选择的分组是否存在
            if (fragment.currentGroup != null) {
                for (int i = 0; i < groupDTOs.size(); i++) {
                    QuickReplyGroupDTO g = groupDTOs.get(i);
                    // A null current id never matches. The loop does not stop at a match, so if
                    // positions 1 and 3 both match, position 3 is selected.
                    if (fragment.currentGroup.getGroupId() != null && fragment.currentGroup.getGroupId().equals(g.getGroupId())) {
                        groupDTO = g;
                        position = i;
                    }
                }
            }
            fragment.groupAdapter.updateGroups(groupDTOs, position);
            fragment.groupFrameView.setVisibility(View.VISIBLE);
            fragment.showStatements(groupDTO != null ? groupDTO : groupDTOs.get(0));
        } else {
            fragment.groupFrameView.setVisibility(View.GONE);
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.emptyView.setTitle("您还没有添加分组哦～");
            fragment.emptyView.setActionTitle("添加分组");
            fragment.commonStatementsRecycler.setVisibility(View.INVISIBLE);
            fragment.currentGroup = null;
        }
    }

    @Override
    public void onErrorCompleted() {

    }
}
