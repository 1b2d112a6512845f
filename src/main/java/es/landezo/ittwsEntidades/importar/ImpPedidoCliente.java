package es.landezo.ittwsEntidades.importar;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Binding reads and writes the fields directly, not the getters and setters. Any logic added to an
 * accessor is skipped when XML is read or written. The lazy list creation in getLineas is one
 * example: during unmarshalling the field may be left null if no lineas element arrives, and only
 * a later getLineas call replaces it with an empty list.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "impPedidoCliente", propOrder = { "cliente", "clienteCentro", "codigoAgencia", "contado",
		"destinatarioCif", "destinatarioCp", "destinatarioDireccion", "destinatarioEmail", "destinatarioNombre",
		"destinatarioObservaciones", "destinatarioPais", "destinatarioPersonaContacto", "destinatarioPoblacion",
		"destinatarioProvincia", "destinatarioReembolso", "destinatarioRetorno", "destinatarioSuReferencia",
		"destinatarioTelefono", "direccionFacturacionCP", "direccionFacturacionDni", "direccionFacturacionDomicilio",
		"direccionFacturacionNombre", "direccionFacturacionObservaciones", "direccionFacturacionPoblacion",
		"direccionFacturacionProvincia", "direccionFacturacionTelefono", "dividirPedido", "etiquetado", "fecha",
		"fechaServicio", "fechaPreparacion", "formaDePago", "franjaHorariaEntregaFin", "franjaHorariaEntregaInicio",
		"idAlmacen", "idCentro", "idPedidoSalidaClasificacion", "idSeparacion", "idTipoPedido", "idTipoPedidoServir",
		"importeTotal", "lineas", "navTpvCambioCliente", "nombreRepartidor", "nombreVendedor", "numero", "numeroMuelle",
		"numeroPedidoReserva", "observaciones", "observacionesRegalo", "pedidoAlmacenExpo", "pedidoDeInternet",
		"pedidoERP", "prioridad", "prioridadVerificar", "propuestaPedido", "regalo", "remitenteCif", "remitenteCp",
		"remitenteDireccion", "remitenteEmail", "remitenteEmpresa", "remitenteNombre", "remitentePais",
		"remitentePoblacion", "remitenteProvincia", "remitenteTelefono", "repartidor", "ruta", "serie",
		"seriePedidoReserva", "tipo", "urgente", "vendedor" })
public class ImpPedidoCliente {

