package com.vallaria.freetubi.flimbox;

/**
 * Debug logging switches by name ("adlog", "adinfo", "adpos"), turned on with the system property
 * debug.&lt;name&gt;=true.
 */
public class DebugSwitch {
    public static boolean debugEnable(String name) {
        return Boolean.parseBoolean(System.getProperty("debug." + name, "false"));
    }
}
