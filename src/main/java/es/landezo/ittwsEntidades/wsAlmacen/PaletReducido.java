/*
 * Binds a pallet to be registered: plate, location, remarks, order series and number, and a list
 * of lines, written as XML elements in that order. JAXB reads the fields directly. The line list
 * is created lazily by its getter, so callers can fill it through getLineas() without calling
 * setLineas() first.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Palet reducido para dar de alta: matrícula, ubicación, pedido y líneas.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PaletReducido", propOrder = {
    "matricula",
    "ubicacion",
    "observaciones",
    "seriePedido",
    "numeroPedido",
    "lineas"
})
public class PaletReducido implements Serializable {

    @XmlElement(name = "Matricula", required = true)
    protected String matricula;
    @XmlElement(name = "Ubicacion", required = true)
    protected String ubicacion;
    @XmlElement(name = "Observaciones", required = true)
    protected String observaciones;
    @XmlElement(name = "SeriePedido", required = true)
    protected String seriePedido;
    // A primitive long with no required flag, so it cannot be null; an order number that was never
    // set is marshalled as 0.
    @XmlElement(name = "NumeroPedido")
    protected long numeroPedido;
    @XmlElement(name = "Lineas", required = true)
    protected List<PaletLineaMuyReducida> lineas;

    public String getMatricula() {
        return matricula;
    }

    public void setMatricula(String value) {
        this.matricula = value;
    }

    public String getUbicacion() {
        return ubicacion;
    }

    public void setUbicacion(String value) {
        this.ubicacion = value;
    }

    public String getObservaciones() {
        return observaciones;
    }

    public void setObservaciones(String value) {
        this.observaciones = value;
    }

    public String getSeriePedido() {
        return seriePedido;
    }

    public void setSeriePedido(String value) {
        this.seriePedido = value;
    }

    public long getNumeroPedido() {
        return numeroPedido;
    }

    public void setNumeroPedido(long value) {
        this.numeroPedido = value;
    }

    // Returns the live list, creating an empty ArrayList on first use. It never returns null, and
    // additions made to it are marshalled with the pallet.
    public List<PaletLineaMuyReducida> getLineas() {
        if (lineas == null) {
            lineas = new ArrayList<PaletLineaMuyReducida>();
        }
        return this.lineas;
    }

    // Stores the given list as is. Null is accepted, and the next getLineas() call then replaces
    // it with a new empty list.
    public void setLineas(List<PaletLineaMuyReducida> value) {
        this.lineas = value;
    }

}
