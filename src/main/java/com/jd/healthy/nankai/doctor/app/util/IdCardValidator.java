package com.jd.healthy.nankai.doctor.app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks a resident identity card number (18 characters: 6 digits of region, the birth date as
 * yyyyMMdd, 3 digits, and a check character 0-9 or X).
 */
public final class IdCardValidator {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CHARS = "10X98765432";

    private IdCardValidator() {
    }

    /**
     * @return "" for a valid number, else what is wrong with it
     * @throws ParseException when the birth date part can't be read as a date
     */
    public static String validate(String idCard) throws ParseException {
        if (idCard == null || !idCard.matches("\\d{17}[\\dXx]")) {
            return "身份证号码应为18位数字（最后一位可为X）";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        Date birth = format.parse(idCard.substring(6, 14));
        if (birth.after(new Date())) {
            return "身份证号码中的出生日期无效";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        if (Character.toUpperCase(idCard.charAt(17)) != CHECK_CHARS.charAt(sum % 11)) {
            return "身份证号码校验位错误";
        }
        return "";
    }
}
