package es.landezo.ittwsEntidades.wsAlmacen;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Clase Java para ContenedorLogistico complex type.
 * 
 * </p>
 * 
 */

@XmlAccessorType(XmlAccessType.FIELD)

@XmlType(name = "ContenedorLogistico", propOrder = { "idContenedorLogistico", "idAgenciaTransporte", "agenciaTransporte", "idEstadoContenedorLogistico",
		"descripcionEstado", "fechaCierre", "idUsuarioCierre", "nombreUsuarioCierre", "pesoBruto", "tara", "fechaCreacion", "idUsuarioCreacion",
		"nombreUsuarioCreacion", "idCentro", "idAlmacen", "altura", "ancho", "largo", "volumen", "idTipoContenedorLogistico", "kilosCobrar", "idTercero",
		"idTerceroCentro", "nombreTercero", "nombreTerceroCentro", "tracking", "codigoBarras", "bultoNumero", "idAgenciaTransporteTracking",
		"agenciaTransporteTracking", "ubicacionAlternativa", "idEnvio", "enviado", "fechaSalida", "lineas", "vacio", "ordenRuta", "listaTracking",
		"etiquetaAlt", "numeroBultos", "numeroPalets" })
public class ContenedorLogistico implements Serializable {


	// The XML element name is capitalised (AgenciaTransporte), while the Java field and the
	// propOrder entry use the lower-case field name.
	@XmlElement(name = "AgenciaTransporte", required = true)
	protected String agenciaTransporte;

	@XmlElement(name = "AgenciaTransporteTracking", required = true)
	protected String agenciaTransporteTracking;

	protected double altura;

	protected double ancho;

	// unsignedInt in the schema, held in a long so the full unsigned 32-bit range fits. The same
	// applies to every other unsignedInt field below.
	@XmlSchemaType(name = "unsignedInt")
	protected long bultoNumero;

	@XmlElement(required = true)
	protected String codigoBarras;

	@XmlElement(required = true)
	protected String descripcionEstado;

	// The element name Enviado is capitalised, unlike the field. The value is a numeric flag held
	// as unsignedInt, not a boolean.
	@XmlElement(name = "Enviado")
	@XmlSchemaType(name = "unsignedInt")
	protected long enviado;

	@XmlElement(required = true)
	protected String etiquetaAlt;

	// Dates travel as plain strings. No parsing or format check happens here, so callers must
	// agree on the format.
	@XmlElement(required = true)
	protected String fechaCierre;

	@XmlElement(required = true)
	protected String fechaCreacion;

	@XmlElement(required = true)
	protected String fechaSalida;

	@XmlSchemaType(name = "unsignedInt")
	protected long idAgenciaTransporte;

	@XmlSchemaType(name = "unsignedInt")
	protected long idAgenciaTransporteTracking;

	@XmlSchemaType(name = "unsignedInt")
	protected long idAlmacen;

	@XmlSchemaType(name = "unsignedInt")
	protected long idCentro;

	// This string is the identity of the container. equals and hashCode use only this field.
	@XmlElement(required = true)
	protected String idContenedorLogistico;

	@XmlSchemaType(name = "unsignedInt")
	protected long idEnvio;

	@XmlSchemaType(name = "unsignedInt")
	protected long idEstadoContenedorLogistico;

	@XmlSchemaType(name = "unsignedInt")
	protected long idTercero;

	@XmlSchemaType(name = "unsignedInt")
	protected long idTerceroCentro;

	@XmlSchemaType(name = "unsignedInt")
	protected long idTipoContenedorLogistico;

	@XmlSchemaType(name = "unsignedInt")
	protected long idUsuarioCierre;

	@XmlSchemaType(name = "unsignedInt")
	protected long idUsuarioCreacion;

	protected double kilosCobrar;

	protected double largo;

