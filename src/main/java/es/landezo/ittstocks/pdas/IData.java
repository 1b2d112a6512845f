package es.landezo.ittstocks.pdas;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import es.landezo.ittstocks.activities.BarcodeActivity;

/**
 * iData handheld scanner. The handheld's scanner service works through broadcasts, whose actions
 * are set in its settings to the ones below: it is asked to start and stop a scan while the
 * trigger key is held, and it broadcasts every read with the code in an extra. Each read is
 * passed on to the screens as the app's own RES_ACTION broadcast, the same one the other scanners
 * end in. The receiver is released when the activity is destroyed.
 */
public class IData {

    /** Broadcast of the scanner service with a read; the code travels in EXTRA_CODIGO. */
    public static final String ACCION_LECTURA = "es.landezo.ittstocks.idata.LECTURA";
    /**
     * Same extra name as the one enviarLectura puts on RES_ACTION.
     */
    public static final String EXTRA_CODIGO = "value";
    /** Broadcasts that ask the scanner service to start and stop scanning. */
    public static final String ACCION_INICIAR_LECTURA = "es.landezo.ittstocks.idata.INICIAR_LECTURA";
    public static final String ACCION_PARAR_LECTURA = "es.landezo.ittstocks.idata.PARAR_LECTURA";

    /** Key codes of the handheld's trigger keys (side and front scan keys). */
    private static final int[] TECLAS_SCANNER = {KeyEvent.KEYCODE_F9, KeyEvent.KEYCODE_F10, KeyEvent.KEYCODE_F11, KeyEvent.KEYCODE_F12};

    private AppCompatActivity activity;
    private Context mContext;
    /**
     * True between a start and a stop being sent, so each of them goes out once per key press.
     */
    private boolean leyendo = false;
    private BroadcastReceiver receptor;

    public IData(AppCompatActivity activity) {
        this.activity = activity;
        // Broadcasts are sent through the application context. The receiver itself is registered
        // on the activity, so it must be unregistered there.
        this.mContext = activity.getApplicationContext();
        init();
    }

    private void init() {
        receptor = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (ACCION_LECTURA.equals(intent.getAction())) {
                    String codigo = intent.getStringExtra(EXTRA_CODIGO);
                    // Broadcasts without the extra are ignored. The code is trimmed before it is
                    // passed on.
                    if (codigo != null) {
                        enviarLectura(codigo.trim());
                    }
                }
            }
        };

        IntentFilter filtro = new IntentFilter(ACCION_LECTURA);
        // The reads come from the scanner service, another application, so the receiver is
        // exported where the system asks for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(receptor, filtro, Context.RECEIVER_EXPORTED);
        } else {
            activity.registerReceiver(receptor, filtro);
        }

        // Releasing on ON_DESTROY unregisters the receiver with the same activity that registered
        // it, so callers never release it themselves.
        activity.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    liberar();
                }
            }
        });
    }

    public boolean isTeclaScanner(int keyCode) {
        for (int tecla : TECLAS_SCANNER) {
            if (tecla == keyCode) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts a scan; the key repeats while held, so a scan already running is left as it is.
     */
    public void scanStart() {
        if (!leyendo) {
            leyendo = true;
            mContext.sendBroadcast(new Intent(ACCION_INICIAR_LECTURA));
        }
    }

    /**
     * Only sends the stop if a start went out. Repeated key-up events send nothing.
     */
    public void scanStop() {
        if (leyendo) {
            leyendo = false;
            mContext.sendBroadcast(new Intent(ACCION_PARAR_LECTURA));
        }
    }

    private void enviarLectura(String codigo) {
        Intent action = new Intent(BarcodeActivity.RES_ACTION);
        // The package is set so the read only reaches this application's receivers.
        action.setPackage(mContext.getPackageName());
        action.putExtra("value", codigo);
        // "0": a read, not an Enter key press.
        action.putExtra("enter", "0");
        mContext.sendBroadcast(action);
    }

    private void liberar() {
        if (receptor != null) {
            try {
                // unregisterReceiver throws IllegalArgumentException if the receiver is not
                // registered. The exception is caught so the release still finishes.
                activity.unregisterReceiver(receptor);
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            }
            // Cleared so a second call skips unregistering.
            receptor = null;
        }
        // Reset so a later scanStart sends its broadcast again.
        leyendo = false;
    }
}
