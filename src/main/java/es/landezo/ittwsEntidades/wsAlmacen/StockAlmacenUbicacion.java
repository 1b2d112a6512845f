package es.landezo.ittwsEntidades.wsAlmacen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binds the fields directly (FIELD access), so the getters and setters are not consulted
 * during marshalling. A field's Java name must match the propOrder entry, or the context fails to
 * build.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StockAlmacenUbicacion", propOrder = {
    "actividadCentro",
    "almacen",
    "nombreAlmacen",
    "nombre",
    "ubicacion",
    "stock",
    "lote",
    "caducidad",
    "unidad",
    "preferente",
    "reservado",
    "tipoHueco",
    "reservaMercancia",
    "fechaColocacion",
    "fechaColocacionAnt",
    "fechaColocacionMin"
})
public class StockAlmacenUbicacion implements Serializable {

    // Each required element is still emitted only when its field is non-null. JAXB does not reject
    // a null on marshal, so callers must fill these before sending.
    @XmlElement(name = "ActividadCentro", required = true)
    protected String actividadCentro;
    @XmlElement(name = "Almacen", required = true)
    protected String almacen;
    @XmlElement(name = "NombreAlmacen", required = true)
    protected String nombreAlmacen;
    @XmlElement(name = "Nombre", required = true)
    protected String nombre;
    @XmlElement(name = "Ubicacion", required = true)
    protected String ubicacion;
    // A primitive double is always written, and it defaults to 0.0 when the element is absent on
    // input. A missing stock therefore reads the same as an explicit zero.
    @XmlElement(name = "Stock")
    protected double stock;
    @XmlElement(name = "Lote", required = true)
    protected String lote;
    @XmlElement(name = "Caducidad", required = true)
    protected String caducidad;
    @XmlElement(name = "Unidad", required = true)
    protected Unidad unidad;
    // The schema type is unsignedInt, which runs from 0 to 4294967295. It is held in a long
    // because int cannot reach values above 2147483647. Negative values set here would produce XML
    // that fails schema validation.
    @XmlElement(name = "Preferente")
    @XmlSchemaType(name = "unsignedInt")
    protected long preferente;
    // This is unsignedInt held in a long, like preferente. It defaults to 0 when the element is
    // absent.
    @XmlElement(name = "Reservado")
    @XmlSchemaType(name = "unsignedInt")
    protected long reservado;
    // This is unsignedInt held in a long. It defaults to 0 when the element is absent, so an
    // absent element cannot be told apart from an explicit 0.
    @XmlElement(name = "TipoHueco")
    @XmlSchemaType(name = "unsignedInt")
    protected long tipoHueco;
    // This is unsignedInt held in a long. It defaults to 0 when absent.
    @XmlElement(name = "ReservaMercancia")
    @XmlSchemaType(name = "unsignedInt")
    protected long reservaMercancia;
    // No name is given, so the element name is the field name, fechaColocacion, in lower camel
    // case. This differs from the capitalised names of the fields above, so both sides must use
    // exactly this spelling.
    @XmlElement(required = true)
    protected String fechaColocacion;
    // The element name is the field name as it stands, fechaColocacionAnt, not capitalised.
    @XmlElement(required = true)
    protected String fechaColocacionAnt;
    // The element name is the field name as it stands, fechaColocacionMin, not capitalised.
    @XmlElement(required = true)
    protected String fechaColocacionMin;

    /**
     * Gets the value of the actividadCentro property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getActividadCentro() {
        return actividadCentro;
    }

    /**
     * Sets the value of the actividadCentro property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setActividadCentro(String value) {
        this.actividadCentro = value;
    }

    /**
     * Gets the value of the almacen property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getAlmacen() {
        return almacen;
    }

    /**
     * Sets the value of the almacen property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setAlmacen(String value) {
        this.almacen = value;
    }

    /**
     * Gets the value of the nombreAlmacen property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getNombreAlmacen() {
        return nombreAlmacen;
    }

    /**
     * Sets the value of the nombreAlmacen property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setNombreAlmacen(String value) {
        this.nombreAlmacen = value;
    }

    /**
     * Gets the value of the nombre property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getNombre() {
        return nombre;
    }

    /**
     * Sets the value of the nombre property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setNombre(String value) {
        this.nombre = value;
    }

    /**
     * Gets the value of the ubicacion property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getUbicacion() {
        return ubicacion;
    }

    /**
     * Sets the value of the ubicacion property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setUbicacion(String value) {
        this.ubicacion = value;
    }

    /**
     * Gets the value of the stock property.
     *
     */
    public double getStock() {
        return stock;
    }

    /**
     * Sets the value of the stock property.
     *
     */
    public void setStock(double value) {
        this.stock = value;
    }

    /**
     * Gets the value of the lote property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getLote() {
        return lote;
    }

    /**
     * Sets the value of the lote property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setLote(String value) {
        this.lote = value;
    }

    /**
     * Gets the value of the caducidad property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getCaducidad() {
        return caducidad;
    }

    /**
     * Sets the value of the caducidad property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setCaducidad(String value) {
        this.caducidad = value;
    }

    /**
     * Gets the value of the unidad property.
     *
     * @return possible object is {@link Unidad }
     *
     */
    public Unidad getUnidad() {
        return unidad;
    }

    /**
     * Sets the value of the unidad property.
     *
     * @param value allowed object is {@link Unidad }
     *
     */
    public void setUnidad(Unidad value) {
        this.unidad = value;
    }

    /**
     * Gets the value of the preferente property.
     *
     */
    public long getPreferente() {
        return preferente;
    }

    /**
     * Sets the value of the preferente property.
     *
     */
    public void setPreferente(long value) {
        this.preferente = value;
    }

    /**
     * Gets the value of the reservado property.
     *
     */
    public long getReservado() {
        return reservado;
    }

    /**
     * Sets the value of the reservado property.
     *
     */
    public void setReservado(long value) {
        this.reservado = value;
    }

    /**
     * Gets the value of the tipoHueco property.
     *
     */
    public long getTipoHueco() {
        return tipoHueco;
    }

    /**
     * Sets the value of the tipoHueco property.
     *
     */
    public void setTipoHueco(long value) {
        this.tipoHueco = value;
    }

    /**
     * Gets the value of the reservaMercancia property.
     *
     */
    public long getReservaMercancia() {
        return reservaMercancia;
    }

    /**
     * Sets the value of the reservaMercancia property.
     *
     */
    public void setReservaMercancia(long value) {
        this.reservaMercancia = value;
    }

    /**
     * Gets the value of the fechaColocacion property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getFechaColocacion() {
        return fechaColocacion;
    }

    /**
     * Sets the value of the fechaColocacion property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setFechaColocacion(String value) {
        this.fechaColocacion = value;
    }

    /**
     * Gets the value of the fechaColocacionAnt property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getFechaColocacionAnt() {
        return fechaColocacionAnt;
    }

    /**
     * Sets the value of the fechaColocacionAnt property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setFechaColocacionAnt(String value) {
        this.fechaColocacionAnt = value;
    }

    /**
     * Gets the value of the fechaColocacionMin property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getFechaColocacionMin() {
        return fechaColocacionMin;
    }

    /**
     * Sets the value of the fechaColocacionMin property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setFechaColocacionMin(String value) {
        this.fechaColocacionMin = value;
    }

}
