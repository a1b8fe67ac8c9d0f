/*
 * Classifies who called a given method by walking the current thread's stack trace. Frames whose
 * class was loaded by a loader other than Activity's, or cannot be loaded at all, count as app
 * frames; the rest are framework frames. callSource skips app frames to the first framework frame,
 * which must run callMethod or a RuntimeException follows, then judges the first app frame above
 * it against patterns built from matchPkgs.
 */
package androidx.proxy;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StackTraceAnalysis {
    private static final ClassLoader BootClassLoader = Activity.class.getClassLoader();
    private static final ClassLoader PathClassLoader = StackTraceAnalysis.class.getClassLoader();
    private final String callMethod;
    private final String[] matchPkgs;
    private final Pattern mPattern;
    private static final Map<String, Class> mClasss = new HashMap<>();

    /**
     * A null callMethod becomes empty so the equals checks in callSource never throw.
     */
    public StackTraceAnalysis(String callMethod, String... matchPkgs) {
        if (callMethod == null) {
            callMethod = "";
        }
        this.callMethod = callMethod;
        this.matchPkgs = matchPkgs;
        mPattern = getPattern(matchPkgs);
    }

    /**
     * Each package becomes an anchored prefix with its dots escaped, joined by alternation:
     * "com.foo" and "org.bar" give ^com\.foo(.*)|^org\.bar(.*). With no packages the pattern is
     * empty and matches only an empty name, so every app frame then yields 1.
     */
    private static Pattern getPattern(String... pkgs) {
        StringBuffer sb = new StringBuffer();
        if (pkgs != null && pkgs.length > 0) {
            for (String str : pkgs) {
                if (sb.length() > 0) {
                    sb.append("|");
                }
                sb.append(String.format("^%s(.*)", str.replace(".", "\\.")));
            }
        }
        return Pattern.compile(sb.toString());
    }

    public boolean checkIsAppClass(String clsName) {
        Class<?> cls = getClass(clsName);
        if (cls == null || cls.getClassLoader() != BootClassLoader) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 返回
     *
     * @return 0 表示匹配到包名，非 0 表示没有匹配
     */
    public int callSource() {
        return callSource(Thread.currentThread().getStackTrace(), 3);
    }

    /**
     * Each unit of nested starts the search one frame deeper.
     */
    public int callSource(int nested) {
        return callSource(Thread.currentThread().getStackTrace(), 3 + nested);
    }


    /**
     * 找出第一个调用 目标方法 的包名
     */
    public int callSource(StackTraceElement[] stes, int start) {
        int findIdx = start;
        while (findIdx < stes.length) {
            String cls = stes[findIdx].getClassName();
            if (checkIsAppClass(cls)) {
                findIdx++;
                continue;
            } else if (!callMethod.equals(stes[findIdx].getMethodName())) {
                throw new RuntimeException("< " + stes[findIdx].getMethodName() + "> 调用处理失败");
            }
            break;
        }
        // Framework frames running callMethod again are passed over; the first app frame returns 0
        // if its class name matches a package and 1 otherwise, while any other framework frame, or
        // reaching the end of the stack, returns -1.
        for (int i = findIdx + 1; i < stes.length; i++) {
            String cls = stes[i].getClassName();
            String mtd = stes[i].getMethodName();
            boolean isAppClass = checkIsAppClass(cls);
            boolean compMethod = callMethod.equals(mtd);

            if (isAppClass) {
                Matcher matcher = mPattern.matcher(cls);
                if (matcher.matches()) {
                    return 0;
                } else {
                    return 1;
                }
            } else {
                if (!compMethod) {
                    return -1;
                }
            }
        }
        return -1;
    }

    private static Class<?> getClass(String name) {
        synchronized (mClasss) {
            Class<?> cls = mClasss.get(name);
            if (cls == null) {
                try {
                    cls = Class.forName(name);
                    mClasss.put(name, cls);
                } catch (ClassNotFoundException e) {
                    mClasss.put(name, null);
                }
            }
            return cls;
        }
    }
}
