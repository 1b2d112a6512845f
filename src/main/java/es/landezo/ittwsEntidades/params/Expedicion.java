/*
 * Gathers the filters of a shipment request in one bean that is filled through setters and sent as
 * a whole. Its order list starts as an empty ArrayList, so callers can add orders through
 * getListaPedidos() without creating a list first.
 */
package es.landezo.ittwsEntidades.params;

import es.landezo.ittwsEntidades.wsAlmacen.PedidoReducido;
import java.util.ArrayList;
import java.util.List;

/**
 * Shipment request: the orders of a load or of a customer's centre, or the next line to serve over
 * the selected orders, bounded by a location range and the filters. Text fields default to "" and
 * numbers to 0, so only what the caller sets is sent as a filter.
 */
public class Expedicion {
	private String carga = "";
	private String cliente = "";
	private String centro = "";
	/**
	 * Held as an int rather than a boolean; this class gives its values no meaning beyond the
	 * default 0.
	 */
	private int todos = 0;
	/**
	 * Returned by reference from the getter, so orders added through it become part of what is
	 * sent.
	 */
	private List<PedidoReducido> listaPedidos = new ArrayList<PedidoReducido>();
	private int direccion = 0;
	private String filtro = "";
	private String idArticulo = "";
	private int tipoHueco = 0;
	private int idArticuloClasificacion = 0;
	private int siguientesUbicaciones = 0;
	/**
	 * The two ends of the location range, kept as text and not compared or checked here.
	 */
	private String ubicacionInicial = "";
	private String ubicacionFinal = "";

	public String getCarga() {
		return carga;
	}

	public void setCarga(String carga) {
		this.carga = carga;
	}

	public String getCliente() {
		return cliente;
	}

	public void setCliente(String cliente) {
		this.cliente = cliente;
	}

	public String getCentro() {
		return centro;
	}

	public void setCentro(String centro) {
		this.centro = centro;
	}

	public int getTodos() {
		return todos;
	}

	public void setTodos(int todos) {
		this.todos = todos;
	}

	public List<PedidoReducido> getListaPedidos() {
		return listaPedidos;
	}

	/**
	 * Replaces the list reference; after a null argument the getter returns null, unlike a fresh
	 * instance.
	 */
	public void setListaPedidos(List<PedidoReducido> listaPedidos) {
		this.listaPedidos = listaPedidos;
	}

	public int getDireccion() {
		return direccion;
	}

	public void setDireccion(int direccion) {
		this.direccion = direccion;
	}

	public String getFiltro() {
		return filtro;
	}

	public void setFiltro(String filtro) {
		this.filtro = filtro;
	}

	public String getIdArticulo() {
		return idArticulo;
	}

	public void setIdArticulo(String idArticulo) {
		this.idArticulo = idArticulo;
	}

	public int getTipoHueco() {
		return tipoHueco;
	}

	public void setTipoHueco(int tipoHueco) {
		this.tipoHueco = tipoHueco;
	}

	public int getIdArticuloClasificacion() {
		return idArticuloClasificacion;
	}

	public void setIdArticuloClasificacion(int idArticuloClasificacion) {
		this.idArticuloClasificacion = idArticuloClasificacion;
	}

	public int getSiguientesUbicaciones() {
		return siguientesUbicaciones;
	}

	public void setSiguientesUbicaciones(int siguientesUbicaciones) {
		this.siguientesUbicaciones = siguientesUbicaciones;
	}

	public String getUbicacionInicial() {
		return ubicacionInicial;
	}

	public void setUbicacionInicial(String ubicacionInicial) {
		this.ubicacionInicial = ubicacionInicial;
	}

	public String getUbicacionFinal() {
		return ubicacionFinal;
	}

	public void setUbicacionFinal(String ubicacionFinal) {
		this.ubicacionFinal = ubicacionFinal;
	}
}
