/*
 * Collects the data for one shipment label: agency code, sender, recipient and final recipient as
 * Persona, references, service type, package count and list, weight, volume, route, customs data
 * and label flags. Apart from compruebaDatosEtiqueta, the methods only store and return values as
 * given. compruebaDatosEtiqueta fills defaults on this object and on its recipient, then reports
 * whether the postal code is usable. Call it only after the recipient is set, since it
 * dereferences getDestinatario() without a null check.
 */
package es.landezo.Mensajeria;

import java.util.List;

public class DatosEtiqueta {

    private String codigoAgencia;
    private Persona remitente;
    private Persona destinatario;
    private Persona destinatarioFinal;
    private String reembolso;
    private String fecha;
    private String observaciones;
    private String referencia;
    private String suReferencia;
    private String retorno;
    private String tipoServicio;
    private String contieneReembolso;
    private String numeracionPaquete;
    /**
     * Counted separately from bultos: nothing keeps this number equal to the list size, and
     * compruebaDatosEtiqueta raises any value below 1 to 1.
     */
    private int totalBultos;
    /**
     * Weight is held as text while volumen is a double, so no numeric parsing or check happens
     * here.
     */
    private String kilos;
    private double volumen;
    private List<Bulto> bultos;
    /**
     * Starts true, as does imprimeBultos below, so both flags are on for a new object until a
     * setter turns them off.
     */
    private boolean portesPagados = true;
    private boolean imprimeBultos = true;
    private String ruta;

    /**
     * Starts as an empty string rather than null, unlike the other text fields, so
     * getCodigoBarrasPropio returns non-null until it is set to null.
     */
    private String codigoBarrasPropio = "";
    private boolean logoMensajeria = false;

    private DatosAduana aduana;
    private String textoEtiqueta;
    private String contenidoEnvio;
    /**
     * The setter takes any int; no range check limits it to the values listed in the trailing
     * comment.
     */
    private int recogidaEnTienda = 0; // 0 --> NADA, 1 --> SE DEJA EN TIENDA (Y TIRA PARA ABAJO), 2 --> PIDE RECOGIDA (Y TIRA PARA ARRIBA)

    public String getCodigoAgencia() {
        return codigoAgencia;
    }

    public void setCodigoAgencia(String codigoAgencia) {
        this.codigoAgencia = codigoAgencia;
    }

    public Persona getRemitente() {
        return remitente;
    }

    public void setRemitente(Persona remitente) {
        this.remitente = remitente;
    }

    public Persona getDestinatario() {
        return destinatario;
    }

    public void setDestinatario(Persona destinatario) {
        this.destinatario = destinatario;
    }

    public Persona getDestinatarioFinal() {
        return destinatarioFinal;
    }

    public void setDestinatarioFinal(Persona destinatarioFinal) {
        this.destinatarioFinal = destinatarioFinal;
    }

    public String getReembolso() {
        return reembolso;
    }

    public void setReembolso(String reembolso) {
        this.reembolso = reembolso;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getObservaciones() {
        return observaciones;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public String getReferencia() {
        return referencia;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }

    public String getSuReferencia() {
        return suReferencia;
    }

    public void setSuReferencia(String suReferencia) {
        this.suReferencia = suReferencia;
    }

    public String getRetorno() {
        return retorno;
    }

    public void setRetorno(String retorno) {
        this.retorno = retorno;
    }

    public String getTipoServicio() {
        return tipoServicio;
    }

    public void setTipoServicio(String tipoServicio) {
        this.tipoServicio = tipoServicio;
    }

    public String getContieneReembolso() {
        return contieneReembolso;
    }

    public void setContieneReembolso(String contieneReembolso) {
        this.contieneReembolso = contieneReembolso;
    }

    public String getNumeracionPaquete() {
        return numeracionPaquete;
    }

    public void setNumeracionPaquete(String numeracionPaquete) {
        this.numeracionPaquete = numeracionPaquete;
    }

    public int getTotalBultos() {
        return totalBultos;
    }

    public void setTotalBultos(int totalBultos) {
        this.totalBultos = totalBultos;
    }

    public String getKilos() {
        return kilos;
    }

    public void setKilos(String kilos) {
        this.kilos = kilos;
    }

    public double getVolumen() {
        return volumen;
    }

    public void setVolumen(double volumen) {
        this.volumen = volumen;
    }

    public List<Bulto> getBultos() {
        return bultos;
    }

    /**
     * Stores the caller's list reference directly, so later changes to that list show through
     * getBultos.
     */
    public void setBultos(List<Bulto> bultos) {
        this.bultos = bultos;
    }

    public boolean isImprimeBultos() {
        return imprimeBultos;
    }

    public void setImprimeBultos(boolean imprimeBultos) {
        this.imprimeBultos = imprimeBultos;
    }

    public String getRuta() {
        return ruta;
    }

    public void setRuta(String ruta) {
        this.ruta = ruta;
    }

    public boolean isLogoMensajeria() {
        return logoMensajeria;
    }

    public void setLogoMensajeria(boolean logoMensajeria) {
        this.logoMensajeria = logoMensajeria;
    }

    public DatosAduana getAduana() {
        return aduana;
    }

    public void setAduana(DatosAduana aduana) {
        this.aduana = aduana;
    }

    public boolean isPortesPagados() {
        return portesPagados;
    }

    public void setPortesPagados(boolean portesPagados) {
        this.portesPagados = portesPagados;
    }

    /**
     * Fills defaults and then validates the recipient postal code, returning an error message, or
     * an empty string when the code is acceptable. Both defaults are applied before the check, so
     * they stay in place even when the result is an error.
     */
    public String compruebaDatosEtiqueta() {

        // Mutates the recipient Persona: a missing country becomes ESPAÑA, while a country already
        // set, even an empty string, is left alone.
        if(getDestinatario().getPais()==null){
            getDestinatario().setPais("ESPAÑA");
        }

        // Any count below 1 becomes 1; for example 0 or -3 becomes 1, while 2 stays 2.
        if(getTotalBultos()<1){
            setTotalBultos(1);
        }

        // Null is tested first so isEmpty and equals never run on null; a code of 00000 is
        // rejected like an empty one, while any other text, such as 28001, passes.
        if(getDestinatario().getCp()==null || getDestinatario().getCp().isEmpty() || getDestinatario().getCp().equals("00000")){
            return "Código Postal Inválido";
        }
        return "";
    }

    public String getCodigoBarrasPropio() {
        return codigoBarrasPropio;
    }

    public void setCodigoBarrasPropio(String codigoBarrasPropio) {
        this.codigoBarrasPropio = codigoBarrasPropio;
    }

    public String getTextoEtiqueta() {
        return textoEtiqueta;
    }

    public void setTextoEtiqueta(String textoEtiqueta) {
        this.textoEtiqueta = textoEtiqueta;
    }

    public String getContenidoEnvio() {
        return contenidoEnvio;
    }

    public void setContenidoEnvio(String contenidoEnvio) {
        this.contenidoEnvio = contenidoEnvio;
    }

    public int getRecogidaEnTienda() {
        return recogidaEnTienda;
    }

    public void setRecogidaEnTienda(int recogidaEnTienda) {
        this.recogidaEnTienda = recogidaEnTienda;
    }

}
