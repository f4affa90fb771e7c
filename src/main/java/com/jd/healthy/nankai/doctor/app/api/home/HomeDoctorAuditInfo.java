package com.jd.healthy.nankai.doctor.app.api.home;

public class HomeDoctorAuditInfo {
	/**
	 * All statuses are nullable Shorts; DocStateHelper maps a null status to -1.
	 */
	public Short qualificationStatus; // 资质状态，0审核填写，1待审核，2已审核待绑卡（处方权），3审核不通过，4已审核不待绑卡
	public Short practiceStatus; // 执业信息状态，-1暂无，0待初审，1待复审，2已复审，3审核不通过
	public Short openServiceStatus; // 是否开通在线服务，0未开，1已开
	public Short rxAuth;

	/**
	 * 资质状态，0审核填写，1待审核，2已审核待绑卡，3审核不通过，4 已审核不成为审核（处方权），5已审核可成为（处方权）
	 */
	public interface QualificationStatus {
		short FILLING = 0;// 填写待审核
		short TO_BE_AUDITED = 1;// 待审核
		short AUDITED_NO_PRICE = 2;// 已审核待设置价格
		short REJECT = 3;// 审核不通过
		short AUDITED_NO_BANK = 4;// 已审核 不需要绑卡
		short AUDITED_BANK = 5;// 审核完成 是否需要绑卡查处方权

	}

	public interface PracticeStatus {
		/**
		 * -1 is also what DocStateHelper uses for a null practiceStatus, so null and UNCERTIFIED
		 * both become STATE_NOT.
		 */
		short UNCERTIFIED = -1; // 暂无执业信息
		short TO_BE_AUDITED = 0; // 待初审
		short PRELIMINARY_AUDITED = 1; // 待复审
		short FINAL_AUDITED = 2; // 已复审
		short REJECT = 3; // 拒绝
	}

	public interface OpenServiceStatus {
		short UNOPEN = 0; // 未开通
		short OPEN = 1; // 开通
	}
}
