/*
 * Runs a spoken dialogue for an Android screen: it speaks prompts through TTSEngine and, when each
 * utterance finishes, starts ASREngine with a grammar file picked from the current screen, state
 * and sub-state. Recognition results with enough confidence are either handled here as built-in
 * commands (repeat, faster, slower, louder, quieter, help) or passed to the ResultadoVozListener
 * with "listo" removed. Callers move the dialogue with cambiaPantalla and the habla methods, which
 * set the state and record the last prompt. The utterance id given to each speak call decides how
 * recognition restarts. onPause and onResume swap the listener, and onDestroy releases both
 * engines.
 */
package es.landezo.ittstocks.pdas;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.widget.Toast;

import com.landezo.ttslibrary.ASREngine;
import com.landezo.ttslibrary.TTSEngine;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Comun;

/**
 * The constructor registers this instance as the listener of both engines, so engine readiness,
 * utterance completion and recognition results all arrive in this class's callbacks and share its
 * fields.
 */
public class Voz implements TTSEngine.TTSStateListener, ASREngine.ASRStateListener  {

    /**
     * Index 0 holds the .dat model path, which is the first argument of every startRecognition
     * call with a grammar. Indices 1 to 50 hold the grammar paths. All 51 entries are handed to
     * ASREngine when it is built.
     */
    private String [] datos= null;
    private TTSEngine  ttsEngine = null;
    private ASREngine asrEngine = null;
    /**
     * Stays null until setEstado assigns it. The same numeric id maps to different values
     * depending on mPantalla.
     */
    private Estado mEstado;
    private SubEstado mSubEstado;
    private Pantalla mPantalla;
    /**
     * Set by whichever engine callback first sees both engines initialized, so the opening prompt
     * is spoken once and not once per engine.
     */
    private boolean elementosInicializados = false;
    /**
     * Holds the prompt text without the rate prefix. It is replayed by the repeat, speed and
     * volume commands and by the re-initialization path in onASRStateChanged.
     */
    private String ultimoMensaje = "";
    /**
     * Replaced on every playSound call. Each player releases itself when it finishes.
     */
    private MediaPlayer sonido;
    /**
     * Null between onPause and onResume. While it is null, onASRResults drops results and only
     * re-triggers listening.
     */
    private ResultadoVozListener mListener;
    private final String VOZ_ACTIVADA = "Voz activada. ";
    private final String LISTO = "listo";
    private final String CONFIRME_USUARIO = "Confirme usuario y listo";
    private final String SELECCIONE_COLA = "Diga número de cola y listo";
    private final String CONFIRME_PALET ="Confirme número del palet y listo";
    private final String INTRODUZCA = "Introduzca ";
    private final String UNIDADES = "Unidades y listo";
    private final String REPETIR = "repetir";
    private final String SUBIR_VOLUMEN = "alto";
    private final String BAJAR_VOLUMEN = "bajo";
    private final String MAS_RAPIDO = "rapido";
    private final String MAS_LENTO = "lento";
    private final String AYUDA = "ayuda";
    private final String ZONA = "Diríjase a la zona ";
    private final String CALLE = "Diríjase a la calle ";
    private final String SECCION = "Diríjase a la seccion ";
    private final String CONFIRME_UBICACION = "Confirme ubicación ";
    private final String FALTA_STOCK = "¿Faltan unidades?";
    private final String ARTICULO_AGOTADO = "¿Artículo agotado?";
    private final String PASAR_SIGUIENTE_LINEA = "¿Pasar a la siguiente línea?";
    private final String SIGUIENTE = "Siguiente. ";
    /**
     * Instance initializers run in declaration order, so getPause() here still sees pause at its
     * default 0. This text therefore carries pause=0 instead of the 100 used elsewhere.
     */
    private final String MAS_CANTIDAD = "Más cantidad de lo pedido. " + getPause() + "¿Cancelar?";
    /**
     * Values 1 to 5 select the VF, F, N, S or VS variant of each grammar in
     * getGramaticaPantallaEstado. Any other value makes that method return "". Nothing in this
     * class changes it, so the VF variants are used.
     */
    private int tipoGramatica = 1;
    /**
     * Moved by 30 per speed command, with no lower or upper limit. For example, two "rapido"
     * commands take it from 100 to 160.
     */
    private int rate = 100;
    private int pause = 100;
    /**
     * Counts onResume calls until resetOnResume. Once it exceeds 1, an ASR initialization replays
     * the last prompt instead of the greeting.
     */
    private int vecesOnResume = 0;
    private Activity activity;

    /**
     * Chosen by cambiaPantalla ids 1 to 5 in the listed order. MENU has no state mapping in
     * setEstado and no grammar in getGramaticaPantallaEstado.
     */
    private enum Pantalla{
        LOGIN, TAREA, EXPEDICION, PROCESAR, MENU
    }

    /**
     * Each value is reached through a per-screen numeric id in setEstado. PROCESAR_EXPEDICION is
     * set for any id on the PROCESAR screen.
     */
    private enum Estado{
        LOGIN, TAREA_DECIR_COLA, EXPEDICION_PALET,EXPEDICION_UBICACION, EXPEDICION_CANTIDAD,
        EXPEDICION_INCIDENCIAS_DECIR, EXPEDICION_AGOTADO, EXPEDICION_MAS_CANTIDAD,
        EXPEDICION_PASAR_SIGUIENTE_LINEA, PROCESAR_EXPEDICION
    }

    /**
     * Used only while mEstado is EXPEDICION_UBICACION. ZONA, CALLE and SECCION expect a plain
     * "listo", and UBICACION expects a spoken location.
     */
    private enum SubEstado{
        ZONA, CALLE, SECCION, UBICACION
    }

