/*
 * Lists a supplier's pending orders and, when one is picked, opens or creates its admission and
 * then moves to the goods-receipt screen. On load, the "proveedor" extra is sent to the REST
 * service to fetch orders. Tapping an order stores its id in idPedido and asks the service for
 * that order's supplier document. If the document has no admission, a document-entry screen opens
 * for a result, and its "albaran" and "fecha" are saved with the stored idPedido, which returns an
 * admission to open. Each of the three background tasks uses its own progress dialog, and
 * RESULT_OK from the receipt screen also closes this activity with RESULT_OK.
 */
package es.landezo.ittstocks.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.RecepcionPedidosProveedorAdapter;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.fragments.fragment_dialogs.FullScreenAlertDialog;
import es.landezo.ittwsEntidades.params.Admision;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.wsAlmacen.DocumentoProveedor;
import es.landezo.ittwsEntidades.wsAlmacen.DocumentoProveedorResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Pedido;
import es.landezo.ittwsEntidades.wsAlmacen.PedidosResponse;

import java.util.List;

public class RecepcionMercanciaSecondActivity extends AppCompatActivity
{
	/**
	 * Request codes that let onActivityResult tell the receipt screen apart from the
	 * document-entry screen.
	 */
	private final int SALIR_ADMISION_REQ = 10, DOCUMENTO_PROVEEDOR_REQ = 100;

	private ListView lvPedidos;

	/**
	 * Set when an order is tapped and read again by guardarDocumento after the document screen
	 * returns, so it must still hold the tapped order at that point.
	 */
	private int idPedido;

	private List<Pedido> pedidos;

