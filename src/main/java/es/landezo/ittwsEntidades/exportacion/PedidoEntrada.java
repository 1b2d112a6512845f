/*
 * An incoming order header, holding id, tipo, serie, numero, estado and the ERP reference,
 * together with its list of PedidoEntradaLinea. Lines are added through addPedidoEntradaLinea.
 * When a line with the same article, cleaned lot and imported line number already exists, that
 * method adds the new quantities into it instead of appending another entry. Both the add method
 * and getLista rebuild the list if setLista left it null.
 */
package es.landezo.ittwsEntidades.exportacion;

import java.util.ArrayList;
import java.util.List;

public class PedidoEntrada {

    private int idPedidoEntrada=0;
    private int tipo=0;
    private String serie="";
    private int numero=0;
    private int estado=0;
    private String pedidoERP="";
    
    private List<PedidoEntradaLinea> lista=new ArrayList<>();    
    
    /**
     * Convenience overload. It forwards every argument and passes 0 for unidadesLineaOriginal.
     */
    public PedidoEntradaLinea addPedidoEntradaLinea(String idArticulo, String lote, String fechaCaducidad,double recibido,double rotura, double documento,int lineaPedidoImportado,int facturadoNorecibido) {
		return addPedidoEntradaLinea(idArticulo, lote, fechaCaducidad, recibido, rotura, documento, lineaPedidoImportado, facturadoNorecibido, 0);
	}
	
	 public PedidoEntradaLinea addPedidoEntradaLinea(String idArticulo, String lote, String fechaCaducidad,double recibido,double rotura, double documento, int lineaPedidoImportado, int facturadoNorecibido, double unidadesLineaOriginal){
       // Turning null into an empty string matters for lote in particular: setLote calls replace
       // on its argument and would throw on null.
       if (idArticulo==null) idArticulo="";
        if (lote==null) lote="";
        if (fechaCaducidad==null) fechaCaducidad="";
        if(lista==null) lista=new ArrayList<>();
        PedidoEntradaLinea pedidoEntradaLinea=null;
        
        // an existing line with the same article, lot and imported line is accumulated instead of duplicated
        if (!lista.isEmpty()){
            // A throwaway line is used only to run lote through setLote. The lot is then compared
            // in the same newline-stripped form the stored lines hold, so "L1\n" matches a stored
            // "L1".
            PedidoEntradaLinea loteNormalizado=new PedidoEntradaLinea();
            loteNormalizado.setLote(lote);
            for (PedidoEntradaLinea entrda : lista){
                // Only the first match is updated because of the break. On a merge, recibido,
                // rotura and documento are summed, for example recibido 5 plus 3 gives 8. This
                // call's fechaCaducidad, facturadoNorecibido and unidadesLineaOriginal are
                // ignored.
                if (entrda.getIdArticulo().equals(idArticulo) && entrda.getLote().equals(loteNormalizado.getLote()) && entrda.getLineaPedidoImportado()==lineaPedidoImportado){
                    pedidoEntradaLinea=entrda;
                    entrda.setRecibido(entrda.getRecibido()+recibido);
                    entrda.setRotura(entrda.getRotura()+rotura);
                    entrda.setDocumento(entrda.getDocumento()+documento);
                    break;
                }
            }
        }
        if (pedidoEntradaLinea==null){
            pedidoEntradaLinea=new PedidoEntradaLinea();
            pedidoEntradaLinea.setDocumento(documento);
            pedidoEntradaLinea.setFechaCaducidad(fechaCaducidad);
            pedidoEntradaLinea.setIdArticulo(idArticulo);
            pedidoEntradaLinea.setLineaPedidoImportado(lineaPedidoImportado);
            pedidoEntradaLinea.setLote(lote);
            pedidoEntradaLinea.setRecibido(recibido);
            pedidoEntradaLinea.setRotura(rotura);
            // Any positive value is stored as 1, and zero or negative leaves the default 0.
            // getRecibidoFichero tests for exactly 1.
            if (facturadoNorecibido>0) pedidoEntradaLinea.setFacturadoNorecibido(1);
            pedidoEntradaLinea.setUnidadesLineaOriginal(unidadesLineaOriginal);
            lista.add(pedidoEntradaLinea);
        }
                
        // Returns the line object that is held in the list, so the caller's later changes to it
        // show up in the order.
        return pedidoEntradaLinea;
    }

    public int getTipo() {
        return tipo;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public int getNumero() {
        return numero;
    }

    public void setNumero(int numero) {
        this.numero = numero;
    }

    
    public List<PedidoEntradaLinea> getLista() {
        if (lista==null) lista=new ArrayList<>();
        return lista;
    }

    /**
     * Stores the given reference itself, and null is accepted. Lines added afterwards go into the
     * caller's list.
     */
    public void setLista(List<PedidoEntradaLinea> lista) {
        this.lista = lista;
    }

    public int getIdPedidoEntrada() {
        return idPedidoEntrada;
    }

    public void setIdPedidoEntrada(int idPedidoEntrada) {
        this.idPedidoEntrada = idPedidoEntrada;
    }

    public int getEstado() {
        return estado;
    }

    public void setEstado(int estado) {
        this.estado = estado;
    }

    public String getPedidoERP() {
        return pedidoERP;
    }

    public void setPedidoERP(String pedidoERP) {
        this.pedidoERP = pedidoERP;
    }

   
    
    
    
}
