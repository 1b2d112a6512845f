package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * This type lives in a different XML namespace from the other types in this package, so its
 * elements are qualified by that namespace on the wire.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Configuracion", namespace = "http://xml.netbeans.org/schema/comun", propOrder = {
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
    "grupoCliente",
    "idEmpresa",
    "minVersion"
})
public class Configuracion {

    // The three unit fields are plain strings with no validation; null is possible when the
    // element is missing.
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
    // Without required = true and being primitive, a missing "Impresora" reads as 0, which cannot
    // be told apart from an explicit 0.
    @XmlElement(name = "Impresora")
    @XmlSchemaType(name = "unsignedInt")
    protected long impresora;
    // Same as the field above: absent unmarshals as 0.
    @XmlElement(name = "ImpresoraEtiqueta")
    @XmlSchemaType(name = "unsignedInt")
    protected long impresoraEtiqueta;
    // Stored as a raw number; any interpretation of its values is left to callers.
    @XmlElement(name = "TipoAsignacionPedido")
    @XmlSchemaType(name = "unsignedInt")
    protected long tipoAsignacionPedido;
    // A missing element reads as 0, like the other unsignedInt fields here.
    @XmlElement(name = "IdPrincipal")
    @XmlSchemaType(name = "unsignedInt")
    protected long idPrincipal;
    // Stored as a raw number with no enum, so unknown values pass through unchanged.
    @XmlElement(name = "TipoRecepcionMercancia")
    @XmlSchemaType(name = "unsignedInt")
    protected long tipoRecepcionMercancia;
    @XmlElement(name = "ClienteCodigo", required = true)
    protected String clienteCodigo;
    @XmlElement(name = "ClienteCentro", required = true)
    protected String clienteCentro;
    // Declared required, but still null if the element is absent, since JAXB does not enforce
    // required by default.
    @XmlElement(name = "GrupoCliente", required = true)
    protected Tabla grupoCliente;
    // Kept as a string even though other identifiers in this package are numeric; converting it
    // would change the wire format.
    @XmlElement(name = "IdEmpresa", required = true)
    protected String idEmpresa;
    // No @XmlElement name is given, so the element name is the lower-case field name "minVersion",
    // unlike the capitalised siblings.
    @XmlElement(required = true)
    protected String minVersion;

    /**
     * Obtiene el valor de la propiedad unidad1.
     *
     * @return possible object is {@link String }
     *
     */
    public String getUnidad1() {
        return unidad1;
    }

    /**
     * Define el valor de la propiedad unidad1.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setUnidad1(String value) {
        this.unidad1 = value;
    }

    /**
     * Obtiene el valor de la propiedad unidad2.
     *
     * @return possible object is {@link String }
     *
     */
    public String getUnidad2() {
        return unidad2;
    }

    /**
     * Define el valor de la propiedad unidad2.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setUnidad2(String value) {
        this.unidad2 = value;
    }

    /**
     * Obtiene el valor de la propiedad unidad3.
     *
     * @return possible object is {@link String }
     *
     */
    public String getUnidad3() {
        return unidad3;
    }

    /**
     * Define el valor de la propiedad unidad3.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setUnidad3(String value) {
        this.unidad3 = value;
    }

    /**
     * Obtiene el valor de la propiedad codigoEmpresa.
     *
     * @return possible object is {@link String }
     *
     */
    public String getCodigoEmpresa() {
        return codigoEmpresa;
    }

    /**
     * Define el valor de la propiedad codigoEmpresa.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setCodigoEmpresa(String value) {
        this.codigoEmpresa = value;
    }

    /**
     * Obtiene el valor de la propiedad nombreEmpresa.
     *
     * @return possible object is {@link String }
     *
     */
    public String getNombreEmpresa() {
        return nombreEmpresa;
    }

    /**
     * Define el valor de la propiedad nombreEmpresa.
     *
     * @param value allowed object is {@link String }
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
     * @return possible object is {@link String }
     *
     */
    public String getClienteCodigo() {
        return clienteCodigo;
    }

    /**
     * Define el valor de la propiedad clienteCodigo.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setClienteCodigo(String value) {
        this.clienteCodigo = value;
    }

    /**
     * Obtiene el valor de la propiedad clienteCentro.
     *
     * @return possible object is {@link String }
     *
     */
    public String getClienteCentro() {
        return clienteCentro;
    }

    /**
     * Define el valor de la propiedad clienteCentro.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setClienteCentro(String value) {
        this.clienteCentro = value;
    }

    /**
     * Obtiene el valor de la propiedad grupoCliente.
     *
     * @return possible object is {@link Tabla }
     *
     */
    public Tabla getGrupoCliente() {
        return grupoCliente;
    }

    /**
     * Define el valor de la propiedad grupoCliente.
     *
     * @param value allowed object is {@link Tabla }
     *
     */
    public void setGrupoCliente(Tabla value) {
        this.grupoCliente = value;
    }

    /**
     * Obtiene el valor de la propiedad idEmpresa.
     *
     * @return possible object is {@link String }
     *
     */
    public String getIdEmpresa() {
        return idEmpresa;
    }

    /**
     * Define el valor de la propiedad idEmpresa.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setIdEmpresa(String value) {
        this.idEmpresa = value;
    }

    /**
     * Obtiene el valor de la propiedad minVersion.
     *
     * @return possible object is {@link String }
     *
     */
    public String getMinVersion() {
        return minVersion;
    }

    /**
     * Define el valor de la propiedad minVersion.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setMinVersion(String value) {
        this.minVersion = value;
    }

}
