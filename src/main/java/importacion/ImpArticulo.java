package importacion;

import java.util.ArrayList;
import java.util.List;

/**
 * Bean usado para importar artículos
 * 
*/
public class ImpArticulo {
    /**
     * String fields default to "" and numeric fields to 0, so unset values read as empty or zero
     * rather than null.
     */
    private String ABC="";
    private String idImpArticulo="";
    private String referencia="";
    private String descripcion="";
    private String descripcionReducida="";
    private String unidad="";
    private int controlLotes=0;
    private int controlCaducidad=0;
    private int controlSeries=0;
    private String presentacion="";
    private int estado=0;
    private String codigoBarras="";
    private String familia="";
    private String marca="";
    private String proveedorHabitual="";
    private String empresa="";
    /**
     * These lists are raw ArrayList instances assigned to typed fields, so the element type is
     * checked only at compile time through the setters and getters.
     */
    private List<ImpCodigoBarras> codigosbarras= new ArrayList();
    private double pesoNeto=0;
    private double pesoBruto=0;
    private double largo=0;
    private double alto=0;
    private double ancho=0;
    private double volumen=0;
    private int tipoPicking=0;
    private int mercanciaPeligrosa=0;
    private int MPClase=0;
    private int MPGrupoEmbalaje=0;
    private int MPCategoriaTransporte=0;
    private int MPFormaEnvasado=0;
    private int MPCodigoUN=0;
    private String descripcionUN="";
    private double MPPeso=0;
    private String MPClaseDivision="";
    private List<ImpReferenciaProveedor> referenciasProveedores=new ArrayList();  
    private String MPTexto="";
    private String MPTunel="";
    private int MPTipoTransporte=0;
    /**
     * Unlike its neighbours this field has no initializer; the constructor sets it, together with
     * pesovariable.
     */
    private int etiqueta;
    private String descripcionAmpliada="";
    /**
     * Every list starts empty, not null, so callers can iterate and add without creating the list
     * first.
     */
    private List<ImpArticuloUnidad> conversiones=new ArrayList();
    private int idArticuloClasificacion=0;
    private double minimoVentas=0;
    private int ajustarMinimoVentas=0;
    private double minimoCompras=0;
    private int ajustarMinimoCompras=0;
    private List<ImpArticuloEtiqueta> etiquetas=new ArrayList();
    private int packArticulo=0;
    private List<ImpArticuloPack> escandallo=new ArrayList();
    private int bloqueoVentas=0;
    private int bloqueoCompras=0;
    /**
     * Set to 0 in the constructor; this keeps the same default as an initializer would.
     */
    private int pesovariable;
    private String codigoArancelario="";

    /**
     * This re-assigns ABC to "" as well, although its initializer already did that.
     */
    public ImpArticulo(){
        this.ABC="";
        this.etiqueta=0;
        this.pesovariable=0;
    }

    /**
     * @return the volumen
     */
    public double getVolumen() {
        return volumen;
    }

    /**
     * @param volumen the volumen to set
     */
    public void setVolumen(double volumen) {
        this.volumen = volumen;
    }

    /**
     * @return the tipoPicking
     */
    public int getTipoPicking() {
        return tipoPicking;
    }

    /**
     * @param tipoPicking the tipoPicking to set
     */
    public void setTipoPicking(int tipoPicking) {
        this.tipoPicking = tipoPicking;
    }

    /**
     * @return the idImpArticulo
     */
    public String getIdImpArticulo() {
        return idImpArticulo;
    }

    /**
     * @param idImpArticulo the idImpArticulo to set
     */
    public void setIdImpArticulo(String idImpArticulo) {
        this.idImpArticulo = idImpArticulo;
    }

    /**
     * @return the referencia
     */
    public String getReferencia() {
        return referencia;
    }

