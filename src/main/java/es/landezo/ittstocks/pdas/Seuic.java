package es.landezo.ittstocks.pdas;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.seuic.scanner.DecodeInfo;
import com.seuic.scanner.DecodeInfoCallBack;
import com.seuic.scanner.Scanner;
import com.seuic.scanner.ScannerFactory;
import com.seuic.scanner.ScannerKey;

/**
 * Wraps the Seuic scanner; a background thread turns the hardware trigger key into scan start and
 * stop.
 */
public class Seuic implements DecodeInfoCallBack{

    private Scanner scanner;
    private volatile boolean mScanRunning = false;
    private Context mContext;
    private final String ACTION_SETTINGS =
            "com.android.scanner.service_settings";
    private final String SWITCH_SOUND = "sound_play";
    public OnDataReadySeuicListener mListener;
    private AppCompatActivity activity;
    /**
     * The wrapper whose screen last took the handheld's one scanner; only it closes the scanner.
     */
    private static Seuic enUso;


    public Seuic(AppCompatActivity activity, Seuic.OnDataReadySeuicListener listener) {
        this.activity = activity;
        this.mContext = activity.getApplicationContext(); //Paso el contexto
        this.mListener = listener;
        // Never false here, because the activity was already dereferenced on the line above.
        if(this.activity != null){
            init();
        }
    }

    public interface OnDataReadySeuicListener { //Estas interfaces son para poder enviar los datos leídos a la Activity
        void onDataReadySeuic(String data);
    }

    private void init(){
        if(this.activity != null) {
            enableSound(); //Activa el sonido de la terminal
            scanner = ScannerFactory.getScanner(this.activity.getApplicationContext());
            scanner.open();
            // set callback lisener
            scanner.setDecodeInfoCallBack(this);
            enUso = this;
            // enable scanner
            scanner.enable();
            mScanRunning = true;
            // The key loop blocks on ScannerKey.getKeyEvent, so it runs off the main thread while
            // mScanRunning is true; it is set false when the activity is destroyed.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // must open firstly before read
                    int id = ScannerKey.open();
                    // A negative id means the key device did not open, so the thread ends without
                    // reading keys.
                    if(id > -1) { //Siempre que encuentre el id del scanner, me dejo usar el scanner.
                        while (mScanRunning) { //Lee eventos de tecla mientras el scanner esté en marcha
                            int key = ScannerKey.getKeyEvent();
                            if (key > -1) {
                                switch (key) {
                                    // Key event 1 starts a scan and 0 stops it, matching trigger
                                    // press and release.
                                    case 1:
                                        if (null != scanner && mScanRunning) { //if scanner is not null, start scan.
                                            scanner.startScan();
                                        }
                                        break;
                                    case 0:
                                        if (null != scanner && mScanRunning) {
                                            scanner.stopScan();
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                }
            }).start();
            this.activity.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        release();
                    }
                }
            });
        }
    }

    private void release(){
        mScanRunning = false;
        mListener = null;
        // A screen opened before this one was destroyed already uses the same scanner.
        if(enUso == this){
            enUso = null;
            ScannerKey.close();
            if(scanner != null){
                scanner.setDecodeInfoCallBack(null);
                scanner.close();
            }
        }
    }

    private void enableSound(){ //Activa el sonido de la terminal
        if (mContext != null) {
            Intent it = new Intent(ACTION_SETTINGS);
            it.putExtra(SWITCH_SOUND, true);
            mContext.sendBroadcast(it);
        }
    }

    /**
     * Detaches both listener and callback so scans while paused are dropped.
     */
    public void onPause(){
        if(scanner != null){
            mListener = null;
            scanner.setDecodeInfoCallBack(null);
        }
    }

    public void onResume(Seuic.OnDataReadySeuicListener listener){
        if(scanner != null){
            this.mListener = listener;
            scanner.setDecodeInfoCallBack(this);
            enUso = this;
        }
    }

    @Override
    public void onDecodeComplete(DecodeInfo decodeInfo) {
        // Copies the field first, because onPause can set it to null from another thread between
        // the check and the call.
        OnDataReadySeuicListener listener = mListener;
        if(listener != null) {
            listener.onDataReadySeuic(decodeInfo.barcode);
        }
    }
}
