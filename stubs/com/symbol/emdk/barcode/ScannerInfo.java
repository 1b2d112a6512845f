// Stand-in for Zebra's EMDK ScannerInfo: the description of a scanner that a connection change
// reports. The stand-in's scanner stays connected, so it reports none.
package com.symbol.emdk.barcode;

public class ScannerInfo {

    private ScannerInfo() {
    }
}
