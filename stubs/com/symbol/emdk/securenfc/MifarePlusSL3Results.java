// Stand-in for Zebra's EMDK MifarePlusSL3Results: the result that MifarePlusSL3Exception.getResult() gives.
// No nested or anonymous class here: the name MifarePlusSL3Results$1 belongs to a file of its own.
package com.symbol.emdk.securenfc;

public enum MifarePlusSL3Results {
    SUCCESS, FAILURE
}
