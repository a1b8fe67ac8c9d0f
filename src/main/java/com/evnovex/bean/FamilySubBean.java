package com.evnovex.bean;

import java.util.List;

/**
 * The family plan page: the family plans on offer (skuList), the caller's account ID (userId) that an
 * organizer adds, and the family the caller is in: its account (null for none), whether the caller
 * organizes it (master 1), how many members it has and may have.
 */
public class FamilySubBean {
    public List<String> skuList;
    public String userId;
    public String account;
    public int master;
    public int members;
    public int maxMember;
}
