// Stand-in for Zebra's EMDK PassThruApduResults: the result that PassThruApduException.getResult() gives.
// No nested or anonymous class here: the name PassThruApduResults$1 belongs to a file of its own.
package com.symbol.emdk.securenfc;

public enum PassThruApduResults {
    SUCCESS, FAILURE
}
