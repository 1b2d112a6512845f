package com.symbol.emdk.securenfc;

public class SamDiverseParams {

    /**
     * Sets to true if user wants to enable key diversification mode
     */
    public boolean diverseMode;
    /**
     * Key diversification input data
     */
    public byte[] diverseInput;
    /**
     * The TDEA encryption rounds to use: true for 2 rounds, false for 3 rounds.
     */
    public boolean tdeaEncRounds;

//  Constructor

    public SamDiverseParams() {
        // Throws on every call, so an instance cannot be built to set these fields.
        throw new RuntimeException("stub");
    }
}
