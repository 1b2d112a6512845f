/*
 * Asks for one text value in an AlertDialog and returns it to the host activity through
 * InputListener. onAceptar receives the typed text and onVolver reports the back button. The tipo
 * argument selects a numeric keyboard, and the two strings fill the labels.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import es.landezo.ittstocks.R;

public class InputFragment extends DialogFragment {
    private int tipo;
    private TextView lblInput, lblNombre;
    private EditText txtInput;

    public InputFragment() {
    }

    public static InputFragment newInstance(String titulo, int tipo, String nombre) {
        InputFragment frag = new InputFragment();
        Bundle args = new Bundle();
        args.putString("titulo", titulo);
        args.putInt("tipo", tipo);
        args.putString("nombre", nombre);
        frag.setArguments(args);
        return frag;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        View layout = getActivity().getLayoutInflater().inflate(R.layout.fragment_input, null);

        lblInput = layout.findViewById(R.id.lbllInput);
        lblNombre = layout.findViewById(R.id.lblInputNombre);
        txtInput = layout.findViewById(R.id.txtInput);
        tipo = getArguments().getInt("tipo");

        // Any tipo other than 1 or 2 leaves the input type set in the layout unchanged.
        switch (tipo) {
            case 1: //Solo números
                txtInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 2: //Con decimales
                txtInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
        }
        String nombre = getArguments().getString("nombre");
        // nombre goes to lblInput and titulo goes to lblNombre, so the label fields are crossed
        // with the arguments they show.
        lblInput.setText(nombre);
        String titulo = getArguments().getString("titulo");
        lblNombre.setText(titulo);

        alertDialogBuilder.setView(layout)
                .setPositiveButton(getResources().getString(R.string.aceptar).toUpperCase(), new DialogInterface.OnClickListener() {
                    // The text is read when accept is tapped, so an empty field returns an empty
                    // string.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Return input text to activity
                        InputListener activity =
                                (InputListener) getActivity();
                        // getActivity is null once the fragment is detached, and the callback is
                        // then skipped. Casting null does not throw, but a host that does not
                        // implement InputListener makes the cast throw ClassCastException.
                        if (activity != null) {
                            activity.onAceptar(txtInput.getText().toString());
                        }
                    }
                })
                .setNegativeButton(getResources().getString(R.string.volver).toUpperCase(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        InputListener activity =
                                (InputListener) getActivity();
                        if (activity != null) {
                            activity.onVolver();
                        }
                    }
                });

        return alertDialogBuilder.create();
    }

    public interface InputListener {
        void onAceptar(String valor);

        void onVolver();
    }

}
