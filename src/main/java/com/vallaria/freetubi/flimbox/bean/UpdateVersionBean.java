/*
 * The server's answer to an update check: release notes and download link.
 */
package com.vallaria.freetubi.flimbox.bean;

public class UpdateVersionBean {
    public Model model;

    public static class Model {
        public String content;
        public String appUrl;
    }
}
