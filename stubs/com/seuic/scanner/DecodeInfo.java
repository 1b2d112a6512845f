// Stand-in for the Seuic scanner SDK's DecodeInfo: one code that the scanner decoded.
package com.seuic.scanner;

public class DecodeInfo {

    public String barcode;

    DecodeInfo(String barcode) {
        this.barcode = barcode;
    }
}