    /**
     * @param referencia the referencia to set
     */
    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }

    /**
     * @return the descripcion
     */
    public String getDescripcion() {
        return descripcion;
    }

    /**
     * @param descripcion the descripcion to set
     */
    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    /**
     * @return the descripcionReducida
     */
    public String getDescripcionReducida() {
        return descripcionReducida;
    }

    /**
     * @param descripcionReducida the descripcionReducida to set
     */
    public void setDescripcionReducida(String descripcionReducida) {
        this.descripcionReducida = descripcionReducida;
    }

    /**
     * @return the unidad
     */
    public String getUnidad() {
        return unidad;
    }

    /**
     * @param unidad the unidad to set
     */
    public void setUnidad(String unidad) {
        this.unidad = unidad;
    }

    /**
     * @return the controlLotes
     */
    public int getControlLotes() {
        return controlLotes;
    }

    /**
     * @param controlLotes the controlLotes to set
     */
    public void setControlLotes(int controlLotes) {
        this.controlLotes = controlLotes;
    }

    /**
     * @return the controlCaducidad
     */
    public int getControlCaducidad() {
        return controlCaducidad;
    }

    /**
     * @param controlCaducidad the controlCaducidad to set
     */
    public void setControlCaducidad(int controlCaducidad) {
        this.controlCaducidad = controlCaducidad;
    }

    /**
     * @return the controlSeries
     */
    public int getControlSeries() {
        return controlSeries;
    }

    /**
     * @param controlSeries the controlSeries to set
     */
    public void setControlSeries(int controlSeries) {
        this.controlSeries = controlSeries;
    }

    /**
     * @return the presentacion
     */
    public String getPresentacion() {
        return presentacion;
    }

    /**
     * @param presentacion the presentacion to set
     */
    public void setPresentacion(String presentacion) {
        this.presentacion = presentacion;
    }

    /**
     * @return the estado
     */
    public int getEstado() {
        return estado;
    }

    /**
     * @param estado the estado to set
     */
    public void setEstado(int estado) {
        this.estado = estado;
    }

    /**
     * @return the codigoBarras
     */
    public String getCodigoBarras() {
        return codigoBarras;
    }

    /**
     * @param codigoBarras the codigoBarras to set
     */
    public void setCodigoBarras(String codigoBarras) {
        this.codigoBarras = codigoBarras;
    }

    /**
     * @return the familia
     */
    public String getFamilia() {
        return familia;
    }

    /**
     * @param familia the familia to set
     */
    public void setFamilia(String familia) {
        this.familia = familia;
    }

    /**
     * @return the marca
     */
    public String getMarca() {
        return marca;
    }

    /**
     * @param marca the marca to set
     */
    public void setMarca(String marca) {
        this.marca = marca;
    }

    /**
     * @return the proveedorHabitual
     */
    public String getProveedorHabitual() {
        return proveedorHabitual;
    }

    /**
     * @param proveedorHabitual the proveedorHabitual to set
     */
    public void setProveedorHabitual(String proveedorHabitual) {
        this.proveedorHabitual = proveedorHabitual;
    }

    /**
     * @return the codigosbarras
     */
    public List<ImpCodigoBarras> getCodigosbarras() {
        // The live list is returned, so items a caller adds through it become part of this
        // article.
        return codigosbarras;
    }

    /**
     * @param codigosbarras the codigosbarras to set
     */
    public void setCodigosbarras(List<ImpCodigoBarras> codigosbarras) {
        // The caller's list is kept as given, not copied, and a null here replaces the empty
        // default, so later getCodigosbarras calls may return null.
        this.codigosbarras = codigosbarras;
    }

    /**
     * @return the empresa
     */
    public String getEmpresa() {
        return empresa;
    }

    /**
     * @param empresa the empresa to set
     */
    public void setEmpresa(String empresa) {
        this.empresa = empresa;
    }

    /**
     * @return the pesoNeto
     */
    public double getPesoNeto() {
        return pesoNeto;
    }

    /**
     * @param pesoNeto the pesoNeto to set
     */
    public void setPesoNeto(double pesoNeto) {
        this.pesoNeto = pesoNeto;
    }

    /**
     * @return the pesoBruto
     */
    public double getPesoBruto() {
        return pesoBruto;
    }

    /**
     * @param pesoBruto the pesoBruto to set
     */
    public void setPesoBruto(double pesoBruto) {
        this.pesoBruto = pesoBruto;
    }

    /**
     * @return the largo
     */
    public double getLargo() {
        return largo;
    }

    /**
     * @param largo the largo to set
     */
    public void setLargo(double largo) {
        this.largo = largo;
    }

    /**
     * @return the alto
     */
    public double getAlto() {
        return alto;
    }

    /**
     * @param alto the alto to set
     */
    public void setAlto(double alto) {
        this.alto = alto;
    }

    /**
     * @return the ancho
     */
    public double getAncho() {
        return ancho;
    }

    /**
     * @param ancho the ancho to set
     */
    public void setAncho(double ancho) {
        this.ancho = ancho;
    }

    /**
     * @return the mercanciaPeligrosa
     */
    public int getMercanciaPeligrosa() {
        return mercanciaPeligrosa;
    }

    /**
     * @param mercanciaPeligrosa the mercanciaPeligrosa to set
     */
    public void setMercanciaPeligrosa(int mercanciaPeligrosa) {
        this.mercanciaPeligrosa = mercanciaPeligrosa;
    }

    /**
     * @return the MPClase
     */
    public int getMPClase() {
        return MPClase;
    }

    /**
     * @param MPClase the MPClase to set
     */
    public void setMPClase(int MPClase) {
        this.MPClase = MPClase;
    }

    /**
     * @return the MPGrupoEmbalaje
     */
    public int getMPGrupoEmbalaje() {
        return MPGrupoEmbalaje;
    }

    /**
     * @param MPGrupoEmbalaje the MPGrupoEmbalaje to set
     */
    public void setMPGrupoEmbalaje(int MPGrupoEmbalaje) {
        this.MPGrupoEmbalaje = MPGrupoEmbalaje;
    }

    /**
     * @return the MPCategoriaTransporte
     */
    public int getMPCategoriaTransporte() {
        return MPCategoriaTransporte;
    }

    /**
     * @param MPCategoriaTransporte the MPCategoriaTransporte to set
     */
    public void setMPCategoriaTransporte(int MPCategoriaTransporte) {
        this.MPCategoriaTransporte = MPCategoriaTransporte;
    }

    /**
     * @return the MPFormaEnvasado
     */
    public int getMPFormaEnvasado() {
        return MPFormaEnvasado;
    }

    /**
     * @param MPFormaEnvasado the MPFormaEnvasado to set
     */
    public void setMPFormaEnvasado(int MPFormaEnvasado) {
        this.MPFormaEnvasado = MPFormaEnvasado;
    }

    /**
     * @return the MPCodigoUN
     */
    public int getMPCodigoUN() {
        return MPCodigoUN;
    }

    /**
     * @param MPCodigoUN the MPCodigoUN to set
     */
    public void setMPCodigoUN(int MPCodigoUN) {
        this.MPCodigoUN = MPCodigoUN;
    }

    /**
     * @return the descripcionUN
     */
    public String getDescripcionUN() {
        return descripcionUN;
    }

    /**
     * @param descripcionUN the descripcionUN to set
     */
    public void setDescripcionUN(String descripcionUN) {
        this.descripcionUN = descripcionUN;
    }

    /**
     * @return the MPPeso
     */
    public double getMPPeso() {
        return MPPeso;
    }

    /**
     * @param MPPeso the MPPeso to set
     */
    public void setMPPeso(double MPPeso) {
        this.MPPeso = MPPeso;
    }

    /**
     * @return the MPClaseDivision
     */
    public String getMPClaseDivision() {
        return MPClaseDivision;
    }

    /**
     * @param MPClaseDivision the MPClaseDivision to set
     */
    public void setMPClaseDivision(String MPClaseDivision) {
        this.MPClaseDivision = MPClaseDivision;
    }

    /**
     * @return the referenciasProveedores
     */
    public List<ImpReferenciaProveedor> getReferenciasProveedores() {
        return referenciasProveedores;
    }

    /**
     * @param referenciasProveedores the referenciasProveedores to set
     */
    public void setReferenciasProveedores(List<ImpReferenciaProveedor> referenciasProveedores) {
        // Like the other list setters, this stores the given reference directly and allows null.
        this.referenciasProveedores = referenciasProveedores;
    }

    /**
     * @return the MPTexto
     */
    public String getMPTexto() {
        return MPTexto;
    }

    /**
     * @param MPTexto the MPTexto to set
     */
    public void setMPTexto(String MPTexto) {
        this.MPTexto = MPTexto;
    }

    /**
     * @return the MPTunel
     */
    public String getMPTunel() {
        return MPTunel;
    }

    /**
     * @param MPTunel the MPTunel to set
     */
    public void setMPTunel(String MPTunel) {
        this.MPTunel = MPTunel;
    }

    /**
     * @return the MPTipoTransporte
     */
    public int getMPTipoTransporte() {
        return MPTipoTransporte;
    }

    /**
     * @param MPTipoTransporte the MPTipoTransporte to set
     */
    public void setMPTipoTransporte(int MPTipoTransporte) {
        this.MPTipoTransporte = MPTipoTransporte;
    }

    /**
     * @return the descripcionAmpliada
     */
    public String getDescripcionAmpliada() {
        return descripcionAmpliada;
    }

    /**
     * @param descripcionAmpliada the descripcionAmpliada to set
     */
    public void setDescripcionAmpliada(String descripcionAmpliada) {
        this.descripcionAmpliada = descripcionAmpliada;
    }

    /**
     * @return the conversiones
     */
    public List<ImpArticuloUnidad> getConversiones() {
        return conversiones;
    }

    /**
     * @param conversiones the conversiones to set
     */
    public void setConversiones(List<ImpArticuloUnidad> conversiones) {
        // The list is stored by reference, so the caller and this bean share later changes.
        this.conversiones = conversiones;
    }

    /**
     * @return the idArticuloClasificacion
     */
    public int getIdArticuloClasificacion() {
        return idArticuloClasificacion;
    }

    /**
     * @param idArticuloClasificacion the idArticuloClasificacion to set
     */
    public void setIdArticuloClasificacion(int idArticuloClasificacion) {
        this.idArticuloClasificacion = idArticuloClasificacion;
    }

    /**
     * @return the minimoVentas
     */
    public double getMinimoVentas() {
        return minimoVentas;
    }

    /**
     * @param minimoVentas the minimoVentas to set
     */
    public void setMinimoVentas(double minimoVentas) {
        this.minimoVentas = minimoVentas;
    }

    /**
     * @return the ajustarMinimoVentas
     */
    public int getAjustarMinimoVentas() {
        return ajustarMinimoVentas;
    }

    /**
     * @param ajustarMinimoVentas the ajustarMinimoVentas to set
     */
    public void setAjustarMinimoVentas(int ajustarMinimoVentas) {
        this.ajustarMinimoVentas = ajustarMinimoVentas;
    }

    /**
     * @return the minimoCompras
     */
    public double getMinimoCompras() {
        return minimoCompras;
    }

    /**
     * @param minimoCompras the minimoCompras to set
     */
    public void setMinimoCompras(double minimoCompras) {
        this.minimoCompras = minimoCompras;
    }

    /**
     * @return the ajustarMinimoCompras
     */
    public int getAjustarMinimoCompras() {
        return ajustarMinimoCompras;
    }

    /**
     * @param ajustarMinimoCompras the ajustarMinimoCompras to set
     */
    public void setAjustarMinimoCompras(int ajustarMinimoCompras) {
        this.ajustarMinimoCompras = ajustarMinimoCompras;
    }

    /**
     * @return the etiquetas
     */
    public List<ImpArticuloEtiqueta> getEtiquetas() {
        return etiquetas;
    }

    /**
     * @param etiquetas the etiquetas to set
     */
    public void setEtiquetas(List<ImpArticuloEtiqueta> etiquetas) {
        this.etiquetas = etiquetas;
    }

    /**
     * @return the packArticulo
     */
    public int getPackArticulo() {
        return packArticulo;
    }

    /**
     * @param packArticulo the packArticulo to set
     */
    public void setPackArticulo(int packArticulo) {
        this.packArticulo = packArticulo;
    }

    /**
     * @return the escandallo
     */
    public List<ImpArticuloPack> getEscandallo() {
        // Returns the stored list itself; adding pack lines through it changes this article's
        // escandallo.
        return escandallo;
    }

    /**
     * @param escandallo the escandallo to set
     */
    public void setEscandallo(List<ImpArticuloPack> escandallo) {
        // The list is stored as given, with no check that it matches packArticulo.
        this.escandallo = escandallo;
    }

    /**
     * @return the bloqueoVentas
     */
    public int getBloqueoVentas() {
        return bloqueoVentas;
    }

    /**
     * @param bloqueoVentas the bloqueoVentas to set
     */
    public void setBloqueoVentas(int bloqueoVentas) {
        this.bloqueoVentas = bloqueoVentas;
    }

    /**
     * @return the bloqueoCompras
     */
    public int getBloqueoCompras() {
        return bloqueoCompras;
    }

    /**
     * @param bloqueoCompras the bloqueoCompras to set
     */
    public void setBloqueoCompras(int bloqueoCompras) {
        this.bloqueoCompras = bloqueoCompras;
    }

    /**
     * @return the codigoArancelario
     */
    public String getCodigoArancelario() {
        return codigoArancelario;
    }

    /**
     * @param codigoArancelario the codigoArancelario to set
     */
    public void setCodigoArancelario(String codigoArancelario) {
        this.codigoArancelario = codigoArancelario;
    }

    /**
     * @return the ABC
     */
    public String getABC() {
        return ABC;
    }

    /**
     * @param ABC the ABC to set
     */
    public void setABC(String ABC) {
        this.ABC = ABC;
    }

    /**
     * @return the etiqueta
     */
    public int getEtiqueta() {
        return etiqueta;
    }

    /**
     * @param etiqueta the etiqueta to set
     */
    public void setEtiqueta(int etiqueta) {
        this.etiqueta = etiqueta;
    }

    /**
     * @return the pesovariable
     */
    public int getPesovariable() {
        return pesovariable;
    }

    /**
     * @param pesovariable the pesovariable to set
     */
    public void setPesovariable(int pesovariable) {
        this.pesovariable = pesovariable;
    }
}
