/*
 * Builds a map of recent contacts from one database cursor, where each row carries a contact and,
 * when present, that contact's last message. Columns are read by position, the last message is
 * attached through CommonUtil.updateLastMsg, and each contact is optionally copied into the
 * AppConfig cache as it is read.
 */
package jd.cdyjy.inquire.util;

import android.database.Cursor;
import android.text.TextUtils;

import java.util.HashMap;

import jd.cdyjy.inquire.AppConfig;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.db.DbUtils;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.db.dbtable.TbContacts;

public class MessageUtils {


    public static HashMap<String, TbContacts> getRecentContactsMsg(boolean isWriteToCache) {
        HashMap<String, TbContacts> tbContacts = null;
        Cursor cursor = null;
        try {
            cursor = DbHelper.cursorForRecentContactsMsg();
            // The map stays null when the cursor is null or empty, so callers get null rather than
            // an empty map.
            if (null != cursor && cursor.getCount() > 0) {
                //获取数据
                tbContacts = new HashMap<String, TbContacts>();
                while (cursor.moveToNext()) {
                    TbContacts contact = new TbContacts();
                    // Columns 0 to 13 hold the contact; the indices are positional and must match
                    // the select order of the cursor's query.
                    contact.id = cursor.getInt(0);
                    contact.mypin = cursor.getString(1);
                    contact.type = cursor.getInt(2);
                    contact.uid = cursor.getString(3);
                    contact.namecard = cursor.getString(4);
                    contact.kind = cursor.getString(5);
                    contact.groupKind = cursor.getString(6);
                    contact.opt = cursor.getInt(7);
                    contact.draft = cursor.getString(8);
                    contact.unreadCount = cursor.getInt(9);
                    contact.datetime = cursor.getString(10);
                    contact.realName = cursor.getString(11);
                    contact.userKind = cursor.getInt(12);
                    contact.avatar = cursor.getString(13);

                    String msgid = cursor.getString(14);
                    // An empty message id in column 14 means the contact has no last message, so
                    // columns 15 to 29 are not read.
                    if (!TextUtils.isEmpty(msgid)) {
                        TbChatMessages lastMessages = new TbChatMessages();
                        lastMessages.msgid = msgid;
                        lastMessages.from2 = cursor.getString(15);
                        lastMessages.to2 = cursor.getString(16);
                        lastMessages.gid = cursor.getString(17);
                        lastMessages.content = cursor.getString(18);
                        lastMessages.groupKind = cursor.getString(19);
                        lastMessages.name = cursor.getString(20);
                        lastMessages.type = cursor.getString(21);
                        lastMessages.state = cursor.getInt(22);
                        lastMessages.mode = cursor.getInt(23);
                        lastMessages.mid = cursor.getLong(24);
                        lastMessages.rawMid = cursor.getLong(25);
                        lastMessages.datetime = cursor.getString(26);
                        lastMessages.sessionKey = cursor.getString(27);
                        lastMessages.msgType = cursor.getInt(28);
                        lastMessages.ext = cursor.getString(29);
                        CommonUtil.updateLastMsg(contact, lastMessages);
                    }
                    // The map is keyed by uid, so a later row with the same uid replaces the
                    // earlier one, though both are still sent to the cache.
                    tbContacts.put(contact.uid, contact);
                    if (isWriteToCache) {
                        AppConfig.getInstance().putRecentContact(contact);
                    }
                }
            }
        } catch (Throwable t) {
            // A failure is only logged; if it happens during the loop, the rows read so far are
            // still returned.
            LogUtils.d(t.toString());
        } finally {
            // The cursor is closed whether reading finished or failed.
            DbUtils.closeQuietly(cursor);
        }
        return tbContacts;
    }

}
