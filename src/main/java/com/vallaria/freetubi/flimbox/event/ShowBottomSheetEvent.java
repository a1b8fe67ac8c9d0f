/*
 * Event holding a string condition map and an int type, both stored by reference in public fields.
 */
package com.vallaria.freetubi.flimbox.event;

import java.util.Map;

public class ShowBottomSheetEvent {
    public Map<String, String> mConditionMap;
    public int type;
    public ShowBottomSheetEvent(Map<String, String> conditionMap, int type) {
        mConditionMap = conditionMap;
        this.type = type;
    }

}
