/*
 * Plain holder of a list of picture domains plus two further domain strings.
 */
package com.jd.healthy.nankai.doctor.app.api.home;

import java.util.List;

public class MainPicHostEntity {

	public List<String> domains;

	public String replaceDomain;

	public String imgLatestDomain;

}
