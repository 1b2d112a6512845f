/*
 * Abstract base class whose only constructor throws RuntimeException, so creating any instance,
 * including through a subclass, fails.
 */
package com.symbol.emdk.securenfc;

public abstract class SamBase {

//  Constructor

    public SamBase() {
        throw new RuntimeException("stub");
    }
}
