/*
 * Builds requests for shipping-order lines and pick-order lines, sends them through CallRest to a
 * single REST endpoint, and keeps local quantity bookkeeping on the returned lines. Most server
 * methods branch on idOrdenRecogida: an empty string selects the shipping flow, which sends the
 * orders held in the static pedidosSeleccionados list through getIdPedidosFromPedidos; otherwise
 * the string is parsed as a pick-order id. That list is shared by every instance, so it must be
 * filled (after clearPedidosSeleccionados) before any shipping request. The quantity helpers read
 * and change each line's lots (Lote) and their destination containers in place. Totals are then
 * returned as formatted strings or doubles.
 */
package es.landezo.ittstocks.entities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.activities.RecuentoHuecoActivity;
import es.landezo.ittstocks.fragments.fragment_dialogs.ObservacionesPedidoFragment;
import es.landezo.ittwsEntidades.params.CalcularRuta;
import es.landezo.ittwsEntidades.params.Expedicion;
import es.landezo.ittwsEntidades.params.ExpedicionNuevaUbicacion;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.params.OrdenRecogida;
import es.landezo.ittwsEntidades.params.ProcesarExpedicion;
import es.landezo.ittwsEntidades.params.SetLinea;
import es.landezo.ittwsEntidades.params.SetRecogidaLinea;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorDestino;
import es.landezo.ittwsEntidades.wsAlmacen.ExpedicionLinea;
import es.landezo.ittwsEntidades.wsAlmacen.ExpedicionLineasResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Lote;
import es.landezo.ittwsEntidades.wsAlmacen.Pedido;
import es.landezo.ittwsEntidades.wsAlmacen.PedidoReducido;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Unidad;

import java.util.ArrayList;
import java.util.List;

import lr.utiles.Cadenas;

/**
 * Holds the host activity, which is used for string resources, error screens, dialogs and starting
 * activities. Every other piece of state lives in the static list.
 */
public class LineaExpedicion {

    private AppCompatActivity activity;
    /**
     * Orders chosen for the current shipping run, shared by every instance. It stays null until
     * clearPedidosSeleccionados or other code assigns it, and getIdPedidosFromPedidos then returns
     * null.
     */
    public static List<Pedido> pedidosSeleccionados = null;

    public LineaExpedicion(AppCompatActivity activity){
        this.activity = activity;
    }

    /**
     * Reuses the existing list when there is one, so code holding a reference to it sees it
     * emptied rather than replaced.
     */
    public void clearPedidosSeleccionados(){
        if(LineaExpedicion.pedidosSeleccionados == null){
            LineaExpedicion.pedidosSeleccionados = new ArrayList<>();
        }else{
            LineaExpedicion.pedidosSeleccionados.clear();
        }
    }

