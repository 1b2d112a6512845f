/*
 * Asks a yes/no question using the message passed to newInstance and, on yes, calls onContinuar on
 * the host activity, which is cast to PaletNoVacioListener without a check. No just closes the
 * dialog, and the back key and outside taps are blocked, so a button is the only way out.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import es.landezo.ittstocks.R;

public class PaletNoVacioFragment extends DialogFragment {
	
	public static PaletNoVacioFragment newInstance(String titulo, String mensaje) {
		PaletNoVacioFragment f = new PaletNoVacioFragment();
		
        Bundle args = new Bundle();
        args.putString("titulo", titulo);
        args.putString("mensaje", mensaje);
        f.setArguments(args);

        return f;
    }
	
	/**
	 * Called only from the yes button; answering no sends no callback, so the activity learns
	 * nothing in that case.
	 */
	public interface PaletNoVacioListener {
		void onContinuar();
	}
    @NonNull
	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
    	AlertDialog dialog = new AlertDialog.Builder(getActivity())
				.setMessage(getArguments().getString("mensaje"))
				.setPositiveButton(getResources().getString(R.string.si).toUpperCase(), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						PaletNoVacioListener activity = (PaletNoVacioListener) getActivity();
						activity.onContinuar();
					}
				})
				.setNegativeButton(getResources().getString(R.string.no).toUpperCase(), null)
				.create();
		dialog.setCanceledOnTouchOutside(false);
		setCancelable(false);
		return dialog;
    }
}
