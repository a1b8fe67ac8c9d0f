package com.evnovex.bean;

public class FamilySubBean {
}
