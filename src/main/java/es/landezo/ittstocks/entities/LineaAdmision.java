/*
 * Builds admission requests and sends them through CallRest to Comun.urlws plus
 * METODO_PETICION_REST with the credentials held in Comun, and checks scanned codes, destinations,
 * configuration flags and quantities on lines already fetched. verPedido and getLinea read;
 * setLinea posts a plain receipt and setLineaCambio splits an existing detail line. The two flag
 * checks read Comun.configuracion on every call, so it must be loaded before they run.
 */
package es.landezo.ittstocks.entities;

import android.app.Activity;

import es.landezo.ittwsEntidades.params.Admision;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.params.SetAdmisionLinea;
import es.landezo.ittwsEntidades.wsAlmacen.AdmisionLinea;
import es.landezo.ittwsEntidades.wsAlmacen.AdmisionLineaDetalle;
import es.landezo.ittwsEntidades.wsAlmacen.AdmisionLineaReserva;
import es.landezo.ittwsEntidades.wsAlmacen.AdmisionLineaResponse;
import es.landezo.ittwsEntidades.wsAlmacen.AdmisionLineasResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Articulo;
import es.landezo.ittwsEntidades.wsAlmacen.ConversionUnidad;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Tabla;
import es.landezo.ittwsEntidades.wsAlmacen.Unidad;

import java.util.ArrayList;
import java.util.List;

import static es.landezo.ittstocks.entities.Comun.METODO_PETICION_REST;

public class LineaAdmision {

    private Activity activity;

    public LineaAdmision (Activity activity){
        this.activity = activity;

    }

    /**
     * Sends only the admission id under the getAdmisionResumen method and reads the reply as
     * AdmisionLineasResponse.
     */
    public AdmisionLineasResponse verPedido(long idAdmision) {

        Admision a = new Admision();
        a.setIdAdmision(idAdmision);

        return CallRest.call(
                Comun.urlws + METODO_PETICION_REST,
                Metodos.getAdmisionResumen(),
                Comun.usuario, Comun.password, a, AdmisionLineasResponse.class);

    }


    /**
     * Keeps, in input order, lines with a non-zero difference of either sign: ordered 10 and
     * served 7 gives 3 and is kept, 5 and 5 gives 0 and is dropped. A null element yields 0 and is
     * dropped.
     */
    public List<AdmisionLinea> getDiferencias(List<AdmisionLinea> lineas){

        List<AdmisionLinea> aL = new ArrayList<>();

        for (AdmisionLinea l : lineas){

            if (getDiferencia(l) != 0){

                aL.add(l);
            }
        }


        return aL;
    }

    /**
     * Ordered minus served unid1; a null line gives 0, the same result as an exact match.
     */
    public double getDiferencia(AdmisionLinea linea){

        double dif = 0;
        if (linea != null) {
            dif = linea.getPedido().getUnid1() - linea.getServido().getUnid1();
        }
        return dif;

    }


    /**
     * Passes only a code that CodigoBarras sees as EAN-128, that is exactly 20 characters long,
     * and whose analysis is non-null and marked as a matricula.
     */
    public boolean leerMatricula(String codigo) {

        if (CodigoBarras.esEan128(codigo)) {
            if (codigo.length() == 20) {
                TEAN128 tean = CodigoBarras.analizaCodigoBarras(codigo, true);
                return tean != null && tean.isMatricula();
            }
        }
        return false;
    }

