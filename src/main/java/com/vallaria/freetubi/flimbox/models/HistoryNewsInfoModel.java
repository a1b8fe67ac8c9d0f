package com.vallaria.freetubi.flimbox.models;

/**
 * A watched item.
 */
public class HistoryNewsInfoModel extends BaseNewsInfoModel {
}
