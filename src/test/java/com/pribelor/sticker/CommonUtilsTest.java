/*
 * Checks the lengths CommonUtils.calculateLength returns for ASCII-only, mixed and
 * single-character strings.
 */
package com.pribelor.sticker;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class CommonUtilsTest {

    @Test
    public void asciiCountsHalfOthersOneRounded() {
        assertEquals(2, CommonUtils.calculateLength("abc"));
        // One ASCII letter and two non-ASCII characters are expected to give 3.
        assertEquals(3, CommonUtils.calculateLength("a\u6587\u5b57"));
        assertEquals(1, CommonUtils.calculateLength("\u007f"));
    }
}
