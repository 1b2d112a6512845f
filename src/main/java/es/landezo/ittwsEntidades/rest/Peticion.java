package es.landezo.ittwsEntidades.rest;

/**
 * Request envelope of the REST service: the operation (metodo), the user's credentials, a tracking
 * text, up to five positional text parameters and the operation's parameter object (parametros),
 * which travels as it is and is read by the operation as its own type.
 */
public class Peticion {
	private String metodo = "";
	private String usuario = "";
	private String password = "";
	private String tracking = "";
	/**
	 * Unlike the fields above, which start as "", the five positional parameters start as null. An
	 * unset one reads as null.
	 */
	private String parametro1;
	private String parametro2;
	private String parametro3;
	private String parametro4;
	private String parametro5;
	/**
	 * Declared as Object, so any parameter type fits. The reader must cast it to the operation's
	 * own type, and a mismatch shows only then, as a ClassCastException.
	 */
	private Object parametros;

	public String getMetodo() {
		return metodo;
	}

	public void setMetodo(String metodo) {
		this.metodo = metodo;
	}

	public String getUsuario() {
		return usuario;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getTracking() {
		return tracking;
	}

	public void setTracking(String tracking) {
		this.tracking = tracking;
	}

	public String getParametro1() {
		return parametro1;
	}

	public void setParametro1(String parametro1) {
		this.parametro1 = parametro1;
	}

	public String getParametro2() {
		return parametro2;
	}

	public void setParametro2(String parametro2) {
		this.parametro2 = parametro2;
	}

	public String getParametro3() {
		return parametro3;
	}

	public void setParametro3(String parametro3) {
		this.parametro3 = parametro3;
	}

	public String getParametro4() {
		return parametro4;
	}

	public void setParametro4(String parametro4) {
		this.parametro4 = parametro4;
	}

	public String getParametro5() {
		return parametro5;
	}

	public void setParametro5(String parametro5) {
		this.parametro5 = parametro5;
	}

	public Object getParametros() {
		return parametros;
	}

	public void setParametros(Object parametros) {
		this.parametros = parametros;
	}
}
