/*
 * Mutable data holder for one reserved-stock record, with one field per value and a plain getter
 * and setter for each field. It has no logic: setters store their argument as given, with no
 * validation or conversion, and nothing is derived from other fields. Dates are kept as Strings
 * and quantities and prices as doubles, so any parsing or rounding is the caller's job.
 */
package es.landezo.ittwsEntidades.conector;

public class MercanciaReservadaObsoleta {

	
	/**
	 * The first five fields start at 0 or "", so their getters return non-null values until a
	 * setter is passed null. Every field after them starts at Java's default: 0 for numbers and
	 * null for Strings.
	 */
	private int idCentro=0;
	private String SeriePedido="";
	private int NumeroPedido=0;
	private String idArticulo="";
	private double reserva=0;
	/**
	 * Quantities and the cost price are doubles, so fractional amounts are allowed and equality
	 * checks on them are subject to floating-point rounding.
	 */
	private double cantidad_mantener;
	private String motivo;
	private double precio_costo;
	private int procesar_PDA;
	private double cantidad_liberada;
	private String fecha_Pedido;
	private String fecha_Servicio;
	private int tipo_Pedido;
	private String almacen;
	private String No_Cliente;
	private String Nombre_cliente;
	private String Cod_Vendedor;
	private String Nombre_Vendedor;
	private String repartidor;
	private String Nombre_Repartidor;
	
	public int getIdCentro() {
		return idCentro;
	}
	public void setIdCentro(int idCentro) {
		this.idCentro = idCentro;
	}
	public String getSeriePedido() {
		return SeriePedido;
	}
	public void setSeriePedido(String seriePedido) {
		// Here and in the other setters for capitalised fields, the parameter differs from the
		// field only in case, which is why the assignment needs no "this.". Renaming the parameter
		// to match the field exactly would turn the line into a self-assignment that leaves the
		// field unchanged.
		SeriePedido = seriePedido;
	}
	public int getNumeroPedido() {
		return NumeroPedido;
	}
	public void setNumeroPedido(int numeroPedido) {
		NumeroPedido = numeroPedido;
	}
	public String getIdArticulo() {
		return idArticulo;
	}
	public void setIdArticulo(String idArticulo) {
		this.idArticulo = idArticulo;
	}
	public double getReserva() {
		return reserva;
	}
	public void setReserva(double reserva) {
		this.reserva = reserva;
	}
	public double getCantidad_mantener() {
		return cantidad_mantener;
	}
	public void setCantidad_mantener(double cantidad_mantener) {
		this.cantidad_mantener = cantidad_mantener;
	}
	public String getMotivo() {
		return motivo;
	}
	public void setMotivo(String motivo) {
		this.motivo = motivo;
	}
	public double getPrecio_costo() {
		return precio_costo;
	}
	public void setPrecio_costo(double precio_costo) {
		this.precio_costo = precio_costo;
	}
	public int getProcesar_PDA() {
		return procesar_PDA;
	}
	public void setProcesar_PDA(int procesar_PDA) {
		this.procesar_PDA = procesar_PDA;
	}
	public double getCantidad_liberada() {
		return cantidad_liberada;
	}
	public void setCantidad_liberada(double cantidad_liberada) {
		this.cantidad_liberada = cantidad_liberada;
	}
	public String getFecha_Pedido() {
		return fecha_Pedido;
	}
	public void setFecha_Pedido(String fecha_Pedido) {
		this.fecha_Pedido = fecha_Pedido;
	}
	public String getFecha_Servicio() {
		return fecha_Servicio;
	}
	public void setFecha_Servicio(String fecha_Servicio) {
		this.fecha_Servicio = fecha_Servicio;
	}
	public int getTipo_Pedido() {
		return tipo_Pedido;
	}
	public void setTipo_Pedido(int tipo_Pedido) {
		this.tipo_Pedido = tipo_Pedido;
	}
	public String getAlmacen() {
		return almacen;
	}
	public void setAlmacen(String almacen) {
		this.almacen = almacen;
	}
	public String getNo_Cliente() {
		return No_Cliente;
	}
	public void setNo_Cliente(String no_Cliente) {
		No_Cliente = no_Cliente;
	}
	public String getNombre_cliente() {
		return Nombre_cliente;
	}
	public void setNombre_cliente(String nombre_cliente) {
		Nombre_cliente = nombre_cliente;
	}
	public String getCod_Vendedor() {
		return Cod_Vendedor;
	}
	public void setCod_Vendedor(String cod_Vendedor) {
		Cod_Vendedor = cod_Vendedor;
	}
	public String getNombre_Vendedor() {
		return Nombre_Vendedor;
	}
	public void setNombre_Vendedor(String nombre_Vendedor) {
		Nombre_Vendedor = nombre_Vendedor;
	}
	public String getRepartidor() {
		return repartidor;
	}
	public void setRepartidor(String repartidor) {
		this.repartidor = repartidor;
	}
	public String getNombre_Repartidor() {
		return Nombre_Repartidor;
	}
	public void setNombre_Repartidor(String nombre_Repartidor) {
		Nombre_Repartidor = nombre_Repartidor;
	}
	
}
