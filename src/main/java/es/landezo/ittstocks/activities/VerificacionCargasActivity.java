/*
 * Runs a two-step picker for load verification: first a list of loads, then the orders of the load
 * the user taps. Tapping an order opens the verification screen for that order. Web calls go
 * through a Llamadas instance that shares one progress dialog and reports back through
 * onAsyncTaskReturn, keyed by task name. mEstado records which list is visible, and setEstado
 * switches the guide text and both list visibilities together. The refresh menu item, or a return
 * from the verification screen with RESULT_OK, reloads the loads.
 */
package es.landezo.ittstocks.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.VerificarCargasAdapter;
import es.landezo.ittstocks.adapters.VerificarPedidosAdapter;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.wsAlmacen.Carga;
import es.landezo.ittwsEntidades.wsAlmacen.CargasResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Pedido;
import es.landezo.ittwsEntidades.wsAlmacen.PedidosResponse;

import java.util.ArrayList;
import java.util.List;

public class VerificacionCargasActivity extends TituloActivity implements EjecucionAsyncTask.AsyncTaskListener {
	/**
	 * Which list is on screen: CARGA shows loads, PEDIDOS shows the orders of one load; Back uses
	 * it to step from PEDIDOS to CARGA before leaving.
	 */
	private enum Estado {
		CARGA,
		PEDIDOS
	}

	private Llamadas llamadas;
	/**
	 * Single progress dialog shared by both calls; it is created on the first call, and later
	 * calls only change its message.
	 */
	private ProgressDialog dialog;

	private VerificarCargasAdapter adapterCargas;
	private VerificarPedidosAdapter adapterPedidos;

	private List<Carga> cargas;
	private List<Pedido> pedidos;

	private TextView lblGuiaCargas;
	private ListView lvCargas;
	private ListView lvPedidos;

	private Estado mEstado;