    /**
     * Ten grammar groups, each in five variants. getGramatica maps each constant to a file name
     * built from its lower-cased name.
     */
    private enum Gramatica{
        DIGITOS_LISTO_VF, DIGITOS_LISTO_F, DIGITOS_LISTO_N, DIGITOS_LISTO_S, DIGITOS_LISTO_VS,
        COLA_VF, COLA_F, COLA_N, COLA_S, COLA_VS,
        CONFIRME_PALET_VF, CONFIRME_PALET_F, CONFIRME_PALET_N, CONFIRME_PALET_S, CONFIRME_PALET_VS,
        CONFIRME_UBICACION_VF, CONFIRME_UBICACION_F, CONFIRME_UBICACION_N, CONFIRME_UBICACION_S, CONFIRME_UBICACION_VS,
        LISTO_VF, LISTO_F, LISTO_N, LISTO_S, LISTO_VS,
        LISTO_NO_VF, LISTO_NO_F, LISTO_NO_N, LISTO_NO_S, LISTO_NO_VS,
        CANTIDAD_VF, CANTIDAD_F, CANTIDAD_N, CANTIDAD_S, CANTIDAD_VS,
        INCIDENCIA_VF, INCIDENCIA_F, INCIDENCIA_N, INCIDENCIA_S, INCIDENCIA_VS,
        AGOTADO_VF, AGOTADO_F, AGOTADO_N, AGOTADO_S, AGOTADO_VS,
        PROCESAR_VF, PROCESAR_F, PROCESAR_N, PROCESAR_S, PROCESAR_VS
    }

    /**
     * Receives recognized text with every "listo" removed. Built-in commands such as "repetir" or
     * "ayuda" never reach it.
     */
    public interface ResultadoVozListener{
        void onResultadoVoz(String resultado);
    }

    /**
     * Builds a grammar path by appending the constant's file stem to a fixed directory and adding
     * ".fcf". For example, CANTIDAD_N gives the directory followed by "cantidad_n.fcf".
     */
    private String getGramatica(Gramatica gramatica)
    {
        String ruta = "data/ctx/acmod6_6000_spe_gen_car_f16_v1_0_0/";
        switch (gramatica)
        {
            case DIGITOS_LISTO_VF:
                ruta=ruta+"digitos_listo_vf";
                break;
            case  DIGITOS_LISTO_F:
                ruta=ruta+"digitos_listo_f";
                break;
            case  DIGITOS_LISTO_N:
                ruta=ruta+"digitos_listo_n";
                break;
            case  DIGITOS_LISTO_S:
                ruta=ruta+"digitos_listo_s";
                break;
            case  DIGITOS_LISTO_VS:
                ruta=ruta+"digitos_listo_vs";
                break;
            case COLA_VF:
                ruta=ruta+"cola_vf";
                break;
            case  COLA_F:
                ruta=ruta+"cola_f";
                break;
            case  COLA_N:
                ruta=ruta+"cola_n";
                break;
            case  COLA_S:
                ruta=ruta+"cola_s";
                break;
            case  COLA_VS:
                ruta=ruta+"cola_vs";
                break;
            case CONFIRME_PALET_VF:
                ruta=ruta+"confirme_palet_vf";
                break;
            case  CONFIRME_PALET_F:
                ruta=ruta+"confirme_palet_f";
                break;
            case  CONFIRME_PALET_N:
                ruta=ruta+"confirme_palet_n";
                break;
            case  CONFIRME_PALET_S:
                ruta=ruta+"confirme_palet_s";
                break;
            case  CONFIRME_PALET_VS:
                ruta=ruta+"confirme_palet_vs";
                break;
            case CONFIRME_UBICACION_VF:
                ruta=ruta+"confirme_ubicacion_vf";
                break;
            case  CONFIRME_UBICACION_F:
                ruta=ruta+"confirme_ubicacion_f";
                break;
            case  CONFIRME_UBICACION_N:
                ruta=ruta+"confirme_ubicacion_n";
                break;
            case  CONFIRME_UBICACION_S:
                ruta=ruta+"confirme_ubicacion_s";
                break;
            case  CONFIRME_UBICACION_VS:
                ruta=ruta+"confirme_ubicacion_vs";
                break;
            case LISTO_VF:
                ruta=ruta+"listo_vf";
                break;
            case  LISTO_F:
                ruta=ruta+"listo_f";
                break;
            case  LISTO_N:
                ruta=ruta+"listo_n";
                break;
            case  LISTO_S:
                ruta=ruta+"listo_s";
                break;
            case  LISTO_VS:
                ruta=ruta+"listo_vs";
                break;
            case LISTO_NO_VF:
                ruta=ruta+"listo_no_vf";
                break;
            case  LISTO_NO_F:
                ruta=ruta+"listo_no_f";
                break;
            case  LISTO_NO_N:
                ruta=ruta+"listo_no_n";
                break;
            case  LISTO_NO_S:
                ruta=ruta+"listo_no_s";
                break;
            case  LISTO_NO_VS:
                ruta=ruta+"listo_no_vs";
                break;
            case CANTIDAD_VF:
                ruta=ruta+"cantidad_vf";
                break;
            case  CANTIDAD_F:
                ruta=ruta+"cantidad_f";
                break;
            case  CANTIDAD_N:
                ruta=ruta+"cantidad_n";
                break;
            case  CANTIDAD_S:
                ruta=ruta+"cantidad_s";
                break;
            case  CANTIDAD_VS:
                ruta=ruta+"cantidad_vs";
                break;
            case INCIDENCIA_VF:
                ruta=ruta+"incidencia_vf";
                break;
            case  INCIDENCIA_F:
                ruta=ruta+"incidencia_f";
                break;
            case  INCIDENCIA_N:
                ruta=ruta+"incidencia_n";
                break;
            case  INCIDENCIA_S:
                ruta=ruta+"incidencia_s";
                break;
            case  INCIDENCIA_VS:
                ruta=ruta+"incidencia_vs";
                break;
            case AGOTADO_VF:
                ruta=ruta+"agotado_vf";
                break;
            case  AGOTADO_F:
                ruta=ruta+"agotado_f";
                break;
            case  AGOTADO_N:
                ruta=ruta+"agotado_n";
                break;
            case  AGOTADO_S:
                ruta=ruta+"agotado_s";
                break;
            case  AGOTADO_VS:
                ruta=ruta+"agotado_vs";
                break;
            case PROCESAR_VF:
                ruta=ruta+"procesar_vf";
                break;
            case  PROCESAR_F:
                ruta=ruta+"procesar_f";
                break;
            case  PROCESAR_N:
                ruta=ruta+"procesar_n";
                break;
            case  PROCESAR_S:
                ruta=ruta+"procesar_s";
                break;
            case  PROCESAR_VS:
                ruta=ruta+"procesar_vs";
                break;
            // Every constant has its own case, so this branch is not reached. If it were, the
            // result would be the bare directory plus ".fcf".
            default:
                break;
        }

        return ruta + ".fcf";
    }

