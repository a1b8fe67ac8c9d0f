package com.vallaria.freetubi.flimbox.models;

/**
 * A coming item the user asked to be reminded of.
 */
public class ReserveNewsInfoModel extends BaseNewsInfoModel {
}
