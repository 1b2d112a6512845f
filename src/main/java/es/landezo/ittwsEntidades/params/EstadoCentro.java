/*
 * Holds three long ids, idAlmacen, idZona and idCalle, each starting at 0. Setting one leaves the
 * others untouched, so a caller may fill only some of them.
 */
package es.landezo.ittwsEntidades.params;

public class EstadoCentro {

	private long idAlmacen = 0;
	private long idZona = 0;
	private long idCalle = 0;

	public long getIdAlmacen() {
		return idAlmacen;
	}

	public void setIdAlmacen(long idAlmacen) {
		this.idAlmacen = idAlmacen;
	}

	public long getIdZona() {
		return idZona;
	}

	public void setIdZona(long idZona) {
		this.idZona = idZona;
	}

	public long getIdCalle() {
		return idCalle;
	}

	public void setIdCalle(long idCalle) {
		this.idCalle = idCalle;
	}

}
