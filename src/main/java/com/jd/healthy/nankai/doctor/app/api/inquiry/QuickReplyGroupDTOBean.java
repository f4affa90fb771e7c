/*
 * A serializable quick-reply group with primitive int ids, status and weight and String created
 * and modified values; each nested QuickReplyContentListBean mirrors those fields for one content
 * item. Unlike QuickReplyGroupDTO, no getter supplies defaults: the ints read 0 until set, and the
 * Strings and the content list read null. There are only plain getters and setters, and nothing
 * checks status values or the timestamp text.
 */
package com.jd.healthy.nankai.doctor.app.api.inquiry;

import java.io.Serializable;
import java.util.List;

public class QuickReplyGroupDTOBean implements Serializable{

    /**
     * Stored as text; no date parsing is done here.
     */
    private String created;
    private String doctorPin;
    /**
     * An int, so it holds only values up to Integer.MAX_VALUE, whereas QuickReplyGroupDTO keeps
     * its group id in a Long.
     */
    private int groupId;
    private String groupName;
    /**
     * Kept as a raw int with no range check; it reads 0 until set.
     */
    private int groupStatus;
    private String modified;

    private List<QuickReplyContentListBean> quickReplyContentList;

    /**
     * Primitive, so an unset weight reads 0 rather than null.
     */
    private int weight;

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getDoctorPin() {
        return doctorPin;
    }

    public void setDoctorPin(String doctorPin) {
        this.doctorPin = doctorPin;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getGroupStatus() {
        return groupStatus;
    }

    public void setGroupStatus(int groupStatus) {
        this.groupStatus = groupStatus;
    }

    public String getModified() {
        return modified;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public List<QuickReplyContentListBean> getQuickReplyContentList() {
        // Returns the stored reference, which may be null; because it is the same list, changes
        // made through it change this group.
        return quickReplyContentList;
    }

    public void setQuickReplyContentList(List<QuickReplyContentListBean> quickReplyContentList) {
        this.quickReplyContentList = quickReplyContentList;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * Serializable, so a group with a non-empty content list can be serialized along with its items.
     */
    public static class QuickReplyContentListBean implements Serializable {
        private String commonContent;
        /**
         * An int id that reads 0 until set.
         */
        private int commonContentId;
        /**
         * A raw status int with no checks applied.
         */
        private int commonContentStatus;
        private String created;
        private String doctorPin;
        /**
         * Set separately; nothing ties it to the enclosing group's groupId.
         */
        private int groupId;
        private String modified;
        /**
         * A primitive weight that reads 0 by default.
         */
        private int weight;

        public String getCommonContent() {
            return commonContent;
        }

        public void setCommonContent(String commonContent) {
            this.commonContent = commonContent;
        }

        public int getCommonContentId() {
            return commonContentId;
        }

        public void setCommonContentId(int commonContentId) {
            this.commonContentId = commonContentId;
        }

        public int getCommonContentStatus() {
            return commonContentStatus;
        }

        public void setCommonContentStatus(int commonContentStatus) {
            this.commonContentStatus = commonContentStatus;
        }

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public String getDoctorPin() {
            return doctorPin;
        }

        public void setDoctorPin(String doctorPin) {
            this.doctorPin = doctorPin;
        }

        public int getGroupId() {
            return groupId;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public String getModified() {
            return modified;
        }

        public void setModified(String modified) {
            this.modified = modified;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }
    }
}
