package es.landezo.ittstocks.entities;

import android.content.Context;

import es.landezo.ittstocks.R;

/**
 * The user's current task. A new Tarea stands for "no active task": id 0 and the matching label.
 */
public class Tarea {

    private int idTarea;
    private String nombreTarea;

    /**
     * The Context is used only to read the no-active-task label. Id 0 and that label always go
     * together.
     */
    public Tarea(Context context) {
        this.idTarea = 0;
        this.nombreTarea = context.getString(R.string.sin_tarea_activa);
    }

    public int getIdTarea() {
        return idTarea;
    }

    public void setIdTarea(int idTarea) {
        this.idTarea = idTarea;
    }

    public String getNombreTarea() {
        return nombreTarea;
    }

    public void setNombreTarea(String nombreTarea) {
        this.nombreTarea = nombreTarea;
    }
}