    private void cargarGramaticas()
    {
        // Must run before ASREngine is constructed, because this array is passed to its
        // constructor. Order matters: index 0 is read as the model by onTTSSpeakElementCompleted.
        datos = new String[]{
            "models/acmod6_6000_spe_gen_car_f16_v1_0_0.dat",
                getGramatica(Gramatica.DIGITOS_LISTO_VF), getGramatica(Gramatica.DIGITOS_LISTO_F), getGramatica(Gramatica.DIGITOS_LISTO_N), getGramatica(Gramatica.DIGITOS_LISTO_S), getGramatica(Gramatica.DIGITOS_LISTO_VS),
                getGramatica(Gramatica.COLA_VF), getGramatica(Gramatica.COLA_F), getGramatica(Gramatica.COLA_N), getGramatica(Gramatica.COLA_S), getGramatica(Gramatica.COLA_VS),
                getGramatica(Gramatica.CONFIRME_PALET_VF), getGramatica(Gramatica.CONFIRME_PALET_F), getGramatica(Gramatica.CONFIRME_PALET_N), getGramatica(Gramatica.CONFIRME_PALET_S), getGramatica(Gramatica.CONFIRME_PALET_VS),
                getGramatica(Gramatica.CONFIRME_UBICACION_VF), getGramatica(Gramatica.CONFIRME_UBICACION_F), getGramatica(Gramatica.CONFIRME_UBICACION_N), getGramatica(Gramatica.CONFIRME_UBICACION_S), getGramatica(Gramatica.CONFIRME_UBICACION_VS),
                getGramatica(Gramatica.LISTO_VF), getGramatica(Gramatica.LISTO_F), getGramatica(Gramatica.LISTO_N), getGramatica(Gramatica.LISTO_S), getGramatica(Gramatica.LISTO_VS),
                getGramatica(Gramatica.LISTO_NO_VF), getGramatica(Gramatica.LISTO_NO_F), getGramatica(Gramatica.LISTO_NO_N), getGramatica(Gramatica.LISTO_NO_S), getGramatica(Gramatica.LISTO_NO_VS),
                getGramatica(Gramatica.CANTIDAD_VF), getGramatica(Gramatica.CANTIDAD_F), getGramatica(Gramatica.CANTIDAD_N), getGramatica(Gramatica.CANTIDAD_S), getGramatica(Gramatica.CANTIDAD_VS),
                getGramatica(Gramatica.INCIDENCIA_VF), getGramatica(Gramatica.INCIDENCIA_F), getGramatica(Gramatica.INCIDENCIA_N), getGramatica(Gramatica.INCIDENCIA_S), getGramatica(Gramatica.INCIDENCIA_VS),
                getGramatica(Gramatica.AGOTADO_VF), getGramatica(Gramatica.AGOTADO_F), getGramatica(Gramatica.AGOTADO_N), getGramatica(Gramatica.AGOTADO_S), getGramatica(Gramatica.AGOTADO_VS),
                getGramatica(Gramatica.PROCESAR_VF), getGramatica(Gramatica.PROCESAR_F), getGramatica(Gramatica.PROCESAR_N), getGramatica(Gramatica.PROCESAR_S), getGramatica(Gramatica.PROCESAR_VS)
        };
    }

