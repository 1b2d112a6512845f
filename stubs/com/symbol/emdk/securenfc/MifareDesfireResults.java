// Stand-in for Zebra's EMDK MifareDesfireResults: the result that MifareDesfireExpection.getResult() gives.
// No nested or anonymous class here: the name MifareDesfireResults$1 belongs to a file of its own.
package com.symbol.emdk.securenfc;

public enum MifareDesfireResults {
    SUCCESS, FAILURE
}
