// Stand-in for the Honeywell AIDC SDK's TriggerStateChangeEvent: the scan trigger pressed (true) or released.
package com.honeywell.aidc;

public class TriggerStateChangeEvent {

    private final boolean state;

    TriggerStateChangeEvent(boolean state) {
        this.state = state;
    }

    public boolean getState() {
        return state;
    }
}
