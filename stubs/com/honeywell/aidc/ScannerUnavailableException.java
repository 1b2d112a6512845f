// Stand-in for the Honeywell AIDC SDK's ScannerUnavailableException: a reader that is closed.
package com.honeywell.aidc;

public class ScannerUnavailableException extends Exception {

    public ScannerUnavailableException(String message) {
        super(message);
    }
}
