/*
 * Runs a scanner-driven shipment that has no prior order. The operator scans an empty destination
 * SSCC, then an article, then an origin location or SSCC, picks the matching stock line and types
 * a quantity, which is saved to the warehouse web service as an expedition line. The private
 * Estado field decides how each scan is read, and entering the ARTICULO state clears the previous
 * article and origin. Remote lookups run in AsyncTasks whose onPostExecute methods move the state
 * forward, while Llamadas returns ticket, article and cancellation answers through
 * onAsyncTaskReturn. A transaction ticket is requested at start and again after each answered
 * save, and it is sent with every save and with the final processing.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.ConsultaPaletAdapter;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.LineaArticulos;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.entities.TEAN128;
import es.landezo.ittstocks.fragments.fragment_dialogs.CambiarDestinoFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.CambiarOrigenFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.ExpedicionSinPedidoOrigenFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.InformacionPedidoFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiFragment;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.params.ArticuloById;
import es.landezo.ittwsEntidades.params.ExpedicionSinPedido;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.params.PedidosPda;
import es.landezo.ittwsEntidades.params.Ubicacion;
import es.landezo.ittwsEntidades.wsAlmacen.Articulo;
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloConsulta;
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloConsultaResponse;
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloStockLotes;
import es.landezo.ittwsEntidades.wsAlmacen.Hueco;
import es.landezo.ittwsEntidades.wsAlmacen.HuecoResponse;
import es.landezo.ittwsEntidades.wsAlmacen.LineaExpedicion;
import es.landezo.ittwsEntidades.wsAlmacen.Lote;
import es.landezo.ittwsEntidades.wsAlmacen.Palet;
import es.landezo.ittwsEntidades.wsAlmacen.PaletLinea;
import es.landezo.ittwsEntidades.wsAlmacen.PaletsRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads idPedidoSalida, idCarga, volver, serie and numero from the launch extras; a missing number
 * defaults to 0. It listens to the dialog fragments, to the Llamadas callback and to the base
 * class's article loader.
 */
public class ExpedicionSinPedidoActivity extends BusquedaTiposActivity implements ExpedicionSinPedidoOrigenFragment.OrigenListener, CambiarDestinoFragment.CambiarDestinoListener, CambiarOrigenFragment.CambiarOrigenListener, MensajeSimpleSiFragment.MensajeFragmentSiListener, EjecucionAsyncTask.AsyncTaskListener, BusquedaTiposActivity.CargarArticuloListener {
	/**
	 * idCarga and idPedidoSalida identify the load and the outgoing order sent with every save,
	 * cancel and finish call. indiceAnular is the list row picked for cancellation, and
	 * anularLinea reads it later.
	 */
	private int idCarga, idPedidoSalida, indiceAnular;
	/**
	 * ticket holds the transaction id. ssccOrigen and huecoOrigen hold the current origin, and
	 * SetLineaTask sends the SSCC when both are set. A non-empty lote limits which lots
	 * CargarArticulosTask offers.
	 */
	private String ticket, ssccOrigen, ssccDestino, lote, huecoOrigen;
	private TextView lblSSCC, lblOrigen, lblCodigo, lblCodBarras, lblDescripcion, lblConfirme, lblPedido, lblLote, lblReferencia;
	private EditText txtCantidad;
	private ListView lv;
	private LinearLayout lytLote;
	private ConsultaPaletAdapter adapterAdd;
	/**
	 * articulos holds the candidate stock lines at the scanned origin for the current article and
	 * is rebuilt on each origin load. articulosAdd holds the lines already saved and backs
	 * adapterAdd.
	 */
	private List<LineaArticulos> articulos, articulosAdd;
	/**
	 * articuloSeleccionado is the candidate whose Lote receives the typed quantity; it is added to
	 * articulosAdd after a successful save. articuloEliminar is the saved line being cancelled and
	 * is kept until onActivityResult adjusts it.
	 */
	private LineaArticulos articuloEliminar, articuloSeleccionado;
	private Articulo articulo;
	private ImageButton btnBorrarOrigen, btnBorrarDestino, btnAdd, btnConversion;
	private boolean volver;
	private Llamadas llamadas;
	private Estado mEstado;
	/**
	 * Each progress dialog belongs to one kind of request, so overlapping requests do not close
	 * each other's dialog. dialog is shared by CargarPaletTask and anularExpedicion.
	 */
	private ProgressDialog dialog, dialog2, dialog3, dialog4, dialog5, dialog6, dialog7;
	/**
	 * Records which question the yes/no dialog is asking: 1 cancels one line, 2 cancels the whole
	 * shipment and 3 processes it. onSi reads it.
	 */
	private int tipoMensaje;
	/**
	 * Request codes that onActivityResult uses to tell the line-cancel screen from the
	 * unit-conversion screen.
	 */
	private final int ANULAR_LINEA_REQ = 10, CONVERSIONES_REQ = 100;