	// Left null until first accessed through getLineas, which creates the list lazily. There is no
	// setter, so callers fill the returned list in place.
	@XmlElement(required = true)
	protected List<ContenedorLogisticoLineas> lineas;

	protected List<ContenedorLogisticoTracking> listaTracking;

	@XmlElement(required = true)
	protected String nombreTercero;

	@XmlElement(required = true)
	protected String nombreTerceroCentro;

	@XmlElement(required = true)
	protected String nombreUsuarioCierre;

	@XmlElement(required = true)
	protected String nombreUsuarioCreacion;

	@XmlSchemaType(name = "unsignedInt")
	protected long numeroBultos;

	@XmlSchemaType(name = "unsignedInt")
	protected long numeroPalets;

	// Marked required, yet as a primitive long it is always written. An unset value goes out as 0.
	@XmlElement(required = true)
	@XmlSchemaType(name = "unsignedInt")
	protected long ordenRuta;

	protected double pesoBruto;

	protected double tara;

	@XmlElement(required = true)
	protected String tracking;

	@XmlElement(required = true)
	protected String ubicacionAlternativa;

	// A numeric flag transported as unsignedInt rather than as a boolean.
	@XmlSchemaType(name = "unsignedInt")
	protected long vacio;

	@XmlTransient
	protected boolean verificado;

	protected double volumen;

	/**
	 * Obtiene el valor de la propiedad idContenedorLogistico.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getIdContenedorLogistico() {
		return idContenedorLogistico;
	}

	/**
	 * Define el valor de la propiedad idContenedorLogistico.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setIdContenedorLogistico(String value) {
		this.idContenedorLogistico = value;
	}

	/**
	 * Obtiene el valor de la propiedad idAgenciaTransporte.
	 * 
	 */
	public long getIdAgenciaTransporte() {
		return idAgenciaTransporte;
	}

	/**
	 * Define el valor de la propiedad idAgenciaTransporte.
	 * 
	 */
	public void setIdAgenciaTransporte(long value) {
		this.idAgenciaTransporte = value;
	}

	/**
	 * Obtiene el valor de la propiedad agenciaTransporte.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getAgenciaTransporte() {
		return agenciaTransporte;
	}

	/**
	 * Define el valor de la propiedad agenciaTransporte.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setAgenciaTransporte(String value) {
		this.agenciaTransporte = value;
	}

	/**
	 * Obtiene el valor de la propiedad idEstadoContenedorLogistico.
	 * 
	 */
	public long getIdEstadoContenedorLogistico() {
		return idEstadoContenedorLogistico;
	}

	/**
	 * Define el valor de la propiedad idEstadoContenedorLogistico.
	 * 
	 */
	public void setIdEstadoContenedorLogistico(long value) {
		this.idEstadoContenedorLogistico = value;
	}

	/**
	 * Obtiene el valor de la propiedad descripcionEstado.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDescripcionEstado() {
		return descripcionEstado;
	}

	/**
	 * Define el valor de la propiedad descripcionEstado.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setDescripcionEstado(String value) {
		this.descripcionEstado = value;
	}

	/**
	 * Obtiene el valor de la propiedad fechaCierre.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getFechaCierre() {
		return fechaCierre;
	}

	/**
	 * Define el valor de la propiedad fechaCierre.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setFechaCierre(String value) {
		this.fechaCierre = value;
	}

	/**
	 * Obtiene el valor de la propiedad idUsuarioCierre.
	 * 
	 */
	public long getIdUsuarioCierre() {
		return idUsuarioCierre;
	}

	/**
	 * Define el valor de la propiedad idUsuarioCierre.
	 * 
	 */
	public void setIdUsuarioCierre(long value) {
		this.idUsuarioCierre = value;
	}

