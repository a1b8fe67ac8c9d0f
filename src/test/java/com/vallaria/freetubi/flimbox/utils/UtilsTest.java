package com.vallaria.freetubi.flimbox.utils;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    @Test
    public void decryptStringReadsServerFieldsAndPassesOthersThrough() throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("Fl1mb0xS3rv3rK3y".getBytes(StandardCharsets.UTF_8), "AES"));
        String url = "https://img.example/p/42.jpg?s=1";
        String fromServer = Base64.encodeToString(cipher.doFinal(url.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);

        assertEquals(url, Utils.decryptString(fromServer));
        assertEquals(url, Utils.decryptString(url));
        assertEquals("aGVsbG8gd29ybGQ=", Utils.decryptString("aGVsbG8gd29ybGQ="));
    }
}
