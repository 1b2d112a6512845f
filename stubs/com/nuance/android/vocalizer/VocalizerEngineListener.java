// Stand-in for Nuance Vocalizer's VocalizerEngineListener: what the engine reports to the app.
package com.nuance.android.vocalizer;

public interface VocalizerEngineListener {
    void onStateChanged(int state);
    void onVoiceListChanged();
    void onSpeakElementStarted(String tag);
    void onSpeakElementCompleted(String tag);
}
