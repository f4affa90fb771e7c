/*
 * Describes one row of the contacts table: a conversation entry owned by the signed-in account
 * (mypin) with a peer uid. The unique index on mypin, type and uid keeps one such row per type.
 * Annotated fields map to u3_ columns, while @Transient fields carry only display state such as
 * pinyin, last-message text and the loaded TbContactInfo. Per-conversation switches are bits in
 * the single int opt. hasOption tests them, and each setter flips one bit and returns the new opt
 * so the caller can persist it.
 */
package jd.cdyjy.jimcore.db.dbtable;

import java.io.Serializable;

import jd.cdyjy.jimcore.core.dblib.annotation.Column;
import jd.cdyjy.jimcore.core.dblib.annotation.Table;
import jd.cdyjy.jimcore.core.dblib.annotation.Transient;
import jd.cdyjy.jimcore.core.dblib.entity.TbBase;

/**
 * 联系人信息
 */
@Table(name = "contacts"
        , execAfterTableCreated = "CREATE INDEX idx4 ON contacts (u3_mypin,u3_uid,u3_type);" + "CREATE UNIQUE INDEX IF NOT EXISTS u3 ON contacts (u3_mypin,u3_type,u3_uid)"
)
public class TbContacts extends TbBase implements Serializable {
    /**
     * Values stored in type (u3_type). Because the unique index includes type, the same peer can
     * have one row for each of these kinds.
     */
    public static final int CONAECT_TYPE_MY = 2;
    public static final int CONAECT_TYPE_RECENT = 1;
    public static final int CONAECT_TYPE_NOTICE = 3;

    @Column(column = "u3_mypin")
    public String mypin;
    @Column(column = "u3_uid")
    public String uid;
    @Column(column = "u3_mid")
    public long mid = 0;
    @Column(column = "u3_datetime")
    public String datetime;
    @Column(column = "u3_realName")
    public String realName;
    @Column(column = "u3_msgid")
    public String msgid;
    @Column(column = "u3_type")
    public int type;
    @Column(column = "u3_userKind")
    public int userKind;
    @Column(column = "u3_kind")
    public String kind;
    @Column(column = "u3_draft")
    public String draft;    // 草稿
    @Column(column = "u3_groupKind")
    public String groupKind;
    @Column(column = "u3_namecard")
    public String namecard;
    @Column(column = "u3_avatar")
    public String avatar;
    @Column(column = "u3_addA")
    public String addA;
    @Column(column = "u3_addB")
    public String addB;
    @Column(column = "u3_addC")
    public int addC;
    @Column(column = "u3_unreadCount")
    public int unreadCount = 0;
    @Column(column = "u3_opt")
    public int opt = TbContacts.DEFAULT_OPT_MODE;
    @Column(column = "u3_reserve1")
    public String reserve1;

    @Transient
    public int uniqueCode = 0;

    /**
     * 联系人详细信息
     */
    @Transient
    public TbContactInfo detailInfoObject;

    /* ----------------------------以下是选项----------------------------- */

    /**
     * opt： 1消息免打扰、
     */
    public static int IS_MUTE_MODE = 1;
    /**
     * opt： 2消息听筒模式
     */
    public static int IS_EARPLUG_MODE = 2;
    /**
     * opt： 4消息文本录入模式
     */
    public static int IS_TEXT_INPUT_MODE = 4;
    /**
     * opt： 8消息置顶、
     */
    public static int IS_TOP = 8;

    /**
     * opt： 16消息有人@我
     */
    public static int IS_ATME = 16;

    /**
     * Reads IS_TEXT_INPUT_MODE, so that field must stay declared above this one. With the current
     * values the default is 4.
     */
    public static int DEFAULT_OPT_MODE = IS_TEXT_INPUT_MODE;

    /**
     * opt： 32有红包
     */
    public static int IS_RED_PACKET = 32;

    /* --------------------------------以下是非表字段------------------------------- */

    @Transient
    public String from;
    @Transient
    public String to;

    @Transient
    public String initialPinyin;
    @Transient
    public String fullPinyin;
    /**
     * 最后通讯时间
     */
    @Transient
    public String msgTime;
    @Transient
    public int state;
    @Transient
    public CharSequence lastMsgContentShow;
    @Transient
    public int typeIcon_resID;

    /* -------------------------------函数----------------------------------- */

