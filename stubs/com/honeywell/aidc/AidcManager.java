// Stand-in for the Honeywell AIDC SDK's AidcManager: creates the barcode readers of the handheld.
package com.honeywell.aidc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AidcManager {

    /**
     * Names of the readers connected to the handheld. The internal imager is always there; a run or
     * a test adds others (for instance the ring, "dcs.scanner.ring") when it connects them.
     */
    public static final List<String> lectoresConectados = new ArrayList<>();
    static {
        lectoresConectados.add("dcs.scanner.imager");
    }

    private AidcManager() {
    }

    public interface CreatedCallback {
        void onCreated(AidcManager aidcManager);
    }

    /**
     * As on the handheld, the manager is handed over later through the callback, on the main
     * thread, and not inside this call.
     */
    public static void create(Context context, final CreatedCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onCreated(new AidcManager()));
    }

    public List<BarcodeReaderInfo> listConnectedBarcodeDevices() {
        List<BarcodeReaderInfo> lista = new ArrayList<>();
        for (String nombre : lectoresConectados) {
            lista.add(new BarcodeReaderInfo(nombre));
        }
        return lista;
    }

    public BarcodeReader createBarcodeReader() {
        return new BarcodeReader(lectoresConectados.get(0));
    }

    public BarcodeReader createBarcodeReader(String nombre) throws InvalidScannerNameException {
        if (!lectoresConectados.contains(nombre)) {
            throw new InvalidScannerNameException("No hay ningún lector conectado con el nombre " + nombre);
        }
        return new BarcodeReader(nombre);
    }

    public void close() {
        // Nada que liberar: cada lector se cierra con su propio close().
    }
}
