/*
 * Builds the request objects for the Wamas expedition web service and sends each through CallRest,
 * using the URL and credentials held in Comun, then returns the typed response. It also holds
 * picking helpers for a line. These check scanned station, box and location codes, compare lot
 * units with requested units, and turn a scanned barcode into a quantity. The Activity given at
 * construction is used only to play error sounds, show error screens, read resources and open the
 * location recount screen. No other state is kept between calls.
 */
package es.landezo.ittstocks.entities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.activities.RecuentoHuecoActivity;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.params.WamasAbortarCaja;
import es.landezo.ittwsEntidades.params.WamasCalcularRuta;
import es.landezo.ittwsEntidades.params.WamasCambio;
import es.landezo.ittwsEntidades.params.WamasDatosDeUT;
import es.landezo.ittwsEntidades.params.WamasGetLinea;
import es.landezo.ittwsEntidades.params.WamasResumenRuta;
import es.landezo.ittwsEntidades.params.WamasSetLinea;
import es.landezo.ittwsEntidades.wsAlmacen.ExpedicionLinea;
import es.landezo.ittwsEntidades.wsAlmacen.ExpedicionLineasResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Lote;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;
import es.landezo.ittwsEntidades.wsAlmacen.WamasUT;
import es.landezo.ittwsEntidades.wsAlmacen.WamasUTResponse;

import java.util.ArrayList;
import java.util.List;

public class LineaExpedicionWamas {

    /**
     * Host screen for sounds, messages, resources and startActivityForResult, so it must be a live
     * Activity whenever those methods run.
     */
    private Activity activity;

    public LineaExpedicionWamas(Activity activity) {
        this.activity = activity;
    }

