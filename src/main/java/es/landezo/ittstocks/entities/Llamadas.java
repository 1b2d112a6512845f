/*
 * Gathers the app's calls to the warehouse web service behind one object that holds the current
 * activity and one result listener. Most public methods fill a parameter object (or a Peticion, a
 * raw value or a query string), choose a remote method name and the class the reply should be read
 * as, then build an EjecucionAsyncTask with the shared activity and listener and start it at once.
 * None of the methods that start a task returns the reply; it goes to the listener, and methods
 * that take a callback string pass it to the task with the request. validarTicket is the one
 * method that reads a reply, turning a ticket response into a ticket string. consultaArticulo
 * decides from a typed or scanned label which of two search calls to make.
 */
package es.landezo.ittstocks.entities;

import android.app.ProgressDialog;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.fragments.fragment_dialogs.FullScreenAlertDialog;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.params.ArticuloById;
import es.landezo.ittwsEntidades.params.ArticuloConsulta;
import es.landezo.ittwsEntidades.params.ArticuloFoto;
import es.landezo.ittwsEntidades.params.ArticuloHueco;
import es.landezo.ittwsEntidades.params.AsociarContenedorExpedicionParams;
import es.landezo.ittwsEntidades.params.CalcularRuta;
import es.landezo.ittwsEntidades.params.CambioArticulo;
import es.landezo.ittwsEntidades.params.CapacidadTipologia;
import es.landezo.ittwsEntidades.params.CargaLogistico;
import es.landezo.ittwsEntidades.params.ClasificadorPickingInversoParams;
import es.landezo.ittwsEntidades.params.ColocarArticulo;
import es.landezo.ittwsEntidades.params.ComprobarContenedor;
import es.landezo.ittwsEntidades.params.CrearPaletsVacios;
import es.landezo.ittwsEntidades.params.DatosArticulo;
import es.landezo.ittwsEntidades.params.Empaquetar;
import es.landezo.ittwsEntidades.params.EnvioLogistico;
import es.landezo.ittwsEntidades.params.EnvioParams;
import es.landezo.ittwsEntidades.params.EstadoCentro;
import es.landezo.ittwsEntidades.params.Expedicion;
import es.landezo.ittwsEntidades.params.ExpedicionSinPedido;
import es.landezo.ittwsEntidades.params.ExpedicionesListaParams;
import es.landezo.ittwsEntidades.params.Facturar;
import es.landezo.ittwsEntidades.params.Filtro;
import es.landezo.ittwsEntidades.params.HuecoReservado;
import es.landezo.ittwsEntidades.params.ImpresionEtiquetas;
import es.landezo.ittwsEntidades.params.ImprimirExpedicion;
import es.landezo.ittwsEntidades.params.InventarioParams;
import es.landezo.ittwsEntidades.params.MercanciaReservadaObsoletaParams;
import es.landezo.ittwsEntidades.params.MoverExpedicion;
import es.landezo.ittwsEntidades.params.Movimiento;
import es.landezo.ittwsEntidades.params.Palet;
import es.landezo.ittwsEntidades.params.ParamsEnvio;
import es.landezo.ittwsEntidades.params.PedidosPda;
import es.landezo.ittwsEntidades.params.PedidosTerceroParams;
import es.landezo.ittwsEntidades.params.PermisoParams;
import es.landezo.ittwsEntidades.params.Peso;
import es.landezo.ittwsEntidades.params.PickingInverso;
import es.landezo.ittwsEntidades.params.PickingInversoReservado;
import es.landezo.ittwsEntidades.params.ProcesarExpedicion;
import es.landezo.ittwsEntidades.params.Reposicion;
import es.landezo.ittwsEntidades.params.ReposicionUrgenteParams;
import es.landezo.ittwsEntidades.params.SetAlerta;
import es.landezo.ittwsEntidades.params.SetPickingInverso;
import es.landezo.ittwsEntidades.params.TareaUsuario;
import es.landezo.ittwsEntidades.params.TerceroParams;
import es.landezo.ittwsEntidades.params.TransporteParams;
import es.landezo.ittwsEntidades.params.Ubicacion;
import es.landezo.ittwsEntidades.params.Validar;
import es.landezo.ittwsEntidades.params.VerificarContenedor;
import es.landezo.ittwsEntidades.params.WamasDatosEstacion;
import es.landezo.ittwsEntidades.params.WamasDesbloquear;
import es.landezo.ittwsEntidades.params.WamasImprimirEtiquetas;
import es.landezo.ittwsEntidades.params.WamasResumenRuta;
import es.landezo.ittwsEntidades.rest.Peticion;
import es.landezo.ittwsEntidades.wsAlmacen.AdmisionLineasResponse;
import es.landezo.ittwsEntidades.wsAlmacen.AlertasResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Articulo;
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloConsultaResponse;
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloDatosPropuestos;
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloDatosPropuestosRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloReservaObsoletaRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloTipologiaResponse;
import es.landezo.ittwsEntidades.wsAlmacen.BasculaDatosRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.CalleReservaObsoletaRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.CargasResponse;
import es.landezo.ittwsEntidades.wsAlmacen.ClienteCentrosRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.ClientesResponse;
import es.landezo.ittwsEntidades.wsAlmacen.ColocarPaletResponse;
import es.landezo.ittwsEntidades.wsAlmacen.ColocarUbicacionResponse;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorLogistico;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorLogisticoResponse;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorReservaObsoletaRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.DatosUltimoPickingRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.DireccionEnvioRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.EnviosRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.EstacionRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.EstructuraCentroRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.ExpedicionRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.ExpedicionesRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Filtros;
import es.landezo.ittwsEntidades.wsAlmacen.HuecoPickingInversoResponse;
import es.landezo.ittwsEntidades.wsAlmacen.HuecoResponse;
import es.landezo.ittwsEntidades.wsAlmacen.HuecoStockResponse;
import es.landezo.ittwsEntidades.wsAlmacen.HuecosResponse;
import es.landezo.ittwsEntidades.wsAlmacen.InventarioHuecosRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.LineasCarroResponse;
import es.landezo.ittwsEntidades.wsAlmacen.ListaClasificadorRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.ListaContenedorExpedicionReducidoRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.ListaContenedorExpedicionRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.ListaDatosPedidoRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.ListaEmpaquetado;
import es.landezo.ittwsEntidades.wsAlmacen.ListaEmpaquetadoRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.ListaMarcasPiRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.ListaMovimiento;
import es.landezo.ittwsEntidades.wsAlmacen.ListaOrdenReposicionResponse;
import es.landezo.ittwsEntidades.wsAlmacen.ListaUbicacionPickingInversoRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.ListaUbicacionesClasificadorRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.PaletsRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.PaletsVacios;
import es.landezo.ittwsEntidades.wsAlmacen.PedidosResponse;
import es.landezo.ittwsEntidades.wsAlmacen.PropuestaEnvioRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.ReposicionUrgenteRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;
import es.landezo.ittwsEntidades.wsAlmacen.StockAlmacenUbicacionResponse;
import es.landezo.ittwsEntidades.wsAlmacen.TablasResponse;
import es.landezo.ittwsEntidades.wsAlmacen.TipoContenedorLogisticoResponse;
import es.landezo.ittwsEntidades.wsAlmacen.UbicacionClasificadorRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.UbicacionPedidoResponse;
import es.landezo.ittwsEntidades.wsAlmacen.UbicacionReservaObsoletaRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.UbicacionesClasificador;
import es.landezo.ittwsEntidades.wsAlmacen.Unidad;
import es.landezo.ittwsEntidades.wsAlmacen.WamasListaEmbalajeRespuesta;
import es.landezo.ittwsEntidades.wsComun.ArticulosResponse;

import java.net.URLEncoder;
import java.util.List;

/**
 * One instance serves any number of requests; every method reuses the same activity and listener,
 * so replies from different calls all arrive at that one listener.
 */
public class Llamadas {
	/**
	 * Handed to every task started here; set once in the constructor and never replaced.
	 */
	private EjecucionAsyncTask.AsyncTaskListener mListener;
	/**
	 * Passed to each task, and used directly for string resources, toasts and alert dialogs in
	 * validarTicket and consultaArticulo.
	 */
	private AppCompatActivity activity;

	/**
	 * Neither argument is checked here.
	 */
	public Llamadas(AppCompatActivity activity, EjecucionAsyncTask.AsyncTaskListener mListener) {
		this.activity = activity;
		this.mListener = mListener;
	}