    public TbContacts copySelf() {
        // Copies field by field into a new object. detailInfoObject and lastMsgContentShow are
        // shared references, not duplicates. Fields not assigned here (reserve1, from, to, and
        // inherited ones such as id) keep their defaults in the copy.
        TbContacts bean = new TbContacts();
        bean.mypin = this.mypin;
        bean.uid = this.uid;
        bean.kind = this.kind;
        bean.namecard = this.namecard;
        bean.addA = this.addA;
        bean.addB = this.addB;
        bean.addC = this.addC;
        bean.avatar = this.avatar;
        bean.datetime = this.datetime;
        bean.detailInfoObject = this.detailInfoObject;
        bean.draft = this.draft;
        bean.fullPinyin = this.fullPinyin;
        bean.groupKind = this.groupKind;
        bean.initialPinyin = this.initialPinyin;
        bean.lastMsgContentShow = this.lastMsgContentShow;
        bean.mid = this.mid;
        bean.msgid = this.msgid;
        bean.msgTime = this.msgTime;
        bean.opt = this.opt;
        bean.realName = this.realName;
        bean.state = this.state;
        bean.type = this.type;
        bean.typeIcon_resID = this.typeIcon_resID;
        bean.uniqueCode = this.uniqueCode;
        bean.unreadCount = this.unreadCount;
        bean.userKind = this.userKind;
        return bean;
    }

    public boolean hasOption(int p) {
        // True only when every bit of p is set. With opt = 12 (4|8), hasOption(8) is true but
        // hasOption(9) is false. p = 0 always gives true.
        return (opt & p) == p;
    }

    public boolean isATMe() {
        return hasOption(IS_ATME);
    }

    /**
     * 消息免打扰
     */
    public boolean isMuteMode() {
        return hasOption(IS_MUTE_MODE);
    }

    /**
     * 有红包
     */
    public boolean isRedPacket() {
        return hasOption(IS_RED_PACKET);
    }

    /**
     * 消息文本录入模式
     */
    public boolean isTextInputMode() {
        return hasOption(IS_TEXT_INPUT_MODE);
    }

    public boolean isTop() {
        return hasOption(IS_TOP);
    }

    /**
     * 设置是否有人@我
     *
     * @return opt字段
     */
    public int setATMe(boolean b) {
        // Setting ORs the bit in and clearing ANDs with its complement, so the other flags stay
        // untouched. For example, opt 20 (16|4) with b false becomes 4.
        if (b) {
            opt |= IS_ATME;
        } else {
            opt &= ~IS_ATME;
        }
        return opt;
    }

    /**
     * 设置消息免打扰
     *
     * @return opt字段
     */
    public int setMuteMode(boolean b) {
        if (b) {
            opt |= IS_MUTE_MODE;
        } else {
            opt &= ~IS_MUTE_MODE;
        }
        return opt;
    }

    /**
     * Generic form of the setters, taking any mask, so several bits can change at once. opt 4 with
     * setOption(8, true) becomes 12, and setOption(4, false) then leaves 8.
     */
    public int setOption(int option, boolean flag) {
        if (flag) {
            opt = option | opt;
        } else {
            opt = (~option) & opt;
        }

        return opt;
    }

    /**
     * 设置是否有红包
     *
     * @return opt字段
     */
    public int setRedPacket(boolean b) {
        if (b) {
            opt |= IS_RED_PACKET;
        } else {
            opt &= ~IS_RED_PACKET;
        }
        return opt;
    }

    /**
     * 设置录入模式
     *
     * @return opt字段
     */
    public int setTextInputMode(boolean b) {
        if (b) {
            opt |= IS_TEXT_INPUT_MODE;
        } else {
            opt &= ~IS_TEXT_INPUT_MODE;
        }
        return opt;
    }

    public int setTop(boolean b) {
        if (b) {
            opt |= IS_TOP;
        } else {
            opt &= ~IS_TOP;
        }
        return opt;
    }

    @Override
    public String toString() {
        // Prints id inherited from TbBase together with the main column values and hashCode(). opt
        // appears as its raw bit sum, e.g. 12 for top plus text input.
        return String.format("id=[%d] # uid=[%s] # mid=[%d] # datetime=[%s] # unreadCount=[%d] # groupKind=[%s] # realName=[%s] # msgid=[%s] # opt=[%d] # hashCode=[%d] # mypin=[%s]", id, uid, mid, datetime, unreadCount, groupKind, realName, msgid, opt, hashCode(), mypin);
    }
}
