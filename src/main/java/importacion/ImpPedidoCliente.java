/*
 * Holds one customer order read from an import file: its header, recipient, sender and billing
 * address, logistics and payment flags, and a list of order lines. Each line can in turn carry
 * pallet codes and reservations. Every field except remitente_empresa starts with a default (empty
 * string, zero, or the full-day delivery window), so values the input never sets read back as
 * those defaults rather than null. Almost every accessor just stores or returns its value. The two
 * delivery-window getters are different: they check the stored time and fall back to the full-day
 * bounds when it is blank or unparseable. Lists are handed out and taken in by reference, so lines
 * or pallet codes added through the getters change this object directly.
 */
package importacion;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

//Clase usada en la importacion de pedidos de cliente
//Aquí se almacenan los datos de lo pedidos de cliente que se leen de un fichero XML
//NO ES LO MISMO que pedido_almacen_trans
//pedido_almacen_trans es la tabla donde se almacena el pedido de cliente importado
public class ImpPedidoCliente {
	/**
	 * Unlike every other String field in this class it has no initializer, so it reads as null
	 * until setRemitente_empresa is called; code reading it has to allow for null.
	 */
	private String remitente_empresa;
	/**
	 * Left at 0 when the input sets no type, a value that matches none of the listed codes; the
	 * setter accepts any int without checking.
	 */
	private int tipo = 0;  //PEDIDO=1 FACTURA=2 ABONO=3 ALBARAN=4
	private String serie = ""; //VARCHAR(3)
	private long numero = 0; //NUMERO DE PEDIDO
	private int idSeparacion = 0; //ID DE LA CATEGORIA DE SEPARACION
	/**
	 * Kept as the raw string; nothing in this class parses or checks the date format, unlike the
	 * delivery-window getters.
	 */
	private String fecha = ""; //FORMATO YYYY-MM-DD
	private String fechaServicio = ""; //FORMATO YYYY-MM-DD
	private String cliente = ""; //CODIGO DEL CLIENTE-DESTINATARIO
	private String cliente_centro = ""; //CENTRO DEL CLIENTE
	private int idCentro = 0; //TABLA centros
	private int idAlmacen = 0; //TABLA almacen
	//
	private String destinatario_cif = ""; //VARCHAR(25)
	private String destinatario_nombre = ""; //VARCHAR(100) LONGITUD: NomConsig + Apellidos
	private String destinatario_persona_contacto = ""; //VARCHAR(30)
	private String destinatario_email = ""; //VARCHAR(255)
	private String destinatario_cp = ""; //VARCHAR(5)
	private String destinatario_direccion = ""; //VARCHAR(255)
	private String destinatario_poblacion = ""; //VARCHAR(100)
	private String destinatario_provincia = ""; //VARCHAR(50)
	private String destinatario_pais = ""; //VARCHAR(100)
	private String destinatario_telefono = ""; //VARCHAR(30)
	private String destinatario_observaciones = ""; //VARCHAR(3000)
	/**
	 * Held as a double with no rounding here, so a sum such as 0.1 + 0.2 is carried as
	 * 0.30000000000000004 until whatever writes it to a two-decimal column rounds it.
	 */
	private double destinatario_reembolso = 0.0; //DECIMAL(11,2) SI LLEVA CONTRA-REEMBOLSO, SINO, IMPORTE TOTAL PEDIDO
	/**
	 * Any string is accepted; nothing here limits it to one character or to the value 'S'.
	 */
	private String destinatario_retorno = ""; //VARCHAR(1)   'S' = SI LLEVA RETORNO
	private String destinatario_suReferencia = ""; //VARCHAR(20)
	//
	private String remitente_nombre = ""; //VARCHAR(255)
	private String remitente_email = ""; //VARCHAR(60)
	private String remitente_cif = ""; //VARCHAR(15)
	private String remitente_cp = ""; //VARCHAR(10)
	private String remitente_direccion = ""; //VARCHAR(100)
	private String remitente_pais = ""; //VARCHAR(60)
	private String remitente_poblacion = ""; //VARCHAR(35)
	private String remitente_provincia = ""; //VARCHAR(35)
	private String remitente_telefono = ""; //VARCHAR(15)
	
