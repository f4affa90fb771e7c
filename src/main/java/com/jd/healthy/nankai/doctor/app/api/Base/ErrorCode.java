package com.jd.healthy.nankai.doctor.app.api.Base;

/**
 * The business codes of the API's responses that the app handles by name, each with the code the
 * server sends and the message shown for it.
 */
public enum ErrorCode {
    SUCCESS("0000", "成功"),
    SUCCESS200("200", "成功"),
    UNKNOWN_ERROR("9998", "未知错误"),
    SERVICE_ERROR("9999", "服务异常，请稍后再试"),
    UNSUPPORT_OPERATION("0001", "不支持的操作"),
    ILLEGAL_ARG_ERROR("0002", "参数错误"),
    ILLEGAL_ARG_ERROR_1("1002", "参数错误"),
    PIN_IS_NULL("0003", "登录信息已失效，请重新登录"),
    LOGIN_INFORMATION_EXPIRED("0004", "登录信息已过期"),
    QUERY_DOCTOR_ERROR("0005", "查询医生信息失败"),
    SMS_CODE_IS_INCORRECT("0006", "验证码错误"),
    SMS_CODE_IS_EXPIRE("0007", "验证码已过期"),
    NOT_BOUND_WITH_VALID_CELL_PHONE_NUMBER("0008", "未绑定有效手机号"),
    DOC_UPDATE_NOTHING_AUDIT("0009", "信息未修改"),
    DIAG_ORDER_NOT_EXISTS("0010", "问诊单不存在"),
    DIAG_STATE_EXPIRE_ERROR("0012", "问诊单状态已变更"),
    INQUIRY_NO_REPLY_TOO_MUCH("0013", "未回复的问诊过多"),
    INQUIRY_DUPLICATE_ACCEPT("0014", "问诊已被接诊"),
    NOT_SUPPORT_DEPARTMENT("0015", "不支持该科室");

    public final String code;
    public final String msg;

    ErrorCode(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
