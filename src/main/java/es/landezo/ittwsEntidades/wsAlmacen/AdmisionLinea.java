/*
 * JAXB-mapped line combining an Articulo, three Unidad quantities, three strings, an unsigned
 * counter and two child lists of details and reservations. With field access, JAXB reads and
 * writes the protected fields directly, and propOrder fixes the element sequence. The lists are
 * built lazily by their getters and have no setters, so code populating a line adds to the
 * returned lists. AdmisionLineaResponse and AdmisionLineasResponse wrap this type, and
 * AdmisionLineaDetalle, which sits inside it, carries its own single AdmisionLineaReserva.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdmisionLinea", propOrder = {
    "articulo",
    "pedido",
    "servido",
    "servidoUsuario",
    "observaciones",
    "mensajeAviso",
    "ultimaUbicacion",
    "admisionSinLineas",
    "detalle",
    "reserva"
})
public class AdmisionLinea {

    // The name attributes give capitalised XML element names, for example Articulo, while the Java
    // fields stay lower-case.
    @XmlElement(name = "Articulo", required = true)
    protected Articulo articulo;
    @XmlElement(name = "Pedido", required = true)
    protected Unidad pedido;
    @XmlElement(name = "Servido", required = true)
    protected Unidad servido;
    @XmlElement(name = "ServidoUsuario", required = true)
    protected Unidad servidoUsuario;
    @XmlElement(name = "Observaciones", required = true)
    protected String observaciones;
    @XmlElement(name = "MensajeAviso", required = true)
    protected String mensajeAviso;
    @XmlElement(name = "UltimaUbicacion", required = true)
    protected String ultimaUbicacion;
    // The only element not marked required. Being a primitive long, it always holds a value (0 by
    // default), and the field access type has JAXB marshal it regardless.
    @XmlElement(name = "AdmisionSinLineas")
    @XmlSchemaType(name = "unsignedInt")
    protected long admisionSinLineas;
    // Although marked required, this list may be empty; a required element that is repeated only
    // demands the element be present when items exist.
    @XmlElement(name = "Detalle", required = true)
    protected List<AdmisionLineaDetalle> detalle;
    @XmlElement(name = "Reserva", required = true)
    protected List<AdmisionLineaReserva> reserva;

    public Articulo getArticulo() {
        return articulo;
    }

    public void setArticulo(Articulo value) {
        this.articulo = value;
    }

    public Unidad getPedido() {
        return pedido;
    }

    public void setPedido(Unidad value) {
        this.pedido = value;
    }

    public Unidad getServido() {
        return servido;
    }

    public void setServido(Unidad value) {
        this.servido = value;
    }

    public Unidad getServidoUsuario() {
        return servidoUsuario;
    }

    public void setServidoUsuario(Unidad value) {
        this.servidoUsuario = value;
    }

    public String getObservaciones() {
        return observaciones;
    }

    public void setObservaciones(String value) {
        this.observaciones = value;
    }

    public String getMensajeAviso() {
        return mensajeAviso;
    }

    public void setMensajeAviso(String value) {
        this.mensajeAviso = value;
    }

    public String getUltimaUbicacion() {
        return ultimaUbicacion;
    }

    public void setUltimaUbicacion(String value) {
        this.ultimaUbicacion = value;
    }

    public long getAdmisionSinLineas() {
        return admisionSinLineas;
    }

    public void setAdmisionSinLineas(long value) {
        this.admisionSinLineas = value;
    }

    // Lazy creation means an unmarshalled line with no Detalle elements still returns an empty
    // list, never null.
    public List<AdmisionLineaDetalle> getDetalle() {
        if (detalle == null) {
            detalle = new ArrayList<AdmisionLineaDetalle>();
        }
        return this.detalle;
    }

    // Same lazy pattern as getDetalle: callers append reservations to the returned list.
    public List<AdmisionLineaReserva> getReserva() {
        if (reserva == null) {
            reserva = new ArrayList<AdmisionLineaReserva>();
        }
        return this.reserva;
    }

}
