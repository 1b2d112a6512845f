package es.landezo.ittwsEntidades.wsComun;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para Configuracion complex type.
 *
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera que haya en esta clase.
 *
 * <pre>
 * &lt;complexType name="Configuracion">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Unidad1" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Unidad2" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Unidad3" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="CodigoEmpresa" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="NombreEmpresa" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Impresora" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="ImpresoraEtiqueta" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="TipoAsignacionPedido" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="IdPrincipal" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="TipoRecepcionMercancia" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="ClienteCodigo" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ClienteCentro" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="GrupoCliente" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="Supervisor" type="{file}Tabla"/>
 *         &lt;element name="IdEmpresa" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="minVersion" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="URLControlCenter" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Configuracion", propOrder = {
    "unidad1",
    "unidad2",
    "unidad3",
    "codigoEmpresa",
    "nombreEmpresa",
    "impresora",
    "impresoraEtiqueta",
    "tipoAsignacionPedido",
    "idPrincipal",
    "tipoRecepcionMercancia",
    "clienteCodigo",
    "clienteCentro",
    "supervisor",
    "grupoCliente",
    "idEmpresa",
    "minVersion",
    "urlControlCenter"
})
public class Configuracion {

    // Field access is used, so element names come from these annotations and not from the getters.
    // The propOrder above fixes the element order on output, and every name listed there must
    // match a field.
    @XmlElement(name = "Unidad1", required = true)
    protected String unidad1;
    @XmlElement(name = "Unidad2", required = true)
    protected String unidad2;
    @XmlElement(name = "Unidad3", required = true)
    protected String unidad3;
    @XmlElement(name = "CodigoEmpresa", required = true)
    protected String codigoEmpresa;
    @XmlElement(name = "NombreEmpresa", required = true)
    protected String nombreEmpresa;
    // The schema type unsignedInt runs from 0 to 4294967295, which does not fit in an int, so it
    // is held in a long. A primitive stays 0 when the element is absent, so an absent value cannot
    // be told apart from a real 0.
    @XmlElement(name = "Impresora")
    @XmlSchemaType(name = "unsignedInt")
    protected long impresora;
    @XmlElement(name = "ImpresoraEtiqueta")
    @XmlSchemaType(name = "unsignedInt")
    protected long impresoraEtiqueta;
    @XmlElement(name = "TipoAsignacionPedido")
    @XmlSchemaType(name = "unsignedInt")
    protected long tipoAsignacionPedido;
    @XmlElement(name = "IdPrincipal")
    @XmlSchemaType(name = "unsignedInt")
    protected long idPrincipal;
    @XmlElement(name = "TipoRecepcionMercancia")
    @XmlSchemaType(name = "unsignedInt")
    protected long tipoRecepcionMercancia;
    @XmlElement(name = "ClienteCodigo", required = true)
    protected String clienteCodigo;
    @XmlElement(name = "ClienteCentro", required = true)
    protected String clienteCentro;
    // The Java field grupoCliente binds to the XML element Supervisor, of type Tabla. Its getter
    // and setter are named after grupoCliente. Renaming either side changes the wire format.
    @XmlElement(name = "Supervisor")
    protected Tabla grupoCliente;
    @XmlElement(name = "IdEmpresa", required = true)
    protected String idEmpresa;
    // No name is given, so the element name defaults to the field name, minVersion, in lower camel
    // case, unlike its siblings.
    @XmlElement(required = true)
    protected String minVersion;
    // The getter and setter for this field are spelled getURLControlCenter and
    // setURLControlCenter. Field access means the XML binding does not depend on those names.
    @XmlElement(name = "URLControlCenter", required = true)
    protected String urlControlCenter;
    // The private int field supervisor binds to the XML element GrupoCliente. In propOrder it is
    // listed before grupoCliente, so GrupoCliente is written before Supervisor, as the schema
    // sequence shows. As a primitive it defaults to 0 when the element is absent.
    @XmlElement(name = "GrupoCliente", required = true)
    private int supervisor;
    
    

    /**
     * Obtiene el valor de la propiedad unidad1.
     *
     * @return
     * possible object is
     * {@link String }
     *
     */
    public String getUnidad1() {
        return unidad1;
    }

    /**
     * Define el valor de la propiedad unidad1.
     *
     * @param value
     * allowed object is
     * {@link String }
     *
     */
    public void setUnidad1(String value) {
        this.unidad1 = value;
    }

    /**
     * Obtiene el valor de la propiedad unidad2.
     *
     * @return
     * possible object is
     * {@link String }
     *
     */
    public String getUnidad2() {
        return unidad2;
    }

    /**
     * Define el valor de la propiedad unidad2.
     *
     * @param value
     * allowed object is
     * {@link String }
     *
     */
    public void setUnidad2(String value) {
        this.unidad2 = value;
    }

    /**
     * Obtiene el valor de la propiedad unidad3.
     *
     * @return
     * possible object is
     * {@link String }
     *
     */
    public String getUnidad3() {
        return unidad3;
    }

    /**
     * Define el valor de la propiedad unidad3.
     *
     * @param value
     * allowed object is
     * {@link String }
     *
     */
    public void setUnidad3(String value) {
        this.unidad3 = value;
    }

    /**
     * Obtiene el valor de la propiedad codigoEmpresa.
     *
     * @return
     * possible object is
     * {@link String }
     *
     */
    public String getCodigoEmpresa() {
        return codigoEmpresa;
    }

