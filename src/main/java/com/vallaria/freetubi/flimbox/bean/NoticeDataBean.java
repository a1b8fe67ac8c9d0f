/*
 * Notice reply whose model list holds one image URL per entry.
 */
package com.vallaria.freetubi.flimbox.bean;

import java.util.List;

public class NoticeDataBean {
    public List<Model> model;

    public static class Model {
        public String imgUrl;
    }
}
