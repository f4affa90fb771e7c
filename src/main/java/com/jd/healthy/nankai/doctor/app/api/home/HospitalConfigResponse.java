/*
 * Serializable envelope pairing a numeric code and message with a HospitalConfig.
 */
package com.jd.healthy.nankai.doctor.app.api.home;

import java.io.Serializable;

public class HospitalConfigResponse implements Serializable {

	public int code;

	public String msg;

	public HospitalConfig data;

}
