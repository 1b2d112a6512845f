package es.landezo.ittwsEntidades.params;

import java.util.ArrayList;
import java.util.List;

public class ImprimirExpedicion {

	private long idPedidoSalida = 0;
	private long idCarga = 0;
	private long idExpedicion = 0;
	private int todos = 0;
	private int miUsuario = 0;
	/**
	 * Starts as an empty list, but unlike listaContenedores in ImpresionEtiquetas it has no null
	 * guard, so after setListaSSCC(null) the getter returns null.
	 */
	private List<String> listaSSCC = new ArrayList<String>();
	private int impresora = 0;
	private int copias = 0;
	private int incluirContenedoresVacios = 0;
	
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
	public long getIdExpedicion() {
		return idExpedicion;
	}
	public void setIdExpedicion(long idExpedicion) {
		this.idExpedicion = idExpedicion;
	}
	public int getTodos() {
		return todos;
	}
	public void setTodos(int todos) {
		this.todos = todos;
	}
	public int getMiUsuario() {
		return miUsuario;
	}
	public void setMiUsuario(int miUsuario) {
		this.miUsuario = miUsuario;
	}
	public List<String> getListaSSCC() {
		return listaSSCC;
	}
	public void setListaSSCC(List<String> listaSSCC) {
		// Keeps the caller's list by reference, so later changes to that list show through
		// getListaSSCC.
		this.listaSSCC = listaSSCC;
	}
	public int getImpresora() {
		return impresora;
	}
	public void setImpresora(int impresora) {
		this.impresora = impresora;
	}
	public int getCopias() {
		return copias;
	}
	public void setCopias(int copias) {
		this.copias = copias;
	}
	public int getIncluirContenedoresVacios() {
		return incluirContenedoresVacios;
	}
	public void setIncluirContenedoresVacios(int incluirContenedoresVacios) {
		this.incluirContenedoresVacios = incluirContenedoresVacios;
	}
	
}
