/*
 * Holds a tienda id and an exit station id, both long and 0 until set, together with a list of
 * strings.
 */
package es.landezo.ittwsEntidades.params;

import java.util.ArrayList;
import java.util.List;

public class WamasGenerar {
	private long idTienda = 0;
	private long idEstacionSalida = 0;
	/**
	 * The list is created once per instance and has no setter; getLista returns this same list, so
	 * callers fill it in place and see their changes in later calls.
	 */
	private List<String> lista = new ArrayList<String>();

	public long getIdTienda() {
		return idTienda;
	}

	public void setIdTienda(long idTienda) {
		this.idTienda = idTienda;
	}

	public long getIdEstacionSalida() {
		return idEstacionSalida;
	}

	public void setIdEstacionSalida(long idEstacionSalida) {
		this.idEstacionSalida = idEstacionSalida;
	}

	public List<String> getLista() {
		return lista;
	}

}
