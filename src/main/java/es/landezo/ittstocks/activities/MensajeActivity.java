/*
 * Shows a message passed in the launching intent and reports which button the user pressed.
 * Message type 1 is an error with a single accept button that closes the screen without setting a
 * result. Any other type uses the info background and labels up to four buttons from the "botones"
 * extra, and each of those buttons returns its label's code in the "result" extra with RESULT_OK.
 * The back key is overridden to do nothing, so only a button closes the screen.
 */
package es.landezo.ittstocks.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Comun;

public class MensajeActivity extends AppCompatActivity {

    //region ATRIBUTOS

    // region Ventana
    private ConstraintLayout colorFondo;
    private TextView lblError;
    private Button btnMensaje1, btnMensaje2, btnMensaje3, btnMensaje4;
    private String[] botones;
    /**
     * Read with getInt, so a missing extra gives 0 and selects the info layout. It stays 0 when
     * there are no extras at all.
     */
    private int tipoMensaje;
    // endregion Ventana

    //endregion ATRIBUTOS

    //region METODOS

    //region OVERRIDE

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mensaje);

        Comun.orientacionPantalla(Comun.modeloId, this);

        if (Comun.cargarCreate(this)) {
            loadActivity();

            btnMensaje1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    devolverMensajeBoton1();
                }
            });

            btnMensaje2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    devolverMensaje("2");
                }
            });

            btnMensaje3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    devolverMensaje("3");
                }
            });

            btnMensaje4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    devolverMensaje("   4");
                }
            });
        }
    }

    //endregion OVERRIDE

    //region AUXILIARES

    private void loadActivity() {
        // Ocultamos la ActionBar
        this.getSupportActionBar().hide();

        colorFondo = findViewById(R.id.cl_fondo_titulo);

        // Referencias a los textView de error
        lblError = (TextView) findViewById(R.id.lblErrorMessage);

        // Referencias a los botones
        btnMensaje1 = findViewById(R.id.btnMensaje1);
        btnMensaje2 = findViewById(R.id.btnMensaje2);
        btnMensaje3 = findViewById(R.id.btnMensaje3);
        btnMensaje4 = findViewById(R.id.btnMensaje4);

        // EXTRAS
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            // Mensaje de error
            lblError.setText(extras.getString("mensaje"));

            tipoMensaje = extras.getInt("tipoMensaje");
            // The button labels, used only when the type is not 1.
            botones = extras.getStringArray("botones");

            if (tipoMensaje == 1) {
                colorFondo.setBackgroundResource(R.color.colorError);
                btnMensaje1.setVisibility(View.VISIBLE);
                btnMensaje1.setText(getString(R.string.aceptar));
            } else {
                colorFondo.setBackgroundResource(R.color.colorInfo);

                if (botones != null) {
                    // Only the first four labels map to buttons, and further entries fall through
                    // the switch. For example, a two-label array makes buttons 1 and 2 visible
                    // with those texts.
                    for (int i = 0; i < botones.length; i++) {
                        switch (i) {
                            case 0:
                                btnMensaje1.setVisibility(View.VISIBLE);
                                btnMensaje1.setText(botones[i]);
                                break;
                            case 1:
                                btnMensaje2.setVisibility(View.VISIBLE);
                                btnMensaje2.setText(botones[i]);
                                break;
                            case 2:
                                btnMensaje3.setVisibility(View.VISIBLE);
                                btnMensaje3.setText(botones[i]);
                                break;
                            case 3:
                                btnMensaje4.setVisibility(View.VISIBLE);
                                btnMensaje4.setText(botones[i]);
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * The caller reads the chosen code from the "result" extra of the returned intent.
     */
    private void devolverMensaje(String msg) {
        Intent i = new Intent();
        i.putExtra("result", msg);
        setResult(RESULT_OK, i);
        finish();
    }

    /**
     * For an error message, finishing without setResult makes the caller receive RESULT_CANCELED.
     * For other types, button 1 returns "1" like the other buttons.
     */
    private void devolverMensajeBoton1() {
        if (tipoMensaje == 1) {
            finish();
        } else {
            devolverMensaje("1");
        }
    }

    //endregion AUXILIARES

    //region GESTION ACTIVITY

    @Override
    public void onBackPressed() {

    }

    //endregion GESTION ACTIVITY

    //endregion METODOS
}