    /**
     * Picks the grammar for the current screen, state and sub-state, then the variant from
     * tipoGramatica. It returns "" when no combination matches, for example on the MENU screen or
     * on TAREA with a state other than TAREA_DECIR_COLA.
     */
    private String getGramaticaPantallaEstado()
    {
        // LOGIN ignores mEstado and always uses the digits grammar. EXPEDICION_PALET below reuses
        // the same digits grammar.
        if(mPantalla == Pantalla.LOGIN)
        {
            if(tipoGramatica == 1)
                return getGramatica(Gramatica.DIGITOS_LISTO_VF);
            else if(tipoGramatica == 2)
                return getGramatica(Gramatica.DIGITOS_LISTO_F);
            else if(tipoGramatica == 3)
                return getGramatica(Gramatica.DIGITOS_LISTO_N);
            else if(tipoGramatica == 4)
                return getGramatica(Gramatica.DIGITOS_LISTO_S);
            else if(tipoGramatica == 5)
                return getGramatica(Gramatica.DIGITOS_LISTO_VS);
        }
        else if(mPantalla == Pantalla.TAREA)
        {
            if(mEstado == Estado.TAREA_DECIR_COLA)
            {
                if(tipoGramatica == 1)
                    return getGramatica(Gramatica.COLA_VF);
                else if(tipoGramatica == 2)
                    return getGramatica(Gramatica.COLA_F);
                else if(tipoGramatica == 3)
                    return getGramatica(Gramatica.COLA_N);
                else if(tipoGramatica == 4)
                    return getGramatica(Gramatica.COLA_S);
                else if(tipoGramatica == 5)
                    return getGramatica(Gramatica.COLA_VS);
            }
        }
        else if(mPantalla == Pantalla.EXPEDICION)
        {
            if(mEstado == Estado.EXPEDICION_PALET)
            {
                if(tipoGramatica == 1)
                    return getGramatica(Gramatica.DIGITOS_LISTO_VF);
                else if(tipoGramatica == 2)
                    return getGramatica(Gramatica.DIGITOS_LISTO_F);
                else if(tipoGramatica == 3)
                    return getGramatica(Gramatica.DIGITOS_LISTO_N);
                else if(tipoGramatica == 4)
                    return getGramatica(Gramatica.DIGITOS_LISTO_S);
                else if(tipoGramatica == 5)
                    return getGramatica(Gramatica.DIGITOS_LISTO_VS);
            }else if(mEstado == Estado.EXPEDICION_UBICACION)
            {
                // The first three sub-states only need "listo". Any other sub-state falls to the
                // else branch, including a null one, and uses the location-confirmation grammar.
                if(mSubEstado == SubEstado.ZONA || mSubEstado == SubEstado.CALLE || mSubEstado == SubEstado.SECCION)
                {
                    if(tipoGramatica == 1)
                        return getGramatica(Gramatica.LISTO_VF);
                    else if(tipoGramatica == 2)
                        return getGramatica(Gramatica.LISTO_F);
                    else if(tipoGramatica == 3)
                        return getGramatica(Gramatica.LISTO_N);
                    else if(tipoGramatica == 4)
                        return getGramatica(Gramatica.LISTO_S);
                    else if(tipoGramatica == 5)
                        return getGramatica(Gramatica.LISTO_VS);
                }
                else{
                    if(tipoGramatica == 1)
                        return getGramatica(Gramatica.CONFIRME_UBICACION_VF);
                    else if(tipoGramatica == 2)
                        return getGramatica(Gramatica.CONFIRME_UBICACION_F);
                    else if(tipoGramatica == 3)
                        return getGramatica(Gramatica.CONFIRME_UBICACION_N);
                    else if(tipoGramatica == 4)
                        return getGramatica(Gramatica.CONFIRME_UBICACION_S);
                    else if(tipoGramatica == 5)
                        return getGramatica(Gramatica.CONFIRME_UBICACION_VS);
                }
            }else if(mEstado == Estado.EXPEDICION_CANTIDAD)
            {
                if(tipoGramatica == 1)
                    return getGramatica(Gramatica.CANTIDAD_VF);
                else if(tipoGramatica == 2)
                    return getGramatica(Gramatica.CANTIDAD_F);
                else if(tipoGramatica == 3)
                    return getGramatica(Gramatica.CANTIDAD_N);
                else if(tipoGramatica == 4)
                    return getGramatica(Gramatica.CANTIDAD_S);
                else if(tipoGramatica == 5)
                    return getGramatica(Gramatica.CANTIDAD_VS);
            }else if(mEstado == Estado.EXPEDICION_MAS_CANTIDAD)
            {
                // EXPEDICION_MAS_CANTIDAD and EXPEDICION_PASAR_SIGUIENTE_LINEA share the LISTO_NO
                // grammar group.
                if(tipoGramatica == 1)
                    return getGramatica(Gramatica.LISTO_NO_VF);
                else if(tipoGramatica == 2)
                    return getGramatica(Gramatica.LISTO_NO_F);
                else if(tipoGramatica == 3)
                    return getGramatica(Gramatica.LISTO_NO_N);
                else if(tipoGramatica == 4)
                    return getGramatica(Gramatica.LISTO_NO_S);
                else if(tipoGramatica == 5)
                    return getGramatica(Gramatica.LISTO_NO_VS);
            }
            else if(mEstado == Estado.EXPEDICION_AGOTADO)
            {
                if(tipoGramatica == 1)
                    return getGramatica(Gramatica.AGOTADO_VF);
                else if(tipoGramatica == 2)
                    return getGramatica(Gramatica.AGOTADO_F);
                else if(tipoGramatica == 3)
                    return getGramatica(Gramatica.AGOTADO_N);
                else if(tipoGramatica == 4)
                    return getGramatica(Gramatica.AGOTADO_S);
                else if(tipoGramatica == 5)
                    return getGramatica(Gramatica.AGOTADO_VS);
            }
            else if(mEstado == Estado.EXPEDICION_INCIDENCIAS_DECIR)
            {
                if(tipoGramatica == 1)
                    return getGramatica(Gramatica.INCIDENCIA_VF);
                else if(tipoGramatica == 2)
                    return getGramatica(Gramatica.INCIDENCIA_F);
                else if(tipoGramatica == 3)
                    return getGramatica(Gramatica.INCIDENCIA_N);
                else if(tipoGramatica == 4)
                    return getGramatica(Gramatica.INCIDENCIA_S);
                else if(tipoGramatica == 5)
                    return getGramatica(Gramatica.INCIDENCIA_VS);
            }
            else if(mEstado == Estado.EXPEDICION_PASAR_SIGUIENTE_LINEA)
            {
                if(tipoGramatica == 1)
                    return getGramatica(Gramatica.LISTO_NO_VF);
                else if(tipoGramatica == 2)
                    return getGramatica(Gramatica.LISTO_NO_F);
                else if(tipoGramatica == 3)
                    return getGramatica(Gramatica.LISTO_NO_N);
                else if(tipoGramatica == 4)
                    return getGramatica(Gramatica.LISTO_NO_S);
                else if(tipoGramatica == 5)
                    return getGramatica(Gramatica.LISTO_NO_VS);
            }
        }
        else if(mPantalla == Pantalla.PROCESAR)
        {
            if(tipoGramatica == 1)
                return getGramatica(Gramatica.PROCESAR_VF);
            else if(tipoGramatica == 2)
                return getGramatica(Gramatica.PROCESAR_F);
            else if(tipoGramatica == 3)
                return getGramatica(Gramatica.PROCESAR_N);
            else if(tipoGramatica == 4)
                return getGramatica(Gramatica.PROCESAR_S);
            else if(tipoGramatica == 5)
                return getGramatica(Gramatica.PROCESAR_VS);
        }
        // Reached for unmatched combinations and for tipoGramatica outside 1 to 5. This empty path
        // is what gets passed to startRecognition in those cases.
        return "";
    }

