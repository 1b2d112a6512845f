/*
 * Holds one item record (article code, serial code, barcode, EAN13, batch, expiry date, units,
 * kilos, boxes and a serial number) and carries it between Android components as a Parcelable.
 * clear() and isClear() share one idea of an empty record: empty strings, zero quantities and
 * numeroSerie "0". writeToParcel and readFromParcel must visit the ten fields in the same order,
 * because a Parcel is read back by position. CREATOR and the Parcel constructor both rebuild the
 * record through readFromParcel.
 */
package es.landezo.ittstocks.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class TEAN128 implements Parcelable {
    /**
     * Every field starts at the value clear() assigns, so a new instance passes isClear().
     */
    private String codigoArticulo = "";
    private String codigoSeriado = "";
    private String codigoBarras = "";
    private String EAN13 = "";
    private String lote = "";
    private String fechaCaducidad = "";
    private double unidades = 0;
    private double kilos = 0;
    private double cajas = 0;
    /**
     * Its empty value is "0", not "", in clear() and isClear() alike.
     */
    private String numeroSerie = "0";

    public void clear() {
        this.codigoArticulo = "";
        this.codigoSeriado = "";
        this.codigoBarras = "";
        this.EAN13 = "";
        this.lote = "";
        this.fechaCaducidad = "";
        this.unidades = 0;
        this.kilos = 0;
        this.cajas = 0;
        this.numeroSerie = "0";
    }

    /**
     * Compares each field with the defaults that clear() sets and returns false at the first
     * difference. For example, clear() followed by setUnidades(2.0) returns false at the unidades
     * check.
     */
    public boolean isClear() {
        if (!codigoArticulo.equals(""))
            return false;
        if (!codigoSeriado.equals(""))
            return false;
        if (!codigoBarras.equals(""))
            return false;
        if (!EAN13.equals(""))
            return false;
        if (!lote.equals(""))
            return false;
        if (!fechaCaducidad.equals(""))
            return false;
        if (unidades != 0)
            return false;
        if (kilos != 0)
            return false;
        if (cajas != 0)
            return false;
        if (!numeroSerie.equals("0"))
            return false;
        return true;
    }

    /**
     * True only when codigoSeriado is non-null and non-empty, so a record with only codigoArticulo
     * set gives false.
     */
    public boolean isMatricula() {
        if (codigoSeriado != null)
            if (!codigoSeriado.isEmpty()) return true;
        return false;
    }

    /**
     * The literal "#sinCodigo#" is treated like an empty barcode, and both give false.
     */
    public boolean tieneCodigoBarras() {
        return !this.codigoBarras.equals("") && !this.codigoBarras.equals("#sinCodigo#");
    }

    public TEAN128() {

    }

    public String getCodigoSeriado() {
        return codigoSeriado;
    }

    public void setCodigoSeriado(String codigoSeriado) {
        this.codigoSeriado = codigoSeriado;
    }

    public String getCodigoArticulo() {
        return codigoArticulo;
    }

    public void setCodigoArticulo(String codigoArticulo) {
        this.codigoArticulo = codigoArticulo;
    }

    public String getCodigoBarras() {
        return codigoBarras;
    }

    public void setCodigoBarras(String codigoBarras) {
        this.codigoBarras = codigoBarras;
    }

    public String getEAN13() {
        return EAN13;
    }

    public void setEAN13(String EAN13) {
        this.EAN13 = EAN13;
    }

    public String getFechaCaducidad() {
        return fechaCaducidad;
    }

    public void setFechaCaducidad(String fechaCaducidad) {
        this.fechaCaducidad = fechaCaducidad;
    }

    public String getLote() {
        return lote;
    }

    public void setLote(String lote) {
        this.lote = lote;
    }

    public double getUnidades() {
        return unidades;
    }

    public void setUnidades(double unidades) {
        this.unidades = unidades;
    }

    public double getKilos() {
        return kilos;
    }

    public void setKilos(double kilos) {
        this.kilos = kilos;
    }

    public double getCajas() {
        return cajas;
    }

    public void setCajas(double cajas) {
        this.cajas = cajas;
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel; newArray only allocates and leaves
     * null slots.
     */
    public static final Creator<TEAN128> CREATOR = new Creator<TEAN128>() {
        @Override
        public TEAN128 createFromParcel(Parcel in) {
            return new TEAN128(in);
        }


        @Override
        public TEAN128[] newArray(int size) {
            return new TEAN128[size];
        }
    };

    protected TEAN128(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        // 0 tells Android that no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(codigoArticulo);
        dest.writeString(codigoSeriado);
        dest.writeString(codigoBarras);
        dest.writeString(EAN13);
        dest.writeString(lote);
        dest.writeString(fechaCaducidad);
        dest.writeDouble(unidades);
        dest.writeDouble(kilos);
        dest.writeDouble(cajas);
        dest.writeString(numeroSerie);
    }

    /**
     * Overwrites all ten fields in place, so it can also refill an existing instance. src must be
     * positioned at data written by writeToParcel.
     */
    public void readFromParcel(Parcel src) {
        this.codigoArticulo = src.readString();
        this.codigoSeriado = src.readString();
        this.codigoBarras = src.readString();
        this.EAN13 = src.readString();
        this.lote = src.readString();
        this.fechaCaducidad = src.readString();
        this.unidades = src.readDouble();
        this.kilos = src.readDouble();
        this.cajas = src.readDouble();
        this.numeroSerie = src.readString();
    }
}