	// String fields are null when their element is absent from the input. A null String is left
	// out of the output entirely rather than written as an empty element, so an empty string and
	// null produce different XML.
	protected String cliente;
	// Fields with an explicit name use that snake_case element name on the wire. Renaming the Java
	// field keeps the XML name but still requires the propOrder entry to change. Fields without
	// the annotation use the Java field name, so renaming one of those also changes the XML
	// contract.
	@XmlElement(name = "cliente_centro")
	protected String clienteCentro;
	@XmlElement(name = "codigo_agencia")
	protected String codigoAgencia;
	// Primitive field: when the element is absent from the input it stays 0, so a missing value
	// cannot be told apart from an explicit 0. On output the element is always written, because an
	// int is never null.
	protected int contado;
	@XmlElement(name = "destinatario_cif")
	protected String destinatarioCif;
	@XmlElement(name = "destinatario_cp")
	protected String destinatarioCp;
	@XmlElement(name = "destinatario_direccion")
	protected String destinatarioDireccion;
	@XmlElement(name = "destinatario_email")
	protected String destinatarioEmail;
	@XmlElement(name = "destinatario_nombre")
	protected String destinatarioNombre;
	@XmlElement(name = "destinatario_observaciones")
	protected String destinatarioObservaciones;
	@XmlElement(name = "destinatario_pais")
	protected String destinatarioPais;
	@XmlElement(name = "destinatario_persona_contacto")
	protected String destinatarioPersonaContacto;
	@XmlElement(name = "destinatario_poblacion")
	protected String destinatarioPoblacion;
	@XmlElement(name = "destinatario_provincia")
	protected String destinatarioProvincia;
	// Primitive double: an absent element reads as 0.0, and the value is always written on output.
	// Binary floating point cannot hold most decimal fractions exactly; for example 0.1 + 0.2
	// gives 0.30000000000000004.
	@XmlElement(name = "destinatario_reembolso")
	protected double destinatarioReembolso;
	@XmlElement(name = "destinatario_retorno")
	protected String destinatarioRetorno;
	@XmlElement(name = "destinatario_suReferencia")
	protected String destinatarioSuReferencia;
	@XmlElement(name = "destinatario_telefono")
	protected String destinatarioTelefono;
	// The billing-address fields carry no XmlElement name, so their elements keep the camelCase
	// field names, such as direccionFacturacionCP. This differs from the snake_case names used for
	// the destinatario and remitente groups.
	protected String direccionFacturacionCP;
	protected String direccionFacturacionDni;
	protected String direccionFacturacionDomicilio;
	protected String direccionFacturacionNombre;
	protected String direccionFacturacionObservaciones;
	protected String direccionFacturacionPoblacion;
	protected String direccionFacturacionProvincia;
	protected String direccionFacturacionTelefono;
	protected int dividirPedido;
	protected String etiquetado;
	// Date values travel as plain strings; no format is parsed or checked in this class. Any
	// ordering or validation between fecha, fechaServicio and fechaPreparacion has to be done by
	// the caller.
	protected String fecha;
	@XmlElement(name = "fecha_preparacion")
	protected String fechaPreparacion;
	// Bound under the element name fechaServicio, without an underscore, while the neighbouring
	// fechaPreparacion uses fecha_preparacion.
	protected String fechaServicio;
	protected String formaDePago;
	// The delivery window bounds are separate strings with no check that the start precedes the
	// end.
	protected String franjaHorariaEntregaFin;
	protected String franjaHorariaEntregaInicio;
	// The id fields are primitives and default to 0 when their element is absent, so 0 also stands
	// for "not sent".
	protected int idAlmacen;
	protected int idCentro;
	protected int idPedidoSalidaClasificacion;
	protected int idSeparacion;
	protected int idTipoPedido;
	protected int idTipoPedidoServir;
	// Same double rules as destinatarioReembolso: it defaults to 0.0 when absent and is always
	// marshalled. Any sum or comparison done on it inherits binary rounding. The value is not
	// checked here against the totals of the lineas.
	protected double importeTotal;
	// The element name stays "lineas" because the annotation only sets nillable. Each line is
	// written as a repeated lineas element of type ImpPedidoClienteLinea, with no wrapper element.
	// Nillable lets the schema accept an explicit xsi:nil for this element instead of only
	// omission.
	@XmlElement(nillable = true)
	protected List<ImpPedidoClienteLinea> lineas;
	@XmlElement(name = "nav_tpv_cambio_cliente")
	protected String navTpvCambioCliente;
	@XmlElement(name = "nombre_repartidor")
	protected String nombreRepartidor;
	@XmlElement(name = "nombre_vendedor")
	protected String nombreVendedor;
	// Declared as long, so the element holds values beyond the int range, up to
	// 9223372036854775807. An absent element reads as 0.
	protected long numero;
	protected int numeroMuelle;
	// Long like numero, with the same 0 default when the element is absent. It is paired with
	// seriePedidoReserva, a String that is null when absent.
	@XmlElement(name = "numero_pedido_reserva")
	protected long numeroPedidoReserva;
	protected String observaciones;
	protected String observacionesRegalo;
	// The int flag and priority fields that follow are all primitives. Absent elements read as 0
	// and are always written back on output. No range is enforced here, so any int value is
	// accepted.
	protected int pedidoAlmacenExpo;
	protected int pedidoDeInternet;
	protected String pedidoERP;
	protected int prioridad;
	protected int prioridadVerificar;
	protected int propuestaPedido;
	protected int regalo;
	@XmlElement(name = "remitente_cif")
	protected String remitenteCif;
	@XmlElement(name = "remitente_cp")
	protected String remitenteCp;
	@XmlElement(name = "remitente_direccion")
	protected String remitenteDireccion;
	@XmlElement(name = "remitente_email")
	protected String remitenteEmail;
	@XmlElement(name = "remitente_empresa")
	protected String remitenteEmpresa;
	@XmlElement(name = "remitente_nombre")
	protected String remitenteNombre;
	@XmlElement(name = "remitente_pais")
	protected String remitentePais;
	@XmlElement(name = "remitente_poblacion")
	protected String remitentePoblacion;
	@XmlElement(name = "remitente_provincia")
	protected String remitenteProvincia;
	@XmlElement(name = "remitente_telefono")
	protected String remitenteTelefono;
	protected String repartidor;
	protected String ruta;
	protected String serie;
	@XmlElement(name = "serie_pedido_reserva")
	protected String seriePedidoReserva;
	protected int tipo;
	protected int urgente;
	protected String vendedor;

