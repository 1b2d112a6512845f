/*
 * Holder of a long and two strings declared without initialisers. A new instance therefore starts
 * with pNumExpedicion at 0 and both strings null, not the empty strings used by the sibling
 * classes. Callers must set the strings before using them.
 */
package es.landezo.ittwsEntidades.proinco;

public class PedidoPreparadoSGA 
{
	private long	pNumExpedicion;
	private	String	pNumPedido;
	private String	pTipoPedido;
	
	
	public String getpTipoPedido() {
		return pTipoPedido;
	}
	public void setpTipoPedido(String pTipoPedido) {
		this.pTipoPedido = pTipoPedido;
	}
	public PedidoPreparadoSGA() 
	{
		super();
	}
	public String getpNumPedido() {
		return pNumPedido;
	}
	public void setpNumPedido(String pNumPedido) {
		this.pNumPedido = pNumPedido;
	}
	public long getpNumExpedicion() {
		return pNumExpedicion;
	}
	public void setpNumExpedicion(long pNumExpedicion) {
		this.pNumExpedicion = pNumExpedicion;
	}
	

}
