/*
 * Holds one XML-bound row: a third party id and name, an order id and series number, a quantity in
 * unidad1, plus a selection flag and a copy count. Every field carries a default, so a fresh
 * instance marshals zeros, empty strings and false instead of omitting elements. Setting a String
 * to null would make JAXB drop that element.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * All seven fields are in propOrder; seleccionado and copias are bound as fields because the
 * accessor type is FIELD, so they are listed as well.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PendienteServirArticulo", propOrder = {
    "idTercero",
    "nombreTercero",
    "idPedidoSalida",
    "serieNumero",
    "unidad1",
    "seleccionado",
    "copias"
})
public class PendienteServirArticulo {
    // unsignedInt is held in a long because its range, 0 to 4294967295, exceeds int. The Java type
    // itself does not reject negative values.
    @XmlSchemaType(name = "unsignedInt")
    protected long idTercero = 0;
    // Only the two String fields get capitalised element names. The others keep their field names,
    // for example idTercero and unidad1.
    @XmlElement(name = "NombreTercero", required = true)
    protected String nombreTercero = "";
    @XmlSchemaType(name = "unsignedInt")
    protected long idPedidoSalida = 0;
    @XmlElement(name = "SerieNumero", required = true)
    protected String serieNumero = "";
    protected double unidad1 = 0d;
    // Listed last in propOrder; defaults to false and to 0 copies.
    protected boolean seleccionado = false;
    protected int copias = 0;

    public long getIdTercero() {
        return idTercero;
    }

    public void setIdTercero(long idTercero) {
        this.idTercero = idTercero;
    }

    public String getNombreTercero() {
        return nombreTercero;
    }

    public void setNombreTercero(String nombreTercero) {
        this.nombreTercero = nombreTercero;
    }

    public long getIdPedidoSalida() {
        return idPedidoSalida;
    }

    public void setIdPedidoSalida(long idPedidoSalida) {
        this.idPedidoSalida = idPedidoSalida;
    }

    public String getSerieNumero() {
        return serieNumero;
    }

    public void setSerieNumero(String serieNumero) {
        this.serieNumero = serieNumero;
    }

    public double getUnidad1() {
        return unidad1;
    }

    public void setUnidad1(double unidad1) {
        this.unidad1 = unidad1;
    }

    public boolean isSeleccionado() {
        return seleccionado;
    }

    public void setSeleccionado(boolean seleccionado) {
        this.seleccionado = seleccionado;
    }

    public int getCopias() {
        return copias;
    }

    public void setCopias(int copias) {
        this.copias = copias;
    }
}
