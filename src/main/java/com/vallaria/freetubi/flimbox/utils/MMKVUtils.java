/*
 * Static wrappers around the default MMKV key-value store, all synchronized on the class so that
 * every call shares one lock. Strings and primitives are written with encode and read back with
 * decode, and most reads take a default from the caller. The two generic get methods read the
 * string stored under the key and parse it as JSON through GsonUtils into the requested Type or
 * Class. If anything is thrown while reading or parsing, they overwrite the key with an empty
 * string and return null.
 */
package com.vallaria.freetubi.flimbox.utils;

import com.blankj.utilcode.util.GsonUtils;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Type;
import java.util.Objects;

public class MMKVUtils {


    public synchronized static void save(String key, String value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    public synchronized static void save(String key, int value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    public synchronized static void save(String key, boolean value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    public synchronized static void save(String key, long value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    public synchronized static <T> T get(String key, Type type) {
        try {
            return GsonUtils.fromJson(Objects.requireNonNull(MMKV.defaultMMKV()).decodeString(key), type);
        } catch ( Throwable e) {
            Objects.requireNonNull(MMKV.defaultMMKV()).putString(key, "");
        }
        return null;
    }

    /**
     * Unlike getInt, this passes no default, so a missing key gives whatever decodeInt returns
     * when called without one.
     */
    public synchronized static int get(String key) {
        return MMKV.defaultMMKV().decodeInt(key);
    }

    public synchronized static String getString(String key) {
        return MMKV.defaultMMKV().decodeString(key);
    }

    public synchronized static String getString(String key, String defaultValue) {
        return MMKV.defaultMMKV().decodeString(key, defaultValue);
    }

    public synchronized static <T> T get(String key, Class<T> tClass) {
        try{
            return GsonUtils.fromJson(Objects.requireNonNull(MMKV.defaultMMKV()).decodeString(key), tClass);
        }catch ( Throwable e){
            // Same recovery as the Type-based get: the stored text is replaced and null falls
            // through below.
            Objects.requireNonNull(MMKV.defaultMMKV()).putString(key, "");
        }
        return null;
    }

    public synchronized static boolean getBoolean(String key, boolean defaultValue) {
        return MMKV.defaultMMKV().decodeBool(key, defaultValue);
    }

    public synchronized static int getInt(String key, int defaultValue) {
        return MMKV.defaultMMKV().decodeInt(key, defaultValue);
    }

    public synchronized static long getLong(String key, long defaultValue) {
        return MMKV.defaultMMKV().decodeLong(key, defaultValue);
    }
}
