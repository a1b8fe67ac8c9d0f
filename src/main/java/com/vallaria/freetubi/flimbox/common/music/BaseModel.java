/*
 * Empty Serializable base class with a fixed serialVersionUID for models to extend.
 */
package com.vallaria.freetubi.flimbox.common.music;

import java.io.Serializable;

public class BaseModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
