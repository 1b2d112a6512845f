// Stand-in for the BluetoothSPP library (Bluetooth serial port profile): connects to a Bluetooth
// reader through the handheld's Bluetooth adapter and hands each line it sends to the
// OnDataReceivedListener. simular(datos) is a line sent by the connected reader.
package app.akexorcist.bluetotohspp.library;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BluetoothSPP {

    public interface OnDataReceivedListener {
        void onDataReceived(byte[] data, String message);
    }

    private static final List<BluetoothSPP> conectados = new ArrayList<>();

    private final BluetoothAdapter adaptador;
    private boolean preparado = false;
    private boolean iniciado = false;
    private OnDataReceivedListener listener;

    public BluetoothSPP(Context context) {
        adaptador = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Sends datos from the reader to every started service that is connected, on the caller's
     * thread.
     */
    public static void simular(String datos) {
        for (BluetoothSPP spp : new ArrayList<>(conectados)) {
            OnDataReceivedListener destino = spp.listener;
            if (destino != null) {
                destino.onDataReceived(datos.getBytes(), datos);
            }
        }
    }

    public boolean isBluetoothAvailable() {
        return adaptador != null;
    }

    public boolean isBluetoothEnabled() {
        return adaptador != null && adaptador.isEnabled();
    }

    public boolean enable() {
        return adaptador != null && adaptador.enable();
    }

    public boolean isServiceAvailable() {
        return preparado;
    }

    public void setupService() {
        preparado = true;
    }

    public void startService(boolean dispositivoAndroid) {
        // The flag is ignored here; the library uses it to pick the link for an Android device or
        // for another device.
        iniciado = preparado;
    }

    /**
     * Connects to the reader at that address, if the service is started and Bluetooth is on.
     */
    public void connect(String direccion) {
        if (iniciado && isBluetoothEnabled() && direccion != null && !conectados.contains(this)) {
            conectados.add(this);
        }
    }

    public void stopService() {
        iniciado = false;
        conectados.remove(this);
    }

    public void setOnDataReceivedListener(OnDataReceivedListener listener) {
        this.listener = listener;
    }
}
