// Stand-in for AndroidEventBus's ThreadMode, which no registry serves: where a subscriber method is called.
package org.simple.eventbus;

public enum ThreadMode {
    MAIN
}
