/*
 * Status and message, plus a nested model carrying an access token and user id.
 */
package com.vallaria.freetubi.flimbox.bean;

public class AuthBean {
    public int status;
    public String message;
    public Model model;

    public static class Model {
        public String accessToken;
        public String userId;
    }
}