	//
	private String direccionFacturacionNombre = ""; //VARCHAR(50)
	private String direccionFacturacionDomicilio = ""; //VARCHAR(100)
	private String direccionFacturacionPoblacion = ""; //VARCHAR(35)
	private String direccionFacturacionProvincia = ""; //VARCHAR(35)
	private String direccionFacturacionCP = ""; //VARCHAR(10)
	private String direccionFacturacionDni = ""; //VARCHAR(15)
	private String direccionFacturacionObservaciones = ""; //VARCHAR(250)
	private String direccionFacturacionTelefono = ""; //VARCHAR(15)

	private String codigo_agencia = ""; //VARCHAR(10)
	/**
	 * Plain int flag; the setter does not restrict it to 0 or 1.
	 */
	private int pedidoDeInternet = 0; //TINYINT

	//
	private double importeTotal = 0; //DECIMAL(11,2)
	private String formaDePago = ""; //VARCHAR(50)
	/**
	 * Only 0 and 1 are meaningful, but setUrgente stores any int unchanged.
	 */
	private int urgente = 0; //0=NO 1=SI
	private String vendedor = ""; //CODIGO DEL VENDEDOR
	private String nombre_vendedor = "";//NOMBRE DEL COMERCIAL si = VENTASPROPIAS en filtro_vendedor es que no hay repartidor asignado
	private String repartidor = ""; //CODIGO DEL REPARTIDOR
	private String nombre_repartidor = ""; //NOMBRE DEL REPARTIDOR
	private int prioridad = 0; //entero que indica la prioridad en la fecha de servicio
	private int idTipoPedido = 0; //TABLA tipos_pedido
	private String observaciones = ""; //VARCHAR(500)
	private String etiquetado = ""; //VARCHAR(1) SI EL FICHERO TRAE ETIQUETADO PON S
	private String pedidoERP = ""; //PUESTO DESDE LA VENTA EN MOSTRADOR
	/**
	 * Starts as an empty list, so an order whose input has no lines yields an empty list rather
	 * than null, unless setLineas is later given null.
	 */
	private List<ImpPedidoClienteLinea> lineas = new ArrayList<ImpPedidoClienteLinea>();
	private String ruta = "";
	private int numeroMuelle = 0;
	private int regalo = 0;
	private String observacionesRegalo = "";
	private int propuestaPedido = 0; //0 = NO 1 = SI
	private int dividirPedido = 0; //0 = NO 1 = SI
	private int idTipoPedidoServir = 0; //id de la tabla de tipos de pedido ("tipos_pedido")
	private int idPedidoSalidaClasificacion = 0; //id de la tabla de clasificaciones de salida ("pedido_salida_clasificacion")
	/**
	 * Raw stored value; callers should read it through getFranjaHorariaEntregaInicio, which
	 * validates it and substitutes the default when needed.
	 */
	private String franjaHorariaEntregaInicio = "00:00:00"; //CADENA EN FORMATO "HH:MM:SS"
	/**
	 * Raw stored value; getFranjaHorariaEntregaFin validates it on every read and returns
	 * "23:59:59" when it is blank or invalid.
	 */
	private String franjaHorariaEntregaFin = "23:59:59"; //CADENA EN FORMATO "HH:MM:SS"
	private int contado = 0; //0 = NO 1 = SI
	
	private String serie_pedido_reserva = ""; //VARCHAR(3)
	private long numero_pedido_reserva = 0; //NUMERO DE PEDIDO
	
	//NAVISION TPV
	private String nav_tpv_cambio_cliente ="";//varchar(255), //campo donde va el valor del código de cliente del campo LlamarOtroCliet donde el campo LlamarOtroCliet_FLAG=1
	/**
	 * Stored as a plain string with no parsing, so its format is whatever the importer passes in.
	 */
	private String fecha_preparacion = "";//DateTime,
	
	private int prioridadVerificar = 0;
	private int pedidoAlmacenExpo = 0;
	private int idTiendaWeb = 0; //tabla tiendas_web

	
	/**
	 * Starts empty; entries are added through the list returned by getPaletsDeposito or replaced
	 * wholesale by setPaletsDeposito.
	 */
	private List<String> paletsDeposito = new ArrayList<String>();
	
	public int getTipo() {
		return tipo;
	}
	
	public void setTipo(int tipo) {
		this.tipo = tipo;
	}
	
	public String getSerie() {
		return serie;
	}
	
	public void setSerie(String serie) {
		this.serie = serie;
	}
	
	public long getNumero() {
		return numero;
	}
	
	public void setNumero(long numero) {
		this.numero = numero;
	}
	
	public String getFecha() {
		return fecha;
	}
	