    /**
     * Reads mPantalla, so the screen must be set before calling. Ids with no mapping for the
     * current screen leave mEstado unchanged. For example, idEstado 2 on LOGIN keeps the previous
     * state.
     */
    private void setEstado(int idEstado)
    {
        if(mPantalla == Pantalla.LOGIN)
        {
            if(idEstado == 1)
                mEstado = Estado.LOGIN;
        }
        else if(mPantalla == Pantalla.TAREA)
        {
            if(idEstado == 1)
                mEstado = Estado.TAREA_DECIR_COLA;
        }
        else if(mPantalla == Pantalla.EXPEDICION)
        {
            // Ids 1 to 7 follow the Estado order from EXPEDICION_PALET. Anything else keeps the
            // current state.
            switch (idEstado)
            {
                case 1:
                    mEstado = Estado.EXPEDICION_PALET;
                    break;
                case 2:
                    mEstado = Estado.EXPEDICION_UBICACION;
                    break;
                case 3:
                    mEstado = Estado.EXPEDICION_CANTIDAD;
                    break;
                case 4:
                    mEstado = Estado.EXPEDICION_MAS_CANTIDAD;
                    break;
                case 5:
                    mEstado = Estado.EXPEDICION_AGOTADO;
                    break;
                case 6:
                    mEstado = Estado.EXPEDICION_INCIDENCIAS_DECIR;
                    break;
                case 7:
                    mEstado = Estado.EXPEDICION_PASAR_SIGUIENTE_LINEA;
                    break;
            }
        }
        else if(mPantalla == Pantalla.PROCESAR)
        {
            // PROCESAR has a single state, so idEstado is ignored here.
            mEstado = Estado.PROCESAR_EXPEDICION;
        }
    }

    /**
     * An unknown idPantalla keeps the current screen. setEstado then interprets idEstado against
     * whichever screen is now current.
     */
    public void cambiaPantalla(int idPantalla, int idEstado, int idSubEstado)
    {
        switch (idPantalla)
        {
            case 1:
                mPantalla = Pantalla.LOGIN;
                break;
            case 2:
                mPantalla = Pantalla.TAREA;
                break;
            case 3:
                mPantalla = Pantalla.EXPEDICION;
                break;
            case 4:
                mPantalla = Pantalla.PROCESAR;
                break;
            case 5:
                mPantalla = Pantalla.MENU;
                break;
        }
        // Runs after the screen switch because setEstado's mapping depends on mPantalla.
        setEstado(idEstado);
        // Zero or negative keeps the previous sub-state. The constructor passes 0.
        if(idSubEstado > 0)
            setSubEstado(idSubEstado);
    }

    /**
     * Speaks the text as given, with the pause and rate prefix. The "cambiar" id makes the
     * completion callback start recognition with the current state's grammar.
     */
    public void hablaSimple(String mensaje)
    {
        ultimoMensaje = mensaje;
        ttsEngine.speak(getRate() + mensaje, "cambiar");
    }

    /**
     * mensaje must be non-null because isEmpty is called on it. An empty text on LOGIN or
     * TAREA_DECIR_COLA is replaced by that state's standard prompt.
     */
    public void habla(int idEstado, String mensaje)
    {
        setEstado(idEstado);
        if(mensaje.isEmpty()) {
            if (mEstado == Estado.LOGIN)
                mensaje = CONFIRME_USUARIO;
            else if(mEstado == Estado.TAREA_DECIR_COLA)
                mensaje = SELECCIONE_COLA;
        }
        else
        {
            // On LOGIN, a recognized user is echoed before the prompt. For example, "123" becomes
            // "123", a pause tag and then "Confirme usuario y listo".
            if(mEstado == Estado.LOGIN)//concatenamos lo que se ha identificado con lo que queremos decir
                mensaje = mensaje + getPause() + CONFIRME_USUARIO;
        }

        // An empty text in other states is still spoken, as just the prefix, but it does not
        // overwrite the message kept for "repetir".
        if(!mensaje.isEmpty())
            ultimoMensaje = mensaje;

        ttsEngine.speak(getRate() + mensaje, "cambiar");
    }

