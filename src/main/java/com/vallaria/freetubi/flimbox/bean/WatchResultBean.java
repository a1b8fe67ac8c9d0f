/*
 * Reply whose data field carries the same user shape, UserBean.User.
 */
package com.vallaria.freetubi.flimbox.bean;

public class WatchResultBean {
    public UserBean.User data;
}
