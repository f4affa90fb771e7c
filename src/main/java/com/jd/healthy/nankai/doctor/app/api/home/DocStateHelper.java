/*
 * Keeps the doctor's combined audit state in global shared preferences under the key "st" as a
 * four-digit code: a leading 1, then one digit each for qualification, practice and online service
 * status. The convertState overloads build such a code from raw statuses and look it up among
 * DocState values; getState, updateState and updateDocSingleState read and rewrite the stored
 * code; getDocStateIntArray splits it into digits; showDialogByState shows one shared dialog
 * chosen by state.
 */
package com.jd.healthy.nankai.doctor.app.api.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import app.doctor.util.PageStats;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.api.certify.DocCerInfoEntity;
import com.jd.healthy.nankai.doctor.app.dialog.CustomDialogs;
import com.jd.healthy.nankai.doctor.app.ui.view.DocStateCustomRelativeLayout;
import com.jd.healthy.nankai.doctor.app.util.AppPreferences;

/**
 * 医生状态码规则 长度为4位数，规定第一位为状态值的起始位 后三位有效，前面编码对应资质，执业，虚拟门诊 ex. 状态码 1220 表示资质已审核通过，执业已审核通过，未开通虚拟门诊
 *
 */
public class DocStateHelper {

	/**
	 * Positions are character indexes into the decimal string of the code, so index 0 is the
	 * leading 1 and 1 to 3 select the three status digits.
	 */
	public static final Short POSITION_QUALIFICATION_STATUS = 1;
	public static final Short POSITION_PRACTICE_STATUS = 2;
	public static final Short POSITION_OPENSERVICE_STATUS = 3;

	public static final Short STATE_NOT = 0;
	public static final Short STATE_ING = 1;
	public static final Short STATE_DONE = 2;
	public static final Short STATE_FAILED = 3;

	public final static String STATE_KEY = "st";

	/**
	 * Linear search over DocState.values(); a code that matches no index, such as 1999, yields
	 * UNKOWN.
	 */
	public static DocState convertState(int state) {
		DocState docState = DocState.UNKOWN;
		for (DocState candidate : DocState.values()) {
			if (candidate.getIndex() == state) {
				docState = candidate;
				break;
			}
		}
		return docState;
	}

	/**
	 * Takes the hundreds, tens and units digits and drops the leading one: 1220 gives
	 * 1220/100%10=2, 1220/10%10=2 and 1220%10=0, so [2, 2, 0].
	 */
	public static int[] getDocStateIntArray() {
		int[] result = new int[3];
		int status = getState();
		int count = 2;
		while (count > -1) {
			int code = status / (int) Math.pow(10, count) % 10;
			result[2 - count] = code;
			count--;
		}
		return result;
	}

	public static int getState() {
		SharedPreferences prefers = AppPreferences.getGlobalPreferences(DoctorHelperApplication.getApp());
		// Used only while nothing has been stored under the key yet.
		int defState = DocState.NOT_NOT_NOT.getIndex();
		return prefers.getInt(STATE_KEY, defState);
	}

	/**
	 * True only for qualification status 2 or 4. A null status gives false.
	 */
	public static boolean isNeedSetPrice(HomeDoctorAuditInfo auditInfo) {
		return auditInfo.qualificationStatus != null
				&& (auditInfo.qualificationStatus == 2 || auditInfo.qualificationStatus == 4);
	}

	/**
	 * Holds the dialog last shown; a new call first dismisses a still-showing one, and both click
	 * handlers dismiss whatever this field holds at click time.
	 */
	static MaterialDialog dialog;

