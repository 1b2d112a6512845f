package es.landezo.ittstocks.entities;

/**
 * A paired Bluetooth device: its MAC address and name.
 */
public class DatosBluetooth {

    /**
     * Both fields start empty rather than null, so the getters return text until a setter is given
     * null.
     */
    private String mac = "";
    private String nombre = "";

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }
}
