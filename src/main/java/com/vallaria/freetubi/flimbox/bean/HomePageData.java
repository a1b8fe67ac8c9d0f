/*
 * An empty class with no fields or methods; its instances hold nothing.
 */
package com.vallaria.freetubi.flimbox.bean;

public class HomePageData {
}
