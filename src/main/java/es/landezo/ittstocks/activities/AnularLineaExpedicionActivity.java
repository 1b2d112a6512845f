/*
 * Cancels a line of a load and order, or returns its goods, once the user scans where the goods
 * should go. The line's data arrives as intent extras that setDatosLinea reads. loadActivity then
 * requests a ticket from the REST service, and mensajeAnular settles whether the whole quantity or
 * a typed quantity is used. Each scan or typed code passes through leer to anularLinea, which
 * resolves it to a pallet SSCC (checked first by GetPaletTask) or to a location. AnularLineaTask
 * then sends the request together with the ticket and closes the screen on success. The tasks
 * share the Bundle b, ticket, opcion and lineaCompleta.
 */
package es.landezo.ittstocks.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.LineaExpedicion;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.entities.TEAN128;
import es.landezo.ittstocks.fragments.fragment_dialogs.FullScreenAlertDialog;
import es.landezo.ittwsEntidades.params.AnularLinea;
import es.landezo.ittwsEntidades.params.AnularLineaPda;
import es.landezo.ittwsEntidades.params.ArticuloConsulta;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.params.Palet;
import es.landezo.ittwsEntidades.wsAlmacen.PaletsRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;
import es.landezo.ittwsEntidades.wsAlmacen.StockAlmacenUbicacion;
import es.landezo.ittwsEntidades.wsAlmacen.StockAlmacenUbicacionResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Unidad;

import java.math.BigDecimal;
import java.util.List;

/**
 * btnConsulta, txtConsulta and scanReceiver are not declared here and come from BusquedaActivity.
 */
