/*
 * Groups an agency string with a DatosIdentificacion and a DatosEtiqueta; each setter stores the
 * given reference unchanged, nulls included, and each getter returns it.
 */
package es.landezo.Mensajeria;

public class Datos {

	private String agencia;
	private DatosIdentificacion di;
	private DatosEtiqueta de;


	public String getAgencia() {
		return agencia;
	}

	public void setAgencia(String agencia) {
		this.agencia = agencia;
	}

	public DatosIdentificacion getDi() {
		return di;
	}

	public void setDi(DatosIdentificacion di) {
		this.di = di;
	}

	public DatosEtiqueta getDe() {
		return de;
	}

	public void setDe(DatosEtiqueta de) {
		this.de = de;
	}


	
}