    /**
     * Asks the service for the next line of an order. With no current line, the search runs
     * between the two given locations with an empty article. With a line, its etiquetaOrden
     * replaces one of the bounds according to direccion. Order ids are sent only when wamasUT is
     * not null.
     */
    public ExpedicionLineasResponse getLinea(ExpedicionLinea linea, WamasUT wamasUT, String ubicacionInicial, String ubicacionFinal, String filtro, int direccion, int idEstacion) {
        WamasGetLinea wamas = new WamasGetLinea();

        if (wamasUT != null) {
            wamas.setOrder_id(wamasUT.getOrderId());
            wamas.setSub_order_id(wamasUT.getSubOrderId());
        }

        wamas.setIdEstacion(idEstacion);
        wamas.setDireccion(direccion);
        wamas.setFiltro(filtro);
        // siguientesLineas is always sent as 1, here and in saltarLinea.
        wamas.setSiguientesLineas(1);

        if (linea == null) {
            wamas.setUbicacionInicial(ubicacionInicial);
            wamas.setUbicacionFinal(ubicacionFinal);
            wamas.setIdArticulo("");
        } else {
            // Direcciones 0 and 2 start from the current line's etiquetaOrden and keep the given
            // end, while 1 keeps the given start and ends at etiquetaOrden. Any other value sets
            // neither location nor article on the request.
            switch (direccion) {
                case 0:
                    wamas.setUbicacionInicial(linea.getEtiquetaOrden());
                    wamas.setUbicacionFinal(ubicacionFinal);
                    wamas.setIdArticulo(linea.getArticulo().getCodigo());
                    break;
                case 1:
                    wamas.setUbicacionInicial(ubicacionInicial);
                    wamas.setUbicacionFinal(linea.getEtiquetaOrden());
                    wamas.setIdArticulo(linea.getArticulo().getCodigo());
                    break;
                case 2:
                    wamas.setUbicacionInicial(linea.getEtiquetaOrden());
                    wamas.setUbicacionFinal(ubicacionFinal);
                    wamas.setIdArticulo(linea.getArticulo().getCodigo());
                    break;
            }
        }

        // CallRest gives the requested response class or null; the result is returned without
        // checking.
        return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.WamasGetSiguienteLinea(), Comun.usuario, Comun.password, wamas, ExpedicionLineasResponse.class);
    }

    /**
     * Sends only the UT code and station to the route calculation method and hands back whatever
     * CallRest returns.
     */
    public WamasUTResponse calcularRuta(String idCodigoUT, int idEstacion) {
        WamasCalcularRuta ruta = new WamasCalcularRuta();

        ruta.setIdCodigoUT(idCodigoUT);
        ruta.setIdEstacion(idEstacion);

        return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.WamasCalcularRutaUT(), Comun.usuario, Comun.password, ruta, WamasUTResponse.class);
    }

    /**
     * Requests the UT data with detalle 1, historico 0, expedition id 0 and an empty SSCC, so only
     * the UT code and station carry caller values.
     */
    public WamasUTResponse datosUt(String idCodigoUT, int idEstacion) {
        WamasDatosDeUT wamas = new WamasDatosDeUT();

        wamas.setIdCodigoUT(idCodigoUT);
        wamas.setIdEstacion(idEstacion);
        wamas.setDetalle(1);
        wamas.setIdExpedicion(0L);
        wamas.setSscc("");
        wamas.setHistorico(0);

        return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.WamasDatosUT(), Comun.usuario, Comun.password, wamas, WamasUTResponse.class);
    }

    /**
     * Sends a UT change for an order: order_detai goes in as the sub-order id, and ut and tuType
     * give the new UT code and type.
     */
    public Respuesta cambiarUt(long orderId, long order_detai, String ut, long tuType, int estacion) {

        WamasCambio wamasCambio = new WamasCambio();

        wamasCambio.setOrder_id(orderId);
        wamasCambio.setSub_order_id(order_detai);
        wamasCambio.setIdCodigoUt(ut);
        wamasCambio.setTu_type(tuType);
        wamasCambio.setIdEstacion(estacion);

        return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.WamasCambioUT(), Comun.usuario, Comun.password, wamasCambio, Respuesta.class);
    }

    /**
     * Opens the location recount screen in consultation mode (modoConsulta true) with the
     * location, article code and lot, and an empty motivo. The outcome returns to the host
     * Activity's onActivityResult under the given request code.
     */
    public void goRecuentoUbicacion(String ubicacion, String articulo, String lote, int REQUEST_CODE_RECUENTO_UBICACION) {
        Intent intent = new Intent(activity, RecuentoHuecoActivity.class);
        Bundle bundle = new Bundle();

        bundle.putBoolean("modoConsulta", true);
        bundle.putString("ubicacion", ubicacion);
        bundle.putString("codigo", articulo);
        bundle.putString("lote", lote);
        bundle.putString("motivo", "");

        intent.putExtras(bundle);

        activity.startActivityForResult(intent, REQUEST_CODE_RECUENTO_UBICACION);
    }

    /**
     * Calls the ticket method with a null request body.
     */
    public Respuesta getTicket() {
        return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getTicket(), Comun.usuario, Comun.password, null, Respuesta.class);
    }

    /**
     * Confirms a picked quantity for a line. When wamasUT or linea is null, it returns null
     * without calling the service. Lot and expiry are taken from the first detail entry, so
     * linea.getDetalle() must hold at least one lot.
     */
    public Respuesta setLinea(WamasUT wamasUT, ExpedicionLinea linea, double cantidadFinal, long idEstacion, int opcion, String idTransaccion) {
        Respuesta r = null;

        if(wamasUT != null && linea != null) {
            WamasSetLinea wamas = new WamasSetLinea();

            wamas.setOrder_id(wamasUT.getOrderId());
            wamas.setSub_order_id(wamasUT.getSubOrderId());
            wamas.setIdArticulo(linea.getArticulo().getCodigo());
            wamas.setLote(linea.getDetalle().get(0).getCodigo());
            wamas.setFechaCaducidad(linea.getDetalle().get(0).getCaducidad());
            wamas.setUnidad1(cantidadFinal);
            wamas.setUbicacionOrigen(linea.getUbicacion());
            wamas.setSsccOrigen("");
            // The station id is narrowed from long to int, so values outside the int range wrap.
            wamas.setIdEstacion((int) idEstacion);
            wamas.setOpcion(opcion);
            wamas.setIdTransaccion(idTransaccion);

            r = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.WamasSetLinea(), Comun.usuario, Comun.password, wamas, Respuesta.class);
        }

        return r;
    }

    /**
     * Skips ahead from the given location by asking for the next line with direccion 2, using that
     * location as the start and an empty end, filter and article. Returns null without calling the
     * service when wamasUT is null.
     */
    public ExpedicionLineasResponse saltarLinea(String ubicacion, WamasUT wamasUT, long idEstacion) {
        ExpedicionLineasResponse lineasResponse = null;

        if(wamasUT != null) {
            WamasGetLinea wamas = new WamasGetLinea();

            wamas.setOrder_id(wamasUT.getOrderId());
            wamas.setSub_order_id(wamasUT.getSubOrderId());
            wamas.setIdEstacion((int) idEstacion);
            wamas.setFiltro("");
            wamas.setIdArticulo("");
            wamas.setUbicacionFinal("");
            wamas.setUbicacionInicial(ubicacion);
            wamas.setSiguientesLineas(1);
            wamas.setDireccion(2);

            lineasResponse = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.WamasGetSiguienteLinea(), Comun.usuario, Comun.password, wamas, ExpedicionLineasResponse.class);
        }

        return lineasResponse;
    }

    /**
     * Requests the route summary lines of an order and sub-order at a station, reusing
     * ExpedicionLineasResponse as the result type.
     */
    public ExpedicionLineasResponse getLineas(long idOrden, long idSuborden, int idEstacion) {
        WamasResumenRuta wamas = new WamasResumenRuta();

        wamas.setOrder_id(idOrden);
        wamas.setSub_order_id(idSuborden);
        wamas.setIdEstacion(idEstacion);

        return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.WamasResumenRutaUT(), Comun.usuario, Comun.password, wamas, ExpedicionLineasResponse.class);
    }

    /**
     * Sends the box code with its order and sub-order ids to the abort method.
     */
    public Respuesta abortarCaja(String caja, int orderId, int subOrderId) {
        WamasAbortarCaja wamas = new WamasAbortarCaja();

        wamas.setIdCodigoUT(caja);
        wamas.setOrder_id(orderId);
        wamas.setSub_order_id(subOrderId);

        return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.WamasAbortarUT(), Comun.usuario, Comun.password, wamas, Respuesta.class);
    }

    /**
     * Keeps, in input order, the lines whose lot units don't add up to the requested units. A null
     * list gives null, and an empty list gives an empty list.
     */
    public List<ExpedicionLinea> getDiferencias(List<ExpedicionLinea> listaLineas) {
        List<ExpedicionLinea> listaDiferencias = null;
        if(listaLineas != null) {
            listaDiferencias = new ArrayList<>();
            for(ExpedicionLinea linea: listaLineas) {
                // Exact comparison with zero: with 10 requested and lots of 4 and 6, the
                // difference is 0 and the line is left out. With lots of 4 and 5, 1 is left and
                // the line is kept.
                if(getDiferencia(linea) != 0) {
                    listaDiferencias.add(linea);
                }
            }
        }
        return listaDiferencias;
    }

    /**
     * Requested units (getUnid1) minus the sum of getUnidad1 over the line's lots. For example, 12
     * requested with lots of 5 and 3 gives 4, and over-picking gives a negative value.
     */
    private double getDiferencia(ExpedicionLinea linea) {
        double unidades = 0;

        if(linea != null) {
            for(Lote lote: linea.getDetalle()) {
                unidades += lote.getUnidad1();
            }
        }

        return linea.getUnidades().getUnid1() - unidades;
    }

    /**
     * True only when CodigoBarras recognises the code as a station.
     */
    public boolean leerEstacion(String codigo) {
        boolean ret = false;

        if (CodigoBarras.esEstacion(codigo)) {
            ret = true;
        }

        return ret;
    }

    /**
     * True only when CodigoBarras recognises the code as a UT (box).
     */
    public boolean leerCaja(String codigo) {
        boolean ret = false;

        if (CodigoBarras.esUT(codigo)) {
            ret = true;
        }

        return ret;
    }

    /**
     * Accepts a scan only when it reads as a hueco, converts to a non-empty standard form and
     * matches the line's location ignoring case. An empty standard form plays the error sound. A
     * null line or any other mismatch returns false silently.
     */
    public boolean leerUbicacion(String ubicacion, ExpedicionLinea linea) {
        boolean ret = false;
        String ubicacionEncontrada = "";

        if(linea != null && CodigoBarras.esHueco(ubicacion)) {
            ubicacionEncontrada = CodigoBarras.getHuecoStandard(ubicacion);
            if(ubicacionEncontrada.isEmpty()) {
                Comun.sonidoError(activity);
            } else {
                if (ubicacionEncontrada.equalsIgnoreCase(linea.getUbicacion())) {
                    ret = true;
                }
            }
        }

        return ret;
    }

    /**
     * True when the configuration key expedicion_confirmar_articulo holds the value 1.
     */
    public boolean confirmarArticulo() {
        return Comun.comprobarConfiguracion("expedicion_confirmar_articulo", "1");
    }

    /**
     * Sum of getUnidad1 over every lot of the line; 0 for a null line or a line with no lots.
     */
    public double getUnidadesOrigen(ExpedicionLinea linea) {
        double unidades = 0;

        if(linea != null) {
            for(Lote lote: linea.getDetalle()) {
                unidades += lote.getUnidad1();
            }
        }

        return unidades;
    }

    /**
     * Units that one scan of codigo stands for: those of the first associated barcode matching
     * codigo ignoring case. Falls back to 1 when nothing matches or the line is null.
     */
    public double getCantidadAsociadaCB(ExpedicionLinea linea, String codigo) {
        double unidades = 1;

        if(linea != null) {
            for(es.landezo.ittwsEntidades.wsAlmacen.CodigoBarras cb: linea.getArticulo().getCodigoBarrasAsociado()) {
                if(cb.getCodigo().equalsIgnoreCase(codigo) || (!codigo.isEmpty() && codigo.equalsIgnoreCase(cb.getCodigo()))) {
                    unidades = cb.getUnidades();
                    break;
                }
            }
        }

        // A zero-unit association would add nothing per scan, so it counts as one unit.
        if(unidades == 0) {
            unidades = 1;
        }

        return unidades;
    }

    /**
     * Reads an EAN-128 code, first taking the quantity CodigoBarras selects from its fields for
     * the article. If that is 0, the embedded barcode, or else the article code, or else the raw
     * scan is looked up among the associated barcodes. An unreadable code plays the error sound,
     * shows the incorrect-barcode message and returns 0.
     */
    public double getCantidadEan128(ExpedicionLinea linea, String codigoBarras) {
        double unidades = 0;

        TEAN128 ean128 = CodigoBarras.analizaCodigoBarras(codigoBarras, true);

        if(ean128 != null) {
            unidades = CodigoBarras.seleccionaValoresEan(ean128, linea.getArticulo());

            if(unidades == 0) {
                String codigo = codigoBarras;

                // The embedded barcode comes first, then a non-empty article code, and the raw
                // scan stays as the last fallback.
                if(ean128.tieneCodigoBarras()) {
                    codigo = ean128.getCodigoBarras();
                } else if(!ean128.getCodigoArticulo().isEmpty()) {
                    codigo = ean128.getCodigoArticulo();
                }

                unidades = getCantidadAsociadaCB(linea, codigo);
            }
        } else {
            Comun.sonidoError(this.activity);
            Pantallas.goMostrarMensajeError(this.activity, this.activity.getResources().getString(R.string.codigo_de_barras_incorrecto));
        }

        return unidades;
    }

    /**
     * Adds the units of one scan to the current count. For example, 5 counted plus a scan of a
     * barcode associated with 6 units gives 11, and an unmatched plain barcode adds 1.
     */
    public double getCantidad(ExpedicionLinea linea, double unidades, String codigoBarras) {
        double unidadesAnadir = 0;

        if(CodigoBarras.esEan128(codigoBarras)) {
            unidadesAnadir = getCantidadEan128(linea, codigoBarras);
        } else {
            unidadesAnadir = getCantidadAsociadaCB(linea, codigoBarras);
        }

        return unidades + unidadesAnadir;
    }
}
