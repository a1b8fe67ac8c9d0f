package com.vallaria.freetubi.flimbox.models;

/**
 * An item the user asked to be told of when a better copy than a cam recording arrives.
 */
public class CamRemindNewsInfoModel extends BaseNewsInfoModel {
}