    /**
     * Handles the expedition states. An empty text is replaced by the state's fixed question. A
     * non-empty text is wrapped according to the state: palet echo, location directions, or a
     * quantity check.
     */
    public void habla(int idEstado, int idSubEstado, String mensaje)
    {
        setEstado(idEstado);
        // Zero keeps the current sub-state, which getMensajeSubEstado reads below.
        if(idSubEstado > 0)
            this.setSubEstado(idSubEstado);
        if(mensaje.isEmpty()) {
            if (mEstado == Estado.EXPEDICION_PALET)
                mensaje = CONFIRME_PALET;
            else if(mEstado == Estado.EXPEDICION_AGOTADO)
                mensaje = ARTICULO_AGOTADO;
            else if(mEstado == Estado.EXPEDICION_MAS_CANTIDAD)
                mensaje = MAS_CANTIDAD;
            else if(mEstado == Estado.EXPEDICION_INCIDENCIAS_DECIR)
                mensaje = FALTA_STOCK;
            else if(mEstado == Estado.EXPEDICION_PASAR_SIGUIENTE_LINEA)
                mensaje = PASAR_SIGUIENTE_LINEA;
        }
        else
        {
            // For example, "45" in EXPEDICION_PALET becomes "45", a pause tag and then "Confirme
            // número del palet y listo". In UBICACION, a null sub-state makes the text "".
            if(mEstado == Estado.EXPEDICION_PALET)//concatenamos lo que se ha identificado con lo que queremos decir
                mensaje = mensaje + getPause() + CONFIRME_PALET;
            else if (mEstado == Estado.EXPEDICION_UBICACION)//concatenamos lo que se ha identificado con lo que queremos decir
                mensaje = getMensajeSubEstado(mensaje);
            else if(mEstado == Estado.EXPEDICION_CANTIDAD)
            {
                //comprobamos si son unidades correctas
                boolean correcto = true;
                // The -1 start value is only read when parsing succeeded, because correcto guards
                // its use.
                double numero = -1;
                try {
                    numero = Double.parseDouble(mensaje);
                } catch(NumberFormatException nfe) {
                    nfe.printStackTrace();
                    correcto = false;
                }

                if(correcto)
                {
                    // For example, "0" or "-2" gives "Siguiente. ". "5" gives "Introduzca ", the
                    // number formatted by Comun.getNumeroFormateado, and then "Unidades y listo".
                    if(numero <= 0)
                        mensaje = SIGUIENTE; //cantidad nula, se pasa a la siguiente línea
                    else
                        mensaje = INTRODUZCA + Comun.getNumeroFormateado(numero) + UNIDADES; //concatenamos lo que se ha identificado con lo que queremos decir
                }
                else
                {
                    // Non-numeric input such as "abc" ends here. The prompt is still spoken with
                    // id "cambiar", so the quantity grammar is listened for again.
                    mensaje = "Unidades incorrectas. ";
                }
            }
        }

        // Same rule as the other habla: only a non-empty prompt becomes the repeatable message.
        if(!mensaje.isEmpty())
            ultimoMensaje = mensaje;

        ttsEngine.speak(getRate() + mensaje, "cambiar");

    }

    /**
     * Ids 1 to 4 follow the SubEstado order. Any other id keeps the current sub-state.
     */
    private void setSubEstado(int idSubEstado)
    {
        switch (idSubEstado)
        {
            case 1:
                mSubEstado = SubEstado.ZONA;
                break;
            case 2:
                mSubEstado = SubEstado.CALLE;
                break;
            case 3:
                mSubEstado = SubEstado.SECCION;
                break;
            case 4:
                mSubEstado = SubEstado.UBICACION;
                break;
        }

    }

    /**
     * Builds a direction from the sub-state and the spoken value. For example, CALLE with "3"
     * gives "Diríjase a la calle 3 y listo".
     */
    private String getMensajeSubEstado(String mensaje)
    {
        String ret = "";
        if(mSubEstado == SubEstado.ZONA)
            ret = ZONA + mensaje + " y listo";
        else if(mSubEstado == SubEstado.CALLE)
            ret = CALLE + mensaje + " y listo";
        else if(mSubEstado == SubEstado.SECCION)
            ret = SECCION + mensaje + " y listo";
        else if(mSubEstado == SubEstado.UBICACION)
            ret = CONFIRME_UBICACION + mensaje + " y listo";
        // Returns "" when mSubEstado is null.
        return ret;
    }

    /**
     * Builds the escape-prefixed pause tag with the current pause value. It is embedded in the
     * text sent to the TTS engine.
     */
    private String getPause()
    {
        return  "\u001B\\pause=" + pause + "\\";
    }

    /**
     * Each call adds 30 with no upper limit. The new rate applies from the next getRate prefix.
     */
    private void masRate()
    {
        rate = rate + 30;
    }

    private void menosRate()
    {
        rate = rate - 30;
    }

    /**
     * Steps the music stream volume by one unit. Direction 1 raises it, and any other value lowers
     * it. The result stays between 0 and the stream maximum; for example, a maximum of 15 at level
     * 15 stays 15.
     */
    private void ajustarVolumen(int direccion)
    {
        AudioManager audioManager = (AudioManager)activity.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        if (direccion == 1) {
            if (volume < maxVolume) {
                volume++;
            }
        }
        else {
            if (volume > 0) {
                volume--;
            }
        }

        if (audioManager != null) {
            // FLAG_PLAY_SOUND makes Android play its feedback tone at the new level.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_PLAY_SOUND);
        }

    }

    /**
     * Puts the pause tag ahead of the rate tag. Every habla and repeat prompt starts with both.
     */
    private String getRate()
    {
        return  getPause() + "\u001B\\rate=" + rate + "\\";
    }

    /**
     * Uses id "mismo", so the completion callback calls startRecognition with nulls instead of the
     * model and current grammar.
     */
    private void repetirMensaje()
    {
        ttsEngine.speak(getRate() + ultimoMensaje, "mismo");
    }

    /**
     * The order of steps matters. The screen and state are set before the engines exist, so their
     * first callbacks see a valid mPantalla. The grammar array is filled before ASREngine receives
     * it.
     */
    public Voz(Activity activity, ResultadoVozListener listener, int idPantalla) {
        this.activity = activity;
        mListener = listener;
        // Initial state id 1 and no sub-state. If idPantalla is 5 or unknown, mEstado stays null.
        cambiaPantalla(idPantalla, 1, 0);
        cargarGramaticas();
        ttsEngine = new TTSEngine(this.activity.getApplicationContext(), this);
        asrEngine = new ASREngine(this.activity.getApplicationContext(), datos, this);

        // Readiness is reported asynchronously through onTTSStateChanged and onASRStateChanged,
        // which speak the greeting once both engines are ready.
        initializeEngines();
    }