	public static void showDialogByState(final Context context, final int state) {
		final int stateIndex = DocStateCustomRelativeLayout.convertStateToIndex(state);

		final String[] docbtn = DoctorHelperApplication.getStringArrayById(R.array.doc_state_btn);
		final String[] title = DoctorHelperApplication.getStringArrayById(R.array.doc_state_title);
		final String[] subtitle = DoctorHelperApplication.getStringArrayById(R.array.doc_state_subtitle);
		final String[] dismisstext = DoctorHelperApplication.getStringArrayById(R.array.doc_state_dismiss);

		// Only the button array is bounds-checked, so the title, subtitle and dismiss arrays need
		// at least as many entries as doc_state_btn.
		if (stateIndex >= docbtn.length)
			return;
		if (null != dialog && dialog.isShowing())
			try {
				dialog.dismiss();
				dialog = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		dialog = CustomDialogs.createConfirmDialog(context, title[stateIndex], subtitle[stateIndex], dismisstext[stateIndex],
				docbtn[stateIndex], new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Indexes 11 and 12 also open online certification and record the
						// Online_Practice event; any other index only closes the dialog.
						switch (stateIndex) {
						case 11:
						case 12:
							Navigator.openCertifyOnline(context);
							PageStats.trackEvent(context, "Online_Practice");
							dialog.dismiss();
							break;
						default:
							dialog.dismiss();
							break;
						}
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Hands the same index to the navigator, with false, before closing.
						Navigator.handleDocStateCode(context, stateIndex,
								false);
						dialog.dismiss();
					}
				});
		dialog.show();
	}

	public static void updateDocSingleState(int position, int stateCode) {
		// Rewrites one character of the stored code: with 1220 stored, position 3 and code 2 give
		// "1222", stored as 1222. Position must be below the code's length, and a code outside 0
		// to 9 makes forDigit return a non-digit, so parsing throws.
		char[] chars = String.valueOf(getState()).toCharArray();
		chars[position] = Character.forDigit(stateCode, 10);
		updateState(Integer.valueOf(String.copyValueOf(chars)));
	}

	public static void updateState(int state) {
		SharedPreferences prefers = AppPreferences.getGlobalPreferences(DoctorHelperApplication.getApp());
		// apply() updates the in-memory preferences at once and writes to disk in the background.
		prefers.edit().putInt(STATE_KEY, state).apply();
	}

	public static DocState convertState(HomeDoctorAuditInfo authInfo) {
		// A null status becomes -1, which each mapping below turns into digit 0; for practice, -1
		// is UNCERTIFIED.
		Short qualificationStatus = authInfo.qualificationStatus;
		Short practiceStatus = authInfo.practiceStatus;
		Short openServiceStatus = authInfo.openServiceStatus;
		return convertState(qualificationStatus == null ? -1 : qualificationStatus.intValue(),
				practiceStatus == null ? -1 : practiceStatus.intValue(),
				openServiceStatus == null ? -1 : openServiceStatus.intValue());
	}

	public static DocState convertState(DocCerInfoEntity authInfo) {
		Short qualificationStatus = authInfo.qualificationStatus;
		Short practiceStatus = authInfo.practiceStatus;
		Short openServiceStatus = authInfo.openServiceStatus;
		return convertState(qualificationStatus == null ? -1 : qualificationStatus.intValue(),
				practiceStatus == null ? -1 : practiceStatus.intValue(),
				openServiceStatus == null ? -1 : openServiceStatus.intValue());
	}

	public static DocState convertState(int rxAuthStatus, int practiceStatus, int openServiceStatus) {
		// Qualification statuses 2, 4 and 5 all count as done; unknown values count as not
		// started.
		short qualificationVal = STATE_NOT;
		switch (rxAuthStatus) { // 0待填写，1待审核，2已审核待开通，3审核不通过，4已审核通过待绑卡
			case HomeDoctorAuditInfo.QualificationStatus.FILLING:
				qualificationVal = STATE_NOT;
				break;
			case HomeDoctorAuditInfo.QualificationStatus.TO_BE_AUDITED:
				qualificationVal = STATE_ING;
				break;
			case HomeDoctorAuditInfo.QualificationStatus.AUDITED_NO_PRICE:
				qualificationVal = STATE_DONE;
				break;
			case HomeDoctorAuditInfo.QualificationStatus.REJECT:
				qualificationVal = STATE_FAILED;
				break;
			case HomeDoctorAuditInfo.QualificationStatus.AUDITED_NO_BANK:
				// fall-through
			case HomeDoctorAuditInfo.QualificationStatus.AUDITED_BANK:
				qualificationVal = STATE_DONE;
				break;
			default:
				qualificationVal = STATE_NOT;
				break;
		}

		short practiceVal = STATE_NOT;
		switch (practiceStatus) {
			case HomeDoctorAuditInfo.PracticeStatus.UNCERTIFIED: // 未填写
				practiceVal = STATE_NOT;
				break;
			case HomeDoctorAuditInfo.PracticeStatus.TO_BE_AUDITED: // 待初审
				// fall-through;
			case HomeDoctorAuditInfo.PracticeStatus.PRELIMINARY_AUDITED: // 待复审
				practiceVal = STATE_ING;
				break;
			case HomeDoctorAuditInfo.PracticeStatus.FINAL_AUDITED: // 已复审
				practiceVal = STATE_DONE;
				break;
			case HomeDoctorAuditInfo.PracticeStatus.REJECT: // 审核不通过
				practiceVal = STATE_FAILED;
				break;
			default:
				practiceVal = STATE_NOT;
				break;
		}

		// The service digit is only ever 0 or 2.
		short openServiceVal = STATE_NOT;
		switch (openServiceStatus) {
			case HomeDoctorAuditInfo.OpenServiceStatus.UNOPEN: // 未开通
				openServiceVal = STATE_NOT;
				break;
			case HomeDoctorAuditInfo.OpenServiceStatus.OPEN: // 已开通
				openServiceVal = STATE_DONE;
				break;
			default:
				openServiceVal = STATE_NOT;
				break;
		}

		// Joins a leading 1 with the three digits: qualification 4, practice 2 and service 0 give
		// "1220", parsed as 1220 and then looked up.
		StringBuffer buffer = new StringBuffer();
		buffer.append(String.valueOf(1)).append(String.valueOf(qualificationVal)).append(String.valueOf(practiceVal))
				.append(String.valueOf(openServiceVal));
		int docState = Integer.valueOf(buffer.toString());
		return convertState(docState);
	}
}
