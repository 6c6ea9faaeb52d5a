package com.cp.escalas;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.os.PowerManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.widget.Button;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Local database of the app: the settings store and every table the screens read and write.
 *
 * Tables filled by the imports (ImportaInterface, ScheduleSyncTask):
 *  escalasM  positions of the scales (id = position/machine number, nome = holder, "Vago" when
 *            vacant, semana = the seven service codes of the position's week, Sunday first,
 *            separated by spaces, telefone, escala = scale id);
 *  escalasN  scales (id, nome, rotulo, tipo, visivel, data = in force from, aviso, chefia,
 *            substitui = id of the scale it replaces);
 *  escalasO  services of a scale (servico, dias = day tokens such as "23456N", texto, repouso,
 *            hora, escala);
 *  comboios, quebrados, recursos, agenda.
 * Tables written by the user: dias (what happened on a day).
 * A member's position on a date is the position where it stands in the reference week, moved
 * forward one position a week inside its scale.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "escalas.db";
    private static final int DATABASE_VERSION = 1;

    /** Settings kept in the ContentValues snapshot under their short integer keys. */
    private static final String[][] SNAPSHOT_KEYS = {
            {"nDia", "configDia"}, {"nMes", "configMes"}, {"nAno", "configAno"},
            {"nMaq", "configMaquina"}, {"nEsc", "configEscala"}, {"nAct", "configEscala2"},
            {"nVot", "configBotoes"}, {"nEdi", "configEdicao"}, {"nBlo", "configBloqueado"},
            {"nCor", "configCor"}, {"nTdi", "configGTTDI"}, {"nLis", "configLista"},
            {"nBac", "configBackup"}, {"nImp", "configImporta"}, {"nCom", "configComando"},
            {"nHIN", "configDiaInicio"}, {"nHFN", "configDiaFim"}, {"nTxt", "configTexto"},
            {"nWid", "configWidget"}, {"nQui", "configQuilometros"}, {"nExp", "configExportar"}};

    /** Server versions kept in the snapshot under their short string keys. */
    private static final String[][] VERSION_KEYS = {
            {"cCom", "configServer_com"}, {"cMe1", "configServer_me1"}, {"cMe2", "configServer_me2"},
            {"cMe3", "configServer_me3"}, {"cMe4", "configServer_me4"}, {"cMe5", "configServer_me5"},
            {"cLiv", "configServer_liv"}, {"cAfr", "configServer_afr"}, {"cExc", "configServer_exc"}};

    private final Context context;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE config (chave TEXT PRIMARY KEY, valor TEXT)");
        db.execSQL("CREATE TABLE escalasM (id INTEGER PRIMARY KEY, nome TEXT, semana TEXT, telefone TEXT, escala INTEGER)");
        db.execSQL("CREATE TABLE escalasN (id INTEGER PRIMARY KEY, nome TEXT, rotulo TEXT, tipo TEXT, visivel TEXT, data TEXT, aviso TEXT, chefia TEXT, substitui TEXT, posicao INTEGER)");
        db.execSQL("CREATE TABLE escalasO (servico TEXT, dias TEXT, texto TEXT, repouso TEXT, hora TEXT, escala INTEGER)");
        db.execSQL("CREATE TABLE comboios (comboio TEXT PRIMARY KEY, origem TEXT, destino TEXT, partida TEXT, chegada TEXT, altera TEXT, horario TEXT)");
        db.execSQL("CREATE TABLE quebrados (comboio TEXT, hora TEXT, linha TEXT)");
        db.execSQL("CREATE TABLE recursos (id INTEGER PRIMARY KEY AUTOINCREMENT, r1 TEXT, r2 TEXT, r3 TEXT, r4 TEXT, r5 TEXT, r6 TEXT, r7 TEXT, r8 TEXT, r9 TEXT, r10 TEXT, r11 TEXT, r12 TEXT, r13 TEXT, r14 TEXT, r15 TEXT)");
        db.execSQL("CREATE TABLE agenda (id INTEGER PRIMARY KEY, texto TEXT)");
        db.execSQL("CREATE TABLE dias (data TEXT PRIMARY KEY, servico TEXT, rota TEXT, texto TEXT, maquina INTEGER)");
        db.execSQL("CREATE TABLE alteradas (tipo TEXT, nome TEXT)");
        for (String table : BACKUP_TABLES) db.execSQL(table);
        // The roster versions the server reported, and the exceptions it sends
        db.execSQL("CREATE TABLE versoes (escala INTEGER PRIMARY KEY, versao TEXT)");
        db.execSQL("CREATE TABLE excepcoes (e1 TEXT, e2 TEXT, e3 TEXT, e4 TEXT, e5 TEXT)");
        createRevenueTables(db);
        db.execSQL(VARIABLES_TABLE);
        createPersonalTables(db);
        createBookTables(db);
        createPlanningTable(db);
        createGpsTables(db);
        // The placeholder row tells Inicio that the database is new (countEscalasM() == 1).
        db.execSQL("INSERT INTO escalasM (id, nome, semana, telefone, escala) VALUES (0, 'Vago', '0', '', 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // ---------------------------------------------------------------- settings

    public String getSetting(Context ctx, String key) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT valor FROM config WHERE chave = ?", new String[]{key})) {
            return c.moveToFirst() && c.getString(0) != null ? c.getString(0) : "";
        }
    }

    public void saveSetting(Context ctx, String key, String value) {
        ContentValues v = new ContentValues();
        v.put("chave", key);
        v.put("valor", value);
        getWritableDatabase().insertWithOnConflict("config", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private int getSettingInt(Context ctx, String key) {
        try {
            return Integer.parseInt(getSetting(ctx, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Every setting the screens unbox, under its short key (n* integers, c* server versions). */
    public ContentValues getSettings(Context ctx) {
        ContentValues v = new ContentValues();
        for (String[] k : SNAPSHOT_KEYS) v.put(k[0], getSettingInt(ctx, k[1]));
        for (String[] k : VERSION_KEYS) v.put(k[0], getSetting(ctx, k[1]));
        for (int i = 0; i < BACKUP_KEYS.length; i++) v.put("b" + i, getSetting(ctx, BACKUP_KEYS[i]));
        return v;
    }

    /** Defaults of a new installation; the date is today, the month zero-based. */
    public void resetConfig(Context ctx) {
        Calendar today = Calendar.getInstance();
        String[][] defaults = {
                {"configDia", "" + today.get(Calendar.DAY_OF_MONTH)}, {"configMes", "" + today.get(Calendar.MONTH)},
                {"configAno", "" + today.get(Calendar.YEAR)}, {"configMaquina", "0"}, {"configEscala", "1"},
                {"configEscala2", "1"}, {"configBotoes", "14"}, {"configEdicao", "1"}, {"configBloqueado", "0"},
                {"configCor", "" + ContextCompat.getColor(ctx, R.color.colorBackground)}, {"configGTTDI", "0"},
                {"configLista", "14"}, {"configBackup", "0"}, {"configImporta", "2401"}, {"configComando", "0"},
                {"configDiaInicio", "7"}, {"configDiaFim", "20"}, {"configTexto", "16"}, {"configWidget", "12"},
                {"configQuilometros", "0"}, {"configExportar", "0"}, {"configIP", "0"}, {"configMetodo", "0"},
                {"configVersao", ""}, {"configServidor", ctx.getString(R.string.servidor)}, {"refer", ctx.getString(R.string.refer)},
                {"escala", "0"}, {"avisos", "2000"}, {"configInicio", "0"}, {"assina", "0"}, {"orientacao", "0"}, {"fundo", "0"}};
        for (String[] d : defaults) saveSetting(ctx, d[0], d[1]);
    }

    /**
     * The code that identifies this installation as a GT TDi one. configGTTDI holds it only after
     * the server reported the annual fee as paid; the default "0" never equals it.
     */
    public int getTdiCode(Context ctx) {
        return 1 + Math.abs(getSettingInt(ctx, "configMaquina"));
    }

    /** Address of the app's server script (true) or of its site (false), from the settings. */
    public String getServerUrl(boolean script) {
        String base = getSetting(context, "configServidor");
        return script ? base + "/escalas" : base;
    }

    // ---------------------------------------------------------------- formatting

    public Spanned fromHtml(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }

    public String getColorHex(Context ctx, int colorRes) {
        return String.format("#%06X", 0xFFFFFF & ContextCompat.getColor(ctx, colorRes));
    }

    /** Key of a day record: "yyyy-MM-dd" from a zero-based month. */
    public String formatDate(int day, int month, int year) {
        return String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month + 1, day);
    }

    public void showSnackbar(CoordinatorLayout layout, String html) {
        Snackbar.make(layout, fromHtml(html), Snackbar.LENGTH_LONG).show();
    }

    // ---------------------------------------------------------------- database lifecycle

    public int countEscalasM() {
        return count("escalasM");
    }

    public int countEscalasN() {
        return count("escalasN");
    }

    public int countEscalasO(int scale) {
        return scale == 0 ? count("escalasO") : count("escalasO WHERE escala = ?", "" + scale);
    }

    public int countComboios(int all) {
        return count("comboios");
    }

    public int countComboiosQuebrados() {
        return count("quebrados");
    }

    public int countFixos() {
        return count("dias");
    }

    public int countRecursos() {
        return count("recursos");
    }

    private int count(String from, String... args) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + from, args)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    /** First run: drops the placeholder row, so the next start no longer counts one row. */
    public void prepareDatabase(Context ctx) {
        getWritableDatabase().delete("escalasM", "id = 0", null);
    }

    /** Empties the imported tables; the flags also empty the trains and the user's day records. */
    public void clearTables(boolean trains, boolean days) {
        SQLiteDatabase db = getWritableDatabase();
        for (String t : new String[]{"escalasM", "escalasN", "escalasO", "agenda", "alteradas"}) db.delete(t, null, null);
        if (trains) {
            db.delete("comboios", null, null);
            db.delete("quebrados", null, null);
        }
        if (days) db.delete("dias", null, null);
    }

    /** Empties the records a backup restores: the user's day records and the revenue entries. */
    public void resetData(boolean days) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("dias", null, null);
        db.delete("recursos", null, null);
    }

    // ---------------------------------------------------------------- imports

    public void insertEscalaM(String id, String nome, String semana, String telefone, String escala) {
        ContentValues v = new ContentValues();
        v.put("id", id);
        v.put("nome", nome);
        v.put("semana", semana);
        v.put("telefone", telefone);
        v.put("escala", escala);
        getWritableDatabase().insertWithOnConflict("escalasM", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void insertEscalaN(String id, String nome, String rotulo, String tipo, String visivel, String data, String aviso, String chefia, String substitui) {
        String[] row = {id, nome, rotulo, tipo, visivel, data, aviso, chefia, substitui};
        String[] cols = {"id", "nome", "rotulo", "tipo", "visivel", "data", "aviso", "chefia", "substitui"};
        if (changed("escalasN", "id", cols, row)) noteChange("E", nome);
        getWritableDatabase().insertWithOnConflict("escalasN", null, values(cols, row), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void insertEscalaO(String servico, String dias, String texto, String repouso, String hora, String escala) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("escalasO", "servico = ? AND dias = ? AND escala = ?", new String[]{servico, dias, escala});
        db.insert("escalasO", null, values(new String[]{"servico", "dias", "texto", "repouso", "hora", "escala"},
                new String[]{servico, dias, texto, repouso, hora, escala}));
    }

    public void insertComboio(String comboio, String origem, String destino, String partida, String chegada, String altera, String horario) {
        String[] row = {comboio, origem, destino, partida, chegada, altera, horario};
        String[] cols = {"comboio", "origem", "destino", "partida", "chegada", "altera", "horario"};
        if (changed("comboios", "comboio", cols, row)) noteChange("C", comboio);
        getWritableDatabase().insertWithOnConflict("comboios", null, values(cols, row), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void insertComboioQuebrado(String comboio, String hora, String linha) {
        getWritableDatabase().insert("quebrados", null, values(new String[]{"comboio", "hora", "linha"}, new String[]{comboio, hora, linha}));
    }

    public void insertFix(String data, String servico, String rota, String texto, String maquina) {
        getWritableDatabase().insertWithOnConflict("dias", null, values(new String[]{"data", "servico", "rota", "texto", "maquina"},
                new String[]{data, servico, rota, texto, maquina}), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void insertRecurso(String id, String... fields) {
        ContentValues v = new ContentValues();
        for (int i = 0; i < fields.length && i < 15; i++) v.put("r" + (i + 1), fields[i]);
        getWritableDatabase().insert("recursos", null, v);
    }

    /** Train numbers keep five digits, zero-padded on the left. */
    public String formatComboio(String comboio) {
        String c = comboio.trim();
        while (c.length() < 5) c = "0" + c;
        return c;
    }

    public Cursor queryAgenda(int id) {
        return getReadableDatabase().rawQuery("SELECT id, texto FROM agenda WHERE id = ?", new String[]{"" + id});
    }

    /** The visible scales, as the import request lists them. */
    public String getEscalas() {
        StringBuilder s = new StringBuilder();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT id FROM escalasN WHERE visivel <> '0' ORDER BY id", null)) {
            while (c.moveToNext()) s.append(s.length() > 0 ? "," : "").append(c.getInt(0));
        }
        return s.toString();
    }

    public String getEscalasAlteradas() {
        return changes("E", "Nenhuma escala alterada.");
    }

    public String getComboiosAlterados() {
        return changes("C", "Nenhum comboio alterado.");
    }

    /** "" when the last import changed nothing, else the count of each kind of change. */
    public String getUpdateSummary(Context ctx) {
        int scales = count("alteradas WHERE tipo = ?", "E");
        int trains = count("alteradas WHERE tipo = ?", "C");
        if (scales + trains == 0) return "";
        return "Escalas alteradas: " + scales + "\nComboios alterados: " + trains;
    }

    /** Closes the change lists: the next import starts new ones. */
    public void finishUpdate() {
        saveSetting(context, "configAlteradas", "1");
    }

    private String changes(String kind, String none) {
        StringBuilder s = new StringBuilder();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT nome FROM alteradas WHERE tipo = ? ORDER BY nome", new String[]{kind})) {
            while (c.moveToNext()) s.append(s.length() > 0 ? "\n" : "").append(c.getString(0));
        }
        return s.length() == 0 ? none : s.toString();
    }

    private void noteChange(String kind, String name) {
        SQLiteDatabase db = getWritableDatabase();
        if (getSetting(context, "configAlteradas").equals("1")) {
            db.delete("alteradas", null, null);
            saveSetting(context, "configAlteradas", "0");
        }
        db.insert("alteradas", null, values(new String[]{"tipo", "nome"}, new String[]{kind, name}));
    }

    private boolean changed(String table, String key, String[] cols, String[] row) {
        try (Cursor c = getReadableDatabase().query(table, cols, key + " = ?", new String[]{row[0]}, null, null, null)) {
            if (!c.moveToFirst()) return true;
            for (int i = 0; i < cols.length; i++) if (!row[i].equals(c.getString(i) == null ? "" : c.getString(i))) return true;
            return false;
        }
    }

    private static ContentValues values(String[] cols, String[] row) {
        ContentValues v = new ContentValues();
        for (int i = 0; i < cols.length; i++) v.put(cols[i], row[i]);
        return v;
    }

    // ---------------------------------------------------------------- rosters

    /**
     * Position of member {@code machine} of scale {@code scale} on a date: its own position moved
     * one place a week (weeks start on Sunday) through the positions of the scale, in id order.
     * 0 when the member is not in the scale.
     */
    public int getTurn(int day, int month, int year, int machine, int scale) {
        int[] ids = positions(scale);
        int own = -1;
        for (int i = 0; i < ids.length; i++) if (ids[i] == machine) own = i;
        if (own < 0) return 0;
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day, 12, 0);
        long epochDay = Math.floorDiv(c.getTimeInMillis() + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET), 86400000L);
        long week = Math.floorDiv(epochDay + 4, 7);
        return ids[(int) Math.floorMod(own + week, ids.length)];
    }

    private int[] positions(int scale) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT id FROM escalasM WHERE escala = ? ORDER BY id", new String[]{"" + scale})) {
            int[] ids = new int[c.getCount()];
            for (int i = 0; c.moveToNext(); i++) ids[i] = c.getInt(0);
            return ids;
        }
    }

    /** Service code of position {@code turn} on weekday column {@code dayColumn} ("d1" = Sunday .. "d7"). */
    public String getService(Context ctx, String dayColumn, int turn, int scale, int day, int month, int year, int machine) {
        String week = "";
        try (Cursor c = getReadableDatabase().rawQuery("SELECT semana FROM escalasM WHERE id = ?", new String[]{"" + turn})) {
            if (c.moveToFirst() && c.getString(0) != null) week = c.getString(0);
        }
        String[] codes = week.trim().split("\\s+");
        int index = Integer.parseInt(dayColumn.substring(1)) - 1;
        // A week holds the seven codes from Sunday; the vacant entries of a new installation hold "0": no service.
        return codes.length == 7 ? codes[index] : "";
    }

    // ---------------------------------------------------------------- day records

    /** {service code, day text, route} stored for a day; empty strings when nothing is stored. */
    public String[] getDayRecord(String dateKey) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT servico, texto, rota FROM dias WHERE data = ?", new String[]{dateKey})) {
            if (!c.moveToFirst()) return new String[]{"", "", ""};
            return new String[]{emptyIfNull(c.getString(0)), emptyIfNull(c.getString(1)), emptyIfNull(c.getString(2))};
        }
    }

    private static String emptyIfNull(String s) {
        return s == null ? "" : s;
    }

    // ---------------------------------------------------------------- sync, versions and exceptions

    /**
     * Stores the version the server reports for scale {@code scale}: the date its roster is in force
     * from, which an import writes into the scale's escalasN row.
     */
    public void setScheduleVersion(int scale, String version) {
        ContentValues v = new ContentValues();
        v.put("escala", scale);
        v.put("versao", version);
        getWritableDatabase().insertWithOnConflict("versoes", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Scales the next import brings in a new version: the visible ones whose version differs, or,
     * while no scale is visible (the import then asks for all), every one not imported yet.
     */
    private static final String PENDING = "versoes v LEFT JOIN escalasN n ON n.id = v.escala"
            + " WHERE (n.id IS NULL AND NOT EXISTS (SELECT 1 FROM escalasN WHERE visivel <> '0'))"
            + " OR (n.visivel <> '0' AND IFNULL(n.data, '') <> v.versao)";

    public int countPendingSchedules() {
        return count(PENDING);
    }

    /** The pending scales, one a line: name (or number, for a scale not yet imported) and new version. */
    public String getPendingSchedulesText() {
        StringBuilder s = new StringBuilder();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT IFNULL(n.nome, 'Escala ' || v.escala), v.versao FROM " + PENDING + " ORDER BY v.escala", null)) {
            while (c.moveToNext()) s.append(s.length() > 0 ? "\n" : "").append(c.getString(0)).append(" (").append(c.getString(1)).append(")");
        }
        return s.toString();
    }

    /** Marks that an update of the scales is under way (configActualizar); it starts a new change list. */
    public void setUpdating(boolean updating) {
        saveSetting(context, "configActualizar", updating ? "1" : "0");
        if (updating) getWritableDatabase().delete("alteradas", null, null);
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /** True when the system does not optimise this app's battery use (so a long import is not cut). */
    public boolean isDeviceUnrestricted() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isIgnoringBatteryOptimizations(context.getPackageName());
    }

    /** True when the user has not restricted this app's background work. */
    public boolean isBackgroundUnrestricted(Context ctx, boolean strict) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.P || !((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).isBackgroundRestricted();
    }

    /** Before a train import: a new change list, and the broken trains are rebuilt afterwards. */
    public void prepareTrainUpdate() {
        getWritableDatabase().delete("alteradas", null, null);
        getWritableDatabase().delete("quebrados", null, null);
    }

    public void clearExceptions() {
        getWritableDatabase().delete("excepcoes", null, null);
    }

    public void insertException(String e1, String e2, String e3, String e4, String e5) {
        getWritableDatabase().insert("excepcoes", null, values(new String[]{"e1", "e2", "e3", "e4", "e5"}, new String[]{e1, e2, e3, e4, e5}));
    }

    // ---------------------------------------------------------------- backups and messages

    /** The settings a backup of the extras carries, b0..b52 of the snapshot in this order. */
    private static final String[] BACKUP_KEYS = {
            "configDia", "configMes", "configAno", "configMaquina", "configEscala", "configEscala2", "configBotoes",
            "configEdicao", "configBloqueado", "configCor", "configGTTDI", "configLista", "configBackup", "configImporta",
            "configComando", "configDiaInicio", "configDiaFim", "configTexto", "configWidget", "configQuilometros",
            "configExportar", "configIP", "configMetodo", "configDocumentos", "documentacao", "cores_widget",
            "cores_widget2", "diaAnterior", "widgetVelho", "horas", "auto_pc", "assina", "categoria", "chapa", "codigo",
            "deposito", "desde", "email", "entrada", "epvc", "estadoCivil", "favorito", "favorito2", "favorito3",
            "favorito4", "favorito5", "fundo", "matricula", "nome", "operador", "orientacao", "pertence", "posto"};

    private static final String[] PARTICIPACAO_COLUMNS = {"id", "data", "ocorrencia", "descricao", "comboio", "orgao",
            "unidade", "composicao", "hora", "local", "localSC", "ecpa", "radio", "buzina", "condicoes", "agente", "sinal",
            "aspecto2", "conclusao2", "recuo2", "alarme", "informado", "agente2", "comboioU", "aspecto", "embarcar",
            "conclusao", "fechar", "aspecto1", "informado1", "veiculo", "porta", "sexo", "idade", "antiderrapante", "aviso",
            "frenagem", "recuo", "informado2", "aspRodovia", "estado", "km", "ultrapassagem", "quedas", "conformidade"};

    private static final String[] AUTO_COLUMNS = {"id", "nome", "marcado", "dataNasc", "telef1", "bi", "morada", "filhoDe",
            "eDe", "naturalidade", "titulo", "data", "comboio", "km", "linha", "local", "comarca", "freguesia", "concelho",
            "marca", "cor", "matricula", "carta", "companhia", "apolice", "entidade", "nome1", "morada1", "bi1",
            "estadoCivil1", "telefone1", "nome2", "morada2", "bi2", "estadoCivil2", "notas", "descricao"};

    private static final String[] ABONO_COLUMNS = {"vencimento", "retencao", "dependentes", "diuturnidades", "v_diu",
            "v_ajudas18", "v_ajudas1218", "v_ajudas612", "v_conducao", "v_refeicao", "v_deslocacao", "v_transporte", "ferias",
            "v_variaveis", "v_anterior", "seguro", "pc_km", "pc_min", "repousos", "desloca_km", "baixa", "natal", "cartao",
            "deficiente", "duo_ferias", "extraordinario", "media_km", "acompanhamento", "formador", "irs_fixo",
            "pre_escolar", "premio_conducao", "premio_revisao", "vesperas_seguintes", "sub_turno"};

    /** Tables of the extras a backup carries, and of the message centre. */
    private static final String[] BACKUP_TABLES = {
            "CREATE TABLE afrouxamentos (id INTEGER PRIMARY KEY AUTOINCREMENT, linha TEXT, pk1 TEXT, pk2 TEXT, activo TEXT, velocidade TEXT, tipo TEXT, sentido TEXT)",
            "CREATE TABLE anotacoes (id INTEGER PRIMARY KEY AUTOINCREMENT, titulo TEXT, texto TEXT)",
            "CREATE TABLE lembretes (id INTEGER PRIMARY KEY AUTOINCREMENT, nome TEXT, inicio TEXT, fim TEXT, activo TEXT)",
            "CREATE TABLE cartoes (id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT, tipo TEXT, quantidade TEXT)",
            "CREATE TABLE pedidos (id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT, pedido TEXT, motivo TEXT, notas TEXT)",
            "CREATE TABLE participacoes (id INTEGER PRIMARY KEY AUTOINCREMENT" + textColumns(PARTICIPACAO_COLUMNS) + ")",
            "CREATE TABLE autos (id INTEGER PRIMARY KEY AUTOINCREMENT" + textColumns(AUTO_COLUMNS) + ")",
            "CREATE TABLE recusados (id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT, texto TEXT)",
            "CREATE TABLE abonos (id INTEGER PRIMARY KEY" + textColumns(ABONO_COLUMNS) + ")",
            "CREATE TABLE mensagens (id INTEGER PRIMARY KEY AUTOINCREMENT, texto TEXT, direccao INTEGER, data TEXT, lida INTEGER, oculta INTEGER DEFAULT 0)"};

    private static String textColumns(String[] columns) {
        StringBuilder s = new StringBuilder();
        for (String c : columns) if (!c.equals("id")) s.append(", ").append(c).append(" TEXT");
        return s.toString();
    }

    /** Fixed day records of a year (0 = all): date, service, route, text, machine. */
    public Cursor getFixedRecords(int year) {
        return getReadableDatabase().rawQuery("SELECT data, servico, rota, texto, maquina FROM dias WHERE ? = '0' OR data LIKE ? ORDER BY data",
                new String[]{"" + year, year + "-%"});
    }

    /** Revenue records of a year (0 = all), by the date in r1: id and r1..r15. */
    public Cursor getIncomeRecords(int year) {
        return getReadableDatabase().rawQuery("SELECT id, r1, r2, r3, r4, r5, r6, r7, r8, r9, r10, r11, r12, r13, r14, r15 FROM recursos WHERE ? = '0' OR r1 LIKE ? ORDER BY id",
                new String[]{"" + year, year + "-%"});
    }

    public FileOutputStream openOutputStream(String path) throws IOException {
        return new FileOutputStream(path);
    }

    /** Speed restrictions (0, 0 = all): line, pk1, pk2, active, speed, id, type, direction. */
    public Cursor getSlowdowns(int id, int line) {
        return getReadableDatabase().rawQuery("SELECT linha, pk1, pk2, activo, velocidade, id, tipo, sentido FROM afrouxamentos WHERE ? = '0' OR id = ? ORDER BY id",
                new String[]{"" + id, "" + id});
    }

    public Cursor getNotes() {
        return getReadableDatabase().rawQuery("SELECT id, titulo, texto FROM anotacoes ORDER BY id", null);
    }

    /** Reminders (0 = all, else that one): name, start, end, active, id. */
    public Cursor getReminders(int id) {
        return getReadableDatabase().rawQuery("SELECT nome, inicio, fim, activo, id FROM lembretes WHERE ? = '0' OR id = ? ORDER BY id",
                new String[]{"" + id, "" + id});
    }

    /** Cards between two date keys: date, type, quantity, id. */
    public Cursor getCards(String from, String to) {
        return getReadableDatabase().rawQuery("SELECT data, tipo, quantidade, id FROM cartoes WHERE data BETWEEN ? AND ? ORDER BY data",
                new String[]{from, to});
    }

    public Cursor getRequests() {
        return getReadableDatabase().rawQuery("SELECT id, data, pedido, motivo, notas FROM pedidos ORDER BY id", null);
    }

    public Cursor getParticipations() {
        return getReadableDatabase().query("participacoes", PARTICIPACAO_COLUMNS, null, null, null, null, "id");
    }

    public Cursor getCitations() {
        return getReadableDatabase().query("autos", AUTO_COLUMNS, null, null, null, null, "id");
    }

    /** Refusals of a year (0 = all): id, date, text. */
    public Cursor getRefused(int year) {
        return getReadableDatabase().rawQuery("SELECT id, data, texto FROM recusados WHERE ? = '0' OR data LIKE ? ORDER BY data",
                new String[]{"" + year, year + "-%"});
    }

    /** The pay parameters, as text; empty while none were set. */
    public ContentValues getAllowances() {
        ContentValues v = new ContentValues();
        try (Cursor c = getReadableDatabase().query("abonos", ABONO_COLUMNS, null, null, null, null, "id", "1")) {
            if (c.moveToFirst()) for (int i = 0; i < ABONO_COLUMNS.length; i++) v.put(ABONO_COLUMNS[i], c.getString(i));
        }
        return v;
    }

    /** Stores a message: direction 1 sent, 0 received; stamped with the date and time it is stored. */
    public void insertMessage(int direction, String text, int read) {
        ContentValues v = new ContentValues();
        v.put("texto", text);
        v.put("direccao", direction);
        v.put("data", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()));
        v.put("lida", read);
        getWritableDatabase().insert("mensagens", null, v);
    }

    /** The messages not hidden, oldest first: text, direction, date-time, id. */
    public Cursor getMessages() {
        return getReadableDatabase().rawQuery("SELECT texto, direccao, data, id FROM mensagens WHERE oculta = 0 ORDER BY id", null);
    }

    /** Hides a message from the message centre. */
    public void deleteMessage(int id) {
        getWritableDatabase().execSQL("UPDATE mensagens SET oculta = 1 WHERE id = ?", new Object[]{id});
    }

    // ---------------------------------------------------------------- the day's service

    /** The stored day record of (d, m, y) in one string; parseDayRecord splits it again. */
    public String getDayRecord(int day, int month, int year) {
        return String.join(FIELD_SEPARATOR, getDayRecord(formatDate(day, month, year)));
    }

    private static final String FIELD_SEPARATOR = "\u001F";

    /** {service code, day text, route} of a string from getDayRecord(d, m, y). */
    public String[] parseDayRecord(String record) {
        String[] fields = record.split(FIELD_SEPARATOR, -1);
        return fields.length == 3 ? fields : new String[]{"", "", ""};
    }

    /**
     * Stores what happened on a day: the service code, the route (the code the roster gave) and
     * the day's text, which replace any earlier record of that day.
     */
    public void saveDay(String dateKey, String service, String route, String text, Context ctx, int machine, boolean fromWidget) {
        ContentValues v = values(new String[]{"data", "servico", "rota", "texto"}, new String[]{dateKey, service, route, text});
        v.put("maquina", machine);
        getWritableDatabase().insertWithOnConflict("dias", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Name of the national holiday on (d, m, y), "" when there is none. */
    public String getHoliday(int day, int month, int year, int scale) {
        String[][] fixed = {{"1-0", "Ano Novo"}, {"25-3", "Dia da Liberdade"}, {"1-4", "Dia do Trabalhador"},
                {"10-5", "Dia de Portugal"}, {"15-7", "Assunção de Nossa Senhora"}, {"5-9", "Implantação da República"},
                {"1-10", "Todos os Santos"}, {"1-11", "Restauração da Independência"}, {"8-11", "Imaculada Conceição"},
                {"25-11", "Natal"}};
        for (String[] f : fixed) if (f[0].equals(day + "-" + month)) return f[1];
        // Easter Sunday (anonymous Gregorian algorithm), then the holidays counted from it
        int a = year % 19, b = year / 100, c = year % 100, d = b / 4, e = b % 4, f = (b + 8) / 25, g = (b - f + 1) / 3;
        int h = (19 * a + b - d - g + 15) % 30, i = c / 4, k = c % 4, l = (32 + 2 * e + 2 * i - h - k) % 7, m = (a + 11 * h + 22 * l) / 451;
        Calendar easter = Calendar.getInstance();
        easter.clear();
        easter.set(year, (h + l - 7 * m + 114) / 31 - 1, (h + l - 7 * m + 114) % 31 + 1);
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(year, month, day);
        long offset = Math.round((date.getTimeInMillis() - easter.getTimeInMillis()) / 86400000.0);
        if (offset == -2) return "Sexta-feira Santa";
        if (offset == 0) return "Páscoa";
        if (offset == 60) return "Corpo de Deus";
        return "";
    }

    public String getHoliday(int day, int month, int year, int scale, int machine) {
        return getHoliday(day, month, year, scale);
    }

    /** Whether the day before a holiday (V) wins over the day after one (S) when both apply. */
    public boolean isReversed() {
        return getSetting(context, "configInverso").equals("1");
    }

    /** Services of a scale by code: 0 the day tokens (such as "23456N"), 1 the text. */
    public Cursor queryServices(String service, int scale) {
        return getReadableDatabase().rawQuery("SELECT dias, texto, hora FROM escalasO WHERE servico = ? AND escala = ?",
                new String[]{service, "" + scale});
    }

    /**
     * Description of service {@code code} of a scale on (d, m, y): the row of escalasO whose day
     * token holds the weekday digit (1 = Sunday) and the day type (N normal, S after a holiday,
     * V before one, F holiday). A starred service began the day before, whose weekday and type it
     * takes. Mode 10 gives the text formatted with the code, 1 the station it starts at (the text's
     * first three letters), 2 the starting time, others the text.
     */
    public String getServiceDescription(Context ctx, int day, int month, int year, String code, int mode, boolean starred, int scale) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day, 12, 0);
        if (starred) c.add(Calendar.DAY_OF_MONTH, -1);
        String type = "N";
        boolean reversed = isReversed();
        for (int step : reversed ? new int[]{-1, 2} : new int[]{1, -2}) {
            c.add(Calendar.DAY_OF_MONTH, step);
            if (!getHoliday(c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH), c.get(Calendar.YEAR), scale).isEmpty()) type = step == 1 || step == 2 ? "V" : "S";
        }
        c.add(Calendar.DAY_OF_MONTH, reversed ? -1 : 1);
        if (!getHoliday(c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH), c.get(Calendar.YEAR), scale).isEmpty()) type = "F";
        String weekday = "" + c.get(Calendar.DAY_OF_WEEK);
        try (Cursor rows = queryServices(code, scale)) {
            while (rows.moveToNext()) {
                for (String token : emptyIfNull(rows.getString(0)).trim().split("\\s+")) {
                    if (token.contains(weekday) && token.contains(type)) {
                        if (mode == 2) return emptyIfNull(rows.getString(2));
                        String text = emptyIfNull(rows.getString(1));
                        if (mode == 1) return text.length() < 3 ? "" : text.substring(0, 3);
                        return mode == 10 ? formatService(ctx, text, code) : text;
                    }
                }
            }
        }
        return mode == 1 || mode == 2 ? "" : "(Descrição não disponível)";
    }

    /** A service text marked with its code as "[ code ]", which tells it from a text not yet formatted. */
    public String formatService(Context ctx, String text, String code) {
        return text.isEmpty() ? "" : text + "\\n[ " + code + " ]";
    }

    /** The service text {@code html} with the reminders active on (d, m, y) below it. */
    public String appendNotes(int day, int month, int year, String html) {
        String date = formatDate(day, month, year);
        StringBuilder s = new StringBuilder(html);
        try (Cursor c = getReadableDatabase().rawQuery("SELECT nome FROM lembretes WHERE activo = '1' AND inicio <= ? AND fim >= ? ORDER BY inicio",
                new String[]{date, date})) {
            while (c.moveToNext()) s.append("<br><br>").append(emptyIfNull(c.getString(0)));
        }
        return s.toString();
    }

    /** Footer of a day's text: the agent each [A:n] tag names (n = 1234 + id * 2) and the transport [KM:n]. */
    public String getFooter(String html, int scale, int machine, String service, String outsideService, Context ctx) {
        StringBuilder s = new StringBuilder();
        java.util.regex.Matcher agents = java.util.regex.Pattern.compile("\\[A:(\\d+)\\]").matcher(html);
        while (agents.find()) {
            String agent = getAccompanimentTitle((Integer.parseInt(agents.group(1)) - 1234) / 2);
            if (!agent.isEmpty()) s.append("<br>Acompanhado: ").append(agent);
        }
        java.util.regex.Matcher km = java.util.regex.Pattern.compile("\\[KM:(\\d+)\\]").matcher(html);
        if (km.find()) s.append("<br>Transporte: ").append(Integer.parseInt(km.group(1))).append(" km");
        return s.toString();
    }

    /**
     * The service whose text holds {@code name}: "1" + the code when one does, "0" + the count
     * when several do, "2" when none does.
     */
    public String findRotation(String name) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT DISTINCT servico FROM escalasO WHERE texto LIKE ?", new String[]{"%" + name + "%"})) {
            if (c.getCount() == 0 || name.trim().isEmpty()) return "2";
            if (c.getCount() > 1) return "0" + c.getCount();
            c.moveToFirst();
            return "1" + c.getString(0);
        }
    }

    /** Whether revenue is recorded here: the revenue entity (setting receita) is set. */
    public boolean hasRevenue(int scale, int machine) {
        return !getSetting(context, "receita").isEmpty();
    }

    /** Name (kind 1) or notice (other kinds) of a scale. */
    public String getScaleInfo(int scale, int kind) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT nome, aviso FROM escalasN WHERE id = ?", new String[]{"" + scale})) {
            return c.moveToFirst() ? emptyIfNull(c.getString(kind == 1 ? 0 : 1)) : "";
        }
    }

    /** Names of the scales in id order: all of them (0) or the visible ones. */
    public String[] getScaleNames(int filter) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT nome FROM escalasN" + (filter == 0 ? "" : " WHERE visivel <> '0'") + " ORDER BY COALESCE(posicao, id), id", null)) {
            String[] names = new String[c.getCount()];
            for (int i = 0; c.moveToNext(); i++) names[i] = emptyIfNull(c.getString(0));
            return names;
        }
    }

    public int getScaleId(String name) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT id FROM escalasN WHERE nome = ?", new String[]{name})) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    /** Shows (request 0/-1) or, for request 10, hands back to the activity a file through the app's provider. */
    public void openDocument(String path, int requestCode, android.app.Activity activity, CoordinatorLayout layout) {
        try {
            android.net.Uri uri = androidx.core.content.FileProvider.getUriForFile(activity, "com.cp.escalas.files", new java.io.File(path));
            android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/pdf");
            intent.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (requestCode > 0) activity.startActivityForResult(intent, requestCode);
            else activity.startActivity(intent);
        } catch (Throwable t) {
            showSnackbar(layout, "Erro ao abrir o documento !<br>" + t);
        }
    }

    /** Minutes and kilometres of the PC allowance, from the allowances row. */
    public ContentValues getPcValues() {
        ContentValues a = getAllowances(), v = new ContentValues();
        v.put("pc_min", emptyIfNull(a.getAsString("pc_min")));
        v.put("pc_km", emptyIfNull(a.getAsString("pc_km")));
        return v;
    }

    /** Whether the reserve of a scale is a "Brigada" one (scale type B) rather than "Manobra". */
    public boolean isBrigade(int scale, int machine) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT tipo FROM escalasN WHERE id = ?", new String[]{"" + scale})) {
            return c.moveToFirst() && "B".equalsIgnoreCase(emptyIfNull(c.getString(0)));
        }
    }

    /** Service codes of a scale: 0 the code, numbers in their order. */
    public Cursor getScheduleServices(int scale) {
        return getReadableDatabase().rawQuery("SELECT DISTINCT servico FROM escalasO WHERE escala = ? ORDER BY CAST(servico AS INTEGER), servico",
                new String[]{"" + scale});
    }

    /** Services of a scale that run on a single weekday (weekly services); 0 when it has none. */
    public int getWeeklyServiceCount(int scale) {
        int n = 0;
        try (Cursor c = getReadableDatabase().rawQuery("SELECT dias FROM escalasO WHERE escala = ?", new String[]{"" + scale})) {
            while (c.moveToNext()) if (emptyIfNull(c.getString(0)).replaceAll("[^1-7]", "").chars().distinct().count() == 1) n++;
        }
        return n;
    }

    /** The first numbered service from {@code from} on that a scale runs on weekday {@code weekday}; 0 when none. */
    public int findWeekdayService(int scale, int weekday, int from) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT CAST(servico AS INTEGER) AS n FROM escalasO WHERE escala = ? AND dias LIKE ? AND n >= ? ORDER BY n",
                new String[]{"" + scale, "%" + weekday + "%", "" + from})) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    /** Days of a year fixed with code C. */
    public int countClauses(int year) {
        return countOccurrences(year, "C", new String[]{""});
    }

    /** Licence days of a year: those of that year, and those of the next marked "Licença do ano anterior". */
    public int countLicences(int year) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM dias WHERE servico = 'L' AND ((data LIKE ? AND texto NOT LIKE ?) OR (data LIKE ? AND texto LIKE ?))",
                new String[]{year + "-%", "Licença do ano anterior%", (year + 1) + "-%", "Licença do ano anterior%"})) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    /** Days of a year fixed with {@code code} whose text holds one of {@code texts} ("" = any). */
    public int countOccurrences(int year, String code, String[] texts) {
        StringBuilder where = new StringBuilder();
        String[] args = new String[texts.length + 2];
        args[0] = year + "-%";
        args[1] = code;
        for (int i = 0; i < texts.length; i++) {
            where.append(i == 0 ? "" : " OR ").append("texto LIKE ?");
            args[i + 2] = "%" + texts[i] + "%";
        }
        try (Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM dias WHERE data LIKE ? AND servico = ? AND (" + where + ")", args)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    // ---------------------------------------------------------------- rosters of the day

    /** Positions of a scale in id order: 0 id, 1 holder ("Vago" when vacant), 2 telephone. */
    public Cursor getScaleMembers(int scale) {
        return getReadableDatabase().rawQuery("SELECT id, nome, telefone FROM escalasM WHERE escala = ? ORDER BY id", new String[]{"" + scale});
    }

    /** The names for a choice dialog, the one of scale {@code selected} marked. */
    public String[] buildScaleItems(String[] names, int selected, Context ctx) {
        String[] items = new String[names.length];
        for (int i = 0; i < names.length; i++) items[i] = (getScaleId(names[i]) == selected ? "» " : "") + names[i];
        return items;
    }

    /** A chiefs' scale (chefia "1") is closed to those outside it. */
    public boolean isRestricted(int scale, int userScale) {
        return scale != userScale && isChief(scale);
    }

    /** Number of the services of a scale, numbered from 1. */
    public int getServiceCount(int scale) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT MAX(CAST(servico AS INTEGER)) FROM escalasO WHERE escala = ?", new String[]{"" + scale})) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    /** The train of this number: 1 origin, 2 destination, 3 departure, 4 arrival. */
    public Cursor getServiceInfo(int number) {
        return getReadableDatabase().rawQuery("SELECT comboio, origem, destino, partida, chegada FROM comboios WHERE comboio = ?", new String[]{formatComboio("" + number)});
    }

    public boolean isNetworkAvailable(Context ctx, boolean wifiOnly) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && (!wifiOnly || info.getType() == ConnectivityManager.TYPE_WIFI);
    }

    public Spanned formatMessage(String html, int mode, Context ctx) {
        return fromHtml(html);
    }

    /** Title of a member's dialog: the name, with the number when it is someone else. */
    public String getContactTitle(Context ctx, String name, int machine, int member) {
        return member == machine ? name : name + " (" + member + ")";
    }

    /** {name, telephone} of a position; empty strings when it is unknown. */
    public ArrayList<String> getContact(int member) {
        ArrayList<String> contact = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT nome, telefone FROM escalasM WHERE id = ?", new String[]{"" + member})) {
            boolean found = c.moveToFirst();
            contact.add(found ? emptyIfNull(c.getString(0)) : "");
            contact.add(found ? emptyIfNull(c.getString(1)) : "");
        }
        return contact;
    }

    /** An activated user may call a member with a telephone, not a vacancy. */
    public boolean canContact(int machine, int member) {
        ArrayList<String> contact = getContact(member);
        return machine > 0 && !contact.get(1).isEmpty() && !contact.get(0).equals("Vago");
    }

    public void showContact(CoordinatorLayout layout, Context ctx, ArrayList contact) {
        showSnackbar(layout, contact.get(0) + "<br>Telefone: " + contact.get(1));
    }

    public void phoneCall(Context ctx, ArrayList contact) {
        ctx.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contact.get(1))).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void sendSms(Context ctx, ArrayList contact) {
        ctx.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + contact.get(1))).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** After show(): puts the icon on button {@code which} (no word) and enables it as allowed. */
    public void setButtonIcon(Context ctx, AlertDialog dialog, int icon, int which, boolean withIcon, boolean enabled) {
        Button button = dialog.getButton(which);
        if (withIcon) button.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        button.setEnabled(enabled);
    }

    // ---------------------------------------------------------------- on-board revenue

    /*
     * The revenue entries are the rows of recursos (which the backups carry): id, then
     *   r1 date (yyyy-MM-dd)        r2 value, negative when paid by Multibanco   r3 fines
     *   r4 tickets                  r5 next-day flag (0/1); on MANUAL rows the cancelled quantity
     *   r6 cancelled value          r7 requisitions (quantity)   r8 requisitions (value)
     *   r9 name: the delivery place, "ANULADO" (a cancelled ticket), "MANUAL 21-090" or
     *      "MANUAL 21-396" (a manual ticket book)
     *   r10 EPVC, "-1" on a manual F17 delivery    r11 receipt; on MANUAL rows the number on sight
     *   r12 series / turn / number    r13 kilometres   r14 CP+   r15 reservations (values).
     * The revenue month runs from the 26th of the month before to the 25th, in three ten-day
     * periods: 1 = 26-05, 2 = 06-15, 3 = 16-25 (0 = the whole month).
     * The validations of a day are kept in validacoes (id, data, valor).
     */
    private static void createRevenueTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE validacoes (id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT, valor TEXT)");
    }

    /** Rows that count as revenue: neither a cancelled ticket nor a manual ticket book. */
    private static final String REVENUE = "r9 <> 'ANULADO' AND r9 NOT LIKE '%MANUAL%'";

    public String formatNumber(float value, int decimals) {
        return String.format(Locale.ENGLISH, "%." + decimals + "f", value);
    }

    /** The items of a spinner, the selected one marked. */
    public String[] buildSpinnerItems(String[] items, int selected, Context ctx) {
        String[] marked = new String[items.length];
        for (int i = 0; i < items.length; i++) marked[i] = (i == selected ? "» " : "") + items[i];
        return marked;
    }

    /** The revenue screens turn with the device. */
    public void setupActivity(android.app.Activity activity) {
        activity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    /** Entries of a day: 0 id, 1 value, 2 tickets, 3 fines, 4 next-day, 5 cancelled value, 6-7 requisitions, 8 name. */
    public Cursor getDayEntries(int day, int month, int year) {
        return getReadableDatabase().rawQuery("SELECT id, r2, r4, r3, r5, r6, r7, r8, r9 FROM recursos WHERE r1 = ? ORDER BY id",
                new String[]{formatDate(day, month, year)});
    }

    /** One entry: 0 name, 1 value, 2 tickets, 3 fines, 4 r5, 5 r6, 6-7 requisitions, 8 date, 9 EPVC, 10-14 r11-r15. */
    public Cursor getEntry(int id) {
        return getReadableDatabase().rawQuery("SELECT r9, r2, r4, r3, r5, r6, r7, r8, r1, r10, r11, r12, r13, r14, r15 FROM recursos WHERE id = ?",
                new String[]{"" + id});
    }

    /** One entry for the month's detail: as getEntry to column 8 (the date), 9 receipt, 10 EPVC. */
    public Cursor queryEntryById(int id) {
        return getReadableDatabase().rawQuery("SELECT r9, r2, r4, r3, r5, r6, r7, r8, r1, r11, r10 FROM recursos WHERE id = ?",
                new String[]{"" + id});
    }

    /** Updates r2..r15 of an entry, in their order. */
    public void updateEntry(int id, String value, String fines, String tickets, String nextDay, String cancelledValue,
                            String requisitions, String requisitionsValue, String name, String epvc, String receipt,
                            String series, String kilometres, String cpPlus, String reservations) {
        String[] fields = {value, fines, tickets, nextDay, cancelledValue, requisitions, requisitionsValue, name, epvc,
                receipt, series, kilometres, cpPlus, reservations};
        ContentValues v = new ContentValues();
        for (int i = 0; i < fields.length; i++) v.put("r" + (i + 2), fields[i]);
        getWritableDatabase().update("recursos", v, "id = ?", new String[]{"" + id});
    }

    public void deleteEntry(int id) {
        getWritableDatabase().delete("recursos", "id = ?", new String[]{"" + id});
    }

    /** First and last date key of a ten-day period (0 = the whole revenue month). */
    private String[] periodDates(int month, int year, int period) {
        Calendar start = Calendar.getInstance();
        start.clear();
        start.set(year, month, period == 2 ? 6 : period == 3 ? 16 : 26);
        if (period <= 1) start.add(Calendar.MONTH, -1);
        String last = formatDate(period == 1 ? 5 : period == 2 ? 15 : 25, month, year);
        return new String[]{formatDate(start.get(Calendar.DAY_OF_MONTH), start.get(Calendar.MONTH), start.get(Calendar.YEAR)), last};
    }

    /** Entries of a revenue month: 0 name, 1 value, 2 id. */
    public Cursor queryMonth(int month, int year) {
        return getReadableDatabase().rawQuery("SELECT r9, r2, id FROM recursos WHERE r1 BETWEEN ? AND ? ORDER BY r1, id",
                periodDates(month, year, 0));
    }

    /** Entries of a ten-day period: id and r1..r15. */
    public Cursor getDezenalCursor(int month, int year, int period) {
        return getReadableDatabase().rawQuery("SELECT id, r1, r2, r3, r4, r5, r6, r7, r8, r9, r10, r11, r12, r13, r14, r15 FROM recursos"
                + " WHERE r1 BETWEEN ? AND ? ORDER BY r1, id", periodDates(month, year, period));
    }

    /**
     * Sum of a measure over a period: 1 value, 2 tickets, 3 fines, 6 requisitions, 7 their value,
     * 8 value paid in cash, 9 by Multibanco (of the revenue rows); 4 quantity and 5 value of the
     * cancelled tickets.
     */
    public float getSum(int month, int year, int period, int measure) {
        String[] sums = {"ABS(CAST(r2 AS REAL))", "CAST(r4 AS REAL)", "CAST(r3 AS REAL)", "CAST(r4 AS REAL)", "ABS(CAST(r2 AS REAL))",
                "CAST(r7 AS REAL)", "CAST(r8 AS REAL)", "MAX(CAST(r2 AS REAL), 0)", "MAX(-CAST(r2 AS REAL), 0)"};
        String rows = measure == 4 || measure == 5 ? "r9 = 'ANULADO'" : REVENUE;
        try (Cursor c = getReadableDatabase().rawQuery("SELECT TOTAL(" + sums[measure - 1] + ") FROM recursos WHERE r1 BETWEEN ? AND ? AND " + rows,
                periodDates(month, year, period))) {
            return c.moveToFirst() ? c.getFloat(0) : 0;
        }
    }

    /** For the dates starting with {@code prefix}: [0] the revenue value, [1] the validations. */
    public float[] getMonthValues(String prefix) {
        float[] values = new float[2];
        try (Cursor c = getReadableDatabase().rawQuery("SELECT TOTAL(ABS(CAST(r2 AS REAL))) FROM recursos WHERE r1 LIKE ? AND " + REVENUE,
                new String[]{prefix + "%"})) {
            if (c.moveToFirst()) values[0] = c.getFloat(0);
        }
        try (Cursor c = getReadableDatabase().rawQuery("SELECT TOTAL(CAST(valor AS REAL)) FROM validacoes WHERE data LIKE ?", new String[]{prefix + "%"})) {
            if (c.moveToFirst()) values[1] = c.getFloat(0);
        }
        return values;
    }

    /** What the cancelled tickets of a day with this receipt take off its delivery (0 or less). */
    public float getValorFinal(String date, String receipt) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT TOTAL(ABS(CAST(r2 AS REAL))) FROM recursos WHERE r9 = 'ANULADO' AND r1 = ? AND r11 = ? AND r11 <> ''",
                new String[]{date, receipt})) {
            return c.moveToFirst() ? -c.getFloat(0) : 0;
        }
    }

    /** The number on sight of a manual ticket book last entered before {@code date}; "" when none was. */
    public String findManualCode(String date, String name) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT r11 FROM recursos WHERE r9 = ? AND r1 < ? ORDER BY r1 DESC, id DESC LIMIT 1",
                new String[]{name, date})) {
            return c.moveToFirst() ? emptyIfNull(c.getString(0)) : "";
        }
    }

    /** Value of the cancelled tickets of a day and EPVC. */
    public String annulledValue(String date, String epvc) {
        return formatNumber(annulled(date, epvc, "ABS(CAST(r2 AS REAL))"), 2);
    }

    /** Quantity of the cancelled tickets of a day and EPVC. */
    public String annulledCount(String date, String epvc) {
        return formatNumber(annulled(date, epvc, "CAST(r4 AS REAL)"), 0);
    }

    private float annulled(String date, String epvc, String sum) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT TOTAL(" + sum + ") FROM recursos WHERE r9 = 'ANULADO' AND r1 = ? AND r10 = ?",
                new String[]{date, epvc})) {
            return c.moveToFirst() ? c.getFloat(0) : 0;
        }
    }

    /** Validations of a day: 0 id, 1 date, 2 number. */
    public Cursor getEntries(String dateKey) {
        return getReadableDatabase().rawQuery("SELECT id, data, valor FROM validacoes WHERE data = ? ORDER BY id", new String[]{dateKey});
    }

    public void addEntry(String dateKey) {
        getWritableDatabase().insert("validacoes", null, values(new String[]{"data", "valor"}, new String[]{dateKey, "0"}));
    }

    public void updateEntry(int id, String value) {
        getWritableDatabase().update("validacoes", values(new String[]{"valor"}, new String[]{value}), "id = ?", new String[]{"" + id});
    }

    public void deleteValidation(int id) {
        getWritableDatabase().delete("validacoes", "id = ?", new String[]{"" + id});
    }

    // ---- widgets, Executa and the train search ----

    /**
     * Scale of the service whose text the day's text {@code text} begins with: a service fixed
     * from another scale keeps that scale's text. {@code scale} when no service's text matches.
     */
    public int resolveSchedule(String text, int scale) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT escala FROM escalasO WHERE texto <> '' AND substr(?, 1, length(texto)) = texto",
                new String[]{text})) {
            return c.moveToFirst() ? c.getInt(0) : scale;
        }
    }

    /** Services whose text holds train {@code number}: 0 the service, 1 its day tokens, 2 its text, 3 its scale. */
    public Cursor findTrainRotations(String number) {
        return getReadableDatabase().rawQuery("SELECT servico, dias, texto, escala FROM escalasO WHERE texto LIKE ? ORDER BY escala, servico",
                new String[]{"%" + number + "%"});
    }

    /** A rotation's text, marked with its code as formatService does when there is one. */
    public String formatRotation(Context ctx, String text, String code) {
        return code.isEmpty() ? text : formatService(ctx, text, code);
    }

    // ---- personal records, contacts, caller ID and look-ups ----

    /**
     * certificacao: the lines chosen for route certification (linha = 1-based position in
     * getLineNames) with the last passage found (ultima, "0000-00-00" = none);
     * contactos: the device's phone book as imported (nome, tel1..tel5);
     * numeros: the phone-book numbers linked to a roster position (maquina = escalasM id).
     */
    private static void createPersonalTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE certificacao (linha INTEGER PRIMARY KEY, ultima TEXT)");
        db.execSQL("CREATE TABLE contactos (id INTEGER PRIMARY KEY AUTOINCREMENT, nome TEXT, tel1 TEXT, tel2 TEXT, tel3 TEXT, tel4 TEXT, tel5 TEXT)");
        db.execSQL("CREATE TABLE numeros (maquina INTEGER, numero TEXT)");
    }

    /** Card entries between two date keys: 0 id, 1 date, 2 type, 3 quantity. */
    public Cursor getCardEntries(String from, String to) {
        return getReadableDatabase().rawQuery("SELECT id, data, tipo, quantidade FROM cartoes WHERE data BETWEEN ? AND ? ORDER BY data, id",
                new String[]{from, to});
    }

    /** Card entry {@code id}: 0 date, 1 type, 2 quantity. */
    public Cursor getCardEntry(int id) {
        return getReadableDatabase().rawQuery("SELECT data, tipo, quantidade FROM cartoes WHERE id = ?", new String[]{"" + id});
    }

    /** Cards of type 0 (delivered) or 1 (sold) between two date keys; -1: delivered less sold, of all dates. */
    public int countCards(String from, String to, int type) {
        String sql = type == -1 ? "SELECT TOTAL(CASE tipo WHEN '0' THEN CAST(quantidade AS INTEGER) ELSE -CAST(quantidade AS INTEGER) END) FROM cartoes"
                : "SELECT TOTAL(CAST(quantidade AS INTEGER)) FROM cartoes WHERE data BETWEEN ? AND ? AND tipo = ?";
        try (Cursor c = getReadableDatabase().rawQuery(sql, type == -1 ? null : new String[]{from, to, "" + type})) {
            return c.moveToFirst() ? (int) c.getDouble(0) : 0;
        }
    }

    /** A new entry of today: delivered, quantity 0. */
    public void addCardEntry() {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
        getWritableDatabase().insert("cartoes", null, values(new String[]{"data", "tipo", "quantidade"}, new String[]{today, "0", "0"}));
    }

    public void updateCardEntry(int id, String date, String type, String quantity) {
        getWritableDatabase().update("cartoes", values(new String[]{"data", "tipo", "quantidade"}, new String[]{date, type, quantity}), "id = ?", new String[]{"" + id});
    }

    public void deleteCardEntry(int id) {
        getWritableDatabase().delete("cartoes", "id = ?", new String[]{"" + id});
    }

    /** A new note holds the texts the notes screen opens empty. */
    public void addNote() {
        getWritableDatabase().insert("anotacoes", null, values(new String[]{"titulo", "texto"}, new String[]{"Título", "Novo texto..."}));
    }

    public void updateNote(int id, String title, String text) {
        getWritableDatabase().update("anotacoes", values(new String[]{"titulo", "texto"}, new String[]{title, text}), "id = ?", new String[]{"" + id});
    }

    public void deleteNote(int id) {
        getWritableDatabase().delete("anotacoes", "id = ?", new String[]{"" + id});
    }

    public void insertReminder(String name, String start, String end, String active) {
        getWritableDatabase().insert("lembretes", null, values(new String[]{"nome", "inicio", "fim", "activo"}, new String[]{name, start, end, active}));
    }

    public void updateReminder(int id, String name, String start, String end, String active) {
        getWritableDatabase().update("lembretes", values(new String[]{"nome", "inicio", "fim", "activo"}, new String[]{name, start, end, active}), "id = ?", new String[]{"" + id});
    }

    public void deleteReminder(int id) {
        getWritableDatabase().delete("lembretes", "id = ?", new String[]{"" + id});
    }

    /** Keeps the screen in its present orientation while a dialog is open. */
    public void lockOrientation(android.app.Activity activity) {
        activity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }

    /** The certification lines: 0 line, 1 line, 2 last passage. */
    public Cursor getCertificationLines() {
        return getReadableDatabase().rawQuery("SELECT linha, linha, ultima FROM certificacao ORDER BY linha", null);
    }

    /** The lines a train runs on, from its broken-train rows. */
    public ArrayList getLinesOfTrain(int number) {
        ArrayList lines = new ArrayList();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT DISTINCT CAST(linha AS INTEGER) FROM quebrados WHERE comboio = ?", new String[]{formatComboio("" + number)})) {
            while (c.moveToNext()) lines.add(c.getInt(0));
        }
        return lines;
    }

    public void setLastPassage(int line, String date) {
        getWritableDatabase().update("certificacao", values(new String[]{"ultima"}, new String[]{date}), "linha = ?", new String[]{"" + line});
    }

    /** Chooses line {@code line} for certification, or leaves it when it was chosen. */
    public void toggleLine(int line) {
        if (getWritableDatabase().delete("certificacao", "linha = ?", new String[]{"" + line}) == 0)
            getWritableDatabase().insert("certificacao", null, values(new String[]{"linha", "ultima"}, new String[]{"" + line, "0000-00-00"}));
    }

    /** A stored day text as words: its "\n" marks become line breaks. */
    public String getServiceText(String text) {
        return text.replace("\\n", "\n");
    }

    /** An import of the phone book starts from an empty copy. */
    public void beginImport() {
        getWritableDatabase().delete("contactos", null, null);
    }

    public void insertContact(ContentValues row) {
        getWritableDatabase().insert("contactos", null, row);
    }

    public int countContacts() {
        return count("contactos");
    }

    /** Phone-book contacts whose name matches every pattern: 0 id, 1 name, 2-6 numbers. */
    public Cursor searchPhoneContacts(String[] patterns) {
        StringBuilder where = new StringBuilder("1");
        for (String ignored : patterns) where.append(" AND nome LIKE ?");
        return getReadableDatabase().rawQuery("SELECT id, nome, IFNULL(tel1, ''), IFNULL(tel2, ''), IFNULL(tel3, ''), IFNULL(tel4, ''), IFNULL(tel5, '') FROM contactos WHERE "
                + where + " ORDER BY nome", patterns);
    }

    /** The numbers linked to roster position {@code member}: 0 number. */
    public Cursor getContacts(int member) {
        return getReadableDatabase().rawQuery("SELECT numero FROM numeros WHERE maquina = ?", new String[]{"" + member});
    }

    public void addContact(int member, String number) {
        ContentValues v = values(new String[]{"numero"}, new String[]{number});
        v.put("maquina", member);
        getWritableDatabase().insert("numeros", null, v);
    }

    public void deleteContact(int member, String number) {
        getWritableDatabase().delete("numeros", "maquina = ? AND numero = ?", new String[]{"" + member, number});
    }

    /** The positions a caller's number is linked to (the number may carry a country prefix): 0 name, 1 number, 2 scale. */
    public Cursor findContactsByNumber(String number) {
        return getReadableDatabase().rawQuery("SELECT m.nome, n.numero, m.escala FROM numeros n JOIN escalasM m ON m.id = n.maquina WHERE ? LIKE '%' || n.numero",
                new String[]{number.replace(" ", "").replace("-", "")});
    }

    /** Users whose name or telephone holds {@code text}: 0 name, 1 telephone, 2 scale, 3 position. */
    public Cursor searchPhones(String text) {
        return getReadableDatabase().rawQuery("SELECT nome, telefone, escala, id FROM escalasM WHERE nome <> 'Vago' AND (nome LIKE ? OR telefone LIKE ?) ORDER BY nome",
                new String[]{"%" + text + "%", "%" + text + "%"});
    }

    /** The telephone of a position, then the numbers linked to it. */
    public ArrayList<String> getPhoneNumbers(int member) {
        ArrayList<String> numbers = new ArrayList<>();
        String phone = getContact(member).get(1);
        if (!phone.isEmpty() && !phone.equals("0")) numbers.add(phone);
        try (Cursor c = getContacts(member)) {
            while (c.moveToNext()) numbers.add(c.getString(0));
        }
        return numbers;
    }

    /** Dials the first of the numbers. */
    public void callNumbers(CoordinatorLayout layout, Context ctx, ArrayList<String> numbers) {
        try {
            ctx.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + numbers.get(0))).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Throwable t) {
            showSnackbar(layout, "Sem acesso ao telefone...");
        }
    }

    /** Rotation texts whose code or text holds {@code text}: 0 code, 1 text. */
    public Cursor searchTexts(String text) {
        return getReadableDatabase().rawQuery("SELECT servico, texto FROM escalasO WHERE servico LIKE ? OR texto LIKE ? ORDER BY escala, servico",
                new String[]{"%" + text + "%", "%" + text + "%"});
    }

    /** The company's facilities: 0 key, 1 abbreviation, 2 designation. */
    public android.database.MatrixCursor getDependencias() {
        android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[]{"chave", "abreviatura", "designacao"});
        for (String row : context.getResources().getStringArray(R.array.dependencias)) cursor.addRow(row.split(";", 3));
        return cursor;
    }
    // ---- issue 7: train search, station departures and arrivals, timetable books ----

    public String readStream(java.io.InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        in.close();
        return out.toString("UTF-8");
    }

    /** The stations of the timetable site (res/raw/estacoes: code;abbreviation;name;alias): 0 code, 1 abbreviation, 2 name, 3 alias. */
    public android.database.MatrixCursor stationsCursor() {
        android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[]{"codigo", "localidade", "estacao", "alias"});
        try {
            for (String line : readStream(context.getResources().openRawResource(R.raw.estacoes)).split("\n")) {
                if (!line.trim().isEmpty()) cursor.addRow(line.split(";", -1));
            }
        } catch (IOException ignored) {
        }
        return cursor;
    }

    /** The code and name of the station of this name (any case); the code is "" when there is none. */
    public String[] findStation(String name) {
        try (Cursor c = stationsCursor()) {
            while (c.moveToNext()) if (c.getString(2).equalsIgnoreCase(name)) return new String[]{c.getString(0), c.getString(2)};
        }
        return new String[]{"", name};
    }

    /*
     * Timetable books (Horarios), from the server's tipo 33: livros (id, codigo, nome, data, versao = the
     * addendum, "0" none, estado = "-" while the document is still to download, tamanho, ficheiro = the
     * document in Base64).
     */
    private static void createBookTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE livros (id INTEGER PRIMARY KEY AUTOINCREMENT, codigo TEXT, nome TEXT, data TEXT, versao TEXT, estado TEXT, tamanho TEXT, ficheiro TEXT DEFAULT '')");
    }

    public void clearBooks() {
        getWritableDatabase().delete("livros", null, null);
    }

    public void saveBook(String code, String name, String date, String version, String size) {
        getWritableDatabase().insert("livros", null, values(new String[]{"codigo", "nome", "data", "versao", "estado", "tamanho"},
                new String[]{code, name, date, version, "-", size}));
    }

    /** The document of a book, downloaded. */
    public void saveFileName(String code, String document) {
        getWritableDatabase().update("livros", values(new String[]{"ficheiro", "estado"}, new String[]{document, ""}), "codigo = ?", new String[]{code});
    }

    /** The size of a book's document, for the download's progress. */
    public int getRecordCount(String code) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT tamanho FROM livros WHERE codigo = ?", new String[]{code})) {
            return c.moveToFirst() ? Math.max(1, Integer.parseInt(c.getString(0))) : 1;
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** The next book whose document is still to download: 0 code, 1 name. */
    public Cursor nextPendingBook() {
        return getReadableDatabase().rawQuery("SELECT codigo, nome FROM livros WHERE estado = '-' ORDER BY id LIMIT 1", null);
    }

    public void markUpdatesDone() {
        updateEditionFlag(0, "");
    }

    /** Sets the state of book id (0: of every book). */
    public void updateEditionFlag(int id, String flag) {
        getWritableDatabase().update("livros", values(new String[]{"estado"}, new String[]{flag}), "? = '0' OR id = ?", new String[]{"" + id, "" + id});
    }

    /** The books: 0 id, 1 name, 2 date, 3 addendum, 4 state. */
    public Cursor queryBooks() {
        return getReadableDatabase().rawQuery("SELECT id, nome, data, versao, estado FROM livros ORDER BY nome", null);
    }

    /** The code of book id when its document is here, else "". */
    public String getBookDocument(String id) {
        return firstString("SELECT codigo FROM livros WHERE id = ? AND ficheiro <> ''", id);
    }

    /** The code of the book to search a train in: the first whose document is here, else "". */
    public String findSearchBook(String train) {
        return firstString("SELECT codigo FROM livros WHERE ficheiro <> '' ORDER BY id LIMIT 1");
    }

    /** A book's document, in Base64 ("" when it isn't here). */
    public String findDocument(String code) {
        return firstString("SELECT ficheiro FROM livros WHERE codigo = ?", code);
    }

    private String firstString(String sql, String... args) {
        try (Cursor c = getReadableDatabase().rawQuery(sql, args)) {
            return c.moveToFirst() && c.getString(0) != null ? c.getString(0) : "";
        }
    }

    // ---- the screens the GPS assistant opens ----

    /**
     * cruzamentos: the crossings each Mercadorias screen downloads (ecra = the screen that keeps
     * them, so each line keeps its own list and version); mercadorias3: the Vouga timetables by
     * train (numero = the train's order in the file); favoritos: the phone book's favourites.
     */
    private static void createGpsTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE cruzamentos (ecra TEXT, indice TEXT, comboio TEXT, dias TEXT, procede TEXT, obs TEXT)");
        db.execSQL("CREATE TABLE mercadorias3 (numero TEXT, comboio TEXT, estacao TEXT, hora TEXT, obs TEXT)");
        db.execSQL("CREATE TABLE favoritos (nome TEXT PRIMARY KEY)");
    }

    /** A new speed restriction: summary, pk1, pk2, active, speed, line (one-based), direction. */
    public void insertRecord(String summary, String pk1, String pk2, String active, String speed, String line, String direction) {
        getWritableDatabase().insert("afrouxamentos", null, values(new String[]{"linha", "pk1", "pk2", "activo", "velocidade", "tipo", "sentido"},
                new String[]{summary, pk1, pk2, active, speed, line, direction}));
    }

    public void updateRecord(int id, String summary, String pk1, String pk2, String active, String speed, String line, String direction) {
        getWritableDatabase().update("afrouxamentos", values(new String[]{"linha", "pk1", "pk2", "activo", "velocidade", "tipo", "sentido"},
                new String[]{summary, pk1, pk2, active, speed, line, direction}), "id = ?", new String[]{"" + id});
    }

    public void deleteRecord(int id) {
        getWritableDatabase().delete("afrouxamentos", "id = ?", new String[]{"" + id});
    }

    /** The crossings of the screen that opened this helper: index, train, days, origin, remarks. */
    public Cursor getCrossings() {
        return getReadableDatabase().rawQuery("SELECT indice, comboio, dias, procede, obs FROM cruzamentos WHERE ecra = ? ORDER BY CAST(indice AS INTEGER)",
                new String[]{context.getClass().getSimpleName()});
    }

    public void insertCrossing(String index, String train, String days, String origin, String remarks) {
        getWritableDatabase().insert("cruzamentos", null, values(new String[]{"ecra", "indice", "comboio", "dias", "procede", "obs"},
                new String[]{context.getClass().getSimpleName(), index, train, days, origin, remarks}));
    }

    public void clearCrossings() {
        getWritableDatabase().delete("cruzamentos", "ecra = ?", new String[]{context.getClass().getSimpleName()});
    }

    /** Opens the timetables for the download that refills them. */
    public void openDatabase() {
        getWritableDatabase().delete("mercadorias3", null, null);
    }

    public void insertScheduleRow(String number, String train, String station, String time, String remarks) {
        getWritableDatabase().insert("mercadorias3", null, values(new String[]{"numero", "comboio", "estacao", "hora", "obs"},
                new String[]{number, train, station, time, remarks}));
    }

    /** The stations of a train: station, time, remarks. */
    public Cursor queryTrainSchedule(String train) {
        return getReadableDatabase().rawQuery("SELECT estacao, hora, obs FROM mercadorias3 WHERE comboio = ? ORDER BY rowid", new String[]{train});
    }

    /** A station's name as it is read: each word capitalised, the rest in lower case. */
    public String formatStationName(String name) {
        StringBuilder s = new StringBuilder(name.toLowerCase(Locale.ROOT));
        for (int i = 0; i < s.length(); i++)
            if (i == 0 || " -.(".indexOf(s.charAt(i - 1)) >= 0) s.setCharAt(i, Character.toUpperCase(s.charAt(i)));
        return s.toString();
    }

    /** The phone book's favourites: name. */
    public Cursor getFavorites() {
        return getReadableDatabase().rawQuery("SELECT nome FROM favoritos ORDER BY nome", null);
    }

    public void addFavorite(String name) {
        getWritableDatabase().insertWithOnConflict("favoritos", null, values(new String[]{"nome"}, new String[]{name}), SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void deleteFavorite(String name) {
        getWritableDatabase().delete("favoritos", "nome = ?", new String[]{name});
    }

    // ---- GPS assistant ----

    /** The railway lines of the GPS assistant, by number (1-based): first and last station of each. */
    private static final String[] LINE_NAMES = {
            "LISBOA-APOLÓNIA - PORTO-CAMPANHÃ", "Campolide - Pinhal Novo", "Lousado - GUIMARÃES", "Nine - Braga",
            "Lamarosa - Tomar", "PORTO-CAMPANHÃ - PORTO-SÃO BENTO", "Ourique - Neves Corvo", "Ermidas-Sado - Porto de Sines",
            "Barreiro - Funcheira", "Espinho-Vouga - Sernada do Vouga", "Sernada do Vouga - Aveiro-Vouga", "Setil - Vendas Novas",
            "ALCÂNTARA-TERRA - Braço de Prata", "Lisboa-Rossio - Sintra", "Casa Branca - ÉVORA", "BIF. DE LARES - Alfarelos",
            "Cais do Sodré - Cascais", "Abrantes - Elvas-Fronteira", "Tunes - V.R.STO.ANTÓNIO", "Tunes - Lagos",
            "PORTO-CAMPANHÃ - Valença", "Entroncamento - Abrantes", "Abrantes - Guarda", "Agualva-Cacém - Figueira da Foz",
            "Pampilhosa - Vilar Formoso", "Ermesinde - Pocinho", "Alcântara-Terra - Alcântara-Mar", "Sete Rios - Benfica",
            "AMV3 - Chelas", "Contumil - Leixões", "Ermesinde - São Gemil", "Pinhal Novo - Tunes",
            "Coimbra-B - Coimbra", "Bif.Poceirão - Bif.Aguas Moura", "AMV1 - AMV2"};

    public String[] getLineNames() {
        return LINE_NAMES.clone();
    }

    /**
     * Active speed restrictions (active = -1) of a line (0 = every line), in getSlowdowns' columns;
     * Afrouxamentos keeps the line number in "tipo". Any row is the session kept from the last run.
     */
    public Cursor querySlowdowns(int active, int line) {
        return getReadableDatabase().rawQuery("SELECT linha, pk1, pk2, activo, velocidade, id, tipo, sentido FROM afrouxamentos WHERE activo = '1' AND (? = '0' OR tipo = ?) ORDER BY id",
                new String[]{"" + line, "" + line});
    }

    /** Ends the last run's session: its speed restrictions are no longer active. */
    public void clearSession() {
        getWritableDatabase().execSQL("UPDATE afrouxamentos SET activo = '0'");
    }

    /** The timetable a train runs to ("" when the train isn't known). */
    public String getScheduleName(String train) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT horario FROM comboios WHERE comboio = ?", new String[]{formatComboio(train)})) {
            return c.moveToFirst() && c.getString(0) != null ? c.getString(0) : "";
        }
    }

    // ---- rosters and planning ----

    /** A chiefs' scale (chefia "1"). */
    public boolean isChief(int scale) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT chefia FROM escalasN WHERE id = ?", new String[]{"" + scale})) {
            return c.moveToFirst() && "1".equals(c.getString(0));
        }
    }

    /** The services of a scale in their order: 0 service, 1 days, 2 text. */
    public Cursor getRotations(int scale) {
        return getReadableDatabase().rawQuery("SELECT servico, dias, texto FROM escalasO WHERE escala = ? ORDER BY CAST(servico AS INTEGER), servico",
                new String[]{"" + scale});
    }

    /** The services of a scale to edit: 0 row id, 1 service, 2 days, 3 text. */
    public Cursor getScaleServices(int scale) {
        return getReadableDatabase().rawQuery("SELECT rowid, servico, dias, texto FROM escalasO WHERE escala = ? ORDER BY CAST(servico AS INTEGER), servico",
                new String[]{"" + scale});
    }

    public void updateServiceText(int id, String text) {
        getWritableDatabase().execSQL("UPDATE escalasO SET texto = ? WHERE rowid = ?", new Object[]{text, id});
    }

    public void renameScale(String name, int scale) {
        getWritableDatabase().execSQL("UPDATE escalasN SET nome = ? WHERE id = ?", new Object[]{name, scale});
    }

    /** The scales in their order: 0 id, name and visibility. */
    public Cursor getListing() {
        return getReadableDatabase().rawQuery("SELECT id || ' ' || nome || ' (' || visivel || ')' FROM escalasN ORDER BY COALESCE(posicao, id), id", null);
    }

    /** The two scales exchange their places in the order. */
    public void swapScales(String name1, String name2) {
        String[] names = getScaleNames(0);
        for (int i = 0; i < names.length; i++) {
            String name = names[i].equals(name1) ? name2 : names[i].equals(name2) ? name1 : names[i];
            getWritableDatabase().execSQL("UPDATE escalasN SET posicao = ? WHERE nome = ?", new Object[]{i, name});
        }
    }

    public int getScaleVisibility(int scale) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT visivel FROM escalasN WHERE id = ?", new String[]{"" + scale})) {
            return c.moveToFirst() && !"0".equals(c.getString(0)) ? 1 : 0;
        }
    }

    public void setScaleVisibility(String name, int visible) {
        getWritableDatabase().execSQL("UPDATE escalasN SET visivel = ? WHERE nome = ?", new Object[]{"" + visible, name});
    }

    /** Order 0 by id, 1 by kind of scale, 2 with the user's scale first. */
    public void setOrdering(int mode, int scale) {
        String order = mode == 1 ? "tipo, id" : mode == 2 ? "id <> " + scale + ", id" : "id";
        try (Cursor c = getReadableDatabase().rawQuery("SELECT id FROM escalasN ORDER BY " + order, null)) {
            for (int i = 0; c.moveToNext(); i++) getWritableDatabase().execSQL("UPDATE escalasN SET posicao = ? WHERE id = ?", new Object[]{mode == 0 ? null : i, c.getInt(0)});
        }
    }

    /**
     * The supervisors' planning of a day: per member of a scale the service of the roster (alt1),
     * the chiefs' change (alt2), the view of both, the starting time (first character 0 when the
     * service began the day before), the station, the text, the member and the name; alarm 1/0.
     */
    private static void createPlanningTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE apresentacoes (id INTEGER PRIMARY KEY AUTOINCREMENT, dia TEXT, mes TEXT, ano TEXT, escala TEXT, alt1 TEXT, alt2 TEXT, vista TEXT,"
                + " hora TEXT, posto TEXT, texto TEXT, membro TEXT, nome TEXT, alarme TEXT DEFAULT '0')");
    }

    /** Entries of the planning of a scale on a day. */
    public int getScheduleStatus(int day, int month, int year, int scale) {
        return count("apresentacoes WHERE dia = ? AND mes = ? AND ano = ? AND escala = ?", "" + day, "" + month, "" + year, "" + scale);
    }

    /** Drops the planning of a scale on a day, which the next load makes anew. */
    public void generateSchedule(int day, int month, int year, int scale) {
        getWritableDatabase().delete("apresentacoes", "dia = ? AND mes = ? AND ano = ? AND escala = ?", new String[]{"" + day, "" + month, "" + year, "" + scale});
    }

    public void regenerateSchedules() {
        getWritableDatabase().delete("apresentacoes", null, null);
    }

    public void saveScheduleEntry(String... fields) {
        String[] cols = {"dia", "mes", "ano", "escala", "alt1", "alt2", "vista", "hora", "posto", "texto", "membro", "nome"};
        getWritableDatabase().insert("apresentacoes", null, values(cols, fields));
    }

    /** The planning of a day: 0 id, 1 name, 2 view, 3 time, 4 station, 5 scale, 6 alarm, 7 alt1; by name or by time. */
    public Cursor getScheduleEntries(int day, int month, int year, boolean byTime) {
        return getReadableDatabase().rawQuery("SELECT id, nome, vista, hora, posto, escala, alarme, alt1 FROM apresentacoes WHERE dia = ? AND mes = ? AND ano = ?"
                + (byTime ? " AND hora <> '' ORDER BY hora, nome" : " ORDER BY escala, CAST(membro AS INTEGER)"), new String[]{"" + day, "" + month, "" + year});
    }

    public void changeScheduleEntry(int id, String service, String view, String time, String station, String text) {
        getWritableDatabase().execSQL("UPDATE apresentacoes SET alt2 = ?, vista = ?, hora = ?, posto = ?, texto = ? WHERE id = ?", new Object[]{service, view, time, station, text, id});
    }

    public void setScheduleAlarm(int id, boolean on) {
        getWritableDatabase().execSQL("UPDATE apresentacoes SET alarme = ? WHERE id = ?", new Object[]{on ? "1" : "0", id});
    }

    /** The label a stop is shown under: its name. */
    public String stopLabel(String stop) {
        return stop;
    }

    /**
     * Whether a stop shows a status on a line (0) and whether it is in eclipse (1); no eclipse
     * (GPS shadow) is recorded for any stop, so none is shown.
     */
    public boolean[] stopFlags(String stop, int line, int scale) {
        return new boolean[]{false, false};
    }

    /** The eclipses (GPS shadow zones) recorded for a line: none. */
    public void showEclipses(Context ctx, int line, int scale, CoordinatorLayout layout) {
        showSnackbar(layout, "Sem eclipses na linha " + getLineNames()[line - 1]);
    }

    /** A station's name from its code; the code is the name. */
    public String getStationName(String code) {
        return code;
    }

    /** The Base64 PDF of the timetable book a train is looked up in, as Horarios finds it ("" none downloaded). */
    public String getScheduleDocument(String name) {
        return findDocument(findSearchBook(name));
    }

    // ---- issue 13: forms (autos, participações, pedidos), SGPC and the export of services ----

    /** Type of a scale (escalasN.tipo): 3 and 4 are the train and revision staff's, others traction's. */
    public int getScaleType(int scale) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT tipo FROM escalasN WHERE id = ?", new String[]{"" + scale})) {
            try {
                return c.moveToFirst() ? Integer.parseInt(emptyIfNull(c.getString(0)).trim()) : 0;
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    /** A form's row without its id, the columns in the table's order. */
    private Cursor getForm(String table, String[] columns, int id) {
        return getReadableDatabase().query(table, java.util.Arrays.copyOfRange(columns, 1, columns.length), "id = ?", new String[]{"" + id}, null, null, null);
    }

    private void updateForm(String table, String[] columns, int id, String[] fields) {
        getWritableDatabase().update(table, values(java.util.Arrays.copyOfRange(columns, 1, columns.length), fields), "id = ?", new String[]{"" + id});
    }

    /** A new form dated today: every column empty but the given ones. */
    private void addForm(String table, String[] columns, String... preset) {
        ContentValues v = new ContentValues();
        for (String c : columns) if (!c.equals("id")) v.put(c, "");
        Calendar today = Calendar.getInstance();
        v.put("data", formatDate(today.get(Calendar.DAY_OF_MONTH), today.get(Calendar.MONTH), today.get(Calendar.YEAR)));
        for (int i = 0; i < preset.length; i += 2) v.put(preset[i], preset[i + 1]);
        getWritableDatabase().insert(table, null, v);
    }

    private void deleteForm(String table, int id) {
        getWritableDatabase().delete(table, "id = ?", new String[]{"" + id});
    }

    /** Auto: nome .. notas, descricao (columns 0-35). */
    public Cursor getAuto(int id) {
        return getForm("autos", AUTO_COLUMNS, id);
    }

    public void updateAuto(int id, String... fields) {
        updateForm("autos", AUTO_COLUMNS, id, fields);
    }

    public void addAuto() {
        addForm("autos", AUTO_COLUMNS, "descricao", "Novo auto...");
    }

    public void deleteAuto(int id) {
        deleteForm("autos", id);
    }

    /** Participação: data .. conformidade (columns 0-43). */
    public Cursor getParticipacao(int id) {
        return getForm("participacoes", PARTICIPACAO_COLUMNS, id);
    }

    public void saveParticipacao(String id, String... fields) {
        updateForm("participacoes", PARTICIPACAO_COLUMNS, Integer.parseInt(id), fields);
    }

    /** One option of a participação: the position chosen or the box ticked (1) or not (0). */
    public void updateParticipacao(int id, String column, int value) {
        ContentValues v = new ContentValues();
        v.put(column, "" + value);
        getWritableDatabase().update("participacoes", v, "id = ?", new String[]{"" + id});
    }

    /** The options the form reads as positions start at the first, the train number at 0. */
    public void addParticipacao() {
        addForm("participacoes", PARTICIPACAO_COLUMNS, "ocorrencia", "Nova participação...", "comboio", "0", "orgao", "0",
                "ecpa", "0", "radio", "0", "buzina", "0", "agente", "0", "aspecto2", "0", "conclusao2", "0", "recuo2", "0",
                "alarme", "0", "informado", "0", "aspecto", "0", "embarcar", "0", "conclusao", "0", "fechar", "0", "aspecto1", "0",
                "informado1", "0", "sexo", "0", "aviso", "0", "frenagem", "0", "recuo", "0", "informado2", "0",
                "ultrapassagem", "0", "quedas", "0", "conformidade", "0");
    }

    public void deleteParticipacao(int id) {
        deleteForm("participacoes", id);
    }

    /** Pedido: data, pedido, motivo, notas. */
    public Cursor getOrder(int id) {
        return getForm("pedidos", PEDIDO_COLUMNS, id);
    }

    public void updateRow(int id, String... fields) {
        updateForm("pedidos", PEDIDO_COLUMNS, id, fields);
    }

    public void createOrder() {
        addForm("pedidos", PEDIDO_COLUMNS, "pedido", "Novo pedido...");
    }

    public void deleteOrder(int id) {
        deleteForm("pedidos", id);
    }

    private static final String[] PEDIDO_COLUMNS = {"id", "data", "pedido", "motivo", "notas"};

    // ---- counters, charts and statistics ----

    /** Absences fixed in a year (F, L, C, T, G): 0 code, 1 text, 2 date; by code (order 2) or by date. */
    public Cursor queryAbsences(int year, int order) {
        return getReadableDatabase().rawQuery("SELECT servico, texto, data FROM dias WHERE data LIKE ? AND servico IN ('F', 'L', 'C', 'T', 'G') ORDER BY "
                + (order == 2 ? "servico, data" : "data"), new String[]{year + "-%"});
    }

    /** The day records of a year by date: 0 rowid, 1 service code, 2 date, 3 text, 4 the roster's code. */
    public Cursor queryYearEntries(int year) {
        return getReadableDatabase().rawQuery("SELECT rowid, servico, data, texto, rota FROM dias WHERE data LIKE ? ORDER BY data", new String[]{year + "-%"});
    }

    /** Date keys of the holidays of a year. */
    public ArrayList<String> getScheduleDates(int year, int scale) {
        ArrayList<String> dates = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, 0, 1, 12, 0);
        for (; c.get(Calendar.YEAR) == year; c.add(Calendar.DAY_OF_MONTH, 1)) {
            int day = c.get(Calendar.DAY_OF_MONTH), month = c.get(Calendar.MONTH);
            if (!getHoliday(day, month, year, scale).isEmpty()) dates.add(formatDate(day, month, year));
        }
        return dates;
    }

    public void insertRefusal(String date, String text) {
        getWritableDatabase().insert("recusados", null, values(new String[]{"data", "texto"}, new String[]{date, text}));
    }

    public void updateRefusal(int id, String date, String text) {
        getWritableDatabase().update("recusados", values(new String[]{"data", "texto"}, new String[]{date, text}), "id = ?", new String[]{"" + id});
    }

    public void deleteRefusal(int id) {
        getWritableDatabase().delete("recusados", "id = ?", new String[]{"" + id});
    }

    /** Plain text of an HTML text. */
    public String stripMarkup(String html) {
        return fromHtml(html).toString();
    }

    public android.graphics.drawable.Drawable loadDrawable(Context ctx, int res) {
        return ContextCompat.getDrawable(ctx, res);
    }

    /** Name of the agent an [A:n] tag names (its position id, n = 1234 + id * 2). */
    public String getAccompanimentTitle(int id) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT nome FROM escalasM WHERE id = ?", new String[]{"" + id})) {
            return c.moveToFirst() ? emptyIfNull(c.getString(0)) : "";
        }
    }

    /** The agent's roster and telephone. */
    public String getAccompanimentDescription(int id) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT escala, telefone FROM escalasM WHERE id = ?", new String[]{"" + id})) {
            return c.moveToFirst() ? "Escala: " + getScaleInfo(c.getInt(0), 1) + "\nTelefone: " + emptyIfNull(c.getString(1)) : "";
        }
    }

    /** The scale member {@code machine} holds a position in; {@code scale} when it holds none. */
    public int getScaleId(int scale, int machine) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT escala FROM escalasM WHERE id = ?", new String[]{"" + machine})) {
            return c.moveToFirst() ? c.getInt(0) : scale;
        }
    }

    /** The pay parameters the variables are worked out from, as numbers (0 while unset). */
    public ContentValues getAllowanceSettings() {
        ContentValues a = getAllowances(), v = new ContentValues();
        for (String k : new String[]{"vencimento", "v_diu", "v_deslocacao", "sub_turno", "premio_conducao", "premio_revisao"}) v.put(k, number(a.getAsString(k)));
        for (String k : new String[]{"diuturnidades", "pc_km", "pc_min", "extraordinario"}) v.put(k, Math.round(number(a.getAsString(k))));
        return v;
    }

    private static float number(String s) {
        try {
            return Float.parseFloat(emptyIfNull(s).replace(',', '.').trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The variable pay of each month: saveMonth writes it, getVariables reads it. */
    private static final String VARIABLES_TABLE = "CREATE TABLE variaveis (ano INTEGER, mes INTEGER, deslocacao REAL, premio REAL, nocturno REAL, acrescimo REAL, extra REAL, transporte REAL, PRIMARY KEY (ano, mes))";

    private static final String[] VARIABLE_COLUMNS = {"deslocacao", "premio", "nocturno", "acrescimo", "extra", "transporte"};

    /** Stores the variable pay of month 1..12 of a year in the order Variaveis shows it, replacing what was there. */
    public void saveMonth(int year, int month, float deslocacao, float premio, float nocturno, float acrescimo, float extra, float transporte) {
        getWritableDatabase().execSQL("INSERT OR REPLACE INTO variaveis VALUES (?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{year, month, deslocacao, premio, nocturno, acrescimo, extra, transporte});
    }

    /**
     * The variable pay of a year: [0] the year's total, then for deslocacao, premio, frio, the 75 % surcharge, extra
     * work and passe a block of 13 (January to December, then the average of the twelve months).
     */
    public float[] getVariables(int year) {
        float[] v = new float[79];
        try (Cursor c = getReadableDatabase().rawQuery("SELECT mes, " + String.join(", ", VARIABLE_COLUMNS) + " FROM variaveis WHERE ano = ?", new String[]{"" + year})) {
            while (c.moveToNext()) {
                for (int k = 0; k < VARIABLE_COLUMNS.length; k++) {
                    float value = c.getFloat(k + 1);
                    v[1 + 13 * k + c.getInt(0) - 1] = value;
                    v[1 + 13 * k + 12] += value / 12;
                    v[0] += value;
                }
            }
        }
        return v;
    }

    // ---- the tax summary of the year (ResumoIrs) ----

    /**
     * One row of the year's totals, parallel to ResumoIrs' rubrics, over the months Variaveis stored for it (with
     * {@code untilCurrentMonth}, only those up to this month): 0 the variable pay of those months plus, each month,
     * the salary and seniority pay of the allowances (as Variaveis adds them, at most 5 diuturnidades; the roster's
     * subsidy hangs on rules Variaveis applies in code and is not stored); 6 the months. IRS, union fee, meal and
     * other allowances, and social security have no stored source (nothing says how retencao or irs_fixo apply,
     * nor counts the meal days), so they are 0.
     */
    public Cursor getIrsSummary(int year, boolean untilCurrentMonth) {
        return getReadableDatabase().rawQuery("SELECT IFNULL(SUM(deslocacao + premio + nocturno + acrescimo + extra + transporte), 0)"
                + " + COUNT(*) * IFNULL((SELECT IFNULL(CAST(REPLACE(vencimento, ',', '.') AS REAL), 0)"
                + " + MIN(MAX(IFNULL(CAST(diuturnidades AS INTEGER), 0), 0), 5) * IFNULL(CAST(REPLACE(v_diu, ',', '.') AS REAL), 0)"
                + " FROM abonos ORDER BY id LIMIT 1), 0), 0, 0, 0, 0, 0, COUNT(*) FROM variaveis WHERE ano = ? AND (? = '0' OR mes <= ?)",
                new String[]{"" + year, untilCurrentMonth ? "1" : "0", "" + (Calendar.getInstance().get(Calendar.MONTH) + 1)});
    }
}
