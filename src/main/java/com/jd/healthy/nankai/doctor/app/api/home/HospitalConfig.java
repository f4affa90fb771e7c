/*
 * Serializable hospital settings; the two Integer counts can be null, unlike int fields.
 */
package com.jd.healthy.nankai.doctor.app.api.home;

import java.io.Serializable;

public class HospitalConfig implements Serializable {

	public String satisfactionSurveyUrl;

	public String remoteConsultationUrl;

	public String defaultVisitDays;

	public Integer patientLimit;

	public Integer todayVisit;

}
