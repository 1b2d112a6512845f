package es.landezo.ittstocks.entities;

/**
 * A container type as the volumetry screens offer it, made from a logistic container type or a
 * packaging type: its id, name and measures, and whether its measures must be taken (1).
 */
public class TipoContenedor {

    private long idTipo;
    private String nombre = "";
    /**
     * The measures start at 0 until they are set from the container or packaging type.
     */
    private double largo;
    private double ancho;
    private double alto;
    /**
     * Starts at 0, so a new type requires no measures unless this is set to 1.
     */
    private int verifVolumetria;

    public long getIdTipo() {
        return idTipo;
    }

    public void setIdTipo(long idTipo) {
        this.idTipo = idTipo;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public double getLargo() {
        return largo;
    }

    public void setLargo(double largo) {
        this.largo = largo;
    }

    public double getAncho() {
        return ancho;
    }

    public void setAncho(double ancho) {
        this.ancho = ancho;
    }

    public double getAlto() {
        return alto;
    }

    public void setAlto(double alto) {
        this.alto = alto;
    }

    public int getVerifVolumetria() {
        return verifVolumetria;
    }

    public void setVerifVolumetria(int verifVolumetria) {
        this.verifVolumetria = verifVolumetria;
    }
}
