/*
 * Checks that Utils.decryptString reverses ReplacementServer.encrypt and leaves a plain URL
 * unchanged.
 */
package com.vallaria.freetubi.flimbox.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    @Test
    public void decryptStringReadsServerFieldsAndPassesOthersThrough() {
        String url = "https://img.example/p/42.jpg?s=1";

        assertEquals(url, Utils.decryptString(ReplacementServer.encrypt(url)));
        assertEquals(url, Utils.decryptString(url));
        // A Base64-shaped string that encrypt did not produce also comes back as given.
        assertEquals("aGVsbG8gd29ybGQ=", Utils.decryptString("aGVsbG8gd29ybGQ="));
    }
}
