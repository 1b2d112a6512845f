package com.symbol.emdk.securenfc;

/**
 * Abstract class that provides interface to MIFARE Plus S /X/EV1 and MIFARE SAM interaction.
 */

 public abstract class TagTechBase {

//  Constructor

    public TagTechBase() {
        // Throws on every call, so no subclass instance can ever be built.
        throw new RuntimeException("stub");
    }
}