public class AnularLineaExpedicionActivity extends BusquedaActivity {
	/**
	 * Labels filled from the intent extras, except lblSugerido, which shows the location found by
	 * GetUbicacionSugeridaTask.
	 */
	private TextView lblCodigo, lblReferencia, lblDescripcion, lblLote,
			lblSscc, lblLinea, lblSugerido, lbllUnidades, lblSsccDestino;
	private EditText txtUnidades;
	private ImageButton btnUp, btnDown;
	private ProgressDialog dialog, dialog2;
	/**
	 * servido is the line's full unit count and the upper bound of the quantity stepper;
	 * diferencia only seeds the quantity field.
	 */
	private double servido, diferencia;
	/**
	 * While true, anularLinea sends the full extra "unidades" and ignores the field; it becomes
	 * false only when the user answers no in mensajeAnular.
	 */
	private boolean lineaCompleta = true;
	private RelativeLayout lytCantidades;
	/**
	 * Intent extras read by nearly every method and task here; setDatosLinea assigns it, so it
	 * must run before them.
	 */
	private Bundle b;
	/**
	 * ticket is the PDA id followed by the server's ticket text, and it goes with each annul
	 * request; it is requested again after a rejected one.
	 */
	private String ticket, ssccDestino, ssccOrigen;
	/**
	 * opcion 1 or 3 uses the annul texts and 2 the return texts; 1 and 2 call
	 * anularExpedicionLinea, any other value anularExpedicionLineaPedidoPda, and only 3 hands the
	 * units back to the caller.
	 */
	private int opcion;
	/**
	 * Supplies the list of order ids that AnularLineaTask attaches to an AnularLinea request.
	 */
	private LineaExpedicion lineaExpedicion;
	private LinearLayout lytAnularLineaSsccDestino;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_anular_linea_expedicion);
		Comun.orientacionPantalla(Comun.modeloId, this);
		// Views are looked up and listeners attached only when Comun.cargarCreate returns true.
		if (Comun.cargarCreate(this)) {
			loadActivity();

			btnConsulta.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A typed code follows the same path as a scanned one.
					leer(txtConsulta.getText().toString());
				}
			});

			btnUp.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The argument selects the direction: 1 adds one unit, 2 removes one.
					cambiarUnidades(1);
				}
			});

			btnDown.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cambiarUnidades(2);
				}
			});
		}
	}

	/**
	 * The flag is handed to the base class; the receiver routes scanner broadcasts to leer.
	 */
	private void initScanner(boolean esDestroy) {
		setDestroyBarcodes(esDestroy);
		scanReceiver = new ScannerResultReceiver();// SCAN
	}

	private void loadActivity() {
		lblCodigo = (TextView) findViewById(R.id.lblAnularLineaCodigo);
		lblReferencia = (TextView) findViewById(R.id.lblAnularLineaReferencia);
		lblDescripcion = (TextView) findViewById(R.id.lblAnularLineaDescripcion);
		lblLote = (TextView) findViewById(R.id.lblAnularLineaLote);
		lblSscc = (TextView) findViewById(R.id.lblAnularLineaSscc);
		lytAnularLineaSsccDestino = (LinearLayout) findViewById(R.id.lytAnularLineaSsccDestino);
		lblSsccDestino = (TextView) findViewById(R.id.lblAnularLineaSsccDestino);
		lblLinea = (TextView) findViewById(R.id.lblAnularLineaLinea);
		lblSugerido = (TextView) findViewById(R.id.lblAnularLineaSugerido);
		lbllUnidades = (TextView) findViewById(R.id.lbllAnularLineaUnidades);
		lytCantidades = (RelativeLayout) findViewById(R.id.lytAnularLineaUnidades);
		txtUnidades = (EditText) findViewById(R.id.txtAnularLineaUnidades);
		btnUp = (ImageButton) findViewById(R.id.btnAnularLineaUp);
		btnDown = (ImageButton) findViewById(R.id.btnAnularLineaDown);

		// setDatosLinea must come before mensajeAnular, which reads b, ssccDestino and ssccOrigen.
		// The ticket request runs in the background, so the ticket may still be unset when
		// mensajeAnular acts.
		lineaExpedicion = new LineaExpedicion(this);
		setDatosLinea();
		initScanner(true);
		nuevoTicket();
		mensajeAnular();
	}

	/**
	 * Asks the service for a ticket and stores it in the ticket field for later annul calls.
	 */
	private class GetTicketTask extends AsyncTask<Void, Void, Respuesta> {
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Respuesta doInBackground(Void... datos) {
			Respuesta res;
			res = CallRest.call(Comun.urlws
					+ Comun.METODO_PETICION_REST, Metodos.getTicket(),
					Comun.usuario, Comun.password, null, Respuesta.class);
			// Only a response id equal to 1 counts as success; the server's message text then
			// becomes the ticket suffix.
			if (res != null && BigDecimal.valueOf(res.getId()).equals(BigDecimal.ONE)) {
				ticket = Comun.idPDA + res.getMensaje();
			}
			return res;
		}

		@Override
		protected void onPostExecute(Respuesta res) {
			BigDecimal id;
			String mensaje = "";
			if (res != null) {
				id = BigDecimal.valueOf(res.getId());
				if (id.equals(BigDecimal.ONE)) {
					// The same value as set in doInBackground; the failure branches only show the
					// server message or a load error.
					ticket = Comun.idPDA + res.getMensaje();
				} else {
					mensaje = res.getMensaje();
				}
			} else {
				mensaje = getString(R.string.error_cargar_ticket);
			}

			// An empty message means the ticket was obtained, so nothing is shown.
			if (!mensaje.equals("")) {
				Pantallas.goMostrarMensajeError(AnularLineaExpedicionActivity.this, mensaje);
			}
		}
	}

	private void nuevoTicket() {
		new GetTicketTask().execute();
	}

	/**
	 * Reads opcion from b again rather than using the field, so it works only after setDatosLinea.
	 */
	private void mensajeAnular() {
		final int opcion = b.getInt("opcion");

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String mensaje;
				if (opcion == 1 || opcion == 3) {
					mensaje = getString(R.string.desea_anular_linea_completa);
				} else {
					mensaje = getString(R.string.desea_devolver_toda_mercancia_origen);
				}
				// A line with opcion 1 whose destination SSCC equals its origin skips the question
				// and goes straight on.
				if (opcion == 1 && ssccDestino.equals(ssccOrigen)) {
					// Values 1 and 2 of the centro_sin_stock setting annul at once with the fixed
					// code; any other value only loads a suggested location and waits for a scan.
					int centro_sin_stock = Integer.parseInt(Comun.comprobarConfiguracion("centro_sin_stock"));
					if (centro_sin_stock == 1 || centro_sin_stock == 2) {
						anularLinea("U0000000000");
					} else {
						cargarUbicacionSugerida(b
								.getString("idArticulo"));
					}
				} else {
					final FullScreenAlertDialog dialog = new FullScreenAlertDialog();
					dialog.showDialog(AnularLineaExpedicionActivity.this, getString(R.string.anular), mensaje,
							FullScreenAlertDialog.TipoAdvertencia.INFO, FullScreenAlertDialog.TipoBotones.SI_NO);
					dialog.setOnSelectOption2(new FullScreenAlertDialog.SelectOption2() {
						@Override
						public void aceptar() {
							int centro_sin_stock = Integer.parseInt(Comun.comprobarConfiguracion("centro_sin_stock"));
							if (centro_sin_stock == 1 || centro_sin_stock == 2) {
								anularLinea("U0000000000");
							} else {
								cargarUbicacionSugerida(b
										.getString("idArticulo"));
							}
						}

						@Override
						public void cancelar() {
							// Answering no switches to a partial quantity: the stepper appears and
							// anularLinea later reads the typed units.
							lineaCompleta = false;
							lytCantidades.setVisibility(View.VISIBLE);
							cargarUbicacionSugerida(b
									.getString("idArticulo"));
						}
					});
				}
			}
		});
	}

	// Obtenemos los datos del la línea que se va a anular
	private void setDatosLinea() {
		// If there are no extras, the fields keep their defaults and the labels stay empty.
		b = getIntent().getExtras();

		if (b != null) {
			// Recibimos la información
			servido = b.getDouble("unidades");
			diferencia = b.getDouble("diferencia");
			lblCodigo.setText(b.getString("idArticulo")); // Código artículo
			lblReferencia.setText(b.getString("referencia"));
			lblDescripcion.setText(b.getString("descripcion"));
			lblLote.setText(b.getString("lote"));
			lblSscc.setText(b.getString("sscc"));
			ssccOrigen = b.getString("sscc");
			ssccDestino = b.getString("ssccDestino");
			// An empty destination hides its row; anularLinea then accepts any SSCC or location.
			if (ssccDestino.isEmpty()) {
				lytAnularLineaSsccDestino.setVisibility(View.GONE);
			} else {
				lblSsccDestino.setText(ssccDestino);
			}
			lblLinea.setText(Comun.getNumeroFormateado(servido) + " "
					+ b.getString("nombreUnidad"));
			opcion = b.getInt("opcion");
			lbllUnidades.setText(b.getString("nombreUnidad"));
			// The quantity field starts at the pending difference if it is positive, else at 1.
			// For example, diferencia 3 shows "3", and diferencia 0 shows "1".
			txtUnidades.setText(diferencia > 0 ? Comun
					.getNumeroFormateado(diferencia) : "1");
		}
	}

	/**
	 * Moves the typed quantity by one unit within 1 and servido.
	 */
	private void cambiarUnidades(int aumentar) {
		double unidades = 0;
		String error = "";

		try {
			unidades = Double.parseDouble(txtUnidades.getText().toString());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		// A non-numeric or empty field leaves unidades at 0, so it takes the same error toast as a
		// zero value.
		if (unidades > 0) {
			switch (aumentar) {
			case 1:
				unidades++;
				break;
			case 2:
				unidades--;
				break;
			}

			// Out-of-range results are dropped silently. With servido 5 and the field at 5, up
			// gives 6 and the field stays 5; at 1, down gives 0 and nothing changes.
			if (unidades >= 1 && unidades <= servido) {
				txtUnidades.setText(Comun.getNumeroFormateado(unidades));
			}
		} else {
			error = getString(R.string.introduzca_unidades);
		}

		if (!error.isEmpty()) {
			Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG)
					.show();
		}
	}

	private void cargarUbicacionSugerida(String idArticulo) {
		new GetUbicacionSugeridaTask().execute(idArticulo);
	}

	// cargar ubicaciones sugeridas de donde coger el artículo
	private class GetUbicacionSugeridaTask extends
			AsyncTask<String, Void, StockAlmacenUbicacionResponse> {
		/**
		 * This dialog belongs to the task and is separate from the activity's dialog2 field;
		 * onPostExecute closes it.
		 */
		private ProgressDialog dialog2;

		@Override
		protected void onPreExecute() {
			if (!isFinishing()) {
				if (dialog2 == null) {
					dialog2 = Comun.rellenaDialog(AnularLineaExpedicionActivity.this,
							dialog2, getString(R.string.obteniendo_ubicacion_sugerida));
				}
				dialog2.show();
			}
		}

		@Override
		protected StockAlmacenUbicacionResponse doInBackground(String... datos) {
			ArticuloConsulta art = new ArticuloConsulta();
			art.setCondicion(datos[0]);
			// The article code is the query condition; opcion 0 is passed to the service as is.
			art.setOpcion(0);

			return CallRest.call(Comun.urlws
					+ Comun.METODO_PETICION_REST, Metodos
					.getArticulosHuecoAlmacen(), Comun.usuario, Comun.password,
					art, StockAlmacenUbicacionResponse.class);
		}

		@Override
		protected void onPostExecute(StockAlmacenUbicacionResponse res) {
			// No dialog or label is touched once the activity is destroyed.
			if (isDestroyed()) {
				return;
			} else {
				if (dialog2 != null && dialog2.isShowing()) {
					dialog2.dismiss();
				}
				String error = "";

				if (res != null) {
					BigDecimal id = BigDecimal.valueOf(res.getRespuesta().getId());
					if (id.equals(BigDecimal.ONE)) {
						if (res.getStockAlmacenUbicacion() != null) {
							String ubicacion = getUbicacionPicking(
									res.getStockAlmacenUbicacion());
							// The suggested location is only displayed; the annul still needs a
							// scan.
							if (!ubicacion.isEmpty()) {
								lblSugerido.setText(Comun.colorearUbicacion(
										Comun.formatearUbicacion(ubicacion, 1),
										getApplicationContext()));
							} else {
								error = getString(R.string.sin_ubicaciones);
							}
						} else {
							error = getString(R.string.sin_ubicaciones);
						}
					} else {
						error = res.getRespuesta().getMensaje();
					}
				} else {
					error = getString(R.string.error_cargar_ubicaciones);
				}

				if (!error.isEmpty()) {
					Pantallas.goMostrarMensajeError(AnularLineaExpedicionActivity.this, error);
				}
			}

		}

		/**
		 * Prefers the first entry whose tipoHueco is 1, otherwise the first location that
		 * Comun.isHuecoEspecial rejects as special, otherwise returns "". For example, entries
		 * [special type 2, normal type 2, type 1] give the type 1 entry, and without it the normal
		 * one.
		 */
		private String getUbicacionPicking(
				List<StockAlmacenUbicacion> ubicaciones) {
			String ubicacionPicking = "";

			if (ubicaciones != null && !ubicaciones.isEmpty()) {
				// Obtengo el hueco picking si existe
				for (StockAlmacenUbicacion stockAlmacenUbicacion : ubicaciones) {
					if (stockAlmacenUbicacion.getTipoHueco() == 1) {
						ubicacionPicking = stockAlmacenUbicacion.getUbicacion();
						break;
					}
				}

				// Si no existe cojo el hueco general
				if (ubicacionPicking.isEmpty()) {
					for (StockAlmacenUbicacion stockAlmacenUbicacion : ubicaciones) {
						if (!Comun.isHuecoEspecial(
								stockAlmacenUbicacion.getUbicacion())) {
							ubicacionPicking = stockAlmacenUbicacion
									.getUbicacion();
							break;
						}
					}
				}
			}

			return ubicacionPicking;
		}
	}

	/**
	 * Looks up the scanned pallet so that a blocked pallet is refused before the line is annulled.
	 */
	private class GetPaletTask extends
			AsyncTask<String, Void, PaletsRespuesta> {
		private ProgressDialog dialog;
		private String unidades;
		private String sscc;

		/**
		 * sscc is the scanned code with "00" in front; the bare code is passed to execute.
		 */
		public GetPaletTask(String unidades, String sscc) {
			this.unidades = unidades;
			this.sscc = sscc;
		}

		@Override
		protected void onPreExecute() {
			dialog = Comun.rellenaDialog(AnularLineaExpedicionActivity.this,
					dialog, getString(R.string.cargando_palet));
			if (!isFinishing()) {
				dialog.show();
			}
		}

		@Override
		protected PaletsRespuesta doInBackground(String... datos) {
			Palet palet = new Palet();
			// Only the pallet header is asked for, without lines or dock lookup.
			palet.setSscc(datos[0]);
			palet.setLineas(false);
			palet.setBuscarMuelle(false);

			return CallRest.call(Comun.urlws
					+ Comun.METODO_PETICION_REST, Metodos.getPalet(),
					Comun.usuario, Comun.password, palet, PaletsRespuesta.class);
		}

		@Override
		protected void onPostExecute(PaletsRespuesta res) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}

			String error = "";

			if (res != null) {
				BigDecimal id = BigDecimal.valueOf(res.getRespuesta().getId());
				if (id.equals(BigDecimal.ONE)) {
					if (res.getPalets() != null && !res.getPalets().isEmpty()) {
						if (res.getPalets().get(0) != null) {
							// Only the first returned pallet is checked; its bloqueado value 1
							// refuses the scan.
							BigDecimal bloqueado = BigDecimal.valueOf(res
									.getPalets().get(0).getBloqueado());
							if (bloqueado.equals(BigDecimal.ONE)) {
								error = getString(R.string.matricula_bloqueada);
							} else {
								utilizoPalet(
										res.getPalets().get(0).getMatricula(),
										unidades);
							}
						}
					} else {
						// When the server finds no pallet, the scanned code is used as the new
						// destination: substring(2) drops the "00" prefix that anularLinea added.
						if (sscc.isEmpty()) {
							error = getString(R.string.matricula_inexistente);
						} else {
							utilizoPalet(sscc.substring(2), unidades);
						}
					}
				} else {
					error = res.getRespuesta().getMensaje();
				}
			} else {
				error = getString(R.string.error_cargar_palet);
			}

			if (!error.isEmpty()) {
				Comun.sonidoError(AnularLineaExpedicionActivity.this);
				Pantallas.goMostrarMensajeError(AnularLineaExpedicionActivity.this, error);
			}
		}

		/**
		 * Argument positions must match AnularLineaTask.doInBackground: 0 empty label, 1
		 * destination pallet, 2 article, 3 load, 4 order, 5 origin SSCC, 6 empty identification, 7
		 * batch, 8 units.
		 */
		private void utilizoPalet(String matricula, String unidades) {
			new AnularLineaTask(unidades).execute("", matricula,
					b.getString("idArticulo"),
					String.valueOf(b.getLong("idCarga")),
					String.valueOf(b.getLong("idPedido")),
					b.getString("sscc"), "",
					b.getString("lote"), unidades);
		}
	}

	/**
	 * Sends the annul or return request for the values given to execute and closes the screen on
	 * success.
	 */
	private class AnularLineaTask extends AsyncTask<String, Void, Respuesta> {
		private String unidades = "";

		/**
		 * Keeps the unit text so that opcion 3 can return it as a result extra.
		 */
		public AnularLineaTask(String unidades) {
			this.unidades = unidades;
		}

		@Override
		protected void onPreExecute() {
			String texto;
			if (opcion == 1 || opcion == 3) {
				texto = getString(R.string.anulando_linea);
			} else {
				texto = getString(R.string.devolviendo_mercancia);
			}
			// Reuses the activity-level dialog, which onPostExecute and onDestroy both close.
			dialog = Comun.rellenaDialog(AnularLineaExpedicionActivity.this,
					dialog, texto);
			if (!isFinishing()) {
				dialog.show();
			}
		}

		@Override
		protected Respuesta doInBackground(String... datos) {
			Respuesta res;
			if (opcion == 1 || opcion == 2) {
				AnularLinea anularLinea = new AnularLinea();
				Unidad cantidad = new Unidad();
				// Units must parse as a double; they travel in the first unit field of a Unidad.
				cantidad.setUnid1(Double.parseDouble(datos[8]));
				anularLinea.setListaPedidos(lineaExpedicion
						.getIdPedidosFromPedidos());
				anularLinea.setEtiqueta(datos[0]);
				anularLinea.setSscc_destino(datos[1]);
				anularLinea.setIdArticulo(datos[2]);
				anularLinea.setIdCarga(Long.valueOf(datos[3]));
				anularLinea.setIdPedidoSalida(Long.valueOf(datos[4]));
				anularLinea.setSscc(datos[5]);
				anularLinea.setIdentificacion(datos[6]);
				anularLinea.setLote(datos[7]);
				anularLinea.setUnidades(cantidad);

				res = CallRest.call(Comun.urlws
						+ Comun.METODO_PETICION_REST, Metodos
						.anularExpedicionLinea(), Comun.usuario,
						Comun.password, ticket, anularLinea, Respuesta.class);
			} else {
				// Here position 0 is read as the destination location and position 5 as the origin
				// SSCC.
				AnularLineaPda anularLineaPda = new AnularLineaPda();
				anularLineaPda.setUbicacion_destino(datos[0]);
				anularLineaPda.setSscc_destino(datos[1]);
				anularLineaPda.setIdArticulo(datos[2]);
				anularLineaPda.setIdCarga(Long.valueOf(datos[3]));
				anularLineaPda.setIdPedidoSalida(Long.valueOf(datos[4]));
				anularLineaPda.setSscc_origen(datos[5]);
				anularLineaPda.setIdentificacion(datos[6]);
				anularLineaPda.setLote(datos[7]);
				anularLineaPda.setUnidades(Double.parseDouble(datos[8]));

				res = CallRest.call(Comun.urlws
						+ Comun.METODO_PETICION_REST, Metodos
						.anularExpedicionLineaPedidoPda(), Comun.usuario,
						Comun.password, ticket, anularLineaPda,
						Respuesta.class);
			}

			return res;
		}

		@Override
		protected void onPostExecute(Respuesta res) {
			BigDecimal id;
			String mensaje;
			boolean isError = false;
			if (res != null) {
				id = BigDecimal.valueOf(res.getId());

				if (id.equals(BigDecimal.ONE)) {
					if (opcion == 1 || opcion == 3) {
						mensaje = getString(R.string.linea_anulada_correctamente);
					} else {
						mensaje = getString(R.string.mercancia_devuelta_correctamente);
					}
					Comun.sonidoCorrecto(AnularLineaExpedicionActivity.this);
					// Only opcion 3 gives the caller the units used, as the same text that was
					// sent.
					if (opcion == 3) {
						Intent conResultado = new Intent();
						conResultado.putExtra("unidades", unidades);
						setResult(Activity.RESULT_OK, conResultado);
					} else {
						setResult(Activity.RESULT_OK);
					}
					// finish runs before the toast further down, which still shows because it uses
					// the application context.
					finish();
				} else {
					// A rejected request gets a fresh ticket, so the next scan does not reuse the
					// old one.
					nuevoTicket();
					mensaje = res.getMensaje();
					isError = true;
				}
			} else {
				if (opcion == 1 || opcion == 3) {
					mensaje = getString(R.string.error_anular_linea);
				} else {
					mensaje = getString(R.string.error_realizar_movimiento);
				}
				isError = true;
			}

			if (!mensaje.equals("")) {
				if (isError) {
					Pantallas.goMostrarMensajeError(AnularLineaExpedicionActivity.this, mensaje);
				} else {
					Toast.makeText(getApplicationContext(), mensaje,
							Toast.LENGTH_LONG).show();
				}
			}

			// Runs on every outcome, including success after finish.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

	/**
	 * Resolves a scanned or typed code into a pallet or location request, using the full or typed
	 * quantity.
	 */
	private void anularLinea(String codigo) {
		TEAN128 datos;
		String unidades;
		if (lineaCompleta) {
			// The full quantity comes from String.valueOf on a double; for example, 5 units give
			// "5.0".
			unidades = String.valueOf(b.getDouble("unidades"));
		} else {
			unidades = txtUnidades.getText().toString();
		}

		if (unidades.isEmpty()) {
			Pantallas.goMostrarMensajeError(this,
					getString(R.string.introduzca_unidades));
			return;
		}

		String sscc = "";

		// Only an EAN-128 code that parses as a pallet licence yields an SSCC; anything else
		// leaves sscc empty and is tried as a location below.
		if (CodigoBarras.esEan128(codigo)) {
			datos = CodigoBarras.analizaCodigoBarras(codigo, true);

			if (datos != null && datos.isMatricula()) {
				sscc = datos.getCodigoSeriado();
			}
		}
		
		// When the line has a destination SSCC, only a scan of that exact SSCC is accepted. A line
		// served into the same SSCC it was taken from also accepts a location, scanned or the
		// fixed code that mensajeAnular passes.
		if (!ssccDestino.isEmpty() && !ssccDestino.equals(sscc)
				&& !(sscc.isEmpty() && ssccDestino.equals(ssccOrigen))) {
			// Prints the expected and scanned SSCC to standard output before warning the user.
			System.out.println(ssccDestino + "<<->>" + sscc);
			Toast.makeText(getApplicationContext(),
					getString(R.string.sscc_incorrecto), Toast.LENGTH_LONG)
					.show();
			Comun.sonidoError(this);
			return;
		}

		// A pallet goes through GetPaletTask first, so a blocked pallet stops the process before
		// any annul call.
		if (!sscc.isEmpty()) {
			// Se leyó un sscc
			new GetPaletTask(unidades, "00" + sscc).execute(sscc);
		} else if (CodigoBarras.esHueco(codigo)) {
			// Se leyó una etiqueta de hueco
			String ubicacion = CodigoBarras.getHuecoStandard(codigo);
			// A location label that CodigoBarras cannot turn into a standard location only sounds
			// an error, with no message.
			if (!ubicacion.isEmpty()) {
				// Nos traemos la mercancía de la ubicación indicada
				new AnularLineaTask(unidades).execute(ubicacion, "",
						b.getString("idArticulo"),
						String.valueOf(b.getLong("idCarga")),
						String.valueOf(b.getLong("idPedido")),
						b.getString("sscc"), "",
						b.getString("lote"), unidades);
			} else {
				Comun.sonidoError(this);
			}
		} else {
			// A code that is neither a pallet nor a location is refused with a message.
			Comun.sonidoError(this);
			Pantallas.goMostrarMensajeError(this,
					getString(R.string.codigo_barras_incorrecto));
		}
	}

	// SCAN
	private class ScannerResultReceiver extends BroadcastReceiver {
		/**
		 * Handles only the SCANRESULT action: a non-empty "value" is a scan, otherwise "enter" set
		 * to "1" stands for the Enter key.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction() != null
					&& intent.getAction().equals("android.intent.action.SCANRESULT")) {
				String scanCode = intent.getStringExtra("value");
				if (scanCode != null && !scanCode.isEmpty()) {
					leer(scanCode);
					// On models for which ModeloPDA.isControlEAN is true, both inputs are cleared
					// after each scan.
					if (ModeloPDA.isControlEAN(Comun.modeloId)) {
						limpiarInputs();
					}
				} else { // Enter pulsado
					String pulsado = intent.getStringExtra("enter");
					if (pulsado != null && pulsado.equals("1")) {
						pulsarEnter();
					}
				}
			}
		}
	}

	private void limpiarInputs() {
		txtUnidades.setText("");
		txtConsulta.setText("");
	}

	/**
	 * Enter acts only while the query field has focus.
	 */
	private void pulsarEnter() {
		if (txtConsulta.isFocused()) {
			leer(txtConsulta.getText().toString());
		}
	}

	/**
	 * Posts to the UI thread because anularLinea updates views and starts AsyncTasks.
	 */
	private void leer(final String data) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				anularLinea(data);
			}
		});
	}

	/**
	 * Closes the activity-level dialogs that are still showing so their windows outlive no
	 * activity.
	 */
	private void dismissDialogs() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}

		if (dialog2 != null && dialog2.isShowing()) {
			dialog2.dismiss();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		dismissDialogs();
	}
}
