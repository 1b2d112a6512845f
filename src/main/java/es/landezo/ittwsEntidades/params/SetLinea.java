/*
 * Carries an expedition-line change: the line, an operation code in opcion, a list of reduced
 * orders, a transaction id, and outgoing order, load and SSCC identifiers. The line and order-list
 * getters create empty objects when their field is null. Callers reading through those getters
 * never get null, even after a setter stored null.
 */
package es.landezo.ittwsEntidades.params;

import es.landezo.ittwsEntidades.wsAlmacen.ExpedicionLinea;
import es.landezo.ittwsEntidades.wsAlmacen.PedidoReducido;

import java.util.ArrayList;
import java.util.List;

public class SetLinea {
	private ExpedicionLinea linea;
	//1:ModificarLinea
	//2:EliminarLinea
	//3:AñadirLinea
	//4:Actualizar
	private int opcion = 0;
	/**
	 * Starts empty; getListaPedidos rebuilds it if setListaPedidos was passed null.
	 */
	private List<PedidoReducido> listaPedidos = new ArrayList<PedidoReducido>();
	/*
	 * Devolvemos id<=0 error en caso de querer actualizar
	 * 0 Error al guardar los datos
	 * -1 Columna con problemas
	 * -2 No se puede modificar la linea
	 * -3 No puede cambiar
	 */
	private String idTransaccion = "";
	/**
	 * Outgoing order and load ids default to 0 and are stored exactly as given.
	 */
	private long idPedidoSalida = 0;
	private long idCarga = 0;
	private String sscc = "";

	public ExpedicionLinea getLinea() {
		// Lazily creates an empty ExpedicionLinea, because the field has no initializer and is
		// null on a fresh instance.
		if(linea==null)
			linea = new ExpedicionLinea();
		return linea;
	}
	public void setLinea(ExpedicionLinea linea) {
		this.linea = linea;
	}
	public int getOpcion() {
		return opcion;
	}
	public void setOpcion(int opcion) {
		this.opcion = opcion;
	}
	public List<PedidoReducido> getListaPedidos() {
		if(listaPedidos==null)
			listaPedidos = new ArrayList<PedidoReducido>();
		return listaPedidos;
	}
	public void setListaPedidos(List<PedidoReducido> listaPedidos) {
		this.listaPedidos = listaPedidos;
	}
	public String getIdTransaccion() {
		return idTransaccion;
	}
	public void setIdTransaccion(String idTransaccion) {
		this.idTransaccion = idTransaccion;
	}
	public long getIdPedidoSalida() {
		return idPedidoSalida;
	}
	public void setIdPedidoSalida(long idPedidoSalida) {
		this.idPedidoSalida = idPedidoSalida;
	}
	public long getIdCarga() {
		return idCarga;
	}
	public void setIdCarga(long idCarga) {
		this.idCarga = idCarga;
	}
	public String getSscc() {
		return sscc;
	}
	public void setSscc(String sscc) {
		this.sscc = sscc;
	}
	
	
}
