/*
 * Builds and shows a full-screen alert on a plain Dialog. The alert has a title and a message, an
 * icon and title colour chosen by TipoAdvertencia, and up to three buttons chosen by TipoBotones.
 * Callers register one of three listener interfaces through the setOnSelectOption methods, then
 * call showDialog or showDialogAceptar. Each call inflates a fresh dialog and reassigns the view
 * fields. Button handlers read the listener fields at click time, so a listener set after
 * showDialog still gets the click, and every button dismisses the dialog after its callback.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Comun;

public class FullScreenAlertDialog {
    /**
     * Replaced on every showDialog call, and the handlers dismiss through this field, so they
     * always close the most recently shown dialog.
     */
    private Dialog dialog;
    private TextView title;
    private TextView text;
    /**
     * Null until the first showDialog call. setBotonAceptar, setBotonCancelar and setBotonExtra
     * dereference these, so call them only after showDialog; they relabel the dialog that is
     * currently open.
     */
    private Button btnAceptar, btnCancelar, btnExtra;
    private ImageView imagenAdvertencia;
    private ConstraintLayout fondoTitulo;
    /**
     * Set by showDialogAceptar and cleared by the showDialog call it makes, so later showDialog
     * calls on the same instance still run the aceptar callbacks.
     */
    private boolean soloMensaje = false;
    private String parametro1;

    public FullScreenAlertDialog() {
    }

    /**
     * If several listeners are set, accept goes to the first non-null of option1, option2 and
     * option3, and cancel goes to option2 before option3.
     */
    private SelectOption1 selectOption1;

    public interface SelectOption1 {
        void aceptar();
    }

    private SelectOption2 selectOption2;

    public interface SelectOption2 {
        void aceptar();

        void cancelar();
    }

    private SelectOption3 selectOption3;

    public interface SelectOption3 {
        void aceptar();

        void cancelar();

        void extra();
    }

    public enum TipoAdvertencia {
        DANGER, ERROR, INFO
    }

    /**
     * SI_NO shows the same two buttons as ACEPTAR_Y_CANCELAR but relabels them with the si and no
     * strings.
     */
    public enum TipoBotones {
        ACEPTAR, CANCELAR, EXTRA, ACEPTAR_Y_CANCELAR, ACEPTAR_CANCELAR_Y_EXTRA, SI_NO
    }

    /**
     * Shows an alert with only the accept button, and the flag makes that button just dismiss
     * without calling any registered listener.
     */
    public void showDialogAceptar(Activity activity, String titulo, String msg, TipoAdvertencia tipo) {
        soloMensaje = true;
        this.showDialog(activity, titulo, msg, tipo, TipoBotones.ACEPTAR);
    }

    public void showDialog(Activity activity, String titulo, String msg, TipoAdvertencia tipo, TipoBotones tipoBotones) {
        Comun.orientacionPantalla(Comun.modeloId, activity);
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_full_screen_alert);
        ViewGroup.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        btnAceptar = (Button) dialog.findViewById(R.id.btnAceptar);
        btnCancelar = (Button) dialog.findViewById(R.id.btnCancelar);
        btnExtra = (Button) dialog.findViewById(R.id.btnExtra);
        title = (TextView) dialog.findViewById(R.id.tvTituloAlert);
        text = (TextView) dialog.findViewById(R.id.lblErrorMessage);
        imagenAdvertencia = (ImageView) dialog.findViewById(R.id.imgAdvertencia);
        fondoTitulo = (ConstraintLayout) dialog.findViewById(R.id.clFondoTitulo);

        text.setText(msg);
        title.setText(titulo);

        switch (tipo) {
            case DANGER:
                imagenAdvertencia.setBackgroundResource(R.drawable.ic_warning_white_42dp);
                fondoTitulo.setBackgroundResource(R.color.colorDanger);
                break;
            case ERROR:
                imagenAdvertencia.setBackgroundResource(R.drawable.ic_error_white_42dp);
                fondoTitulo.setBackgroundResource(R.color.colorError);
                break;
            case INFO:
                imagenAdvertencia.setBackgroundResource(R.drawable.ic_info__white_42dp);
                fondoTitulo.setBackgroundResource(R.color.colorInfo);
                break;
        }

        // Every case sets the visibility of all three buttons, so the result does not depend on
        // the layout's defaults.
        switch (tipoBotones) {
            case ACEPTAR:
                btnAceptar.setVisibility(View.VISIBLE);
                btnCancelar.setVisibility(View.GONE);
                btnExtra.setVisibility(View.GONE);
                break;
            case CANCELAR:
                btnCancelar.setVisibility(View.VISIBLE);
                btnAceptar.setVisibility(View.GONE);
                btnExtra.setVisibility(View.GONE);
                break;
            case EXTRA:
                btnExtra.setVisibility(View.VISIBLE);
                btnAceptar.setVisibility(View.GONE);
                btnCancelar.setVisibility(View.GONE);
                break;
            case SI_NO:
            case ACEPTAR_Y_CANCELAR:
                btnExtra.setVisibility(View.GONE);
                btnAceptar.setVisibility(View.VISIBLE);
                btnCancelar.setVisibility(View.VISIBLE);
                if (tipoBotones == TipoBotones.SI_NO) {
                    btnAceptar.setText(R.string.si);
                    btnCancelar.setText(R.string.no);
                }
                break;
            case ACEPTAR_CANCELAR_Y_EXTRA:
                btnExtra.setVisibility(View.VISIBLE);
                btnAceptar.setVisibility(View.VISIBLE);
                btnCancelar.setVisibility(View.VISIBLE);
                break;
        }


        // The anonymous handler needs a final copy taken before the reset, so this dialog keeps
        // its message-only behaviour after the field goes back to false.
        final boolean soloMensajeDialogo = soloMensaje;
        soloMensaje = false;
        btnAceptar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Example: after showDialogAceptar the captured value is true, so tapping accept
                // skips every listener and only dismisses.
                if (!soloMensajeDialogo) {
                    if (selectOption1 != null) {
                        selectOption1.aceptar();
                    } else if (selectOption2 != null) {
                        selectOption2.aceptar();
                    } else if (selectOption3 != null) {
                        selectOption3.aceptar();
                    }
                }

                dialog.dismiss();
            }
        });

        // Cancel ignores option1 because that interface has no cancelar method; with only option1
        // set, the button just dismisses.
        btnCancelar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (selectOption2 != null) {
                    selectOption2.cancelar();
                } else if (selectOption3 != null) {
                    selectOption3.cancelar();
                }
                dialog.dismiss();
            }
        });

        // Only option3 has an extra callback.
        btnExtra.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (selectOption3 != null) {
                    selectOption3.extra();
                }
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    public void setOnSelectOption1(SelectOption1 listener) {
        this.selectOption1 = listener;
    }


    public void setOnSelectOption2(SelectOption2 listener) {
        this.selectOption2 = listener;
    }

    public void setOnSelectOption3(SelectOption3 listener) {
        this.selectOption3 = listener;
    }

    private void setBoton(String texto) {
        btnExtra.setText(texto);
    }

    public void setBotonAceptar(String texto) {
        btnAceptar.setText(texto);
    }

    public void setBotonCancelar(String texto) {
        btnCancelar.setText(texto);
    }

    public void setBotonExtra(String texto) {
        btnExtra.setText(texto);
    }

    /**
     * Holds a caller-supplied value; nothing in this class reads or writes it apart from this
     * getter and setter.
     */
    public String getParametro1() {
        return parametro1;
    }

    public void setParametro1(String parametro1) {
        this.parametro1 = parametro1;
    }

}
