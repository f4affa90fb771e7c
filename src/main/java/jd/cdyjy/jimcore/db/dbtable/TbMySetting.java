/*
 * Entity for the my_config table holding one user's chat settings. Field initialisers give a new
 * instance its defaults: listen mode 1 and every switch on. A row read through DbUtils.findAll
 * overwrites these only for columns the query returns.
 */
package jd.cdyjy.jimcore.db.dbtable;

import java.io.Serializable;

import jd.cdyjy.jimcore.core.dblib.annotation.Column;
import jd.cdyjy.jimcore.core.dblib.annotation.Table;
import jd.cdyjy.jimcore.core.dblib.entity.TbBase;

/**
 * The user's settings: notifications, message roaming, voice playback mode, gesture password.
 */
@Table(name = "my_config")
public class TbMySetting extends TbBase implements Serializable {
    /**
     * The user's pin. Unlike the other fields it has no default and is null until set.
     */
    @Column(column = "mypin")
    public String mypin;
    /** Voice playback: 1 through the speaker, 2 through the earpiece. */
    @Column(column = "listenMode")
    public int listenMode = 1;
    @Column(column = "msg_roaming")
    public boolean msg_roaming = true;
    /**
     * The msg_notify_ switches are independent booleans. Each one defaults to true on a fresh
     * instance and is stored in its own column.
     */
    @Column(column = "msg_notify_enabled")
    public boolean msg_notify_enabled = true;
    @Column(column = "msg_notify_detail")
    public boolean msg_notify_detail = true;
    @Column(column = "msg_notify_sound")
    public boolean msg_notify_sound = true;
    @Column(column = "msg_notify_vibrate")
    public boolean msg_notify_vibrate = true;
    @Column(column = "msg_notify_pc_online")
    public boolean msg_notify_pc_online = true;
    @Column(column = "gesture_password")
    public String gesture_password;
}
