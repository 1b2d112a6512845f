/*
 * Mutable holder for one ColaReglaDetalle row. It has a long idSepararPedidoSalida and int
 * idCentro, idAlmacen, idZona, idNivel and idCalle fields, all starting at 0. Getters and setters
 * pass values straight through, so 0 marks a field never set.
 */
package es.landezo.ittwsEntidades.ControlColas;

public class ColaReglaDetalle {
	private long idSepararPedidoSalida = 0;
	private int idCentro = 0;
	private int idAlmacen = 0;
	private int idZona = 0;
	private int idNivel = 0;	
	private int idCalle = 0;

	public long getIdSepararPedidoSalida() {
		return idSepararPedidoSalida;
	}
	public void setIdSepararPedidoSalida(long idSepararPedidoSalida) {
		this.idSepararPedidoSalida = idSepararPedidoSalida;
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
	public int getIdZona() {
		return idZona;
	}
	public void setIdZona(int idZona) {
		this.idZona = idZona;
	}
	public int getIdNivel() {
		return idNivel;
	}
	public void setIdNivel(int idNivel) {
		this.idNivel = idNivel;
	}
	public int getIdCalle() {
		return idCalle;
	}
	public void setIdCalle(int idCalle) {
		this.idCalle = idCalle;
	}
}
