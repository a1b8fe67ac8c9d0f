package com.vallaria.freetubi.flimbox.utils.udid;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    /**
     * Copies a file, creating the target's folder; false when the source is missing or a write fails.
     */
    public static boolean copyFile(String from, String to) {
        File source = new File(from);
        if (!source.isFile()) return false;
        File target = new File(to);
        if (target.getParentFile() != null) target.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