	/**
	 * Obtiene el valor de la propiedad nombreUsuarioCierre.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getNombreUsuarioCierre() {
		return nombreUsuarioCierre;
	}

	/**
	 * Define el valor de la propiedad nombreUsuarioCierre.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setNombreUsuarioCierre(String value) {
		this.nombreUsuarioCierre = value;
	}

	/**
	 * Obtiene el valor de la propiedad pesoBruto.
	 * 
	 */
	public double getPesoBruto() {
		return pesoBruto;
	}

	/**
	 * Define el valor de la propiedad pesoBruto.
	 * 
	 */
	public void setPesoBruto(double value) {
		this.pesoBruto = value;
	}

	/**
	 * Obtiene el valor de la propiedad tara.
	 * 
	 */
	public double getTara() {
		return tara;
	}

	/**
	 * Define el valor de la propiedad tara.
	 * 
	 */
	public void setTara(double value) {
		this.tara = value;
	}

	/**
	 * Obtiene el valor de la propiedad fechaCreacion.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getFechaCreacion() {
		return fechaCreacion;
	}

	/**
	 * Define el valor de la propiedad fechaCreacion.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setFechaCreacion(String value) {
		this.fechaCreacion = value;
	}

	/**
	 * Obtiene el valor de la propiedad idUsuarioCreacion.
	 * 
	 */
	public long getIdUsuarioCreacion() {
		return idUsuarioCreacion;
	}

	/**
	 * Define el valor de la propiedad idUsuarioCreacion.
	 * 
	 */
	public void setIdUsuarioCreacion(long value) {
		this.idUsuarioCreacion = value;
	}

	/**
	 * Obtiene el valor de la propiedad nombreUsuarioCreacion.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getNombreUsuarioCreacion() {
		return nombreUsuarioCreacion;
	}

	/**
	 * Define el valor de la propiedad nombreUsuarioCreacion.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setNombreUsuarioCreacion(String value) {
		this.nombreUsuarioCreacion = value;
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

	/**
	 * Obtiene el valor de la propiedad idAlmacen.
	 * 
	 */
	public long getIdAlmacen() {
		return idAlmacen;
	}

	/**
	 * Define el valor de la propiedad idAlmacen.
	 * 
	 */
	public void setIdAlmacen(long value) {
		this.idAlmacen = value;
	}

	/**
	 * Obtiene el valor de la propiedad altura.
	 * 
	 */
	public double getAltura() {
		return altura;
	}

	/**
	 * Define el valor de la propiedad altura.
	 * 
	 */
	public void setAltura(double value) {
		this.altura = value;
	}

	/**
	 * Obtiene el valor de la propiedad ancho.
	 * 
	 */
	public double getAncho() {
		return ancho;
	}

	/**
	 * Define el valor de la propiedad ancho.
	 * 
	 */
	public void setAncho(double value) {
		this.ancho = value;
	}

	/**
	 * Obtiene el valor de la propiedad largo.
	 * 
	 */
	public double getLargo() {
		return largo;
	}

	/**
	 * Define el valor de la propiedad largo.
	 * 
	 */
	public void setLargo(double value) {
		this.largo = value;
	}

	/**
	 * Obtiene el valor de la propiedad volumen.
	 * 
	 */
	public double getVolumen() {
		return volumen;
	}

	/**
	 * Define el valor de la propiedad volumen.
	 * 
	 */
	public void setVolumen(double value) {
		this.volumen = value;
	}

	/**
	 * Obtiene el valor de la propiedad idTipoContenedorLogistico.
	 * 
	 */
	public long getIdTipoContenedorLogistico() {
		return idTipoContenedorLogistico;
	}

	/**
	 * Define el valor de la propiedad idTipoContenedorLogistico.
	 * 
	 */
	public void setIdTipoContenedorLogistico(long value) {
		this.idTipoContenedorLogistico = value;
	}

	/**
	 * Obtiene el valor de la propiedad kilosCobrar.
	 * 
	 */
	public double getKilosCobrar() {
		return kilosCobrar;
	}