    /**
     * Define el valor de la propiedad codigoEmpresa.
     *
     * @param value
     * allowed object is
     * {@link String }
     *
     */
    public void setCodigoEmpresa(String value) {
        this.codigoEmpresa = value;
    }

    /**
     * Obtiene el valor de la propiedad nombreEmpresa.
     *
     * @return
     * possible object is
     * {@link String }
     *
     */
    public String getNombreEmpresa() {
        return nombreEmpresa;
    }

    /**
     * Define el valor de la propiedad nombreEmpresa.
     *
     * @param value
     * allowed object is
     * {@link String }
     *
     */
    public void setNombreEmpresa(String value) {
        this.nombreEmpresa = value;
    }

    /**
     * Obtiene el valor de la propiedad impresora.
     *
     */
    public long getImpresora() {
        return impresora;
    }

    /**
     * Define el valor de la propiedad impresora.
     *
     */
    public void setImpresora(long value) {
        this.impresora = value;
    }

    /**
     * Obtiene el valor de la propiedad impresoraEtiqueta.
     *
     */
    public long getImpresoraEtiqueta() {
        return impresoraEtiqueta;
    }

    /**
     * Define el valor de la propiedad impresoraEtiqueta.
     *
     */
    public void setImpresoraEtiqueta(long value) {
        this.impresoraEtiqueta = value;
    }

    /**
     * Obtiene el valor de la propiedad tipoAsignacionPedido.
     *
     */
    public long getTipoAsignacionPedido() {
        return tipoAsignacionPedido;
    }

    /**
     * Define el valor de la propiedad tipoAsignacionPedido.
     *
     */
    public void setTipoAsignacionPedido(long value) {
        this.tipoAsignacionPedido = value;
    }

    /**
     * Obtiene el valor de la propiedad idPrincipal.
     *
     */
    public long getIdPrincipal() {
        return idPrincipal;
    }

    /**
     * Define el valor de la propiedad idPrincipal.
     *
     */
    public void setIdPrincipal(long value) {
        this.idPrincipal = value;
    }

    /**
     * Obtiene el valor de la propiedad tipoRecepcionMercancia.
     *
     */
    public long getTipoRecepcionMercancia() {
        return tipoRecepcionMercancia;
    }

    /**
     * Define el valor de la propiedad tipoRecepcionMercancia.
     *
     */
    public void setTipoRecepcionMercancia(long value) {
        this.tipoRecepcionMercancia = value;
    }

    /**
     * Obtiene el valor de la propiedad clienteCodigo.
     *
     * @return
     * possible object is
     * {@link String }
     *
     */
    public String getClienteCodigo() {
        return clienteCodigo;
    }

    /**
     * Define el valor de la propiedad clienteCodigo.
     *
     * @param value
     * allowed object is
     * {@link String }
     *
     */
    public void setClienteCodigo(String value) {
        this.clienteCodigo = value;
    }

    /**
     * Obtiene el valor de la propiedad clienteCentro.
     *
     * @return
     * possible object is
     * {@link String }
     *
     */
    public String getClienteCentro() {
        return clienteCentro;
    }

    /**
     * Define el valor de la propiedad clienteCentro.
     *
     * @param value
     * allowed object is
     * {@link String }
     *
     */
    public void setClienteCentro(String value) {
        this.clienteCentro = value;
    }

    /**
     * Obtiene el valor de la propiedad grupoCliente.
     *
     * @return
     * possible object is
     * {@link Tabla }
     *
     */
    public Tabla getGrupoCliente() {
        // Returns the Tabla bound to the element Supervisor.
        return grupoCliente;
    }

    /**
     * Define el valor de la propiedad grupoCliente.
     *
     * @param value
     * allowed object is
     * {@link Tabla }
     *
     */
    public void setGrupoCliente(Tabla value) {
        this.grupoCliente = value;
    }

    /**
     * Obtiene el valor de la propiedad idEmpresa.
     *
     * @return
     * possible object is
     * {@link String }
     *
     */
    public String getIdEmpresa() {
        return idEmpresa;
    }

    /**
     * Define el valor de la propiedad idEmpresa.
     *
     * @param value
     * allowed object is
     * {@link String }
     *
     */
    public void setIdEmpresa(String value) {
        this.idEmpresa = value;
    }

    /**
     * Obtiene el valor de la propiedad minVersion.
     *
     * @return
     * possible object is
     * {@link String }
     *
     */
    public String getMinVersion() {
        return minVersion;
    }

    /**
     * Define el valor de la propiedad minVersion.
     *
     * @param value
     * allowed object is
     * {@link String }
     *
     */
    public void setMinVersion(String value) {
        this.minVersion = value;
    }

    /**
     * Obtiene el valor de la propiedad urlControlCenter.
     *
     * @return
     * possible object is
     * {@link String }
     *
     */
    public String getURLControlCenter() {
        return urlControlCenter;
    }

    /**
     * Define el valor de la propiedad urlControlCenter.
     *
     * @param value
     * allowed object is
     * {@link String }
     *
     */
    public void setURLControlCenter(String value) {
        this.urlControlCenter = value;
    }

    /**
     * @return the supervisor
     */
    public int getSupervisor() {
        // Returns the value bound to the element GrupoCliente, not Supervisor.
        return supervisor;
    }

    /**
     * @param supervisor the supervisor to set
     */
    public void setSupervisor(int supervisor) {
        this.supervisor = supervisor;
    }

}
