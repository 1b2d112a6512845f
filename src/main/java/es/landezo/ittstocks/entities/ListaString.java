package es.landezo.ittstocks.entities;

/**
 * The app's name for the web service's list of texts, passed between screens in a Bundle.
 */
public class ListaString extends es.landezo.ittwsEntidades.params.ListaString {

}
