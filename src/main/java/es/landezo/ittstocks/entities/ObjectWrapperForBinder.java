package es.landezo.ittstocks.entities;

import android.os.Binder;

/**
 * Clase Binder que permite obtener cualquier objeto desde un servicio
 */
public class ObjectWrapperForBinder extends Binder {
    /**
     * Data a obtener desde la llamada al servicio
     */
    private final Object mData;

    /**
     * Constructor que almacena el objeto a obtener desde el servicio
     *
     * @param data Objeto con los datos a obtener desde el servicio
     */
    public ObjectWrapperForBinder(Object data) {
        mData = data;
    }
    public Object getData() {
        return mData;
    }
}
