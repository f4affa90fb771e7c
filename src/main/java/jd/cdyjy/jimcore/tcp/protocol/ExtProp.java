/*
 * Holds small JSON-backed attachments for messages: a red packet record and image metadata. Each
 * type converts itself with a new Gson instance and swallows parse errors, so callers get null
 * instead of an exception.
 */
package jd.cdyjy.jimcore.tcp.protocol;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息扩展字段
 *
 */
public class ExtProp implements Serializable {

    /**
     * 红包
     */
    public static class RedPacket implements Serializable {
        /**
         * State value meaning the packet has been fully grabbed; the constructor starts state at
         * 0.
         */
        public static int GRAB_FINISH = 1; // 红包被领完
        public long id;
        public String title;
        public String sender;
        public int state;

        public RedPacket(long id, String title, String sender) {
            this.id = id;
            this.title = title;
            this.sender = sender;
            this.state = 0;
        }

        /**
         * Returns null for a null, empty or malformed string, because any exception from Gson is
         * caught and dropped.
         */
        public static RedPacket getObj(String json) {
            RedPacket itemObj = null;
            try {
                itemObj = new Gson().fromJson(json, RedPacket.class);
            } catch (Exception e) {
            }
            return itemObj;
        }

        public String getJson() {
            return new Gson().toJson(this);
        }

        @Override
        public String toString() {
            return String.format("id=%d,title=%s,sender=%s,state=%d", id, title, sender, state);
        }
    }

    /**
     * 图片
     */
    public static class ImageProp implements Serializable {
        public String name;
        public int size;
        public int w;
        public int h;

        public ImageProp(String name, int size, int w, int h) {
            this.name = name;
            this.size = size;
            this.w = w;
            this.h = h;
        }

        /**
         * Expects a JSON array of image objects; malformed input yields null rather than an empty
         * list.
         */
        public static List<ImageProp> getObj(String json) {
            List<ImageProp> itemObj = null;
            try {
                itemObj = (List) new Gson().fromJson(json, new TypeToken<List<ImageProp>>() {
                }.getType());
            } catch (Exception e) {
            }
            return itemObj;
        }

        /**
         * Wraps this single image in a one-element list so the output is a JSON array, the shape
         * getObj reads, and getObj(getJson()) returns a list holding one ImageProp.
         */
        public String getJson() {
            List<ImageProp> list = new ArrayList<ImageProp>();
            list.add(this);
            return new Gson().toJson(list);
        }

        @Override
        public String toString() {
            return String.format("name=%s,size=%d,w=%d,h=%d", name, size, w, h);
        }
    }
}
