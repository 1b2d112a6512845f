/*
 * Shows one text field that the caller configures through the "tipo" and "nombre" intent extras,
 * and returns what the user typed. onCreate sets the layout and orientation, then, only if
 * Comun.cargarCreate returns true, binds the views and attaches the continue handler. continuar
 * sends the text back as the "input" extra and closes the screen.
 */
package es.landezo.ittstocks.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Comun;

/**
 * Pantalla Input.
 */
public class InputActivity extends AppCompatActivity {
    private TextView lblSeleccione;
    private TextView lblNombre;
    private EditText txtInput;
    private Button btnContinuar;
    /**
     * Read from the extras; only value 1 sets the title, prompt and text input type, so any other
     * value leaves the defaults and an empty title.
     */
    private int tipo;

    /**
     * Creamos la actividad.
     * @param savedInstanceState Estado guardado de la actividad.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input);

        //Establecemos la orientación de la pantalla:
        Comun.orientacionPantalla(Comun.modeloId, this);

        //Preparamos la pantalla:
        if (Comun.cargarCreate(InputActivity.this)) {
            // Must run before the listener is attached, because it is what assigns btnContinuar.
            loadActivity();

            btnContinuar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    continuar();
                }
            });
        }
    }

    /**
     * Función para cargar la pantalla.
     */
    private void loadActivity() {
        //Inicializamos controles:
        lblSeleccione = this.findViewById(R.id.lblInputSeleccione);
        lblNombre = this.findViewById(R.id.lbllInput);
        txtInput = this.findViewById(R.id.txtInput);
        btnContinuar = this.findViewById(R.id.btnInputContinuar);

        //Establecemos barra de título:
        String title = "";
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setIcon(R.mipmap.ic_launcher);

            //Rellenamos valores de la pantalla anterior:
            Bundle extras = getIntent().getExtras();
            // The extras are only read when an action bar exists, so without one the name label
            // stays empty and tipo stays 0.
            if(extras != null) {
                tipo = extras.getInt("tipo");
                String nombre = extras.getString("nombre");
                lblNombre.setText(nombre);

                switch (tipo) {
                    case 1:
                        title = getString(R.string.servir_pedidos);
                        lblSeleccione.setText(getString(R.string.introduzca_serie));
                        txtInput.setInputType(InputType.TYPE_CLASS_TEXT);
                        break;
                }

                actionBar.setTitle(title);
            }
        }
    }

    /**
     * Función acción de botón para continuar.
     */
    private void continuar() {
        String input = txtInput.getText().toString();
        // Empty text sets no result, so the caller gets Android's default RESULT_CANCELED with no
        // data.
        if (!input.isEmpty()) {
            Intent intent = new Intent();
            intent.putExtra("input", input);
            this.setResult(RESULT_OK, intent);
        }

        // The screen closes whether or not a result was set.
        finish();
    }

}
