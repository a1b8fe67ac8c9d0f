package com.vallaria.freetubi.flimbox.models;

/**
 * A favourite item.
 */
public class FavoriteNewsInfoModel extends BaseNewsInfoModel {
}
