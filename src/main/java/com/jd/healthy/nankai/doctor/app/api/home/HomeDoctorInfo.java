/*
 * Serializable plain holder for one doctor's profile text, head picture address and numeric id,
 * with no behavior of its own.
 */
package com.jd.healthy.nankai.doctor.app.api.home;

import java.io.Serializable;

public class HomeDoctorInfo implements Serializable {
	public String hospitalName;
	public String doctorName;
	public String doctorHeadPic;
	public String doctorTitleName;
	public String departmentName;
	public String secondDepartName;
	public String doctorGoodAt;// 医生擅长
	public String doctorIntro;// 医生简介
	public long doctorId;
}
