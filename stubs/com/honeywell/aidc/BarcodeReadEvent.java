// Stand-in for the Honeywell AIDC SDK's BarcodeReadEvent: one code read by a BarcodeReader.
package com.honeywell.aidc;

public class BarcodeReadEvent {

    private final String barcodeData;

    BarcodeReadEvent(String barcodeData) {
        this.barcodeData = barcodeData;
    }

    public String getBarcodeData() {
        return barcodeData;
    }
}
