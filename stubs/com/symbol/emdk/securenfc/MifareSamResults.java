// Stand-in for Zebra's EMDK MifareSamResults: the result that MifareSamException.getResult() gives.
// No nested or anonymous class here: the name MifareSamResults$1 belongs to a file of its own.
package com.symbol.emdk.securenfc;

public enum MifareSamResults {
    SUCCESS, FAILURE
}
