// Stand-in for the modified JiaoZi 6.4 player fork, which no registry serves: the URLs a player view
// plays, keyed by name, with the index of the current one and free slots for the caller.
package cn.jzvd;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class JZDataSource {
    public static final String URL_KEY_DEFAULT = "URL_KEY_DEFAULT";
    public int currentUrlIndex;
    public LinkedHashMap<String, Object> urlsMap = new LinkedHashMap<>();
    public String title = "";
    public Object[] objects;

    public JZDataSource(String url, String title) {
        urlsMap.put(URL_KEY_DEFAULT, url);
        this.title = title;
    }

    public Object getCurrentUrl() {
        if (currentUrlIndex >= urlsMap.size()) return null;
        return new ArrayList<>(urlsMap.values()).get(currentUrlIndex);
    }

    public boolean containsTheUrl(Object url) {
        return url != null && urlsMap.containsValue(url);
    }
}
