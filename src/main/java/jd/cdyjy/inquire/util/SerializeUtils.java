package jd.cdyjy.inquire.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 *
 * @ClassName: SerializeUtils
 * @Description: 序列化工具类
 */
public class SerializeUtils {

    /**
     * 反序列化
     * @param serStr
     * @return Object 对象
     * @throws IOException
     * @throws ClassNotFoundException
     */
    public static Object deSerialization(String serStr) throws IOException, ClassNotFoundException {
        // 实例化解码器
        String redStr = URLDecoder.decode(serStr, "UTF-8");
        // 实例化一个ByteArrayInputStream 对象，并将redStr作为参数传入
        ByteArrayInputStream bais = new ByteArrayInputStream(redStr.getBytes("ISO-8859-1"));
        // 实例化一个ObjectInputStream
        ObjectInputStream ois = new ObjectInputStream(bais);
        // 由于ObjectInputStream的readObject（）方法返回的是Object
        Object object = ois.readObject();
        // 关闭objectInputStream
        ois.close();
        // This reverses serialize step by step. URL decoding comes first, then ISO-8859-1 turns
        // each char back into exactly one byte.
        bais.close();
        return object;
    }

    /**
     * 序列化
     * @param object
     * @return
     */
    public static String serialize(Object object) {
        // Serialized bytes become one char each through ISO-8859-1 and are then URL-encoded. This
        // keeps every byte value intact inside a string.
        String serStr;
        try {
            // 实例化ByteArrayOutputStream对象，存储从内存中读取数据
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // 实例化一个ObjectOutputStream对象，用来把数据转oos成字节流
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
            // 对字符串编码
            serStr = URLEncoder.encode(baos.toString("ISO-8859-1"), "UTF-8");
            // 关闭objectOutputStream
            oos.close();
            baos.close();
        } catch (Exception e) {
            // On any failure, such as a non-serializable object, the result is object.toString(),
            // which deSerialization cannot read back.
            serStr = object.toString();
        }
        return serStr;
    }

}
