// Stand-in for Zebra's EMDK SecureNfcResults: the result that SecureNfcException.getResult() gives.
// No nested or anonymous class here: the name SecureNfcResults$1 belongs to a file of its own.
package com.symbol.emdk.securenfc;

public enum SecureNfcResults {
    SUCCESS, FAILURE
}