    /**
     * Asks for the next line to work on. With no previous line the search range is exactly
     * ubInicial to ubFinal; with a previous line, its etiquetaOrden replaces one end of the range
     * according to direccion. When fijarArticuloAnterior is true the article filter is sent empty;
     * otherwise it is the previous line's article code.
     */
    public ExpedicionLineasResponse getLinea(ExpedicionLinea linea, int direccion, String idOrdenRecogida, String ubInicial, String ubFinal, String etiqueta, int tipoHueco, int idArticuloClasificacion, boolean fijarArticuloAnterior) {
        // idOrdenRecogida must not be null. Any value other than the empty string must parse as a
        // long, or the parse further down throws NumberFormatException.
        if (idOrdenRecogida.equals("")) {
            Expedicion exp = new Expedicion();
            exp.setListaPedidos(getIdPedidosFromPedidos());
            exp.setDireccion(direccion);
            exp.setFiltro(etiqueta);
            exp.setTipoHueco(tipoHueco);
            exp.setIdArticuloClasificacion(idArticuloClasificacion);
            exp.setSiguientesUbicaciones(1);
            // A null linea means there is no previous line, so the caller's range is sent
            // unchanged with an empty article filter.
            if (linea == null) {
                exp.setUbicacionInicial(ubInicial);
                exp.setUbicacionFinal(ubFinal);
                exp.setIdArticulo("");
            } else {
                exp.setIdArticulo(fijarArticuloAnterior?"":linea.getArticulo().getCodigo());
                // Directions 0 and 2 move the start of the range to the previous line's label, and
                // direction 1 moves the end. Any other value leaves both ends of the range unset
                // on the request.
                switch (direccion) {
                    case 0:
                        exp.setUbicacionInicial(linea.getEtiquetaOrden());
                        exp.setUbicacionFinal(ubFinal);
                        break;
                    case 1:
                        exp.setUbicacionInicial(ubInicial);
                        exp.setUbicacionFinal(linea.getEtiquetaOrden());
                        break;
                    case 2:
                        exp.setUbicacionInicial(linea.getEtiquetaOrden());
                        exp.setUbicacionFinal(ubFinal);
                        break;
                }
            }

            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getExpedicionLineaNew(), Comun.usuario, Comun.password, exp, ExpedicionLineasResponse.class);
        } else {
            OrdenRecogida recogida = new OrdenRecogida();
            recogida.setIdOrdenRecogida(Long.parseLong(idOrdenRecogida));
            recogida.setDireccion(direccion);
            if (linea == null) {
                recogida.setUbicacionInicial(ubInicial);
                recogida.setUbicacionFinal(ubFinal);
                recogida.setIdArticulo("");
            } else {
                recogida.setIdArticulo(fijarArticuloAnterior?"":linea.getArticulo().getCodigo());
                switch (direccion) {
                    case 0:
                        recogida.setUbicacionInicial(linea.getEtiquetaOrden());
                        recogida.setUbicacionFinal(ubFinal);
                        break;
                    case 1:
                        recogida.setUbicacionInicial(ubInicial);
                        recogida.setUbicacionFinal(linea.getEtiquetaOrden());
                        break;
                    case 2:
                        recogida.setUbicacionInicial(linea.getEtiquetaOrden());
                        recogida.setUbicacionFinal(ubFinal);
                        break;
                }
            }

            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getRecogidaLinea(), Comun.usuario, Comun.password, recogida, ExpedicionLineasResponse.class);
        }
    }

    /**
     * Skips the current line by asking the server for the next one from ubInicial onward, with the
     * end of the range left empty.
     */
    public ExpedicionLineasResponse saltarLinea(String etiqueta, String ubInicial, String idOrdenRecogida, String idArticulo, int tipoHueco, int idArticuloClasificacion) {

        if (idOrdenRecogida.equals("")) {
            Expedicion exp = new Expedicion();
            exp.setListaPedidos(getIdPedidosFromPedidos());
            // When an article is given, the search is driven by that article alone: the label
            // filter, tipoHueco and classification are all cleared and direction 3 is used. With
            // no article, the label and filters are kept and direction 2 is used.
            exp.setFiltro(idArticulo.isEmpty() ? etiqueta : "");
            exp.setIdArticulo(idArticulo);
            exp.setUbicacionFinal("");
            exp.setUbicacionInicial(ubInicial);
            exp.setTipoHueco(idArticulo.isEmpty() ? tipoHueco : 0);
            exp.setIdArticuloClasificacion(idArticulo.isEmpty() ? idArticuloClasificacion : 0);
            exp.setDireccion(idArticulo.isEmpty() ? 2 : 3);
            exp.setSiguientesUbicaciones(1);
            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getExpedicionLineaNew(), Comun.usuario, Comun.password, exp, ExpedicionLineasResponse.class);
        } else {
            OrdenRecogida recogida = new OrdenRecogida();
            recogida.setIdOrdenRecogida(Long.valueOf(idOrdenRecogida));
            recogida.setIdArticulo("");
            recogida.setUbicacionFinal("");
            // In the pick-order flow, the etiqueta argument rather than ubInicial becomes the
            // start location, and the article argument is ignored.
            recogida.setUbicacionInicial(etiqueta);
            recogida.setDireccion(2);
            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getRecogidaLinea(), Comun.usuario, Comun.password, recogida, ExpedicionLineasResponse.class);
        }
    }

    /**
     * Reports a new location for the line's article, order and load. With a null linea nothing is
     * sent and null is returned, so callers must handle a null response.
     */
    public ExpedicionLineasResponse nuevaUbicacion(ExpedicionLinea linea, String ubicacion){
        if(linea != null){
            ExpedicionNuevaUbicacion exp = new ExpedicionNuevaUbicacion();
            exp.setIdArticulo(linea.getArticulo().getCodigo());
            exp.setIdCarga(linea.getCarga());
            exp.setIdPedidoSalida(linea.getPedido());
            exp.setUbicacion(ubicacion);
            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getExpedicionLineaNuevaUbicacion(), Comun.usuario, Comun.password, exp, ExpedicionLineasResponse.class);
        }
        return null;
    }

    /**
     * Returns the 1-based position of the line's order within the selected orders, as a string. It
     * returns an empty string when only one order is selected or none matches. For example, with
     * three orders where the second has the line's id, the result is "2".
     */
    public String getIdPedido(ExpedicionLinea linea){
        String str = "";
        if(LineaExpedicion.pedidosSeleccionados != null){
            for (Pedido p : LineaExpedicion.pedidosSeleccionados) {
                if(LineaExpedicion.pedidosSeleccionados.size() > 1) {
                    if (p.getId() == linea.getPedido()) {
                        str = String.valueOf(LineaExpedicion.pedidosSeleccionados.indexOf(p) + 1);
                        break;
                    }
                }
            }
        }
        return str;
    }

    /**
     * Looks the order up through indexOf with a probe Pedido that carries only the id. A match
     * therefore depends on how Pedido defines equals.
     */
    public Pedido getPedidoActual(long idPedido) {
        if (LineaExpedicion.pedidosSeleccionados == null || LineaExpedicion.pedidosSeleccionados.isEmpty())
            return null;

        Pedido p1;
        p1 = new Pedido();
        p1.setId(idPedido);

        int pos = pedidosSeleccionados.indexOf(p1);
        if (pos >= 0) {
            return pedidosSeleccionados.get(pos);
        } else {
            return null;
        }
    }

    /**
     * Keeps at most one container entry per order. An existing entry for the line's order is
     * replaced at the same index, so the list order is kept; otherwise the new entry is appended.
     * A null linea leaves the list untouched.
     */
    public void setContenedorPedido(ExpedicionLinea linea, List<ContenedorPedido> listaContenedores, String matricula){
        if(linea != null) {
            ContenedorPedido cp = new ContenedorPedido();
            cp.setIdPedido(linea.getPedido());
            cp.setMatricula(matricula);

            boolean matriculaRemove = false;
            int indiceMatriculaRemove = 0;
            // Removing inside the for-each is only possible because the loop breaks right after
            // the removal. Without the break, the next iteration would throw
            // ConcurrentModificationException.
            for (ContenedorPedido cp1 : listaContenedores) {
                if (cp1.getIdPedido() == linea.getPedido()) {
                    indiceMatriculaRemove = listaContenedores.indexOf(cp1);
                    listaContenedores.remove(indiceMatriculaRemove);
                    matriculaRemove = true;
                    break;
                }
            }

            if (matriculaRemove) {
                listaContenedores.add(indiceMatriculaRemove, cp);
            }else{
                listaContenedores.add(cp);
            }
        }
    }

    /**
     * Removal goes through List.remove(Object) with a probe holding only the order id, so it
     * depends on ContenedorPedido.equals. Null linea or list is ignored.
     */
    public void removeContenedorPedido (ExpedicionLinea linea, List<ContenedorPedido> listaContenedores) {
        if(linea != null) {
            if (listaContenedores != null) {
                ContenedorPedido cp = new ContenedorPedido();
                cp.setIdPedido(linea.getPedido());
                listaContenedores.remove(cp);
            }
        }
    }

    /**
     * Returns the container plate registered for the line's order, or an empty string if there is
     * none. Both arguments must be non-null.
     */
    public String getContenedorPedido(ExpedicionLinea linea, List<ContenedorPedido> listaContenedores){
        String matricula = "";
        for(ContenedorPedido cp1 : listaContenedores){
            if(linea.getPedido() == cp1.getIdPedido()){
                matricula = cp1.getMatricula();
                break;
            }
        }
        return matricula;
    }

    /**
     * Sums unidad1 over every lot of the line and returns it formatted. verificarCantidad parses
     * this string back into a double.
     */
    public String getStock(ExpedicionLinea linea){
        double stock = 0.0;
        for(Lote l : linea.getDetalle()){
            stock += l.getUnidad1();
        }

        return Comun.getNumeroFormateado(stock);
    }

    /**
     * Checks a quantity against a single source lot. The quantity already assigned to every
     * destination except matriculaDestino is added to qty and compared with the lot's stock. A
     * null lot always fails with a "select a source" message. Mode 0 enforces the limit; any other
     * mode passes.
     */
    public boolean verificarCantidad(double qty, Lote loteDestino, String matriculaDestino, int modo){
        double qtyOriginal = 0.0;
        double qtyTotal = 0.0;

        if(loteDestino != null) {
            for (ContenedorDestino cd1 : loteDestino.getDestinos()) {
                if (cd1.getMatricula().equalsIgnoreCase(matriculaDestino)) {
                    qtyOriginal = cd1.getUnidades().getUnid1();
                }
                qtyTotal += cd1.getUnidades().getUnid1();
            }

            // Leaves out the destination's own previous quantity, because qty will replace it
            // rather than add to it.
            if (qtyOriginal != 0.0) {
                qtyTotal -= qtyOriginal;
            }

            // Example: the destinations hold A=2 and B=3, matriculaDestino is A and qty is 4. The
            // other destinations total 5-2=3, and 3+4=7. With lot stock 6 and mode 0, an error is
            // shown and false is returned.
            if ((qtyTotal + qty) > loteDestino.getUnidad1() && modo == 0) {
                this.mensajeErrorExpedicion(activity.getString(R.string.stock_insuficiente_origen_seleccionado));
                return false;
            } else {
                return true;
            }
        }else{
            this.mensajeErrorExpedicion(activity.getString(R.string.seleccione_un_origen));
            return false;
        }
    }

    /**
     * Same check as the lot version, but for a line with a single lot. Stock is the line's total
     * lot stock, and only the first lot's destinations are counted.
     */
    public boolean verificarCantidad(double qty, ExpedicionLinea linea, String matriculaDestino, int modo){
        double stock = Double.parseDouble(getStock(linea));
        double qtyOriginal = 0.0;
        double qtyTotal = 0.0;

        // A line with no lots iterates an empty list, so only qty is compared with the stock.
        for(ContenedorDestino cd : linea.getDetalle().isEmpty() ? new ArrayList<ContenedorDestino>() : linea.getDetalle().get(0).getDestinos()){
            if(cd.getMatricula().equalsIgnoreCase(matriculaDestino)){
                qtyOriginal = cd.getUnidades().getUnid1();
            }
            qtyTotal += cd.getUnidades().getUnid1();
        }

        if(qtyOriginal != 0.0){
            qtyTotal -= qtyOriginal;
        }

        if((qtyTotal + qty) > stock && modo == 0){
            this.mensajeErrorExpedicion(activity.getString(R.string.stock_insuficiente));
            return false;
        }else{
            return true;
        }
    }

    /**
     * Assigns qty to matriculaDestino and returns the new total served across all lots, or an
     * empty string when nothing is assigned. SSCC mode only reports the current total. Lines with
     * several lots work on loteDestino's matching lot, while single-lot lines work on that lot.
     */
    public String getCantidad(double qty, ExpedicionLinea linea, Lote loteDestino, String matriculaDestino, int modo, boolean isSscc){
        String res = "";

        if(linea != null && linea.getDetalle() != null){
            if(isSscc){
                res = getCantidadTotal(linea.getDetalle());
            }else {

                ContenedorDestino cd = new ContenedorDestino();
                Unidad unid = new Unidad();
                unid.setUnid1(qty);
                cd.setMatricula(matriculaDestino);
                cd.setUnidades(unid);

                // With several lots, a destination lot is required. verificarCantidad reports the
                // error when it is null, and the result stays empty.
                if (linea.getDetalle().size() > 1) {
                    if (verificarCantidad(qty, loteDestino, matriculaDestino, modo)) {
                        List<ContenedorDestino> listaDestinos = new ArrayList<>();
                        for (Lote l : linea.getDetalle()) {
                            // The lot is matched by both its code and its source plate,
                            // case-insensitively. If several lots match, the last one wins because
                            // the loop does not break.
                            if (l.getCodigo().equalsIgnoreCase(loteDestino.getCodigo()) && l.getMatricula().equalsIgnoreCase(loteDestino.getMatricula())) {
                                listaDestinos = l.getDestinos();
                            }
                        }

                        int indiceRemove = 0;
                        boolean isRemove = false;

                        // Removes any previous entry for the same destination plate, so the new
                        // quantity replaces the old one instead of adding to it.
                        for (ContenedorDestino cd1 : listaDestinos) {
                            if (cd1.getMatricula().equalsIgnoreCase(matriculaDestino)) {
                                indiceRemove = listaDestinos.indexOf(cd1);
                                isRemove = true;
                                break;
                            }
                        }

                        if (isRemove) {
                            listaDestinos.remove(indiceRemove);
                        }

                        // A quantity of zero or less only removes the previous entry, which
                        // un-assigns the destination.
                        if (qty > 0.0) {
                            listaDestinos.add(cd);
                        }

                        res = getCantidadTotal(linea.getDetalle());
                    }

                } else if (!linea.getDetalle().isEmpty()) {
                    // For a single-lot line, the check runs against the line's total stock rather
                    // than a chosen lot.
                    if (verificarCantidad(qty, linea, matriculaDestino, modo)) {
                        List<ContenedorDestino> listaDestinos = linea.getDetalle().get(0).getDestinos();

                        int indiceRemove = 0;
                        boolean isRemove = false;

                        for (ContenedorDestino cd1 : listaDestinos) {
                            if (cd1.getMatricula().equalsIgnoreCase(matriculaDestino)) {
                                indiceRemove = listaDestinos.indexOf(cd1);
                                isRemove = true;
                                break;
                            }
                        }

                        if (isRemove) {
                            listaDestinos.remove(indiceRemove);
                        }

                        if (qty > 0.0) {
                            listaDestinos.add(cd);
                        }

                        res = getCantidadTotal(linea.getDetalle());
                    }
                }
            }
        }
        return res;
    }

    /**
     * Adds up unidad1 over every destination of every lot and returns the result formatted. None
     * of the lists may be null.
     */
    public String getCantidadTotal(List<Lote> listaLotes){
        double qtyTotal = 0.0;
        for(Lote l : listaLotes){
            for(ContenedorDestino cd1 : l.getDestinos()){
                qtyTotal += cd1.getUnidades().getUnid1();
            }
        }
        return Comun.getNumeroFormateado(qtyTotal);
    }

    /**
     * Works out the total for matriculaDestino after a barcode scan. It finds the quantity already
     * assigned to that plate, derives the scanned quantity from the reading, scales it by the
     * line's conversion, and returns scanned plus assigned.
     */
    public double getCantidadAsignadaSscc(ExpedicionLinea linea, Lote loteDestino, String matriculaDestino, String lectura){
        double qty = 0.0;
        List<ContenedorDestino> listaDestinos = new ArrayList<>();

        // With several lots the destinations come from loteDestino itself. With no lots the list
        // stays empty, so the already-assigned quantity is 0.
        if (linea.getDetalle().size() > 1) {
            if (loteDestino != null) {
                listaDestinos = loteDestino.getDestinos();
            }
        }else if(linea.getDetalle().size() == 1) {
            listaDestinos = linea.getDetalle().get(0).getDestinos();
        }

        double cantidadAsignada = 0.0;
        for(ContenedorDestino cd : listaDestinos){
            if(cd.getMatricula().equalsIgnoreCase(matriculaDestino)){
                cantidadAsignada = cd.getUnidades().getUnid1();
            }
        }

        String codigo = lectura;
        // For an EAN-128 reading, the code used to look up associated barcodes is the embedded
        // barcode, or else the article code. The quantity comes from the EAN values and falls back
        // to the associated-barcode lookup when those values give 0 or less.
        if(CodigoBarras.esEan128(lectura)){
            TEAN128 ean = CodigoBarras.analizaCodigoBarras(lectura, true);
            if(ean != null){
                if(ean.tieneCodigoBarras()){
                    codigo = ean.getCodigoBarras();
                }else if(!ean.getCodigoArticulo().isEmpty()){
                    codigo = ean.getCodigoArticulo();
                }

                qty = CodigoBarras.seleccionaValoresEan(ean, linea.getArticulo());
                if(qty <= 0.0){
                    qty = getCantidadAsociadaCB(linea, codigo);
                }
            }else{
                // An unparseable EAN-128 shows an error and leaves qty at 0, so only the
                // already-assigned quantity is returned.
                this.mensajeErrorExpedicion(activity.getString(R.string.codigo_de_barras_incorrecto));
            }
        }else{
            qty = getCantidadAsociadaCB(linea, codigo);
        }

        if(qty > 0){
            if(linea.getConversion() != null){
                // A single unit is turned into one full conversion unit; for example, a scan of 1
                // with a conversion of 12 gives 12.
                if(qty == 1){
                    qty = linea.getConversion().getConversion();
                }else {
                    // A quantity that is not a whole multiple of the conversion drops the line's
                    // conversion. For example, 25 % 12 = 1, so the conversion and its units are
                    // cleared on the line.
                    double resto = qty % linea.getConversion().getConversion();
                    if (resto != 0.0) {
                        linea.setConversion(null);
                        linea.setUnidadesConversion(0.0);
                    }
                }
            }
        }

        return qty + cantidadAsignada;
    }

    /**
     * Returns the units per scan for a code. The result is the units of the associated barcode
     * that matches the code directly, or that matches its EAN-13 form derived from DUN-14;
     * otherwise it is 1. A null linea returns 0.
     */
    public double getCantidadAsociadaCB(ExpedicionLinea linea, String codigo){
        if(linea != null){

            double qty = 1;
            double conversion = 1;
            String dun14 = CodigoBarras.dun14ToEan13(codigo);

            // The loop does not stop at the first match, so when several associated barcodes
            // match, the last one sets the conversion.
            for(es.landezo.ittwsEntidades.wsAlmacen.CodigoBarras cb : linea.getArticulo().getCodigoBarrasAsociado()){
                if(codigo.equalsIgnoreCase(cb.getCodigo())) { //Comprueba si es un EAN 13 leido directamente
                    conversion = cb.getUnidades();
                }else{ //Comprueba si el EAN asociado es un EAN 13 de dun14 (si existe un dun14)
                    if(!dun14.isEmpty()){
                        if(dun14.equalsIgnoreCase(cb.getCodigo())) {
                            conversion = cb.getUnidades();
                        }
                    }
                }
            }

            // Zero units on the matching barcode are treated as 1, so the scan always counts for
            // at least one unit.
            qty = (conversion == 0.0?1.0:conversion);

            // Clears the line's conversion whenever the units found differ from the line's stored
            // conversion units. This keeps the later scaling in getCantidadAsignadaSscc from
            // applying a stale factor.
            if(qty != linea.getUnidadesConversion()){
                linea.setConversion(null);
                linea.setUnidadesConversion(0.0);
            }

            return qty;
        }
        return 0.0;
    }

    /**
     * Predicts the line total if cantidad replaced the current quantity of matriculaDestino.
     * Example: a total of 10 with 3 already on that plate and cantidad 5 gives (10-3)+5=12; with
     * nothing on that plate it gives 15.
     */
    public double getCantidadAServir(ExpedicionLinea linea, Lote loteDestino, String matriculaDestino, double cantidad){
        double res;

        // linea.getDetalle() must not be null here, even though a null check follows, because
        // getCantidadTotal iterates it first.
        double qtyBase = Double.parseDouble(getCantidadTotal(linea.getDetalle()));

        double qtyDestino = 0.0;
        List<ContenedorDestino> contenedorDestinos = new ArrayList<>();

        if(linea.getDetalle() != null && !linea.getDetalle().isEmpty()) {
            if (linea.getDetalle().size() > 1) {
                if (loteDestino != null) {
                    for (Lote l : linea.getDetalle()) {
                        if (l.getCodigo().equalsIgnoreCase(loteDestino.getCodigo())
                                && l.getMatricula().equalsIgnoreCase(loteDestino.getMatricula())) {
                            contenedorDestinos = l.getDestinos();
                            break;
                        }
                    }
                }
            } else {
                contenedorDestinos = linea.getDetalle().get(0).getDestinos();
            }
        }

        if(contenedorDestinos.size() > 0) {
            for (ContenedorDestino cd : contenedorDestinos) {
                if (cd.getMatricula().equalsIgnoreCase(matriculaDestino)) {
                    qtyDestino = cd.getUnidades().getUnid1();
                }
            }
        }

        if(qtyDestino != 0.0){
            res = (qtyBase - qtyDestino) + cantidad;
        }else{
            res = (qtyBase + cantidad);
        }
        return res;
    }

    /**
     * Opens the hueco count screen in consult mode for the given location, article and lot. The
     * result reaches the host activity's onActivityResult under request code mResultado.
     */
    public void goRecuentoUbicacion(String etiqueta, String idArticulo, String idLote, int mResultado) {
        Intent i = new Intent(this.activity, RecuentoHuecoActivity.class);
        Bundle b = new Bundle();
        b.putBoolean("modoConsulta", true);
        b.putString("ubicacion", etiqueta);
        b.putString("codigo", idArticulo);
        b.putString("lote", idLote);
        b.putString("motivo", "");
        i.putExtras(b);
        this.activity.startActivityForResult(i, mResultado);
    }

    /**
     * Fetches all lines. In the shipping flow, direction 0 asks for the route summary and any
     * other value asks for the shipping summary, both for the selected orders. A pick order is
     * fetched by its id alone.
     */
    public ExpedicionLineasResponse getLineas(int direccion, String idOrdenRecogida) {
        CalcularRuta ruta = new CalcularRuta();
        ruta.setListaPedidos(getIdPedidosFromPedidos());
        if(idOrdenRecogida.equals("")) {
            if (direccion == 0) {
                return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.resumenRutaExpedicion(), Comun.usuario, Comun.password, ruta, ExpedicionLineasResponse.class);
            } else {
                return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getResumenExpediciones(), Comun.usuario, Comun.password, ruta, ExpedicionLineasResponse.class);
            }
        }else{
            OrdenRecogida recogida = new OrdenRecogida();
            recogida.setIdOrdenRecogida(Long.parseLong(idOrdenRecogida));
            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getOrdenRecogidaLineas(), Comun.usuario, Comun.password, recogida, ExpedicionLineasResponse.class);
        }
    }

    /**
     * Keeps the lines whose getDiferencia is negative, meaning more was taken from the lots than
     * ordered.
     */
    public List<ExpedicionLinea> getExcesos(List<ExpedicionLinea> listaLineas){
        List<ExpedicionLinea> excesos = new ArrayList<>();
        for(ExpedicionLinea l : listaLineas) {
            double diferencia = getDiferencia(l);
            if(diferencia < 0){
                excesos.add(l);
            }
        }

        return excesos;
    }

    /**
     * Keeps the lines whose getDiferencia is positive, meaning lot stock falls short of the
     * ordered units.
     */
    public List<ExpedicionLinea> getFaltas(List<ExpedicionLinea> listaLineas){
        List<ExpedicionLinea> faltas = new ArrayList<>();
        for(ExpedicionLinea l : listaLineas) {
            double diferencia = getDiferencia(l);
            if(diferencia > 0){
                faltas.add(l);
            }
        }

        return faltas;
    }

    /**
     * Keeps every line whose ordered units differ from its lot total in either direction.
     */
    public List<ExpedicionLinea> getDiferencias(List<ExpedicionLinea> listaLineas){
        List<ExpedicionLinea> diferencias = new ArrayList<>();
        for(ExpedicionLinea l : listaLineas) {
            double diferencia = getDiferencia(l);
            if(diferencia != 0.0){
                diferencias.add(l);
            }
        }

        return diferencias;
    }

    /**
     * Filters the lines of one order. Type 1 keeps any difference, 2 keeps excesses (negative), 3
     * keeps shortfalls (positive), and any other type yields an empty list.
     */
    public List<ExpedicionLinea> getDiferenciasPedido(List<ExpedicionLinea> listaLineas, long idPedido, int tipoDiferencia){
        List<ExpedicionLinea> diferencias = new ArrayList<>();
        for(ExpedicionLinea l : listaLineas) {
            if(l.getPedido() == idPedido){
                double diferencia;
                if(tipoDiferencia == 1) {
                    diferencia = getDiferencia(l);
                    if (diferencia != 0.0) {
                        diferencias.add(l);
                    }
                }else if(tipoDiferencia == 2) {
                    diferencia = getDiferencia(l);
                    if (diferencia < 0.0) {
                        diferencias.add(l);
                    }
                }else if(tipoDiferencia == 3) {
                    diferencia = getDiferencia(l);
                    if (diferencia > 0.0) {
                        diferencias.add(l);
                    }
                }
            }
        }

        return diferencias;
    }

    //Si da resultado negativo es un exceso. Si da resultado positivo es una falta
    public double getDiferencia(ExpedicionLinea linea){
        double totalStock = 0.0;
        for(Lote l : linea.getDetalle()){
            totalStock += l.getUnidad1();
        }
        // Example: 10 units ordered and lots of 7 and 5 give 10-12=-2, an excess of two.
        return linea.getUnidades().getUnid1() - totalStock;
    }

    public boolean leerMatricula(String lectura){
        // Only a 20-character EAN-128 reading that the parser flags as a container plate is
        // accepted.
        if(CodigoBarras.esEan128(lectura) && lectura.length() == 20){
            TEAN128 ean = CodigoBarras.analizaCodigoBarras(lectura, true);
            if(ean != null && ean.isMatricula()){
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts a voice reading only when it is numeric and equals the current line's voice check
     * digit. A null line is rejected.
     */
    public boolean leerUbicacionVoz(String lectura, ExpedicionLinea currentLine){
        if(currentLine != null) {
            long ubicacionReal = -1;

            // A non-numeric reading leaves the -1 sentinel in place, so it is rejected. For the
            // same reason a spoken "-1" is also rejected.
            try {
                ubicacionReal = Long.valueOf(lectura);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            if(ubicacionReal != -1 && (ubicacionReal == currentLine.getDigitoControlVoz())){
                return true;
            }
        }

        return false;
    }

    /**
     * Flattens lots and their destinations into one row per destination. Each row carries the lot
     * code, the source and destination plates, and the quantity.
     */
    public List<DetalleLinea> getDetalleLinea(List<Lote> listaLotes){
        List<DetalleLinea> res = new ArrayList<>();

        for(Lote l : listaLotes){
            for(ContenedorDestino cd : l.getDestinos()){
                DetalleLinea dl = new DetalleLinea();
                dl.setCantidad(cd.getUnidades().getUnid1());
                dl.setCodigo(l.getCodigo());
                dl.setMatriculaDestino(cd.getMatricula());
                dl.setMatriculaOrigen(l.getMatricula());
                res.add(dl);
            }
        }

        return res;
    }

    /**
     * True as soon as any destination with a non-empty plate holds a positive quantity. Nulls at
     * any level count as not used.
     */
    public boolean destinoNormalUtilizado(ExpedicionLinea line){
        boolean utilizado = false;
        if(line != null) {
            if(line.getDetalle() != null) {
                for (Lote l : line.getDetalle()) {
                    if(l.getDestinos() != null) {
                        for (ContenedorDestino cd : l.getDestinos()) {
                            if (cd.getMatricula() != null && !cd.getMatricula().isEmpty()) {
                                if (cd.getUnidades().getUnid1() > 0.0) {
                                    utilizado = true;
                                }
                            }
                        }
                    }

                    if (utilizado)
                        break;
                }
            }
        }

        return utilizado;
    }

    /**
     * Sums the lot stock whose origin container equals the given one.
     */
    public double existenciasSSCCOrigen(ExpedicionLinea line, String matriculaOrigen){
        double qtd = 0.0;
        if(line != null) {
            if(line.getDetalle() != null) {
                for (Lote l : line.getDetalle()) {
                    // Plates are compared without regard to case, and a lot with a null plate
                    // throws here.
                    if (l.getMatricula().equalsIgnoreCase(matriculaOrigen)) {
                        qtd += l.getUnidad1();
                    }
                }
            }
        }

        return qtd;
    }

    /**
     * Empties every lot's destination list in place, so assigned quantities and totals drop back
     * to zero.
     */
    public void limpiarDestinosDetalle(ExpedicionLinea linea) {
        if(linea != null){
            if(linea.getDetalle() != null){
                for(Lote l : linea.getDetalle()){
                    if(l.getDestinos() != null){
                        l.getDestinos().clear();
                    }else{
                        l.getDestinos().addAll(new ArrayList<>());
                    }
                }
            }
        }
    }

    /**
     * Requests a transaction ticket with no payload.
     */
    public Respuesta getTicket(){
        return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getTicket(), Comun.usuario, Comun.password, null, Respuesta.class);
    }

    /**
     * Saves a line. The shipping flow sends the selected orders along with opcion. The pick-order
     * flow sends opcion as the result and fixes the option to 0.
     */
    public Respuesta setLinea(ExpedicionLinea linea, int opcion, String idTransaccion, String idOrdenRecogida) {
        if(idOrdenRecogida.equals("")) {
            SetLinea param = new SetLinea();
            param.setLinea(linea);
            param.setListaPedidos(getIdPedidosFromPedidos());
            param.setOpcion(opcion);
            param.setIdTransaccion(idTransaccion);
            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.setExpedicionLinea(), Comun.usuario, Comun.password, param, Respuesta.class);
        }else{
            SetRecogidaLinea param = new SetRecogidaLinea();
            param.setLinea(linea);
            param.setOpcion(0);
            param.setResultado(opcion);
            param.setIdTransaccion(idTransaccion);
            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.setRecogidaLinea(), Comun.usuario, Comun.password, param, Respuesta.class);
        }
    }

    /**
     * Saves a line in SSCC mode together with its load and order ids. The method name is passed as
     * a literal rather than through Metodos.
     */
    public Respuesta setLineaSSCC(ExpedicionLinea linea, int opcion, String sscc, String idTransaccion) {
        SetLinea param = new SetLinea();
        param.setLinea(linea);
        param.setListaPedidos(getIdPedidosFromPedidos());
        param.setOpcion(opcion);
        param.setIdTransaccion(idTransaccion);
        param.setSscc(sscc);
        param.setIdCarga(linea.getCarga());
        param.setIdPedidoSalida(linea.getPedido());
        return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, "setExpedicionLineaSSCC", Comun.usuario, Comun.password, param, Respuesta.class);
    }

    /**
     * Asks the server to compute the route for the selected orders.
     */
    public Respuesta calcularRutaExpedicion() {
        CalcularRuta infoPedido = new CalcularRuta();
        infoPedido.setListaPedidos(getIdPedidosFromPedidos());
        return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.calcularRutaExpedicion(), Comun.usuario, Comun.password, infoPedido, Respuesta.class);
    }

    /**
     * Queries the route state for the selected orders.
     */
    public Respuesta estadoRutaExpedicion () {
        CalcularRuta infoPedido = new CalcularRuta();
        infoPedido.setListaPedidos(getIdPedidosFromPedidos());
        return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.estadoRutaExpedicion(), Comun.usuario, Comun.password, infoPedido, Respuesta.class);
    }

    /**
     * Deletes the route computed for the selected orders.
     */
    public Respuesta borrarRutaExpedicion () {
        CalcularRuta infoPedido = new CalcularRuta();
        infoPedido.setListaPedidos(getIdPedidosFromPedidos());
        return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.borrarRutaExpedicion(), Comun.usuario, Comun.password, infoPedido, Respuesta.class);
    }

    /**
     * index must be within the list bounds, or get throws. Only a null or empty list returns null.
     */
    public Pedido getPedido (int index) {
        if (LineaExpedicion.pedidosSeleccionados == null || LineaExpedicion.pedidosSeleccionados.isEmpty())
            return null;

        return pedidosSeleccionados.get(index);
    }

    /**
     * Sends no order list. The transaction id goes to a CallRest.call overload as its own argument
     * rather than inside the payload, and transport is sent as null.
     */
    public Respuesta procesarPedido(int tipoProcesaExpedicion, int digitos, long idCola, long idColaRegla, String idTransaccion) {
        ProcesarExpedicion infoPedido = new ProcesarExpedicion();
        infoPedido.setNumero(tipoProcesaExpedicion);
        infoPedido.setNumeroCarga(digitos);
        infoPedido.setTransporte(null);
        infoPedido.setIdCola(idCola);
        infoPedido.setIdColaRegla(idColaRegla);
        return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.procesaExpedicion(), Comun.usuario, Comun.password, idTransaccion, infoPedido, Respuesta.class);
    }

    /**
     * Copies the selected orders into the reduced form the server takes, keeping the same order.
     * Returns null when no list has been set, and that null goes out in every request built from
     * it.
     */
    public List<PedidoReducido> getIdPedidosFromPedidos(){

        if(pedidosSeleccionados != null) {
            List<PedidoReducido> pedidoSalida = new ArrayList<>();
            PedidoReducido pedido;
            for (Pedido pedidoItem : pedidosSeleccionados) {
                pedido = new PedidoReducido();
                pedido.setIdPedidoSalida(pedidoItem.getId());
                pedido.setIdCarga(pedidoItem.getIdCarga());
                pedido.setIdCola(pedidoItem.getIdCola());
                pedido.setIdColaRegla(pedidoItem.getIdColaRegla());

                pedidoSalida.add(pedido);
            }

            return pedidoSalida;
        }
        return null;
    }

    /**
     * Posts the dialog to the UI thread, so this may be called from a background thread such as
     * one waiting on a REST call.
     */
    public void mostrarObservacionesPedidos(){
        (this.activity).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ObservacionesPedidoFragment o = ObservacionesPedidoFragment.newInstance( activity.getString(R.string.observaciones));
                o.show(activity.getSupportFragmentManager(), "tagObservacionesPedido");
            }
        });
    }

    /**
     * The same sum as getCantidadTotal, but it returns a raw double and tolerates a null line,
     * null lot list or null destination list.
     */
    public double getServido(ExpedicionLinea linea){
        double servido = 0.0;
        if(linea != null){
            if(linea.getDetalle() != null){
                for(Lote lote : linea.getDetalle()){
                    if(lote.getDestinos() != null){
                        for(ContenedorDestino destino : lote.getDestinos()){
                            servido += destino.getUnidades().getUnid1();
                        }
                    }
                }
            }
        }
        return servido;
    }

    private void mensajeErrorExpedicion(String mensajeError){
        // One specific client code gets a long toast; every other client gets the error screen
        // from Pantallas.
        if(Comun.cliente.equalsIgnoreCase("PRIMOR1")) {
            Toast.makeText(this.activity.getApplicationContext(), mensajeError, Toast.LENGTH_LONG).show();
        }else {
            Pantallas.goMostrarMensajeError(this.activity, mensajeError);
        }
    }

    public boolean isAlmacenRobotPrimor(String ubicacionFinal){
        // ubicacionFinal must have at least two characters, or substring throws. The check passes
        // only when the client code matches and the first two characters parse to 7, with 0 passed
        // to Cadenas.parseLong as its second argument.
        return Comun.cliente.equalsIgnoreCase("PRIMOR") && Cadenas.parseLong(ubicacionFinal.substring(0,2), 0L) == 7;
    }
}
