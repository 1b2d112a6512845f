/*
 * Shared, stateless Comparator instances that sort warehouse records and local list items by one
 * or more fields. Each multi-key comparator is lexicographic: it compares the first field and
 * looks at the next one only when the previous result is zero, so later fields only break ties.
 * The fields are public and static, so one instance serves every sort that uses it. Only
 * FechaColocacionComparator handles nulls; in the others a null record or null field value throws
 * once it reaches a getter, compareTo or parseInt.
 */
package es.landezo.ittstocks.entities;

import es.landezo.ittwsEntidades.wsAlmacen.Admision;
import es.landezo.ittwsEntidades.wsAlmacen.Carga;
import es.landezo.ittwsEntidades.wsAlmacen.Cliente;
import es.landezo.ittwsEntidades.wsAlmacen.DatosExpedicion;
import es.landezo.ittwsEntidades.wsAlmacen.ExpedicionLinea;
import es.landezo.ittwsEntidades.wsAlmacen.HuecoArticulo;
import es.landezo.ittwsEntidades.wsAlmacen.Pedido;
import es.landezo.ittwsEntidades.wsAlmacen.PropuestaEnvio;
import es.landezo.ittwsEntidades.wsAlmacen.Proveedor;
import es.landezo.ittwsEntidades.wsAlmacen.ReposicionUrgenteUbicacion;
import es.landezo.ittwsEntidades.wsAlmacen.Tabla;
import es.landezo.ittwsEntidades.wsAlmacen.UbicacionReservaObsoleta;

import java.util.Comparator;
import java.util.Date;

import lr.utiles.Fecha;

public class Comparadores {
    /**
     * Orders by etiqueta orden and, for equal labels, by ubicacion destino.
     */
    public static Comparator<EtiquetaOrdenDestino> UbicacionMercanciaComparator = new Comparator<EtiquetaOrdenDestino>() {
        @Override
        public int compare(EtiquetaOrdenDestino e1, EtiquetaOrdenDestino e2) {
            int resultado = e1.getEtiquetaOrden().compareTo(e2.getEtiquetaOrden());
            if(resultado==0){
                resultado = e1.getUbicacionDestino().compareTo(e2.getUbicacionDestino());
            }
            return resultado;
        }
    };

    /**
     * Groups by tipo hueco first, then falls back to the same etiqueta orden and ubicacion destino
     * keys as UbicacionMercanciaComparator.
     */
    public static Comparator<EtiquetaOrdenDestino> EtiquetaOrdenDestinoComparator = new Comparator<EtiquetaOrdenDestino>() {
        @Override
        public int compare(EtiquetaOrdenDestino e1, EtiquetaOrdenDestino e2) {
            // The Long cast gives a boxed value to call compareTo on; lower types sort first, so a
            // type 1 entry comes before a type 2 entry whatever its label.
            int resultado = ((Long) e1.getTipoHueco()).compareTo(e2.getTipoHueco());
            if(resultado==0){
                resultado = e1.getEtiquetaOrden().compareTo(e2.getEtiquetaOrden());
                if(resultado==0){
                    resultado = e1.getUbicacionDestino().compareTo(e2.getUbicacionDestino());
                }
            }
            return resultado;
        }
    };

    public static Comparator<EtiquetaOrdenDestino> EtiquetaOrdenDestinoReservadoComparator = new Comparator<EtiquetaOrdenDestino>() {
        @Override
        public int compare(EtiquetaOrdenDestino e1, EtiquetaOrdenDestino e2) {
            // The arguments are swapped here, so reservado sorts descending: an entry with
            // reservado 5 comes before one with 2, and only equal values go on to the ascending
            // label and location keys.
            int resultado = ((Long) e2.getReservado()).compareTo(e1.getReservado());
            if(resultado==0){
                resultado = e1.getEtiquetaOrden().compareTo(e2.getEtiquetaOrden());
                if(resultado==0){
                    resultado = e1.getUbicacionDestino().compareTo(e2.getUbicacionDestino());
                }
            }
            return resultado;
        }
    };

    /**
     * Four keys: tipo hueco ascending, then reservado descending (e2 compared to e1), then
     * etiqueta orden and ubicacion destino ascending. Example: entries with (type, reservado) of
     * (1,3), (1,7) and (2,9) sort as (1,7), (1,3), (2,9).
     */
    public static Comparator<EtiquetaOrdenDestino> EtiquetaOrdenDestinoTipoReservadoComparator = new Comparator<EtiquetaOrdenDestino>() {
        @Override
        public int compare(EtiquetaOrdenDestino e1, EtiquetaOrdenDestino e2) {
            int resultado = ((Long) e1.getTipoHueco()).compareTo(e2.getTipoHueco());
            if(resultado==0){
                resultado = ((Long) e2.getReservado()).compareTo(e1.getReservado());
                if(resultado==0){
                    resultado = e1.getEtiquetaOrden().compareTo(e2.getEtiquetaOrden());
                    if(resultado==0){
                        resultado = e1.getUbicacionDestino().compareTo(e2.getUbicacionDestino());
                    }
                }
            }
            return resultado;
        }
    };

