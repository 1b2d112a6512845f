/*
 * Asks a yes/no question with the message passed to newInstance, and calls onImprimir on the host
 * activity when yes is tapped. Back presses and outside touches are disabled, so only one of the
 * two buttons closes it.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import es.landezo.ittstocks.R;

public class ImprimirExpedicionFragment extends DialogFragment {
    public ImprimirExpedicionFragment() {

    }

    public static ImprimirExpedicionFragment newInstance(String titulo, String mensaje) {
        ImprimirExpedicionFragment frag = new ImprimirExpedicionFragment();
        Bundle args = new Bundle();
        args.putString("titulo", titulo);
        args.putString("mensaje", mensaje);
        frag.setArguments(args);
        return frag;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog dialog =
                new AlertDialog.Builder(getActivity())
                        .setMessage(getArguments().getString("mensaje"))
                        .setPositiveButton(getResources().getString(R.string.si).toUpperCase(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The host activity must implement ImprimirExpedicionListener, or
                                // this cast fails with ClassCastException on yes.
                                ImprimirExpedicionListener activity =
                                        (ImprimirExpedicionListener)getActivity();
                                activity.onImprimir();
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.no).toUpperCase(), null)
                        .create();
        // Both calls are needed: the first stops outside touches closing the dialog, and the
        // second makes the DialogFragment ignore the back key as well.
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return dialog;
    }

    public interface ImprimirExpedicionListener {
        void onImprimir();
    }
}