	/**
	 * Requests the admission types with no parameter object; the reply is read as TablasResponse,
	 * the same list type used by agenciasTransporte, terceroUsuario, getCentrosDestino and
	 * getAlmacenesDestino.
	 */
	public void tiposAdmision(ProgressDialog progressDialog) {
		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, es.landezo.ittwsEntidades.params.Metodos.getTipoAdmision(), null, TablasResponse.class, progressDialog);
		task.execute();
	}

	/**
	 * Chooses between two remote operations on one CargaLogistico: when esContenedorLogistico is 1
	 * it asks for the container with the tracking detail flag, otherwise it wraps the id in a
	 * ContenedorLogistico and sends it with opcion to the set operation. Any value other than 1,
	 * such as 0 or 2, takes the set branch, and there detalleTraking is ignored; on the get branch
	 * opcion is ignored. Both replies are read as ContenedorLogisticoResponse.
	 */
	public void contenedorLogistico(String cl, int detalleTraking, int esContenedorLogistico, int opcion, ProgressDialog dialog) {
		String metodo = "";
		CargaLogistico carga = new CargaLogistico();
		if (esContenedorLogistico == 1) {
			carga.setIdContenedorLogistico(cl);
			carga.setDetalleTracking(detalleTraking);
			metodo = es.landezo.ittwsEntidades.params.Metodos.getContenedorLogistico();
		} else {
			ContenedorLogistico contenedorLogistico = new ContenedorLogistico();
			contenedorLogistico.setIdContenedorLogistico(cl);
			carga.setContenedor(contenedorLogistico);
			carga.setOpcion(opcion);
			metodo = es.landezo.ittwsEntidades.params.Metodos.setContenedorLogistico();
		}
		// The same task call serves both branches because only the method name and the filled
		// fields of carga differ.
		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, metodo, carga, ContenedorLogisticoResponse.class, dialog);
		task.execute();
	}

	/**
	 * Sends a batch of container ids for transport label printing with one agency, printer and
	 * copy count. The ids are appended with addAll to the list of a new ImpresionEtiquetas, so a
	 * null list throws NullPointerException before any task is built, and duplicate ids are passed
	 * on as they are.
	 */
	public void imprimirTransporteLogistico(List<String> lista, long idAgenciaTransporte, int impresora, int copias, ProgressDialog dialog) {
		ImpresionEtiquetas impresion = new ImpresionEtiquetas();
		impresion.getListaContenedores().addAll(lista);
		impresion.setIdAgenciaTransporte(idAgenciaTransporte);
		impresion.setImpresora(impresora);
		impresion.setCopias(copias);


		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, es.landezo.ittwsEntidades.params.Metodos.ImprimirEtiquetaTransporteContenedoresLogisticos(), impresion, Respuesta.class, dialog);
		task.execute();
	}

	/*
	 * Método: imprimirArticuloLote
	 * idArticulo = Artículo
	 * lote = Lote
	 * fechaCaducidad = Fecha Caducidad
	 * cantidad = Cantidad
	 * impresora = número de la impresora.
	 * copias = número de copias
	 */
	public void imprimirArticuloLote(String idArticulo, String lote, String fechaCaducidad, double cantidad, int impresora, int copias, ProgressDialog progressDialog) {
		// Only article, lot, expiry, quantity, printer and copies are filled; the container list
		// and agency are left as a new ImpresionEtiquetas has them.
		ImpresionEtiquetas impresion = new ImpresionEtiquetas();
		impresion.setIdArticulo(idArticulo);
		impresion.setLote(lote);
		impresion.setFechaCaducidad(fechaCaducidad);
		impresion.setCantidad(cantidad);

		impresion.setImpresora(impresora);
		impresion.setCopias(copias);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, es.landezo.ittwsEntidades.params.Metodos.imprimirEtiquetaArticuloLoteEstandar(), impresion, Respuesta.class, progressDialog);
		task.execute();
	}

	/**
	 * forzarBorrado is passed through as an int without checking; the reply is a plain Respuesta.
	 */
	public void eliminarEtiquetaTransporte(String idContenedorLogistico, int forzarBorrado, ProgressDialog dialog) {
		CargaLogistico carga = new CargaLogistico();
		carga.setIdContenedorLogistico(idContenedorLogistico);
		carga.setForzarBorrado(forzarBorrado);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, es.landezo.ittwsEntidades.params.Metodos.EliminarEtiquetaTransporte(), carga, Respuesta.class, dialog);
		task.execute();
	}

	/**
	 * Same remote call and reply class as ticket(ProgressDialog), but passes null where that
	 * overload passes a dialog.
	 */
	public void ticket() {
		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, es.landezo.ittwsEntidades.params.Metodos.getTicket(), null, Respuesta.class, null);
		task.execute();
	}

	/**
	 * Turns a ticket reply into a ticket string. A Respuesta with id 1 gives Comun.idPDA followed
	 * by its message, so idPDA 12 and message A7 give 12A7. A Respuesta with any other id gives an
	 * empty string and shows nothing. A null object shows the load-error toast and also returns an
	 * empty string. Any object that is not a Respuesta throws ClassCastException at the cast.
	 */
	public String validarTicket(Object obj) {
		String mensajeError = "";
		String ticket = "";
		if (obj != null) {
			Respuesta respuesta = (Respuesta) obj;
			if (respuesta.getId() == 1)
				ticket = Comun.idPDA + respuesta.getMensaje();
		} else {
			mensajeError = activity.getString(R.string.error_cargar_ticket);
		}
		// The toast appears only on the null path, since that is the only place mensajeError is
		// set.
		if (!mensajeError.isEmpty())
			Toast.makeText(activity.getApplicationContext(), mensajeError, Toast.LENGTH_LONG).show();
		return ticket;
	}

	/**
	 * Same remote call and reply class as ticket(), with the caller's dialog instead of null.
	 */
	public void ticket(ProgressDialog progressDialog) {
		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, es.landezo.ittwsEntidades.params.Metodos.getTicket(), null, Respuesta.class, progressDialog);
		task.execute();
	}

	/**
	 * Lists the logistic containers of one shipment by id; the reply is read as
	 * ContenedorLogisticoResponse, like contenedorLogistico.
	 */
	public void contenedoresLogisticosEnvio(long idEnvio, ProgressDialog dialog) {
		EnvioLogistico envioLogistico = new EnvioLogistico();
		envioLogistico.setIdEnvio(idEnvio);
		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, es.landezo.ittwsEntidades.params.Metodos.getEnvioContenedoresLogisticos(), envioLogistico, ContenedorLogisticoResponse.class, dialog);
		task.execute();
	}

	/**
	 * Removes a tracking code from a shipment. The boolean contenedorEspecial is sent as 1 for
	 * true and 0 for false, and the callback string goes with the task.
	 */
	public void deleteTrackingEnEnvio(String tracking, long idEnvio, String callback, boolean contenedorEspecial, ProgressDialog dialog) {
		EnvioLogistico envioLogistico = new EnvioLogistico();
		envioLogistico.setTracking(tracking);
		envioLogistico.setIdEnvio(idEnvio);
		envioLogistico.setContenedorEspecial(contenedorEspecial ? 1 : 0);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, es.landezo.ittwsEntidades.params.Metodos.delTrackingEnEnvio(), envioLogistico, Respuesta.class, callback, dialog);
		task.execute();
	}

	/**
	 * Fetches the courier agencies as a TablasResponse, with no parameters.
	 */
	public void agenciasTransporte(ProgressDialog dialog) {
		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, es.landezo.ittwsEntidades.params.Metodos.getMensajerias(), null, TablasResponse.class, dialog);
		task.execute();
	}

	/**
	 * The client list is requested with filtro8 set to the literal "0" and every other filter left
	 * as a new Filtros has it.
	 */
	public void terceros(ProgressDialog dialog) {
		Filtros filtros = new Filtros();
		filtros.setFiltro8("0");
		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, es.landezo.ittwsEntidades.params.Metodos.getTerceros(), filtros, ClientesResponse.class, dialog);
		task.execute();
	}

	/**
	 * Lists the centres of one third party; only idTercero is filled.
	 */
	public void terceroCentros(long idTercero, ProgressDialog dialog) {
		TerceroParams terceroParams = new TerceroParams();
		terceroParams.setIdTercero(idTercero);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, es.landezo.ittwsEntidades.params.Metodos.getTerceroCentros(), terceroParams, ClienteCentrosRespuesta.class, dialog);
		task.execute();
	}

	/**
	 * Both the third party and its centre narrow the address lookup.
	 */
	public void direccionesEnvio(long idTercero, long idTerceroCentro, ProgressDialog progressDialog) {
		TerceroParams params = new TerceroParams();
		params.setIdTercero(idTercero);
		params.setIdTerceroCentro(idTerceroCentro);
		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, es.landezo.ittwsEntidades.params.Metodos.getDireccionEnvio(), params, DireccionEnvioRespuesta.class, progressDialog);
		task.execute();
	}

	/**
	 * cantidad is sent in the numero field, and the reply is read as PaletsVacios.
	 */
	public void crearPaletsVacios(int identificador, int cantidad, ProgressDialog progressDialog) {
		CrearPaletsVacios params = new CrearPaletsVacios();
		params.setIdentificador(identificador);
		params.setNumero(cantidad);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, es.landezo.ittwsEntidades.params.Metodos.crearPaletVacio(), params, PaletsVacios.class, progressDialog);
		task.execute();
	}

	/**
	 * Uses the Peticion form, where the remote name sits inside the request object instead of
	 * being passed to the task. The values go out as a literal "1" in parametro1, then the
	 * location id, then the warehouse id, the reverse of this method's argument order, so both
	 * sides must change together.
	 */
	public void crearPaletVacioTienda(long idAlmacen, long idUbicacion, ProgressDialog progressDialog) {
		Peticion peticion = new Peticion();
		peticion.setParametro1("1");
		peticion.setParametro2(String.valueOf(idUbicacion));
		peticion.setParametro3(String.valueOf(idAlmacen));
		peticion.setMetodo("crearPaletVacioTienda");

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, peticion, PaletsVacios.class, progressDialog);
		task.execute();
	}

	/**
	 * Lists shipments in the outgoing slot; no parameters.
	 */
	public void expedicionesHuecoSalida(ProgressDialog dialog) {
		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, es.landezo.ittwsEntidades.params.Metodos.getExpedicionesEnHuecoSalida(), null, ExpedicionesRespuesta.class, dialog);
		task.execute();
	}

	/**
	 * Sends the order and load ids to the cancel-shipment call; the callback string goes with the
	 * task.
	 */
	public void anularExpedicion(long idPedidoSalida, long idCarga, String callback, ProgressDialog dialog) {
		PedidosPda parametros = new PedidosPda();
		parametros.setIdPedidoSalida(idPedidoSalida);
		parametros.setIdCarga(idCarga);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, es.landezo.ittwsEntidades.params.Metodos.anularExpedicion(), parametros, Respuesta.class, callback, dialog);
		task.execute();
	}

	/**
	 * Builds the same PedidosPda as anularExpedicion but calls the remote method
	 * cerrarAnularPedidoExpedicion, given as a literal rather than through Metodos.
	 */
	public void cancelarAnularPedidoExpedicion(long idPedidoSalida, long idCarga, String callback, ProgressDialog dialog) {
		PedidosPda parametros = new PedidosPda();
		parametros.setIdPedidoSalida(idPedidoSalida);
		parametros.setIdCarga(idCarga);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "cerrarAnularPedidoExpedicion", parametros, Respuesta.class, callback, dialog);
		task.execute();
	}

	/**
	 * Wraps the pallet codes in a ListaString by appending them; a null list throws
	 * NullPointerException at addAll.
	 */
	public void ubicarPaletAlternativoExterior(List<String> lista, ProgressDialog dialog) {
		es.landezo.ittwsEntidades.params.ListaString s = new es.landezo.ittwsEntidades.params.ListaString();
		s.getLista().addAll(lista);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, es.landezo.ittwsEntidades.params.Metodos.ubicarPaletAlternativoExterior(), s, Respuesta.class, dialog);
		task.execute();
	}

	/**
	 * Looks up a pallet by SSCC; the two flags choose whether the dock and the lines come back
	 * with it.
	 */
	public void palet(String sscc, boolean buscarMuelle, boolean cargarLineas, ProgressDialog dialog) {
		Palet parametros = new Palet();
		parametros.setSscc(sscc);
		parametros.setBuscarMuelle(buscarMuelle);
		parametros.setLineas(cargarLineas);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, es.landezo.ittwsEntidades.params.Metodos.getPalet(), parametros, PaletsRespuesta.class, dialog);
		task.execute();
	}

	/**
	 * The miUsuario flag is fixed at 0 here, while vacios decides whether empty containers are
	 * included; the three ids are sent unchanged.
	 */
	public void contenedoresExpedicion(long idPedidoSalida, long idCarga, long idExpedicion, int vacios, ProgressDialog dialog) {
		ImprimirExpedicion param = new ImprimirExpedicion();
		param.setIdPedidoSalida(idPedidoSalida);
		param.setIdCarga(idCarga);
		param.setIdExpedicion(idExpedicion);
		param.setMiUsuario(0);
		param.setIncluirContenedoresVacios(vacios);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, es.landezo.ittwsEntidades.params.Metodos.getContenedoresExpedicion(), param, ListaContenedorExpedicionRespuesta.class, dialog);
		task.execute();
	}

	/**
	 * Checks an SSCC as a destination for the given shipment during verification; the answer is a
	 * plain Respuesta.
	 */
	public void comprobarDestinoVerificacion(long idExpedicion, String sscc, ProgressDialog dialog) {
		ComprobarContenedor parametros = new ComprobarContenedor();
		parametros.setIdExpedicion(idExpedicion);
		parametros.setSscc(sscc);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, es.landezo.ittwsEntidades.params.Metodos.comprobarDestinoVerificacion(), parametros, Respuesta.class, dialog);
		task.execute();
	}

	/**
	 * Moves a verified quantity of one article and lot from an origin SSCC to a destination SSCC
	 * within one order and load. The origin goes in sscc_org and the destination in sscc_dest.
	 */
	public void setLineaVerificacionExpedicion(long idPedidoSalida, long idCarga, String ssccOrigen, String ssccDestino, String idArticulo, String lote, double cantidad, String callback, ProgressDialog dialog) {
		MoverExpedicion parametros = new MoverExpedicion();
		parametros.setIdPedidoSalida(idPedidoSalida);
		parametros.setIdCarga(idCarga);
		parametros.setSscc_org(ssccOrigen);
		parametros.setSscc_dest(ssccDestino);
		parametros.setIdArticulo(idArticulo);
		parametros.setLote(lote);
		parametros.setCantidad(cantidad);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, es.landezo.ittwsEntidades.params.Metodos.setLineaVerificarExpedicion(), parametros, Respuesta.class, callback, dialog);
		task.execute();
	}

	/**
	 * Only the origin SSCC is set, with the order and load, for the finish-SSCC verification call.
	 */
	public void finalizarSSCC(long idPedidoSalida, long idCarga, String ssccOrigen, String callback, ProgressDialog dialog) {
		MoverExpedicion parametros = new MoverExpedicion();
		parametros.setIdPedidoSalida(idPedidoSalida);
		parametros.setIdCarga(idCarga);
		parametros.setSscc_org(ssccOrigen);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, es.landezo.ittwsEntidades.params.Metodos.VerificarExpedicionFinalizarSSCC(), parametros, Respuesta.class, callback, dialog);
		task.execute();
	}

	/**
	 * Free-text article search: text is the condition, opcion selects the search key, and at most
	 * 1000 results are asked for. consultaArticulo calls it with keys "1" to "4".
	 */
	public void articulos(String text, String opcion, ProgressDialog dialog) {
		ArticuloConsulta parametros = new ArticuloConsulta();
		parametros.setCondicion(text);
		parametros.setClave(opcion);
		parametros.setLimite(1000);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, es.landezo.ittwsEntidades.params.Metodos.getArticulos(), parametros, ArticulosResponse.class, dialog);
		task.execute();
	}

	/**
	 * Fetches one article by id with an option number; consultaArticulo takes this path when the
	 * query type is 1 or when a scanned GS1-128 label holds no barcode.
	 */
	public void articulo(String idArticulo, int opcion, ProgressDialog dialog) {
		ArticuloById parametros = new ArticuloById();
		parametros.setIdArticulo(idArticulo);
		parametros.setOpcion(opcion);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, es.landezo.ittwsEntidades.params.Metodos.getArticuloById(), parametros, ArticuloConsultaResponse.class, dialog);
		task.execute();
	}

	/**
	 * Books surplus stock found during verification into a destination. The origin location is a
	 * fixed literal and the origin SSCC is empty, only unit1 carries the quantity while units 2
	 * and 3 are 0, and noPermitirExterior is 0. The order and load ids tie the movement to the
	 * shipment being checked.
	 */
	public void verificarExpedicionMercanciaSobrante(String idArticulo, String lote, String caducidad, String ssccDestino, String ubicacionDestino, double cantidad, long idPedidoSalida, long idCarga, String callback, ProgressDialog dialog) {
		Movimiento parametros = new Movimiento();
		parametros.setIdArticulo(idArticulo);
		parametros.setLote(lote);
		parametros.setFechaCaducidad(caducidad);
		parametros.setUbicacion_origen("00000000000");
		parametros.setSscc_origen("");
		parametros.setUbicacion_destino(ubicacionDestino);
		parametros.setSscc_destino(ssccDestino);
		parametros.setUnidad1(cantidad);
		parametros.setUnidad2(0d);
		parametros.setUnidad3(0d);
		parametros.setObservaciones("");
		parametros.setNoPermitirExterior(0);
		parametros.setIdPedidoSalida(idPedidoSalida);
		parametros.setIdCarga(idCarga);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, es.landezo.ittwsEntidades.params.Metodos.verificarExpedicionMercanciaSobrante(), parametros, Respuesta.class, callback, dialog);
		task.execute();
	}

	/**
	 * The order id travels in numero and the load id in numeroCarga of ProcesarExpedicion, not in
	 * fields named after them.
	 */
	public void verificarProcesarExpedicion(long idPedidoSalida, long idCarga, String callback, ProgressDialog dialog) {
		ProcesarExpedicion parametros = new ProcesarExpedicion();
		parametros.setNumero(idPedidoSalida);
		parametros.setNumeroCarga(idCarga);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, es.landezo.ittwsEntidades.params.Metodos.verificarProcesarExpedicion(), parametros, Respuesta.class, callback, dialog);
		task.execute();
	}

	/**
	 * Prints the invoice of one order on the given printer; no copy count is set here.
	 */
	public void imprimirFacturaExpedicion(long idPedidoSalida, int impresora, ProgressDialog dialog) {
		ImpresionEtiquetas parametros = new ImpresionEtiquetas();
		parametros.setIdPedidoSalida(idPedidoSalida);
		parametros.setImpresora(impresora);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, es.landezo.ittwsEntidades.params.Metodos.imprimirFacturaExpedicion(), parametros, Respuesta.class, dialog);
		task.execute();
	}

	/**
	 * Reads the data of one scale by its number; the remote name is a literal.
	 */
	public void getBasculaDatos(long numBascula, ProgressDialog dialog) {
		Peso parametros = new Peso();
		parametros.setNumBascula(numBascula);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "getBasculaDatos", parametros, BasculaDatosRespuesta.class, dialog);
		task.execute();
	}

	/**
	 * Lists the logistic container types; no parameters.
	 */
	public void getListaTipoContenedorLogistico(ProgressDialog dialog) {
		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, es.landezo.ittwsEntidades.params.Metodos.getListaTipoContenedorLogistico(), null, TipoContenedorLogisticoResponse.class, dialog);
		task.execute();
	}

	/**
	 * Appends every container in lista to the request's container list and saves them in one call;
	 * a null list throws at addAll.
	 */
	public void setContenedoresLogisticos(List<ContenedorLogistico> lista, String callback, ProgressDialog dialog) {
		CargaLogistico parametros = new CargaLogistico();
		parametros.getContenedores().addAll(lista);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "setContenedoresLogisticos", parametros, Respuesta.class, callback, dialog);
		task.execute();
	}

	/**
	 * Looks up a location by its label; detalleStock is sent with it to ask for stock detail.
	 */
	public void getHueco(String etiqueta, int detalleStock, ProgressDialog dialog) {
		Ubicacion parametros = new Ubicacion();
		parametros.setEtiqueta(etiqueta);
		parametros.setDetalleStock(detalleStock);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "getHueco", parametros, HuecoResponse.class, dialog);
		task.execute();
	}

	/**
	 * The tracking text goes in the codigoBarras field; forzarEntrada is passed as given.
	 */
	public void ubicarContenedorLogistico(String idContenedorLogistico, String tracking, int forzarEntrada, String callback, ProgressDialog dialog) {
		CargaLogistico parametros = new CargaLogistico();
		parametros.setIdContenedorLogistico(idContenedorLogistico);
		parametros.setCodigoBarras(tracking);
		parametros.setForzarEntrada(forzarEntrada);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "ubicarContenedorLogistico", parametros, Respuesta.class, callback, dialog);
		task.execute();
	}

	/**
	 * Counterpart of ubicarContenedorLogistico that sends only the container id.
	 */
	public void desubicarContenedorLogistico(String idContenedorLogistico, String callback, ProgressDialog dialog) {
		CargaLogistico parametros = new CargaLogistico();
		parametros.setIdContenedorLogistico(idContenedorLogistico);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "desubicarContenedorLogistico", parametros, Respuesta.class, callback, dialog);
		task.execute();
	}

	/**
	 * The numeric article id becomes text with String.valueOf, so 305 is sent as "305", because
	 * ArticuloById carries the id as a String.
	 */
	public void getPedidosEnColaTrabajo(long idArticulo, ProgressDialog dialog) {
		ArticuloById parametros = new ArticuloById();
		parametros.setIdArticulo(String.valueOf(idArticulo));

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, es.landezo.ittwsEntidades.params.Metodos.getPedidosEnColaTrabajo(), parametros, PedidosResponse.class, dialog);
		task.execute();
	}

	/**
	 * Fetches the data of one station by id as EstacionRespuesta.
	 */
	public void wamasDatosEstacion(long idEstacion, ProgressDialog dialog) {
		WamasDatosEstacion parametros = new WamasDatosEstacion();
		parametros.setIdEstacion(idEstacion);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, es.landezo.ittwsEntidades.params.Metodos.WamasDatosEstacion(), parametros, EstacionRespuesta.class, dialog);
		task.execute();
	}

	/**
	 * The user type goes in the tipo field; warehouse, zone, aisle and section narrow which third
	 * parties come back.
	 */
	public void terceroUsuario(int tipoUsuario, long idAlmacen, long idZona, long calle, long seccion, ProgressDialog dialog) {
		PedidosTerceroParams parametros = new PedidosTerceroParams();
		parametros.setTipo(tipoUsuario);
		parametros.setIdAlmacen(idAlmacen);
		parametros.setIdZona(idZona);
		parametros.setIdCalle(calle);
		parametros.setIdSeccion(seccion);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "getTerceroUsuario", parametros, TablasResponse.class, dialog);
		task.execute();
	}

	/**
	 * Same location filters as terceroUsuario plus the third party, with the reply read as
	 * ExpedicionesRespuesta.
	 */
	public void pedidosTercero(long idTercero, long idAlmacen, long idZona, long calle, long seccion, int tipo, ProgressDialog dialog) {
		PedidosTerceroParams parametros = new PedidosTerceroParams();
		parametros.setIdTercero(idTercero);
		parametros.setIdAlmacen(idAlmacen);
		parametros.setIdZona(idZona);
		parametros.setIdCalle(calle);
		parametros.setIdSeccion(seccion);
		parametros.setTipo(tipo);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "getPedidosTercero", parametros, ExpedicionesRespuesta.class, dialog);
		task.execute();
	}

	/**
	 * Sends only the third party and the type to the unassign call.
	 */
	public void desasignarTerceroUsuario(long idTercero, int tipo, ProgressDialog dialog) {
		PedidosTerceroParams parametros = new PedidosTerceroParams();
		parametros.setIdTercero(idTercero);
		parametros.setTipo(tipo);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "desasignarTerceroUsuario", parametros, Respuesta.class, dialog);
		task.execute();
	}

	/**
	 * opcion is sent unchanged alongside the shipment id, with the callback string.
	 */
	public void cambiarEstadoEnvio(long idEnvio, int opcion, String callback, ProgressDialog dialog) {
		EnvioParams parametros = new EnvioParams();
		parametros.setIdEnvio(idEnvio);
		parametros.setOpcion(opcion);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "cambiarEstadoEnvio", parametros, Respuesta.class, callback, dialog);
		task.execute();
	}

	public void envioInformacionAdicional(long idPedidoSalida, int impresora, int copias, int miUsuario, int todos, ProgressDialog dialog) {
		ImprimirExpedicion params = new ImprimirExpedicion();
		params.setIdPedidoSalida(idPedidoSalida);
		params.setImpresora(impresora);
		params.setCopias(copias);
		params.setMiUsuario(miUsuario);
		params.setTodos(todos);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "envioInformacionAdicional", params, Respuesta.class, dialog);
		task.execute();
	}

	/**
	 * Starts nothing when the static LineaExpedicion.pedidosSeleccionados is null, so the listener
	 * gets no reply from this call. Otherwise a LineaExpedicion built on the activity turns the
	 * selection into the list of order ids that is sent.
	 */
	public void asignarPedidosSalida(ProgressDialog dialog) {
		if (LineaExpedicion.pedidosSeleccionados != null) {
			LineaExpedicion lineaExpedicion = new LineaExpedicion(activity);
			CalcularRuta params = new CalcularRuta();
			params.setListaPedidos(lineaExpedicion.getIdPedidosFromPedidos());
			EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "asignarPedidosSalida", params, Respuesta.class, dialog);
			task.execute();
		}
	}

	/**
	 * The section id travels in the etiqueta field of Filtro.
	 */
	public void etiquetaOrdenSeccion(String idSeccion, ProgressDialog dialog) {
		Filtro parametros = new Filtro();
		parametros.setEtiqueta(idSeccion);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "etiquetaOrdenSeccion", parametros, Respuesta.class, dialog);
		task.execute();
	}

	/**
	 * Passes null in place of a progress dialog; the section goes in etiqueta, as in
	 * etiquetaOrdenSeccion.
	 */
	public void moverRobotCarruselPrimor(String seccion) {
		Filtro parametros = new Filtro();
		parametros.setEtiqueta(seccion);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "moverRobotCarruselPrimor", parametros, Respuesta.class, null);
		task.execute();
	}

	/**
	 * Asks for a loading proposal for one shipment, read as PropuestaEnvioRespuesta.
	 */
	public void proponerCargarEnvio(long idEnvio, ProgressDialog dialog) {
		EnvioParams parametros = new EnvioParams();
		parametros.setIdEnvio(idEnvio);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "proponerCargarEnvio", parametros, PropuestaEnvioRespuesta.class, dialog);
		task.execute();
	}

	/**
	 * Same Palet request type as colocarArticulosDelPalet, but with soloUbicacionesVacias set to 1
	 * and an empty starting location.
	 */
	public void proponerUbicacionVacia(String sscc, String idArticulo, ProgressDialog dialog) {
		Palet parametros = new Palet();
		parametros.setSscc(sscc);
		parametros.setIdArticulo(idArticulo);
		parametros.setSoloUbicacionesVacias(1);
		parametros.setUbicacionInicial("");

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "proponerUbicacionVacia", parametros, ColocarPaletResponse.class, dialog);
		task.execute();
	}

	/**
	 * The reply class depends on tipo: 1 reads the answer as Integer, 2 as String, and any other
	 * tipo leaves it null, which is handed to the task as it is. The field name and tipo are also
	 * sent in the request.
	 */
	public void permisoUsuario(String campo, int tipo, ProgressDialog dialog) {
		PermisoParams parametros = new PermisoParams();
		parametros.setCampo(campo);
		parametros.setTipoCampo(tipo);
		Class<?> respuesta = null;
		switch (tipo) {
			case 1:
				respuesta = Integer.class;
				break;
			case 2:
				respuesta = String.class;
				break;
		}

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "getPermisoUsuario", parametros, respuesta, dialog);
		task.execute();
	}

	/**
	 * Lists the contents of one sorter by id.
	 */
	public void listaClasificador(long idClasificador, ProgressDialog dialog) {
		ClasificadorPickingInversoParams parametros = new ClasificadorPickingInversoParams();
		parametros.setIdClasificador(idClasificador);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "getListaClasificador", parametros, ListaClasificadorRespuesta.class, dialog);
		task.execute();
	}

	/**
	 * Asks for the sorter position of an article in one sorter, read as
	 * UbicacionClasificadorRespuesta.
	 */
	public void getClasificarArticuloPickingInverso(String idArticulo, long idClasificador, ProgressDialog dialog) {
		ClasificadorPickingInversoParams parametros = new ClasificadorPickingInversoParams();
		parametros.setIdArticulo(idArticulo);
		parametros.setIdClasificador(idClasificador);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "getClasificarArticuloPickingInverso", parametros, UbicacionClasificadorRespuesta.class, dialog);
		task.execute();
	}

	/**
	 * Books one article into a sorter position. Several arguments land in fields with other names:
	 * idExpVac goes in idPedidoSalida, ubicacionActual in posicion, numeroHuecos in nivel and
	 * ubicacionSelecionada in hueco, while cantidad goes in unidad1.
	 */
	public void setClasificarArticuloPickingInverso(String idArticulo, long idClasificador, String sscc, long idExpedicion, long idExpVac, double cantidad, String ubicacionActual, long numeroHuecos, String ubicacionSelecionada, String callback, ProgressDialog dialog) {
		ClasificadorPickingInversoParams parametros = new ClasificadorPickingInversoParams();
		parametros.setIdArticulo(idArticulo);
		parametros.setIdClasificador(idClasificador);
		parametros.setSscc(sscc);
		parametros.setIdExpedicion(idExpedicion);
		parametros.setIdPedidoSalida(idExpVac);
		parametros.setUnidad1(cantidad);
		parametros.setPosicion(ubicacionActual);
		parametros.setNivel(numeroHuecos);
		parametros.setHueco(ubicacionSelecionada);
		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "setClasificarArticuloPickingInverso", parametros, Respuesta.class, callback, dialog);
		task.execute();
	}

	/**
	 * Sends only the sorter id; delUsuarioClasificador sends the same shape to the removal call.
	 */
	public void setUsuarioClasificador(long idClasificador, ProgressDialog dialog) {
		ClasificadorPickingInversoParams parametros = new ClasificadorPickingInversoParams();
		parametros.setIdClasificador(idClasificador);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "setUsuarioClasificador", parametros, Respuesta.class, dialog);
		task.execute();
	}

	public void delUsuarioClasificador(long idClasificador, ProgressDialog dialog) {
		ClasificadorPickingInversoParams parametros = new ClasificadorPickingInversoParams();
		parametros.setIdClasificador(idClasificador);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "delUsuarioClasificador", parametros, Respuesta.class, dialog);
		task.execute();
	}

	/**
	 * Chooses and starts one article search from a label, or shows an error. An empty label is an
	 * error. Query type 5 with a GS1-128 label is parsed: with a barcode inside, that barcode is
	 * searched with key "3"; without one, the search switches to type 1 using the article code.
	 * Type 1 fetches by id; types 2, 3 and 4 map to keys "1", "2" and "4". Any other type starts
	 * nothing and shows nothing. A null label throws at isEmpty.
	 */
	public void consultaArticulo(String etiqueta, int tipoConsulta, int opcion, ProgressDialog dialog) {
		String error = "";
		TEAN128 tean128;

		if (!etiqueta.isEmpty()) {
			// Parsing happens only for type 5; a GS1-128 label with any other type is searched
			// exactly as typed.
			if (CodigoBarras.esEan128(etiqueta) && tipoConsulta == 5) {
				tean128 = CodigoBarras.analizaCodigoBarras(etiqueta, true);
				if (tean128 != null) {
					if (tean128.tieneCodigoBarras()) {
						etiqueta = tean128.getCodigoBarras();
					} else {
						// Switching to type 1 sends the request through articulo below instead of
						// articulos; if the parsed article code is empty, the whole scanned label
						// is kept as the id.
						tipoConsulta = 1;
						if (!tean128.getCodigoArticulo().isEmpty())
							etiqueta = tean128.getCodigoArticulo();
					}
				} else
					error = activity.getString(R.string.codigo_barras_incorrecto);
			}
			// A parse failure skips both searches, so only the error dialog follows.
			if (error.isEmpty()) {
				String codigo = "";
				switch (tipoConsulta) {
					case 2:
						codigo = "1";
						break;
					case 3:
						codigo = "2";
						break;
					case 4:
						codigo = "4";
						break;
					case 5:
						codigo = "3";
						break;
				}
				// Type 1 is tested before the key, since the switch gives it no key.
				if (tipoConsulta == 1)
					articulo(etiqueta, opcion, dialog);
				else
					if (!codigo.isEmpty())
						articulos(etiqueta, codigo, dialog);
			}
		} else {
			error = activity.getString(R.string.no_indicado_informacion_consulta);
		}
		// The dialog covers both the empty-label and the bad-barcode case, each with its own
		// string resource.
		if (!error.isEmpty()) {
			FullScreenAlertDialog alertDialog = new FullScreenAlertDialog();
			alertDialog.showDialogAceptar(activity, activity.getString(R.string.error), error, FullScreenAlertDialog.TipoAdvertencia.ERROR);
		}
	}

	/**
	 * Sent to getClasificarArticuloCantidadPickingInverso, with the quantity in unidad1 so the
	 * sorter positions that fit it come back as a list.
	 */
	public void getClasificarArticuloPickingInversoLista(String idArticulo, long idClasificador, double cantidad, ProgressDialog dialog) {
		ClasificadorPickingInversoParams parametros = new ClasificadorPickingInversoParams();
		parametros.setIdArticulo(idArticulo);
		parametros.setIdClasificador(idClasificador);
		parametros.setUnidad1(cantidad);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "getClasificarArticuloCantidadPickingInverso", parametros, ListaUbicacionesClasificadorRespuesta.class, dialog);
		task.execute();
	}

	/**
	 * Sends a whole UbicacionesClasificador in the ub field together with the sorter id.
	 */
	public void setClasificarArticuloPickingInversoLista(long idClasificador, UbicacionesClasificador ubicacion, String callback, ProgressDialog dialog) {
		ClasificadorPickingInversoParams parametros = new ClasificadorPickingInversoParams();
		parametros.setIdClasificador(idClasificador);
		parametros.setUb(ubicacion);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "setClasificarListaArticuloPickingInverso", parametros, Respuesta.class, callback, dialog);
		task.execute();
	}

	/**
	 * Sets the courier agency of one order.
	 */
	public void setAgenciaTransportePedidoSalida(long idPedidoSalida, long idAgenciaTransporte, ProgressDialog dialog) {
		TransporteParams parametros = new TransporteParams();
		parametros.setIdPedidoSalida(idPedidoSalida);
		parametros.setIdAgenciaTransporte(idAgenciaTransporte);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "setAgenciaTransportePedidoSalida", parametros, Respuesta.class, dialog);
		task.execute();
	}

	/**
	 * Both ids are narrowed to int for ExpedicionSinPedido; a value above 2147483647, such as
	 * 2147483648, wraps to -2147483648.
	 */
	public void eliminarTransporteExpedicion(long idPedidoSalida, long idCarga, String callback, ProgressDialog dialog) {
		ExpedicionSinPedido parametros = new ExpedicionSinPedido();
		parametros.setIdPedidoSalida((int) idPedidoSalida);
		parametros.setIdCarga((int) idCarga);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "eliminarTransporteExpedicion", parametros, Respuesta.class, callback, dialog);
		task.execute();
	}

	/**
	 * The centre and warehouse come from Comun.datos.getUsuario() rather than from arguments and
	 * are cast to int; if Comun.datos or its user is null this throws NullPointerException before
	 * any task is built.
	 */
	public void ReposicionUrgenteCalcular(String callback, ProgressDialog dialog) {
		ReposicionUrgenteParams parametros = new ReposicionUrgenteParams();
		parametros.setIdCentro((int) Comun.datos.getUsuario().getIdCentro());
		parametros.setIdAlmacen((int) Comun.datos.getUsuario().getIdAlmacen());

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "ReposicionUrgenteCalcular", parametros, Respuesta.class, callback, dialog);
		task.execute();
	}

	/**
	 * orden picks a position in the urgent replenishment list and idArticulo the article; centre
	 * and warehouse come from Comun.datos as in ReposicionUrgenteCalcular.
	 */
	public void ReposicionUrgenteGetLinea(int orden, String idArticulo, ProgressDialog dialog) {
		ReposicionUrgenteParams parametros = new ReposicionUrgenteParams();
		parametros.setIdCentro((int) Comun.datos.getUsuario().getIdCentro());
		parametros.setIdAlmacen((int) Comun.datos.getUsuario().getIdAlmacen());
		parametros.setOrdenLista(orden);
		parametros.setIdArticulo(idArticulo);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "ReposicionUrgenteGetLinea", parametros, ReposicionUrgenteRespuesta.class, dialog);
		task.execute();
	}

	/**
	 * Only the article and the user's centre and warehouse are sent, with the callback string.
	 */
	public void ReposicionUrgenteMarcarInicio(String idArticulo, String callback, ProgressDialog dialog) {
		ReposicionUrgenteParams parametros = new ReposicionUrgenteParams();
		parametros.setIdCentro((int) Comun.datos.getUsuario().getIdCentro());
		parametros.setIdAlmacen((int) Comun.datos.getUsuario().getIdAlmacen());
		parametros.setIdArticulo(idArticulo);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "ReposicionUrgenteMarcarInicio", parametros, Respuesta.class, callback, dialog);
		task.execute();
	}

	/**
	 * Same parameters as ReposicionUrgenteMarcarInicio, sent to the unlock call.
	 */
	public void ReposicionUrgenteDesbloquear(String idArticulo, String callback, ProgressDialog dialog) {
		ReposicionUrgenteParams parametros = new ReposicionUrgenteParams();
		parametros.setIdCentro((int) Comun.datos.getUsuario().getIdCentro());
		parametros.setIdAlmacen((int) Comun.datos.getUsuario().getIdAlmacen());
		parametros.setIdArticulo(idArticulo);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "ReposicionUrgenteDesbloquear", parametros, Respuesta.class, callback, dialog);
		task.execute();
	}

	/**
	 * Only the warehouse, not the centre, is taken from the user here; the request type is
	 * Reposicion with a single unit quantity, and the reply is read as ColocarUbicacionResponse.
	 */
	public void ReposicionColocarArticulo(String idArticulo, String origen, double cantidad, ProgressDialog dialog) {
		Reposicion parametros = new Reposicion();
		parametros.setIdAlmacen((int) Comun.datos.getUsuario().getIdAlmacen());
		parametros.setIdArticulo(idArticulo);
		parametros.setOrigen(origen);
		parametros.setUnidad(cantidad);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "reposicionColocarArticulo", parametros, ColocarUbicacionResponse.class, dialog);
		task.execute();
	}

	/**
	 * Records one replenishment line from an origin location and pallet to a destination location
	 * and pallet. cantidadColocada is an int sent in the opcion field, apart from the double
	 * cantidad.
	 */
	public void ReposicionUrgenteSetLinea(String idArticulo, String lote, double cantidad, String origen, String paletOrigen, String destino, String palletDestino, int cantidadColocada, String callback, ProgressDialog dialog) {
		ReposicionUrgenteParams parametros = new ReposicionUrgenteParams();
		parametros.setIdCentro((int) Comun.datos.getUsuario().getIdCentro());
		parametros.setIdAlmacen((int) Comun.datos.getUsuario().getIdAlmacen());
		parametros.setIdArticulo(idArticulo);
		parametros.setLote(lote);
		parametros.setCantidad(cantidad);
		parametros.setUbicacionOrigen(origen);
		parametros.setPaletOrigen(paletOrigen);
		parametros.setUbicacionDestino(destino);
		parametros.setPaletDestino(palletDestino);
		parametros.setOpcion(cantidadColocada);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "ReposicionUrgenteSetLinea", parametros, Respuesta.class, callback, dialog);
		task.execute();
	}

	/**
	 * SSCC variant of ReposicionUrgenteSetLinea: no lot, quantity or destination pallet is set,
	 * only origin location, origin pallet, destination location and the opcion value.
	 */
	public void ReposicionUrgenteSetLineaSSCC(String idArticulo, String origen, String paletOrigen, String destino, int cantidadColocada, String callback, ProgressDialog dialog) {
		ReposicionUrgenteParams parametros = new ReposicionUrgenteParams();
		parametros.setIdCentro((int) Comun.datos.getUsuario().getIdCentro());
		parametros.setIdAlmacen((int) Comun.datos.getUsuario().getIdAlmacen());
		parametros.setIdArticulo(idArticulo);
		parametros.setUbicacionOrigen(origen);
		parametros.setPaletOrigen(paletOrigen);
		parametros.setUbicacionDestino(destino);
		parametros.setOpcion(cantidadColocada);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "ReposicionUrgenteSetLineaSSCC", parametros, Respuesta.class, callback, dialog);
		task.execute();
	}

	/**
	 * Asks for the urgent replenishment route summary for the user's centre and warehouse.
	 */
	public void ReposicionUrgenteResumenRuta(ProgressDialog dialog) {
		ReposicionUrgenteParams parametros = new ReposicionUrgenteParams();
		parametros.setIdCentro((int) Comun.datos.getUsuario().getIdCentro());
		parametros.setIdAlmacen((int) Comun.datos.getUsuario().getIdAlmacen());

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "ReposicionUrgenteResumenRuta", parametros, ReposicionUrgenteRespuesta.class, dialog);
		task.execute();
	}

	/**
	 * Lists the replenishment orders through the remote name getReposicion, with no parameters.
	 */
	public void ordenesReposicion(ProgressDialog dialog) {
		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "getReposicion", null, ListaOrdenReposicionResponse.class, dialog);
		task.execute();
	}

	/**
	 * The task id goes in idTareaTipo; cerrarTarea sends the same object to setCerrarTarea.
	 */
	public void setTarea(long idTarea, ProgressDialog dialog) {
		TareaUsuario parametros = new TareaUsuario();
		parametros.setIdTareaTipo(idTarea);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "setTarea", parametros, Respuesta.class, dialog);
		task.execute();
	}

	public void cerrarTarea(long idTarea, ProgressDialog dialog) {
		TareaUsuario parametros = new TareaUsuario();
		parametros.setIdTareaTipo(idTarea);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "setCerrarTarea", parametros, Respuesta.class, dialog);
		task.execute();
	}

	/**
	 * Lists destination centres with no parameters.
	 */
	public void getCentrosDestino(ProgressDialog dialog) {
		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "getCentrosDestino", null, TablasResponse.class, dialog);
		task.execute();
	}

	/**
	 * The centre id itself is the parameter object, autoboxed to Long, instead of a parameter
	 * class.
	 */
	public void getAlmacenesDestino(long idCentro, ProgressDialog dialog) {
		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "getAlmacenesDestino", idCentro, TablasResponse.class, dialog);
		task.execute();
	}

	/**
	 * Sends a numbered package range together with explicit container codes: the range ends go in
	 * bultoNumeroIni and bultoNumeroFin and the codes are appended to the container list.
	 */
	public void movimientoEntreCentrosSetContenedores(int contenedoresDesde, int contenedoresHasta, List<String> lista, String callback, ProgressDialog dialog) {
		ImpresionEtiquetas parametros = new ImpresionEtiquetas();
		parametros.setBultoNumeroIni(contenedoresDesde);
		parametros.setBultoNumeroFin(contenedoresHasta);
		parametros.getListaContenedores().addAll(lista);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "movimientoEntreCentrosSetContenedores", parametros, ListaContenedorExpedicionReducidoRespuesta.class, callback, dialog);
		task.execute();
	}

	/**
	 * opcion is passed unchanged with the location, and the callback string goes with the task.
	 */
	public void wamasDesbloquearUbicacion(String ubicacion, int opcion, String callback, ProgressDialog dialog) {
		WamasDesbloquear parametros = new WamasDesbloquear();
		parametros.setUbicacion(ubicacion);
		parametros.setOpcion(opcion);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "wamasDesbloquearUbicacion", parametros, Respuesta.class, callback, dialog);
		task.execute();
	}

	/**
	 * The scanned code is sent as the pallet SSCC with the target location and a reason.
	 */
	public void ubicarPalet(String codigoBarras, String ubicacion, String motivo, String callback, ProgressDialog dialog) {
		Palet parametros = new Palet();
		parametros.setSscc(codigoBarras);
		parametros.setUbicacion(ubicacion);
		parametros.setMotivo(motivo);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "ubicarPalet", parametros, Respuesta.class, callback, dialog);
		task.execute();
	}

	/**
	 * Lists locations reserved for one article.
	 */
	public void getHuecosReservados(String idArticulo, ProgressDialog dialog) {
		HuecoReservado parametros = new HuecoReservado();
		parametros.setIdArticulo(idArticulo);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "getHuecosReservados", parametros, HuecosResponse.class, dialog);
		task.execute();
	}

	/**
	 * The article id goes in condicion, not in an id field, together with an option value.
	 */
	public void getArticulosHuecoAlmacen(String idArticulo, int opcion, ProgressDialog dialog) {
		ArticuloConsulta parametros = new ArticuloConsulta();
		parametros.setCondicion(idArticulo);
		parametros.setOpcion(opcion);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "getArticulosHuecoAlmacen", parametros, StockAlmacenUbicacionResponse.class, dialog);
		task.execute();
	}

	/**
	 * cerrados is sent in cargarIncluidosCerrados to include or leave out closed shipments.
	 */
	public void getEnviosMensajeria(long idAgenciaTransporte, int cerrados, ProgressDialog dialog) {
		ParamsEnvio parametros = new ParamsEnvio();
		parametros.setIdAgenciaTransporte(idAgenciaTransporte);
		parametros.setCargarIncluidosCerrados(cerrados);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "getEnviosMensajeria", parametros, EnviosRespuesta.class, dialog);
		task.execute();
	}

	/**
	 * tipoCarga 1 asks for a location for a quantity of the article, filtered by text; any other
	 * tipoCarga asks the reserved variant by SSCC and article, and then unidades and text are not
	 * sent. Both start at direction 0 with an empty initial location and are read as
	 * UbicacionPedidoResponse; when tipoCarga is 1, sscc is unused.
	 */
	public void getUbicacionPedidoPickingInverso(int tipoCarga, String idArticulo, double unidades, String text, String sscc, ProgressDialog dialog) {
		String metodo;
		Object objecto;
		if (tipoCarga == 1) {
			PickingInverso parametros = new PickingInverso();
			parametros.setArticulo(idArticulo);
			parametros.setCantidad(unidades);
			parametros.setDireccion(0);
			parametros.setUbicacionInicial("");
			parametros.setFiltroUbicacion(text);

			metodo = es.landezo.ittwsEntidades.params.Metodos.getUbicacionPedidoPickingInverso();
			objecto = parametros;
		} else {
			PickingInversoReservado parametros = new PickingInversoReservado();
			parametros.setSscc(sscc);
			parametros.setArticulo(idArticulo);
			parametros.setDireccion(0);
			parametros.setUbicacionInicial("");

			metodo = es.landezo.ittwsEntidades.params.Metodos.getUbicacionPedidoPickingInversoReservado();
			objecto = parametros;
		}
		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, metodo, objecto, UbicacionPedidoResponse.class, dialog);
		task.execute();
	}

	/**
	 * Prints labels for one article on a printer with a copy count.
	 */
	public void imprimirEtiquetaArticulo(String idArticulo, int impresora, int copias, ProgressDialog dialog) {
		ImpresionEtiquetas parametros = new ImpresionEtiquetas();
		parametros.setIdArticulo(idArticulo);
		parametros.setImpresora(impresora);
		parametros.setCopias(copias);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "imprimirEtiquetaArticulo", parametros, Respuesta.class, dialog);
		task.execute();
	}

	/**
	 * Appends each shipment id to the request's list; duplicates are sent as they are.
	 */
	public void getContenedoresReducidoExpediciones(List<Long> lista, ProgressDialog dialog) {
		ExpedicionesListaParams parametros = new ExpedicionesListaParams();
		parametros.getExpediciones().addAll(lista);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "getContenedoresExpedicionesReducido", parametros, ListaContenedorExpedicionReducidoRespuesta.class, dialog);
		task.execute();
	}

	/**
	 * Sends the user's warehouse and centre to the urgent-replenishment permission check.
	 */
	public void verificacionPermisoUsuarioreposicionUrgente(ProgressDialog dialog) {
		ReposicionUrgenteParams parametros = new ReposicionUrgenteParams();
		parametros.setIdAlmacen((int) Comun.datos.getUsuario().getIdAlmacen());
		parametros.setIdCentro((int) Comun.datos.getUsuario().getIdCentro());

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "verificacionPermisoUsuarioreposicionUrgente", parametros, Respuesta.class, dialog);
		task.execute();
	}

	/**
	 * Sends order, sub-order and station ids to WamasCajaLlena; wamasTerminarCaja sends the same
	 * fields to WamasSetSalidaEstacion.
	 */
	public void wamasCajaLlena(long order_id, long sub_order_id, int idEstacion, ProgressDialog dialog) {
		WamasResumenRuta parametros = new WamasResumenRuta();
		parametros.setOrder_id(order_id);
		parametros.setSub_order_id(sub_order_id);
		parametros.setIdEstacion(idEstacion);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "WamasCajaLlena", parametros, Respuesta.class, dialog);
		task.execute();
	}

	/**
	 * Same WamasResumenRuta as wamasCajaLlena; only the remote name differs.
	 */
	public void wamasTerminarCaja(long order_id, long sub_order_id, int idEstacion, ProgressDialog dialog) {
		WamasResumenRuta parametros = new WamasResumenRuta();
		parametros.setOrder_id(order_id);
		parametros.setSub_order_id(sub_order_id);
		parametros.setIdEstacion(idEstacion);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "WamasSetSalidaEstacion", parametros, Respuesta.class, dialog);
		task.execute();
	}

	/**
	 * idLinea is sent in the idEstacion field and cantidad in impresora_2, while copies is fixed
	 * at 1.
	 */
	public void wamasImprimirEtiquetaArticulosCaja(long order_id, long sub_order_id, int idLinea, int impresora, int cantidad, ProgressDialog dialog) {
		WamasImprimirEtiquetas parametros = new WamasImprimirEtiquetas();
		parametros.setOrder_id(order_id);
		parametros.setSub_order_id(sub_order_id);
		parametros.setIdEstacion(idLinea);
		parametros.setImpresora(impresora);
		parametros.setImpresora_2(cantidad);
		parametros.setCopias(1);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "wamasImprimirEtiquetaArticulosCaja", parametros, Respuesta.class, dialog);
		task.execute();
	}

	/**
	 * Asks where to place an article from a pallet, starting the search from ubicacionRecibida.
	 */
	public void colocarArticulosDelPalet(String sscc, String idArticulo, String ubicacionRecibida, ProgressDialog dialog) {
		Palet parametros = new Palet();
		parametros.setSscc(sscc);
		parametros.setIdArticulo(idArticulo);
		parametros.setUbicacionInicial(ubicacionRecibida);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "colocarArticulosDelPalet", parametros, ColocarPaletResponse.class, dialog);
		task.execute();
	}

	/**
	 * Cart variant: the sscc argument goes in the ubicacion field of ColocarArticulo, and the
	 * reply is read as LineasCarroResponse.
	 */
	public void colocarArticulosDelCarro(String sscc, String idArticulo, String ubicacionRecibida, ProgressDialog dialog) {
		ColocarArticulo parametros = new ColocarArticulo();
		parametros.setUbicacion(sscc);
		parametros.setIdArticulo(idArticulo);
		parametros.setUbicacionInicial(ubicacionRecibida);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "colocarArticulosDelCarro", parametros, LineasCarroResponse.class, dialog);
		task.execute();
	}

	/**
	 * Moves stock of one article, lot and expiry. From an SSCC, the destination counts as an SSCC
	 * when it has exactly 18 characters, the GS1 SSCC length, and as a location otherwise: 18
	 * digits go to sscc_destino, an 11-character code to ubicacion_destino. From a location, both
	 * ends are locations whatever their length. With esSscc true a null destino throws at
	 * length().
	 */
	public void moverMercancia(String ubicacion, String destino, String idArticulo, double cantidad, String lote, String caducidad, String observaciones, boolean esSscc, String callback, ProgressDialog dialog) {
		Movimiento parametros = new Movimiento();
		if (esSscc) {
			parametros.setSscc_origen(ubicacion);
			if (destino.length() == 18)
				parametros.setSscc_destino(destino);
			else
				parametros.setUbicacion_destino(destino);
		} else {
			parametros.setUbicacion_origen(ubicacion);
			parametros.setUbicacion_destino(destino);
		}
		parametros.setIdArticulo(idArticulo);
		parametros.setUnidad1(cantidad);
		parametros.setLote(lote);
		parametros.setFechaCaducidad(caducidad);
		parametros.setObservaciones(observaciones);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "moverMercancia", parametros, Respuesta.class, callback, dialog);
		task.execute();
	}

	/**
	 * The user's centre is turned into text and parsed back with Integer.parseInt, so any value
	 * whose text is not a valid int, such as one above 2147483647, throws NumberFormatException
	 * instead of wrapping as the (int) casts elsewhere do.
	 */
	public void ponerHuecoArticuloReservado(String idArticulo, String ubicacion, ProgressDialog dialog) {
		ArticuloHueco parametros = new ArticuloHueco();
		parametros.setIdArticulo(idArticulo);
		parametros.setUbicacion(ubicacion);
		parametros.setIdCentro(Integer.parseInt(String.valueOf(Comun.datos.getUsuario().getIdCentro())));

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "ponerHuecoArticuloReservado", parametros, Respuesta.class, dialog);
		task.execute();
	}

	/**
	 * The article id in condicion plus the location asks for that location's maximum stock for the
	 * article.
	 */
	public void getHuecoStockMaximoArticulo(String idArticulo, String ubicacion, ProgressDialog dialog) {
		ArticuloConsulta parametros = new ArticuloConsulta();
		parametros.setCondicion(idArticulo);
		parametros.setUbicacion(ubicacion);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "getHuecoStockMaximoArticulo", parametros, HuecoStockResponse.class, dialog);
		task.execute();
	}

	/**
	 * The ubicacion argument is sent as the pallet SSCC.
	 */
	public void cerrarPalet(String ubicacion, String callback, ProgressDialog dialog) {
		Palet parametros = new Palet();
		parametros.setSscc(ubicacion);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "cerrarPalet", parametros, Respuesta.class, callback, dialog);
		task.execute();
	}

	/**
	 * Lists packaging with no parameters, read as WamasListaEmbalajeRespuesta.
	 */
	public void wamasListaEmbalaje(ProgressDialog dialog) {
		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "WamasListaEmbalaje", null, WamasListaEmbalajeRespuesta.class, dialog);
		task.execute();
	}

	/**
	 * Takes the dialog first and the callback last, unlike most methods here.
	 */
	public void asociarContenedorVacioExpedicion(ProgressDialog dialog, String sscc, long idExpedicion, String callback) {
		AsociarContenedorExpedicionParams parametros = new AsociarContenedorExpedicionParams();
		parametros.setSscc(sscc);
		parametros.setIdExpedicion(idExpedicion);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "asociarContenedorVacioExpedicion", parametros, Respuesta.class, callback, dialog);
		task.execute();
	}

	/**
	 * asociar true calls the same remote method as asociarContenedorVacioExpedicion; false calls
	 * deleteContenedorVacioExpedicion with the same SSCC and shipment.
	 */
	public void contenedorVacioExpedicion(ProgressDialog dialog, String sscc, long idExpedicion, boolean asociar, String callback) {
		AsociarContenedorExpedicionParams parametros = new AsociarContenedorExpedicionParams();
		parametros.setSscc(sscc);
		parametros.setIdExpedicion(idExpedicion);

		String metodo = asociar ? "asociarContenedorVacioExpedicion" : "deleteContenedorVacioExpedicion";
		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, metodo, parametros, Respuesta.class, callback, dialog);
		task.execute();
	}

	/**
	 * Calls a separate robot endpoint instead of the usual service. Comun.urlws is rewritten with
	 * replaceAll: every 8080 becomes 8484, every ittws becomes ittws-integraciones and
	 * webresources/ gains robot/. The request goes to path carga-sscc with a form string of
	 * Comun.usuario, Comun.password, the robot number and the SSCC. replaceAll reads its first
	 * argument as a regular expression; these patterns hold no special characters.
	 */
	public void cargaRobot(ProgressDialog dialog, String etiquetaCodigoRobot, int numeroRobot) {
		String url = Comun.urlws.replaceAll("8080", "8484").replaceAll("ittws", "ittws-integraciones").replaceAll("webresources/", "webresources/robot/");
		// Each text value goes through URLEncoder.encode, so an & or = inside one cannot split the
		// form fields; the robot number is an int and needs no encoding.
		String parametros = "usuario=" + URLEncoder.encode(Comun.usuario) +
				"&password=" + URLEncoder.encode(Comun.password) +
				"&numeroRobot=" + numeroRobot +
				"&sscc=" + URLEncoder.encode(etiquetaCodigoRobot);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, url, "carga-sscc", parametros, Respuesta.class, dialog);
		task.execute();
	}

	/**
	 * Same endpoint rewrite and encoding as cargaRobot, with path carga-orden-recogida and the
	 * pick order id appended as idOrdenRecogida.
	 */
	public void cargaOrdenRecogidaRobot(ProgressDialog dialog, String etiquetaCodigoRobot, long codigoOrdenRecogida, int numeroRobot) {
		String url = Comun.urlws.replaceAll("8080", "8484").replaceAll("ittws", "ittws-integraciones").replaceAll("webresources/", "webresources/robot/");
		String parametros = "usuario=" + URLEncoder.encode(Comun.usuario) +
				"&password=" + URLEncoder.encode(Comun.password) +
				"&numeroRobot=" + numeroRobot +
				"&sscc=" + URLEncoder.encode(etiquetaCodigoRobot) +
				"&idOrdenRecogida=" + codigoOrdenRecogida;

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, url, "carga-orden-recogida", parametros, Respuesta.class, dialog);
		task.execute();
	}

	/**
	 * Lists loads with no parameters.
	 */
	public void getCargas(ProgressDialog dialog) {
		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "getCargas", null, CargasResponse.class, dialog);
		task.execute();
	}

	public void getPedidosCarga(String numeroCarga, ProgressDialog dialog) {
		Expedicion parametros = new Expedicion();
		parametros.setCarga(numeroCarga);
		parametros.setTodos(1);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "getPedidosCarga", parametros, PedidosResponse.class, dialog);
		task.execute();
	}

	/**
	 * The load number is the parameter object itself, autoboxed to Long.
	 */
	public void getContenedoresDeUnaCarga(long numeroCarga, ProgressDialog dialog) {
		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "getContenedoresDeUnaCarga", numeroCarga, ListaContenedorExpedicionRespuesta.class, dialog);
		task.execute();
	}

	/**
	 * contratoCerrado is sent in the desactivar field.
	 */
	public void setExpedicionSSCCVerificado(String sscc, long idExpedicion, int contratoCerrado, String callback, ProgressDialog dialog) {
		VerificarContenedor parametros = new VerificarContenedor();
		parametros.setSscc(sscc);
		parametros.setIdExpedicion(idExpedicion);
		parametros.setDesactivar(contratoCerrado);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "setExpedicionSSCCVerificado", parametros, Respuesta.class, callback, dialog);
		task.execute();
	}

	/**
	 * Invoices one order within one load, with the callback string.
	 */
	public void facturarPedidoSalida(long idPedidoSalida, long idCarga, String callback, ProgressDialog dialog) {
		Facturar parametros = new Facturar();
		parametros.setIdPedidoSalida(idPedidoSalida);
		parametros.setIdCarga(idCarga);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "facturarPedidoSalida", parametros, Respuesta.class, callback, dialog);
		task.execute();
	}

	/**
	 * Invoices a whole load; the number is passed directly, autoboxed to Long, with the callback.
	 */
	public void facturarCarga(long numeroCarga, String callback, ProgressDialog dialog) {
		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "FacturarCarga", numeroCarga, Respuesta.class, callback, dialog);
		task.execute();
	}

	/**
	 * Uses the task form that takes filtro and asignadasATerceros ahead of the remote name, with
	 * no parameter object; getOrdenesRecogida(ProgressDialog) sends neither.
	 */
	public void getOrdenesRecogida(String filtro, String asignadasATerceros, ProgressDialog dialog) {
		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, filtro, asignadasATerceros, "getOrdenesRecogida", null, CargasResponse.class, dialog);
		task.execute();
	}

	/**
	 * Only the initial location is set on PickingInverso to ask for that slot's details.
	 */
	public void getInfoHuecoPickingInverso(ProgressDialog dialog, String ubicacion) {
		PickingInverso parametros = new PickingInverso();
		parametros.setUbicacionInicial(ubicacion);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "getInfoHuecoPickingInverso", parametros, HuecoPickingInversoResponse.class, dialog);
		task.execute();
	}

	/**
	 * Moves a PickingInverso slot from origen to destino.
	 */
	public void cambiarHuecoPickingInverso(ProgressDialog dialog, String origen, String destino) {
		PickingInverso parametros = new PickingInverso();
		parametros.setUbicacionOrigen(origen);
		parametros.setUbicacionDestino(destino);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "cambiarHuecoPickingInverso", parametros, Respuesta.class, dialog);
		task.execute();
	}

	/**
	 * The order code goes in codigoPedido and the reply is read as UbicacionPedidoResponse, as in
	 * getUbicacionPedidoPickingInverso.
	 */
	public void getBuscarPedido(ProgressDialog dialog, String idPedido) {
		PickingInverso parametros = new PickingInverso();
		parametros.setCodigoPedido(idPedido);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "getBuscarPedido", parametros, UbicacionPedidoResponse.class, dialog);
		task.execute();
	}

	/**
	 * The codigoArticulo argument is sent in the sscc field.
	 */
	public void setPedidoMedicamento(ProgressDialog dialog, String ubicacion, String codigoArticulo, long idExpedicion, String callback) {
		SetPickingInverso parametros = new SetPickingInverso();
		parametros.setUbicacion(ubicacion);
		parametros.setSscc(codigoArticulo);
		parametros.setIdExpedicion(idExpedicion);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "setPedidoMedicamento", parametros, Respuesta.class, callback, dialog);
		task.execute();
	}

	/**
	 * Checks a scanned user code against one permission number.
	 */
	public void validarUsuario(String codigoBarras, long permiso, ProgressDialog dialog) {
		Validar parametros = new Validar();
		parametros.setCodigoBarras(codigoBarras);
		parametros.setPermiso(permiso);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "validarUsuario", parametros, Respuesta.class, dialog);
		task.execute();
	}

	/**
	 * Remote name getStockMaximoArticuloTipologia, read as ArticuloTipologiaResponse.
	 */
	public void getCapacidadTipologia(String idArticulo, ProgressDialog dialog) {
		CapacidadTipologia parametros = new CapacidadTipologia();
		parametros.setIdArticulo(idArticulo);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "getStockMaximoArticuloTipologia", parametros, ArticuloTipologiaResponse.class, dialog);
		task.execute();
	}

	/**
	 * Sets one typology's capacity: tipologia goes in idHuecoTipologia and cantidad in unidad1.
	 */
	public void setCapacidadTipologia(String idArticulo, int tipologia, double cantidad, ProgressDialog dialog) {
		CapacidadTipologia parametros = new CapacidadTipologia();
		parametros.setIdArticulo(idArticulo);
		parametros.setIdHuecoTipologia(tipologia);
		parametros.setUnidad1(cantidad);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "setStockMaximoArticuloTipologia", parametros, Respuesta.class, dialog);
		task.execute();
	}

	/**
	 * List form of ubicarContenedorLogistico: ids are appended to listaContenedores and the
	 * tracking goes in codigoBarras.
	 */
	public void ubicarContenedoresLogisticos(List<String> lista, String tracking, int forzarEntrada, String callback, ProgressDialog dialog) {
		CargaLogistico parametros = new CargaLogistico();
		parametros.getListaContenedores().addAll(lista);
		parametros.setCodigoBarras(tracking);
		parametros.setForzarEntrada(forzarEntrada);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "ubicarContenedoresLogisticos", parametros, Respuesta.class, callback, dialog);
		task.execute();
	}

	/**
	 * A null article starts no task; otherwise the Articulo itself is the parameter object.
	 */
	public void verificarArticulo(Articulo articulo, ProgressDialog dialog) {
		if (articulo != null) {
			EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "verificarArticulo", articulo, Respuesta.class, dialog);
			task.execute();
		}
	}

	public void imprimirExpedicionSSCC(long idPedidoSalida, long idCarga, long idExpedicion, int todos, int miUsuario, List<String> list, int impresora, int copias, ProgressDialog dialog) {
		ImprimirExpedicion parametros = new ImprimirExpedicion();
		parametros.setIdPedidoSalida(idPedidoSalida);
		parametros.setIdCarga(idCarga);
		parametros.setIdExpedicion(idExpedicion);
		parametros.setTodos(todos);
		parametros.setMiUsuario(miUsuario);
		if (parametros.getTodos() == 0) {
			parametros.setListaSSCC(list);
		}
		parametros.setImpresora(impresora);
		parametros.setCopias(copias);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, es.landezo.ittwsEntidades.params.Metodos.imprimirExpedicionSSCC(), parametros, Respuesta.class, dialog);
		task.execute();
	}

	/**
	 * Lists aisles with obsolete reservations; the next three methods narrow by aisle label,
	 * location label and origin SSCC.
	 */
	public void getCallesReservasObsoletas(ProgressDialog dialog) {
		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "getCallesReservasObsoletas", null, CalleReservaObsoletaRespuesta.class, dialog);
		task.execute();
	}

	/**
	 * Only etiquetaCalle is set.
	 */
	public void getUbicacionesReservasObsoletas(String etiquetaCalle, ProgressDialog dialog) {
		MercanciaReservadaObsoletaParams parametros = new MercanciaReservadaObsoletaParams();
		parametros.setEtiquetaCalle(etiquetaCalle);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "getUbicacionesReservasObsoletas", parametros, UbicacionReservaObsoletaRespuesta.class, dialog);
		task.execute();
	}

	/**
	 * Only etiquetaUbicacion is set.
	 */
	public void getContenedoresReservasObsoletas(String etiquetaUbicacion, ProgressDialog dialog) {
		MercanciaReservadaObsoletaParams parametros = new MercanciaReservadaObsoletaParams();
		parametros.setEtiquetaUbicacion(etiquetaUbicacion);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "getContenedoresReservasObsoletas", parametros, ContenedorReservaObsoletaRespuesta.class, dialog);
		task.execute();
	}

	/**
	 * Only ssccOrigen is set.
	 */
	public void getArticulosReservasObsoletas(String ssccOrigen, ProgressDialog dialog) {
		MercanciaReservadaObsoletaParams parametros = new MercanciaReservadaObsoletaParams();
		parametros.setSsccOrigen(ssccOrigen);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "getArticulosReservasObsoletas", parametros, ArticuloReservaObsoletaRespuesta.class, dialog);
		task.execute();
	}

	/**
	 * Releases a reserved quantity from an origin SSCC into a destination SSCC for one order
	 * series and number, article and lot; tipoProcesar goes in opcion.
	 */
	public void setLiberarMercanciaReservadaObsoleta(String sscc, String serie, long pedido, String idArticulo, String lote, double cantidad, String destino, String callback, int tipoProcesar, ProgressDialog dialog) {
		MercanciaReservadaObsoletaParams parametros = new MercanciaReservadaObsoletaParams();

		parametros.setSsccOrigen(sscc);
		parametros.setSeriePedido(serie);
		parametros.setNumeroPedido(pedido);
		parametros.setIdArticulo(idArticulo);
		parametros.setLote(lote);
		parametros.setCantidadLiberar(cantidad);
		parametros.setSsccDestino(destino);
		parametros.setOpcion(tipoProcesar);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "setLiberarMercanciaReservadaObsoleta", parametros, Respuesta.class, callback, dialog);
		task.execute();
	}

	/**
	 * Fetches alerts with no parameters.
	 */
	public void getAlertaUsuario(ProgressDialog dialog) {
		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "getAlertaUsuario", null, AlertasResponse.class, dialog);
		task.execute();
	}

	/**
	 * The supervisor id is fixed at 0L and the program field carries Comun.version.
	 */
	public void setAlertaUsuario(long idAlerta, int opcion, ProgressDialog dialog) {
		SetAlerta alerta = new SetAlerta();
		alerta.setIdAlerta(idAlerta);
		alerta.setIdUsuarioSupervisor(0L);
		alerta.setOpcion(opcion);
		alerta.setPrograma(Comun.version);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "setAlerta", alerta, Respuesta.class, dialog);
		task.execute();
	}

	/**
	 * tipoFoto picks the picture; the reply is read as plain Respuesta.
	 */
	public void getArticuloFoto(String idArticulo, int tipoFoto, ProgressDialog dialog) {
		ArticuloFoto imagen = new ArticuloFoto();
		imagen.setIdArticulo(idArticulo);
		imagen.setTipoFoto(tipoFoto);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "getArticuloFoto", imagen, Respuesta.class, dialog);
		task.execute();
	}

	/**
	 * The picking type number is sent as text, so 2 becomes "2".
	 */
	public void setTipoPicking(String idArticulo, long pickingActual, ProgressDialog dialog) {
		DatosArticulo parametros = new DatosArticulo();
		parametros.setIdArticulo(idArticulo);
		parametros.setIdTipoPicking(String.valueOf(pickingActual));

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "setTipoPicking", parametros, Respuesta.class, dialog);
		task.execute();
	}

	/**
	 * The initial location is sent in the idArticulo field of ArticuloById to
	 * getUltimaUbicacionPicking.
	 */
	public void datosUltimoPicking(String ubicacionInicial, ProgressDialog dialog) {
		ArticuloById parametros = new ArticuloById();
		parametros.setIdArticulo(ubicacionInicial);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "getUltimaUbicacionPicking", parametros, DatosUltimoPickingRespuesta.class, dialog);
		task.execute();
	}

	/**
	 * The caller's string is itself the parameter object; nothing is built here.
	 */
	public void recepcionMedicamentos(String parametros, ProgressDialog dialog) {
		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "recepcionMedicamentos", parametros, Respuesta.class, dialog);
		task.execute();
	}

	/**
	 * Loads the lines of one inventory starting from ubicacionInicial, sent as ubicacionActual.
	 */
	public void getListaLineasInventario(long idInventario, String ubicacionInicial, ProgressDialog dialog) {
		InventarioParams parametros = new InventarioParams();
		parametros.setIdInventario(idInventario);
		parametros.setUbicacionActual(ubicacionInicial);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "getListaLineasInventario", parametros, InventarioHuecosRespuesta.class, dialog);
		task.execute();
	}

	/**
	 * Replaces an article on a pallet through cambioArticuloPalet: ubicacion goes in sscc and
	 * tracking in etiqueta; the old article, lot and Unidad go in the plain fields and the new
	 * ones in the New fields.
	 */
	public void cambioArticulo(String ubicacion, String tracking, String idArticulo, String lote, Unidad u1, String idArticuloNew, String loteNew, String caducidadNew, Unidad u1New, String callback, ProgressDialog dialog) {
		CambioArticulo parametros = new CambioArticulo();
		parametros.setSscc(ubicacion);
		parametros.setEtiqueta(tracking);
		parametros.setIdArticulo(idArticulo);
		parametros.setLote(lote);
		parametros.setUnidades(u1);
		parametros.setIdArticuloNew(idArticuloNew);
		parametros.setLoteNew(loteNew);
		parametros.setFechaCaducidadNew(caducidadNew);
		parametros.setUnidadesNew(u1New);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "cambioArticuloPalet", parametros, Respuesta.class, callback, dialog);
		task.execute();
	}

	/**
	 * Overload with no filters, using the plain task form with a null parameter object.
	 */
	public void getOrdenesRecogida(ProgressDialog dialog) {
		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "getOrdenesRecogida", null, CargasResponse.class, dialog);
		task.execute();
	}

	/**
	 * Warehouse, zone and aisle ids narrow the centre structure asked for.
	 */
	public void estructuraCentro(long idAlmacen, long idZona, long idCalle, ProgressDialog dialog) {
		EstadoCentro estadoCentro = new EstadoCentro();
		estadoCentro.setIdAlmacen(idAlmacen);
		estadoCentro.setIdZona(idZona);
		estadoCentro.setIdCalle(idCalle);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "estructuraCentro", estadoCentro, EstructuraCentroRespuesta.class, dialog);
		task.execute();
	}

	/**
	 * Reads proposed article data; setArticuloDatosPropuestos writes a description and minimum
	 * unit back.
	 */
	public void getArticuloDatosPropuestos(String idArticulo, ProgressDialog dialog) {
		ArticuloById params = new ArticuloById();
		params.setIdArticulo(idArticulo);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "getArticuloDatosPropuestos", params, ArticuloDatosPropuestosRespuesta.class, dialog);
		task.execute();
	}

	public void setArticuloDatosPropuestos(String idArticulo, String descripcionPropuesta, long unidadMinimaPropuesta, ProgressDialog dialog) {
		ArticuloDatosPropuestos params = new ArticuloDatosPropuestos();
		params.setIdArticulo(idArticulo);
		params.setDescripcionPropuesta(descripcionPropuesta);
		params.setUnidadMinimaPropuesta(unidadMinimaPropuesta);
		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "setArticuloDatosPropuestos", params, Respuesta.class, dialog);
		task.execute();
	}

	/**
	 * The caller builds the ListaEmpaquetado; it is handed straight to the task.
	 */
	public void darSalidaContenedores(ListaEmpaquetado parametros, ProgressDialog dialog) {
		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "darSalidaContenedores", parametros, Respuesta.class, dialog);
		task.execute();
	}

	/**
	 * The caller's Empaquetar is handed straight to the task.
	 */
	public void getEmpaquetado(Empaquetar parametros, ProgressDialog dialog) {
		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "getEmpaquetado", parametros, ListaEmpaquetadoRespuesta.class, dialog);
		task.execute();
	}

	/**
	 * Sends a caller-built ContenedorLogistico to getContenedorLogistico.
	 */
	public void getContenedorLogisticoEmpaquetado(ContenedorLogistico parametros, ProgressDialog dialog) {
		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "getContenedorLogistico", parametros, ContenedorLogisticoResponse.class, dialog);
		task.execute();
	}

	public void addContenedorLogisticoEmpaquetado(ContenedorLogistico parametros, String callback, ProgressDialog dialog) {
		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "addContenedorLogisticoEmpaquetado", parametros, Respuesta.class, callback, dialog);
		task.execute();
	}

	/**
	 * Only the current packaging id is set.
	 */
	public void setFinalizarEmpaquetado(long idEmpaquetado, ProgressDialog dialog) {
		Empaquetar parametros = new Empaquetar();
		parametros.setIdEmpaquetadoActual(idEmpaquetado);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "setFinalizarEmpaquetado", parametros, Respuesta.class, dialog);
		task.execute();
	}

	/**
	 * Peticion form with parametros set to an empty string and the warehouse id as text in
	 * parametro1.
	 */
	public void getListaMarcasPickingInverso(int idAlmacen, ProgressDialog dialog) {
		Peticion peticion = new Peticion();
		peticion.setMetodo("getListaMarcasPickingInverso");
		peticion.setParametros("");
		peticion.setParametro1(String.valueOf(idAlmacen));

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, peticion, ListaMarcasPiRespuesta.class, dialog);
		task.execute();
	}

	/**
	 * idZona and idCalle are already text; String.valueOf turns a null into the text "null"
	 * instead of sending null.
	 */
	public void getListaArticulosPickingInverso(int idAlmacen, String idZona, String idCalle, ProgressDialog dialog) {
		Peticion peticion = new Peticion();
		peticion.setMetodo("getListaArticulosPickingInverso");
		peticion.setParametros("");
		peticion.setParametro1(String.valueOf(idAlmacen));
		peticion.setParametro2(String.valueOf(idZona));
		peticion.setParametro3(String.valueOf(idCalle));

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, peticion, AdmisionLineasResponse.class, dialog);
		task.execute();
	}

	/**
	 * lote is a double here and is sent as String.valueOf text, so 12 becomes "12.0", as does
	 * cantidad; marca is both parametro5 and the task's callback string.
	 */
	public void setListaArticulosPickingInverso(String idArticulo, double cantidad, double lote, int estado, String marca, ProgressDialog dialog) {
		Peticion peticion = new Peticion();
		peticion.setMetodo("setListaArticulosPickingInverso");
		peticion.setParametros("");
		peticion.setParametro1(idArticulo);
		peticion.setParametro2(String.valueOf(cantidad));
		peticion.setParametro3(String.valueOf(lote));
		peticion.setParametro4(String.valueOf(estado));
		peticion.setParametro5(marca);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, peticion, Respuesta.class, marca, dialog);
		task.execute();
	}

	/**
	 * Lists shop shipments with no parameters.
	 */
	public void listaExpedicionTienda(ProgressDialog dialog) {
		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, "listaExpedicionTienda", null, ListaDatosPedidoRespuesta.class, dialog);
		task.execute();
	}

	public void cambioEstadoPaqueteMensajeria(long idEnvio, String etiqueta, int todos, int estado, ProgressDialog dialog) {
		Peticion peticion = new Peticion();
		peticion.setMetodo("cambioEstadoPaqueteMensajeria");
		peticion.setParametros("");
		peticion.setParametro1(String.valueOf(idEnvio));
		peticion.setParametro2(etiqueta);
		peticion.setParametro3(String.valueOf(todos));
		peticion.setParametro4(String.valueOf(estado));

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, peticion, Respuesta.class, dialog);
		task.execute();
	}

	/**
	 * Shipment id and SSCC go first, then the final location in parametro3 and the initial one in
	 * parametro4.
	 */
	public void ubicarPaletExpedicion(long idExpedicion, String sscc, String ubicacionFinal, String ubicacionInicial, ProgressDialog dialog) {
		Peticion peticion = new Peticion();
		peticion.setMetodo("ubicarPaletExpedicion");
		peticion.setParametros("");
		peticion.setParametro1(String.valueOf(idExpedicion));
		peticion.setParametro2(sscc);
		peticion.setParametro3(ubicacionFinal);
		peticion.setParametro4(ubicacionInicial);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, peticion, Respuesta.class, dialog);
		task.execute();
	}

	/**
	 * The warehouse id goes as text in parametro1 and the aisle in parametro2.
	 */
	public void getContenedoresPickingInverso(int idAlmacen, String idCalle, ProgressDialog dialog) {
		Peticion peticion = new Peticion();
		peticion.setMetodo("getContenedoresPickingInverso");
		peticion.setParametros("");
		peticion.setParametro1(String.valueOf(idAlmacen));
		peticion.setParametro2(idCalle);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, peticion, ListaContenedorExpedicionRespuesta.class, dialog);
		task.execute();
	}

	/**
	 * The tracking code travels in Peticion's own tracking field, not in a numbered parameter.
	 */
	public void setBuscarUbicacionExpedicionPickingInverso(long idExpedicion, String nomenclatura, String tracking, ProgressDialog dialog) {
		Peticion peticion = new Peticion();
		peticion.setMetodo("setBuscarUbicacionExpedicionPickingInverso");
		peticion.setParametros("");
		peticion.setParametro1(String.valueOf(idExpedicion));
		peticion.setParametro2(nomenclatura);
		peticion.setTracking(tracking);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, peticion, Respuesta.class, dialog);
		task.execute();
	}

	/**
	 * Looks up the shipment at one location label.
	 */
	public void getDatosExpedicionUbicacionPickingInverso(String nomenclatura, ProgressDialog dialog) {
		Peticion peticion = new Peticion();
		peticion.setMetodo("getDatosExpedicionUbicacionPickingInverso");
		peticion.setParametros("");
		peticion.setParametro1(nomenclatura);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, peticion, ExpedicionRespuesta.class, dialog);
		task.execute();
	}

	/**
	 * Fetches one shipment by id, given as text in parametro1.
	 */
	public void getDatosExpedicion(long idExpedicion, ProgressDialog dialog) {
		Peticion peticion = new Peticion();
		peticion.setMetodo("getDatosExpedicion");
		peticion.setParametros("");
		peticion.setParametro1(String.valueOf(idExpedicion));

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, peticion, ExpedicionRespuesta.class, dialog);
		task.execute();
	}

	/**
	 * The quantity is sent as String.valueOf text, so 2.5 becomes "2.5".
	 */
	public void getListaUbicacionesPickingInverso(String idArticulo, double cantidad, int idAlmacen, ProgressDialog dialog) {
		Peticion peticion = new Peticion();
		peticion.setMetodo("getListaUbicacionesPickingInverso");
		peticion.setParametros("");
		peticion.setParametro1(idArticulo);
		peticion.setParametro2(String.valueOf(cantidad));
		peticion.setParametro3(String.valueOf(idAlmacen));

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, peticion, ListaUbicacionPickingInversoRespuesta.class, dialog);
		task.execute();
	}

	/**
	 * Deletes shipment lines. The ListaMovimiento is serialised with Jackson, printed to standard
	 * output and put in parametros, with the shipment id in parametro1 and the article id in
	 * tracking. A serialisation failure throws JsonProcessingException before any task is built.
	 */
	public void delExpedicionLineas(long idExpedicion, ListaMovimiento movimiento, String idArticulo, ProgressDialog dialog) throws JsonProcessingException {
		Peticion peticion = new Peticion();
		peticion.setMetodo("delExpedicionLineas");

		// A new ObjectMapper per call; NON_NULL drops null properties, so a movement with no lot
		// has no lot key in the JSON.
		ObjectMapper objectMapper = new ObjectMapper().setSerializationInclusion(JsonInclude.Include.NON_NULL);
		String json = objectMapper.writeValueAsString(movimiento);
		System.out.println("LISTMOVI:" + json);

		peticion.setParametros(json);
		peticion.setParametro1(String.valueOf(idExpedicion));
		peticion.setTracking(idArticulo);

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, peticion, Respuesta.class, dialog);
		task.execute();
	}

	/**
	 * The SSCC list is turned into JSON text by CallRest.objectToJson and sent in parametros to
	 * setNacionalizarPalet.
	 */
	public void nacionalizarPalets(List<String> listaSSCC, ProgressDialog dialog) {
		Peticion peticion = new Peticion();
		peticion.setMetodo("setNacionalizarPalet");
		peticion.setParametros(CallRest.objectToJson(listaSSCC));
		peticion.setTracking("");

		EjecucionAsyncTask task = new EjecucionAsyncTask(activity, mListener, peticion, Respuesta.class, dialog);
		task.execute();
	}
}
