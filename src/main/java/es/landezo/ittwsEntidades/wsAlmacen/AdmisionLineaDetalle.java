/*
 * JAXB-mapped detail row holding transaction, type and grouping numbers, several strings, a Unidad
 * servido and one nested AdmisionLineaReserva. Field access binds the protected fields, and
 * propOrder fixes their XML order. Fields without an explicit name take their Java field name as
 * the element name, so some elements are lower-case while others such as Matricula are
 * capitalised. All accessors are plain get/set pairs with no checks.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdmisionLineaDetalle", propOrder = {
    "idTransaccion",
    "idArticulo",
    "matricula",
    "ubicacion",
    "lote",
    "caducidad",
    "servido",
    "idTipoLinea",
    "agruparEnNormal",
    "reserva"
})
public class AdmisionLineaDetalle {

    // No @XmlElement here, so the element is named idTransaccion. The unsignedInt schema range
    // needs a long in Java.
    @XmlSchemaType(name = "unsignedInt")
    protected long idTransaccion;
    // Annotated without a name, so the element stays idArticulo, lower-case, unlike its
    // neighbours.
    @XmlElement(required = true)
    protected String idArticulo;
    @XmlElement(name = "Matricula", required = true)
    protected String matricula;
    @XmlElement(name = "Ubicacion", required = true)
    protected String ubicacion;
    @XmlElement(name = "Lote", required = true)
    protected String lote;
    // Caducidad is carried as a raw string; no date parsing happens in this class.
    @XmlElement(name = "Caducidad", required = true)
    protected String caducidad;
    @XmlElement(name = "Servido", required = true)
    protected Unidad servido;
    // idTipoLinea and agruparEnNormal are primitive longs, so they default to 0 and are always
    // emitted even when never set.
    @XmlSchemaType(name = "unsignedInt")
    protected long idTipoLinea;
    @XmlSchemaType(name = "unsignedInt")
    protected long agruparEnNormal;
    // One reservation per detail, unlike AdmisionLinea, which holds a list of them.
    @XmlElement(name = "Reserva", required = true)
    protected AdmisionLineaReserva reserva;

    public long getIdTransaccion() {
        return idTransaccion;
    }

    public void setIdTransaccion(long value) {
        this.idTransaccion = value;
    }

    public String getIdArticulo() {
        return idArticulo;
    }

    public void setIdArticulo(String value) {
        this.idArticulo = value;
    }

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

    public String getLote() {
        return lote;
    }

    public void setLote(String value) {
        this.lote = value;
    }

    public String getCaducidad() {
        return caducidad;
    }

    public void setCaducidad(String value) {
        this.caducidad = value;
    }

    public Unidad getServido() {
        return servido;
    }

    public void setServido(Unidad value) {
        this.servido = value;
    }

    public long getIdTipoLinea() {
        return idTipoLinea;
    }

    public void setIdTipoLinea(long value) {
        this.idTipoLinea = value;
    }

    public long getAgruparEnNormal() {
        return agruparEnNormal;
    }

    public void setAgruparEnNormal(long value) {
        this.agruparEnNormal = value;
    }

    public AdmisionLineaReserva getReserva() {
        return reserva;
    }

    public void setReserva(AdmisionLineaReserva value) {
        this.reserva = value;
    }

}
