/*
 * Shows a screen where the user enters a from and a to value and returns them to the calling
 * activity. onCreate builds the view and, only when Comun.cargarCreate allows it, loadActivity
 * binds the controls and reads the 'tipo' extra to choose the prompt and the title. The continue
 * button then calls continuar, which fills in defaults, sets the result and closes the screen.
 */
package es.landezo.ittstocks.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Comun;

/**
 * Actividad para elegir Desde y Hasta.
 */
public class DesdeHastaActivity extends AppCompatActivity {

	private TextView lblSeleccione;
	private EditText txtDesde;
	private EditText txtHasta;
	private Button btnContinuar;

	/**
	 * Selection type from the 'tipo' extra; it stays 0 when there is no action bar or no extras,
	 * because it is only read inside both checks.
	 */
	private int tipo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_desde_hasta);

		//Orientación de la pantalla según el modelo de PDA
		Comun.orientacionPantalla(Comun.modeloId, this);

		if (Comun.cargarCreate(this)) {
			loadActivity();

			btnContinuar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					continuar();
				}
			});
		}
	}

	/**
	 * Inicializa los controles.
	 */
	private void loadActivity() {
		lblSeleccione = (TextView) findViewById(R.id.lblDesdeHastaSeleccione);
		txtDesde = (EditText) findViewById(R.id.txtDesde);
		txtHasta = (EditText) findViewById(R.id.txtHasta);
		btnContinuar = (Button) findViewById(R.id.btnDesdeHastaContinuar);

		//Titulo
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayShowHomeEnabled(true);
			actionBar.setIcon(R.mipmap.ic_launcher);

			String title = "";

			//Leemos el tipo de selección
			Bundle extras = getIntent().getExtras();

			if (extras != null) {
				tipo = extras.getInt("tipo");

				// Only types 1 and 2 change the prompt; any other value keeps the layout's label
				// and sets an empty title.
				switch (tipo) {
					case 1:
						lblSeleccione.setText(getString(R.string.servir_por_prioridad));
						title = getString(R.string.servir_pedidos);
						break;

					case 2:
						lblSeleccione.setText(getString(R.string.servir_por_contenedores));
						title = getString(R.string.servir_pedidos);
						break;
				}

				//Establecemos el título
				actionBar.setTitle(title);
			}


		}
	}

	/**
	 * Devuelve el rango desde/hasta introducido y cierra la actividad.
	 */
	private void continuar() {
		String desde = txtDesde.getText().toString();
		String hasta = txtHasta.getText().toString();

		// Blank fields fall back to the full range. The values are passed on as text and are not
		// parsed, so "5" in From with nothing in To returns "5" and "999".
		if (desde.isEmpty()) {
			desde = "0";
		}

		if (hasta.isEmpty()) {
			hasta = "999";
		}

		// Both strings are non-empty after the defaults, so the caller always gets RESULT_OK with
		// both extras.
		if (!desde.isEmpty() && !hasta.isEmpty()) {
			Intent returnIntent = new Intent();
			returnIntent.putExtra("desde", desde);
			returnIntent.putExtra("hasta", hasta);
			setResult(Activity.RESULT_OK,returnIntent);
		}

		finish();
	}
}
