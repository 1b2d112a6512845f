/*
 * Base activity that connects the device's barcode scanner, chosen by Comun.modeloId, and turns
 * every read into a RES_ACTION broadcast limited to this app's package. Each backend hands its
 * code to leerCB, which sends it in the value extra with enter set to 0. An Enter key press is
 * sent instead with an empty value and enter set to 1, so receivers can tell the two apart.
 * Lifecycle callbacks pause and resume the active backend, and tear it down unless
 * setDestroyBarcodes was given true. The Bluetooth serial link sits in a static field created by
 * initScannerSPP, so all instances share it.
 */
package es.landezo.ittstocks.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.pdas.BluetoothSerial;
import es.landezo.ittstocks.pdas.ControlEAN;
import es.landezo.ittstocks.pdas.Honeywell;
import es.landezo.ittstocks.pdas.IData;
import es.landezo.ittstocks.pdas.Seuic;
import es.landezo.ittstocks.pdas.Zebra;

public class BarcodeActivity extends AppCompatActivity implements Zebra.OnDataReadyZebraListener, Honeywell.OnDataReadyHoneywellListener,
        BluetoothSerial.OnDataReadyBluetoothSerialListener, Seuic.OnDataReadySeuicListener{

    private Context mContext;
    private BluetoothSerial.OnDataReadyBluetoothSerialListener mBTListener;
    /**
     * Static, so a single serial link is shared by all activities and outlives any one of them; it
     * stays null until initScannerSPP runs.
     */
    public static BluetoothSerial bSerial;
    private ControlEAN cEAN;
    private Zebra zebra;
    private Honeywell honeywell;
    private Seuic seuic;
    private IData iData;
    private IntentIntegrator scanIntegrator;
    /**
     * Action name of every scan broadcast; intentFilter matches on it.
     */
    public static final String RES_ACTION = "android.intent.action.SCANRESULT";
    /**
     * Public so a subclass can supply its own receiver and register it with intentFilter, which
     * onCreate fills.
     */
    public BroadcastReceiver scanReceiver;
    public IntentFilter intentFilter;
    /**
     * When true, onDestroy releases the scanner backend; setDestroyBarcodes stores the negation of
     * its argument.
     */
    private boolean destroyBarcodes = true;
    /**
     * Set by initScanGenerica before the camera scanner opens, and reset in onActivityResult when
     * its result arrives.
     */
    public boolean abriendoCamara = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // scanner backend depends on the configured device model
        switch (Comun.modeloId){
            case ModeloPDA.GENERICA:
                scanIntegrator = new IntentIntegrator(this);
                break;
            case ModeloPDA.HONEYWELL:
            // Id 9 shares the Honeywell backend.
            case ModeloPDA.HONEYWELL_WEARABLE:
                honeywell = new Honeywell(this, this, this);
                break;
            case ModeloPDA.ZEBRA:
                zebra = new Zebra(this, this);
                break;
            case ModeloPDA.BTSERIAL_VERTICAL:
            // Bluetooth models only record the listener here; the serial link itself is opened
            // later by initScannerSPP.
            case ModeloPDA.BTSERIAL_HORIZONTAL:
                mBTListener = this;
                break;
            case ModeloPDA.CONTROLEAN_VERTICAL:
            case ModeloPDA.CONTROLEAN_HORIZONTAL:
                // ControlEAN receives its data as key events, handled in dispatchKeyEvent.
                cEAN = new ControlEAN(this);
                break;
            case ModeloPDA.IDATA:
                iData = new IData(this);
                break;
            case ModeloPDA.SEUIC:
                seuic = new Seuic(this, this);
                break;
            default:
                Toast.makeText(getApplicationContext(), R.string.scanner_no_integrado, Toast.LENGTH_SHORT).show();
                break;
        }
        intentFilter = new IntentFilter();
        intentFilter.addAction(RES_ACTION );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the camera scanner's request code on the generic model is handled. A result with no
        // contents means no code was read and shows a toast.
        if(IntentIntegrator.REQUEST_CODE == requestCode && Comun.modeloId == ModeloPDA.GENERICA) {
            IntentResult rScanner = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
            if (rScanner != null){
                if(rScanner.getContents() != null)
                    leerCB(rScanner.getContents());
                else
                    Toast.makeText(getApplicationContext(), R.string.sin_datos, Toast.LENGTH_SHORT).show();
            }
            abriendoCamara = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        switch (Comun.modeloId){
            case ModeloPDA.ZEBRA:
                if(zebra!= null)
                    zebra.onPause();
                break;
            case ModeloPDA.BTSERIAL_VERTICAL:
            case ModeloPDA.BTSERIAL_HORIZONTAL:
                if(mBTListener != null)
                    bSerial.onPause();
                break;
            case ModeloPDA.HONEYWELL:
            case ModeloPDA.HONEYWELL_WEARABLE:
                if(honeywell!= null)
                    honeywell.onPause();
                break;
            case ModeloPDA.SEUIC:
                if(seuic!= null)
                    seuic.onPause();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        switch (Comun.modeloId){
            case ModeloPDA.ZEBRA:
                if(zebra!= null)
                    zebra.onResume();
                break;
            case ModeloPDA.BTSERIAL_VERTICAL:
            case ModeloPDA.BTSERIAL_HORIZONTAL:
                // The listener is passed again so the shared link reports to whichever activity
                // resumed last.
                if(mBTListener != null)
                    bSerial.onResume(mBTListener);
                break;
            case ModeloPDA.HONEYWELL:
            case ModeloPDA.HONEYWELL_WEARABLE:
                if(honeywell!= null)
                    honeywell.onResume();
                break;
            case ModeloPDA.SEUIC:
                if(seuic!= null)
                    seuic.onResume(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With destroyBarcodes false the backend survives this activity. For Bluetooth the shared
        // link is only paused, and Seuic and IData get no teardown here.
        if(destroyBarcodes) {
            switch (Comun.modeloId){
                case ModeloPDA.ZEBRA:
                    if(zebra!= null)
                        zebra.onDestroy();
                    break;
                case ModeloPDA.BTSERIAL_VERTICAL:
                case ModeloPDA.BTSERIAL_HORIZONTAL:
                    if(mBTListener != null)
                        bSerial.onPause();
                    break;
                case ModeloPDA.HONEYWELL:
                case ModeloPDA.HONEYWELL_WEARABLE:
                    if(honeywell!= null)
                        honeywell.onDestroy();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On IData, the scanner key starts a scan when pressed and stops it when released; the
        // event still goes on to super.
        if(Comun.modeloId == ModeloPDA.IDATA){
            if(iData != null) {
                if (iData.isTeclaScanner(keyCode))
                    iData.scanStart();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if(Comun.modeloId == ModeloPDA.IDATA){
            if(iData != null) {
                if (iData.isTeclaScanner(keyCode))
                    iData.scanStop();
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // ControlEAN input is parsed on key up as the flags in ControlEAN advance. B starts the
        // preamble when not already in it, and left Ctrl then starts the code. While a code is
        // being read, each other key's character is recorded, and Enter ends it and broadcasts the
        // code. Handled keys return true so they never reach the focused view. On any model, an
        // Enter outside a code is relayed as the Enter broadcast.
        if(cEAN != null){
            if(event.getAction() == KeyEvent.ACTION_UP) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_B && !cEAN.isLeyendoInicioEAN()) {
                    cEAN.preInicio(cEAN);
                    return true;
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_CTRL_LEFT && cEAN.isLeyendoInicioEAN()) {
                    cEAN.inicio(cEAN);
                    return true;
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && cEAN.isLeyendoEAN()) {
                    cEAN.terminar(cEAN);
                    leerCB(cEAN.getEan());
                    return true;
                } else if (cEAN.isLeyendoEAN()) {
                    cEAN.registraTecla(event.getUnicodeChar());
                    return true;
                } else if(event.getKeyCode() == KeyEvent.KEYCODE_ENTER && !cEAN.isLeyendoEAN()){
                    pulsaEnter();
                    return true;
                }
            }
        } else {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    pulsaEnter();
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onDataReadyZebra(String cb) {
        leerCB(cb);
    }

    @Override
    public void onDataReadyHoneywell(String cb) {
        leerCB(cb);
    }

    @Override
    public void onDataReadyBluetoothSerial(String cb) {
        leerCB(cb);
    }

    @Override
    public void onDataReadySeuic(String cb) {
        leerCB(cb);
    }

    /**
     * mContext is set at the start of onCreate; codes arriving while it is still null are dropped.
     */
    private void leerCB(String codigo){
        if (mContext != null)
            mContext.sendBroadcast(generaIntent(codigo));
    }

    private void pulsaEnter(){
        if (mContext != null){
            Comun.hideTeclado(getCurrentFocus(), this);
            Intent arg = new Intent(RES_ACTION);
            // setPackage keeps the broadcast inside this app, matching generaIntent.
            arg.setPackage(getPackageName());
            arg.putExtra ("value", "");
            arg.putExtra ("enter", "1");
            mContext.sendBroadcast(arg);
        }
    }

    /**
     * Does nothing unless the generic model created scanIntegrator.
     */
    public void initScanGenerica(){
        if(scanIntegrator != null) {
            abriendoCamara = true;
            scanIntegrator.initiateScan();
        }
    }

    public void setDestroyBarcodes(boolean volver) {
        this.destroyBarcodes = ! volver;
    }

    //region Inicia lectura Bluetooth
    public void initScannerSPP(String bt){
        // The vertical model always creates a new link and replaces any existing one, while the
        // horizontal model keeps an existing link. The horizontal case falls through into default,
        // which only breaks.
        switch (Comun.modeloId){
            case ModeloPDA.BTSERIAL_VERTICAL:
                mBTListener = this;
                bSerial = new BluetoothSerial(this.getApplicationContext(), mBTListener, bt);
                break;
            case ModeloPDA.BTSERIAL_HORIZONTAL:
                mBTListener = this;
                if(bSerial == null) {
                    bSerial = new BluetoothSerial(getApplicationContext(), mBTListener, bt);
                }
            default:
                break;
        }

    }
    //endregion

    public void unregisterMyReceiver(BroadcastReceiver receiver) {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; it is printed and ignored, so repeated calls do no harm.
        try{
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException ex){
            ex.printStackTrace();
        }
    }

    private Intent generaIntent(String cB){
        Intent action = new Intent(RES_ACTION);
        action.setPackage(getPackageName());
        action.putExtra ("value", cB);
        action.putExtra ("enter", "0");
        return action;
    }
}
