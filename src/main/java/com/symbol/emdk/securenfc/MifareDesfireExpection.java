package com.symbol.emdk.securenfc;

public class MifareDesfireExpection extends Exception {

    /**
     * Get result of exception
     * 
     * @return return result of exception
     */
    public MifareDesfireResults getResult() {
        // Every call ends in a RuntimeException, so no result is ever returned from this body.
        throw new RuntimeException("stub");
    }
}
