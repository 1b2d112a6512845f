/*
 * Holds a supplier order in a mutable form: header fields plus a list of line objects. Both
 * constructors first call inicializar, which sets every field to zero, an empty string or an empty
 * list. The second constructor then fills the order from an ImpPedidoCliente. It copies the header
 * fields and turns each client line into a supplier line, which it appends through getLineas().
 */
package importacion;

import java.util.ArrayList;
import java.util.List;

public class ImpPedidoProveedor
{
    private int tipo;
    private String serie;
    private long numero;
    private String fecha;
    private String proveedor;
    private int idCentro;
    private int idAlmacen;
    private String fechaEntrega;
    private int idTipoPedido;
    private String observaciones;
    private String pedidoERP;
    private String albaranProveedor;
    private long idImpPedidoProveedor;
    private int idPedidoEntradaClasificacion;
    private String dvd;
    private String facturaProveedor;

    /**
     * The copy constructor never sets this field. It keeps the empty string from inicializar until
     * setEmpresa is called.
     */
    private String empresa;

    /**
     * getLineas hands out this same list, not a copy, so callers that add to it change this order.
     * setLineas replaces it with whatever it is given, including null.
     */
    private List<ImpPedidoProveedorLinea> lineas;

    public ImpPedidoProveedor()
    {
        inicializar();
    }

    /**
     * Calls inicializar first so the list exists before the loop adds to it. Fields the client
     * order does not supply keep their empty or zero defaults: empresa, albaranProveedor,
     * idImpPedidoProveedor, idPedidoEntradaClasificacion, dvd and facturaProveedor. pedido_cliente
     * and its line list must not be null, or a NullPointerException is thrown.
     */
    public ImpPedidoProveedor(ImpPedidoCliente pedido_cliente)
    {
        inicializar();

        tipo = pedido_cliente.getTipo();
        serie = pedido_cliente.getSerie();
        numero = pedido_cliente.getNumero();
        fecha = pedido_cliente.getFecha();
        // The client order's customer code is stored as this order's proveedor.
        proveedor = pedido_cliente.getCliente();
        idCentro = pedido_cliente.getIdCentro();
        idAlmacen = pedido_cliente.getIdAlmacen();
        // The client's service date becomes the delivery date.
        fechaEntrega = pedido_cliente.getFechaServicio();
        idTipoPedido = pedido_cliente.getIdTipoPedido();
        // Only the observaciones values, here and on each line, are guarded against null and
        // replaced by "". The other copied strings keep whatever the client order holds, including
        // null.
        observaciones = (pedido_cliente.getObservaciones() == null ? "" : pedido_cliente.getObservaciones());
        pedidoERP = pedido_cliente.getPedidoERP();

        // Builds one supplier line per client line, in the client's order. An empty client list
        // leaves lineas empty.
        for (ImpPedidoClienteLinea impPedidoClienteLinea : pedido_cliente.getLineas())
        {
            ImpPedidoProveedorLinea linea = new ImpPedidoProveedorLinea();
            linea.setLinea(impPedidoClienteLinea.getLinea());
            linea.setArticulo(impPedidoClienteLinea.getArticulo());
            linea.setDescripcion(impPedidoClienteLinea.getDescripcion());
            linea.setReferencia(impPedidoClienteLinea.getReferencia());
            linea.setUnidades(impPedidoClienteLinea.getUnidades());
            // The units already sent on the client line are recorded as the units received on the
            // supplier line.
            linea.setUnidades_recibidas(impPedidoClienteLinea.getUnidades_enviadas());
            linea.setObservaciones(impPedidoClienteLinea.getObservaciones() == null ? "" : impPedidoClienteLinea.getObservaciones());

            // Adds through getLineas, so the line lands in the list created by inicializar.
            getLineas().add(linea);
        }
    }

