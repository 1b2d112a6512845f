// Stand-in for the Honeywell AIDC SDK's BarcodeReaderInfo: the description of a connected reader.
package com.honeywell.aidc;

public class BarcodeReaderInfo {

    private final String name;

    BarcodeReaderInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