	/**
	 * Gets the value of the cliente property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCliente() {
		// Plain field access with no copy or validation; every getter below behaves the same way.
		return cliente;
	}

	/**
	 * Sets the value of the cliente property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setCliente(String value) {
		// Stores the value as given, including null, which then drops the element from the output.
		// Every String setter below behaves the same way.
		this.cliente = value;
	}

	/**
	 * Gets the value of the clienteCentro property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getClienteCentro() {
		return clienteCentro;
	}

	/**
	 * Sets the value of the clienteCentro property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setClienteCentro(String value) {
		this.clienteCentro = value;
	}

	/**
	 * Gets the value of the codigoAgencia property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCodigoAgencia() {
		return codigoAgencia;
	}

	/**
	 * Sets the value of the codigoAgencia property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setCodigoAgencia(String value) {
		this.codigoAgencia = value;
	}

	/**
	 * Gets the value of the contado property.
	 * 
	 */
	public int getContado() {
		return contado;
	}

	/**
	 * Sets the value of the contado property.
	 * 
	 */
	public void setContado(int value) {
		// Takes any int without a range check; the value is always serialised.
		this.contado = value;
	}

	/**
	 * Gets the value of the destinatarioCif property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDestinatarioCif() {
		return destinatarioCif;
	}

	/**
	 * Sets the value of the destinatarioCif property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDestinatarioCif(String value) {
		this.destinatarioCif = value;
	}

	/**
	 * Gets the value of the destinatarioCp property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDestinatarioCp() {
		return destinatarioCp;
	}

	/**
	 * Sets the value of the destinatarioCp property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDestinatarioCp(String value) {
		this.destinatarioCp = value;
	}

	/**
	 * Gets the value of the destinatarioDireccion property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDestinatarioDireccion() {
		return destinatarioDireccion;
	}

	/**
	 * Sets the value of the destinatarioDireccion property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDestinatarioDireccion(String value) {
		this.destinatarioDireccion = value;
	}

	/**
	 * Gets the value of the destinatarioEmail property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDestinatarioEmail() {
		return destinatarioEmail;
	}

	/**
	 * Sets the value of the destinatarioEmail property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDestinatarioEmail(String value) {
		this.destinatarioEmail = value;
	}

	/**
	 * Gets the value of the destinatarioNombre property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDestinatarioNombre() {
		return destinatarioNombre;
	}

	/**
	 * Sets the value of the destinatarioNombre property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDestinatarioNombre(String value) {
		this.destinatarioNombre = value;
	}

	/**
	 * Gets the value of the destinatarioObservaciones property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDestinatarioObservaciones() {
		return destinatarioObservaciones;
	}

	/**
	 * Sets the value of the destinatarioObservaciones property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDestinatarioObservaciones(String value) {
		this.destinatarioObservaciones = value;
	}

	/**
	 * Gets the value of the destinatarioPais property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDestinatarioPais() {
		return destinatarioPais;
	}

	/**
	 * Sets the value of the destinatarioPais property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDestinatarioPais(String value) {
		this.destinatarioPais = value;
	}

	/**
	 * Gets the value of the destinatarioPersonaContacto property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDestinatarioPersonaContacto() {
		return destinatarioPersonaContacto;
	}

	/**
	 * Sets the value of the destinatarioPersonaContacto property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDestinatarioPersonaContacto(String value) {
		this.destinatarioPersonaContacto = value;
	}

	/**
	 * Gets the value of the destinatarioPoblacion property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDestinatarioPoblacion() {
		return destinatarioPoblacion;
	}

	/**
	 * Sets the value of the destinatarioPoblacion property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDestinatarioPoblacion(String value) {
		this.destinatarioPoblacion = value;
	}

	/**
	 * Gets the value of the destinatarioProvincia property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDestinatarioProvincia() {
		return destinatarioProvincia;
	}

	/**
	 * Sets the value of the destinatarioProvincia property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDestinatarioProvincia(String value) {
		this.destinatarioProvincia = value;
	}

	/**
	 * Gets the value of the destinatarioReembolso property.
	 * 
	 */
	public double getDestinatarioReembolso() {
		return destinatarioReembolso;
	}

