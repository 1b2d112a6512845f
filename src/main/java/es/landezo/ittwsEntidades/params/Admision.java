/*
 * Mutable bean holding two numeric ids, article and supplier strings, and a DocumentoProveedor,
 * with getters and setters that store and return values unchecked. A new instance never holds a
 * null field, because the constructor fills zeros, empty strings and a new document. A null can
 * only come from a setter, since none of the getters replaces one.
 */
package es.landezo.ittwsEntidades.params;

import es.landezo.ittwsEntidades.wsAlmacen.DocumentoProveedor;

public class Admision {
	
	private int id;
    private long idAdmision;
    private String articulo;
    private String proveedor;
    private DocumentoProveedor documento;
    
    public Admision() {
    	this.id = 0;
    	this.idAdmision = 0L;
    	this.articulo = "";
    	this.proveedor = "";
    	this.documento = new DocumentoProveedor();
    }
    
    public DocumentoProveedor getDocumento() {
		return documento;
	}

	public void setDocumento(DocumentoProveedor documento) {
		this.documento = documento;
	}

	public String getProveedor() {
		return proveedor;
	}

	public void setProveedor(String proveedor) {
		this.proveedor = proveedor;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public long getIdAdmision() {
		return idAdmision;
	}

	public void setIdAdmision(long idAdmision) {
		this.idAdmision = idAdmision;
	}

	public String getArticulo() {
		return articulo;
	}

	public void setArticulo(String articulo) {
		this.articulo = articulo;
	}
}