    /**
     * Sorts clients by nombre fiscal, and codigo decides between clients with the same name.
     */
    public static Comparator<Cliente> ClienteComparator = new Comparator<Cliente>() {
        @Override
        public int compare(Cliente c1, Cliente c2) {
            int resultado = c1.getNombreFiscal().compareTo(c2.getNombreFiscal());
            if(resultado==0){
                resultado = c1.getCodigo().compareTo(c2.getCodigo());
            }
            return resultado;
        }
    };

    public static Comparator<Carga> CargaComparator = new Comparator<Carga>() {
        @Override
        public int compare(Carga c1, Carga c2) {
            // Loads are ordered by fecha first, and numero is consulted only for loads with equal
            // fecha.
            int resultado = c1.getFecha().compareTo(c2.getFecha());
            if(resultado==0){
                // Numbers are compared numerically, so 9 sorts before 10.
                resultado = Long.valueOf(c1.getNumero()).compareTo(Long.valueOf(c2.getNumero()));
            }
            return resultado;
        }
    };

    /**
     * Orders by fecha, then by the client's nombre fiscal, so getCliente must be non-null whenever
     * two orders have equal dates; orders with the same date and client name compare as equal.
     */
    public static Comparator<Pedido> PedidoComparator = new Comparator<Pedido>() {
        @Override
        public int compare(Pedido p1, Pedido p2) {
            int resultado = p1.getFecha().compareTo(p2.getFecha());
            if(resultado==0){
                resultado = p1.getCliente().getNombreFiscal().compareTo(p2.getCliente().getNombreFiscal());
            }
            return resultado;
        }
    };

    /**
     * Expedition lines sort by etiqueta orden, then by ubicacion.
     */
    public static Comparator<ExpedicionLinea> LineaExpedicionResumenComparator = new Comparator<ExpedicionLinea>() {
        @Override
        public int compare(ExpedicionLinea l1, ExpedicionLinea l2) {
            int resultado = l1.getEtiquetaOrden().compareTo(l2.getEtiquetaOrden());
            if(resultado==0){
                resultado = l1.getUbicacion().compareTo(l2.getUbicacion());
            }
            return resultado;
        }
    };

    /**
     * Suppliers sort by nombre, with codigo breaking ties.
     */
    public static Comparator<Proveedor> ProveedoresRecepcionComparator = new Comparator<Proveedor>() {
        @Override
        public int compare(Proveedor p1, Proveedor p2) {
            int resultado = p1.getNombre().compareTo(p2.getNombre());
            if(resultado==0){
                resultado = p1.getCodigo().compareTo(p2.getCodigo());
            }
            return resultado;
        }
    };

    /**
     * Admissions group by supplier nombre first and only then by fecha, so each supplier's
     * admissions stay together in date order.
     */
    public static Comparator<Admision> AdmisionRecepcionComparator = new Comparator<Admision>() {
        @Override
        public int compare(Admision a1, Admision a2) {
            int resultado = a1.getProveedor().getNombre().compareTo(a2.getProveedor().getNombre());
            if(resultado==0){
                resultado = a1.getFecha().compareTo(a2.getFecha());
            }
            return resultado;
        }
    };

    public static Comparator<Integer> NivelesComparator = new Comparator<Integer>() {
        @Override
        public int compare(Integer n1, Integer n2) {
            // Plain ascending order of the boxed integers.
            return n1.compareTo(n2);
        }
    };

    public static Comparator<Nivel> CargaNivelComparator = new Comparator<Nivel>() {
        @Override
        public int compare(Nivel n1, Nivel n2) {
            // Levels sort by nombre alone.
            return n1.getNombre().compareTo(n2.getNombre());
        }
    };

    public static Comparator<HuecoArticulo> HuecoArticuloComparator = new Comparator<HuecoArticulo>() {
        @Override
        public int compare(HuecoArticulo l1, HuecoArticulo l2) {
            // Only etiqueta orden is compared, so entries with equal labels compare as equal.
            return l1.getEtiquetaOrden().compareTo(l2.getEtiquetaOrden());
        }
    };

    public static Comparator<Tabla> TiendaTablaComparator = new Comparator<Tabla>() {
        @Override
        public int compare(Tabla t1, Tabla t2) {
            // Codes are parsed to int so they sort numerically: "9" comes before "10", where a
            // string compare would put "10" first. A code that is not a valid int makes parseInt
            // throw NumberFormatException, which ends the sort.
            return ((Integer) Integer.parseInt(t1.getCodigo())).compareTo(Integer.parseInt(t2.getCodigo()));
        }
    };

