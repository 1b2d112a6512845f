// Stand-in for Zebra's EMDK StatusData: the state a scanner reports to its status listeners.
package com.symbol.emdk.barcode;

public class StatusData {

    public enum ScannerStates {
        IDLE, WAITING, SCANNING, DISABLED, ERROR
    }

    private final ScannerStates state;

    StatusData(ScannerStates state) {
        this.state = state;
    }

    public ScannerStates getState() {
        return state;
    }
}
