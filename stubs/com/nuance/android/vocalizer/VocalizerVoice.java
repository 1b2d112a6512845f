// Stand-in for Nuance Vocalizer's VocalizerVoice: a voice installed in the engine.
package com.nuance.android.vocalizer;

public class VocalizerVoice {

    VocalizerVoice() {
    }
}
