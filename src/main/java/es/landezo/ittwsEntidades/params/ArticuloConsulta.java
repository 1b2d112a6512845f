/*
 * Mutable bean of query inputs: condition and key strings, an int limit, centre and warehouse ids,
 * an option and a location. The accessors only copy values; nothing here checks ranges or applies
 * the limit.
 */
package es.landezo.ittwsEntidades.params;

public class ArticuloConsulta {
	private String condicion;
    private String clave;
    private int limite;
    private int idCentro;
    private int idAlmacen;
    private int opcion;
    /**
     * ubicacion is the one field the constructor leaves unset. getUbicacion therefore returns null
     * until setUbicacion is called, while condicion and clave start as empty strings.
     */
    private String ubicacion;
    
    public ArticuloConsulta() {
    	condicion = "";
    	clave = "";
    	limite = 0;
    	idCentro = 0;
    	idAlmacen = 0;
    	opcion = 0;
    }

	public String getCondicion() {
		return condicion;
	}

	public void setCondicion(String condicion) {
		this.condicion = condicion;
	}

	public String getClave() {
		return clave;
	}

	public void setClave(String clave) {
		this.clave = clave;
	}

	public int getLimite() {
		return limite;
	}

	public void setLimite(int limite) {
		this.limite = limite;
	}

	public int getIdCentro() {
		return idCentro;
	}

	public int getIdAlmacen() {
		return idAlmacen;
	}

	public void setIdCentro(int idCentro) {
		this.idCentro = idCentro;
	}

	public void setIdAlmacen(int idAlmacen) {
		this.idAlmacen = idAlmacen;
	}

	public String getUbicacion() {
		return ubicacion;
	}

	public void setUbicacion(String ubicacion) {
		this.ubicacion = ubicacion;
	}

	public int getOpcion() {
		return opcion;
	}

	public void setOpcion(int opcion) {
		this.opcion = opcion;
	}
}
