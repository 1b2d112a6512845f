// Stand-in for Zebra's EMDK BarcodeManager: hands out the handheld's scanners.
package com.symbol.emdk.barcode;

import java.util.ArrayList;
import java.util.List;

public class BarcodeManager {

    public enum DeviceIdentifier {
        INTERNAL_IMAGER1
    }

    public enum ConnectionState {
        CONNECTED, DISCONNECTED
    }

    public interface ScannerConnectionListener {
        void onConnectionChange(ScannerInfo scannerInfo, ConnectionState connectionState);
    }

    private final List<ScannerConnectionListener> connectionListeners = new ArrayList<>();
    private final List<Scanner> scanners = new ArrayList<>();

    public BarcodeManager() {
    }

    /**
     * Ignores the identifier, unlike EMDK.
     */
    public Scanner getDevice(DeviceIdentifier deviceIdentifier) {
        Scanner scanner = new Scanner();
        scanners.add(scanner);
        return scanner;
    }

    /**
     * Never called in this stub; EMDK calls these when a scanner connects or disconnects.
     */
    public void addConnectionListener(ScannerConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(ScannerConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /**
     * Releasing the barcode feature releases the scanners it handed out.
     */
    public void liberar() {
        for (Scanner scanner : scanners) {
            scanner.release();
        }
        scanners.clear();
        connectionListeners.clear();
    }
}
