/*
 * Shows an editable notes box in a dialog and hands the edited text back to the host activity.
 * newInstance stores the starting text in the fragment arguments, and onCreateDialog copies it
 * into the EditText. The accept button passes the current text to the activity, which is cast to
 * ObservacionesListener without a check, so the host must implement it. The back button only
 * closes the dialog. show commits the add transaction while allowing state loss and logs an
 * IllegalStateException instead of letting it propagate.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import es.landezo.ittstocks.R;

public class ObservacionesFragment extends DialogFragment {
	/**
	 * Kept as a field so the accept button's listener reads the text as it stands when pressed,
	 * not as it was first set.
	 */
	private EditText txtObservaciones;
	
	public static ObservacionesFragment newInstance(String titulo, String observaciones) {
		ObservacionesFragment f = new ObservacionesFragment();
		
        Bundle args = new Bundle();
        args.putString("titulo", titulo);
        args.putString("observaciones", observaciones);
        f.setArguments(args);

        return f;
    }
	
	/**
	 * Implemented by the host activity; it receives the final text, which may be empty, only when
	 * the user accepts.
	 */
	public interface ObservacionesListener {
		void getObservaciones(String observaciones);
	}
	/**
	 * Se ejecuta al instanciar el dialog
	 */
    @NonNull
	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        @SuppressLint("InflateParams")
		View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_observaciones, null);
        
        txtObservaciones = view.findViewById(R.id.txtObservaciones);
        txtObservaciones.setText(getArguments().getString("observaciones"));
        // Puts the cursor after the preloaded text so typing appends to it; for an empty text the
        // position is 0.
        txtObservaciones.setSelection(txtObservaciones.getText().toString().length());
        
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
				.setView(view)
				.setPositiveButton(getString(R.string.aceptar).toUpperCase(), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						ObservacionesListener activity = (ObservacionesListener) getActivity();
						activity.getObservaciones(txtObservaciones.getText().toString());
					}
				})
				.setNegativeButton(getString(R.string.volver).toUpperCase(),null)
				.create();
		// Both calls are needed: the first stops outside taps from closing the dialog, and the
		// fragment-level one also blocks the back key, so only a button closes it.
		dialog.setCanceledOnTouchOutside(false);
		setCancelable(false);
		return dialog;
    }
    // Se confirma permitiendo perder el estado para no fallar si ya se ha guardado
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Log.d("ABSDIALOGFRAG", "Exception", e);
        }
    }
}
