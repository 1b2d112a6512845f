/*
 * Wraps a VocalizerEngine so callers can speak text and get state and progress events through one
 * TTSStateListener. initialize creates the engine and installs a callback that loads the first
 * available voice once the engine reports it is initialized, then forwards every state change and
 * speak-element start or completion to the listener. speak and stop reach the engine only after it
 * reports initialized, and otherwise return false. release frees the engine but keeps the
 * reference, so isInitialized then depends on what the engine itself reports.
 */
package com.landezo.ttslibrary;

import android.content.Context;

import com.nuance.android.vocalizer.VocalizerEngine;
import com.nuance.android.vocalizer.VocalizerEngineListener;
import com.nuance.android.vocalizer.VocalizerVoice;

//****************************************************************************************************************
// Nuance TTS Engine
//****************************************************************************************************************
public class TTSEngine
{
    /**
     * The callback compares the engine's raw state only against STATE_INITIALIZED and forwards all
     * other values unchanged, so listeners see these numbers only where they match the engine's
     * own state values.
     */
    public static final int STATE_UNINITIALIZED = 1;
    public static final int STATE_INITIALIZED = 2;
    public static final int STATE_SPEAKING = 3;
    public static final int STATE_READY = 4;
    public static final int STATE_PAUSED = 5;
    public static final int STATE_INIT_ERROR = 6;

    private VocalizerEngine mEngine = null;
    private TTSStateListener mListener = null;
    private Context mContext = null;

    public interface TTSStateListener
    {
        public void onTTSStateChanged( int state );
        public void onTTSSpeakElementCompleted( String tag );
        public void onTTSSpeakElementStarted( String tag );
    }

    /**************************************************************************************************************
     * Constructor
     **************************************************************************************************************/
    public TTSEngine( Context context, TTSStateListener listener )
    {
        mListener = listener;
        mContext = context;
    }

    /**************************************************************************************************************
     * initialize
     **************************************************************************************************************/
    public boolean initialize()
    {
        // An existing engine that is not yet initialized, for example one whose earlier initialize
        // is still pending, is replaced here by a new engine rather than reused.
        if ( mEngine != null && mEngine.isInitialized() )
            return true;

        mEngine = new VocalizerEngine( mContext );
        mEngine.setListener(new VocalizerEngineListener()
        {
            @Override
            public void onStateChanged( int state )
            {
                // With a null or empty voice list, the listener receives STATE_INIT_ERROR (6)
                // instead of STATE_INITIALIZED (2); reassigning the local parameter changes only
                // the forwarded value.
                if ( state == STATE_INITIALIZED )
                {
                    VocalizerVoice[] voices = mEngine.getVoiceList();
                    if ( voices != null && voices.length > 0 )
                    {
                        mEngine.loadVoice( voices[0] );
                    }
                    else
                        state = STATE_INIT_ERROR;
                }
                if ( mListener != null )
                    mListener.onTTSStateChanged( state );
            }

            @Override
            public void onVoiceListChanged()
            {
            }

            @Override
            public void onSpeakElementStarted( String s )
            {
                if ( mListener != null )
                    mListener.onTTSSpeakElementStarted( s );
            }

            @Override
            public void onSpeakElementCompleted( String s )
            {
                if ( mListener != null )
                    mListener.onTTSSpeakElementCompleted( s );
            }
        });
        // initialize returns true as soon as startup is requested, so the real outcome reaches the
        // listener later through onStateChanged.
        mEngine.initialize();

        return true;
    }

    /**************************************************************************************************************
     * release
     **************************************************************************************************************/
    public boolean release()
    {
        // Returns false only when initialize was never called; an engine that exists but is not
        // initialized counts as already released.
        if ( mEngine == null )
            return false;
        if ( !mEngine.isInitialized() )
            return true;

        mEngine.release();

        return true;
    }

    /**************************************************************************************************************
     * speak
     **************************************************************************************************************/
    public boolean speak( String text, String tag )
    {
        if ( mEngine == null || !mEngine.isInitialized() )
            return false;

        // A null return from the engine's speak is the only failure reported to the caller beyond
        // the initialization check.
        if ( mEngine.speak( text, false, tag ) == null )
            return false;

        return true;
    }
    public boolean speak( String text )
    {
        // Passes a null tag to the engine.
        return speak( text, null );
    }

    /**************************************************************************************************************
     * stop
     **************************************************************************************************************/
    public boolean stop()
    {
        if ( mEngine == null || !mEngine.isInitialized() )
            return false;

        // The engine's own stop result is returned directly.
        return mEngine.stop();
    }

    /**************************************************************************************************************
     * isInitialized
     **************************************************************************************************************/
    public boolean isInitialized()
    {
        return mEngine != null && mEngine.isInitialized();
    }
}