	/**
	 * Define el valor de la propiedad kilosCobrar.
	 * 
	 */
	public void setKilosCobrar(double value) {
		this.kilosCobrar = value;
	}

	/**
	 * Obtiene el valor de la propiedad idTercero.
	 * 
	 */
	public long getIdTercero() {
		return idTercero;
	}

	/**
	 * Define el valor de la propiedad idTercero.
	 * 
	 */
	public void setIdTercero(long value) {
		this.idTercero = value;
	}

	/**
	 * Obtiene el valor de la propiedad idTerceroCentro.
	 * 
	 */
	public long getIdTerceroCentro() {
		return idTerceroCentro;
	}

	/**
	 * Define el valor de la propiedad idTerceroCentro.
	 * 
	 */
	public void setIdTerceroCentro(long value) {
		this.idTerceroCentro = value;
	}

	/**
	 * Obtiene el valor de la propiedad nombreTercero.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getNombreTercero() {
		return nombreTercero;
	}

	/**
	 * Define el valor de la propiedad nombreTercero.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setNombreTercero(String value) {
		this.nombreTercero = value;
	}

	/**
	 * Obtiene el valor de la propiedad nombreTerceroCentro.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getNombreTerceroCentro() {
		return nombreTerceroCentro;
	}

	/**
	 * Define el valor de la propiedad nombreTerceroCentro.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setNombreTerceroCentro(String value) {
		this.nombreTerceroCentro = value;
	}

	/**
	 * Obtiene el valor de la propiedad ubicacionAlternativa.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getUbicacionAlternativa() {
		return ubicacionAlternativa;
	}

	/**
	 * Define el valor de la propiedad ubicacionAlternativa.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setUbicacionAlternativa(String value) {
		this.ubicacionAlternativa = value;
	}

	/**
	 * Obtiene el valor de la propiedad tracking.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getTracking() {
		return tracking;
	}

	/**
	 * Define el valor de la propiedad tracking.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setTracking(String value) {
		this.tracking = value;
	}

	/**
	 * Obtiene el valor de la propiedad codigoBarras.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCodigoBarras() {
		return codigoBarras;
	}

	/**
	 * Define el valor de la propiedad codigoBarras.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setCodigoBarras(String value) {
		this.codigoBarras = value;
	}

	/**
	 * Obtiene el valor de la propiedad bultoNumero.
	 * 
	 */
	public long getBultoNumero() {
		return bultoNumero;
	}

	/**
	 * Define el valor de la propiedad bultoNumero.
	 * 
	 */
	public void setBultoNumero(long value) {
		this.bultoNumero = value;
	}

	/**
	 * Obtiene el valor de la propiedad idAgenciaTransporteTracking.
	 * 
	 */
	public long getIdAgenciaTransporteTracking() {
		return idAgenciaTransporteTracking;
	}

	/**
	 * Define el valor de la propiedad idAgenciaTransporteTracking.
	 * 
	 */
	public void setIdAgenciaTransporteTracking(long value) {
		this.idAgenciaTransporteTracking = value;
	}

	/**
	 * Obtiene el valor de la propiedad agenciaTransporteTracking.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getAgenciaTransporteTracking() {
		return agenciaTransporteTracking;
	}

	/**
	 * Define el valor de la propiedad agenciaTransporteTracking.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setAgenciaTransporteTracking(String value) {
		this.agenciaTransporteTracking = value;
	}

	/**
	 * Obtiene el valor de la propiedad idEnvio.
	 * 
	 */
	public long getIdEnvio() {
		return idEnvio;
	}

	/**
	 * Define el valor de la propiedad idEnvio.
	 * 
	 */
	public void setIdEnvio(long value) {
		this.idEnvio = value;
	}

	/**
	 * Obtiene el valor de la propiedad enviado.
	 * 
	 */
	public long getEnviado() {
		return enviado;
	}

	/**
	 * Define el valor de la propiedad enviado.
	 * 
	 */
	public void setEnviado(long value) {
		this.enviado = value;
	}

