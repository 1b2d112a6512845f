// Stand-in for the Seuic scanner SDK's ScannerFactory: gives the handheld's one scanner.
package com.seuic.scanner;

import android.content.Context;

public class ScannerFactory {

    private static Scanner scanner;

    private ScannerFactory() {
    }

    public static synchronized Scanner getScanner(Context context) {
        if (scanner == null) {
            scanner = new Scanner();
        }
        return scanner;
    }
}
