/*
 * A serializable group of quick-reply contents, each one a nested QuickReplyContentDTO, with boxed
 * fields that may hold null. The id getters and the selected getter turn null into 0 or false, and
 * the content-list getter turns null into an empty list, so a freshly built or partly filled
 * object can be read without null checks. doctorPin, groupName, commonContent and weight are
 * returned exactly as stored, null included.
 */
package com.jd.healthy.nankai.doctor.app.api.inquiry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuickReplyGroupDTO implements Serializable {

    private String doctorPin;
    private Long groupId;
    private String groupName;
    private Boolean isSelected;
    // 快捷回复内容项
    private List<QuickReplyContentDTO> quickReplyContentList;
    private Integer weight;

    public String getDoctorPin() {
        return doctorPin;
    }

    public Long getGroupId() {
        // A null id comes back as 0L: the int 0 and the Long operand are promoted to long, so
        // groupId is unboxed and the result is boxed again.
        return groupId == null ? 0 : groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public List<QuickReplyContentDTO> getQuickReplyContentList() {
        // A null list yields a new empty ArrayList that is not stored, so items added to it are
        // lost; call setQuickReplyContentList to attach a list.
        return quickReplyContentList == null ? new ArrayList<QuickReplyContentDTO>() : quickReplyContentList;
    }

    public Integer getWeight() {
        // May return null; unlike the id getters, this getter supplies no default.
        return weight;
    }

    public Boolean isSelected() {
        // Null counts as not selected.
        return isSelected == null ? false : isSelected;
    }

    public void setDoctorPin(String value) {
        this.doctorPin = value;
    }

    public void setGroupId(Long value) {
        this.groupId = value;
    }

    public void setGroupName(String value) {
        this.groupName = value;
    }

    public void setQuickReplyContentList(List<QuickReplyContentDTO> quickReplyContentList) {
        this.quickReplyContentList = quickReplyContentList;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    public void setWeight(Integer value) {
        this.weight = value;
    }

    /**
     * One quick-reply entry with its own groupId and doctorPin fields, using the same null
     * defaults as the outer class.
     */
    public static class QuickReplyContentDTO implements Serializable {

        private String commonContent;
        private Long commonContentId;
        private String doctorPin;
        private Long groupId;
        private Boolean isSelected;
        private Integer weight;

        public String getCommonContent() {
            return commonContent;
        }

        public Long getCommonContentId() {
            // A null id reads as 0L, through the same long promotion as getGroupId.
            return commonContentId == null ? 0 : commonContentId;
        }

        public String getDoctorPin() {
            return doctorPin;
        }

        public Long getGroupId() {
            return groupId == null ? 0 : groupId;
        }

        public Integer getWeight() {
            // May return null; no default is applied.
            return weight;
        }

        public Boolean isSelected() {
            return isSelected == null ? false : isSelected;
        }

        public void setCommonContent(String value) {
            this.commonContent = value;
        }

        public void setCommonContentId(Long value) {
            this.commonContentId = value;
        }

        public void setDoctorPin(String value) {
            this.doctorPin = value;
        }

        public void setGroupId(Long value) {
            this.groupId = value;
        }

        public void setSelected(Boolean selected) {
            isSelected = selected;
        }

        public void setWeight(Integer value) {
            this.weight = value;
        }

    }
}