	public void setFecha(String fecha) {
		this.fecha = fecha;
	}
	
	public String getCliente() {
		return cliente;
	}
	
	public void setCliente(String cliente) {
		this.cliente = cliente;
	}
	
	public int getIdCentro() {
		return idCentro;
	}
	public void setIdCentro(int idCentro) {
		this.idCentro = idCentro;
	}
	
	public int getIdAlmacen() {
		return idAlmacen;
	}
	
	public void setIdAlmacen(int idAlmacen) {
		this.idAlmacen = idAlmacen;
	}

	public String getFechaServicio() {
		return fechaServicio;
	}

	public void setFechaServicio(String fechaServicio) {
		this.fechaServicio = fechaServicio;
	}

	public String getCliente_centro() {
		return cliente_centro;
	}

	public void setCliente_centro(String cliente_centro) {
		this.cliente_centro = cliente_centro;
	}

	public String getDestinatario_cif() {
		return destinatario_cif;
	}

	public void setDestinatario_cif(String destinatario_cif) {
		this.destinatario_cif = destinatario_cif;
	}

	public String getDestinatario_nombre() {
		return destinatario_nombre;
	}

	public void setDestinatario_nombre(String destinatario_nombre) {
		this.destinatario_nombre = destinatario_nombre;
	}

	public String getDestinatario_email() {
		return destinatario_email;
	}

	public void setDestinatario_email(String destinatario_email) {
		this.destinatario_email = destinatario_email;
	}

	public String getDestinatario_cp() {
		return destinatario_cp;
	}

	public void setDestinatario_cp(String destinatario_cp) {
		this.destinatario_cp = destinatario_cp;
	}

	public String getDestinatario_direccion() {
		return destinatario_direccion;
	}

	public void setDestinatario_direccion(String destinatario_direccion) {
		this.destinatario_direccion = destinatario_direccion;
	}

	public String getDestinatario_poblacion() {
		return destinatario_poblacion;
	}

	public void setDestinatario_poblacion(String destinatario_poblacion) {
		this.destinatario_poblacion = destinatario_poblacion;
	}

	public String getDestinatario_provincia() {
		return destinatario_provincia;
	}

	public void setDestinatario_provincia(String destinatario_provincia) {
		this.destinatario_provincia = destinatario_provincia;
	}

	public String getDestinatario_pais() {
		return destinatario_pais;
	}

	public void setDestinatario_pais(String destinatario_pais) {
		this.destinatario_pais = destinatario_pais;
	}

	public String getDestinatario_telefono() {
		return destinatario_telefono;
	}

	public void setDestinatario_telefono(String destinatario_telefono) {
		this.destinatario_telefono = destinatario_telefono;
	}

	public String getDestinatario_observaciones() {
		return destinatario_observaciones;
	}

	public void setDestinatario_observaciones(String destinatario_observaciones) {
		this.destinatario_observaciones = destinatario_observaciones;
	}

	public double getDestinatario_reembolso() {
		return destinatario_reembolso;
	}

	public void setDestinatario_reembolso(double destinatario_reembolso) {
		this.destinatario_reembolso = destinatario_reembolso;
	}

	public String getDestinatario_retorno() {
		return destinatario_retorno;
	}

	public void setDestinatario_retorno(String destinatario_retorno) {
		this.destinatario_retorno = destinatario_retorno;
	}

	public String getDestinatario_suReferencia() {
		return destinatario_suReferencia;
	}

	public void setDestinatario_suReferencia(String destinatario_suReferencia) {
		this.destinatario_suReferencia = destinatario_suReferencia;
	}

	public String getRemitente_nombre() {
		return remitente_nombre;
	}

	public void setRemitente_nombre(String remitente_nombre) {
		this.remitente_nombre = remitente_nombre;
	}

	public String getRemitente_email() {
		return remitente_email;
	}

	public void setRemitente_email(String remitente_email) {
		this.remitente_email = remitente_email;
	}

	public String getRemitente_cif() {
		return remitente_cif;
	}

	public void setRemitente_cif(String remitente_cif) {
		this.remitente_cif = remitente_cif;
	}

	public String getRemitente_cp() {
		return remitente_cp;
	}

	public void setRemitente_cp(String remitente_cp) {
		this.remitente_cp = remitente_cp;
	}

	public String getRemitente_direccion() {
		return remitente_direccion;
	}

	public void setRemitente_direccion(String remitente_direccion) {
		this.remitente_direccion = remitente_direccion;
	}

