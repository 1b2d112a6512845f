/*
 * Holds one supplier document and its list of PedidoEntrada orders. addPedidoEntrada gets or
 * creates an order by idPedidoEntrada, and getLista never returns null, which lets
 * Admision.isEmpty iterate without null checks.
 */
package es.landezo.ittwsEntidades.exportacion;

import java.util.ArrayList;
import java.util.List;

public class DocumentoProveedor {
	
	private long idAdmisionDocumento=0;
	private String documentoProveedor = "";
	private String fechaDocProveedor = "";
	private List<PedidoEntrada> lista = new ArrayList<PedidoEntrada>();

	
	/**
	 * Searches the list linearly by id. A match is returned as it is and every other argument is
	 * ignored, so an existing order keeps its type, series, number, state and ERP reference. Only
	 * a new id creates and appends an order built from the arguments.
	 */
	public PedidoEntrada addPedidoEntrada(int idPedidoEntrada,int tipo,String serie,int numero,int estado, String pedidoERP)
	{
		// setLista may have stored null, so the list is recreated here before the search and the
		// add use it.
		if(lista==null)
			lista = new ArrayList<PedidoEntrada>();
		
		PedidoEntrada pedidoEncontrado = null;
		if(!lista.isEmpty())//TODO change the way to get it
		{
			for(PedidoEntrada pedido : lista)
			{
				if(pedido.getIdPedidoEntrada()==idPedidoEntrada)
				{
					pedidoEncontrado = pedido;
					break;
				}
			}
		}
		if(pedidoEncontrado==null)
		{
			PedidoEntrada nuevoPedido = new PedidoEntrada();
			nuevoPedido.setIdPedidoEntrada(idPedidoEntrada);
			nuevoPedido.setTipo(tipo);
			nuevoPedido.setSerie(serie);
			nuevoPedido.setNumero(numero);
			nuevoPedido.setEstado(estado);
			nuevoPedido.setPedidoERP(pedidoERP);
			lista.add(nuevoPedido);
			pedidoEncontrado = nuevoPedido;
		}
		return pedidoEncontrado;
		
	}
	
	public List<PedidoEntrada> getLista() {
		if(lista==null)
			lista = new ArrayList<PedidoEntrada>();
		return lista;
	}
	public void setLista(List<PedidoEntrada> lista) {
		this.lista = lista;
	}
	public long getIdAdmisionDocumento() {
		return idAdmisionDocumento;
	}
	public void setIdAdmisionDocumento(long idAdmisionDocumento) {
		this.idAdmisionDocumento = idAdmisionDocumento;
	}
	public String getDocumentoProveedor() {
		return documentoProveedor;
	}
	public void setDocumentoProveedor(String documentoProveedor) {
		this.documentoProveedor = documentoProveedor;
	}
	public String getFechaDocProveedor() {
		return fechaDocProveedor;
	}
	public void setFechaDocProveedor(String fechaDocProveedor) {
		this.fechaDocProveedor = fechaDocProveedor;
	}

}
