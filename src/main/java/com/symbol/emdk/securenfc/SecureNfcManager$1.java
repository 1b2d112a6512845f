/*
 * Empty package-private class; it declares no fields or methods.
 */
package com.symbol.emdk.securenfc;

class SecureNfcManager$1 {}