	public String getRemitente_pais() {
		return remitente_pais;
	}

	public void setRemitente_pais(String remitente_pais) {
		this.remitente_pais = remitente_pais;
	}

	public String getRemitente_poblacion() {
		return remitente_poblacion;
	}

	public void setRemitente_poblacion(String remitente_poblacion) {
		this.remitente_poblacion = remitente_poblacion;
	}

	public String getRemitente_provincia() {
		return remitente_provincia;
	}

	public void setRemitente_provincia(String remitente_provincia) {
		this.remitente_provincia = remitente_provincia;
	}
	
	public String getRemitente_telefono() {
		return remitente_telefono;
	}

	public void setRemitente_telefono(String remitente_telefono) {
		this.remitente_telefono = remitente_telefono;
	}

	public String getDireccionFacturacionNombre() {
		return direccionFacturacionNombre;
	}

	public void setDireccionFacturacionNombre(String direccionFacturacionNombre) {
		this.direccionFacturacionNombre = direccionFacturacionNombre;
	}

	public String getDireccionFacturacionDomicilio() {
		return direccionFacturacionDomicilio;
	}

	public void setDireccionFacturacionDomicilio(
			String direccionFacturacionDomicilio) {
		this.direccionFacturacionDomicilio = direccionFacturacionDomicilio;
	}

	public String getDireccionFacturacionPoblacion() {
		return direccionFacturacionPoblacion;
	}

	public void setDireccionFacturacionPoblacion(
			String direccionFacturacionPoblacion) {
		this.direccionFacturacionPoblacion = direccionFacturacionPoblacion;
	}

	public String getDireccionFacturacionProvincia() {
		return direccionFacturacionProvincia;
	}

	public void setDireccionFacturacionProvincia(
			String direccionFacturacionProvincia) {
		this.direccionFacturacionProvincia = direccionFacturacionProvincia;
	}

	public String getDireccionFacturacionCP() {
		return direccionFacturacionCP;
	}

	public void setDireccionFacturacionCP(String direccionFacturacionCP) {
		this.direccionFacturacionCP = direccionFacturacionCP;
	}

	public String getDireccionFacturacionDni() {
		return direccionFacturacionDni;
	}

	public void setDireccionFacturacionDni(String direccionFacturacionDni) {
		this.direccionFacturacionDni = direccionFacturacionDni;
	}

	public String getDireccionFacturacionObservaciones() {
		return direccionFacturacionObservaciones;
	}

	public void setDireccionFacturacionObservaciones(
			String direccionFacturacionObservaciones) {
		this.direccionFacturacionObservaciones = direccionFacturacionObservaciones;
	}

	public String getDireccionFacturacionTelefono() {
		return direccionFacturacionTelefono;
	}

	public void setDireccionFacturacionTelefono(String direccionFacturacionTelefono) {
		this.direccionFacturacionTelefono = direccionFacturacionTelefono;
	}

	public String getCodigo_agencia() {
		return codigo_agencia;
	}

	public void setCodigo_agencia(String codigo_agencia) {
		this.codigo_agencia = codigo_agencia;
	}


	public int getPedidoDeInternet() {
		return pedidoDeInternet;
	}

	public void setPedidoDeInternet(int pedidoDeInternet) {
		this.pedidoDeInternet = pedidoDeInternet;
	}
	
	public double getImporteTotal() {
		return importeTotal;
	}

	public void setImporteTotal(double importeTotal) {
		this.importeTotal = importeTotal;
	}

	public String getFormaDePago() {
		return formaDePago;
	}

	public void setFormaDePago(String formaDePago) {
		this.formaDePago = formaDePago;
	}

	/**
	 * Returns the internal list itself, not a copy, so the importer can append lines to it
	 * directly.
	 */
	public List<ImpPedidoClienteLinea> getLineas() {
		return lineas;
	}

	/**
	 * Replaces the reference without copying; later changes to the caller's list show up here, and
	 * passing null makes getLineas return null.
	 */
	public void setLineas(List<ImpPedidoClienteLinea> lineas) {
		this.lineas = lineas;
	}

	public String getRemitente_empresa() {
		return remitente_empresa;
	}

	public void setRemitente_empresa(String remitente_empresa) {
		this.remitente_empresa = remitente_empresa;
	}

	public String getVendedor() {
		return vendedor;
	}

	public void setVendedor(String vendedor) {
		this.vendedor = vendedor;
	}

