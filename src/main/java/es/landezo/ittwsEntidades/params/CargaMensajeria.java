/*
 * Pairs a long transport agency id with a Carga. The constructor starts the id at 0 and creates an
 * empty Carga, and getCarga returns that stored object itself.
 */
package es.landezo.ittwsEntidades.params;

import es.landezo.ittwsEntidades.wsAlmacen.Carga;

public class CargaMensajeria {
	private long idAgenciaTransporte;
	private Carga carga;
	
	public CargaMensajeria() {
		idAgenciaTransporte = 0;
		carga = new Carga();
	}

	public long getIdAgenciaTransporte() {
		return idAgenciaTransporte;
	}

	public void setIdAgenciaTransporte(long idAgenciaTransporte) {
		this.idAgenciaTransporte = idAgenciaTransporte;
	}

	public Carga getCarga() {
		return carga;
	}

	public void setCarga(Carga carga) {
		this.carga = carga;
	}
}
