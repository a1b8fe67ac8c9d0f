/*
 * Event object with no fields, so it carries no data beyond its type.
 */
package com.vallaria.freetubi.flimbox.event;

public class ChannelStateUpdateEvent {

}
