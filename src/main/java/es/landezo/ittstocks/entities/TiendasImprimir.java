package es.landezo.ittstocks.entities;

/**
 * A shop to print labels for: its code, its name and the number of copies.
 */
public class TiendasImprimir {

    private String codigo = "";
    private String nombre = "";
    /**
     * cantidad is the number of copies and starts at 0. codigo and nombre start empty.
     */
    private int cantidad;

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public int getCantidad() {
        return cantidad;
    }

    public void setCantidad(int cantidad) {
        this.cantidad = cantidad;
    }
}
