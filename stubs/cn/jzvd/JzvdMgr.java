// Stand-in for the modified JiaoZi 6.4 player fork, which no registry serves: the playing player view
// (first floor) and its fullscreen copy (second floor).
package cn.jzvd;

public class JzvdMgr {
    private static Jzvd firstFloor;
    private static Jzvd secondFloor;

    public static Jzvd getFirstFloor() {
        return firstFloor;
    }

    public static void setFirstFloor(Jzvd jzvd) {
        firstFloor = jzvd;
    }

    public static Jzvd getSecondFloor() {
        return secondFloor;
    }

    public static void setSecondFloor(Jzvd jzvd) {
        secondFloor = jzvd;
    }

    /** The fullscreen copy while there is one, else the inline view. */
    public static Jzvd getCurrentJzvd() {
        return secondFloor != null ? secondFloor : firstFloor;
    }

    public static void completeAll() {
        if (secondFloor != null) {
            secondFloor.onCompletion();
            secondFloor = null;
        }
        if (firstFloor != null) {
            firstFloor.onCompletion();
            firstFloor = null;
        }
    }
}