	/**
	 * Sets the value of the destinatarioReembolso property.
	 * 
	 */
	public void setDestinatarioReembolso(double value) {
		// Stores the double as given, including NaN or infinity, which are not rejected here.
		this.destinatarioReembolso = value;
	}

	/**
	 * Gets the value of the destinatarioRetorno property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDestinatarioRetorno() {
		return destinatarioRetorno;
	}

	/**
	 * Sets the value of the destinatarioRetorno property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDestinatarioRetorno(String value) {
		this.destinatarioRetorno = value;
	}

	/**
	 * Gets the value of the destinatarioSuReferencia property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDestinatarioSuReferencia() {
		return destinatarioSuReferencia;
	}

	/**
	 * Sets the value of the destinatarioSuReferencia property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDestinatarioSuReferencia(String value) {
		this.destinatarioSuReferencia = value;
	}

	/**
	 * Gets the value of the destinatarioTelefono property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDestinatarioTelefono() {
		return destinatarioTelefono;
	}

	/**
	 * Sets the value of the destinatarioTelefono property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDestinatarioTelefono(String value) {
		this.destinatarioTelefono = value;
	}

	/**
	 * Gets the value of the direccionFacturacionCP property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDireccionFacturacionCP() {
		return direccionFacturacionCP;
	}

	/**
	 * Sets the value of the direccionFacturacionCP property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDireccionFacturacionCP(String value) {
		this.direccionFacturacionCP = value;
	}

	/**
	 * Gets the value of the direccionFacturacionDni property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDireccionFacturacionDni() {
		return direccionFacturacionDni;
	}

	/**
	 * Sets the value of the direccionFacturacionDni property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDireccionFacturacionDni(String value) {
		this.direccionFacturacionDni = value;
	}

	/**
	 * Gets the value of the direccionFacturacionDomicilio property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDireccionFacturacionDomicilio() {
		return direccionFacturacionDomicilio;
	}

	/**
	 * Sets the value of the direccionFacturacionDomicilio property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDireccionFacturacionDomicilio(String value) {
		this.direccionFacturacionDomicilio = value;
	}

	/**
	 * Gets the value of the direccionFacturacionNombre property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDireccionFacturacionNombre() {
		return direccionFacturacionNombre;
	}

	/**
	 * Sets the value of the direccionFacturacionNombre property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDireccionFacturacionNombre(String value) {
		this.direccionFacturacionNombre = value;
	}

	/**
	 * Gets the value of the direccionFacturacionObservaciones property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDireccionFacturacionObservaciones() {
		return direccionFacturacionObservaciones;
	}

	/**
	 * Sets the value of the direccionFacturacionObservaciones property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDireccionFacturacionObservaciones(String value) {
		this.direccionFacturacionObservaciones = value;
	}

	/**
	 * Gets the value of the direccionFacturacionPoblacion property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDireccionFacturacionPoblacion() {
		return direccionFacturacionPoblacion;
	}

	/**
	 * Sets the value of the direccionFacturacionPoblacion property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDireccionFacturacionPoblacion(String value) {
		this.direccionFacturacionPoblacion = value;
	}

	/**
	 * Gets the value of the direccionFacturacionProvincia property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDireccionFacturacionProvincia() {
		return direccionFacturacionProvincia;
	}

	/**
	 * Sets the value of the direccionFacturacionProvincia property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDireccionFacturacionProvincia(String value) {
		this.direccionFacturacionProvincia = value;
	}

	/**
	 * Gets the value of the direccionFacturacionTelefono property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDireccionFacturacionTelefono() {
		return direccionFacturacionTelefono;
	}

	/**
	 * Sets the value of the direccionFacturacionTelefono property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDireccionFacturacionTelefono(String value) {
		this.direccionFacturacionTelefono = value;
	}

	/**
	 * Gets the value of the dividirPedido property.
	 * 
	 */
	public int getDividirPedido() {
		return dividirPedido;
	}

	/**
	 * Sets the value of the dividirPedido property.
	 * 
	 */
	public void setDividirPedido(int value) {
		this.dividirPedido = value;
	}