	public String getNombre_vendedor() {
		return nombre_vendedor;
	}

	public void setNombre_vendedor(String nombre_vendedor) {
		this.nombre_vendedor = nombre_vendedor;
	}

	public String getRepartidor() {
		return repartidor;
	}

	public void setRepartidor(String repartidor) {
		this.repartidor = repartidor;
	}

	public String getNombre_repartidor() {
		return nombre_repartidor;
	}

	public void setNombre_repartidor(String nombre_repartidor) {
		this.nombre_repartidor = nombre_repartidor;
	}

	public int getUrgente() {
		return urgente;
	}

	public void setUrgente(int urgente) {
		this.urgente = urgente;
	}

	public int getPrioridad() {
		return prioridad;
	}

	public void setPrioridad(int prioridad) {
		this.prioridad = prioridad;
	}

	public int getIdTipoPedido() {
		return idTipoPedido;
	}

	public void setIdTipoPedido(int idTipoPedido) {
		this.idTipoPedido = idTipoPedido;
	}

	public int getIdSeparacion() {
		return idSeparacion;
	}

	public void setIdSeparacion(int idSeparacion) {
		this.idSeparacion = idSeparacion;
	}

	public String getObservaciones() {
		return observaciones;
	}

	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}

	public String getDestinatario_persona_contacto() {
		return destinatario_persona_contacto;
	}

	public void setDestinatario_persona_contacto(
			String destinatario_persona_contacto) {
		this.destinatario_persona_contacto = destinatario_persona_contacto;
	}

	public String getEtiquetado() {
		return etiquetado;
	}

	public void setEtiquetado(String etiquetado) {
		this.etiquetado = etiquetado;
	}

	public String getRuta() {
		return ruta;
	}

	public void setRuta(String ruta) {
		this.ruta = ruta;
	}
	
	public int getNumeroMuelle(){
		return numeroMuelle;
	}
	
	public void setNumeroMuelle(int numeroMuelle){
		this.numeroMuelle=numeroMuelle;
	}
	
	public int getRegalo() {
		return regalo;
	}

	public void setRegalo(int regalo) {
		this.regalo = regalo;
	}

	public String getObservacionesRegalo() {
		return observacionesRegalo;
	}

	public void setObservacionesRegalo(String observacionesRegalo) {
		this.observacionesRegalo = observacionesRegalo;
	}

	public int getPropuestaPedido() {
		return propuestaPedido;
	}

	public void setPropuestaPedido(int propuestaPedido) {
		this.propuestaPedido = propuestaPedido;
	}

	public int getDividirPedido() {
		return dividirPedido;
	}

	public void setDividirPedido(int dividirPedido) {
		this.dividirPedido = dividirPedido;
	}

	public String getPedidoERP() {
		return pedidoERP;
	}

	public void setPedidoERP(String pedidoERP) {
		this.pedidoERP = pedidoERP;
	}

	public int getIdTipoPedidoServir() {
		return idTipoPedidoServir;
	}

	public void setIdTipoPedidoServir(int idTipoPedidoServir) {
		this.idTipoPedidoServir = idTipoPedidoServir;
	}

	public int getIdPedidoSalidaClasificacion() {
		return idPedidoSalidaClasificacion;
	}

	public void setIdPedidoSalidaClasificacion(int idPedidoSalidaClasificacion) {
		this.idPedidoSalidaClasificacion = idPedidoSalidaClasificacion;
	}

	/**
	 * Always returns a non-null time string. Null becomes "", and then "" or "00:00:00" yields
	 * "00:00:00". Any other value is parsed with HH:mm:ss and, if parsing succeeds, returned
	 * exactly as stored. So "8:30:00" comes back as "8:30:00", while "08:30", which has no
	 * seconds, falls back to "00:00:00". Because parse(String) accepts a valid prefix and the
	 * format is lenient by default, "08:30:00xyz" and "25:00:00" also pass and are returned
	 * unchanged.
	 */
	public String getFranjaHorariaEntregaInicio() {
		// Writes "" back into the field, so after the first call the stored value is no longer
		// null, even though no setter was called.
		if (franjaHorariaEntregaInicio==null) franjaHorariaEntregaInicio="";
		String franja = "00:00:00";
		// Parsing is skipped for an empty value and for the default itself; equalsIgnoreCase
		// behaves like equals here because the text is digits and colons.
		if (franjaHorariaEntregaInicio.length()>0 && !franjaHorariaEntregaInicio.equalsIgnoreCase("00:00:00")){
			// Builds a new formatter on each call because SimpleDateFormat keeps mutable state and
			// is not safe to share between threads.
			SimpleDateFormat df=new SimpleDateFormat("HH:mm:ss");
			try{				
				// The parsed Date is discarded; only whether parse throws decides which string is
				// returned.
				df.parse(franjaHorariaEntregaInicio);//Validamos que hemos recibido un formato correcto
				franja = franjaHorariaEntregaInicio;
			}catch (ParseException e) {
				//Si el formato no es válido, se devuelve la hora por defecto
			}
		}
		return franja;
	}

	/**
	 * Stores any string, including null or a badly formatted time; validation happens only when
	 * the getter reads it.
	 */
	public void setFranjaHorariaEntregaInicio(String franjaHorariaEntregaInicio) {
		this.franjaHorariaEntregaInicio = franjaHorariaEntregaInicio;
	}

	/**
	 * Mirrors getFranjaHorariaEntregaInicio with "23:59:59" as the default. For example,
	 * "18:00:00" is returned as stored, null or "" gives "23:59:59", and "18h" fails to parse and
	 * also gives "23:59:59".
	 */
	public String getFranjaHorariaEntregaFin() {
		// Like the start getter, this turns a stored null into "" in the field itself.
		if (franjaHorariaEntregaFin==null) franjaHorariaEntregaFin="";
		String franja = "23:59:59";
		if (franjaHorariaEntregaFin.length()>0 && !franjaHorariaEntregaFin.equalsIgnoreCase("23:59:59")){
			SimpleDateFormat df=new SimpleDateFormat("HH:mm:ss");
			try{				
				// Accepts the same lenient or prefix matches as the start getter, so a value such
				// as "18:00:00 extra" passes and is returned whole.
				df.parse(franjaHorariaEntregaFin);//Validamos que hemos recibido un formato correcto
				franja = franjaHorariaEntregaFin;
			}catch (ParseException e) {
				//Si el formato no es válido, se devuelve la hora por defecto
			}
		}
		return franja;
	}

	public void setFranjaHorariaEntregaFin(String franjaHorariaEntregaFin) {
		this.franjaHorariaEntregaFin = franjaHorariaEntregaFin;
	}

	public int getContado() {
		return contado;
	}

	public void setContado(int contado) {
		this.contado = contado;
	}

	public String getSerie_pedido_reserva() {
		return serie_pedido_reserva;
	}

	public void setSerie_pedido_reserva(String serie_pedido_reserva) {
		this.serie_pedido_reserva = serie_pedido_reserva;
	}

	public long getNumero_pedido_reserva() {
		return numero_pedido_reserva;
	}

	public void setNumero_pedido_reserva(long numero_pedido_reserva) {
		this.numero_pedido_reserva = numero_pedido_reserva;
	}

	public String getNav_tpv_cambio_cliente() {
		return nav_tpv_cambio_cliente;
	}
	
	public void setNav_tpv_cambio_cliente(String nav_tpv_cambio_cliente) {
		this.nav_tpv_cambio_cliente = nav_tpv_cambio_cliente;
	}
	
	public String getFecha_preparacion() {
		return fecha_preparacion;
	}
	
	public void setFecha_preparacion(String fecha_preparacion) {
		this.fecha_preparacion = fecha_preparacion;
	}

	public int getPrioridadVerificar() {
		return prioridadVerificar;
	}

	public void setPrioridadVerificar(int prioridadVerificar) {
		this.prioridadVerificar = prioridadVerificar;
	}

	public int getPedidoAlmacenExpo() {
		return pedidoAlmacenExpo;
	}

	public void setPedidoAlmacenExpo(int pedidoAlmacenExpo) {
		this.pedidoAlmacenExpo = pedidoAlmacenExpo;
	}

	/**
	 * Returns the live list, so entries added by the caller become part of this order.
	 */
	public List<String> getPaletsDeposito() {
		return paletsDeposito;
	}

	/**
	 * Stores the given reference without copying it; null is accepted and then returned by
	 * getPaletsDeposito.
	 */
	public void setPaletsDeposito(List<String> paletsDeposito) {
		this.paletsDeposito = paletsDeposito;
	}
	
	public int getIdTiendaWeb() {
		return idTiendaWeb;
	}

	public void setIdTiendaWeb(int idTiendaWeb) {
		this.idTiendaWeb = idTiendaWeb;
	}

}
