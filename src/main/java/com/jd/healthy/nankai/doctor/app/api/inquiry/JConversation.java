/*
 * A serializable holder of name, an int age, sex and date as text, and des.
 */
package com.jd.healthy.nankai.doctor.app.api.inquiry;

import java.io.Serializable;

public class JConversation implements Serializable {

    public String name;
    public int age;
    public String sex;
    public String date;
    public String des;
}
