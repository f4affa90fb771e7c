package com.jd.healthy.nankai.doctor.app.api.Bean;

import java.io.Serializable;

/**
 * 一些实体类的基类
 */
public class BaseBean implements Serializable {

}
