/*
 * Share reply whose model holds the description, the share URL and the channel.
 */
package com.vallaria.freetubi.flimbox.bean;

public class ShareBean {
    public Model model;

    public static class Model {
        public String description;
        public String shareUrl;
        public String channel;
    }
}
