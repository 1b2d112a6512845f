/*
 * Lets the user set a task count with up and down buttons and sends it, together with the index
 * given to newInstance, to the host activity's onAceptarNumeroTareas. The count is kept only in
 * the label text: aumentar and disminuir parse it, adjust it and write it back, and Aceptar passes
 * the text as it stands. Volver closes the dialog without a callback. Back and outside taps do not
 * close it.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import es.landezo.ittstocks.R;

public class NumeroTareasFragment extends DialogFragment {

	public interface NumeroTareasListener {
		public void onAceptarNumeroTareas(String numeroTareas, int idxPalet);
	}

	private TextView lblNumeroTareas;
	private ImageButton btnAumentar, btnDisminuir;
	
	public static NumeroTareasFragment newInstance(String titulo, int idxPalet) {
		NumeroTareasFragment f = new NumeroTareasFragment();
		Bundle args = new Bundle();
		args.putString("titulo", titulo);
		args.putInt("index", idxPalet);
		f.setArguments(args);
		// Creamos una instancia del fragmento
		return f;
	}	
	
	/**
	 * Adds one only when the current value is at least 1, so 3 becomes 4 while a value below 1
	 * stays as it is. The label must hold an integer, or parseInt throws.
	 */
	private void aumentar() {
		int numeroTareas = Integer.parseInt(lblNumeroTareas.getText().toString());
		numeroTareas = (numeroTareas >= 1) ? ++numeroTareas : numeroTareas;
		lblNumeroTareas.setText(String.valueOf(numeroTareas));
	}
	
	/**
	 * Subtracts one only when the value is 2 or more, so a count that starts at 1 or above never
	 * drops below 1: 2 becomes 1, and 1 stays 1.
	 */
	private void disminuir() {
		int numeroTareas = Integer.parseInt(lblNumeroTareas.getText().toString());
		numeroTareas = (numeroTareas >= 2) ? --numeroTareas : numeroTareas;
		lblNumeroTareas.setText(String.valueOf(numeroTareas));
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Recuperamos el layout para crear el alert dialog
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.fragment_numero_tareas, null);

		lblNumeroTareas = (TextView) view.findViewById(R.id.lblNumeroTareas);
		btnAumentar = (ImageButton) view.findViewById(R.id.btnNumeroTareasUp);
		btnDisminuir = (ImageButton) view.findViewById(R.id.btnNumeroTareasDown);
		
		// Each button press goes through the label, so the value shown on screen is the only state
		// the count has.
		btnAumentar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				aumentar();
			}
		});
		
		btnDisminuir.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				disminuir();
			}
		});
		
		AlertDialog dialog = new AlertDialog.Builder(getActivity())
		.setView(view)
		.setPositiveButton(getResources().getString(R.string.aceptar), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				((NumeroTareasListener) getActivity()).onAceptarNumeroTareas(lblNumeroTareas.getText().toString(), getArguments().getInt("index"));
			}
		})
		.setNeutralButton(getResources().getString(R.string.volver), null).create();		
		dialog.setCanceledOnTouchOutside(false);
		setCancelable(false);
		
		return dialog;
	}

}
