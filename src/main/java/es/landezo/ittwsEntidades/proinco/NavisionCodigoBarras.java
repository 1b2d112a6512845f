/*
 * Pairs a vCodigoProducto string with a vCodigoBarras string, both empty by default. With no
 * equals or hashCode, instances compare by reference, so they can't serve as lookup keys by
 * content.
 */
package es.landezo.ittwsEntidades.proinco;

public class NavisionCodigoBarras 
{
	private String	vCodigoProducto = "";
	private	String	vCodigoBarras   = "";
	
	
	public NavisionCodigoBarras() 
	{
		super();
	}


	public String getvCodigoProducto() {
		return vCodigoProducto;
	}


	public void setvCodigoProducto(String vCodigoProducto) {
		this.vCodigoProducto = vCodigoProducto;
	}


	public String getvCodigoBarras() {
		return vCodigoBarras;
	}


	public void setvCodigoBarras(String vCodigoBarras) {
		this.vCodigoBarras = vCodigoBarras;
	}
}
