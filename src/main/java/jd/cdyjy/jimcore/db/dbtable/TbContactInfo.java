/*
 * Maps a contact's profile to one row of contact_info and to the JSON fields of the same names.
 * The unique index on uid allows at most one row per contact. The @Transient fields hold display
 * and cache values that never reach the table.
 */
package jd.cdyjy.jimcore.db.dbtable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jd.cdyjy.jimcore.core.dblib.annotation.Column;
import jd.cdyjy.jimcore.core.dblib.annotation.Table;
import jd.cdyjy.jimcore.core.dblib.annotation.Transient;
import jd.cdyjy.jimcore.core.dblib.entity.TbBase;

/**
 * Inserting a second row with an existing uid fails the unique index u1; idx3 indexes the same
 * column.
 */
@Table(name = "contact_info",
       execAfterTableCreated = "CREATE INDEX idx3 ON contact_info (uid);"
       + "CREATE UNIQUE INDEX IF NOT EXISTS u1 ON contact_info (uid)")
public class TbContactInfo extends TbBase implements Serializable {

    /**
     * The kinds combine as bit flags: POP_AND_SUPPLIER 6 is SUPPLIER 2 | POP 4, and JD_STAFF 17 is
     * STAFF 16 | JD 1, so a single flag can be tested with a bitwise and.
     */
    public static final int USER_KIND_NORMAL = 0;
    public static final int USER_KIND_JD = 1;
    public static final int USER_KIND_SUPPLIER = 2;
    public static final int USER_KIND_POP = 4;
    public static final int USER_KIND_POP_AND_SUPPLIER = 6;

    public static final int USER_KIND_STAFF = 16;
    public static final int USER_KIND_JD_STAFF = 17;

    @Expose
    @SerializedName("uid")
    @Column(column = "uid")
    public String         uid;

    @Expose
    @SerializedName("nickName")
    @Column(column = "nickName")
    public String         nickName;

    @Expose
    @SerializedName("realname")
    @Column(column = "realname")
    public String         realname;

    @Expose
    @SerializedName("email")
    @Column(column = "email")
    public String         email;

    @Expose
    @SerializedName("phone")
    @Column(column = "phone")
    public String         phone;

    @Expose
    @SerializedName("gender")
    @Column(column = "gender")
    public String         gender;

    @Expose
    @SerializedName("avatar")
    @Column(column = "avatar")
    public String         avatar;
    @Expose
    @SerializedName("avatarPreference")
    @Column(column = "avatarPreference")
    public String avatarPreference;

    @Expose
    @SerializedName("signature")
    @Column(column = "signature")
    public String         signature;

    @Expose
    @SerializedName("tel")
    @Column(column = "tel")
    public String         tel;

    @Expose
    @SerializedName("introduction")
    @Column(column = "introduction")
    public String         introduction;



    @Expose
    @SerializedName("approvalRule")
    @Column(column = "approvalRule")
    public String         approvalRule;

    @Expose
    @SerializedName("visibility")
    @Column(column = "visibility")
    public String         visibility;



    @Expose
    @SerializedName("userKind")
    @Column(column = "userKind")
    public int userKind;

    @Expose
    @SerializedName("loginName")
    @Column(column = "loginName")
    public String loginName;

    @Expose
    @SerializedName("orgFullName")
    @Column(column = "orgFullName")
    public String orgFullName;

    @Expose
    @SerializedName("orgName")
    @Column(column = "orgName")
    public String orgName;

    @Expose
    @SerializedName("position")
    @Column(column = "position")
    public String         position;

    @Expose
    @SerializedName("popId")
    @Column(column = "popId")
    public String         popId;//POP商家ID

    @Expose
    @SerializedName("mallName")
    @Column(column = "mallName")
    public String         mallName;//POP商家名

    @Expose
    @SerializedName("mallMark")
    @Column(column = "mallMark")
    public String         mallMark;

    @Column(column = "initialPinyin")
    public String         initialPinyin;

    @Column(column = "fullPinyin")
    public String         fullPinyin;

    @Transient
    public transient boolean hasCache;

    @Transient
    public transient  String mShowName;
    @Transient
    public transient  String mChatAvatar;

    @Override
    public String toString() {
        // Prints only uid, realname and email; a null field appears as "null".
        return String.format("uid=[%s] # realname=[%s] # email=[%s]", uid, realname, email);
    }
}
