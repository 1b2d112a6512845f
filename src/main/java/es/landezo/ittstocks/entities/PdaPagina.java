/*
 * Maps the text labels of configurable PDA menu buttons to icons and to screen launches, and looks
 * up menu entries and button view ids by number. A caller builds a PdaPagina around its current
 * activity, passes a button label to getIconoBoton to pick its icon, and passes the same label to
 * entrarPantalla when the button is tapped. Both methods switch on the same set of label strings,
 * so a label added to one must be added to the other. entrarPantalla hands off to a private
 * launcher that either starts an activity directly through an Intent or delegates to a Pantallas
 * or Comun helper. getMenu reads the static menuConfig, which every instance shares and which this
 * class never assigns.
 */
package es.landezo.ittstocks.entities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.activities.EnvioTiendaFirstActivity;
import es.landezo.ittstocks.activities.EstadoCentroActivity;
import es.landezo.ittstocks.activities.ExpedicionMercanciaFirstActivity;
import es.landezo.ittstocks.activities.ExpedicionSinPedidoTercerosActivity;
import es.landezo.ittstocks.activities.ExpedicionWamasActivity;
import es.landezo.ittstocks.activities.FacturarExpedicionActivity;
import es.landezo.ittstocks.activities.ImpresionEtiquetasActivity;
import es.landezo.ittstocks.activities.ImprimirTransporteLogisticoActivity;
import es.landezo.ittstocks.activities.IncidenciasHuecoFirstActivity;
import es.landezo.ittstocks.activities.InventarioActivity;
import es.landezo.ittstocks.activities.MovimientoEntreCentrosActivity;
import es.landezo.ittstocks.activities.OperacionesWamasActivity;
import es.landezo.ittstocks.activities.OrdenRecogidaActivity;
import es.landezo.ittstocks.activities.RecepcionMercanciaFirstActivity;
import es.landezo.ittstocks.activities.RecuentoHuecoActivity;
import es.landezo.ittstocks.activities.ReposicionFirstActivity;
import es.landezo.ittstocks.activities.ReposicionUrgenteActivity;
import es.landezo.ittstocks.activities.SalidaContenedoresLogisticosFirstActivity;
import es.landezo.ittstocks.activities.SubMenuActivity;
import es.landezo.ittstocks.activities.TareasActivity;
import es.landezo.ittstocks.activities.UbicacionMercanciaMPapelActivity;
import es.landezo.ittstocks.activities.VerificacionArticulosActivity;
import es.landezo.ittstocks.activities.VerificacionPaqueteriaFirstActivity;
import es.landezo.ittstocks.fragments.fragment_dialogs.FullScreenAlertDialog;
import es.landezo.ittwsEntidades.wsAlmacen.ConfiguracionAlmacenResponse;
import es.landezo.ittwsEntidades.wsAlmacen.MenuPda;

import java.util.ArrayList;

/**
 * The only per-instance state is the activity reference; the menu configuration is class-wide, so
 * every instance sees the same menus.
 */
