/*
 * Dialog asking for a company identifier: the typed text is read from the input box when accept is
 * pressed and passed, trimmed, to onCargarConfiguracion on the host activity; back only closes the
 * dialog.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import es.landezo.ittstocks.R;

/**
 * Pide el identificador de empresa con el que se descarga la configuración (URL y modelo).
 */
public class ConfiguracionIDFragment extends DialogFragment {
    /**
     * Held as a field so the accept listener can read the box after onCreateDialog returns.
     */
    private EditText txtIdEmpresa;

    public interface CargarConfiguracionListener {
        void onCargarConfiguracion(String idEmpresa);
    }

    public static ConfiguracionIDFragment newInstance(String titulo) {
        ConfiguracionIDFragment f = new ConfiguracionIDFragment();
        Bundle args = new Bundle();
        args.putString("titulo", titulo);
        f.setArguments(args);
        return f;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_configuracion_id, null);
        txtIdEmpresa = view.findViewById(R.id.txtConfiguracionIdEmpresa);

        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("titulo"))
                .setView(view)
                .setPositiveButton(getString(R.string.aceptar).toUpperCase(), new DialogInterface.OnClickListener() {
                    // Surrounding spaces are removed, so " 42 " arrives as "42"; no check is made
                    // here, so a blank box is passed on as well. The host activity must implement
                    // CargarConfiguracionListener or the cast throws ClassCastException.
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ((CargarConfiguracionListener) getActivity()).onCargarConfiguracion(txtIdEmpresa.getText().toString().trim());
                    }
                })
                .setNegativeButton(getString(R.string.volver).toUpperCase(), null)
                .create();
    }
}