    private void initializeEngines() {

        ttsEngine.initialize();
        asrEngine.initialize();


    }

    /**
     * Releases ASR before TTS, and only when both engines were created.
     */
    public void onDestroy() {

        if(ttsEngine != null && asrEngine != null) {
            asrEngine.release();
            ttsEngine.release();
        }
    }

    /**
     * Without a listener, onASRResults answers every result by re-speaking an empty text instead
     * of delivering it.
     */
    public void onPause() {
        mListener = null;
    }

    /**
     * Reattaches the listener and counts resumes. Above 1, the next ASR initialization replays
     * ultimoMensaje.
     */
    public void onResume(ResultadoVozListener listener) {
        mListener= listener;
        vecesOnResume++;
    }

    public void resetOnResume(){
        vecesOnResume = 0;
    }

    /**
     * Speaks the help for the current state. mEstado must be non-null, because a switch on a null
     * enum throws NullPointerException. The help is not stored in ultimoMensaje, so "repetir"
     * afterwards replays the prompt that came before the help.
     */
    private void mensajeAyuda()
    {
        String ayuda = "";
        switch (mEstado) {
            case LOGIN:
                ayuda = ayudaLogin();
                break;
            case TAREA_DECIR_COLA:
                ayuda = ayudaTarea();
                break;
            case EXPEDICION_PALET:
                ayuda = ayudaPalet();
                break;
            case EXPEDICION_UBICACION:
                if(mSubEstado == SubEstado.ZONA || mSubEstado == SubEstado.CALLE || mSubEstado == SubEstado.SECCION)
                    ayuda = ayudaPreUbicacion();
                else
                    ayuda = ayudaUbicacion();
                break;
            case EXPEDICION_CANTIDAD:
                ayuda = ayudaCantidad();
                break;
            case EXPEDICION_MAS_CANTIDAD:
                ayuda = ayudaMasCantidad();
                break;
            case EXPEDICION_AGOTADO:
                ayuda = ayudaAgotado();
                break;
            case EXPEDICION_INCIDENCIAS_DECIR:
                ayuda = ayudaIncidencias();
                break;
            case EXPEDICION_PASAR_SIGUIENTE_LINEA:
                ayuda = ayudaPasarSiguienteLinea();
                break;
            case PROCESAR_EXPEDICION:
                ayuda = ayudaProcesar();
                break;
        }

        // Sent without the getRate prefix and with id "mismo", so listening resumes through the
        // null-argument startRecognition path.
        ttsEngine.speak(ayuda, "mismo");
    }

    private String ayudaLogin()
    {
        return  "Dígitos del usuario continuado de listo para continuar." +
                getPause() + mensajeComun();
    }

    private String ayudaTarea()
    {
        return "Listacolas para enumerar las colas de trabajo." + getPause() +
                "Dígito de la cola continuado de listo para continuar." + getPause() + mensajeComun();
    }

    /**
     * Expedition help texts end with mensajeComunExpedicion, which already includes the common
     * speed, volume and repeat lines.
     */
    private String ayudaPalet()
    {
        return "Palet continuado de los dígitos del palet y de listo para utilizar el palet de destino" + getPause() +
                mensajeComunExpedicion();
    }

    private String ayudaPreUbicacion()
    {
        return "Listo para continuar." + getPause() +
                "Repetir ubicación para repetir la ubicación completa." + getPause() +
                mensajeComunExpedicion();
    }

    private String ayudaUbicacion()
    {
        return "Dígitos de voz de la ubicación continuado de listo" + getPause() +
                "Repetir ubicación para repetir la ubicación completa." + getPause() +
                mensajeComunExpedicion();
    }

    private String ayudaCantidad()
    {
        return "Dígitos de la cantidad continuado de listo para insertar cantidad." + getPause() +
                mensajeComunExpedicion();
    }

    private String ayudaAgotado()
    {
        return "Sí o no para confirmar si un artículo está o no agotado."+ getPause() + "Cancelar para salir."+ getPause() +
                mensajeComunExpedicion();
    }

    private String ayudaMasCantidad()
    {
        return "Sí o no para confirmar más cantidad."+ getPause() +
                mensajeComunExpedicion();
    }

    private String ayudaPasarSiguienteLinea()
    {
        return "Sí o no para pasar pasar o no a la siguiente línea. " + getPause() + mensajeComunExpedicion();
    }

    private String ayudaIncidencias()
    {
        return "Incidencias para enumerar incidencias."+ getPause() +
                "Agotado para confirmar artículo agotado."+ getPause() +
                "Mal estado para confirmar artículo en mal estado."+ getPause() +
                "Volver si desea cerrar."+ getPause() +
                "Continuar para confirmar artículo."+ getPause() +
                mensajeComunExpedicion();
    }

    private String ayudaProcesar()
    {
        return "Procesar para procesar el pedido."+ getPause() +
                mensajeComun();
    }

    /**
     * Ends with a pause tag, so mensajeComunExpedicion can append its lines directly.
     */
    private String mensajeComun()
    {
        return "Más rápido o más lento para aumentar o disminuir la velocidad a la que hablo." + getPause() +
                "Subir volumen o bajar volumen para subir o bajar el volumen del dispositivo." + getPause() +
                "Repetir para escuchar el último mensaje." + getPause();
    }

    private String mensajeComunExpedicion()
    {
        return mensajeComun() +
                "Cambiar palet para cambiar el palet de destino." + getPause() +
                "Siguiente o atrás para ir a la siguiente o anterior línea." + getPause() +
                "Terminar para ir a procesar la expedición." + getPause() +
                "Salir para abandonar la expedición"  ;
    }

