package com.evnovex.bean;

/** The family-plan account of the signed-in user and how many members it may hold. */
public class AccountBean {
    public String account;
    public int maxMember;
}