	/**
	 * Returns the live candidate list rather than a copy, so callers see the contents that
	 * CargarArticulosTask rebuilds.
	 */
	public List<LineaArticulos> getArticulos() {
		return articulos;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_expedicion_sin_pedido);
		Comun.orientacionPantalla(Comun.modeloId, this);
		// Setup and listeners only run when Comun.cargarCreate returns true; otherwise the view
		// fields stay null.
		if (Comun.cargarCreate(this)) {
			loadActivity();
			btnConsulta.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Manual entry takes the same leer path as scans, tagged with the spinner
					// position instead of 5.
					leer(txtConsulta.getText().toString(), spConsulta.getSelectedItemPosition());
				}
			});

			btnBorrarOrigen.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					goCambiarOrigen();
				}
			});

			btnBorrarDestino.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					goCambiarDestino();
				}
			});

			btnConversion.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					conversion();
				}
			});

			btnAdd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					setLinea();
				}
			});

			// The long-press menu on the saved-lines list offers only "delete line" (item id 0).
			// The pressed row is stored in indiceAnular before the confirmation dialog appears, so
			// anularLinea knows which saved line to cancel.
			lv.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
				@Override
				public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
					contextMenu.add(0, 0, 0, getString(R.string.eliminar_linea));
					for (int i = 0; i < contextMenu.size(); i++) {
						contextMenu.getItem(i).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
							@Override
							public boolean onMenuItemClick(MenuItem menuItem) {
								AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuItem.getMenuInfo();
								switch (menuItem.getItemId()) {
									case 0:
										indiceAnular = info.position;
										goAnularLinea();
										return true;
								}
								return false;
							}
						});
					}
				}
			});
		}
	}

	private void loadActivity() {
		llamadas = new Llamadas(this, this);
		lblSSCC = findViewById(R.id.lblExpedicionSinPedidoSSCC);
		lblOrigen = findViewById(R.id.lblExpedicionSinPedidoOrigen);
		lblCodigo = findViewById(R.id.lblExpedicionSinPedidoCodigo);
		lblReferencia = findViewById(R.id.lblExpedicionSinPedidoReferencia);
		lblCodBarras = findViewById(R.id.lblExpedicionSinPedidoCodigoBarras);
		lblDescripcion = findViewById(R.id.lblExpedicionSinPedidoDescripcion);
		lblConfirme = findViewById(R.id.lblExpedicionSinPedidoConfirme);
		lblPedido = findViewById(R.id.lblExpedicionSinPedidoPedido);
		lblLote = findViewById(R.id.lblExpedicionSinPedidoLote);
		lytLote = findViewById(R.id.lytExpedicionSinPedidoLote);
		btnAdd = findViewById(R.id.btnExpedicionSinPedidoAddCantidad);
		btnConversion = findViewById(R.id.btnExpedicionSinPedidoConversion);
		btnBorrarDestino = findViewById(R.id.btnExpedicionSinPedidoBorrarSSCC);
		btnBorrarOrigen = findViewById(R.id.btnExpedicionSinPedidoBorrarOrigen);
		txtCantidad = findViewById(R.id.txtExpedicionSinPedidoIntroducir);
		lv = findViewById(R.id.lvExpedicionSinPedido);

		// Defaults used when no extras were given. Empty strings rather than null let the later
		// isEmpty checks run without null checks.
		idPedidoSalida = 0;
		idCarga = 0;
		String serie = "";
		ssccOrigen = ssccDestino = huecoOrigen = lote = ticket = "";

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			idPedidoSalida = extras.getInt("idPedidoSalida");
			idCarga = extras.getInt("idCarga");
			volver = extras.getBoolean("volver");
			serie = extras.getString("serie") != null ? extras.getString("serie") : serie;
			// getLong yields 0 when numero is absent, so for serie "A" the order label would read
			// "A 0".
			String numero = String.valueOf(extras.getLong("numero"));
			lblPedido.setText(serie + " " + numero);

			initScanner(volver);
		}

		// The flow always opens on the destination prompt. The ticket request is asynchronous, and
		// its answer reaches validarTicket.
		setEstado(Estado.SSCC_DESTINO);
		nuevoTicket();
	}

	/**
	 * Hands Llamadas and this listener to the base class and creates the receiver for hardware
	 * scans.
	 */
	private void initScanner(boolean ok) {
		setLlamadas(llamadas);
		setDestroyBarcodes(ok);
		setListener(this);
		scanReceiver = new ScannerResultReceiver();
	}

	/**
	 * Does nothing until both an article and a stock line are chosen. It passes the selected lot's
	 * current unidad1 as the starting amount, and the result returns under CONVERSIONES_REQ to
	 * fill txtCantidad.
	 */
	private void conversion() {
		if (articulo != null && articuloSeleccionado != null) {
			Comun.goConversion(this, articulo, String.valueOf(articuloSeleccionado.getLote().getUnidad1()), CONVERSIONES_REQ);
		}
	}

	/**
	 * Sets mEstado and the prompt. Only ARTICULO also empties the quantity field and the article,
	 * and clearing the article in turn drops the origin and the selected line.
	 */
	private void setEstado(Estado value) {
		switch (value) {
			case SSCC_DESTINO:
				mEstado = Estado.SSCC_DESTINO;
				lblConfirme.setText(getString(R.string.confirme_sscc));
				break;
			case ARTICULO:
				mEstado = Estado.ARTICULO;
				lblConfirme.setText(getString(R.string.confirme_articulo));
				txtCantidad.setText("");
				clearArticulo();
				break;
			case ORIGEN:
				mEstado = Estado.ORIGEN;
				lblConfirme.setText(getString(R.string.confirme_sscc_ubicacion_origen_short));
				break;
			case CANTIDAD:
				mEstado = Estado.CANTIDAD;
				lblConfirme.setText(getString(R.string.introduzca_cantidad_confirme));
				break;
		}
	}

	private void nuevoTicket() {
		llamadas.ticket();
	}

	// tipo 1: lectura del destino, tipo 2: lectura del origen
	private void leerDestinoOrigen(String value, int tipo, int numero) {
		// Classifies the scan as a location, an SSCC or an article code, then acts by tipo. For
		// example, a location read with tipo 1 shows the "read destination container" error. With
		// tipo 2 the same location is loaded only if an article with getSinMvtos() == 0 is loaded,
		// and otherwise it is ignored with no message. A value that is neither a location nor
		// EAN-128 falls to the last branch as a raw article code, and numero passes unchanged to
		// the article lookup.
		String codigoBarras = "", ubicacion = "", sscc = "", message = "";

		if (CodigoBarras.esHueco(value)) {
			ubicacion = CodigoBarras.getHuecoStandard(value);
			// A location with no standard form is rejected with just an error sound.
			if (ubicacion.isEmpty()) {
				Comun.sonidoError(this);
				return;
			}
		} else if (CodigoBarras.esEan128(value)) {
			TEAN128 ean128 = CodigoBarras.analizaCodigoBarras(value, true);
			if (ean128 != null) {
				// Within one EAN-128, an SSCC (matricula) wins over a barcode, and a barcode wins
				// over an article code.
				if (ean128.isMatricula()) {
					sscc = ean128.getCodigoSeriado();
				} else if (ean128.tieneCodigoBarras()) {
					codigoBarras = ean128.getCodigoBarras();
				} else if (!ean128.getCodigoArticulo().isEmpty()) {
					codigoBarras = ean128.getCodigoArticulo();
				}
			} else {
				Comun.sonidoError(this);
				Pantallas.goMostrarMensajeError(this, getString(R.string.codigo_barras_incorrecto));
				return;
			}
		}

		if (!ubicacion.isEmpty()) {
			if (tipo == 2) {
				if (articulo != null && articulo.getSinMvtos() == 0L) {
					new CargarHuecoTask().execute(ubicacion);
				}
			} else {
				message = getString(R.string.lea_contenedor_destino);
			}
		} else if (!sscc.isEmpty()) {
			// A destination SSCC is checked on the server before it is accepted. An origin SSCC is
			// only looked up once an article with getSinMvtos() == 0 has been read.
			if (tipo == 1) {
				new CargarPaletTask(sscc, 1).execute(sscc);
			} else {
				if (articulo != null && articulo.getSinMvtos() == 0L) {
					new CargarPaletTask(sscc, 2).execute(sscc);
				}
			}
		} else {
			if (tipo == 2) {
				// Prefers the barcode taken from an EAN-128; any other scan is passed as read.
				String codigo = !codigoBarras.isEmpty() ? codigoBarras : value;
				leerArticulo(codigo, numero);
			} else {
				message = getString(R.string.lea_contenedor_destino);
			}
		}
		if (!message.isEmpty()) {
			Comun.sonidoError(this);
			Pantallas.goMostrarMensajeError(this, message);
		}
	}

	/**
	 * Looking up an article drops any origin and selected line first; the answer arrives through
	 * onCargarArticulo.
	 */
	private void leerArticulo(String value, int numero) {
		clearOrigen(false);
		consultarArticulo(value, numero, 0);
	}

	/**
	 * CANTIDAD reads like ORIGEN. So while a quantity is pending, a new scan can replace the
	 * origin or, through an article code, restart the article lookup.
	 */
	private void confirmarLectura(String value, int tipo) {
		switch (mEstado) {
			case SSCC_DESTINO:
				leerDestinoOrigen(value, 1, tipo);
				break;
			case ARTICULO:
				leerArticulo(value, tipo);
				break;
			case ORIGEN:
				leerDestinoOrigen(value, 2, tipo);
				break;
			case CANTIDAD:
				leerDestinoOrigen(value, 2, tipo);
				break;
		}
		Comun.hideTeclado(getCurrentFocus(), this);
	}

	/**
	 * Runs the read on the UI thread, since confirmarLectura updates views. The search button, the
	 * Enter handling and the scanner receiver all enter here.
	 */
	private void leer(final String value, final int tipo) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				confirmarLectura(value, tipo);
			}
		});
	}

	private void rellenarDatosArticulo(Articulo resultado) {
		if (resultado != null) {
			lblDescripcion.setText(resultado.getDescripcion());
			lblCodigo.setText(resultado.getCodigo());
			lblReferencia.setText(resultado.getReferencia());
			lblCodBarras.setText(resultado.getCodigoBarras());
		}
	}

	/**
	 * Forgets the origin and the chosen stock line. With cambioEstado true it also returns to the
	 * ORIGEN prompt, as the change-origin and no-selection callbacks need.
	 */
	private void clearOrigen(boolean cambioEstado) {
		ssccOrigen = huecoOrigen = "";
		lblOrigen.setText("");
		articuloSeleccionado = null;
		lytLote.setVisibility(View.GONE);
		if (cambioEstado) {
			setEstado(Estado.ORIGEN);
		}
	}

	/**
	 * Forgets the article and the lot filter and, through clearOrigen, the origin. The destination
	 * and the saved lines stay.
	 */
	private void clearArticulo() {
		lblDescripcion.setText("");
		lblCodigo.setText("");
		lblReferencia.setText("");
		lblCodBarras.setText("");
		articulo = null;
		lytLote.setVisibility(View.GONE);
		lote = "";
		clearOrigen(false);
	}

	/**
	 * Resets to the destination prompt, emptying the candidate list in place. articulosAdd is
	 * kept, so saved lines stay listed.
	 */
	private void clearDestino() {
		ssccDestino = ssccOrigen = huecoOrigen = "";
		lblSSCC.setText("");
		lblOrigen.setText("");
		lblCodigo.setText("");
		lblReferencia.setText("");
		lblCodBarras.setText("");
		lblDescripcion.setText("");
		articuloSeleccionado = null;
		articulo = null;
		lytLote.setVisibility(View.GONE);
		if (articulos == null) {
			articulos = new ArrayList<>();
		} else {
			articulos.clear();
		}
		setEstado(Estado.SSCC_DESTINO);
	}

	/**
	 * The change is offered only while an origin is set; confirming it leads to onCambiarOrigen.
	 */
	private void goCambiarOrigen() {
		if (!huecoOrigen.isEmpty() || !ssccOrigen.isEmpty()) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					CambiarOrigenFragment.newInstance(getString(R.string.cambiar_origen), getString(R.string.desea_cambiar_origen))
							.show(getSupportFragmentManager(), "tagCambiarOrigen");
				}
			});
		}
	}

	/**
	 * Offered only while a destination is set; confirming it leads to onCambiarDestino.
	 */
	private void goCambiarDestino() {
		if (!ssccDestino.isEmpty()) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					CambiarDestinoFragment.newInstance(getString(R.string.cambiar_destino), getString(R.string.desea_cambiar_sscc_destino))
							.show(getSupportFragmentManager(), "tagCambiarOrigen");
				}
			});
		}
	}

	/**
	 * The quantity is written into the selected lot's unidad1 before the save is sent, because
	 * SetLineaTask reads it from there. Input that does not parse leaves 0: "2,5" fails
	 * parseDouble and brings the enter-quantity message, while "2.5" saves 2.5 units. Without a
	 * selected line, only the keyboard is hidden.
	 */
	private void setLinea() {
		if (articuloSeleccionado != null) {
			String error = "";
			double unidades = 0;

			try {
				unidades = Double.parseDouble(txtCantidad.getText().toString());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			if (unidades > 0) {
				articuloSeleccionado.getLote().setUnidad1(unidades);
				// idCarga and idPedidoSalida travel as strings and are parsed back to int in
				// doInBackground.
				new SetLineaTask().execute(String.valueOf(idCarga), String.valueOf(idPedidoSalida), ticket);
			} else {
				error = getString(R.string.introduzca_cantidad);
			}

			if (!error.isEmpty()) {
				Comun.sonidoError(this);
				Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
			}
		}
		Comun.hideTeclado(getCurrentFocus(), this);
	}

	private void goAnularLinea() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// tipoMensaje is set as the dialog is shown, so a yes in onSi means cancelling one
				// line.
				tipoMensaje = 1;
				MensajeSimpleSiFragment.newInstance(getString(R.string.anular_linea), getString(R.string.eliminar_linea_question))
						.show(getSupportFragmentManager(), "tagAnular");
			}
		});
	}

	/**
	 * Hands the saved line at indiceAnular to AnularLineaExpedicionActivity. The SSCC sent is the
	 * destination that addLinea stamped on the lot. articuloEliminar is kept so the returned units
	 * can be subtracted from it, and nothing happens when no lines are saved.
	 */
	private void anularLinea() {
		if (articulosAdd != null && !articulosAdd.isEmpty()) {
			articuloEliminar = articulosAdd.get(indiceAnular);
			Intent intent = new Intent(this, AnularLineaExpedicionActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("idArticulo", articuloEliminar.getArticulo().getCodigo());
			bundle.putString("referencia", articuloEliminar.getArticulo().getReferencia());
			bundle.putString("descripcion", articuloEliminar.getArticulo().getDescripcion());
			bundle.putLong("idCarga", idCarga);
			bundle.putLong("idPedido", idPedidoSalida);
			bundle.putString("sscc", articuloEliminar.getLote().getMatricula());
			bundle.putString("ssccDestino", ""); // the goods go back to any location or SSCC scanned
			bundle.putString("lote", articuloEliminar.getLote().getCodigo());
			bundle.putDouble("unidades", articuloEliminar.getLote().getUnidad1());
			bundle.putString("nombreUnidad", articuloEliminar.getArticulo().getNombreUnidad());
			bundle.putInt("opcion", 3);
			bundle.putDouble("diferencia", 0);
			intent.putExtras(bundle);
			startActivityForResult(intent, ANULAR_LINEA_REQ);
		}
	}

	private void goInformacionPedido() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				InformacionPedidoFragment.newInstance(getString(R.string.informacion_pedido), idPedidoSalida, false, "", "")
						.show(getSupportFragmentManager(), "tagInfoPedido");
			}
		});
	}

	/**
	 * Processing is offered only once at least one line is saved; otherwise a toast explains why.
	 */
	private void goTerminar() {
		if (articulosAdd != null && !articulosAdd.isEmpty()) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					tipoMensaje = 3;
					MensajeSimpleSiFragment.newInstance(getString(R.string.terminar).toUpperCase(), getString(R.string.desea_procesar_expedicion))
							.show(getSupportFragmentManager(), "tagTerminar");
				}
			});
		} else {
			Toast.makeText(getApplicationContext(), R.string.no_puede_procesar_expedicion_no_lineas, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * TerminarExpedicionTask closes the screen when the server accepts.
	 */
	private void procesarExpedicion() {
		new TerminarExpedicionTask().execute(idPedidoSalida, idCarga);
	}

	/**
	 * Shows the lot panel for a selected line with a non-empty lot code and hides it for an empty
	 * code. With no selection the panel is left as it is.
	 */
	private void setLoteVisible() {
		if (articuloSeleccionado != null) {
			if (!articuloSeleccionado.getLote().getCodigo().isEmpty()) {
				lytLote.setVisibility(View.VISIBLE);
				lblLote.setText(articuloSeleccionado.getLote().getCodigo());
			} else {
				lytLote.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Handles the answer from the base class's article lookup. An article with getSinMvtos() == 1
	 * skips the origin: a new line with an empty Lote is built and the quantity is asked at once.
	 * Any other value asks for an origin.
	 */
	private void rellenarConsultaArticulo(ArticuloConsulta articuloConsulta) {
		if (articuloConsulta != null && articuloConsulta.getArticulo() != null) {
			articulo = articuloConsulta.getArticulo();
			rellenarDatosArticulo(articulo);
			setEstado((articulo.getSinMvtos() == 1L) ? Estado.CANTIDAD : Estado.ORIGEN);
			if (mEstado == Estado.CANTIDAD) {
				articuloSeleccionado = new LineaArticulos();
				articuloSeleccionado.setArticulo(articulo);
				articuloSeleccionado.setLote(new Lote());
				setLoteVisible();
			}
		}
	}

	private void limpiarInputs() {
		txtConsulta.setText("");
		txtCantidad.setText("");
	}

	/**
	 * Acts as the Enter key only while the query field has focus, sending its text the way the
	 * search button does.
	 */
	private void pulsarEnter() {
		if (txtConsulta.isFocused()) {
			leer(txtConsulta.getText().toString(), spConsulta.getSelectedItemPosition());
		}
	}

	/**
	 * Closing every showing progress dialog on destroy keeps their windows from outliving the
	 * activity while requests are still running.
	 */
	private void dismissDialogs() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if (dialog2 != null && dialog2.isShowing()) {
			dialog2.dismiss();
		}
		if (dialog3 != null && dialog3.isShowing()) {
			dialog3.dismiss();
		}
		if (dialog4 != null && dialog4.isShowing()) {
			dialog4.dismiss();
		}
		if (dialog5 != null && dialog5.isShowing()) {
			dialog5.dismiss();
		}
		if (dialog6 != null && dialog6.isShowing()) {
			dialog6.dismiss();
		}
		if (dialog7 != null && dialog7.isShowing()) {
			dialog7.dismiss();
		}
	}

	/**
	 * Callback from the origin picker; posicion is used as an index into articulos, and the chosen
	 * line moves the flow to the quantity prompt.
	 */
	@Override
	public void onSelectArticuloOrigen(int posicion) {
		if (articulos != null) {
			articuloSeleccionado = articulos.get(posicion);
			setLoteVisible();
			setEstado(Estado.CANTIDAD);
		}
	}

	@Override
	public void onNoSelectArticuloOrigen() {
		clearOrigen(true);
	}

	@Override
	public void onCambiarDestino() {
		clearDestino();
	}

	@Override
	public void onCambiarOrigen() {
		clearOrigen(true);
	}

	/**
	 * Routes the yes answer by the tipoMensaje set when the question was shown.
	 */
	@Override
	public void onSi() {
		switch (tipoMensaje) {
			case 1:
				anularLinea();
				break;
			case 2:
				anularExpedicion();
				break;
			case 3:
				procesarExpedicion();
				break;
		}
	}

	/**
	 * Reuses the shared progress dialog. Llamadas answers under "cerrarAnularPedidoExpedicion",
	 * which validarAnularExpedicion handles.
	 */
	private void anularExpedicion(){
		if (dialog == null) {
			dialog = Comun.rellenaDialog(this, dialog, getString(R.string.anulando_expedicion));
		} else {
			dialog.setMessage(getString(R.string.anulando_expedicion));
		}
		llamadas.cancelarAnularPedidoExpedicion(idPedidoSalida, idCarga, ticket, dialog);
	}

	private void goFichaArticulo() {
		if (articulo != null) {
			Pantallas.goFichaArticulo(this, articulo.getCodigo(), true, 0);
		}
	}

	/**
	 * With no saved lines, the back key asks through Comun.goVolver, and tipoMensaje 2 makes a yes
	 * cancel the shipment on the server. With saved lines the back key has no effect here, so the
	 * shipment is left through the menu actions.
	 */
	@Override
	public void onBackPressed() {
		if (articulosAdd == null || articulosAdd.isEmpty()) {
			tipoMensaje = 2;
			Comun.goVolver(this, getString(R.string.perdera_cambios_seguro));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_generico, menu);
		return true;
	}

	/**
	 * The generic toolbar item opens this activity's context menu. Its long press is removed, so a
	 * tap is what opens the menu.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		View v = findViewById(R.id.itemGenerico);
		registerForContextMenu(v);
		Comun.eliminarLongPress(v);
		switch (item.getItemId()) {
			case R.id.itemGenerico:
				v.showContextMenu();
				return true;
		}
		return false;
	}

	/**
	 * The article-card item is enabled only while an article is loaded.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getMenuInflater().inflate(R.menu.menu_expedicion_sin_pedido, menu);
		if (articulo != null) {
			menu.findItem(R.id.fichaArticulo).setEnabled(true);
		} else {
			menu.findItem(R.id.fichaArticulo).setEnabled(false);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.fichaArticulo:
				goFichaArticulo();
				return true;
			case R.id.informacionPedido:
				goInformacionPedido();
				return true;
			case R.id.terminar:
				goTerminar();
				return true;
		}
		return false;
	}

	/**
	 * CONVERSIONES_REQ writes the converted amount into the quantity field, turning an empty
	 * answer into "0". ANULAR_LINEA_REQ subtracts the cancelled units from the line: 10 saved
	 * units with 4 cancelled leave 6 in the list, while cancelling all 10 leaves 0 and removes the
	 * row.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CONVERSIONES_REQ) {
			if (resultCode == RESULT_OK) {
				String resultado = data.getStringExtra("conversion");
				txtCantidad.setText(resultado.equals("") ? "0" : data.getStringExtra("conversion"));
			}
		}
		if (requestCode == ANULAR_LINEA_REQ) {
			if (resultCode == RESULT_OK) {
				if (articulosAdd != null && !articulosAdd.isEmpty()) {
					double unidades = Double.parseDouble(data.getStringExtra("unidades"));
					double unidades1 = articuloEliminar.getLote().getUnidad1() - unidades;
					articuloEliminar.getLote().setUnidad1(unidades1);
					if (articuloEliminar.getLote().getUnidad1() <= 0){
						articulosAdd.remove(articuloEliminar);
					}
					adapterAdd.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		dismissDialogs();
	}

	/**
	 * A reply with id 1 carries the ticket number, which is prefixed with Comun.idPDA; an idPDA of
	 * "7" and a message of "120" give "7120". On failure the previous ticket is kept and the error
	 * is shown.
	 */
	private void validarTicket(Object obj) {
		String errorValidar = "";
		if (obj != null) {
			Respuesta resultado = (Respuesta) obj;
			if (resultado.getId() == 1) {
				ticket = Comun.idPDA + resultado.getMensaje();
			} else {
				errorValidar = resultado.getMensaje();
			}
		} else {
			errorValidar = getString(R.string.error_cargar_ticket);
		}
		if (!errorValidar.equals("")) {
			Pantallas.goMostrarMensajeError(this, errorValidar);
		}
	}

	/**
	 * Success closes the screen; otherwise the server message or a generic error is shown with an
	 * error sound.
	 */
	private void validarAnularExpedicion(Object obj){
		String errorValidar = "";
		if (obj != null) {
			Respuesta resultado = (Respuesta) obj;
			if (resultado.getId() == 1) {
				finish();
			} else {
				errorValidar = resultado.getMensaje();
			}
		} else {
			errorValidar = getString(R.string.error_anular_expedicion);
		}
		if (!errorValidar.isEmpty()) {
			Comun.sonidoError(this);
			Pantallas.goMostrarMensajeError(this, errorValidar);
		}
	}

	/**
	 * Answers from Llamadas arrive here keyed by call name; names not listed are ignored.
	 */
	@Override
	public void onAsyncTaskReturn(String nombre, Object obj) {
		switch (nombre) {
			case "getTicket":
				validarTicket(obj);
				break;
			case "getArticuloById":
				validarArticulo(obj);
				break;
			case "cerrarAnularPedidoExpedicion":
				validarAnularExpedicion(obj);
				break;
			case "getArticulos":
				validarArticulos(obj);
				break;
		}
	}

	@Override
	public void onCargarArticulo(ArticuloConsulta articuloConsulta) {
		rellenarConsultaArticulo(articuloConsulta);
	}

	/**
	 * The kind of scan expected next, which confirmarLectura uses to choose how a read is handled.
	 */
	private enum Estado {
		SSCC_DESTINO, ARTICULO, ORIGEN, CANTIDAD
	}

	/**
	 * Receives hardware scans as broadcasts. A non-empty value is read as a scan tagged 5, and an
	 * empty value with enter set to "1" works as the Enter key.
	 */
	private class ScannerResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction() != null && intent.getAction().equals("android.intent.action.SCANRESULT")) {
				String codigo = intent.getStringExtra("value");
				if (codigo != null && !codigo.isEmpty()) {
					leer(codigo, 5);
					// On models flagged by ModeloPDA.isControlEAN, the query and quantity fields
					// are emptied after each scan.
					if (ModeloPDA.isControlEAN(Comun.modeloId)) {
						limpiarInputs();
					}
				} else {
					String enter = intent.getStringExtra("enter");
					if (enter != null && enter.equals("1")) {
						pulsarEnter();
					}
				}
			}
		}
	}

	/**
	 * Looks up an SSCC: tipo 1 checks it as the destination and tipo 2 loads it as the origin. The
	 * sscc field keeps the scanned code, so an SSCC the server does not return can still be used
	 * as the destination.
	 */
	private class CargarPaletTask extends AsyncTask<String, Void, PaletsRespuesta> {
		private String sscc;
		private int tipo;

		public CargarPaletTask(String sscc, int tipo) {
			this.sscc = sscc;
			this.tipo = tipo;
		}

		@Override
		protected void onPreExecute() {
			dialog = Comun.rellenaDialog(ExpedicionSinPedidoActivity.this, dialog, getString(R.string.cargando_palet));
			if (!isFinishing()) {
				dialog.show();
			}
		}

		@Override
		protected PaletsRespuesta doInBackground(String... args) {
			PaletsRespuesta resultado = null;
			es.landezo.ittwsEntidades.params.Palet palet = new es.landezo.ittwsEntidades.params.Palet();
			palet.setSscc(args[0]);
			palet.setLineas(true);
			palet.setBuscarMuelle(false);
			// Asks for the palet with its lines, so emptiness and contents can be checked.
			resultado = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getPalet(), Comun.usuario, Comun.password, palet, PaletsRespuesta.class);
			return resultado;
		}

		@Override
		protected void onPostExecute(PaletsRespuesta result) {
			if (isDestroyed()) {
				return;
			}

			String error = "";

			if (result != null) {
				// A blocked palet is rejected for both uses. A destination must have no lines, and
				// an SSCC the server does not return (empty list or null entry) is accepted as a
				// new destination. An origin must exist and have lines.
				if (result.getRespuesta().getId() == 1) {
					if (result.getPalets() != null && !result.getPalets().isEmpty()) {
						if (result.getPalets().get(0) != null) {
							es.landezo.ittwsEntidades.wsAlmacen.Palet resultado = result.getPalets().get(0);
							if (resultado != null) {
								if (resultado.getBloqueado() == 1L) {
									error = getString(R.string.matricula_bloqueada);
								} else if (tipo == 1) {
									if (resultado.getLineas() != null && !resultado.getLineas().isEmpty()) {
										error = getString(R.string.matricula_no_vacia);
									} else {
										utilizoDestino(resultado.getMatricula());
									}
								} else {
									if (resultado.getLineas() != null && !resultado.getLineas().isEmpty()) {
										utilizoOrigen(resultado);
									} else {
										error = getString(R.string.matricula_vacia);
									}
								}
							} else {
								if (tipo == 1) {
									utilizoDestino(sscc);
								} else {
									error = getString(R.string.origen_no_valido);
								}
							}
						} else {
							if (tipo == 1) {
								utilizoDestino(sscc);
							} else {
								error = getString(R.string.origen_no_valido);
							}
						}
					} else {
						if (tipo == 1) {
							utilizoDestino(sscc);
						} else {
							error = getString(R.string.origen_no_valido);
						}
					}
				} else {
					error = result.getRespuesta().getMensaje();
				}
			} else {
				error = getString(R.string.error_cargar_palet);
			}

			if (!error.isEmpty()) {
				Comun.sonidoError(ExpedicionSinPedidoActivity.this);
				Pantallas.goMostrarMensajeError(ExpedicionSinPedidoActivity.this, error);
			}

			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}

		/**
		 * Accepts the destination and moves on to the article prompt.
		 */
		private void utilizoDestino(String sscc) {
			lblSSCC.setText(sscc);
			lblSSCC.setTextColor(Color.parseColor("#8B0000"));
			ssccDestino = sscc;
			setEstado(Estado.ARTICULO);
		}

		/**
		 * Records the palet as the origin and lists its lines for the current article.
		 */
		private void utilizoOrigen(es.landezo.ittwsEntidades.wsAlmacen.Palet resultado) {
			if (resultado != null) {
				lblOrigen.setText(resultado.getMatricula());
				lblOrigen.setTextColor(Color.parseColor("#8B0000"));
				ssccOrigen = resultado.getMatricula();
				new CargarArticulosTask(resultado).execute();
			}
		}
	}

	/**
	 * Looks up a location with stock detail and, on success, lists its stock for the current
	 * article. A successful reply without a hueco changes nothing.
	 */
	private class CargarHuecoTask extends AsyncTask<String, Void, HuecoResponse> {
		@Override
		protected void onPreExecute() {
			dialog5 = Comun.rellenaDialog(ExpedicionSinPedidoActivity.this, dialog5, getString(R.string.cargando_hueco));
			if (!isFinishing()) {
				dialog5.show();
			}
		}

		@Override
		protected HuecoResponse doInBackground(String... args) {
			HuecoResponse resultado = null;
			Ubicacion ubicacion = new Ubicacion();
			ubicacion.setEtiqueta(args[0]);
			ubicacion.setDetalleStock(1);
			resultado = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getHueco(), Comun.usuario, Comun.password, ubicacion, HuecoResponse.class);
			return resultado;
		}

		@Override
		protected void onPostExecute(HuecoResponse result) {
			if (isDestroyed()) {
				return;
			}

			String error = "";

			if (result != null) {
				if (result.getRespuesta().getId() == 1) {
					if (result.getHueco() != null) {
						utilizoHueco(result.getHueco());
					}
				} else {
					error = result.getRespuesta().getMensaje();
				}
			} else {
				error = getString(R.string.error_cargar_hueco);
			}

			if (!error.equals("")) {
				Pantallas.goMostrarMensajeError(ExpedicionSinPedidoActivity.this, error);
			}

			if (dialog5 != null && dialog5.isShowing()) {
				dialog5.dismiss();
			}
		}

		/**
		 * Stores the location code, shows it formatted and lists its stock.
		 */
		private void utilizoHueco(Hueco resultado) {
			if (resultado != null) {
				huecoOrigen = resultado.getCodigo();
				lblOrigen.setText(Comun.colorearUbicacion(Comun.formatearUbicacion(huecoOrigen, 1), ExpedicionSinPedidoActivity.this));
				lblOrigen.setTextColor(Color.parseColor("#000000"));
				new CargarArticulosTask(resultado).execute();
			}
		}
	}

	/**
	 * Builds articulos from a palet or a location for the current article, then decides how the
	 * line is chosen. Each constructor sets one source, and the palet branch is checked first.
	 */
	public class CargarArticulosTask extends AsyncTask<String, Void, String> {
		private Palet pOrigen = null;
		private Hueco hOrigen = null;

		public CargarArticulosTask(Hueco value) {
			hOrigen = value;
		}

		public CargarArticulosTask(Palet value) {
			pOrigen = value;
		}

		@Override
		protected void onPreExecute() {
			dialog4 = Comun.rellenaDialog(ExpedicionSinPedidoActivity.this, dialog4, getString(R.string.cargando_articulos_origen));
			if (!isFinishing()) {
				dialog4.show();
			}
		}

		@Override
		protected String doInBackground(String... args) {
			String errores = "";

			// The list is refilled in place, so the object returned by getArticulos stays the
			// same.
			if (articulos == null) {
				articulos = new ArrayList<>();
			} else {
				articulos.clear();
			}

			if (pOrigen != null) {
				// Each palet line that matches the article and lot costs one getArticuloById call,
				// made here on the worker thread. A failed call adds "message --> code" and a
				// newline to errores and skips that line.
				for (PaletLinea paletLinea : pOrigen.getLineas()) {
					if (articulo != null && paletLinea.getArticulo().getCodigo().equalsIgnoreCase(articulo.getCodigo())) {
						// An empty activity lote accepts every lot.
						if (lote.isEmpty() || paletLinea.getLote().getCodigo().equalsIgnoreCase(lote)) {
							ArticuloById entrada = new ArticuloById();
							entrada.setIdArticulo(paletLinea.getArticulo().getCodigo());
							entrada.setOpcion(0);

							ArticuloConsultaResponse salida = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getArticuloById(), Comun.usuario, Comun.password, entrada, ArticuloConsultaResponse.class);
							if (salida != null) {
								if (salida.getRespuesta().getId() == 1) {
									LineaArticulos articulo = new LineaArticulos();
									articulo.setArticulo(salida.getArticuloConsulta().getArticulo());
									articulo.setLote(paletLinea.getLote());
									articulos.add(articulo);
								} else {
									errores += salida.getRespuesta().getMensaje() + " --> " + paletLinea.getArticulo().getCodigo() + "\n";
								}
							} else {
								errores += getString(R.string.error_cargar_articulo) + " --> " + paletLinea.getArticulo().getCodigo() + "\n";
							}
						}
					}
				}
			} else if (hOrigen != null && hOrigen.getArticulos() != null) {
				// Location stock already carries the article data, so each lot of the current
				// article becomes one line without further calls.
				for (ArticuloStockLotes artucoloStockLote : hOrigen.getArticulos()) {
					if (articulo != null && artucoloStockLote.getArticulo().getCodigo().equalsIgnoreCase(articulo.getCodigo()) && artucoloStockLote.getLote() != null) {
						for (Lote lote : artucoloStockLote.getLote()) {
							// The loop variable hides the lote field, hence the qualified name for
							// the filter.
							if (!ExpedicionSinPedidoActivity.this.lote.isEmpty() && !lote.getCodigo().equalsIgnoreCase(ExpedicionSinPedidoActivity.this.lote)) {
								continue;
							}

							LineaArticulos articuloLinea = new LineaArticulos();
							articuloLinea.setArticulo(artucoloStockLote.getArticulo());
							articuloLinea.setLote(lote);
							articulos.add(articuloLinea);
						}
					}
				}
			}

			return errores;
		}

		/**
		 * Any error wins, even if some lines loaded: the errors are shown and nothing is selected.
		 * With no lines, an error is shown and the flow returns to the ORIGEN prompt. One line is
		 * selected at once and the quantity is asked. With several lines, the origin picker lets
		 * the user choose and answers through onSelectArticuloOrigen or onNoSelectArticuloOrigen.
		 */
		@Override
		protected void onPostExecute(String errores) {
			if (isDestroyed()) {
				return;
			}

			if (!errores.isEmpty()) {
				Toast.makeText(getApplicationContext(), errores, Toast.LENGTH_LONG).show();
				Comun.sonidoError(ExpedicionSinPedidoActivity.this);
			} else if (articulos.isEmpty()) {
				Comun.sonidoError(ExpedicionSinPedidoActivity.this);
				Pantallas.goMostrarMensajeError(ExpedicionSinPedidoActivity.this, getString(R.string.articulo_lote_no_incluido_origen));
				clearOrigen(true);
			} else if (articulos.size() == 1) {
				articuloSeleccionado = articulos.get(0);
				setLoteVisible();
				setEstado(Estado.CANTIDAD);
			} else {
				verOrigen(pOrigen, hOrigen);
			}

			if (dialog4 != null && dialog4.isShowing()) {
				dialog4.dismiss();
			}
		}

		private void verOrigen(Palet pOrigen, Hueco hOrigen) {
			if ((pOrigen != null || hOrigen != null) && articulos != null && !articulos.isEmpty()) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ExpedicionSinPedidoOrigenFragment.newInstance(getString(R.string.consulta_origen)).show(getSupportFragmentManager(), "tagOrigen");
					}
				});
			}
		}
	}

	/**
	 * Saves the selected line to the server under the current ticket.
	 */
	private class SetLineaTask extends AsyncTask<String, Void, Respuesta> {
		@Override
		protected void onPreExecute() {
			dialog6 = Comun.rellenaDialog(ExpedicionSinPedidoActivity.this, dialog6, getString(R.string.guardando_linea));
			if (!isFinishing()) {
				dialog6.show();
			}
		}

		@Override
		protected Respuesta doInBackground(String... args) {
			ExpedicionSinPedido expedicionSinPedido = new ExpedicionSinPedido();
			expedicionSinPedido.setIdCarga(Integer.parseInt(args[0]));
			expedicionSinPedido.setIdPedidoSalida(Integer.parseInt(args[1]));
			LineaExpedicion linea = new LineaExpedicion();
			// The origin SSCC takes precedence over the origin location; the destination SSCC is
			// always sent once a line is selected.
			if (articuloSeleccionado != null) {
				linea.setFechaCaducidad(articuloSeleccionado.getLote().getCaducidad());
				linea.setIdArticulo(articuloSeleccionado.getArticulo().getCodigo());
				linea.setLote(articuloSeleccionado.getLote().getCodigo());
				linea.setUnidad1(articuloSeleccionado.getLote().getUnidad1());
				if (!ssccOrigen.isEmpty()) {
					linea.setMatriculaOrigen(ssccOrigen);
				} else if (!huecoOrigen.isEmpty()) {
					linea.setUbicacionOrigen(huecoOrigen);
				}
				linea.setSscc(ssccDestino);
			}
			expedicionSinPedido.setLinea(linea);
			expedicionSinPedido.setTransaccion(args[2]);

			return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.setExpedicionLineaPedidoPda(), Comun.usuario, Comun.password, expedicionSinPedido, Respuesta.class);
		}

		@Override
		protected void onPostExecute(Respuesta result) {
			if (isDestroyed()) {
				return;
			}

			String error = "";
			boolean esError = false;

			// addLinea must run before setEstado(ARTICULO), because that state change clears
			// articuloSeleccionado and the origin. A fresh ticket is requested after any server
			// answer, accepted or refused, but not when no answer came back.
			if (result != null) {
				if (result.getId() == 1) {
					Comun.sonidoCorrecto(ExpedicionSinPedidoActivity.this);
					error = getString(R.string.linea_guardada_correctamente);
					addLinea();
					setEstado(Estado.ARTICULO);
				} else {
					error = result.getMensaje();
					esError = true;
					Comun.sonidoError(ExpedicionSinPedidoActivity.this);
				}
				nuevoTicket();
			} else {
				error = getString(R.string.error_guardar_linea);
				esError = true;
				Comun.sonidoError(ExpedicionSinPedidoActivity.this);
			}

			if (!error.isEmpty()) {
				if (esError) {
					Pantallas.goMostrarMensajeError(ExpedicionSinPedidoActivity.this, error);
				} else {
					Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
				}
			}

			if (dialog6 != null && dialog6.isShowing()) {
				dialog6.dismiss();
			}
		}

		/**
		 * Stamps the destination SSCC on the lot, which anularLinea later sends as the line's
		 * sscc. It then adds the same object to the saved list; the adapter is created on the
		 * first save.
		 */
		private void addLinea() {
			if (articuloSeleccionado != null) {
				if (articulosAdd == null) {
					articulosAdd = new ArrayList<>();
				}

				if (adapterAdd == null) {
					adapterAdd = new ConsultaPaletAdapter(getApplicationContext(), articulosAdd);
					lv.setAdapter(adapterAdd);
				}

				articuloSeleccionado.getLote().setMatricula(ssccDestino);
				articulosAdd.add(articuloSeleccionado);
				adapterAdd.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Processes the whole shipment with the current ticket. On success the screen closes and a
	 * toast confirms it; a refusal or no answer shows an error message instead.
	 */
	private class TerminarExpedicionTask extends AsyncTask<Integer, Void, Respuesta> {
		@Override
		protected void onPreExecute() {
			dialog7 = Comun.rellenaDialog(ExpedicionSinPedidoActivity.this, dialog7, getString(R.string.procesando_expedicion));
			if (!isFinishing()) {
				dialog7.show();
			}
		}

		@Override
		protected Respuesta doInBackground(Integer... args) {
			PedidosPda pedidosPda = new PedidosPda();
			pedidosPda.setIdPedidoSalida(args[0]);
			pedidosPda.setIdCarga(args[1]);
			return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.TerminarExpedicionPda(), Comun.usuario, Comun.password, ticket, pedidosPda, Respuesta.class);
		}

		@Override
		protected void onPostExecute(Respuesta result) {
			if (isDestroyed()) {
				return;
			}

			String error = "";
			boolean esError = false;

			if (result != null) {
				if (result.getId() == 1) {
					Comun.sonidoCorrecto(ExpedicionSinPedidoActivity.this);
					error = getString(R.string.expedicion_procesada_correctamente);
					finish();
				} else {
					error = result.getMensaje();
					esError = true;
				}
			} else {
				error = getString(R.string.error_procesar_expedicion);
				esError = true;
			}

			if (!error.isEmpty()) {
				if (esError) {
					Pantallas.goMostrarMensajeError(ExpedicionSinPedidoActivity.this, error);
				} else {
					Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
				}
			}

			if (dialog7 != null && dialog7.isShowing()) {
				dialog7.dismiss();
			}
		}
	}
}
