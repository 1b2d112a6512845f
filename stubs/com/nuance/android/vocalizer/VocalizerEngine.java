// Stand-in for Nuance Vocalizer's VocalizerEngine, the text-to-speech engine. It has one voice and
// plays no sound: it logs each text, and reports the engine's start and each text's start and end
// to its listener on the main thread, in the order they were queued.
package com.nuance.android.vocalizer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class VocalizerEngine {

    // Same value as TTSEngine.STATE_INITIALIZED, which the app compares it with.
    private static final int STATE_INITIALIZED = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final VocalizerVoice[] voces = { new VocalizerVoice() };
    private VocalizerEngineListener listener;
    private VocalizerVoice voz;
    private boolean inicializado = false;
    private int elementos = 0;

    public VocalizerEngine(Context context) {
    }

    public void setListener(VocalizerEngineListener listener) {
        this.listener = listener;
    }

    /**
     * Starts the engine; it is ready when the listener gets STATE_INITIALIZED, later, as on the
     * handheld.
     */
    public void initialize() {
        handler.post(() -> {
            inicializado = true;
            if (listener != null)
                listener.onStateChanged(STATE_INITIALIZED);
        });
    }

    public boolean isInitialized() {
        return inicializado;
    }

    public VocalizerVoice[] getVoiceList() {
        return inicializado ? voces : null;
    }

    public void loadVoice(VocalizerVoice voz) {
        this.voz = voz;
    }

    /**
     * Queues the text and answers its number, or null when there is no voice to speak it with.
     */
    public Integer speak(final String texto, boolean opcion, final String tag) {
        if (!inicializado || voz == null)
            return null;
        handler.post(() -> {
            Log.i("VocalizerEngine", texto);
            if (listener != null) {
                listener.onSpeakElementStarted(tag);
                listener.onSpeakElementCompleted(tag);
            }
        });
        return ++elementos;
    }

    /**
     * Drops what is queued and not yet spoken.
     */
    public boolean stop() {
        handler.removeCallbacksAndMessages(null);
        return true;
    }

    public void release() {
        stop();
        inicializado = false;
        voz = null;
    }
}
