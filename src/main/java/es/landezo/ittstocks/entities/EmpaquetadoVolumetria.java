/*
 * Plain bean for one packed container's SSCC, three dimensions, weight and pallet type, with no
 * checks on any value.
 */
package es.landezo.ittstocks.entities;

import java.io.Serializable;

/**
 * A packing container and its measures (height, length, width, weight) with its pallet type.
 * Serializable so it can travel to the volumetry screen in a Bundle.
 */
public class EmpaquetadoVolumetria implements Serializable {

    private String sscc;
    private double alto;
    private double largo;
    private double ancho;
    private double peso;
    private int tipoPalet;

    /**
     * Starts with an empty SSCC and every measure at 0, so a blank entry has no null code. The
     * full constructor stores sscc as given, null included.
     */
    public EmpaquetadoVolumetria() {
        this.sscc = "";
    }

    public EmpaquetadoVolumetria(String sscc, double alto, double largo, double ancho, double peso, int tipoPalet) {
        this.sscc = sscc;
        this.alto = alto;
        this.largo = largo;
        this.ancho = ancho;
        this.peso = peso;
        this.tipoPalet = tipoPalet;
    }

    public String getSscc() {
        return sscc;
    }

    public void setSscc(String sscc) {
        this.sscc = sscc;
    }

    public double getAlto() {
        return alto;
    }

    public void setAlto(double alto) {
        this.alto = alto;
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

    public double getPeso() {
        return peso;
    }

    public void setPeso(double peso) {
        this.peso = peso;
    }

    public int getTipoPalet() {
        return tipoPalet;
    }

    public void setTipoPalet(int tipoPalet) {
        this.tipoPalet = tipoPalet;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order. Doubles use Java's default formatting, so a
        // height of 1 prints as "alto=1.0" and a null SSCC prints as "sscc=null".
        return "EmpaquetadoVolumetria{sscc=" + sscc + ", alto=" + alto + ", largo=" + largo + ", ancho=" + ancho
                + ", peso=" + peso + ", tipoPalet=" + tipoPalet + "}";
    }
}
