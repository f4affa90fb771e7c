/*
 * Builds a lookup table from each DocState constant's ordinal to a fixed case number from 1 to 39,
 * so code can branch on stable numbers rather than on ordinals. The table is filled once, in the
 * static initializer, when the class is first used. Each entry is set in its own try block that
 * swallows NoSuchFieldError. If a named constant does not exist in the DocState loaded at run
 * time, only that entry is skipped and the rest are still filled.
 */
package com.jd.healthy.nankai.doctor.app.ui.view;

import com.jd.healthy.nankai.doctor.app.api.home.DocState;

class DocStateSwitchMapHolder {

    /**
     * Sized by DocState.values().length, so every ordinal has a slot. Slots whose constant is not
     * named below, or whose assignment was skipped, keep Java's default of 0, which matches none
     * of the case numbers 1 to 39.
     */
    static final int[] $SwitchMap$com$jd$healthy$nankai$doctor$app$api$home$DocState = new int[DocState.values().length];

    static {
        // Case numbers follow the order of the assignments below, not the order of the constants
        // in DocState. For example, ING_NOT_DONE gets 18 while ING_NOT_NOT gets 37, so a number
        // must never be read as an ordinal.
        try {
            // UNKOWN maps to 1. If that constant were absent, reading it would throw before the
            // array is touched, the catch would leave slot contents unchanged, and initialization
            // would carry on with NOT_NOT_NOT.
            $SwitchMap$com$jd$healthy$nankai$doctor$app$api$home$DocState[DocState.UNKOWN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jd$healthy$nankai$doctor$app$api$home$DocState[DocState.NOT_NOT_NOT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jd$healthy$nankai$doctor$app$api$home$DocState[DocState.NOT_NOT_ING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jd$healthy$nankai$doctor$app$api$home$DocState[DocState.NOT_NOT_DONE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jd$healthy$nankai$doctor$app$api$home$DocState[DocState.NOT_NOT_FAILED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jd$healthy$nankai$doctor$app$api$home$DocState[DocState.NOT_ING_NOT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jd$healthy$nankai$doctor$app$api$home$DocState[DocState.NOT_ING_ING.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jd$healthy$nankai$doctor$app$api$home$DocState[DocState.NOT_ING_DONE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jd$healthy$nankai$doctor$app$api$home$DocState[DocState.NOT_ING_FAILED.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jd$healthy$nankai$doctor$app$api$home$DocState[DocState.NOT_DONE_NOT.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jd$healthy$nankai$doctor$app$api$home$DocState[DocState.NOT_DONE_ING.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jd$healthy$nankai$doctor$app$api$home$DocState[DocState.NOT_DONE_DONE.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jd$healthy$nankai$doctor$app$api$home$DocState[DocState.NOT_DONE_FAILED.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jd$healthy$nankai$doctor$app$api$home$DocState[DocState.NOT_FAILED_NOT.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jd$healthy$nankai$doctor$app$api$home$DocState[DocState.NOT_FAILED_ING.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jd$healthy$nankai$doctor$app$api$home$DocState[DocState.NOT_FAILED_DONE.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jd$healthy$nankai$doctor$app$api$home$DocState[DocState.NOT_FAILED_FAILED.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        // Up to here the NOT_-prefixed combinations run in a regular nested order. From here the
        // ING_, FAILED_ and DONE_ combinations are listed in a mixed order, so find a constant by
        // name rather than by position.
        try {
            $SwitchMap$com$jd$healthy$nankai$doctor$app$api$home$DocState[DocState.ING_NOT_DONE.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jd$healthy$nankai$doctor$app$api$home$DocState[DocState.FAILED_NOT_NOT.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jd$healthy$nankai$doctor$app$api$home$DocState[DocState.FAILED_NOT_ING.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jd$healthy$nankai$doctor$app$api$home$DocState[DocState.FAILED_NOT_DONE.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jd$healthy$nankai$doctor$app$api$home$DocState[DocState.FAILED_NOT_FAILED.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jd$healthy$nankai$doctor$app$api$home$DocState[DocState.FAILED_ING_NOT.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jd$healthy$nankai$doctor$app$api$home$DocState[DocState.FAILED_ING_ING.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jd$healthy$nankai$doctor$app$api$home$DocState[DocState.FAILED_ING_DONE.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jd$healthy$nankai$doctor$app$api$home$DocState[DocState.FAILED_ING_FAILED.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jd$healthy$nankai$doctor$app$api$home$DocState[DocState.DONE_NOT_DONE.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jd$healthy$nankai$doctor$app$api$home$DocState[DocState.ING_ING_DONE.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jd$healthy$nankai$doctor$app$api$home$DocState[DocState.DONE_ING_DONE.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jd$healthy$nankai$doctor$app$api$home$DocState[DocState.ING_FAILED_DONE.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jd$healthy$nankai$doctor$app$api$home$DocState[DocState.DONE_FAILED_DONE.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jd$healthy$nankai$doctor$app$api$home$DocState[DocState.DONE_DONE_DONE.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jd$healthy$nankai$doctor$app$api$home$DocState[DocState.ING_ING_NOT.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jd$healthy$nankai$doctor$app$api$home$DocState[DocState.ING_DONE_NOT.ordinal()] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jd$healthy$nankai$doctor$app$api$home$DocState[DocState.DONE_ING_NOT.ordinal()] = 35;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jd$healthy$nankai$doctor$app$api$home$DocState[DocState.DONE_DONE_NOT.ordinal()] = 36;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jd$healthy$nankai$doctor$app$api$home$DocState[DocState.ING_NOT_NOT.ordinal()] = 37;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jd$healthy$nankai$doctor$app$api$home$DocState[DocState.DONE_NOT_NOT.ordinal()] = 38;
        } catch (NoSuchFieldError e) {}
        // Last entry and highest case number. Any code comparing values from this table depends on
        // these exact numbers, so renumbering an entry changes which branch that constant reaches.
        try {
            $SwitchMap$com$jd$healthy$nankai$doctor$app$api$home$DocState[DocState.DONE_FAILED_NOT.ordinal()] = 39;
        } catch (NoSuchFieldError e) {}
    }

}
