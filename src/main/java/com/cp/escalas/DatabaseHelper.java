package com.cp.escalas;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.widget.Button;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Calendar;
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
 *  comboios, quebrados, fixos, recursos, agenda.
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
            {"nHIN", "configNoiteInicio"}, {"nHFN", "configNoiteFim"}, {"nTxt", "configTexto"},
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
        db.execSQL("CREATE TABLE escalasN (id INTEGER PRIMARY KEY, nome TEXT, rotulo TEXT, tipo TEXT, visivel TEXT, data TEXT, aviso TEXT, chefia TEXT, substitui TEXT)");
        db.execSQL("CREATE TABLE escalasO (servico TEXT, dias TEXT, texto TEXT, repouso TEXT, hora TEXT, escala INTEGER)");
        db.execSQL("CREATE TABLE comboios (comboio TEXT PRIMARY KEY, origem TEXT, destino TEXT, partida TEXT, chegada TEXT, altera TEXT, horario TEXT)");
        db.execSQL("CREATE TABLE quebrados (comboio TEXT, hora TEXT, linha TEXT)");
        db.execSQL("CREATE TABLE fixos (data TEXT, servico TEXT, rota TEXT, texto TEXT, maquina TEXT)");
        db.execSQL("CREATE TABLE recursos (id INTEGER PRIMARY KEY AUTOINCREMENT, r1 TEXT, r2 TEXT, r3 TEXT, r4 TEXT, r5 TEXT, r6 TEXT, r7 TEXT, r8 TEXT, r9 TEXT, r10 TEXT, r11 TEXT, r12 TEXT, r13 TEXT, r14 TEXT, r15 TEXT)");
        db.execSQL("CREATE TABLE agenda (id INTEGER PRIMARY KEY, texto TEXT)");
        db.execSQL("CREATE TABLE dias (data TEXT PRIMARY KEY, servico TEXT, rota TEXT, texto TEXT, maquina INTEGER)");
        db.execSQL("CREATE TABLE alteradas (tipo TEXT, nome TEXT)");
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
                {"configNoiteInicio", "20"}, {"configNoiteFim", "7"}, {"configTexto", "16"}, {"configWidget", "12"},
                {"configQuilometros", "0"}, {"configExportar", "0"}, {"configIP", "0"}, {"configMetodo", "0"},
                {"configVersao", ""}, {"configServidor", ctx.getString(R.string.servidor)}};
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
        return scale == 0 ? count("escalasO") : count("escalasO WHERE escala = " + scale);
    }

    public int countComboios(int all) {
        return count("comboios");
    }

    public int countComboiosQuebrados() {
        return count("quebrados");
    }

    public int countFixos() {
        return count("fixos");
    }

    public int countRecursos() {
        return count("recursos");
    }

    private int count(String from) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + from, null)) {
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

    /** Empties the restored records; the flag also empties the user's day records. */
    public void resetData(boolean days) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("fixos", null, null);
        db.delete("recursos", null, null);
        if (days) db.delete("dias", null, null);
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
        getWritableDatabase().insert("fixos", null, values(new String[]{"data", "servico", "rota", "texto", "maquina"},
                new String[]{data, servico, rota, texto, maquina}));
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
        int scales = count("alteradas WHERE tipo = 'E'");
        int trains = count("alteradas WHERE tipo = 'C'");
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

    /**
     * Service code of position {@code turn} on weekday column {@code dayColumn} ("d1" = Sunday ..
     * "d7"); a holiday on that date adds "*". A service fixed on the day by the user wins.
     */
    public String getService(Context ctx, String dayColumn, int turn, int scale, int day, int month, int year, int machine) {
        String[] record = getDayRecord(formatDate(day, month, year));
        if (!record[0].isEmpty() && machine == getSettingInt(ctx, "configMaquina")) return record[0];
        String week = "";
        try (Cursor c = getReadableDatabase().rawQuery("SELECT semana FROM escalasM WHERE id = ?", new String[]{"" + turn})) {
            if (c.moveToFirst() && c.getString(0) != null) week = c.getString(0);
        }
        String[] codes = week.trim().split("\\s+");
        int index = Integer.parseInt(dayColumn.substring(1)) - 1;
        return index < codes.length ? codes[index] : "";
    }

    // ---------------------------------------------------------------- day records

    /** {service code, day text, route} stored for a day; empty strings when nothing is stored. */
    public String[] getDayRecord(String dateKey) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT servico, texto, rota FROM dias WHERE data = ?", new String[]{dateKey})) {
            if (!c.moveToFirst()) return new String[]{"", "", ""};
            return new String[]{nz(c.getString(0)), nz(c.getString(1)), nz(c.getString(2))};
        }
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    // ---------------------------------------------------------------- sync, versions and exceptions (issue 3a)

    // ---------------------------------------------------------------- backups and messages (issue 3b)

    // ---------------------------------------------------------------- the day's service (issue 4a)

    // ---------------------------------------------------------------- rosters of the day (issue 4b)

    /** Positions of a scale in id order: 0 id, 1 holder ("Vago" when vacant), 2 telephone. */
    public Cursor getScaleMembers(int scale) {
        return getReadableDatabase().rawQuery("SELECT id, nome, telefone FROM escalasM WHERE escala = ? ORDER BY id", new String[]{"" + scale});
    }

    /** Names of the scales, in id order: filter 0 all of them, any other only the visible ones. */
    public String[] getScaleNames(int filter) {
        String where = filter == 0 ? "" : " WHERE visivel <> '0'";
        try (Cursor c = getReadableDatabase().rawQuery("SELECT nome FROM escalasN" + where + " ORDER BY id", null)) {
            String[] names = new String[c.getCount()];
            for (int i = 0; c.moveToNext(); i++) names[i] = nz(c.getString(0));
            return names;
        }
    }

    /** Id of the scale with this name, 0 when there is none. */
    public int getScaleId(String name) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT id FROM escalasN WHERE nome = ?", new String[]{name})) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    /** The names for a choice dialog, the one of scale {@code selected} marked. */
    public String[] buildScaleItems(String[] names, int selected, Context ctx) {
        String[] items = new String[names.length];
        for (int i = 0; i < names.length; i++) items[i] = (getScaleId(names[i]) == selected ? "» " : "") + names[i];
        return items;
    }

    /** A chiefs' scale (chefia "1") is closed to those outside it. */
    public boolean isRestricted(int scale, int userScale) {
        if (scale == userScale) return false;
        try (Cursor c = getReadableDatabase().rawQuery("SELECT chefia FROM escalasN WHERE id = ?", new String[]{"" + scale})) {
            return c.moveToFirst() && "1".equals(c.getString(0));
        }
    }

    /** Header lines of a scale: kind 1 its name, kind 0 its notice. */
    public String getScaleInfo(int scale, int kind) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT nome, aviso FROM escalasN WHERE id = ?", new String[]{"" + scale})) {
            return c.moveToFirst() ? nz(c.getString(kind == 1 ? 0 : 1)) : "";
        }
    }

    /** Number of the services of a scale, numbered from 1. */
    public int getServiceCount(int scale) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT MAX(CAST(servico AS INTEGER)) FROM escalasO WHERE escala = ?", new String[]{"" + scale})) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    /**
     * Text of service {@code code} of a scale on a date: the escalasO row whose day tokens hold the
     * weekday (1 = Sunday), a holiday token ("F") first when the service is marked. Mode 10 and 0
     * give the text with its rest, 1 the station it starts at (the text's first three letters), 2
     * its starting time.
     */
    public String getServiceDescription(Context ctx, int day, int month, int year, String code, int mode, boolean marked, int scale) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day);
        String weekday = "" + c.get(Calendar.DAY_OF_WEEK);
        String[] found = null;
        try (Cursor cur = getReadableDatabase().rawQuery("SELECT dias, texto, repouso, hora FROM escalasO WHERE servico = ? AND escala = ?", new String[]{code, "" + scale})) {
            while (cur.moveToNext()) {
                for (String token : nz(cur.getString(0)).split("\\s+")) {
                    if (!token.contains(weekday)) continue;
                    if (found == null || (marked && token.contains("F")))
                        found = new String[]{nz(cur.getString(1)), nz(cur.getString(2)), nz(cur.getString(3))};
                }
            }
        }
        if (found == null) return mode == 1 || mode == 2 ? "" : "(Descrição não disponível)";
        if (mode == 1) return found[0].length() < 3 ? "" : found[0].substring(0, 3);
        if (mode == 2) return found[2];
        return found[0] + (found[1].isEmpty() ? "" : " REPOUSO " + found[1]);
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
            contact.add(found ? nz(c.getString(0)) : "");
            contact.add(found ? nz(c.getString(1)) : "");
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
}
