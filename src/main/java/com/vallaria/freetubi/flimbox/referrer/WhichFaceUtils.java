/*
 * Empty class with no members or behaviour.
 */
package com.vallaria.freetubi.flimbox.referrer;

public class WhichFaceUtils {
}
