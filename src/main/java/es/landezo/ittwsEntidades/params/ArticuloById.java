/*
 * Bean holding an article id, an int option and a location, starting as empty strings and 0. The
 * fields are package-private, so code in the same package can also reach them directly.
 */
package es.landezo.ittwsEntidades.params;

public class ArticuloById {
    String idArticulo;
    int opcion;
    String ubicacion;
    
    public ArticuloById() {
    	idArticulo = "";
    	opcion = 0;
    	ubicacion = "";
    }

	public String getIdArticulo() {
		return idArticulo;
	}

	public void setIdArticulo(String idArticulo) {
		this.idArticulo = idArticulo;
	}

	public int getOpcion() {
		return opcion;
	}

	public void setOpcion(int opcion) {
		this.opcion = opcion;
	}

	public String getUbicacion() {
		return ubicacion;
	}

	public void setUbicacion(String ubicacion) {
		this.ubicacion = ubicacion;
	}
}
