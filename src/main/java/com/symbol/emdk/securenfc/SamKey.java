package com.symbol.emdk.securenfc;

public class SamKey {

    /**
     * Key Number (Allowed values : 0 - 127)
     */
    public byte keyNum;
    /**
     * Key Version (Allowed values : 0- 255)
     */
    public byte keyVer;

//  Constructor

    public SamKey() {
        // Throws on every call, so no instance of this class can ever be created.
        throw new RuntimeException("stub");
    }
}
