// Stand-in for the Honeywell AIDC SDK's UnsupportedPropertyException: a property the reader does not have.
package com.honeywell.aidc;

public class UnsupportedPropertyException extends Exception {

    public UnsupportedPropertyException(String message) {
        super(message);
    }
}
