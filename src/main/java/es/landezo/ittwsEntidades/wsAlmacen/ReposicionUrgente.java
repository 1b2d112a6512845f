package es.landezo.ittwsEntidades.wsAlmacen;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class ReposicionUrgente implements Serializable {

    protected int idCentro;
    protected int idAlmacen;
    /**
     * Only the articulo getter and the ubicaciones and ubicacionesSugeridas fields carry element
     * annotations; the other fields are bound through their getter and setter pairs under default names.
     */
    protected Articulo articulo;
    /**
     * Quantities are doubles, so fractional units are allowed and sums can carry floating-point
     * rounding; compare with a tolerance rather than ==.
     */
    protected double cantidadReponer;
    protected double recogido;
    protected double necesidadPedidos;
    protected int ordenLista;
    /**
     * No name is given, so the element is "ubicaciones". The list has no setter and is filled
     * through getUbicaciones().
     */
    @XmlElement(required = true)
    protected List<ReposicionUrgenteUbicacion> ubicaciones;
    /**
     * No setter. The field annotation binds the list under the default name
     * "ubicacionesSugeridas", because a getter-only property is not bound on its own.
     */
    @XmlElement
    protected List<StockAlmacenUbicacion> ubicacionesSugeridas;

    /**
     * Gets the value of the idCentro property.
     * 
     */
    public int getIdCentro() {
        return idCentro;
    }

    /**
     * Sets the value of the idCentro property.
     * 
     */
    public void setIdCentro(int value) {
        this.idCentro = value;
    }

    /**
     * Gets the value of the idAlmacen property.
     * 
     */
    public int getIdAlmacen() {
        return idAlmacen;
    }

    /**
     * Sets the value of the idAlmacen property.
     * 
     */
    public void setIdAlmacen(int value) {
        this.idAlmacen = value;
    }

    /**
     * Gets the value of the articulo property.
     * 
     * @return possible object is {@link Articulo }
     * 
     */
    @XmlElement(name = "Articulo", required = true)
    public Articulo getArticulo() {
        return articulo;
    }

    /**
     * Sets the value of the articulo property.
     * 
     * @param value allowed object is {@link Articulo }
     * 
     */
    public void setArticulo(Articulo value) {
        this.articulo = value;
    }

    /**
     * Gets the value of the cantidadReponer property.
     * 
     */
    public double getCantidadReponer() {
        return cantidadReponer;
    }

    /**
     * Sets the value of the cantidadReponer property.
     * 
     */
    public void setCantidadReponer(double value) {
        this.cantidadReponer = value;
    }

    /**
     * Gets the value of the recogido property.
     * 
     */
    public double getRecogido() {
        return recogido;
    }

    /**
     * Sets the value of the recogido property.
     * 
     */
    public void setRecogido(double value) {
        this.recogido = value;
    }

    /**
     * Gets the value of the necesidadPedidos property.
     * 
     */
    public double getNecesidadPedidos() {
        return necesidadPedidos;
    }

    /**
     * Sets the value of the necesidadPedidos property.
     * 
     */
    public void setNecesidadPedidos(double value) {
        this.necesidadPedidos = value;
    }

    /**
     * Gets the value of the ordenLista property.
     * 
     */
    public int getOrdenLista() {
        return ordenLista;
    }

    /**
     * Sets the value of the ordenLista property.
     * 
     */
    public void setOrdenLista(int value) {
        this.ordenLista = value;
    }

    /**
     * Gets the value of the ubicaciones property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the Jakarta XML Binding object. This is why there is
     * not a <CODE>set</CODE> method for the ubicaciones property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getUbicaciones().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ReposicionUrgenteUbicacion }
     * 
     * 
     */
    public List<ReposicionUrgenteUbicacion> getUbicaciones() {
        // Lazily created so that the getter never returns null, which JAXB relies on when it
        // appends during unmarshalling.
        if (ubicaciones == null) {
            ubicaciones = new ArrayList<ReposicionUrgenteUbicacion>();
        }
        return this.ubicaciones;
    }

    /**
     * Gets the value of the ubicacionesSugeridas property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the Jakarta XML Binding object. This is why there is
     * not a <CODE>set</CODE> method for the ubicacionesSugeridas property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getUbicacionesSugeridas().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link StockAlmacenUbicacion }
     * 
     * 
     */
    public List<StockAlmacenUbicacion> getUbicacionesSugeridas() {
        // Same lazy creation as ubicaciones; the suggestion list starts empty rather than null.
        if (ubicacionesSugeridas == null) {
            ubicacionesSugeridas = new ArrayList<StockAlmacenUbicacion>();
        }
        return this.ubicacionesSugeridas;
    }

}
