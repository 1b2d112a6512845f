// Stand-in for the Honeywell AIDC SDK's BarcodeReader: a reader that an app claims, sets up and
// listens to. simular(datos) is the trigger pulled with that code in front of the reader.
package com.honeywell.aidc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BarcodeReader {

    private static final List<BarcodeReader> abiertos = new ArrayList<>();

    private final String nombre;
    private final Map<String, Object> propiedades = new HashMap<>();
    private final List<BarcodeListener> barcodeListeners = new ArrayList<>();
    private final List<TriggerListener> triggerListeners = new ArrayList<>();
    private boolean reclamado = false;
    private boolean decodificando = false;
    private String codigo;

    public interface BarcodeListener {
        void onBarcodeEvent(BarcodeReadEvent event);
        void onFailureEvent(BarcodeFailureEvent event);
    }

    public interface TriggerListener {
        void onTriggerEvent(TriggerStateChangeEvent event);
    }

    BarcodeReader(String nombre) {
        this.nombre = nombre;
        abiertos.add(this);
    }

    /**
     * Pulls the trigger of every claimed reader with datos in front of it, on the caller's thread.
     * In client control mode the trigger listeners decide whether to decode (decode(true)), as on
     * the handheld; otherwise the reader decodes by itself.
     */
    public static void simular(String datos) {
        for (BarcodeReader lector : new ArrayList<>(abiertos)) {
            if (lector.reclamado) {
                lector.gatillo(datos);
            }
        }
    }

    private void gatillo(String datos) {
        codigo = datos;
        avisarGatillo(true);
        if (!"clientControl".equals(propiedades.get("TRIG_CONTROL_MODE"))) {
            decodificando = true;
            entregar();
        }
        avisarGatillo(false);
        codigo = null;
    }

    private void avisarGatillo(boolean pulsado) {
        for (TriggerListener listener : new ArrayList<>(triggerListeners)) {
            listener.onTriggerEvent(new TriggerStateChangeEvent(pulsado));
        }
    }

    private void entregar() {
        if (decodificando && codigo != null) {
            String datos = codigo;
            codigo = null;
            for (BarcodeListener listener : new ArrayList<>(barcodeListeners)) {
                listener.onBarcodeEvent(new BarcodeReadEvent(datos));
            }
        }
    }

    public void claim() throws ScannerUnavailableException {
        if (!abiertos.contains(this)) {
            throw new ScannerUnavailableException("El lector " + nombre + " está cerrado");
        }
        reclamado = true;
    }

    public void release() {
        reclamado = false;
        decodificando = false;
    }

    public void close() {
        release();
        abiertos.remove(this);
    }

    /**
     * Stores any name and value without checking; the SDK throws UnsupportedPropertyException for
     * a property the reader does not support.
     */
    public void setProperty(String nombre, String valor) throws UnsupportedPropertyException {
        propiedades.put(nombre, valor);
    }

    public void setProperties(Map<String, Object> propiedades) {
        this.propiedades.putAll(propiedades);
    }

    /**
     * Only checks the claim in this stub; on the device aim and light switch the aimer and the
     * illumination on or off.
     */
    public void aim(boolean on) throws ScannerNotClaimedException, ScannerUnavailableException {
        comprobarReclamado();
    }

    public void light(boolean on) throws ScannerNotClaimedException, ScannerUnavailableException {
        comprobarReclamado();
    }

    public void decode(boolean on) throws ScannerNotClaimedException, ScannerUnavailableException {
        comprobarReclamado();
        decodificando = on;
        entregar();
    }

    private void comprobarReclamado() throws ScannerNotClaimedException, ScannerUnavailableException {
        if (!abiertos.contains(this)) {
            throw new ScannerUnavailableException("El lector " + nombre + " está cerrado");
        }
        if (!reclamado) {
            throw new ScannerNotClaimedException("El lector " + nombre + " no está reclamado");
        }
    }

    public void addBarcodeListener(BarcodeListener listener) {
        barcodeListeners.add(listener);
    }

    public void removeBarcodeListener(BarcodeListener listener) {
        barcodeListeners.remove(listener);
    }

    public void addTriggerListener(TriggerListener listener) {
        triggerListeners.add(listener);
    }

    public void removeTriggerListener(TriggerListener listener) {
        triggerListeners.remove(listener);
    }
}
