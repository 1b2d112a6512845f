package importacion;

//Cuando cogemos una LineaDePedido de NAVISION, a veces viene con otro pedido de reserva.
public class ImpPedidoClienteLineaReserva{
	
	private String serie = ""; //VARCHAR(3)
	private long numero = 0; //NUMERO DE PEDIDO
	private String pedidoERP = ""; //PUESTO DESDE LA VENTA EN MOSTRADOR
	/**
	 * Double, so fractional reserved quantities are kept as read.
	 */
	private double unidades_reserva = 0; //NUMERO DE UNIDADES QUE SE HAN RESERVADO PARA ESTA LINEA
	private String observaciones = ""; //VARCHAR(500)
	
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
	public String getPedidoERP() {
		return pedidoERP;
	}
	public void setPedidoERP(String pedidoERP) {
		this.pedidoERP = pedidoERP;
	}
	public double getUnidades_reserva() {
		return unidades_reserva;
	}
	public void setUnidades_reserva(double unidades_reserva) {
		this.unidades_reserva = unidades_reserva;
	}
	public String getObservaciones() {
		return observaciones;
	}
	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}
}