    /**
     * Plays the confirmation sound with a new MediaPlayer on each call. If the player cannot be
     * created, a toast is shown instead.
     */
    private void playSound() {
        // Hardware volume keys on this activity then adjust the music stream, the same stream
        // ajustarVolumen changes.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        sonido = MediaPlayer.create(activity, R.raw.vozcorrecto);
        if (sonido != null){
            sonido.start();
            sonido.setLooping(false);

            // Each player releases itself when playback ends, so overlapping calls do not share
            // one instance.
            sonido.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mediaPlayer.release();
                }
            });
        }
        else {
            Toast.makeText(activity.getApplicationContext(), "El sonido no se pudo reproducir correctamente", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Replays the last message once resumed more than once. Otherwise, when this is the later of
     * the two engines to become ready, it speaks the greeting. The greeting is "Confirme usuario y
     * listo" on LOGIN and "Voz activada. " elsewhere.
     */
    @Override
    public void onASRStateChanged(int state) {
        // This branch is checked first and ignores elementosInicializados. The replay has no rate
        // prefix and uses id "onResume", which restarts recognition with the current grammar.
        if(state == ASREngine.STATE_INITIALIZED && ttsEngine.isInitialized() && vecesOnResume > 1){
            ttsEngine.speak(ultimoMensaje, "onResume");
        }
        else if (state == ASREngine.STATE_INITIALIZED && ttsEngine.isInitialized() && !elementosInicializados) {
            elementosInicializados = true;
            if(mPantalla == Pantalla.LOGIN)
                ttsEngine.speak(CONFIRME_USUARIO, "init");
            else
                ttsEngine.speak(VOZ_ACTIVADA, "init");
        }
    }

    /**
     * Mirrors the ASR callback so the greeting is spoken whichever engine finishes initializing
     * last. The shared flag stops a second greeting.
     */
    @Override
    public void onTTSStateChanged(int state) {
        if (state == TTSEngine.STATE_INITIALIZED && asrEngine.isInitialized()  && !elementosInicializados) {
            elementosInicializados = true;
            if(mPantalla == Pantalla.LOGIN)
                ttsEngine.speak(CONFIRME_USUARIO, "init");
            else
                ttsEngine.speak(VOZ_ACTIVADA, "init");
        }
    }

    @Override
    public void onTTSSpeakElementStarted(String id) {
    }

    /**
     * Restarts listening once an utterance ends, based on its id, then plays the confirmation
     * sound. For example, "cambiar" after a quantity prompt starts recognition with datos[0] and
     * the CANTIDAD grammar for the current tipoGramatica.
     */
    @Override
    public void onTTSSpeakElementCompleted(String id) {
        int utteranceIdType = -1;
        // An id not listed here leaves the type at -1. No recognition starts, but the sound still
        // plays.
        switch(id){
            case "init":
                utteranceIdType = 0;
                break;
            case "onResume":
                utteranceIdType = 1;
                break;
            case "mismo":
                utteranceIdType = 2;
                break;
            case "cambiar":
                utteranceIdType = 3;
                break;
        }

        switch(utteranceIdType){
            case 0:
                // Set even when the greeting was "Voz activada. ", so a later "repetir" speaks the
                // login prompt.
                ultimoMensaje = CONFIRME_USUARIO;
                asrEngine.startRecognition(datos[0],getGramaticaPantallaEstado());
                break;
            case 1:
                asrEngine.startRecognition(datos[0],getGramaticaPantallaEstado());
                break;
            case 2:
                // "mismo" covers repeats, help and rejected results. Nulls replace the model and
                // grammar in this call.
                asrEngine.startRecognition(null,null);
                break;
            case 3:
                asrEngine.startRecognition(datos[0],getGramaticaPantallaEstado());
                break;
        }

        playSound();
    }

    @Override
    public void onASRStartRecognitionError() {
    }

    /**
     * Accepts only a non-empty result whose first entry has confidence above 4500. The words are
     * joined and either handled as a built-in command or delivered to the listener.
     */
    @Override
    public void onASRResults(ASREngine.ASRResult[] results){
        // Only results[0] is inspected. Any lower-ranked alternatives are ignored.
        if(results != null && results.length > 0 && results[0].mConfidenceLevel > 4500)
        {
            if(mListener != null)
            {
                //Unimos las cadenas devueltas en una única
                String resultado ="";
                // The words are joined with no separator. For example, ["1","2","listo"] becomes
                // "12listo".
                for (String palabra: results[0].mStringList) {
                    resultado += palabra;
                }

                playSound();

                // Commands must match the whole joined string, ignoring case. "repetir listo"
                // would not match and goes to the listener instead.
                if(resultado.equalsIgnoreCase(REPETIR))
                {
                    repetirMensaje();
                }
                else if(resultado.equalsIgnoreCase(MAS_RAPIDO))
                {
                    masRate();
                    repetirMensaje();
                }
                else if(resultado.equalsIgnoreCase(MAS_LENTO))
                {
                    menosRate();
                    repetirMensaje();
                }
                else if(resultado.equalsIgnoreCase(SUBIR_VOLUMEN))
                {
                    ajustarVolumen(1);
                    repetirMensaje();
                }
                else if(resultado.equalsIgnoreCase(BAJAR_VOLUMEN))
                {
                    ajustarVolumen(2);
                    repetirMensaje();
                }
                else if(resultado.equalsIgnoreCase(AYUDA))
                {
                    mensajeAyuda();
                }
                else
                {
                    // replace removes every occurrence of "listo", so "12listo" reaches the
                    // listener as "12".
                    String resultadoSinListo = resultado.replace(LISTO, "");
                    mListener.onResultadoVoz(resultadoSinListo);
                }
            }
            else
            {
                // An empty "mismo" utterance, so that its completion restarts listening without
                // delivering anything.
                ttsEngine.speak("", "mismo");
            }
        }
        else
        {
            ttsEngine.speak("", "mismo");
        }
    }
}
