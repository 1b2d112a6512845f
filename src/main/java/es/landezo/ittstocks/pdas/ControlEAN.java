package es.landezo.ittstocks.pdas;

import android.app.Activity;

import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.Comun;

/**
 * Holds the state of one keyboard-wedge scan, so scanner keystrokes are gathered into one code
 * instead of being typed into fields.
 */
public class ControlEAN { //Saber si está leyendo EAN

    private boolean leyendoEAN = false; //Esta clase sirve para que si estas leyendo un EAN por pistola, no lea el EAN por teclado
    private boolean leyendoInicioEAN = false; //Al comenzar, leer.
    private String ean = "";
    private Activity activity;

    public ControlEAN(Activity activity) {
        this.activity = activity;
    }

    /**
     * Acts on the instance passed in, not on this one; a null argument is ignored.
     */
    public void preInicio(ControlEAN controlEAN){
        if(controlEAN != null){
            controlEAN.setEan("");
            controlEAN.setLeyendoInicioEAN(true);
        }
    }

    public void inicio(ControlEAN controlEAN){
        if(controlEAN != null){
            controlEAN.setLeyendoEAN(true);
        }
    }

    public void registraTecla(int code){ //Registra la tecla cada vez que llega un código
        // Each key code is appended as one char, e.g. 52 then 50 gives "42"; no length limit is
        // applied.
        ean = ean + ((char) code); //Recuperando el valor en letra de un caracter ascii
    }

    public void terminar(ControlEAN controlEAN){
        if(controlEAN != null){
            // Trimming first drops surrounding whitespace, e.g. a trailing newline sent by the
            // scanner, before the scanner-specific clean-up.
            String eanFormateado = controlEAN.getEan().trim();
            eanFormateado = CodigoBarras.eliminaCaracteresRarosScanner(eanFormateado);

            controlEAN.setEan(eanFormateado);

            controlEAN.setLeyendoInicioEAN(false);
            controlEAN.setLeyendoEAN(false);

            // Uses this instance's activity even when another ControlEAN is passed in.
            Comun.hideTeclado(this.activity.getCurrentFocus(), this.activity); //Oculta el teclado
        }
    }

    public boolean isLeyendoEAN(){
        return leyendoEAN;
    }

    public void setLeyendoEAN(boolean leyendoEAN) {
        this.leyendoEAN = leyendoEAN;
    }

    public String getEan() {
        return ean;
    }

    public void setEan(String ean) {
        this.ean = ean;
    }

    public boolean isLeyendoInicioEAN() {
        return leyendoInicioEAN;
    }

    public void setLeyendoInicioEAN(boolean leyendoInicioEAN) {
        this.leyendoInicioEAN = leyendoInicioEAN;
    }
}
