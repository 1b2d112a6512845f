/*
 * Carries one customer-order line through JAXB XML binding. Each field maps to an element written
 * in the propOrder sequence, and two nested lists hold the line's ImpPedidoClientePalet and
 * ImpPedidoClienteLineaReserva items. Scalar fields have plain getter and setter pairs. The two
 * list fields have only getters, which create the list on first use, so callers fill them by
 * adding to the returned list.
 */
package es.landezo.ittwsEntidades.importar;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * With FIELD access JAXB binds the fields themselves, so annotations on the fields set the XML
 * names. propOrder lists Java field names, not element names, and JAXB rejects the type if a bound
 * field is missing from it or a listed name has no field.
 */
@XmlAccessorType(XmlAccessType.FIELD)  
@XmlType(name = "impPedidoClienteLinea", propOrder = {
    "articulo",
    "cantidadDevuelta",
    "descripcion",
    "linea",
    "observaciones",
    "palets",
    "prioritatio",
    "pvp",
    "pvr",
    "referencia",
    "reservaCliente",
    "reservas",
    "textoEtiqueta",
    "unidad1",
    "unidad2",
    "unidad3",
    "unidades",
    "unidadesEnviadas"

})
public class ImpPedidoClienteLinea 
{
    protected String articulo;
    // Numeric fields are primitives, so an element absent from the XML leaves them at 0 rather
    // than null, and a reader cannot tell a missing value from an explicit zero.
    protected double cantidadDevuelta;
    protected String descripcion;
    protected int linea;
    protected String observaciones;
    // Each list entry is written as its own repeated palets element with no wrapper element, and
    // nillable lets a null entry appear with xsi:nil instead of being dropped.
    @XmlElement(nillable = true)
    protected List<ImpPedidoClientePalet> palets;
    protected int prioritatio;
    protected double pvp;
    protected double pvr;
    protected String referencia;
    // The element is named reserva_cliente in XML, while propOrder above still refers to it by the
    // field name reservaCliente.
    @XmlElement(name = "reserva_cliente")
    protected int reservaCliente;
    @XmlElement(nillable = true)
    protected List<ImpPedidoClienteLineaReserva> reservas;
    protected String textoEtiqueta;
    protected double unidad1;
    protected double unidad2;
    protected double unidad3;
    protected double unidades;
    // Same split as reservaCliente: the element is unidades_enviadas, and propOrder uses the field
    // name unidadesEnviadas.
    @XmlElement(name = "unidades_enviadas")
    protected double unidadesEnviadas;

    public String getArticulo() {
        return articulo;
    }

    public void setArticulo(String articulo) {
        this.articulo = articulo;
    }

    public double getCantidadDevuelta() {
        return cantidadDevuelta;
    }

    public void setCantidadDevuelta(double cantidadDevuelta) {
        this.cantidadDevuelta = cantidadDevuelta;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public int getLinea() {
        return linea;
    }

    public void setLinea(int linea) {
        this.linea = linea;
    }

    public String getObservaciones() {
        return observaciones;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    // Creates the list on the first call and returns that same live instance on every later call,
    // so additions made through it stay on the line; there is no setter to replace it.
    public List<ImpPedidoClientePalet> getPalets() {
        if (palets == null) {
            palets = new ArrayList<>();
        }
        return palets;
    }

    public int getPrioritatio() {
        return prioritatio;
    }

    public void setPrioritatio(int prioritatio) {
        this.prioritatio = prioritatio;
    }

    public double getPvp() {
        return pvp;
    }

    public void setPvp(double pvp) {
        this.pvp = pvp;
    }

    public double getPvr() {
        return pvr;
    }

    public void setPvr(double pvr) {
        this.pvr = pvr;
    }

    public String getReferencia() {
        return referencia;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }

    public int getReservaCliente() {
        return reservaCliente;
    }

    public void setReservaCliente(int reservaCliente) {
        this.reservaCliente = reservaCliente;
    }

    // Same lazy creation as getPalets; a line read without any reservas elements still returns an
    // empty list here, never null.
    public List<ImpPedidoClienteLineaReserva> getReservas() {
        if (reservas == null) {
            reservas = new ArrayList<>();
        }
        return reservas;
    }

    public String getTextoEtiqueta() {
        return textoEtiqueta;
    }

    public void setTextoEtiqueta(String textoEtiqueta) {
        this.textoEtiqueta = textoEtiqueta;
    }

    public double getUnidad1() {
        return unidad1;
    }

    public void setUnidad1(double unidad1) {
        this.unidad1 = unidad1;
    }

    public double getUnidad2() {
        return unidad2;
    }

    public void setUnidad2(double unidad2) {
        this.unidad2 = unidad2;
    }

    public double getUnidad3() {
        return unidad3;
    }

    public void setUnidad3(double unidad3) {
        this.unidad3 = unidad3;
    }

    public double getUnidades() {
        return unidades;
    }

    public void setUnidades(double unidades) {
        this.unidades = unidades;
    }

    public double getUnidadesEnviadas() {
        return unidadesEnviadas;
    }

    public void setUnidadesEnviadas(double unidadesEnviadas) {
        this.unidadesEnviadas = unidadesEnviadas;
    }
    
    
    
    
    
}
