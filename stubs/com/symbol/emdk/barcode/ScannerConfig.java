// Stand-in for Zebra's EMDK ScannerConfig: the settings of a scanner (aim type, decoders) that the
// app reads with getConfig and writes back with setConfig.
package com.symbol.emdk.barcode;

public class ScannerConfig {

    public enum AimType {
        CONTINUOUS_READ
    }

    public static class ImagerSpecific {
        public AimType aimType;
    }

    public static class ReaderSpecific {
        public ImagerSpecific imagerSpecific = new ImagerSpecific();
    }

    public static class ReaderParams {
        public ReaderSpecific readerSpecific = new ReaderSpecific();
    }

    public static class Decoder {
        public boolean enabled;
    }

    public static class DecoderParams {
        public Decoder ean8 = new Decoder();
        public Decoder ean13 = new Decoder();
        public Decoder i2of5 = new Decoder();
        public Decoder code128 = new Decoder();
        public Decoder code39 = new Decoder();
        public Decoder aztec = new Decoder();
        public Decoder codaBar = new Decoder();
        public Decoder upca = new Decoder();
        public Decoder upce0 = new Decoder();
    }

    public ReaderParams readerParams = new ReaderParams();
    public DecoderParams decoderParams = new DecoderParams();
}
