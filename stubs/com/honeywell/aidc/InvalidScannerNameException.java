// Stand-in for the Honeywell AIDC SDK's InvalidScannerNameException: a reader name that no connected reader has.
package com.honeywell.aidc;

public class InvalidScannerNameException extends Exception {

    public InvalidScannerNameException(String message) {
        super(message);
    }
}
