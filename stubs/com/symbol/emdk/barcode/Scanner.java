// Stand-in for Zebra's EMDK Scanner: one scanner of the handheld. A read is armed with read();
// simular(datos) is the trigger pulled with that code in front of every enabled scanner that has a
// read pending.
package com.symbol.emdk.barcode;

import java.util.ArrayList;
import java.util.List;

public class Scanner {

    public enum TriggerType {
        HARD, SOFT_ALWAYS
    }

    public interface DataListener {
        void onData(ScanDataCollection scanDataCollection);
    }

    public interface StatusListener {
        void onStatus(StatusData statusData);
    }

    private static final List<Scanner> activos = new ArrayList<>();

    public TriggerType triggerType = TriggerType.HARD;
    private ScannerConfig config = new ScannerConfig();
    private final List<DataListener> dataListeners = new ArrayList<>();
    private final List<StatusListener> statusListeners = new ArrayList<>();
    private boolean habilitado = false;
    private boolean lecturaPendiente = false;

    Scanner() {
        activos.add(this);
    }

    /**
     * Reads datos with every enabled scanner that has a read pending, on the caller's thread: the
     * read ends (status IDLE) and the data listeners get the code, as the handheld's scanner does.
     */
    public static void simular(String datos) {
        for (Scanner scanner : new ArrayList<>(activos)) {
            if (scanner.habilitado && scanner.lecturaPendiente) {
                scanner.lecturaPendiente = false;
                // Only IDLE is reported here; the EMDK scanner also reports WAITING and SCANNING
                // while a read is armed and under way.
                scanner.avisarEstado(StatusData.ScannerStates.IDLE);
                ScanDataCollection lectura = new ScanDataCollection(ScannerResults.SUCCESS, datos);
                for (DataListener listener : new ArrayList<>(scanner.dataListeners)) {
                    listener.onData(lectura);
                }
            }
        }
    }

    private void avisarEstado(StatusData.ScannerStates estado) {
        StatusData statusData = new StatusData(estado);
        for (StatusListener listener : new ArrayList<>(statusListeners)) {
            listener.onStatus(statusData);
        }
    }

    public void enable() throws ScannerException {
        if (!activos.contains(this)) {
            throw new ScannerException("El escáner ya está liberado");
        }
        habilitado = true;
    }

    public void disable() throws ScannerException {
        habilitado = false;
        lecturaPendiente = false;
    }

    public boolean isEnabled() {
        return habilitado;
    }

    public ScannerConfig getConfig() throws ScannerException {
        return config;
    }

    public void setConfig(ScannerConfig config) throws ScannerException {
        if (!habilitado) {
            throw new ScannerException("El escáner no está habilitado");
        }
        this.config = config;
    }

    public void read() throws ScannerException {
        if (!habilitado) {
            throw new ScannerException("El escáner no está habilitado");
        }
        lecturaPendiente = true;
    }

    public void cancelRead() throws ScannerException {
        lecturaPendiente = false;
    }

    public boolean isReadPending() {
        return lecturaPendiente;
    }

    public void addDataListener(DataListener listener) {
        dataListeners.add(listener);
    }

    public void removeDataListener(DataListener listener) {
        dataListeners.remove(listener);
    }

    public void addStatusListener(StatusListener listener) {
        statusListeners.add(listener);
    }

    public void release() {
        habilitado = false;
        lecturaPendiente = false;
        dataListeners.clear();
        statusListeners.clear();
        activos.remove(this);
    }
}
