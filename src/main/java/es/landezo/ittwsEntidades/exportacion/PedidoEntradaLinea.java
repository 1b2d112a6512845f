/*
 * One line of an incoming order. It holds article, lot, expiry date, the received, broken,
 * document and averia quantities, the imported line number that PedidoEntrada uses to merge lines,
 * and an invoiced-but-not-received flag.
 */
package es.landezo.ittwsEntidades.exportacion;

public class PedidoEntradaLinea {

    private String idArticulo="";
    private String lote="";
    private String fechaCaducidad="";
    private double recibido=0;
    private double rotura=0;
    private double documento=0;
    private int lineaPedidoImportado=0;
    private int facturadoNorecibido=0;
    private double unidadesLineaOriginal=0;
    /**
     * Not set or summed by PedidoEntrada.addPedidoEntradaLinea. Only setAveria changes it.
     */
    private double averia=0;
   
    public double getUnidadesLineaOriginal() {
		return unidadesLineaOriginal;
	}
    
    public void setUnidadesLineaOriginal(double unidadesLineaOriginal) {
		this.unidadesLineaOriginal = unidadesLineaOriginal;
	}
    
    public String getIdArticulo() {
        return idArticulo;
    }

    public void setIdArticulo(String idArticulo) {
        this.idArticulo = idArticulo;
    }

    public String getLote() {
        return lote;
    }

    /**
     * Removes "\n" characters only, so a "\r" stays in the lot. A null argument throws
     * NullPointerException.
     */
    public void setLote(String lote) {
    	lote=lote.replace("\n", "");
        this.lote = lote;
    }

    public String getFechaCaducidad() {
        return fechaCaducidad;
    }    
    
    public void setFechaCaducidad(String fechaCaducidad) {
        this.fechaCaducidad = fechaCaducidad;
    }       
    
    public double getRecibido() {
        return recibido;
    }
    
    /**
     * Gives 0 when facturadoNorecibido is exactly 1 and recibido otherwise. Recibido 4 reports 0
     * with flag 1 and 4 with flag 0, and a flag of 2 set directly also reports 4.
     */
    public double getRecibidoFichero() {
    	if(facturadoNorecibido==1) 
    		return 0;
    	else
    		return recibido;
           
    }

    public void setRecibido(double recibido) {
        this.recibido = recibido;
    }

    public double getRotura() {
        return rotura;
    }

    public void setRotura(double rotura) {
        this.rotura = rotura;
    }

    public double getDocumento() {
		return documento;
	}
    
    public void setDocumento(double documento) {
        this.documento = documento;
    }

    public int getLineaPedidoImportado() {
        return lineaPedidoImportado;
    }

    public void setLineaPedidoImportado(int lineaPedidoImportado) {
        this.lineaPedidoImportado = lineaPedidoImportado;
    }

    public int getFacturadoNorecibido() {
        return facturadoNorecibido;
    }

    public void setFacturadoNorecibido(int facturadoNorecibido) {
        this.facturadoNorecibido = facturadoNorecibido;
    }
    
    public double getAveria() {
   		return averia;
   	}
   	
   	public void setAveria(double averia) {
   		this.averia = averia;
   	}
   

    
    
    
}
