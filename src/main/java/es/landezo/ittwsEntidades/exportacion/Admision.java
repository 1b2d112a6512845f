/*
 * Builds a tree of supplier documents for one admission, where each DocumentoProveedor holds its
 * PedidoEntrada orders. addDocumentoProveedor gets or creates a document by id, and isEmpty walks
 * the whole tree looking for any order that has lines. Both the getter and the add method replace
 * a null list with an empty one before use, because setDocumentos may store null. The object also
 * carries the user, password, date and operation type fields.
 */
package es.landezo.ittwsEntidades.exportacion;

import java.util.ArrayList;
import java.util.List;

public class Admision {
	
	private long idAdmision=0;
	private List<DocumentoProveedor> documentos = new ArrayList<DocumentoProveedor>();
	private String usuario="";
	private String password="";
	private String fechaAdmision = "";
	private int tipoOperacion = 0;
	
	/**
	 * Searches the list linearly by idAdmisionDocumento. If a document is found, it is returned
	 * unchanged and the name and date arguments are ignored. For example, a second call with id 5
	 * and a different name still returns the first document with its original name.
	 */
	public DocumentoProveedor addDocumentoProveedor(long idAdmisionDocumento, String documentoProveedor,String fechaDocProveedor)
	{
		// Needed because setDocumentos may have stored null; otherwise the search and the add
		// would throw NullPointerException.
		if(documentos==null)
			this.documentos = new ArrayList<DocumentoProveedor>();
		
		DocumentoProveedor documentoEncontrado = null;
		if(!documentos.isEmpty())//TODO change the way to get it
		{
			for(DocumentoProveedor documento : documentos)
			{
				if(documento.getIdAdmisionDocumento()==idAdmisionDocumento)
				{
					documentoEncontrado = documento;
					break;
				}
			}
		}
		if(documentoEncontrado==null)
		{
			DocumentoProveedor nuevoDocumento = new DocumentoProveedor();
			nuevoDocumento.setIdAdmisionDocumento(idAdmisionDocumento);
			nuevoDocumento.setDocumentoProveedor(documentoProveedor);
			nuevoDocumento.setFechaDocProveedor(fechaDocProveedor);
			documentos.add(nuevoDocumento);
			documentoEncontrado = nuevoDocumento;
		}
		return documentoEncontrado;
		
	}
	
	/**
	 * Returns true when there are no documents, when the documents have no orders, or when every
	 * order's line list is empty. The loops do not stop early, so every order is checked even
	 * after a line has been found.
	 */
	public boolean isEmpty()
	{
		boolean toReturn = true;
		for(DocumentoProveedor documento : this.getDocumentos())
		{
			for(PedidoEntrada pedido : documento.getLista())
			{
				if(pedido.getLista().iterator().hasNext())
				{
					toReturn = false;
				}
			}
		}
		
		return toReturn;
	}
	
	
	public long getIdAdmision() {
		return idAdmision;
	}
	public void setIdAdmision(long idAdmision) {
		this.idAdmision = idAdmision;
	}
	
	public List<DocumentoProveedor> getDocumentos() {
		if(documentos==null)
			documentos = new ArrayList<DocumentoProveedor>();
		return documentos;
	}
	public void setDocumentos(List<DocumentoProveedor> documentos) {
		this.documentos = documentos;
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
	public String getFechaAdmision() {
		return fechaAdmision;
	}
	public void setFechaAdmision(String fechaAdmision) {
		this.fechaAdmision = fechaAdmision;
	}
	public int getTipoOperacion() {
		return tipoOperacion;
	}
	public void setTipoOperacion(int tipoOperacion) {
		this.tipoOperacion = tipoOperacion;
	}
	
}
