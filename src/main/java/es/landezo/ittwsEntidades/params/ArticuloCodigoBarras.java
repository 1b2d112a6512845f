/*
 * Mutable bean pairing an article id with a barcode, a double quantity and an int verification
 * value, passed through unchecked.
 */
package es.landezo.ittwsEntidades.params;

public class ArticuloCodigoBarras {
    String idArticulo;
    String codigoBarras;
    double unidades;
    int verificacion;
    
    public ArticuloCodigoBarras() {
    	idArticulo = "";
    	codigoBarras = "";
    	// The quantity defaults to 1.0, not 0, so an instance whose unidades is never set carries
    	// one unit.
    	unidades = 1.0d;
    	verificacion = 0;
    }

	public String getIdArticulo() {
		return idArticulo;
	}

	public void setIdArticulo(String idArticulo) {
		this.idArticulo = idArticulo;
	}

	public String getCodigoBarras() {
		return codigoBarras;
	}

	public void setCodigoBarras(String codigoBarras) {
		this.codigoBarras = codigoBarras;
	}

	public double getUnidades() {
		return unidades;
	}

	public void setUnidades(double unidades) {
		this.unidades = unidades;
	}

	public int getVerificacion() {
		return verificacion;
	}

	public void setVerificacion(int verificacion) {
		this.verificacion = verificacion;
	}
}
