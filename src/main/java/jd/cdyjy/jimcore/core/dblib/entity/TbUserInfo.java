package jd.cdyjy.jimcore.core.dblib.entity;

import java.io.Serializable;

import jd.cdyjy.jimcore.core.dblib.annotation.Column;
import jd.cdyjy.jimcore.core.dblib.annotation.Table;

/**
 * The signed-in user's row: pin, the aid the server issued and the token.
 */
@Table(name = "user_info")
public class TbUserInfo extends TbBase implements Serializable {
    @Column(column = "mypin")
    public String mypin;
    @Column(column = "aid")
    public String aid;
    @Column(column = "jdme_token")
    public String jdme_token;
}
