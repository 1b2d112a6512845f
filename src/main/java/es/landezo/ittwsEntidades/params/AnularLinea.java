/*
 * Mutable bean holding ids, string codes, a Unidad quantity and a list of PedidoReducido, with
 * plain accessors. Every field starts non-null. The two object getters also rebuild an empty value
 * when a setter has stored null, so reading unidades or listaPedidos never yields null.
 */
package es.landezo.ittwsEntidades.params;

import es.landezo.ittwsEntidades.wsAlmacen.PedidoReducido;
import es.landezo.ittwsEntidades.wsAlmacen.Unidad;

import java.util.ArrayList;
import java.util.List;

public class AnularLinea {
    private long idCarga;
    private long idPedidoSalida;
    private String idArticulo;
    private String lote;
    private String sscc;
    private String identificacion;
    private Unidad unidades;
    private String etiqueta;
    private String sscc_destino;
    private List<PedidoReducido> listaPedidos;
    
    /**
     * Ids start at 0, strings start empty, unidades is a new Unidad and listaPedidos is an empty
     * ArrayList.
     */
    public AnularLinea() {
    	idCarga = 0;
    	idPedidoSalida = 0;
    	idArticulo = "";
    	lote = "";
    	sscc = "";
    	identificacion = "";
    	unidades = new Unidad();
    	etiqueta = "";
    	sscc_destino = "";
    	listaPedidos = new ArrayList<PedidoReducido>();
    }

	public long getIdCarga() {
		return idCarga;
	}

	public void setIdCarga(long idCarga) {
		this.idCarga = idCarga;
	}

	public long getIdPedidoSalida() {
		return idPedidoSalida;
	}

	public void setIdPedidoSalida(long idPedidoSalida) {
		this.idPedidoSalida = idPedidoSalida;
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

	public void setLote(String lote) {
		this.lote = lote;
	}

	public String getSscc() {
		return sscc;
	}

	public void setSscc(String sscc) {
		this.sscc = sscc;
	}

	public String getIdentificacion() {
		return identificacion;
	}

	public void setIdentificacion(String identificacion) {
		this.identificacion = identificacion;
	}

	/**
	 * Swaps a null left by setUnidades(null) for a new Unidad and keeps it, so later calls return
	 * that same object. Changes made through the result change this bean.
	 */
	public Unidad getUnidades() {
		if (unidades == null) {
			unidades = new Unidad(); 
		}
		return unidades;
	}

	public void setUnidades(Unidad unidades) {
		this.unidades = unidades;
	}
	
    public String getEtiqueta() {
        return etiqueta;
    }
    
    public void setEtiqueta(String etiqueta) {
        this.etiqueta = etiqueta;
    }

	public String getSscc_destino() {
		return sscc_destino;
	}

	public void setSscc_destino(String sscc_destino) {
		this.sscc_destino = sscc_destino;
	}
	
	/**
	 * Returns the live list, not a copy, so adding to it changes this bean. A null stored earlier
	 * is replaced by a new empty ArrayList on first read.
	 */
	public List<PedidoReducido> getListaPedidos() {
		if (listaPedidos == null) {
			listaPedidos = new ArrayList<PedidoReducido>(); 
		}
		return listaPedidos;
	}
	
	/**
	 * Stores the given list by reference and accepts null. A null is only replaced on the next
	 * getListaPedidos call.
	 */
	public void setListaPedidos(List<PedidoReducido> listaPedidos) {
		this.listaPedidos = listaPedidos;
	}
}