	/**
	 * dialog belongs to the order-list load, dialog2 to the document load and dialog3 to the
	 * document save; onDestroy dismisses any that is still showing.
	 */
	private ProgressDialog dialog, dialog2, dialog3;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recepcion_mercancia_second);
		Comun.orientacionPantalla(Comun.modeloId, this);

		if (Comun.cargarCreate(this)) {
			loadActivity();
			lvPedidos.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					// pedidos stays null until the order list has loaded, so taps before then do
					// nothing.
					if (pedidos != null) {
						idPedido = (int)pedidos.get(position).getId();
						cargarDocumento(idPedido);
					}
				}
			});
		}
	}

	//Carga de la activity al entrar
	private void loadActivity()
	{
		ActionBar ab = getSupportActionBar();

		if (ab != null)
		{
			ab.setDisplayShowHomeEnabled(true);
			ab.setIcon(R.mipmap.ic_launcher);
			ab.setTitle(getString(R.string.pedidos));
		}

		lvPedidos = findViewById(R.id.lvRecepcionMercancia2Pedidos);

		Intent intent = getIntent();
		String proveedor = intent.getStringExtra("proveedor");

		// The supplier extra is passed on as is, including null when the extra is absent.
		new CargarPedidosProveedorTask().execute(proveedor);
	}

	/*
	 * Cargar documento proveedor de un pedido
	 */
	private void cargarDocumento(int idPedido)
	{
		// Task parameters are strings, so the id is converted here and parsed back with
		// Integer.parseInt in doInBackground.
		new CargarDocumentoTask().execute(String.valueOf(idPedido));
	}

	//Crear el documento proveedor y guardarlo
	private void guardarDocumento(String albaran, String fecha)
	{
		new SetDocumentoProveedorTask().execute(String.valueOf(idPedido), albaran, fecha);
	}

	/*
	 * Realizar acciones necesarias para ir a la activity de recepcion de producto a traves del id de admision
	 */
	private void goRecepcionMercancia(long idAdmision)
	{
		// The request code makes a RESULT_OK from the receipt screen finish this activity as well.
		Pantallas.goRecepcionMercancia(this, idAdmision, false, SALIR_ADMISION_REQ);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// Dismissing open dialogs here stops them from outliving the activity's window.
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}

		if (dialog2 != null) {
			if (dialog2.isShowing()) {
				dialog2.dismiss();
			}
		}

		if (dialog3 != null) {
			if (dialog3.isShowing()) {
				dialog3.dismiss();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// A result with no data is ignored, so no document is saved.
		if ((requestCode == DOCUMENTO_PROVEEDOR_REQ) && (resultCode == Activity.RESULT_OK)) {
			if (data != null) {
				String albaran = data.getStringExtra("albaran"), fecha = data.getStringExtra("fecha");
				guardarDocumento(albaran, fecha);
			}
		}

		// Passes success back to the caller and closes, so the caller can react to a finished
		// admission.
		if ((requestCode == SALIR_ADMISION_REQ) && (resultCode == Activity.RESULT_OK)) {
			setResult(Activity.RESULT_OK);
			finish();
		}
	}

	/*
	 * Crear el documento proveedor del pedido
	 */
	private class SetDocumentoProveedorTask extends AsyncTask<String, Void, DocumentoProveedorResponse>
	{
		@Override
		protected void onPreExecute()
		{
			dialog3 = Comun.rellenaDialog(RecepcionMercanciaSecondActivity.this, dialog3, getString(R.string.guardando_documento));

			// The dialog is shown only while the activity is not finishing.
			if (!isFinishing()) {
				dialog3.show();
			}
		}

		@Override
		protected DocumentoProveedorResponse doInBackground(String... params)
		{
			Admision admision = new Admision();

			// Parameter order is fixed by guardarDocumento: order id, then albaran, then fecha.
			admision.setId(Integer.parseInt(params[0]));

			DocumentoProveedor documento = new DocumentoProveedor();

			documento.setAlbaran(params[1]);
			documento.setFecha(params[2]);

			admision.setDocumento(documento);

			// A null result is treated in onPostExecute as a failed save.
			return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.setDocumentoProveedor(), Comun.usuario, Comun.password, admision, DocumentoProveedorResponse.class);
		}

		@Override
		protected void onPostExecute(DocumentoProveedorResponse result)
		{
			String err = "";
			boolean ko = false;

			if (result != null) {
				// Success with an admission sets a success text, shown as a Toast because ko stays
				// false. Success without a document or admission sets ko but leaves err empty, so
				// nothing is shown.
				if (result.getRespuesta().getId() == 1) {
					if ((result.getDocumento() != null) && (result.getDocumento().getAdmision() != null)) {
						err = getString(R.string.documento_guardado_correctamente);
						Comun.sonidoCorrecto(RecepcionMercanciaSecondActivity.this);
						goRecepcionMercancia(result.getDocumento().getAdmision().getId());
					} else {
						ko = true;
					}
				} else {
					err = result.getRespuesta().getMensaje();
					ko = true;
				}
			} else {
				err = getString(R.string.error_guardar_documento);
				ko = true;
			}

			// err decides whether anything is shown, and ko decides between the error screen and a
			// Toast.
			if (!err.equals("")) {
				if (ko) {
					Comun.sonidoError(RecepcionMercanciaSecondActivity.this);
					Pantallas.goMostrarMensajeError(RecepcionMercanciaSecondActivity.this, err);
				} else {
					Toast.makeText(getApplicationContext(), err, Toast.LENGTH_LONG).show();
				}
			}

			if (dialog3.isShowing()) {
				dialog3.dismiss();
			}
		}
	}

	/*
	 * Cargar documento proveedor para un pedido
	 */
	private class CargarDocumentoTask extends AsyncTask<String, Void, DocumentoProveedorResponse>
	{
		@Override
		protected void onPreExecute()
		{
			dialog2 = Comun.rellenaDialog(RecepcionMercanciaSecondActivity.this, dialog2, getString(R.string.cargando_documento));

			if (!isFinishing()) {
				dialog2.show();
			}
		}

		@Override
		protected DocumentoProveedorResponse doInBackground(String... params)
		{
			Admision admision = new Admision();

			admision.setId(Integer.parseInt(params[0]));

			return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getAdmisionPedido(), Comun.usuario, Comun.password, admision, DocumentoProveedorResponse.class);
		}

		@Override
		protected void onPostExecute(DocumentoProveedorResponse result)
		{
			String err = "";

			if (result != null) {
				// There are three outcomes on success: no admission opens the document-entry
				// screen, an existing admission goes to receipt, and a null document does nothing.
				if (result.getRespuesta().getId() == 1) {
					if (result.getDocumento() != null) {
						if (result.getDocumento().getAdmision() == null) {
							Intent intent = new Intent(RecepcionMercanciaSecondActivity.this, RecepcionDocumentoProveedorActivity.class);
							startActivityForResult(intent, DOCUMENTO_PROVEEDOR_REQ);
						} else {
							goRecepcionMercancia(result.getDocumento().getAdmision().getId());
						}
					}
				} else {
					err = result.getRespuesta().getMensaje();
				}
			} else {
				err = getString(R.string.error_cargar_documento);
			}

			if (!err.equals("")) {
				Comun.sonidoError(RecepcionMercanciaSecondActivity.this);
				Pantallas.goMostrarMensajeError(RecepcionMercanciaSecondActivity.this, err);
			}

			if (dialog2.isShowing()) {
				dialog2.dismiss();
			}
		}
	}

	/*
	 * Cargar pedidos de un proveedor
	 */
	private class CargarPedidosProveedorTask extends AsyncTask<String, Void, PedidosResponse>
	{
		@Override
		protected void onPreExecute()
		{
			dialog = Comun.rellenaDialog(RecepcionMercanciaSecondActivity.this, dialog, getString(R.string.cargando_pedidos));

			if (!isFinishing()) {
				dialog.show();
			}
		}

		@Override
		protected PedidosResponse doInBackground(String... params)
		{
			Admision admision = new Admision();

			admision.setProveedor(params[0]);

			return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getPedidosProveedor(), Comun.usuario, Comun.password, admision, PedidosResponse.class);
		}

		@Override
		protected void onPostExecute(PedidosResponse result)
		{
			String err = "";

			if (result != null) {
				if (result.getRespuesta().getId() == 1) {
					// An empty order list closes the activity but still sets the message, so the
					// error is shown as it closes.
					if (result.getPedido().size() == 0) {
						err = getString(R.string.proveedor_sin_pedidos_pendientes);
						finish();
					} else {
						pedidos = result.getPedido();
						lvPedidos.setAdapter(new RecepcionPedidosProveedorAdapter(getApplicationContext(), pedidos));
					}
				} else {
					err = result.getRespuesta().getMensaje();
				}
			} else {
				err = getString(R.string.error_cargar_pedidos);
			}

			if (!err.equals("")) {
				Comun.sonidoError(RecepcionMercanciaSecondActivity.this);
				Pantallas.goMostrarMensajeError(RecepcionMercanciaSecondActivity.this, err);

				// This local dialog shadows the field only inside the block. The dismiss check
				// below therefore uses the progress dialog field, and the error is shown both here
				// and through goMostrarMensajeError.
				FullScreenAlertDialog dialog = new FullScreenAlertDialog();
				dialog.showDialogAceptar(RecepcionMercanciaSecondActivity.this, getString(R.string.error), err, FullScreenAlertDialog.TipoAdvertencia.ERROR);
			}

			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}
}
