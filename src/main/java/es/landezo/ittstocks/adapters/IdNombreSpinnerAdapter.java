package es.landezo.ittstocks.adapters;

import android.content.Context;

import es.landezo.ittstocks.entities.IdNombre;

import java.util.List;

/**
 * Spinner of IdNombre names, with the same row for the closed view and the dropdown. Every entry,
 * the first one included, can be picked.
 */
public class IdNombreSpinnerAdapter extends IdNombreAdapter {

    /**
     * Always the smaller spinner row.
     */
    public IdNombreSpinnerAdapter(Context context, List<IdNombre> lista) {
        super(context, lista, false);
    }
}
