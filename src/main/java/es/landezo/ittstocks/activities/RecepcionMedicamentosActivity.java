/*
 * Sends scanned or typed codes one at a time to a web service that records a medicine delivery as
 * received, and lists each accepted code with a running count. Input comes from the query button,
 * from a scanner broadcast with a "value" extra, or from an "enter" extra while the text field has
 * focus. All of these go through leer, which moves to the UI thread, stores the code and starts
 * the call. The answer returns through onAsyncTaskReturn, and validarRecepcionMedicamentos either
 * appends the stored code or plays an error sound and shows the message. The list starts empty
 * each time the activity loads.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.RecepcionMedicamentosAdapter;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

import java.util.ArrayList;
import java.util.List;

public class RecepcionMedicamentosActivity extends BusquedaActivity implements EjecucionAsyncTask.AsyncTaskListener
{
	/**
	 * Read from the launching intent's "volver" extra and left false when there are no extras; its
	 * only use here is setDestroyBarcodes.
	 */
	private boolean volver;

	private Llamadas llamadas;

	private ProgressDialog dialog;
	
	/**
	 * Holds the code of the most recent request, and this field is what gets appended when a
	 * success answer arrives.
	 */
	private String albaranRecepcionado;

	private ListView lvRecepcionMedicamentos;

	private TextView lblNumeroMedicamentosRecepcionados;

	/**
	 * Backs the list adapter, so limpiarLista clears it in place rather than creating a new list
	 * once one exists.
	 */
	public List<String> listRecepcionMedicamentos;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recepcion_medicamentos);
		Comun.orientacionPantalla(Comun.modeloId, this);

		// When cargarCreate returns false, loadActivity and the button listener are skipped, so
		// the view fields stay null.
		if (Comun.cargarCreate(this)) {
			loadActivity();
            btnConsulta.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
					// The typed text goes through the same path as a scanned code.
					leer(txtConsulta.getText().toString());
                }
            });
        }
	}

	//Carga de la activity al entrar
	private void loadActivity()
	{
		llamadas = new Llamadas(this, this);

		lvRecepcionMedicamentos = findViewById(R.id.lvRecepcionMedicamentos);
		lblNumeroMedicamentosRecepcionados = findViewById(R.id.lblNumeroMedicamentosRecepcionados);

		Bundle bundle = getIntent().getExtras();

		if (bundle != null) {
			volver = bundle.getBoolean("volver");
		}

		initScanner(volver);
		// The count label is set only after the list exists, so the first read of the label shows
		// 0.
		limpiarLista();
		actualizarNumeroMedicamentosRecepcionados();
	}

	//Limpiar lista de medicamentos recibidos
	private void limpiarLista()
	{
		if (listRecepcionMedicamentos == null) {
			listRecepcionMedicamentos = new ArrayList<>();
		} else {
			listRecepcionMedicamentos.clear();
		}
	}

	//Refrescar lista de medicamentos
	private void refrescarLista()
	{
		// The adapter is built on the first successful read; after that the existing adapter is
		// only told that its data changed.
		if (lvRecepcionMedicamentos.getAdapter() == null) {
			lvRecepcionMedicamentos.setAdapter(new RecepcionMedicamentosAdapter(getApplicationContext(), listRecepcionMedicamentos));
		} else {
			RecepcionMedicamentosAdapter adapter = (RecepcionMedicamentosAdapter) lvRecepcionMedicamentos.getAdapter();

			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	//Actualizar contador de recepciones
	private void actualizarNumeroMedicamentosRecepcionados()
	{
		if (listRecepcionMedicamentos != null) {
			// For example, after three accepted codes the label shows "3 " followed by the string
			// resource text.
			String numAlbaranes = String.valueOf(listRecepcionMedicamentos.size());
			lblNumeroMedicamentosRecepcionados.setText(numAlbaranes + " " + getString(R.string.numero_recepcion_medicamentos_leidos));
		}
	}

	private void initScanner(boolean volver)
	{
		setDestroyBarcodes(volver);
		// Assigns the scanReceiver field from the parent class, which this class does not declare.
		scanReceiver = new ScannerResultReceiver();
	}

	/*
	 * Funcion que se llama al leer una etiqueta o codigo de barras
	 */
	private class ScannerResultReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(final Context context, Intent intent)
		{
			if (intent.getAction() != null) {
				if (intent.getAction().equals("android.intent.action.SCANRESULT")) {
					String value = intent.getStringExtra("value");

					// A non-empty value takes priority; the "enter" extra is checked only when
					// value is missing or empty.
					if ((value != null) && !value.isEmpty()) {
						leer(value);

						// On models where isControlEAN is true, the text field is also emptied
						// after each scan.
						if (ModeloPDA.isControlEAN(Comun.modeloId)) {
							limpiarInputs();
						}

						return;
					}

					value = intent.getStringExtra("enter");

					if ((value != null) && (value.equals("1"))) {
						pulsarEnter();
					}
				}
			}
		}
	}

	/*
	 * Realizar la lectura del documento y las acciones necesarias en caso de haber algun error o recepcionarse el albaran correctamente
	 */
	private void leer(final String documento)
	{
		// Runs on the UI thread, whichever caller starts the read, because confirmarLectura
		// touches the dialog and the views.
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				confirmarLectura(documento);
			}
		});
	}

	//Borrar lo indicado por teclado al ejecutar la lectura
	private void limpiarInputs()
	{
		txtConsulta.setText("");
	}

	private void pulsarEnter()
	{
		// Enter submits the field only while it has focus; otherwise the broadcast is ignored.
		if (txtConsulta.isFocused()) {
			leer(txtConsulta.getText().toString());
		}
	}

	//Confirmar la recepcion de un albaran
	private void confirmarLectura(String consulta)
	{
		// Stored before the call so the later answer knows which code to append.
		albaranRecepcionado = consulta;
		llamadaRecepcionMedicamentos(consulta);
	}

	//Añadir el albaran recepcionado a la lista de recepciones y actualizar el contador de albaranes recepcionados
	private void addMedicamentoRecepcionado()
	{
		if (listRecepcionMedicamentos != null) {
			listRecepcionMedicamentos.add(albaranRecepcionado);
			refrescarLista();
			actualizarNumeroMedicamentosRecepcionados();
		}
	}

	//Llamada al WS para recepcionar medicamentos
	private void llamadaRecepcionMedicamentos(String albaran)
	{
		// The dialog is created on the first request and reused afterwards, with only its message
		// reset.
		if (dialog == null) {
			dialog = Comun.rellenaDialog(RecepcionMedicamentosActivity.this, dialog, getString(R.string.recepcionando_medicamento));
		} else {
			dialog.setMessage(getString(R.string.recepcionando_medicamento));
		}

		llamadas.recepcionMedicamentos(albaran, dialog);
	}

	//Validar respuesta al proceso de recepcion
	public void validarRecepcionMedicamentos(Object obj)
	{
		// An empty text means success; any non-empty text triggers the error sound and the error
		// screen.
		String texto = "";

		if (obj != null) {
			Respuesta resp = (Respuesta) obj;

			// A response id of 1 counts as success; any other id shows the server message.
			if (resp.getId() == 1) {
				addMedicamentoRecepcionado();
			} else {
				texto = resp.getMensaje();
			}
		} else {
			texto = getString(R.string.error_recepcionando_medicamento);
		}

		if (!texto.isEmpty()) {
			Comun.sonidoError(this);
			Pantallas.goMostrarMensajeError(RecepcionMedicamentosActivity.this, texto);
		}
	}

	//Recepcion de respuesta de tareas asincronas
	@Override
	public void onAsyncTaskReturn(String task, Object obj)
	{
		boolean answer = false;

		// The case constant is matched first, and equals then confirms the name, so only the
		// "recepcionMedicamentos" task reaches validation and every other task is ignored.
		switch (task.hashCode()) {
			//Fin de la tarea de poner como recepcionado un albaran
			case 605532509:
				if (task.equals("recepcionMedicamentos")) {
					answer = true;
				}
				break;
		}

		if (answer) {
			validarRecepcionMedicamentos(obj);
		}
	}
}
