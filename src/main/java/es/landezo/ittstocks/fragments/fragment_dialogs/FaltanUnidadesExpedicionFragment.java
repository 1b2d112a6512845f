/*
 * Offers choices for units missing from an expedition. Three buttons in the layout report
 * sold-out, damaged or continue, and the dialog's Volver button reports going back; each one calls
 * FaltanUnidadesListener on the host activity. Back presses and outside touches do not close the
 * dialog, so the user leaves through one of these buttons. The layout buttons are plain views
 * rather than AlertDialog buttons, so their handlers close the dialog themselves after the
 * callback.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import es.landezo.ittstocks.R;

public class FaltanUnidadesExpedicionFragment extends DialogFragment {
    private Button btnAgotado, btnMalEstado, btnContinuar;

    public static FaltanUnidadesExpedicionFragment newInstance(String titulo) {
        FaltanUnidadesExpedicionFragment fragment = new FaltanUnidadesExpedicionFragment();
        Bundle args = new Bundle();
        args.putString("titulo", titulo);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.fragment_expediciones_faltan_unidades, null);
        btnAgotado = view.findViewById(R.id.btnExpedicionFaltanUnidadesAgotado);
        btnMalEstado = view.findViewById(R.id.btnExpedicionFaltanUnidadesMalEstado);
        btnContinuar = view.findViewById(R.id.btnExpedicionFaltanUnidadesContinuar);
        // Each layout button only forwards to a private method, which holds both the callback and
        // the dismissal.
        btnAgotado.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                agotado();
            }
        });
        btnMalEstado.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                malEstado();
            }
        });
        btnContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                continuar();
            }
        });


        AlertDialog builder = new AlertDialog.Builder(getActivity())
                .setView(view)
                .setPositiveButton(getResources().getString(R.string.volver), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        volver();
                    }
                })
                .create();

        // Blocking outside touches and back presses stops the dialog from closing without the host
        // being told which option was chosen.
        builder.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return builder;
    }

    /**
     * The host must implement FaltanUnidadesListener, or the cast throws ClassCastException. The
     * callback runs first and getDialog().dismiss() runs after, so the dialog is still showing
     * while the host reacts.
     */
    private void agotado() {
        final FaltanUnidadesListener listener = (FaltanUnidadesListener) getActivity();
        listener.onAgotado();
        getDialog().dismiss();
    }

    /**
     * Same order as agotado: notify the host, then dismiss, because layout buttons do not close
     * the dialog on their own.
     */
    private void malEstado() {
        final FaltanUnidadesListener listener = (FaltanUnidadesListener) getActivity();
        listener.onMalEstado();
        getDialog().dismiss();
    }

    private void continuar() {
        final FaltanUnidadesListener listener = (FaltanUnidadesListener) getActivity();
        listener.onContinuar();
        getDialog().dismiss();
    }

    /**
     * There is no dismiss here, because AlertDialog already closes itself after a positive-button
     * listener returns.
     */
    private void volver() {
        final FaltanUnidadesListener listener = (FaltanUnidadesListener) getActivity();
        listener.onVolverFaltanUnidades();
    }

    public interface FaltanUnidadesListener {
        void onAgotado();

        void onMalEstado();

        void onContinuar();

        void onVolverFaltanUnidades();
    }
}