    /**
     * A null list accepts any destino, while an empty list accepts none; matching ignores case.
     */
    public boolean destinoIncluido(String destino, List<TipoEntradaDestino> listaDestinos){

        if (listaDestinos != null) {

            for (TipoEntradaDestino d : listaDestinos) {

                if (d.getDestino().equalsIgnoreCase(destino)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public boolean leerUbicacion(String codigo) {

        return CodigoBarras.esHueco(codigo);
    }

    public AdmisionLineaResponse getLinea(long idAdmision, String idArticulo) {

        Admision a = new Admision();
        a.setIdAdmision(idAdmision);

        a.setArticulo(idArticulo);

        return CallRest.call(
                Comun.urlws + METODO_PETICION_REST,Metodos.getAdmisionLinea(), Comun.usuario, Comun.password, a, AdmisionLineaResponse.class);
    }

    /**
     * True when any configuration Tabla has code admision_articulo_no_solicitado with name 1, both
     * compared ignoring case; otherwise false.
     */
    public boolean aceptarArticuloNoSolicitado(){

        for (Tabla t : Comun.configuracion.getTabla()) {

            if (t.getCodigo().equalsIgnoreCase("admision_articulo_no_solicitado") && t.getNombre().equalsIgnoreCase("1")){
                return true;
            }
        }

        return false;
    }

    public boolean aceptarMasCantidad(){

        for (Tabla t : Comun.configuracion.getTabla()) {

            if (t.getCodigo().equalsIgnoreCase("admision_aceptar_mas_cantidad") && t.getNombre().equalsIgnoreCase("1")){
                return true;
            }
        }

        return false;
    }

    public boolean encontrarArticulo(List<AdmisionLinea> lineas, AdmisionLinea linea){

        for (AdmisionLinea pedido: lineas) {

            if (linea.getArticulo().getCodigo().equalsIgnoreCase(pedido.getArticulo().getCodigo())){

                return true;
            }
        }

        return false;
    }

    /**
     * Updates only the first entry whose idTipoEntrada equals tipoLinea; with no match nothing
     * changes and no entry is added.
     */
    public void setTipoDestino(List<TipoEntradaDestino> listaDestinos, int tipoLinea, String destino, int agruparEnNormal){


        for (TipoEntradaDestino d : listaDestinos) {

            if (d.getIdTipoEntrada() == tipoLinea) {

                d.setDestino(destino);
                d.setAgruparEnNormal(agruparEnNormal);
                break;
            }

        }
    }

    /**
     * Empties the destino of the first match but keeps the entry and its agruparEnNormal value.
     */
    public void borrarTipoDestino(List<TipoEntradaDestino> listaDestinos, int tipoLinea){


        for (TipoEntradaDestino d : listaDestinos) {

            if (d.getIdTipoEntrada() == tipoLinea) {

                d.setDestino("");
                break;
            }

        }
    }

    /**
     * Sends one received quantity as a new detail: cantidad goes into unid1 of the served unit,
     * and the reservation travels on the request wrapper rather than on the line.
     */
    public Respuesta setLinea( long id, String idTransaccionLinea, String idArticulo, String codigoDestino, String lote, String caducidad, double cantidad, long tipoLinea, int agruparEnNormal, String idTransaccion,
                               AdmisionLineaReserva reserva) {

        AdmisionLineaDetalle linea = new AdmisionLineaDetalle();
        Unidad und = new Unidad();
        und.setUnid1(cantidad);

        linea.setIdArticulo(idArticulo);

        // Una matrícula lleva prefijo de 2 caracteres; una ubicación, de 1
        if (leerMatricula(codigoDestino)){
            linea.setMatricula(codigoDestino.substring(2));
        } else {
            // Anything not read as a matricula is taken as an ubicación, so an empty codigoDestino
            // makes substring(1) throw.
            linea.setUbicacion(codigoDestino.substring(1));
        }
        linea.setLote(lote);
        linea.setCaducidad(caducidad);
        linea.setServido(und);
        linea.setIdTipoLinea(tipoLinea);
        linea.setAgruparEnNormal(agruparEnNormal);
        // An empty string maps to 0; otherwise the text must parse as a long, or
        // NumberFormatException is thrown.
        linea.setIdTransaccion(idTransaccionLinea.equals("") ? 0 : Long.parseLong(idTransaccionLinea));


        SetAdmisionLinea sLinea = new SetAdmisionLinea();

        sLinea.setId(id);
        sLinea.setIdTransaccion(idTransaccion);
        sLinea.setLin(linea);
        sLinea.setReserva(reserva);

        return CallRest.call(
                Comun.urlws + METODO_PETICION_REST,
                Metodos.setAdmisionLinea(),
                Comun.usuario, Comun.password, sLinea, Respuesta.class);
    }

    public Respuesta getTicket() {

        return CallRest.call(
                Comun.urlws + METODO_PETICION_REST, Metodos.getTicket(),
                Comun.usuario, Comun.password, null, Respuesta.class);

    }

    /**
     * Splits a served detail line: lineaCambio is changed in place before the call, whatever the
     * reply, and keeps served minus unidRecepcionadas, while a new line carries unidRecepcionadas
     * to codigoDestino. Served 10 with 4 received leaves 6 and 4, still totalling 10.
     */
    public Respuesta setLineaCambio(String idArticulo, long id, AdmisionLineaDetalle lineaCambio, String codigoDestino, long tipoLinea, double unidRecepcionadas, String idTransaccion) {

        lineaCambio.setIdArticulo(idArticulo);
        double servido = lineaCambio.getServido().getUnid1();
        servido -= unidRecepcionadas;
        lineaCambio.getServido().setUnid1(servido);
        // Set before the copy below, so the new line also gets agruparEnNormal 0.
        lineaCambio.setAgruparEnNormal(0);

        AdmisionLineaDetalle linea = new AdmisionLineaDetalle();

        linea.setCaducidad(lineaCambio.getCaducidad());
        linea.setLote(lineaCambio.getLote());
        linea.setIdArticulo(lineaCambio.getIdArticulo());
        // Overwritten below when the destino is an ubicación, but kept beside the matricula when
        // the destino is a matricula.
        linea.setUbicacion(lineaCambio.getUbicacion());
        linea.setAgruparEnNormal(lineaCambio.getAgruparEnNormal());
        linea.setIdTransaccion(0);
        linea.setIdTipoLinea(tipoLinea);

        Unidad det = new Unidad();
        det.setUnid1(unidRecepcionadas);
        linea.setServido(det);

        if (leerMatricula(codigoDestino)){
            linea.setMatricula(codigoDestino.substring(2));
        } else {
            linea.setUbicacion(codigoDestino.substring(1));
        }

        SetAdmisionLinea sLinea = new SetAdmisionLinea();

        sLinea.setId(id);
        sLinea.setLin(lineaCambio);
        sLinea.setLin2(linea);

        // No reservation is sent on either line or on the wrapper.
        linea.setReserva(null);
        lineaCambio.setReserva(null);
        sLinea.setIdTransaccion(idTransaccion);
        sLinea.setReserva(null);

        return CallRest.call(
                Comun.urlws+METODO_PETICION_REST,
                Metodos.setAdmisionLineaCambio(),
                Comun.usuario, Comun.password, sLinea, Respuesta.class);
    }

    /**
     * Defaults to 1 unit per scan, or the units of the first associated barcode matching ignoring
     * case, so a code tied to 12 units gives 12.
     */
    public double getCantidadAsociadaCB(AdmisionLinea lin, String codigoBarras){

        double cant = 1;

        if ((lin != null) && (!codigoBarras.isEmpty())) {

            for (es.landezo.ittwsEntidades.wsAlmacen.CodigoBarras codigo : lin.getArticulo().getCodigoBarrasAsociado()) {

                if (codigoBarras.equalsIgnoreCase(codigo.getCodigo())) {

                    cant = codigo.getUnidades();
                    break;
                }
            }
        }
        return cant;
    }


    /**
     * Ordered unid1 minus all reserved units, so 20 ordered with reservations of 5 and 8 gives 7;
     * with a null line or no reservations it returns 0, not the ordered quantity.
     */
    public double getUnidadesNoReservadas(AdmisionLinea lin){

        double unidades = 0;

        if ((lin != null) && (lin.getReserva() != null && !lin.getReserva().isEmpty())) {

            double reservados = 0;
            for (AdmisionLineaReserva a : lin.getReserva()) {
                reservados += a.getUnidadesReservadas();
            }
            unidades = lin.getPedido().getUnid1() - reservados;
        }
        return unidades;
    }


    /**
     * Sums served unid1 over lines whose reservation matches this series, ignoring case, and this
     * order number; lines without a reservation and a null list add nothing.
     */
    public double getTotalAsignadoLineaPedido(List<AdmisionLineaDetalle> lineas, String seriePedido, long numPedido){

        double totalAsignado = 0;

        if (lineas != null) {

            for (AdmisionLineaDetalle l: lineas) {

                if (l.getReserva() !=null) {

                    if ((l.getReserva().getSeriePedido().equalsIgnoreCase(seriePedido)) &&
                        (l.getReserva().getNumeroPedido() == numPedido)) {

                        totalAsignado += l.getServido().getUnid1();
                    }
                }

            }
        }

        return totalAsignado;

    }


    /**
     * First conversion whose factor equals conversion exactly as a double, or null for a null
     * article or no match.
     */
    public ConversionUnidad getConversion(Articulo articulo, double conversion){

        if (articulo != null) {

            for (ConversionUnidad conversionUnidad : articulo.getConversionUnidades()) {

                if (conversionUnidad.getConversion() == conversion) {

                    return conversionUnidad;
                }
            }
        }
        return null;
    }
}
