package jd.cdyjy.jimcore.db.dbtable;

import b.e.a.a.a_2;
import b.e.a.a.c_2;

import java.io.Serializable;

import jd.cdyjy.jimcore.core.dblib.annotation.Column;
import jd.cdyjy.jimcore.core.dblib.annotation.Table;
import jd.cdyjy.jimcore.core.dblib.annotation.Transient;
import jd.cdyjy.jimcore.core.dblib.entity.TbBase;

/**
 * Both indexes cover uid. The unique one allows only one row per uid, so inserting a second
 * contact with the same uid is rejected.
 */
@Table(name = "contact_info",
       execAfterTableCreated = "CREATE INDEX idx3 ON contact_info (uid);"
       + "CREATE UNIQUE INDEX IF NOT EXISTS u1 ON contact_info (uid)")
public class TbContactInfo extends TbBase implements Serializable {

    /**
     * The kinds combine as bits. POP_AND_SUPPLIER 6 is POP 4 | SUPPLIER 2, and JD_STAFF 17 is
     * STAFF 16 | JD 1.
     */
    public static final int USER_KIND_NORMAL = 0;
    public static final int USER_KIND_JD = 1;
    public static final int USER_KIND_SUPPLIER = 2;
    public static final int USER_KIND_POP = 4;
    public static final int USER_KIND_POP_AND_SUPPLIER = 6;

    public static final int USER_KIND_STAFF = 16;
    public static final int USER_KIND_JD_STAFF = 17;

    @a_2
    @c_2("uid")
    @Column(column = "uid")
    public String         uid;

    @a_2
    @c_2("nickName")
    @Column(column = "nickName")
    public String         nickName;

    @a_2
    @c_2("realname")
    @Column(column = "realname")
    public String         realname;

    @a_2
    @c_2("email")
    @Column(column = "email")
    public String         email;

    @a_2
    @c_2("phone")
    @Column(column = "phone")
    public String         phone;

    @a_2
    @c_2("gender")
    @Column(column = "gender")
    public String         gender;

    @a_2
    @c_2("avatar")
    @Column(column = "avatar")
    public String         avatar;
    @a_2
    @c_2("avatarPreference")
    @Column(column = "avatarPreference")
    public String avatarPreference;

    @a_2
    @c_2("signature")
    @Column(column = "signature")
    public String         signature;

    @a_2
    @c_2("tel")
    @Column(column = "tel")
    public String         tel;

    @a_2
    @c_2("introduction")
    @Column(column = "introduction")
    public String         introduction;



    @a_2
    @c_2("approvalRule")
    @Column(column = "approvalRule")
    public String         approvalRule;

    @a_2
    @c_2("visibility")
    @Column(column = "visibility")
    public String         visibility;



    @a_2
    @c_2("userKind")
    @Column(column = "userKind")
    public int userKind;

    @a_2
    @c_2("loginName")
    @Column(column = "loginName")
    public String loginName;

    @a_2
    @c_2("orgFullName")
    @Column(column = "orgFullName")
    public String orgFullName;

    @a_2
    @c_2("orgName")
    @Column(column = "orgName")
    public String orgName;

    @a_2
    @c_2("position")
    @Column(column = "position")
    public String         position;

    @a_2
    @c_2("popId")
    @Column(column = "popId")
    public String         popId;//POP商家ID

    @a_2
    @c_2("mallName")
    @Column(column = "mallName")
    public String         mallName;//POP商家名

    @a_2
    @c_2("mallMark")
    @Column(column = "mallMark")
    public String         mallMark;

    @Column(column = "initialPinyin")
    public String         initialPinyin;

    @Column(column = "fullPinyin")
    public String         fullPinyin;

    /**
     * Cached display values that stay out of both the table and Java serialization.
     */
    @Transient
    public transient boolean hasCache;

    @Transient
    public transient  String mShowName;
    @Transient
    public transient  String mChatAvatar;

    @Override
    public String toString() {
        // Shows only uid, realname and email. All three use %s, so a null prints as "null".
        return String.format("uid=[%s] # realname=[%s] # email=[%s]", uid, realname, email);
    }
}
