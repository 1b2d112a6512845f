package es.landezo.ittstocks.pdas;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.akexorcist.bluetotohspp.library.BluetoothSPP;

public class BluetoothSerial {

    private BluetoothSPP bt;
    public OnDataReadyBluetoothSerialListener listener;
    private Context context;
    private String macPais;
    private boolean stateReceiverRegistered = false;

    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON) {
                context.unregisterReceiver(this);
                stateReceiverRegistered = false;
                setServiceEnabled(macPais);
            }
        }
    };

    public interface OnDataReadyBluetoothSerialListener { //Estas interfaces son para poder enviar los datos leídos a la Activity
        void onDataReadyBluetoothSerial(String data);
    }

    /**
     * macPais is the device address passed to BluetoothSPP.connect when the service is started.
     */
    public BluetoothSerial(Context context, BluetoothSerial.OnDataReadyBluetoothSerialListener listener, String macPais) {
        bt = new BluetoothSPP(context); //Initializing
        this.listener = listener;
        this.context = context;
        this.macPais = macPais;
        this.setBluetoothEnabled(macPais);
    }

    private void setServiceEnabled(String macPais) {
        if (!(bt.isServiceAvailable())) { //Si el servicio no está disponible, se arranca y se conecta al dispositivo
            bt.setupService();
            // false selects the non-Android device mode of BluetoothSPP, as used for serial
            // readers.
            bt.startService(false);
            bt.connect(macPais);
        }
    }

    private void setBluetoothEnabled(String macPais) {
        if(bt != null) {
            // When Bluetooth has to be switched on here, the service is started once the adapter
            // reports that it is on.
            if (!bt.isBluetoothEnabled()) { //Si el bluetooth está desactivado, se activa
                context.registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
                stateReceiverRegistered = true;
                bt.enable();
            } else {//Con el bluetooth activado, se activa el servicio
                setServiceEnabled(macPais);
            }
            if (bt.isBluetoothAvailable()) { //Si hay bluetooth, se le añade un escuchador de eventos
                bt.setOnDataReceivedListener(new BluetoothSPP.OnDataReceivedListener() { //This listener is for Bluetooth Receiving information section.
                    @Override
                    public void onDataReceived(byte[] data, String message) {
                        // Checked on every read because onPause sets listener to null.
                        if (listener != null) {
                            listener.onDataReadyBluetoothSerial(message);
                        }
                    }
                });
            }
        }
    }

    public void onDestroy() { //(Cuando se abandona la actividad se para el servicio)
        if (stateReceiverRegistered) {
            context.unregisterReceiver(stateReceiver);
            stateReceiverRegistered = false;
        }
        bt.stopService();
    }

    /**
     * Removes the receive listener so data read while paused is dropped rather than delivered to a
     * paused activity.
     */
    public void onPause() { //(Cuando se pausa la actividad ya no tiene listener que devuelva)
        listener = null;
        bt.setOnDataReceivedListener(null);
    }

    /**
     * Passing null only clears the field and leaves whatever receive listener is set.
     */
    public void onResume(final OnDataReadyBluetoothSerialListener listener) { //(Cuando se vuelve a la pantalla, se pasa el listener para que me "devuelva" los resultados)
        this.listener = listener;
        if(listener != null) {
            if (bt != null && bt.isBluetoothAvailable()) {
                bt.setOnDataReceivedListener(new BluetoothSPP.OnDataReceivedListener() { //This listener is for Bluetooth Receiving information section.
                    @Override
                    public void onDataReceived(byte[] data, String message) {
                        listener.onDataReadyBluetoothSerial(message);
                    }
                });
            }
        }
    }
}
