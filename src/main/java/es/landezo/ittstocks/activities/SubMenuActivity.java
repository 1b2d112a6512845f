/*
 * Shows one menu's entries as up to eight icon buttons per page, and opens the screen tied to a
 * button when it is tapped. onCreate parses the extras, gets the menu from PdaPagina, binds the
 * eight buttons and the paging controls, then draws page 1. dibujaPagina hides every button, then
 * shows the enabled entries of that page in the slot given by their number. Each shown button
 * keeps its description in its tag, and the click handler passes that tag to
 * PdaPagina.entrarPantalla.
 */
package es.landezo.ittstocks.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.PdaPagina;
import es.landezo.ittwsEntidades.wsAlmacen.MenuPda;
import es.landezo.ittwsEntidades.wsAlmacen.SubMenuPda;

/**
 * Botones de un menú, por páginas de ocho. Los extras llegan como cadenas desde
 * PdaPagina.entrarSubMenu (numPaginas, menu, titulo).
 */
public class SubMenuActivity extends AppCompatActivity {
    private PdaPagina pda;
    private MenuPda menuPda;
    /**
     * numPaginas stays 0 when the extra is missing or is not a number. dibujaPagina then accepts
     * any page from 1 up.
     */
    private long numPaginas;
    private long paginaActual = 1;
    //Componentes
    private Button[] botones = new Button[8];
    private Button btnAnterior,
            btnSiguiente;
    private TextView lblPagina;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_menu);
        Comun.orientacionPantalla(Comun.modeloId, this);
        // When cargarCreate returns false, the layout is set but nothing is bound or drawn.
        if (Comun.cargarCreate(this)) {
            Bundle extras = getIntent().getExtras();
            String titulo = "";
            long menu = 0;
            if (extras != null) {
                titulo = extras.getString("titulo") != null ? extras.getString("titulo") : "";
                try {
                    // Both parses share one try block. If numPaginas fails, menu is not parsed and
                    // stays 0. A missing extra also ends up in the catch, because parseLong throws
                    // NumberFormatException for null.
                    numPaginas = Long.parseLong(extras.getString("numPaginas"));
                    menu = Long.parseLong(extras.getString("menu"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayShowHomeEnabled(true);
                supportActionBar.setIcon(R.mipmap.ic_launcher);
                supportActionBar.setTitle(titulo);
            }

            pda = new PdaPagina(this);
            menuPda = pda.getMenu(menu);

            for (int i = 0; i < botones.length; i++) {
                // Slot ids are looked up by the numbers 1 to 8, so botones[0] holds button 1.
                botones[i] = findViewById(pda.getIdBotonSubMenu(i + 1));
                botones[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // La etiqueta que abre la pantalla es la descripción configurada, guardada en el tag
                        if (view.getTag() != null)
                            pda.entrarPantalla((String) view.getTag());
                    }
                });
            }
            btnAnterior = findViewById(R.id.btnSubMenuAnterior);
            btnSiguiente = findViewById(R.id.btnSubMenuSiguiente);
            lblPagina = findViewById(R.id.lblSubMenuPagina);
            btnAnterior.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Out-of-range pages are rejected inside dibujaPagina, so these handlers do no
                    // checks of their own.
                    dibujaPagina(paginaActual - 1);
                }
            });
            btnSiguiente.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dibujaPagina(paginaActual + 1);
                }
            });

            dibujaPagina(1);
        }
    }

    private void dibujaPagina(long pagina) {
        // With numPaginas 3, pages 0 and 4 return without changing anything. With numPaginas 0,
        // only pages below 1 are rejected.
        if (pagina < 1 || (pagina > numPaginas && numPaginas > 0))
            return;
        paginaActual = pagina;
        for (Button boton : botones) {
            boton.setVisibility(View.INVISIBLE);
            // The tag is cleared as well, so tapping a hidden slot does nothing.
            boton.setTag(null);
        }
        if (menuPda != null) {
            for (SubMenuPda subMenuPda : menuPda.getSubMenuPda()) {
                // Only entries on this page that are enabled (activado 1) and numbered 1 to 8 are
                // drawn, and entry number 3 goes to botones[2]. When two entries share a number,
                // the later one overwrites the earlier.
                if (subMenuPda.getPagina() == pagina && subMenuPda.getActivado() == 1
                        && subMenuPda.getNumero() >= 1 && subMenuPda.getNumero() <= botones.length)
                    dibujaBoton(botones[(int) subMenuPda.getNumero() - 1], subMenuPda.getDescripcion());
            }
        }
        btnAnterior.setVisibility(paginaActual > 1 ? View.VISIBLE : View.INVISIBLE);
        // With numPaginas 0 or 1 the next button stays hidden.
        btnSiguiente.setVisibility(paginaActual < numPaginas ? View.VISIBLE : View.INVISIBLE);
        // Page 2 of 3 shows "2/3", and a single page shows no label.
        lblPagina.setText(numPaginas > 1 ? paginaActual + "/" + numPaginas : "");
    }

    private void dibujaBoton(Button boton, String texto) {
        // An entry with no description leaves its slot hidden and untagged.
        if (texto == null)
            return;
        boton.setText(texto);
        boton.setTag(texto);
        // The icon is placed above the text.
        Drawable icono = pda.getIconoBoton(this, texto);
        boton.setCompoundDrawablesWithIntrinsicBounds(null, icono, null, null);
        boton.setVisibility(View.VISIBLE);
    }
}
