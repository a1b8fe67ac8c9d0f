/*
 * Entries of one INI section, kept sorted by key.
 */
package lib.ini;

import java.util.TreeMap;

public final class Section extends TreeMap<String,String>{}
