/*
 * Holds one header record as plain mutable fields, each with a getter and a setter, plus a bultos
 * list of R01 entries, each of which holds its own list of R02 entries, giving a three-level tree.
 * No method validates, converts or links values: setters store their argument as given and getters
 * return the stored value or reference. Callers create an instance with the no-argument
 * constructor and fill it field by field in any order. Unset object fields stay null, and unset
 * int or char fields stay at their zero value.
 */
package es.landezo.Mensajeria.redur;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class R00  {

	/**
	 * Every field starts null, 0 or the char zero value until its setter runs; no constructor
	 * argument, default or check is applied, so readers must handle unset fields themselves.
	 */
	private String codigoCliente;
	/**
	 * Read through getNTracking and written through setnTracking; the two accessor names differ in
	 * letter case after get and set.
	 */
	private String nTracking;
	private String codigoRemitente;
	private String codigoConsignatario;
	private String lineaDocumentacion;
	/**
	 * Primitive int, so an unset value reads as 0 and cannot be told apart from an explicit 0.
	 */
	private int lineaProducto;
	/**
	 * java.util.Date is mutable and is stored and returned by reference, so changing a Date after
	 * passing it in, or after reading it back, changes this record too; the same holds for
	 * fechaRecogida and fechaFactura.
	 */
	private Date fechaPreparacion;
	private Date fechaRecogida;
	private String nombreConsignatario;
	private String direccionConsignatario;
	private String poblacionConsignatario;
	private String cpConsignatario;
	private String provinciaConsignatario;
	private String tipoMercancia;
	/**
	 * Kept apart from bultos: nothing here updates it when R01 entries are added or removed, so a
	 * record holding three R01 entries still reports 0 until setNumeroBultos(3) is called.
	 */
	private int numeroBultos;
	/**
	 * BigDecimal keeps whatever scale the caller supplies, and no rounding or unit conversion
	 * happens here, so 2.5 and 2.50 are stored exactly as given.
	 */
	private BigDecimal peso;
	private BigDecimal volumen;
	private char tipoPortes;
	private String referencia;
	private String observaciones;
	private BigDecimal valorAsegurado;
	private String numeroFactura;
	private Date fechaFactura;
	private BigDecimal importeFactura;
	private BigDecimal importeReembolso;
	private char tipoServicio;
	private String codigoPais;
	/**
	 * Plain int with no increment logic; it changes only when setVersion is called.
	 */
	private int version;
	private String nombreRemitente;
	private String direccionRemitente;
	private String poblacionRemitente;
	private String cpRemitente;
	private String colaborador;
	private String plazaSalida;
	/**
	 * Like nivelInfoADR, an int with no link to the R02 lists under bultos, so it is never
	 * recomputed from them and must be set by the caller.
	 */
	private int totalBultosADR;
	private int nivelInfoADR;
	private String albaranCliente;
	private String devAlbaranFirmado;
	private String infoAdicionalCliente;
	private String nombreContacto;
	private String telefonoContacto;
	private String telefonoAlternativo;
	private String emailContacto;
	private String smsContacto;
	private String direccionAdicional;
	private String direccionAdicionalCont;
	private String instruccionesAdicionales;
	private String segundaReferencia;
	private String idRecogidaInternacional;
	private String formaCobroReembolso;
	/**
	 * Starts as an empty list, so getBultos returns a list that can be appended to straight away;
	 * it becomes null only after setBultos(null).
	 */
	private List<R01> bultos = new ArrayList<R01>();
	
	
	/**
	 * Creates an empty record; all values arrive later through the setters.
	 */
	public R00(){};
	
	/**
	 * Returns the stored list itself, not a copy, so adding an R01 to the result adds it to this
	 * record.
	 */
	public List<R01> getBultos() {
		return bultos;
	}
	/**
	 * Keeps the given list reference, so later changes the caller makes to that list show up here,
	 * and a null argument makes getBultos return null.
	 */
	public void setBultos(List<R01> bultos) {
		this.bultos = bultos;
	}
	public String getCodigoCliente() {
		return codigoCliente;
	}
	public void setCodigoCliente(String codigoCliente) {
		this.codigoCliente = codigoCliente;
	}
	public String getNTracking() {
		return nTracking;
	}
	public void setnTracking(String nTracking) {
		this.nTracking = nTracking;
	}
	public String getCodigoRemitente() {
		return codigoRemitente;
	}
	public void setCodigoRemitente(String codigoRemitente) {
		this.codigoRemitente = codigoRemitente;
	}
	public String getCodigoConsignatario() {
		return codigoConsignatario;
	}
	public void setCodigoConsignatario(String codigoConsignatario) {
		this.codigoConsignatario = codigoConsignatario;
	}
	public String getLineaDocumentacion() {
		return lineaDocumentacion;
	}
	public void setLineaDocumentacion(String lineaDocumentacion) {
		this.lineaDocumentacion = lineaDocumentacion;
	}
	public int getLineaProducto() {
		return lineaProducto;
	}
	public void setLineaProducto(int lineaProducto) {
		this.lineaProducto = lineaProducto;
	}
	public Date getFechaPreparacion() {
		return fechaPreparacion;
	}
	public void setFechaPreparacion(Date fechaPreparacion) {
		this.fechaPreparacion = fechaPreparacion;
	}
	public Date getFechaRecogida() {
		return fechaRecogida;
	}
	public void setFechaRecogida(Date fechaRecogida) {
		this.fechaRecogida = fechaRecogida;
	}
	public String getNombreConsignatario() {
		return nombreConsignatario;
	}
	public void setNombreConsignatario(String nombreConsignatario) {
		this.nombreConsignatario = nombreConsignatario;
	}
	public String getDireccionConsignatario() {
		return direccionConsignatario;
	}
	public void setDireccionConsignatario(String direccionConsignatario) {
		this.direccionConsignatario = direccionConsignatario;
	}
	public String getPoblacionConsignatario() {
		return poblacionConsignatario;
	}
	public void setPoblacionConsignatario(String poblacionConsignatario) {
		this.poblacionConsignatario = poblacionConsignatario;
	}
	public String getCpConsignatario() {
		return cpConsignatario;
	}
	public void setCpConsignatario(String cpConsignatario) {
		this.cpConsignatario = cpConsignatario;
	}
	public String getProvinciaConsignatario() {
		return provinciaConsignatario;
	}
	public void setProvinciaConsignatario(String provinciaConsignatario) {
		this.provinciaConsignatario = provinciaConsignatario;
	}
	public String getTipoMercancia() {
		return tipoMercancia;
	}
	public void setTipoMercancia(String tipoMercancia) {
		this.tipoMercancia = tipoMercancia;
	}
	public int getNumeroBultos() {
		return numeroBultos;
	}
	public void setNumeroBultos(int numeroBultos) {
		this.numeroBultos = numeroBultos;
	}
	public BigDecimal getPeso() {
		return peso;
	}
	public void setPeso(BigDecimal peso) {
		this.peso = peso;
	}
	public BigDecimal getVolumen() {
		return volumen;
	}
	public void setVolumen(BigDecimal volumen) {
		this.volumen = volumen;
	}
	public char getTipoPortes() {
		return tipoPortes;
	}
	public void setTipoPortes(char tipoPortes) {
		this.tipoPortes = tipoPortes;
	}
	public String getReferencia() {
		return referencia;
	}
	public void setReferencia(String referencia) {
		this.referencia = referencia;
	}
	public String getObservaciones() {
		return observaciones;
	}
	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}
	public BigDecimal getValorAsegurado() {
		return valorAsegurado;
	}
	public void setValorAsegurado(BigDecimal valorAsegurado) {
		this.valorAsegurado = valorAsegurado;
	}
	public String getNumeroFactura() {
		return numeroFactura;
	}
	/**
	 * Stores into numeroFactura, the field that getNumeroFactura returns, even though the two
	 * method names differ.
	 */
	public void setNumFactura(String numeroFactura) {
		this.numeroFactura = numeroFactura;
	}
	public Date getFechaFactura() {
		return fechaFactura;
	}
	public void setFechaFactura(Date fechaFactura) {
		this.fechaFactura = fechaFactura;
	}
	public BigDecimal getImporteFactura() {
		return importeFactura;
	}
	public void setImporteFactura(BigDecimal importeFactura) {
		this.importeFactura = importeFactura;
	}
	public BigDecimal getImporteReembolso() {
		return importeReembolso;
	}
	public void setImporteReembolso(BigDecimal importeReembolso) {
		this.importeReembolso = importeReembolso;
	}
	public char getTipoServicio() {
		return tipoServicio;
	}
	public void setTipoServicio(char tipoServicio) {
		this.tipoServicio = tipoServicio;
	}
	public String getCodigoPais() {
		return codigoPais;
	}
	public void setCodigoPais(String codigoPais) {
		this.codigoPais = codigoPais;
	}
	public int getVersion() {
		return version;
	}
	public void setVersion(int version) {
		this.version = version;
	}
	public String getNombreRemitente() {
		return nombreRemitente;
	}
	public void setNombreRemitente(String nombreRemitente) {
		this.nombreRemitente = nombreRemitente;
	}
	public String getDireccionRemitente() {
		return direccionRemitente;
	}
	public void setDireccionRemitente(String direccionRemitente) {
		this.direccionRemitente = direccionRemitente;
	}
	public String getPoblacionRemitente() {
		return poblacionRemitente;
	}
	public void setPoblacionRemitente(String poblacionRemitente) {
		this.poblacionRemitente = poblacionRemitente;
	}
	public String getCpRemitente() {
		return cpRemitente;
	}
	public void setCpRemitente(String cpRemitente) {
		this.cpRemitente = cpRemitente;
	}
	public String getColaborador() {
		return colaborador;
	}
	public void setColaborador(String colaborador) {
		this.colaborador = colaborador;
	}
	public String getPlazaSalida() {
		return plazaSalida;
	}
	public void setPlazaSalida(String plazaSalida) {
		this.plazaSalida = plazaSalida;
	}
	/**
	 * Returns whatever setTotalBultosADR last stored, or 0; it is not derived from counting R02
	 * entries.
	 */
	public int getTotalBultosADR() {
		return totalBultosADR;
	}
	public void setTotalBultosADR(int totalBultosADR) {
		this.totalBultosADR = totalBultosADR;
	}
	public int getNivelInfoADR() {
		return nivelInfoADR;
	}
	public void setNivelInfoADR(int nivelInfoADR) {
		this.nivelInfoADR = nivelInfoADR;
	}
	public String getAlbaranCliente() {
		return albaranCliente;
	}
	public void setAlbaranCliente(String albaranCliente) {
		this.albaranCliente = albaranCliente;
	}
	public String getDevAlbaranFirmado() {
		return devAlbaranFirmado;
	}
	public void setDevAlbaranFirmado(String devAlbaranFirmado) {
		this.devAlbaranFirmado = devAlbaranFirmado;
	}
	public String getInfoAdicionalCliente() {
		return infoAdicionalCliente;
	}
	public void setInfoAdicionalCliente(String infoAdicionalCliente) {
		this.infoAdicionalCliente = infoAdicionalCliente;
	}
	public String getNombreContacto() {
		return nombreContacto;
	}
	public void setNombreContacto(String nombreContacto) {
		this.nombreContacto = nombreContacto;
	}
	public String getTelefonoContacto() {
		return telefonoContacto;
	}
	public void setTelefonoContacto(String telefonoContacto) {
		this.telefonoContacto = telefonoContacto;
	}
	public String getTelefonoAlternativo() {
		return telefonoAlternativo;
	}
	public void setTelefonoAlternativo(String telefonoAlternativo) {
		this.telefonoAlternativo = telefonoAlternativo;
	}
	public String getEmailContacto() {
		return emailContacto;
	}
	public void setEmailContacto(String emailContacto) {
		this.emailContacto = emailContacto;
	}
	public String getSmsContacto() {
		return smsContacto;
	}
	public void setSmsContacto(String smsContacto) {
		this.smsContacto = smsContacto;
	}
	public String getDireccionAdicional() {
		return direccionAdicional;
	}
	public void setDireccionAdicional(String direccionAdicional) {
		this.direccionAdicional = direccionAdicional;
	}
	public String getDireccionAdicionalCont() {
		return direccionAdicionalCont;
	}
	public void setDireccionAdicionalCont(String direccionAdicionalCont) {
		this.direccionAdicionalCont = direccionAdicionalCont;
	}
	public String getInstruccionesAdicionales() {
		return instruccionesAdicionales;
	}
	public void setInstruccionesAdicionales(String instruccionesAdicionales) {
		this.instruccionesAdicionales = instruccionesAdicionales;
	}
	public String getSegundaReferencia() {
		return segundaReferencia;
	}
	public void setSegundaReferencia(String segundaReferencia) {
		this.segundaReferencia = segundaReferencia;
	}
	public String getIdRecogidaInternacional() {
		return idRecogidaInternacional;
	}
	public void setIdRecogidaInternacional(String idRecogidaInternacional) {
		this.idRecogidaInternacional = idRecogidaInternacional;
	}
	/**
	 * Like the other String fields, this value is stored as given with no trimming or length
	 * check, so an empty string and null stay distinct.
	 */
	public String getFormaCobroReembolso() {
		return formaCobroReembolso;
	}
	public void setFormaCobroReembolso(String formaCobroReembolso) {
		this.formaCobroReembolso = formaCobroReembolso;
	}

}
