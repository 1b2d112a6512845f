package com.symbol.emdk.securenfc;

public class MifarePlusSL3Exception extends Exception {

    /**
     * Get result of exception
     * 
     * @return return result of exception
     */
    public MifarePlusSL3Results getResult() {
        // Every call ends in a RuntimeException, so no result is ever returned from this body.
        throw new RuntimeException("stub");
    }
}
