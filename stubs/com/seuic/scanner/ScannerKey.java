// Stand-in for the Seuic scanner SDK's ScannerKey: the handheld's scan key device. The stand-in has
// no key to read, so open() fails (-1) and the reads come through Scanner.simular.
package com.seuic.scanner;

public class ScannerKey {

    private ScannerKey() {
    }

    public static int open() {
        return -1;
    }

    public static int getKeyEvent() {
        return -1;
    }

    // No key was opened, so there is nothing to close.
    public static void close() {
    }
}
