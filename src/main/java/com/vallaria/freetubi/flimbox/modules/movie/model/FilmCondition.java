/*
 * Describes filter choices: each KeyKeyValue names a key and lists its KeyValue options, and each
 * option carries a chosen flag.
 */
package com.vallaria.freetubi.flimbox.modules.movie.model;

import java.io.Serializable;
import java.util.List;

public class FilmCondition implements Serializable {

    /**
     * Non-static inner class, so creating one directly needs an enclosing FilmCondition instance.
     */
    public class KeyKeyValue implements Serializable {
        public String key;
        public boolean isUser;
        public List<KeyValue> value;

        public KeyKeyValue() {
            isUser = false;
        }
    }

    public class KeyValue implements Serializable {
        public String key;
        public String value;
        public boolean isChoose;
    }

}
