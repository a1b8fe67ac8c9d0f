package com.evnovex.bean;

/** A member of a family plan; master is 1 for the organizer. */
public class FamilyAccountBean {
    public String userId;
    public int master;
    public String deviceName;
}
