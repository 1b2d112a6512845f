/*
 * Keeps the AppCompatActivity given to its constructor in a private field.
 */
package es.landezo.ittstocks.entities;

import androidx.appcompat.app.AppCompatActivity;

public class Imprimir {

    private AppCompatActivity activity;

    public Imprimir(AppCompatActivity activity) {
        this.activity = activity;
    }

}
