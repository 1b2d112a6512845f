// Stand-in for Zebra's EMDK ScanDataCollection: what one read hands to the data listeners.
package com.symbol.emdk.barcode;

import java.util.ArrayList;
import java.util.List;

public class ScanDataCollection {

    public static class ScanData {

        private final String data;

        ScanData(String data) {
            this.data = data;
        }

        public String getData() {
            return data;
        }
    }

    private final ScannerResults result;
    private final ArrayList<ScanData> scanData = new ArrayList<>();

    /**
     * Holds exactly one code here; an EMDK collection can hold several in multi-barcode reads.
     */
    ScanDataCollection(ScannerResults result, String datos) {
        this.result = result;
        scanData.add(new ScanData(datos));
    }

    public ScannerResults getResult() {
        return result;
    }

    public List<ScanData> getScanData() {
        return scanData;
    }
}
