/*
 * Kinds of update that DownloadPagerViewModel relays to its observers.
 */
package com.vallaria.freetubi.flimbox.modules.download.viewmodel;

public enum UpdateEvent {
    CHANGE_EVENT,
    CANCEL_EVENT,
    DELETE_EVENT
}