    /**
     * Gives every field a non-null default. Both constructors rely on this running before anything
     * else.
     */
    private void inicializar()
    {
        tipo = 0;
        serie = "";
        numero = 0;
        fecha = "";
        proveedor = "";
        idCentro = 0;
        idAlmacen = 0;
        empresa = "";
        fechaEntrega = "";
        idTipoPedido = 0;
        lineas = new ArrayList<ImpPedidoProveedorLinea>();
        observaciones = "";
        pedidoERP = "";
        albaranProveedor = "";
        idImpPedidoProveedor = 0;
        idPedidoEntradaClasificacion = 0;
        dvd = "";
        facturaProveedor = "";
    }

    public String getObservaciones()
    {
        return observaciones;
    }

    public void setObservaciones(String observaciones)
    {
        this.observaciones = observaciones;
    }

    public int getIdTipoPedido()
    {
        return idTipoPedido;
    }

    public void setIdTipoPedido(int idTipoPedido)
    {
        this.idTipoPedido = idTipoPedido;
    }

    public String getFechaEntrega()
    {
        return fechaEntrega;
    }

    public void setFechaEntrega(String fechaEntrega)
    {
        this.fechaEntrega = fechaEntrega;
    }

    public int getTipo()
    {
        return tipo;
    }

    public void setTipo(int tipo)
    {
        this.tipo = tipo;
    }

    /**
     * Returns the live list, so additions made by the caller are part of this order.
     */
    public List<ImpPedidoProveedorLinea> getLineas()
    {
        return lineas;
    }

    public void setLineas(List<ImpPedidoProveedorLinea> lineas)
    {
        this.lineas = lineas;
    }

    public String getSerie()
    {
        return serie;
    }

    public void setSerie(String serie)
    {
        this.serie = serie;
    }

    public long getNumero()
    {
        return numero;
    }

    public void setNumero(long numero)
    {
        this.numero = numero;
    }

    public String getFecha()
    {
        return fecha;
    }

    public void setFecha(String fecha)
    {
        this.fecha = fecha;
    }

    public String getProveedor()
    {
        return proveedor;
    }

    public void setProveedor(String proveedor)
    {
        this.proveedor = proveedor;
    }

    public int getIdCentro()
    {
        return idCentro;
    }

    public void setIdCentro(int idCentro)
    {
        this.idCentro = idCentro;
    }

    public int getIdAlmacen()
    {
        return idAlmacen;
    }

    public void setIdAlmacen(int idAlmacen)
    {
        this.idAlmacen = idAlmacen;
    }

    public String getEmpresa()
    {
        return empresa;
    }

    public void setEmpresa(String empresa)
    {
        this.empresa = empresa;
    }

    public String getPedidoERP()
    {
        return pedidoERP;
    }

    public void setPedidoERP(String pedidoERP)
    {
        this.pedidoERP = pedidoERP;
    }

	public String getAlbaranProveedor() {
		return albaranProveedor;
	}

	public void setAlbaranProveedor(String albaranProveedor) {
		this.albaranProveedor = albaranProveedor;
	}

    public long getIdImpPedidoProveedor()
    {
        return idImpPedidoProveedor;
    }

    public void setIdImpPedidoProveedor(long idImpPedidoProveedor)
    {
        this.idImpPedidoProveedor = idImpPedidoProveedor;
    }

    public int getIdPedidoEntradaClasificacion()
    {
        return idPedidoEntradaClasificacion;
    }

    public void setIdPedidoEntradaClasificacion(int idPedidoEntradaClasificacion)
    {
        this.idPedidoEntradaClasificacion = idPedidoEntradaClasificacion;
    }
	
	 public String getDvd()
    {
        return dvd;
    }

    public void setDvd(String dvd)
    {
        this.dvd = dvd;
    }

	  public String getFacturaProveedor()
    {
        return facturaProveedor;
    }

    public void setFacturaProveedor(String facturaProveedor)
    {
        this.facturaProveedor = facturaProveedor;
    }

}
