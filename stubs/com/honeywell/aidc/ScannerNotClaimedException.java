// Stand-in for the Honeywell AIDC SDK's ScannerNotClaimedException: a reader used before it is claimed.
package com.honeywell.aidc;

public class ScannerNotClaimedException extends Exception {

    public ScannerNotClaimedException(String message) {
        super(message);
    }
}
