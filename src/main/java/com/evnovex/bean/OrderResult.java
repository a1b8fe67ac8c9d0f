package com.evnovex.bean;

public class OrderResult {
}