	/**
	 * Obtiene el valor de la propiedad fechaSalida.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getFechaSalida() {
		return fechaSalida;
	}

	/**
	 * Define el valor de la propiedad fechaSalida.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setFechaSalida(String value) {
		this.fechaSalida = value;
	}

	/**
	 * Gets the value of the lineas property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present
	 * inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the lineas property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getLineas().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link ContenedorLogisticoLineas }
	 * 
	 * 
	 */
	public List<ContenedorLogisticoLineas> getLineas() {
		// Creates the list on first access so callers never get null. After this call an object
		// that arrived without lines holds an empty list instead of null.
		if (lineas == null) {
			lineas = new ArrayList<ContenedorLogisticoLineas>();
		}
		return this.lineas;
	}

	/**
	 * Obtiene el valor de la propiedad vacio.
	 * 
	 */
	public long getVacio() {
		return vacio;
	}

	/**
	 * Define el valor de la propiedad vacio.
	 * 
	 */
	public void setVacio(long value) {
		this.vacio = value;
	}

	/**
	 * Gets the value of the listaTracking property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present
	 * inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the listaTracking property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getListaTracking().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link ContenedorLogisticoTracking }
	 * 
	 * 
	 */
	public List<ContenedorLogisticoTracking> getListaTracking() {
		// The same lazy creation as getLineas. The returned list is the live field, so additions
		// persist in this object.
		if (listaTracking == null) {
			listaTracking = new ArrayList<ContenedorLogisticoTracking>();
		}
		return this.listaTracking;
	}

	/**
	 * Obtiene el valor de la propiedad verificado.
	 * 
	 */
	public boolean isVerificado() {
		return verificado;
	}

	/**
	 * Define el valor de la propiedad verificado.
	 * 
	 */
	public void setVerificado(boolean value) {
		this.verificado = value;
	}

	/**
	 * Obtiene el valor de la propiedad ordenRuta.
	 * 
	 */
	public long getOrdenRuta() {
		return ordenRuta;
	}

	/**
	 * Define el valor de la propiedad ordenRuta.
	 * 
	 */
	public void setOrdenRuta(long value) {
		this.ordenRuta = value;
	}

	/**
	 * Obtiene el valor de la propiedad etiquetaAlt.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getEtiquetaAlt() {
		return etiquetaAlt;
	}

	/**
	 * Define el valor de la propiedad etiquetaAlt.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setEtiquetaAlt(String value) {
		this.etiquetaAlt = value;
	}

	/**
	 * Obtiene el valor de la propiedad numeroBultos.
	 * 
	 */
	public long getNumeroBultos() {
		return numeroBultos;
	}

	/**
	 * Define el valor de la propiedad numeroBultos.
	 * 
	 */
	public void setNumeroBultos(long value) {
		this.numeroBultos = value;
	}

	/**
	 * Obtiene el valor de la propiedad numeroPalets.
	 * 
	 */
	public long getNumeroPalets() {
		return numeroPalets;
	}

	/**
	 * Define el valor de la propiedad numeroPalets.
	 * 
	 */
	public void setNumeroPalets(long value) {
		this.numeroPalets = value;
	}

	// Uses only idContenedorLogistico, consistent with equals. Do not change the id while the
	// object is a key in a hash-based collection. With a null id the result is 43 * 7 = 301.
	@Override
	public int hashCode() {
		int hash = 7;
		hash = 43 * hash + Objects.hashCode(this.idContenedorLogistico);
		return hash;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Requires the exact same runtime class, so subclasses never compare equal to this class.
		if (getClass() != obj.getClass()) {
			return false;
		}
		final ContenedorLogistico other = (ContenedorLogistico) obj;
		if (!Objects.equals(this.idContenedorLogistico, other.idContenedorLogistico)) {
			return false;
		}
		return true;
	}

}