	/**
	 * Gets the value of the etiquetado property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getEtiquetado() {
		return etiquetado;
	}

	/**
	 * Sets the value of the etiquetado property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setEtiquetado(String value) {
		this.etiquetado = value;
	}

	/**
	 * Gets the value of the fecha property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getFecha() {
		return fecha;
	}

	/**
	 * Sets the value of the fecha property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setFecha(String value) {
		this.fecha = value;
	}

	/**
	 * Gets the value of the fechaServicio property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getFechaServicio() {
		return fechaServicio;
	}

	/**
	 * Sets the value of the fechaServicio property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setFechaServicio(String value) {
		this.fechaServicio = value;
	}

	/**
	 * Gets the value of the fechaPreparacion property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getFechaPreparacion() {
		return fechaPreparacion;
	}

	/**
	 * Sets the value of the fechaPreparacion property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setFechaPreparacion(String value) {
		this.fechaPreparacion = value;
	}

	/**
	 * Gets the value of the formaDePago property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getFormaDePago() {
		return formaDePago;
	}

	/**
	 * Sets the value of the formaDePago property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setFormaDePago(String value) {
		this.formaDePago = value;
	}

	/**
	 * Gets the value of the franjaHorariaEntregaFin property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getFranjaHorariaEntregaFin() {
		return franjaHorariaEntregaFin;
	}

	/**
	 * Sets the value of the franjaHorariaEntregaFin property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setFranjaHorariaEntregaFin(String value) {
		this.franjaHorariaEntregaFin = value;
	}

	/**
	 * Gets the value of the franjaHorariaEntregaInicio property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getFranjaHorariaEntregaInicio() {
		return franjaHorariaEntregaInicio;
	}

	/**
	 * Sets the value of the franjaHorariaEntregaInicio property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setFranjaHorariaEntregaInicio(String value) {
		this.franjaHorariaEntregaInicio = value;
	}

	/**
	 * Gets the value of the idAlmacen property.
	 * 
	 */
	public int getIdAlmacen() {
		return idAlmacen;
	}

	/**
	 * Sets the value of the idAlmacen property.
	 * 
	 */
	public void setIdAlmacen(int value) {
		this.idAlmacen = value;
	}

	/**
	 * Gets the value of the idCentro property.
	 * 
	 */
	public int getIdCentro() {
		return idCentro;
	}

	/**
	 * Sets the value of the idCentro property.
	 * 
	 */
	public void setIdCentro(int value) {
		this.idCentro = value;
	}

	/**
	 * Gets the value of the idPedidoSalidaClasificacion property.
	 * 
	 */
	public int getIdPedidoSalidaClasificacion() {
		return idPedidoSalidaClasificacion;
	}

	/**
	 * Sets the value of the idPedidoSalidaClasificacion property.
	 * 
	 */
	public void setIdPedidoSalidaClasificacion(int value) {
		this.idPedidoSalidaClasificacion = value;
	}

	/**
	 * Gets the value of the idSeparacion property.
	 * 
	 */
	public int getIdSeparacion() {
		return idSeparacion;
	}

	/**
	 * Sets the value of the idSeparacion property.
	 * 
	 */
	public void setIdSeparacion(int value) {
		this.idSeparacion = value;
	}

	/**
	 * Gets the value of the idTipoPedido property.
	 * 
	 */
	public int getIdTipoPedido() {
		return idTipoPedido;
	}

	/**
	 * Sets the value of the idTipoPedido property.
	 * 
	 */
	public void setIdTipoPedido(int value) {
		this.idTipoPedido = value;
	}

	/**
	 * Gets the value of the idTipoPedidoServir property.
	 * 
	 */
	public int getIdTipoPedidoServir() {
		return idTipoPedidoServir;
	}

	/**
	 * Sets the value of the idTipoPedidoServir property.
	 * 
	 */
	public void setIdTipoPedidoServir(int value) {
		this.idTipoPedidoServir = value;
	}

	/**
	 * Gets the value of the importeTotal property.
	 * 
	 */
	public double getImporteTotal() {
		return importeTotal;
	}

