package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para palet complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Palet", propOrder = {
	"matricula",
	"ubicacion",
	"origen",
	"serie",
	"numero",
	"lineas",
	"tipoHueco",
	"datos",
	"etiquetado",
	"numeroMuelle",
	"etiquetaMuelle",
	"bloqueado",
	"ubicacionAlt",
	"seriePedido",
	"numeroPedido",
	"observaciones",
	"idCentro",
	"depositoAduanero",
	"vacio"
})
public class Palet {

    // Field access mode means JAXB reads and writes these fields directly, so the setters are
    // never used during unmarshalling and any logic added to them would be skipped.
    @XmlElement(name = "Matricula", required = true)
    protected String matricula;
    @XmlElement(name = "Ubicacion", required = true)
    protected String ubicacion;
    // Declared long because the schema type is unsignedInt, whose upper range does not fit in a
    // Java int; keep it long or large values will overflow.
    @XmlElement(name = "Origen")
    @XmlSchemaType(name = "unsignedInt")
    protected long origen;
    @XmlElement(name = "Serie", required = true)
    protected String serie;
    @XmlElement(name = "Numero")
    @XmlSchemaType(name = "unsignedInt")
    protected long numero;
    // JAXB fills this list in place through the field, and it stays null until an element arrives
    // or getLineas is called.
    @XmlElement(name = "Lineas", required = true)
    protected List<PaletLinea> lineas;
    // With no XmlElement name given, the element name is the field name tipoHueco, unlike the
    // capitalised names used by most siblings.
    @XmlSchemaType(name = "unsignedInt")
    protected long tipoHueco;
    @XmlElement(name = "Datos", required = true)
    protected PaletDatos datos;
    @XmlElement(name = "Etiquetado", required = true)
    protected String etiquetado;
    @XmlElement(name = "NumeroMuelle")
    @XmlSchemaType(name = "unsignedInt")
    protected long numeroMuelle;
    @XmlElement(name = "EtiquetaMuelle", required = true)
    protected String etiquetaMuelle;
    @XmlElement(name = "Bloqueado")
    @XmlSchemaType(name = "unsignedInt")
    protected long bloqueado;
    @XmlElement(name = "UbicacionAlt", required = true)
    protected String ubicacionAlt;
    @XmlElement(name = "SeriePedido", required = true)
    protected String seriePedido;
    @XmlElement(name = "NumeroPedido")
    @XmlSchemaType(name = "unsignedInt")
    protected long numeroPedido;
    @XmlElement(name = "Observaciones", required = true)
    protected String observaciones;
    // Element name defaults to idCentro; a primitive long reads back as 0 when the element is
    // absent, so absent and zero cannot be told apart.
    @XmlSchemaType(name = "unsignedInt")
    protected long idCentro;
    @XmlSchemaType(name = "unsignedInt")
    protected long depositoAduanero;
    // Primitive long, so it is 0 unless set; there is no separate "not present" state.
    @XmlSchemaType(name = "unsignedInt")
    protected long vacio;
    
    
    /**
     * Obtiene el valor de la propiedad matricula.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMatricula() {
        return matricula;
    }

    /**
     * Define el valor de la propiedad matricula.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMatricula(String value) {
        this.matricula = value;
    }

    /**
     * Obtiene el valor de la propiedad ubicacion.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUbicacion() {
        return ubicacion;
    }

    /**
     * Define el valor de la propiedad ubicacion.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUbicacion(String value) {
        this.ubicacion = value;
    }

    /**
     * Obtiene el valor de la propiedad origen.
     * 
     */
    public long getOrigen() {
        return origen;
    }

    /**
     * Define el valor de la propiedad origen.
     * 
     */
    public void setOrigen(long value) {
        this.origen = value;
    }

    /**
     * Obtiene el valor de la propiedad serie.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSerie() {
        return serie;
    }

    /**
     * Define el valor de la propiedad serie.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSerie(String value) {
        this.serie = value;
    }

    /**
     * Obtiene el valor de la propiedad numero.
     * 
     */
    public long getNumero() {
        return numero;
    }

    /**
     * Define el valor de la propiedad numero.
     * 
     */
    public void setNumero(long value) {
        this.numero = value;
    }

    /**
     * Gets the value of the lineas property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the lineas property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLineas().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link PaletLinea }
     * 
     * 
     */
    public List<PaletLinea> getLineas() {
        // Lazy creation means callers never receive null, and adding to the returned list changes
        // this palet directly.
        if (lineas == null) {
            lineas = new ArrayList<PaletLinea>();
        }
        return this.lineas;
    }

