package com.landezo.ttslibrary;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.ConditionVariable;
import android.os.Handler;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ASREngine
{
    private static String TAG = "NUANCE";
    /**
     * Shared by every instance. One sound wait at a time is expected across all engines.
     */
    private static ConditionVariable cvBlockPlayback = new ConditionVariable();

    public final static int STATE_UNINITIALIZED = 0;
    public final static int STATE_INITIALIZING = 1;
    public final static int STATE_INITIALIZED = 2;
    public final static int STATE_INITERROR = 3;
    public final static int STATE_WAITFOR_PTT = 4;
    public final static int STATE_RECORDING = 5;

    private Context mContext;
    private ASRStateListener mListener = null;
    private ASRResult[] mLastResult = null;

    private Handler mHandler;
    private String[] mAssetFiles;
    private String mCurrentContextFile = null;
    private String mCurrentAcousticModelFile = null;
    private int mState;
    private boolean mPlaySound = false;
    private InitThread mInitThread;
    private Thread mRecogThread;
    // Opened once the recognition loop waits for PTT or has ended.
    private final ConditionVariable mLoopReady = new ConditionVariable();

    // native libraries loaded during initialization
    private static String mLibsToLoad[] = {
            // Vocon
            "vocon3200_platform",
            "vocon3200_base",
            "genericdca",
            "vocon3200_asr",
            "vocon3200_pron",
            "vocon3200_sem",
            "vocon3200_sem3",
            "vocon3200_gram2",
            // PAL
            "pal_core",
            "pal_audio",
            // -Ext flavor-
            "vocon_ext_stream",
            "vocon_ext_heap",
            // Recorder
            "singlethreadrec_basic"
    };

    static
    {
        // Load JNI library
        System.loadLibrary( "singlethreadrec_basic" );
    }


    public class ASRResult
    {
        public int           mConfidenceLevel;
        public String[]      mStringList;
    }

    public interface ASRStateListener
    {
        void onASRResults( ASRResult[] result );
        void onASRStartRecognitionError();
        void onASRStateChanged( int state );
    }

    /**************************************************************************************************************
    * Constructor
    **************************************************************************************************************/
    public ASREngine( Context context, String[] assetFiles, ASRStateListener listener )
    {
        mListener = listener;
        mContext = context;
        // The handler is bound to the looper of the constructing thread, which must have one. All
        // listener callbacks run there.
        mHandler = new Handler();
        mAssetFiles = assetFiles;
        mState = STATE_UNINITIALIZED;
    }

    public boolean initialize()
    {
        // Repeated calls while initializing or initialized do nothing. After STATE_INITERROR or a
        // release, a new init thread is started.
        if ( mState == STATE_INITIALIZED  ||
             mState == STATE_INITIALIZING )
            return true;

        setState( STATE_INITIALIZING );
        mInitThread = new InitThread();
        mInitThread.start();

        return true;
    }

    public boolean release()
    {
        Log.i( TAG, "releasing ASR engine" );

        // If initialization thread still running, let it finish first.
        if ( mInitThread != null )
        {
            try
            {
                // Joining first means the init thread can no longer change the state after release
                // has begun.
                mInitThread.join();
                mInitThread = null;
            }
            // Nothing to handle here
            catch ( Exception e )
            {
            }
        }

        // If the engine is not initialized, then there's really nothing to free yet.
        if ( !isInitialized() )
            return true;

        // Set before releaseNative so that the error callback of the ending loop sees the engine
        // as not initialized.
        setState( STATE_UNINITIALIZED );

        // Call the native release, which will signal a release of the loop thread.
        releaseNative();

        // Now we wait for the loop to finish.
        if ( mRecogThread != null )
        {
            try
            {
                mRecogThread.join();
                mRecogThread = null;
            }
            // Nothing to handle here
            catch ( Exception e )
            {
            }
        }

        Log.i( TAG, "release completed" );

        return true;
    }

    /**************************************************************************************************************
     * startRecognizer
     **************************************************************************************************************/
    private boolean startRecognizer( String acousticModelFile, String contextFile )
    {
        if ( !isInitialized() )
            return false;

        // If the recognition loop is running, we cannot start another one.
        if ( mRecogThread != null )
        {
            Log.e( TAG, "startRecognizer: another thread is already running." );
            // Returns true even though nothing is started, so callers cannot tell this case apart
            // from a fresh start.
            return true;
        }

        mCurrentAcousticModelFile = acousticModelFile;
        mCurrentContextFile = contextFile;

        // Start the recognition loop in it's own thread, since it blocks
        mRecogThread = new Thread()
        {
            public void run()
            {
                final boolean res = recogLoop(  mContext.getExternalFilesDir( null ) + "/",
                                                mCurrentAcousticModelFile,
                                                mCurrentContextFile );
                mLoopReady.open();

                mHandler.post( new Runnable()
                {
                    public void run()
                    {
                        // Only reports an error if the engine is still initialized, so a loop that
                        // ends during release does not raise a start error.
                        if ( !res && mListener != null && isInitialized() )
                        {
                            mListener.onASRStartRecognitionError();
                        }
                    }
                } );
            }
        };
        mLoopReady.close();
        mRecogThread.start();

        return true;
    }

    /**************************************************************************************************************
     * startRecognition
     **************************************************************************************************************/
    public boolean startRecognition( String acousticModelFile, String contextFile )
    {
        Log.i( TAG, "startRecognition: " + acousticModelFile + " " + contextFile );

        // if a file is missing and there is no previous one, then return error
        if ( ( acousticModelFile == null && mCurrentAcousticModelFile == null ) ||
             ( contextFile == null && mCurrentContextFile == null ) )
        {
            Log.e( TAG, "ERROR: null and no previous context." );
            return false;
        }

        // If a new file was passed in, we'll need to change the context
        if ( acousticModelFile != null && contextFile != null &&
                ( acousticModelFile != mCurrentAcousticModelFile ||
                  contextFile != mCurrentContextFile ) )
        {
            Log.i( TAG, "Starting with new context" );

            // If recognition loop is already running but we want a different context then we
            //  end the thread and reset the context
            if ( mRecogThread != null )
            {
                Log.i( "NUANCE", "Ending current recognition loop." );
                // Signals the native loop to return and then joins it, so two recognition loops
                // never share the native engine.
                this.endRecogLoop();

                try
                {
                    // Wait for the loop thread to end.
                    mRecogThread.join();
                    mRecogThread = null;
                }
                // Nothing to handle here
                catch ( Exception e )
                {
                }
            }

            if ( !this.startRecognizer( acousticModelFile, contextFile ) )
                return false;

            // Wait until the new loop waits for PTT or has ended.
            mLoopReady.block();
            if ( getState() != STATE_WAITFOR_PTT )
                return false;
        }
        // If a new file wasn't passed in, we just start recognition as before.
        else
        {
            Log.i( "NUANCE", "Context hasn't changed." );

            // We must be in waiting state, otherwise fail
            if ( mState != STATE_WAITFOR_PTT )
            {
                Log.e( TAG, "pressPTTButton. Currently not in PTT waiting state." );
                return false;
            }
        }
        // Reached both after a context restart and in the waiting state. With a restart, the new
        // loop thread has reached STATE_WAITFOR_PTT before this native call is made.
        this.startRecognition();

        return true;
    }

    private void setState( final int newState )
    {
        synchronized( this )
        {
            mState = newState;
            // The listener is always called on the handler's thread. Several quick changes are
            // delivered in order, each with its own value.
            mHandler.post( new Runnable()
            {
                public void run()
                {
                    if ( mListener != null )
                        mListener.onASRStateChanged( newState );
                    else
                        Log.i( TAG, "setState: " + newState );
                }
            } );
        }
    }

    private class InitThread extends Thread
    {
        public void run()
        {
            Log.i( TAG, "+++ ASREngine initializing" );

            AssetManager am = mContext.getResources().getAssets();
            String baseFolder = mContext.getExternalFilesDir( null ) + "/";
            boolean exception = false;

            // Need at least two asset files
            if ( mAssetFiles == null || mAssetFiles.length < 2 )
            {
                setState( STATE_INITERROR );
                return;
            }

            // Copy the asset files to external storage
            for ( String assetName : mAssetFiles )
            {
                try
                {
                    // Each asset keeps its relative path under the app's external files folder,
                    // which is the base path later passed to recogLoop.
                    String filename = baseFolder + assetName;
                    Log.i( TAG, "Moving asset file: " + filename  );
                    File outputFile = new File(filename);

                    InputStream inputStream = am.open( assetName );
                    outputFile.getParentFile().mkdirs();

                    BufferedOutputStream outputStream = new BufferedOutputStream( new FileOutputStream( outputFile ) );

                    byte[] data = new byte[ 10240 ];
                    int cnt;
                    // A read of 0 or -1 ends the copy. Streams are not closed when a read or write
                    // throws.
                    while ( ( cnt = inputStream.read( data ) ) > 0 )
                        outputStream.write( data, 0, cnt );

                    outputStream.close();
                    inputStream.close();
                }
                catch ( IOException e )
                {
                    Log.e( TAG, "Could not move file: " + e );
                    exception = true;
                    break;
                }
            }

            // Stop if any asset file could not be copied
            if ( exception )
            {
                setState( STATE_INITERROR );
                return;
            }

            // Load up the libraries
            for (String libraryName : mLibsToLoad)
            {
                try
                {
                    // A missing library throws UnsatisfiedLinkError, which is logged like any
                    // other load failure.
                    System.loadLibrary(libraryName);
                }
                catch (UnsatisfiedLinkError e)
                {
                    Log.e(TAG, libraryName + " not found.");
                }
                // Nothing to handle here
                catch (Exception e)
                {
                    Log.e(TAG, libraryName + " not found.");
                }
            }

            // Call native initialization
            try
            {
                if ( !initializeNative() )
                {
                    setState( STATE_INITERROR );
                    return;
                }
            }
            catch ( Exception e )
            {
                setState( STATE_INITERROR );
                return;
            }

            setState( STATE_INITIALIZED );
        }
    }

    public boolean isInitialized()
    {
        synchronized( this )
        {
            // The state counts as initialized in STATE_INITIALIZED and in all running
            // states.
            return ( mState != STATE_UNINITIALIZED && mState != STATE_INITIALIZING &&
                     mState != STATE_INITERROR );
        }
    }

    public int getState()
    {
        synchronized( this )
        {
            return mState;
        }
    }

    public void setPlaySound( boolean playSound )
    {
        mPlaySound = playSound;
    }

    /**************************************************************************************************************
    * JNI Callbacks
    **************************************************************************************************************/

    /**
     * Callback for when recognition has finished
     */
    private void cbRecogFinished()
    {
        if ( mLastResult != null )
        {
            // The results are read from the field when the runnable runs, not when it is posted,
            // and the field is then cleared. A newer cbASRResults arriving before that would
            // replace what is delivered.
            mHandler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    if ( mListener != null )
                        mListener.onASRResults( mLastResult );
                    mLastResult = null;
                }
            }, 0);
        }

        // Indicate finished with a sound?
        if ( mPlaySound )
        {
            cvBlockPlayback.close();
            mHandler.post( new Runnable()
            {
                public void run()
                {
                    playSound( "data/sound/ptt2.wav" );
                }
            } );
            // Block here until sound playback is finished
            cvBlockPlayback.block();
        }
    }

    /**
     * Recording indicator sound in progress
     */
    private void cbRecogStarting()
    {
        // Indicate RECORDING with a sound?
        if ( mPlaySound )
        {
            cvBlockPlayback.close();
            mHandler.post( new Runnable()
            {
                public void run()
                {
                    playSound( "data/sound/ptt1.wav" );
                }
            } );
            // Block here until sound playback is finished
            cvBlockPlayback.block();
        }

        // Trigger the recording state after sound has finished playing
        setState( STATE_RECORDING );
    }

    /**
     * Engine is ready to record and receive user speech
     */
    private void cbRecogWaitingForPTT()
    {
        setState( STATE_WAITFOR_PTT );
        mLoopReady.open();
    }

    /**
     * Stores the results delivered by the native recognizer; they are passed to the listener
     *      when recognition finishes.
     * @param results the recognition results
     */
    private void cbASRResults( ASRResult[] results )
    {
        mLastResult = results;
    }

    private void playSound( String sound )
    {
        try
        {
            MediaPlayer mp = new MediaPlayer();
            Context context = mContext;

            AssetFileDescriptor afd = context.getAssets().openFd(sound);
            mp.setDataSource( afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength() );
            afd.close();
            mp.prepare();
            mp.start();
            mp.setOnCompletionListener( new MediaPlayer.OnCompletionListener()
            {
                public void onCompletion( MediaPlayer player )
                {
                    player.release();
                    // Opening here releases whichever native callback thread is blocked in
                    // cbRecogStarting or cbRecogFinished.
                    cvBlockPlayback.open();
                }
            } );
        }
        catch ( Exception e )
        {
            // Any failure to load or play the asset must still open the condition, or the blocked
            // native thread would wait forever.
            cvBlockPlayback.open();
        }
    }

    public static String GetStateString( int state )
    {
        switch ( state )
        {
            case STATE_UNINITIALIZED: return "STATE_UNINITIALIZED";
            case STATE_INITIALIZING: return "STATE_INITIALIZING";
            case STATE_INITIALIZED: return "STATE_INITIALIZED";
            case STATE_INITERROR: return "STATE_INITERROR";
            case STATE_WAITFOR_PTT: return "STATE_WAITFOR_PTT";
            case STATE_RECORDING: return "STATE_RECORDING";
        }

        return "UNKNOWN";
    }

    /**************************************************************************************************************
     * Native Interface Definitions
     **************************************************************************************************************/
    private native boolean initializeNative();
    private native boolean releaseNative();

    private native boolean startRecognition();
    private native boolean endRecogLoop();
    private native boolean recogLoop( String basePath, String acousticModelFile, String contextFile );
}
