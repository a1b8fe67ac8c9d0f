package com.vallaria.freetubi.flimbox.bean;

import java.io.Serializable;
import java.util.List;

/** A ranking shown on the search page: its name and its items. */
public class SearchChannel implements Serializable {
    public String name;
    public List<NewsInfo> model;
}