    /**
     * Obtiene el valor de la propiedad tipoHueco.
     * 
     */
    public long getTipoHueco() {
        return tipoHueco;
    }

    /**
     * Define el valor de la propiedad tipoHueco.
     * 
     */
    public void setTipoHueco(long value) {
        this.tipoHueco = value;
    }

    /**
     * Obtiene el valor de la propiedad datos.
     * 
     * @return
     *     possible object is
     *     {@link PaletDatos }
     *     
     */
    public PaletDatos getDatos() {
        return datos;
    }

    /**
     * Define el valor de la propiedad datos.
     * 
     * @param value
     *     allowed object is
     *     {@link PaletDatos }
     *     
     */
    public void setDatos(PaletDatos value) {
        this.datos = value;
    }

    /**
     * Obtiene el valor de la propiedad etiquetado.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEtiquetado() {
        return etiquetado;
    }

    /**
     * Define el valor de la propiedad etiquetado.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEtiquetado(String value) {
        this.etiquetado = value;
    }

    /**
     * Obtiene el valor de la propiedad numeroMuelle.
     * 
     */
    public long getNumeroMuelle() {
        return numeroMuelle;
    }

    /**
     * Define el valor de la propiedad numeroMuelle.
     * 
     */
    public void setNumeroMuelle(long value) {
        this.numeroMuelle = value;
    }

    /**
     * Obtiene el valor de la propiedad etiquetaMuelle.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEtiquetaMuelle() {
        return etiquetaMuelle;
    }

    /**
     * Define el valor de la propiedad etiquetaMuelle.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEtiquetaMuelle(String value) {
        this.etiquetaMuelle = value;
    }

    /**
     * Obtiene el valor de la propiedad bloqueado.
     * 
     */
    public long getBloqueado() {
        return bloqueado;
    }

    /**
     * Define el valor de la propiedad bloqueado.
     * 
     */
    public void setBloqueado(long value) {
        this.bloqueado = value;
    }

    /**
     * Obtiene el valor de la propiedad ubicacionAlt.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUbicacionAlt() {
        return ubicacionAlt;
    }

    /**
     * Define el valor de la propiedad ubicacionAlt.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUbicacionAlt(String value) {
        this.ubicacionAlt = value;
    }

    /**
     * Obtiene el valor de la propiedad seriePedido.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSeriePedido() {
        return seriePedido;
    }

    /**
     * Define el valor de la propiedad seriePedido.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSeriePedido(String value) {
        this.seriePedido = value;
    }

    /**
     * Obtiene el valor de la propiedad numeroPedido.
     * 
     */
    public long getNumeroPedido() {
        return numeroPedido;
    }

    /**
     * Define el valor de la propiedad numeroPedido.
     * 
     */
    public void setNumeroPedido(long value) {
        this.numeroPedido = value;
    }

    /**
     * Obtiene el valor de la propiedad observaciones.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getObservaciones() {
        return observaciones;
    }

    /**
     * Define el valor de la propiedad observaciones.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setObservaciones(String value) {
        this.observaciones = value;
    }

    /**
     * Obtiene el valor de la propiedad idCentro.
     * 
     */
    public long getIdCentro() {
        return idCentro;
    }

    /**
     * Define el valor de la propiedad idCentro.
     * 
     */
    public void setIdCentro(long value) {
        this.idCentro = value;
    }

    // Hashes only matricula, matching equals; two palets with the same matricula collide whatever
    // their lines or location.
    @Override
    public int hashCode() {
        int hash = 7;
        // Example: a null matricula gives 41 * 7 + 0 = 287.
        hash = 41 * hash + Objects.hashCode(this.matricula);
        return hash;
    }

    // Identity is matricula alone, so a HashSet of palets keeps one entry per matricula and drops
    // later duplicates.
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class comparison rather than instanceof keeps equals symmetric if a subclass is
        // ever introduced.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Palet other = (Palet) obj;
        // Objects.equals treats two null matriculas as equal, so all palets without a matricula
        // compare equal to one another.
        if (!Objects.equals(this.matricula, other.matricula)) {
            return false;
        }
        return true;
    }

    /**
     * Obtiene el valor de la propiedad depositoAduanero.
     * 
     */
    public long getDepositoAduanero() {
        return depositoAduanero;
    }

    /**
     * Define el valor de la propiedad depositoAduanero.
     * 
     */
    public void setDepositoAduanero(long value) {
        this.depositoAduanero = value;
    }

    /**
     * @return the vacio
     */
    public long getVacio() {
        return vacio;
    }

    /**
     * @param vacio the vacio to set
     */
    public void setVacio(long vacio) {
        this.vacio = vacio;
    }
}
