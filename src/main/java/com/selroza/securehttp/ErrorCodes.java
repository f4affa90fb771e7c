/*
 * Holds string error codes as public constants, each set to the digits in its own name. Apart from
 * 00000, all of them belong to the 22xxx series.
 */
package com.selroza.securehttp;

/**
 * 错误码
 */
public class ErrorCodes {

    /**
     * These are compile-time constants that get copied into the classes that use them, so changing
     * a value requires recompiling those callers.
     */
    public static final String CODE_00000 = "00000";

    public static final String CODE_22001 = "22001";

    public static final String CODE_22006 = "22006";

    public static final String CODE_22043 = "22043";

    public static final String CODE_22046 = "22046";

    public static final String CODE_22041 = "22041";

    public static final String CODE_22042 = "22042";

    public static final String CODE_22044 = "22044";

    public static final String CODE_22045 = "22045";

    public static final String CODE_22047 = "22047";

    public static final String CODE_22050 = "22050";

    public static final String CODE_22010 = "22010";

    public static final String CODE_22020 = "22020";

    public static final String CODE_22030 = "22030";

    public static final String CODE_22040 = "22040";

    public static final String CODE_22060 = "22060";

    public static final String CODE_22070 = "22070";

}
