/*
 * Checks that execCmd returns within the timeout, with exit code 0 and both outputs whole, when
 * the command fills standard output and standard error past a pipe's capacity.
 */
package com.jd.healthy.nankai.doctor.app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ShellUtilsTest {

    @Test(timeout = 60000)
    public void aCommandWritingMoreThanAPipeHoldsEnds() {
        // 20000 numbered lines, about 100 KB, on standard output and again on standard error
        ShellUtils.CommandResult result = ShellUtils.execCmd("seq 1 20000; seq 1 20000 >&2", false);
        // The results hold the lines with no separators between them.
        StringBuilder lines = new StringBuilder();
        for (int i = 1; i <= 20000; i++) {
            lines.append(i);
        }
        assertEquals(0, result.exitCode);
        assertEquals(lines.toString(), result.successMsg);
        assertEquals(lines.toString(), result.errorMsg);
    }
}
