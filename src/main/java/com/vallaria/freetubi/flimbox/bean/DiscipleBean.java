/*
 * Nests a list of Tudi entries under model, each holding a nickname and a long createdTime.
 */
package com.vallaria.freetubi.flimbox.bean;

import java.util.List;

public class DiscipleBean {
    public Model model;

    public static class Model {
        public List<Tudi> tudis;
    }

    public static class Tudi {
        public String nickname;
        public long createdTime;
    }
}
