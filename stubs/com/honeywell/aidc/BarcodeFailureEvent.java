// Stand-in for the Honeywell AIDC SDK's BarcodeFailureEvent: a decode that found no code. The
// stand-in's reads always carry a code, so it never sends one.
package com.honeywell.aidc;

public class BarcodeFailureEvent {

    private BarcodeFailureEvent() {
    }
}
