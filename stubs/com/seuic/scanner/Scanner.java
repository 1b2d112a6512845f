// Stand-in for the Seuic scanner SDK's Scanner: the handheld's scanner, which hands each code it
// decodes to its DecodeInfoCallBack. simular(datos) is a code decoded by it.
package com.seuic.scanner;

public class Scanner {

    private boolean abierto = false;
    private boolean habilitado = false;
    private DecodeInfoCallBack callBack;

    Scanner() {
    }

    /**
     * Decodes datos with the handheld's scanner, if an app opened and enabled it: the callback set
     * at that moment gets it on the caller's thread (none set, the code goes nowhere).
     */
    public static void simular(String datos) {
        Scanner scanner = ScannerFactory.getScanner(null);
        DecodeInfoCallBack destino = scanner.callBack;
        if (scanner.abierto && scanner.habilitado && destino != null) {
            destino.onDecodeComplete(new DecodeInfo(datos));
        }
    }

    /**
     * This stub always reports success without touching any device, while the SDK's open() returns
     * false when the scanner cannot be opened.
     */
    public boolean open() {
        abierto = true;
        return true;
    }

    public void enable() {
        habilitado = abierto;
    }

    // Closed, the scanner decodes nothing until an app opens and enables it again.
    public void close() {
        abierto = false;
        habilitado = false;
    }

    public void setDecodeInfoCallBack(DecodeInfoCallBack callBack) {
        this.callBack = callBack;
    }

    // Only the scan key starts and stops a scan, and the stand-in has no key (see ScannerKey).
    public void startScan() {
    }

    public void stopScan() {
    }
}