	/**
	 * Request code for the verification screen, checked in onActivityResult.
	 */
	private final int REQ_CONTENEDORES = 50;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verificacion_cargas);

		if (Comun.cargarCreate(this)) {
			// es necesario cargar el create y ver que cumple los requisitos para cargar la pantalla
			loadActivity();

			lvCargas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(final AdapterView<?> adapterView, final View view, final int i, final long l) {
					// The tapped load's number is sent as a string to fetch its orders.
					llamadaGetPedidosCarga((Carga) adapterView.getAdapter().getItem(i));
				}
			});

			lvPedidos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(final AdapterView<?> adapterView, final View view, final int i, final long l) {
					final Pedido pedido = (Pedido) adapterView.getAdapter().getItem(i);

					// Opens verification for the tapped order with its id and load id; the false
					// flag and REQ_CONTENEDORES are passed to Pantallas as they stand.
					Pantallas.goVerificacionCargasVerificar(VerificacionCargasActivity.this, pedido.getId(), pedido.getIdCarga(), false, REQ_CONTENEDORES);
				}
			});
		}
	}

	// *** FUNCIONES GENERALES ***
	private void loadActivity() {
		// carga las cosas de la activity
		this.llamadas = new Llamadas(this, this);
		this.setTitulo(getString(R.string.verificacion_cargas), true, false);

		this.lblGuiaCargas = (TextView) findViewById(R.id.lblVerificacionCargasGuiaCargas);
		this.lvCargas = (ListView) findViewById(R.id.lvVerificacionCargasCargas);
		this.lvPedidos = (ListView) findViewById(R.id.lvVerificacionCargasPedidos);

		// Starts on the loads list before the first request returns, so Back closes the activity
		// until orders are shown.
		setEstado(Estado.CARGA);

		llamadaGetCargas();
	}

	// realiza los cambios de estados para mostrar unas cosas u otras
	private void setEstado(final Estado estado) {
		switch (estado) {
			case CARGA:
				this.lblGuiaCargas.setText(getString(R.string.seleccione_carga));
				this.lvCargas.setVisibility(View.VISIBLE);
				this.lvPedidos.setVisibility(View.GONE);

				this.mEstado = Estado.CARGA;
				break;
			case PEDIDOS:
				this.lblGuiaCargas.setText(getString(R.string.seleccione_el_pedido));
				this.lvCargas.setVisibility(View.GONE);
				this.lvPedidos.setVisibility(View.VISIBLE);

				this.mEstado = Estado.PEDIDOS;
				break;
			default:
				break;
		}
	}

	/**
	 * The adapter is created once with the current cargas list and later calls only notify it;
	 * limpiarListaCargas clears cargas in place, so the same list object is kept.
	 */
	private void refrescarListaCargas() {
		if (this.adapterCargas == null) {
			this.adapterCargas = new VerificarCargasAdapter(this, this.cargas);
			this.lvCargas.setAdapter(this.adapterCargas);
		} else {
			this.adapterCargas.notifyDataSetChanged();
		}
	}

	private void limpiarListaCargas() {
		if (this.cargas != null) {
			this.cargas.clear();
		} else {
			this.cargas = new ArrayList<>();
		}
	}

	/**
	 * Same pattern as the loads list: one adapter built on first use, then only notified, with
	 * limpiarListapedidos clearing pedidos in place.
	 */
	private void refrescarListaPedidos() {
		if (this.adapterPedidos == null) {
			this.adapterPedidos = new VerificarPedidosAdapter(this, this.pedidos);
			this.lvPedidos.setAdapter(this.adapterPedidos);
		} else {
			this.adapterPedidos.notifyDataSetChanged();
		}
	}

	private void limpiarListapedidos() {
		if (this.pedidos != null) {
			this.pedidos.clear();
		} else {
			this.pedidos = new ArrayList<>();
		}
	}

	/*
	 * *** LLAMADAS REST ***
	 */

	private void llamadaGetPedidosCarga(final Carga carga) {
		if (this.dialog == null) {
			this.dialog = Comun.rellenaDialog(this, this.dialog, getString(R.string.obteniendo_pedidos));
		} else {
			this.dialog.setMessage(getString(R.string.obteniendo_pedidos));
		}

		this.llamadas.getPedidosCarga(String.valueOf(carga.getNumero()), this.dialog);
	}

	private void llamadaGetCargas() {
		if (this.dialog == null) {
			this.dialog = Comun.rellenaDialog(this, this.dialog, getString(R.string.obteniendo_cargas));
		} else {
			this.dialog.setMessage(getString(R.string.obteniendo_cargas));
		}

		this.llamadas.getCargas(this.dialog);
	}

	/**
	 * On id 1 the list is rebuilt from the response, and the adapter is refreshed even when no
	 * loads came back, so the old rows disappear and the sin_cargas message is shown.
	 */
	private void validarCargas(final Object object) {
		String mensaje = "";
		final CargasResponse result = (CargasResponse) object;

		if (result != null) {
			// tengo respuesta
			if (result.getRespuesta().getId() == 1) {
				// bien
				limpiarListaCargas();

				if (result.getCarga() != null && !result.getCarga().isEmpty()) {
					this.cargas.addAll(result.getCarga());

					// cambio de estado
					setEstado(Estado.CARGA);
				} else {
					mensaje = getString(R.string.sin_cargas);
				}

				refrescarListaCargas();

			} else {
				// no ok
				mensaje = result.getRespuesta().getMensaje();
			}
		} else {
			// no tengo respuesta
			mensaje = getString(R.string.error_cargar_cargas);
		}

		if (!mensaje.isEmpty()) {
			Comun.sonidoError(this);
			Pantallas.goMostrarMensajeError(this, mensaje);
		}
	}

	private void validarPedidosCarga(final Object object) {
		String mensaje = "";
		final PedidosResponse result = (PedidosResponse) object;

		if (result != null) {
			// tengo respuesta
			if (result.getRespuesta().getId() == 1) {
				// bien
				limpiarListapedidos();

				// With no orders the state stays as it was, so the loads list remains visible
				// while the emptied orders list is refreshed and the sin_pedidos message is shown.
				if (result.getPedido() != null && !result.getPedido().isEmpty()) {
					this.pedidos.addAll(result.getPedido());

					// cambio de estado
					setEstado(Estado.PEDIDOS);
				} else {
					mensaje = getString(R.string.sin_pedidos);
				}

				refrescarListaPedidos();
			} else {
				// no ok
				mensaje = result.getRespuesta().getMensaje();
			}
		} else {
			// no tengo respuesta
			mensaje = getString(R.string.error_cargar_pedidos);
		}

		if (!mensaje.isEmpty()) {
			Comun.sonidoError(this);
			Pantallas.goMostrarMensajeError(this, mensaje);
		}
	}

	@Override
	public void onAsyncTaskReturn(final String task, final Object object) {
		// Dispatches by the task name that Llamadas reports; names other than getCargas and
		// getPedidosCarga are ignored.
		switch (task) {
			case "getCargas":
				validarCargas(object);
				break;
			case "getPedidosCarga":
				validarPedidosCarga(object);
				break;
			default:
				break;
		}
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only an OK result from the verification screen reloads the loads; any other result keeps
		// the current lists.
		if (requestCode == REQ_CONTENEDORES) {
			if (resultCode == Activity.RESULT_OK) {
				// para actualizar la lista
				llamadaGetCargas();
			}
		}
	}

	// *** MENU ***
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		final int id = item.getItemId();

		switch (id) {
			// Refresh reloads the loads; any other item returns false so default menu handling
			// applies.
			case R.id.actualizar:
				llamadaGetCargas();
				return true;
			default:
				break;
		}

		return false;
	}

	@Override
	public void onBackPressed() {
		// From the orders list, Back returns to the loads list instead of closing.
		if (mEstado == Estado.CARGA) {
			super.onBackPressed();
		} else if (mEstado == Estado.PEDIDOS) {
			setEstado(Estado.CARGA);
		}
	}

}