public class PdaPagina {
    /**
     * Used as the Context for every Intent and dialog and as the caller of startActivity, so each
     * new screen is stacked on top of this activity.
     */
    private AppCompatActivity activity;
    /**
     * Static, so assigning it once makes the configuration visible to every PdaPagina and to
     * getMenu. It starts as null, and getMenu treats null as having no menus at all.
     */
    public static ConfiguracionAlmacenResponse menuConfig;
    /**
     * The activity passed here is kept for the object's lifetime and is used by every launch
     * method and by the Movimiento Palets dialog.
     */
    public PdaPagina(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * Both numbers are sent as String extras, not as longs, so the receiving screen has to read
     * them with getStringExtra; for example numPaginas 3 and menu 2 travel as "3" and "2". The
     * title is passed through unchanged and may be null.
     */
    public void entrarSubMenu(long numPaginas, long menu, final String titulo) {
        Intent intent = new Intent(activity, SubMenuActivity.class);
        intent.putExtra("numPaginas", String.valueOf(numPaginas));
        intent.putExtra("menu", String.valueOf(menu));
        intent.putExtra("titulo", titulo);
        activity.startActivity(intent);
    }

    /**
     * Every private entrar method is reached only through entrarPantalla and takes no arguments,
     * so each screen always opens with the fixed values written in its call.
     */
    private void entrarConsultaArticulo() {
        Pantallas.goFichaArticulo(activity, "", false, 0);
    }
    private void entrarConsultaPalets() {
        Pantallas.goConsultaPalets(activity, false, "", false);
    }
    private void entrarConsultaHueco() {
        Pantallas.goConsultaHueco(activity, false, "", "", "", false, 0);
    }
    private void entrarUbicacionMercancia() {
        Pantallas.goUbicacionMercancia(activity, false, 0);
    }

    /**
     * Direct launches like this one add no extras, so the target activity starts with an empty
     * intent.
     */
    private void entrarUbicacionMercanciaEspecial() {
        Intent intent = new Intent(activity, UbicacionMercanciaMPapelActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Unlike the other direct launches, this one sends extras: modoConsulta false and empty
     * strings for ubicacion, lote, codigo and motivo. They are gathered in a Bundle and copied
     * into the intent with putExtras before the activity starts.
     */
    private void entrarRecuentoHuecoPalets() {
        Intent intent = new Intent(activity, RecuentoHuecoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("modoConsulta", false);
        bundle.putString("ubicacion", "");
        bundle.putString("lote", "");
        bundle.putString("codigo", "");
        bundle.putString("motivo", "");
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
    private void entrarMantenimientoHueco() {
        Pantallas.goMantenimientoHueco(activity, "", false, 0);
    }
    /**
     * Reached from the "Movimiento Palets" label. Instead of opening a screen right away, it asks
     * for the container type and launches only from the button callbacks, so nothing opens until
     * the user picks one.
     */
    private void entrarUbicarPalets() {
        FullScreenAlertDialog dialog = new FullScreenAlertDialog();
        dialog.showDialog(activity, activity.getString(R.string.movimientos), activity.getString(R.string.seleccione_tipo_contenedor), FullScreenAlertDialog.TipoAdvertencia.INFO, FullScreenAlertDialog.TipoBotones.ACEPTAR_Y_CANCELAR);
        // The standard accept and cancel buttons are relabelled after showDialog, so "cancel" here
        // is a real second choice, not a dismissal.
        dialog.setBotonAceptar(activity.getString(R.string.sscc_normal));
        dialog.setBotonCancelar(activity.getString(R.string.SSCC_logistico));
        // The accept button, labelled as normal SSCC, opens the container mover with type 1, and
        // the cancel button, labelled as logistic SSCC, opens it with type 2. Swapping these
        // numbers would swap the two modes.
        dialog.setOnSelectOption2(new FullScreenAlertDialog.SelectOption2() {
            @Override
            public void aceptar() {
                Pantallas.goMoverContenedores(activity, 1);
            }

            @Override
            public void cancelar() {
                Pantallas.goMoverContenedores(activity, 2);
            }
        });

    }
    /**
     * Shares goMoverMercancia with entrarMovimientoMasivo; only the mode string differs,
     * "recuento" here and "movimiento" there.
     */
    private void entrarRecuentoMasivo() {
        Pantallas.goMoverMercancia(activity, "recuento", "", false, 0);
    }
    /**
     * Reached from the "Mover Mercancía" label, not from a label containing "Masivo".
     */
    private void entrarMovimientoMasivo() {
        Pantallas.goMoverMercancia(activity, "movimiento", "", false, 0);
    }
    private void entrarIncidenciasHueco() {
        Intent intent = new Intent(activity, IncidenciasHuecoFirstActivity.class);
        activity.startActivity(intent);
    }
    private void entrarReposicion() {
        Intent intent = new Intent(activity, ReposicionFirstActivity.class);
        activity.startActivity(intent);
    }
    private void entrarExpedicionMercancia() {
        Intent intent = new Intent(activity, ExpedicionMercanciaFirstActivity.class);
        activity.startActivity(intent);
    }
    private void entrarOrdenesRecogida() {
        Intent intent = new Intent(activity, OrdenRecogidaActivity.class);
        activity.startActivity(intent);
    }
    private void entrarVerificacionPaqueteria() {
        Intent intent = new Intent(activity, VerificacionPaqueteriaFirstActivity.class);
        activity.startActivity(intent);
    }
    private void entrarOperacionesWamas() {
        Intent intent = new Intent(activity, OperacionesWamasActivity.class);
        activity.startActivity(intent);
    }
    private void entrarExpedicionWamas() {
        Intent intent = new Intent(activity, ExpedicionWamasActivity.class);
        activity.startActivity(intent);
    }
    private void entrarRecepcionMercancia() {
        Intent intent = new Intent(activity, RecepcionMercanciaFirstActivity.class);
        activity.startActivity(intent);
    }
    private void entrarTareas() {
        Intent intent = new Intent(activity, TareasActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Goes through Comun rather than Pantallas, with an empty string as its only argument.
     */
    private void entrarImprimirEtiquetasSSCC() {
        Comun.goImprimirEtiquetasSSCC(activity, "");
    }

    private void entrarImpresionEtiquetas() {
        Intent intent = new Intent(activity, ImpresionEtiquetasActivity.class);
        activity.startActivity(intent);
    }
    /**
     * A new empty list is created on every call, so launches never share a list instance.
     */
    private void entrarCargaLogistico() {
        Pantallas.goCargarLogistico(activity, new ArrayList<>(), false, 0);
    }
    private void entrarVerificacionArticulos() {
        Intent intent = new Intent(activity, VerificacionArticulosActivity.class);
        activity.startActivity(intent);
    }
    private void entrarVolumetriaPaletLogistico() {
        Pantallas.goVolumetriaContenedor(activity, "", true, 0, false);
    }
    private void entrarSalidaPaletLogistico() {
        Intent intent = new Intent(activity, SalidaContenedoresLogisticosFirstActivity.class);
        activity.startActivity(intent);
    }
    /**
     * Reached from four labels: "Reparto Pick.Inv.", "Reparto Internet", "Reparto por Calles" and
     * "Reparto Clasificador". All four open the same screen with no argument to tell them apart.
     */
    private void entrarRepartoPickingInverso() {
        Pantallas.goRepartoPickingInverso(activity);
    }

    private void entrarClasificadorPickingInverso() {
        Pantallas.goClasificadorPickingInversoClasificadores(activity, 0);
    }
    private void entrarEstadoCentro() {
        Intent intent = new Intent(activity, EstadoCentroActivity.class);
        activity.startActivity(intent);
    }
    private void entrarExpedicionSinPedido() {
        Intent intent = new Intent(activity, ExpedicionSinPedidoTercerosActivity.class);
        activity.startActivity(intent);
    }
    private void entrarVerificacionExpedicion() {
        Pantallas.goVerificarExpedicion(activity, 0, "", "", "", 0, 0, false, false, 0);
    }
    private void entrarPropuestaArticulos(){
        Pantallas.goPropuestaArticulos(activity, false, 0);
    }
    private void entrarFacturarExpedicion() {
        Intent intent = new Intent(activity, FacturarExpedicionActivity.class);
        activity.startActivity(intent);
    }
    private void entrarConsolidacionPaletsExpedicion() {
        Pantallas.goConsolidarPalets(activity, 0, 0);
    }
    private void entrarEnvioTienda() {
        Intent intent = new Intent(activity, EnvioTiendaFirstActivity.class);
        activity.startActivity(intent);
    }
    private void entrarReponerPicking() {
        Pantallas.goReponerHuecoPicking(activity, "","", false, 0);
    }
    private void entrarInventario() {
        Intent intent = new Intent(activity, InventarioActivity.class);
        activity.startActivity(intent);
    }
    private void entrarImprimirTransporte() {
        Intent intent = new Intent(activity, ImprimirTransporteLogisticoActivity.class);
        activity.startActivity(intent);
    }
    private void entrarConsultaUbicacionesSalida() {
        Pantallas.goConsultaUbicacionesSalida(activity, false, 0);
    }
    private void entrarReposicionUrgente() {
        Intent intent = new Intent(activity, ReposicionUrgenteActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Reached from the "Crear SSCC Expedición" label.
     */
    private void entrarCrearContenedoresExpedicion() {
        Pantallas.goCrearContenedoresExpedicion(activity, false, 0);
    }

    /**
     * Reached from the "Carga Modula" label.
     */
    private void entrarEnviarInformacionModula() {
        Pantallas.goEnviarInformacionModula(activity, false, 0, 0);
    }

    private void entrarOrdenesRecogidaModula() {
        Pantallas.goOrdenesRecogidaModula(activity, 0);
    }

    private void entrarMovimientoPickingInverso() {
        Pantallas.goMovimientoPickingInverso(activity, "", false,0);
    }

    private void entrarMovimientoEntreCentros() {
        Intent intent = new Intent(activity, MovimientoEntreCentrosActivity.class);
        activity.startActivity(intent);
    }

    private void entrarVerificacionCarga() {
        Pantallas.goVerificacionCargas(activity, false, 0);
    }

    private void entrarRecepcionMedicamentos() {
        Pantallas.goRecepcionMedicamentos(activity, false, 0);
    }

    private void entrarMercanciaObsoleta() {
        Pantallas.goMercanciaObsoletaUbicaciones(activity, false, 0);
    }

    private void entrarEmpaquetar(){
        Pantallas.goEmpaquetarList(activity, false, 0);
    }

    private void entrarRecogidaTienda() {
        Pantallas.goRecogidaTienda(activity, false, 0);
    }

    private void entrarEntregaPaquetes(){
        Pantallas.goEntregaPaquetes(activity, false, 0);
    }

    private void entrarPickingInverso(){
        Pantallas.goPickingInverso(activity, false, 0);
    }

    private void entrarMovimientoArticulosPickingInverso(){
        Pantallas.goMovimientoArticulosPickingInverso(activity, false, 0);
    }
    /**
     * Searches the shared configuration in list order and returns the first entry whose getMenu
     * equals the requested number; for example, entries numbered 1, 3, 3 and a request for 3
     * return the first entry numbered 3. It returns null when menuConfig is null, when its menu
     * list is null, or when nothing matches, so callers must check for null.
     */
    public MenuPda getMenu(long menu) {
        if(menuConfig!=null) {
            if(menuConfig.getMenuPda()!=null) {
                for (MenuPda menuPda : menuConfig.getMenuPda()) {
                    if(menuPda.getMenu()==menu) {
                        return menuPda;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Matches nombreBoton exactly against fixed labels, since a String switch compares with
     * equals. Accents, spaces and dots must match, and the case is significant. Several labels
     * share a drawable, for instance the four Reparto labels and "Reposición", which uses the same
     * forklift icon as the expedition entries. A null nombreBoton throws NullPointerException
     * because the switch calls hashCode on it.
     */
    public Drawable getIconoBoton(Context ctx, String nombreBoton) {
        Drawable drawable = null;
        switch (nombreBoton) {
            case "Consulta Artículos":
                drawable = ctx.getResources().getDrawable(R.drawable.ic_search);
                break;
            case "Alta/Cons. Palets":
                drawable = ctx.getResources().getDrawable(R.drawable.ic_wooden_pallet);
                break;
            case "Consulta Huecos":
                drawable = ctx.getResources().getDrawable(R.drawable.ic_shelf_lupa);
                break;
            case "Ubicación Mercancía":
                drawable = ctx.getResources().getDrawable(R.drawable.ic_shelf_full);
                break;
            // The special placement label reuses the ordinary shelf icon, so both buttons look the
            // same.
            case "Ub. Mercancía Especial":
                drawable = ctx.getResources().getDrawable(R.drawable.ic_shelf_full);
                break;
            case "Mant. Huecos":
                drawable = ctx.getResources().getDrawable(R.drawable.ic_mantenimiento_hueco);
                break;
            case "Recuento Huec./Palets":
                drawable = ctx.getResources().getDrawable(R.drawable.ic_recuento);
                break;
            case "Incidencias Huecos":
                drawable = ctx.getResources().getDrawable(R.drawable.ic_incidencias_hueco);
                break;
            case "Movimiento Palets":
                drawable = ctx.getResources().getDrawable(R.drawable.ic_movimiento_palets);
                break;
            case "Mover Mercancía":
                drawable = ctx.getResources().getDrawable(R.drawable.ic_shelf_full);
                break;
            case "Recuento Masivo":
                drawable = ctx.getResources().getDrawable(R.drawable.ic_recuento);
                break;
            case "Reposición":
                drawable = ctx.getResources().getDrawable(R.drawable.ic_forklift_next);
                break;
            case "Exped. Mercancía":
                drawable = ctx.getResources().getDrawable(R.drawable.ic_forklift_next);
                break;
            case "Órdenes Recogida":
                drawable = ctx.getResources().getDrawable(R.drawable.ic_ordenes_recogida);
                break;
            case "Operaciones Wamas":
                drawable = ctx.getResources().getDrawable(R.drawable.ic_tareas);
                break;
            case "Expedición Wamas":
                drawable = ctx.getResources().getDrawable(R.drawable.ic_forklift_next);
                break;
            case "Recepción Mercancía":
                drawable = ctx.getResources().getDrawable(R.drawable.ic_recepcion_mercancia);
                break;
            case "Tareas":
                drawable = ctx.getResources().getDrawable(R.drawable.ic_tareas);
                break;
            case "Impresión Etiq.SSCC":
                drawable = ctx.getResources().getDrawable(R.drawable.ic_printer);
                break;
            case "Impresión Etiquetas":
                drawable = ctx.getResources().getDrawable(R.drawable.ic_printer);
                break;
            case "Carga Palet Logístico":
                drawable = ctx.getResources().getDrawable(R.drawable.ic_carga_logistico);
                break;
            case "Verificación Artículos":
                drawable = ctx.getResources().getDrawable(R.drawable.ic_tareas);
                break;
            case "Verificación Paquetería":
                drawable = ctx.getResources().getDrawable(R.drawable.ic_verificacion_paqueteria);
                break;
            case "Vol.Palet Logístico":
                drawable = ctx.getResources().getDrawable(R.drawable.ic_tareas);
                break;
            case "Salida Palet Logístico":
                drawable = ctx.getResources().getDrawable(R.drawable.ic_recepcion_mercancia);
                break;
            case "Reparto Pick.Inv.":
                drawable = ctx.getResources().getDrawable(R.drawable.ic_reparto_picking_inverso);
                break;
            case "Clasificador Pick.Inv.":
                drawable = ctx.getResources().getDrawable(R.drawable.ic_clasificador_picking_inverso);
                break;
            case "Estado Centro":
                drawable = ctx.getResources().getDrawable(R.drawable.ic_shelf_full);
                break;
            case "Exped. Sin Pedido":
                drawable = ctx.getResources().getDrawable(R.drawable.ic_ordenes_recogida);
                break;
            case "Verificación Expedición":
                drawable = ctx.getResources().getDrawable(R.drawable.ic_verificar_palet);
                break;
            case "Propuesta Artículos":
                drawable = ctx.getResources().getDrawable(R.drawable.ic_tareas);
                break;
            case "Facturar Expedición":
                drawable = ctx.getResources().getDrawable(R.drawable.ic_tareas);
                break;
            case "Consolidación Palets":
                drawable = ctx.getResources().getDrawable(R.drawable.ic_movimiento_palets);
                break;
            case "Envío Tienda":
                drawable = ctx.getResources().getDrawable(R.drawable.ic_recepcion_mercancia);
                break;
            case "Reponer Pick.Reserv.":
                drawable = ctx.getResources().getDrawable(R.drawable.ic_reparto_picking_inverso);
                break;
            case "Reparto por Calles":
                drawable = ctx.getResources().getDrawable(R.drawable.ic_reparto_picking_inverso);
                break;
            case "Reparto Internet":
                drawable = ctx.getResources().getDrawable(R.drawable.ic_reparto_picking_inverso);
                break;
            case "Reparto Clasificador":
                drawable = ctx.getResources().getDrawable(R.drawable.ic_reparto_picking_inverso);
                break;
            case "Inventario":
                drawable = ctx.getResources().getDrawable(R.drawable.ic_recuento);
                break;
            case "Imprimir Transporte":
                drawable = ctx.getResources().getDrawable(R.drawable.ic_printer);
                break;
            case "Consulta Ubic. Salida":
                drawable = ctx.getResources().getDrawable(R.drawable.ic_consulta_huecos_salida);
                break;
            case "Reposición Urgente":
                drawable = ctx.getResources().getDrawable(R.drawable.ic_forklift_next);
                break;
            case "Crear SSCC Expedición":
                drawable = ctx.getResources().getDrawable(R.drawable.ic_carga_logistico);
                break;
            case "Mov. Entre Centros":
                drawable = ctx.getResources().getDrawable(R.drawable.ic_movimiento_palets);
                break;
            case "Verificación Cargas":
                drawable = ctx.getResources().getDrawable(R.drawable.ic_verificar_palet);
                break;
            case "Carga Modula":
                drawable = ctx.getResources().getDrawable(R.drawable.ic_movimiento_palets);
                break;
            case "Órdenes Recogida Modula":
                drawable = ctx.getResources().getDrawable(R.drawable.ic_ordenes_recogida);
                break;
            case "Movimiento Pick.Inverso":
                drawable = ctx.getResources().getDrawable(R.drawable.ic_reparto_picking_inverso);
                break;
            case "Recepción Medicamentos":
                drawable = ctx.getResources().getDrawable(R.drawable.ic_forklift_next);
                break;
            case "Mercancía Obsoleta":
                drawable = ctx.getResources().getDrawable(R.drawable.ic_mantenimiento_hueco);
                break;
            case "Empaquetar":
                drawable = ctx.getResources().getDrawable(R.drawable.ic_verificacion_paqueteria);
                break;
            case "Recogida Tienda":
                drawable = ctx.getResources().getDrawable(R.drawable.ic_recogida_tienda_32);
                break;
            case "Entrega Paquetes":
                drawable = ctx.getResources().getDrawable(R.drawable.ic_inducir_caja);
                break;
            case "Picking Inverso":
                drawable = ctx.getResources().getDrawable(R.drawable.ic_tareas);
                break;
            // This label has no accent on "Articulos"; a configured label spelled "Artículos"
            // would not match here or in entrarPantalla.
            case "Movimiento Articulos Pick.Inverso":
                drawable = ctx.getResources().getDrawable(R.drawable.ic_reparto_picking_inverso);
                break;
        }

        // Stays null for any label with no case, so the caller must handle a button without an
        // icon.
        return drawable;
    }

    /**
     * Dispatches a tapped button's label to its launcher. An unknown label falls through every
     * case and does nothing, with no error or message, and a null label throws
     * NullPointerException. Each case must use the same spelling as in getIconoBoton.
     */
    public void entrarPantalla(String nombrePantalla) {
        switch (nombrePantalla) {
            case "Consulta Artículos":
                entrarConsultaArticulo();
                break;
            case "Alta/Cons. Palets":
                entrarConsultaPalets();
                break;
            case "Recepción Mercancía":
                entrarRecepcionMercancia();
                break;
            case "Exped. Mercancía":
                entrarExpedicionMercancia();
                break;

            case "Consulta Huecos":
                entrarConsultaHueco();
                break;
            case "Ubicación Mercancía":
                entrarUbicacionMercancia();
                break;
            case "Ub. Mercancía Especial":
                entrarUbicacionMercanciaEspecial();
                break;
            case "Mant. Huecos":
                entrarMantenimientoHueco();
                break;
            case "Reposición":
                entrarReposicion();
                break;
            case "Recuento Huec./Palets":
                entrarRecuentoHuecoPalets();
                break;
            case "Incidencias Huecos":
                entrarIncidenciasHueco();
                break;
            // This label opens the container-type dialog in entrarUbicarPalets rather than
            // starting a screen directly.
            case "Movimiento Palets":
                entrarUbicarPalets();
                break;
            case "Mover Mercancía":
                entrarMovimientoMasivo();
                break;
            case "Recuento Masivo":
                entrarRecuentoMasivo();
                break;
            case "Órdenes Recogida":
                entrarOrdenesRecogida();
                break;
            case "Operaciones Wamas":
                entrarOperacionesWamas();
                break;
            case "Expedición Wamas":
                entrarExpedicionWamas();
                break;
            case "Tareas":
                entrarTareas();
                break;
            case "Impresión Etiq.SSCC":
                entrarImprimirEtiquetasSSCC();
                break;

            case "Impresión Etiquetas":
                entrarImpresionEtiquetas();
                break;
            case "Carga Palet Logístico":
                entrarCargaLogistico();
                break;
            case "Verificación Artículos":
                entrarVerificacionArticulos();
                break;
            case "Verificación Paquetería":
                entrarVerificacionPaqueteria();
                break;
            case "Vol.Palet Logístico":
                entrarVolumetriaPaletLogistico();
                break;
            case "Salida Palet Logístico":
                entrarSalidaPaletLogistico();
                break;
            case "Reparto Pick.Inv.":
                entrarRepartoPickingInverso();
                break;
            case "Clasificador Pick.Inv.":
                entrarClasificadorPickingInverso();
                break;
            // These three Reparto labels route to the same launcher as "Reparto Pick.Inv.", so
            // they open the same screen.
            case "Reparto Internet":
                entrarRepartoPickingInverso();
                break;
            case "Reparto por Calles":
                entrarRepartoPickingInverso();
                break;
            case "Reparto Clasificador":
                entrarRepartoPickingInverso();
                break;
            case "Estado Centro":
                entrarEstadoCentro();
                break;
            case "Exped. Sin Pedido":
                entrarExpedicionSinPedido();
                break;
            case "Verificación Expedición":
                entrarVerificacionExpedicion();
                break;
            case "Propuesta Artículos":
                entrarPropuestaArticulos();
                break;
            case "Facturar Expedición":
                entrarFacturarExpedicion();
                break;
            case "Consolidación Palets":
                entrarConsolidacionPaletsExpedicion();
                break;
            case "Envío Tienda":
                entrarEnvioTienda();
                break;
            // The label "Reponer Pick.Reserv." maps to entrarReponerPicking.
            case "Reponer Pick.Reserv.":
                entrarReponerPicking();
                break;
            case "Inventario":
                entrarInventario();
                break;
            case "Imprimir Transporte":
                entrarImprimirTransporte();
                break;
            case "Consulta Ubic. Salida":
                entrarConsultaUbicacionesSalida();
                break;
            case "Reposición Urgente":
                entrarReposicionUrgente();
                break;
            case "Mov. Entre Centros":
                entrarMovimientoEntreCentros();
                break;
            case "Crear SSCC Expedición":
                entrarCrearContenedoresExpedicion();
                break;
            case "Verificación Cargas":
                entrarVerificacionCarga();
                break;
            case "Carga Modula":
                entrarEnviarInformacionModula();
                break;
            case "Órdenes Recogida Modula":
                entrarOrdenesRecogidaModula();
                break;
            case "Movimiento Pick.Inverso":
                entrarMovimientoPickingInverso();
                break;
            case "Recepción Medicamentos":
                entrarRecepcionMedicamentos();
                break;
            case "Mercancía Obsoleta":
                entrarMercanciaObsoleta();
                break;
            case "Empaquetar":
                entrarEmpaquetar();
                break;
            case "Recogida Tienda":
                entrarRecogidaTienda();
                break;
            case "Entrega Paquetes":
                entrarEntregaPaquetes();
                break;
            case "Picking Inverso":
                entrarPickingInverso();
                break;
            case "Movimiento Articulos Pick.Inverso":
                entrarMovimientoArticulosPickingInverso();
                break;
        }
    }

    /**
     * Converts a top-level menu number, 1 to 4, into the view id of its button. The long is
     * narrowed to int before the switch, so only the low 32 bits count; for example, 4294967297L
     * narrows to 1 and returns btnMenuRecepciones.
     */
    public int getIdBotonMenu(long menu) {
        switch ((int) menu) {
            case 1:
                return R.id.btnMenuRecepciones;
            case 2:
                return R.id.btnMenuExpediciones;
            case 3:
                return R.id.btnMenuUbicaciones;
            case 4:
                return R.id.btnMenuGestion;
        }
        // Any other number yields 0, which is not a valid resource id, so callers must treat it as
        // meaning there is no button.
        return 0;
    }

    /**
     * Does the same for submenu positions 1 to 8, with the same narrowing cast. For example, 5
     * gives btnSubMenu5, and 9 or 0 give 0.
     */
    public int getIdBotonSubMenu(long subMenu) {
        switch ((int) subMenu) {
            case 1:
                return R.id.btnSubMenu1;
            case 2:
                return R.id.btnSubMenu2;
            case 3:
                return R.id.btnSubMenu3;
            case 4:
                return R.id.btnSubMenu4;
            case 5:
                return R.id.btnSubMenu5;
            case 6:
                return R.id.btnSubMenu6;
            case 7:
                return R.id.btnSubMenu7;
            case 8:
                return R.id.btnSubMenu8;
        }

        return 0;
    }
}
