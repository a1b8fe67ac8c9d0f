/*
 * One user level: its name and type, an integer range from scopeStart to scopeEnd, and view and
 * download increments, each with its unit.
 */
package com.vallaria.freetubi.flimbox.bean;

import java.io.Serializable;

public class UserLevelBean implements Serializable {
    public String name;
    public int type;
    public int scopeStart;
    public int scopeEnd;
    public int increment;
    public int unit;
    public int downloadIncrement;
    public int downloadUnit;
}
