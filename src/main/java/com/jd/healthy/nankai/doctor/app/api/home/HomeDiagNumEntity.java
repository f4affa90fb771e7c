package com.jd.healthy.nankai.doctor.app.api.home;

public class HomeDiagNumEntity {

	/**
	 * Plain long counters, so each reads 0 when not set.
	 */
	public long todayDiagNum;// 今日诊断数

	public long unReadNum;// 未读消息数

	public long totalDiagNum;// 总诊断数

	public long unDiagNum;// 未诊断数
	/**
	 * 快速诊断问题数量
	 */
	public long quicklyDiagNum;

}
