/*
 * Manages the app's local SQLite database through SQLiteOpenHelper. A fresh install runs onCreate,
 * which builds all five tables at DB_VERSION, while an existing database with a lower version runs
 * onUpgrade instead. openDataBase must be called first, because ejecutarConsulta, ejecutaSentencia
 * and the transaction methods all use the public db field, which stays null until then. Query and
 * statement errors are caught and turned into a null cursor or a return code of 1.
 */
package es.landezo.ittstocks.entities;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class ConexionBD extends SQLiteOpenHelper {

    private static final String DB_NAME = "ITTStocks.db";
    /**
     * Raising this number makes the helper call onUpgrade the next time an older database is
     * opened, so each schema change in onCreate needs a matching step there.
     */
    private static final int DB_VERSION = 7;

    /**
     * Holds the open database handle and is replaced by each openDataBase call.
     */
    public SQLiteDatabase db;

    public ConexionBD(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE EstructuraHueco(idReservado int, idTipoHueco int, idEstado int, idSeccion int, idNivel int, codigo varchar, descripcion varchar, tipoHuecoDesc varchar, etiqueta varchar, stock double, idTipologia int, tipologiaDesc varchar)");
        db.execSQL("CREATE TABLE ExpedicionLineasEnviadas(sscc varchar, idArticulo varchar, referencia varchar, codBarras varchar, descripcion varchar, lote varchar, fechaCaducidad varchar, unidades double, nombreUnidad varchar,unidadesVerificadas double DEFAULT 0, verificado int DEFAULT 0)");
        db.execSQL("CREATE TABLE CodigoBarrasAsociados (idArticulo varchar, codigoBarras varchar, unidades int)");
        // idPedidoSalida is the primary key, so a second insert with the same id fails;
        // ContenedoresPedidos refers to this column.
        db.execSQL("CREATE TABLE FiltroPedidosPickingInverso (idPedidoSalida int, idAgencia int, fecha varchar, serie varchar, numero int, cliente varchar, prioridad int, contenedores int, ubicacion varchar, estado int, PRIMARY KEY (idPedidoSalida))");
        db.execSQL("CREATE TABLE ContenedoresPedidos (idPedidoSalida int, sscc varchar, FOREIGN KEY (idPedidoSalida) REFERENCES FiltroPedidosPickingInverso(idPedidoSalida))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Cada paso se intenta por separado; los que ya estén aplicados fallan y se ignoran
        try {
            // onUpgrade ignores oldVersion and newVersion and replays every step. This table is
            // created without nombreUnidad, and the ALTER further down adds it, so that ALTER must
            // stay after this CREATE for the upgraded table to match onCreate.
            db.execSQL("CREATE TABLE ExpedicionLineasEnviadas(sscc varchar, idArticulo varchar, referencia varchar, codBarras varchar, descripcion varchar, lote varchar, fechaCaducidad varchar, unidades double,unidadesVerificadas double DEFAULT 0, verificado int DEFAULT 0)");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Created without unidades, which the later ALTER adds, so both paths end with the
            // same columns.
            db.execSQL("CREATE TABLE CodigoBarrasAsociados (idArticulo varchar, codigoBarras varchar)");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Fails, and is skipped, when the table no longer exists.
            db.execSQL("DROP TABLE PaletsExpedicion");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // On a database that already has the column, SQLite rejects the duplicate and the
            // catch skips the step.
            db.execSQL("ALTER TABLE EstructuraHueco ADD idTipologia int");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            db.execSQL("ALTER TABLE EstructuraHueco ADD tipologiaDesc varchar");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            db.execSQL("ALTER TABLE CodigoBarrasAsociados ADD unidades int");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            db.execSQL("ALTER TABLE ExpedicionLineasEnviadas ADD nombreUnidad varchar");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            db.execSQL("CREATE TABLE FiltroPedidosPickingInverso (idPedidoSalida int, idAgencia int, fecha varchar, serie varchar, numero int, cliente varchar, prioridad int, contenedores int, ubicacion varchar, estado int, PRIMARY KEY (idPedidoSalida))");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            db.execSQL("CREATE TABLE ContenedoresPedidos (idPedidoSalida int, sscc varchar, FOREIGN KEY (idPedidoSalida) REFERENCES FiltroPedidosPickingInverso(idPedidoSalida))");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opening may itself run onCreate or onUpgrade. The handle replaces db, so every helper method
     * uses it from then on.
     */
    public void openDataBase(boolean soloLectura) throws SQLException {
        if (soloLectura) {
            db = getReadableDatabase();
        } else {
            db = getWritableDatabase();
        }
    }

    public Cursor ejecutarConsulta(String sql) {
        Cursor c = null;
        try {
            // No bind arguments are passed, so the SQL must be complete. The caller owns the
            // returned cursor, must close it, and must check for null, which signals a failure.
            c = db.rawQuery(sql, null);
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
            c = null;
        }
        return c;
    }

    public int ejecutaSentencia(String sql) {
        // r starts at 1 and becomes 0 only once execSQL returns, so 0 means success and 1 means
        // any failure.
        int r = 1;
        try {
            db.execSQL(sql);
            r = 0;
        } catch (SQLException e) {
            Log.e("SQLException", e.getMessage());
            r = 1;
        } catch (Exception e) {
            r = 1;
        }
        return r;
    }

    public void iniciarTransaccion() {
        db.beginTransaction();
    }

    /**
     * Always marks the transaction successful before ending it, so all work since
     * iniciarTransaccion is committed; no rollback path exists here.
     */
    public void finalizarTransaccion() {
        db.setTransactionSuccessful();
        db.endTransaction();
    }
}
