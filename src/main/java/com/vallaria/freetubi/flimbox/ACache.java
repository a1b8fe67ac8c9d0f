/*
 * Keeps values on disk, one file per key in the "ACache" folder, named after the key's hashCode.
 * put serializes the key and then the value, and getAsObject returns the value only when the
 * stored key matches. getAsString and get both read through getAsObject. get(Context) builds a new
 * instance on every call, so the synchronized methods lock only within one instance.
 */
package com.vallaria.freetubi.flimbox;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A small disk cache: one file per key under the app's cache dir, holding a String or a Serializable.
 */
public class ACache {
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        // Creates the folder so put can open files in it.
        dir.mkdirs();
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    private File file(String key) {
        // Keys with equal hashCodes share a file, so the later put replaces the earlier entry, and
        // the earlier key then reads as null.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public void put(String key, String value) {
        put(key, (Serializable) value);
    }

    public synchronized void put(String key, Serializable value) {
        // A null value deletes the entry instead of writing one.
        if (value == null) {
            file(key).delete();
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(key);
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized Object getAsObject(String key) {
        File f = file(key);
        if (!f.exists()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            // A read error or an unreadable file also ends as null, through the catch.
            return key.equals(in.readObject()) ? in.readObject() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getAsString(String key) {
        Object value = getAsObject(key);
        return value == null ? null : value.toString();
    }

    /**
     * The stored value, or def when there is none or it is of another kind; numbers are converted to def's type.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T def) {
        Object value = getAsObject(key);
        // Example: a stored Long 5 with def Integer 0 gives Integer 5, and a stored Double 2.7
        // with def Long 0 gives Long 2.
        if (value instanceof Number && def instanceof Integer) return (T) Integer.valueOf(((Number) value).intValue());
        if (value instanceof Number && def instanceof Long) return (T) Long.valueOf(((Number) value).longValue());
        // A null def always returns null, because the type check needs def's class.
        return value != null && def != null && def.getClass().isInstance(value) ? (T) value : def;
    }
}