    public static Comparator<TiendasImprimir> TiendaComparator = new Comparator<TiendasImprimir>() {
        @Override
        public int compare(TiendasImprimir t1, TiendasImprimir t2) {
            // Same numeric ordering by parsed codigo as TiendaTablaComparator, applied to
            // TiendasImprimir.
            return ((Integer) Integer.parseInt(t1.getCodigo())).compareTo(Integer.parseInt(t2.getCodigo()));
        }
    };

    public static Comparator<FiltroEstadoCentro> SeccionesNivelesComparator = new Comparator<FiltroEstadoCentro>() {
        @Override
        public int compare(FiltroEstadoCentro t1, FiltroEstadoCentro t2) {
            // Ids are compared after a cast to int; if getId returns a wider type, only its low 32
            // bits take part.
            return ((Integer) (int) t1.getId()).compareTo((int) t2.getId());
        }
    };

    public static Comparator<DatosExpedicion> UbicacionesSalidaComparator = new Comparator<DatosExpedicion>() {
        @Override
        public int compare(DatosExpedicion e1, DatosExpedicion e2) {
            // Lower prioridad values come first, and idExpedicion breaks ties in ascending order.
            int resultado = ((Long) e1.getPrioridad()).compareTo(e2.getPrioridad());
            if(resultado==0){
                resultado = ((Long) e1.getIdExpedicion()).compareTo(e2.getIdExpedicion());
            }
            return resultado;
        }
    };

    public static Comparator<PropuestaEnvio> PropuestaEnvioComparator = new Comparator<PropuestaEnvio>() {
        @Override
        public int compare(PropuestaEnvio p1, PropuestaEnvio p2) {
            // Proposals follow ordenRuta ascending, then idTercero, then sscc.
            int resultado = ((Integer) p1.getOrdenRuta()).compareTo(p2.getOrdenRuta());
            if(resultado==0){
                resultado = ((Long) p1.getIdTercero()).compareTo(p2.getIdTercero());
                if(resultado==0){
                    resultado = p1.getSscc().compareTo(p2.getSscc());
                }
            }
            return resultado;
        }
    };

    /**
     * Both dates go through extraeFecha and convierteFechaEng before comparing; a date that gives
     * null sorts after every valid date, and two null dates count as equal.
     */
    public static Comparator<ReposicionUrgenteUbicacion> FechaColocacionComparator = new Comparator<ReposicionUrgenteUbicacion>() {
        @Override
        public int compare(ReposicionUrgenteUbicacion r1, ReposicionUrgenteUbicacion r2) {
            // The raw value is first reduced with extraeFecha and then parsed with
            // convierteFechaEng; both steps run on every comparison, so each record is parsed many
            // times during one sort.
            String fechaString = Fecha.extraeFecha(r1.getFechaColocacionMin());
            String fechaString2 = Fecha.extraeFecha(r2.getFechaColocacionMin());

            Date fecha = Fecha.convierteFechaEng(fechaString);
            Date fecha2 = Fecha.convierteFechaEng(fechaString2);
            if (fecha == null || fecha2 == null) {
                return fecha == null ? (fecha2 == null ? 0 : 1) : -1;
            }
            // Both dates are present here, so Date.compareTo gives chronological order with the
            // earliest first.
            return fecha.compareTo(fecha2);
        }
    };

    public static Comparator<UbicacionReservaObsoleta> EtiquetaOrdenComparator = new Comparator<UbicacionReservaObsoleta>() {
        @Override
        public int compare(UbicacionReservaObsoleta c1, UbicacionReservaObsoleta c2) {
            // Sorts by etiqueta orden, and etiqueta breaks ties.
            int resultado = c1.getEtiquetaOrden().compareTo(c2.getEtiquetaOrden());
            if(resultado==0){
                resultado = c1.getEtiqueta().compareTo(c2.getEtiqueta());
            }
            return resultado;
        }
    };

    public static Comparator<UbicacionReservaObsoleta> EtiquetaOrdenColocacionComparator = new Comparator<UbicacionReservaObsoleta>() {
        @Override
        public int compare(UbicacionReservaObsoleta c1, UbicacionReservaObsoleta c2) {
            // Same pattern as EtiquetaOrdenComparator, keyed on etiquetaOrdenColocacion.
            int resultado = c1.getEtiquetaOrdenColocacion().compareTo(c2.getEtiquetaOrdenColocacion());
            if(resultado==0){
                resultado = c1.getEtiqueta().compareTo(c2.getEtiqueta());
            }
            return resultado;
        }
    };

    public static Comparator<UbicacionReservaObsoleta> EtiquetaOrdenRecogidaComparator = new Comparator<UbicacionReservaObsoleta>() {
        @Override
        public int compare(UbicacionReservaObsoleta c1, UbicacionReservaObsoleta c2) {
            // Same pattern again, keyed on etiquetaOrdenRecogida.
            int resultado = c1.getEtiquetaOrdenRecogida().compareTo(c2.getEtiquetaOrdenRecogida());
            if(resultado==0){
                resultado = c1.getEtiqueta().compareTo(c2.getEtiqueta());
            }
            return resultado;
        }
    };
}