	/**
	 * Sets the value of the importeTotal property.
	 * 
	 */
	public void setImporteTotal(double value) {
		this.importeTotal = value;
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
	 * {@link ImpPedidoClienteLinea }
	 * 
	 * 
	 */
	public List<ImpPedidoClienteLinea> getLineas() {
		// Creating the list on first access means callers never receive null and can add lines
		// straight away. Repeated calls return the same instance, so a line added through one call
		// is visible through the next.
		if (lineas == null) {
			lineas = new ArrayList<ImpPedidoClienteLinea>();
		}
		// The returned list is the live field, not a copy, and there is no setter. Clearing or
		// replacing its contents through this reference changes what is marshalled.
		return this.lineas;
	}

	/**
	 * Gets the value of the navTpvCambioCliente property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getNavTpvCambioCliente() {
		return navTpvCambioCliente;
	}

	/**
	 * Sets the value of the navTpvCambioCliente property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setNavTpvCambioCliente(String value) {
		this.navTpvCambioCliente = value;
	}

	/**
	 * Gets the value of the nombreRepartidor property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getNombreRepartidor() {
		return nombreRepartidor;
	}

	/**
	 * Sets the value of the nombreRepartidor property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setNombreRepartidor(String value) {
		this.nombreRepartidor = value;
	}

	/**
	 * Gets the value of the nombreVendedor property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getNombreVendedor() {
		return nombreVendedor;
	}

	/**
	 * Sets the value of the nombreVendedor property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setNombreVendedor(String value) {
		this.nombreVendedor = value;
	}

	/**
	 * Gets the value of the numero property.
	 * 
	 */
	public long getNumero() {
		return numero;
	}

	/**
	 * Sets the value of the numero property.
	 * 
	 */
	public void setNumero(long value) {
		// Any long is accepted, including negative values and 0, which is also the value seen when
		// the element was absent.
		this.numero = value;
	}

	/**
	 * Gets the value of the numeroMuelle property.
	 * 
	 */
	public int getNumeroMuelle() {
		return numeroMuelle;
	}

	/**
	 * Sets the value of the numeroMuelle property.
	 * 
	 */
	public void setNumeroMuelle(int value) {
		this.numeroMuelle = value;
	}

	/**
	 * Gets the value of the numeroPedidoReserva property.
	 * 
	 */
	public long getNumeroPedidoReserva() {
		return numeroPedidoReserva;
	}

	/**
	 * Sets the value of the numeroPedidoReserva property.
	 * 
	 */
	public void setNumeroPedidoReserva(long value) {
		this.numeroPedidoReserva = value;
	}

	/**
	 * Gets the value of the observaciones property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getObservaciones() {
		return observaciones;
	}

	/**
	 * Sets the value of the observaciones property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setObservaciones(String value) {
		this.observaciones = value;
	}

	/**
	 * Gets the value of the observacionesRegalo property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getObservacionesRegalo() {
		return observacionesRegalo;
	}

	/**
	 * Sets the value of the observacionesRegalo property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setObservacionesRegalo(String value) {
		this.observacionesRegalo = value;
	}

	/**
	 * Gets the value of the pedidoAlmacenExpo property.
	 * 
	 */
	public int getPedidoAlmacenExpo() {
		return pedidoAlmacenExpo;
	}

	/**
	 * Sets the value of the pedidoAlmacenExpo property.
	 * 
	 */
	public void setPedidoAlmacenExpo(int value) {
		this.pedidoAlmacenExpo = value;
	}

	/**
	 * Gets the value of the pedidoDeInternet property.
	 * 
	 */
	public int getPedidoDeInternet() {
		return pedidoDeInternet;
	}

	/**
	 * Sets the value of the pedidoDeInternet property.
	 * 
	 */
	public void setPedidoDeInternet(int value) {
		this.pedidoDeInternet = value;
	}

	/**
	 * Gets the value of the pedidoERP property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPedidoERP() {
		return pedidoERP;
	}

	/**
	 * Sets the value of the pedidoERP property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setPedidoERP(String value) {
		this.pedidoERP = value;
	}

	/**
	 * Gets the value of the prioridad property.
	 * 
	 */
	public int getPrioridad() {
		return prioridad;
	}

	/**
	 * Sets the value of the prioridad property.
	 * 
	 */
	public void setPrioridad(int value) {
		this.prioridad = value;
	}

	/**
	 * Gets the value of the prioridadVerificar property.
	 * 
	 */
	public int getPrioridadVerificar() {
		return prioridadVerificar;
	}

	/**
	 * Sets the value of the prioridadVerificar property.
	 * 
	 */
	public void setPrioridadVerificar(int value) {
		this.prioridadVerificar = value;
	}

	/**
	 * Gets the value of the propuestaPedido property.
	 * 
	 */
	public int getPropuestaPedido() {
		return propuestaPedido;
	}

	/**
	 * Sets the value of the propuestaPedido property.
	 * 
	 */
	public void setPropuestaPedido(int value) {
		this.propuestaPedido = value;
	}

	/**
	 * Gets the value of the regalo property.
	 * 
	 */
	public int getRegalo() {
		return regalo;
	}

	/**
	 * Sets the value of the regalo property.
	 * 
	 */
	public void setRegalo(int value) {
		this.regalo = value;
	}

	/**
	 * Gets the value of the remitenteCif property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getRemitenteCif() {
		return remitenteCif;
	}

	/**
	 * Sets the value of the remitenteCif property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setRemitenteCif(String value) {
		this.remitenteCif = value;
	}

	/**
	 * Gets the value of the remitenteCp property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getRemitenteCp() {
		return remitenteCp;
	}

	/**
	 * Sets the value of the remitenteCp property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setRemitenteCp(String value) {
		this.remitenteCp = value;
	}

	/**
	 * Gets the value of the remitenteDireccion property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getRemitenteDireccion() {
		return remitenteDireccion;
	}

	/**
	 * Sets the value of the remitenteDireccion property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setRemitenteDireccion(String value) {
		this.remitenteDireccion = value;
	}

	/**
	 * Gets the value of the remitenteEmail property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getRemitenteEmail() {
		return remitenteEmail;
	}

	/**
	 * Sets the value of the remitenteEmail property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setRemitenteEmail(String value) {
		this.remitenteEmail = value;
	}

	/**
	 * Gets the value of the remitenteEmpresa property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getRemitenteEmpresa() {
		return remitenteEmpresa;
	}

	/**
	 * Sets the value of the remitenteEmpresa property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setRemitenteEmpresa(String value) {
		this.remitenteEmpresa = value;
	}

	/**
	 * Gets the value of the remitenteNombre property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getRemitenteNombre() {
		return remitenteNombre;
	}

	/**
	 * Sets the value of the remitenteNombre property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setRemitenteNombre(String value) {
		this.remitenteNombre = value;
	}

	/**
	 * Gets the value of the remitentePais property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getRemitentePais() {
		return remitentePais;
	}

	/**
	 * Sets the value of the remitentePais property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setRemitentePais(String value) {
		this.remitentePais = value;
	}

	/**
	 * Gets the value of the remitentePoblacion property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getRemitentePoblacion() {
		return remitentePoblacion;
	}

	/**
	 * Sets the value of the remitentePoblacion property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setRemitentePoblacion(String value) {
		this.remitentePoblacion = value;
	}

	/**
	 * Gets the value of the remitenteProvincia property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getRemitenteProvincia() {
		return remitenteProvincia;
	}

	/**
	 * Sets the value of the remitenteProvincia property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setRemitenteProvincia(String value) {
		this.remitenteProvincia = value;
	}

	/**
	 * Gets the value of the remitenteTelefono property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getRemitenteTelefono() {
		return remitenteTelefono;
	}

	/**
	 * Sets the value of the remitenteTelefono property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setRemitenteTelefono(String value) {
		this.remitenteTelefono = value;
	}

	/**
	 * Gets the value of the repartidor property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getRepartidor() {
		return repartidor;
	}

	/**
	 * Sets the value of the repartidor property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setRepartidor(String value) {
		this.repartidor = value;
	}

	/**
	 * Gets the value of the ruta property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getRuta() {
		return ruta;
	}

	/**
	 * Sets the value of the ruta property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setRuta(String value) {
		this.ruta = value;
	}

	/**
	 * Gets the value of the serie property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSerie() {
		return serie;
	}

	/**
	 * Sets the value of the serie property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setSerie(String value) {
		this.serie = value;
	}

	/**
	 * Gets the value of the seriePedidoReserva property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSeriePedidoReserva() {
		return seriePedidoReserva;
	}

	/**
	 * Sets the value of the seriePedidoReserva property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setSeriePedidoReserva(String value) {
		this.seriePedidoReserva = value;
	}

	/**
	 * Gets the value of the tipo property.
	 * 
	 */
	public int getTipo() {
		return tipo;
	}

	/**
	 * Sets the value of the tipo property.
	 * 
	 */
	public void setTipo(int value) {
		this.tipo = value;
	}

	/**
	 * Gets the value of the urgente property.
	 * 
	 */
	public int getUrgente() {
		return urgente;
	}

	/**
	 * Sets the value of the urgente property.
	 * 
	 */
	public void setUrgente(int value) {
		this.urgente = value;
	}

	/**
	 * Gets the value of the vendedor property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getVendedor() {
		return vendedor;
	}

	/**
	 * Sets the value of the vendedor property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setVendedor(String value) {
		this.vendedor = value;
	}

}
