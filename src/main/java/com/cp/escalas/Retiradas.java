/*
 * Lists the services of the configured scale for the stored date, leaving out rest, supra and
 * holiday entries, and shows each description beside a departure time found in its schedule text.
 * onCreate copies the settings into static fields and calls buildList. buildList queries the
 * scale, encodes each kept service as one fixed-width string, sorts those strings and turns them
 * into table rows. When a machine number is set, tapping a row opens a dialog with the service
 * details and three buttons that act on the contact for the service held in selectedPosition. The
 * options menu adds an info dialog, and the home arrow closes the screen.
 */
package com.cp.escalas;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class Retiradas extends androidx.appcompat.app.AppCompatActivity {

    public Context context = this;
    /**
     * Assigned near the end of buildList and passed to showContact and showSnackbar; rows can only
     * be tapped once the screen is built, so it is set by then.
     */
    public CoordinatorLayout root;
    /**
     * True when the settings hold a machine number above zero; only then do the rows get click
     * listeners.
     */
    public boolean activated;
    /**
     * Service number of the row last tapped; the dialog's buttons read this field when they are
     * pressed, not when the dialog is built.
     */
    public int selectedPosition;
    public TableLayout table;

    /**
     * Service numbers whose shift came with an asterisk, stored as boxed Integers; isMarked checks
     * them with contains, so the values must stay Integers for equals to match.
     */
    public ArrayList markedIds = new ArrayList();
    /**
     * One fixed-width string per kept service: status at index 0, time in 1 to 5, service number
     * right-aligned in 6 to 9, and description from 10 on.
     */
    public ArrayList rows = new ArrayList();

    private DatabaseHelper database;
    /**
     * Static, so every instance shares these values and each onCreate overwrites them with what it
     * just read from settings.
     */
    static int machineNumber;
    static int showWhenLocked;
    static int editionMode;
    static int backgroundColor;
    static int tdiFlag;
    static int textSize;

    /**
     * Date used for every lookup; getShift passes the month unchanged to Calendar.MONTH, where 0
     * is January.
     */
    static int day;
    static int month;
    static int year;
    static int activityId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        database = new DatabaseHelper(this);

        // Each key read below must be present, because getAsInteger returns null for a missing or
        // unconvertible value and unboxing that null into an int throws.
        ContentValues settings = database.getSettings(context);
        day = settings.getAsInteger("nDia");
        month = settings.getAsInteger("nMes");
        year = settings.getAsInteger("nAno");

        activityId = settings.getAsInteger("nAct");
        machineNumber = settings.getAsInteger("nMaq");
        editionMode = settings.getAsInteger("nEdi");
        showWhenLocked = settings.getAsInteger("nBlo");
        backgroundColor = settings.getAsInteger("nCor");
        tdiFlag = settings.getAsInteger("nTdi");
        textSize = settings.getAsInteger("nLis");

        // Mostra por cima do ecrã de bloqueio
        if (showWhenLocked == 1) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }

        // Constroi a lista de Serviços
        buildList();
	
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final boolean result = super.onCreateOptionsMenu(menu);
        // Item id 1 is the id that onOptionsItemSelected maps to the info dialog.
        menu.add(0, 1, 0, R.string.info);
        menu.findItem(1).setIcon(R.mipmap.message_white);
        menu.findItem(1).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return result;
    }

    @Override
    public void onDestroy() {
        database.close();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // The home arrow exists because buildList makes its toolbar the action bar and enables
            // the up button.
            case android.R.id.home:
                finish();
                break;
            case 1:
                showInfoDialog();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showInfoDialog() {
        String Texto = "";
        Texto = Texto + "Toque no nome para visualizar o serviço, telefonar ou enviar SMS (no caso da GT-TDi)";

        AlertDialog.Builder Info = new AlertDialog.Builder(this);
        Info.setIcon(R.mipmap.message_white);
        Info.setTitle(R.string.info);
        Info.setMessage(database.fromHtml(Texto));
        Info.setPositiveButton("Fechar",null);
        Info.show();
    }

    /**
     * Finds what a service works on the stored date: getTurn picks a turn for that service and
     * getService returns the shift text for the weekday column. The codes D and S are turned into
     * the words Descanso and Supra, which buildList uses to drop the service.
     */
    private String getShift(int serviceno) {

        Calendar aux = Calendar.getInstance();
        aux.set(Calendar.DAY_OF_MONTH, day);
        aux.set(Calendar.MONTH, month);
        aux.set(Calendar.YEAR, year);
        int week_day = aux.get(Calendar.DAY_OF_WEEK);
        int activity_id2 = database.getTurn(day, month, year, serviceno, activityId);
        // Calendar numbers weekdays 1 for Sunday to 7 for Saturday, so a Monday gives the column
        // key d2.
        String shift = database.getService(context, "d" + week_day, activity_id2, activityId, day, month, year, serviceno);
        if (shift.equals("D")) {
            shift = "Descanso";
        }
        if (shift.equals("S")) {
            shift = "Supra";
        }
        return shift;
    }

    /**
     * Reports whether a shift number was starred by a row already processed in this build; text
     * that is not a number falls back to -1 instead of throwing.
     */
    private boolean isMarked(String shift) {
        int sh = -1;
        try {
            sh = Integer.parseInt(shift);
        } catch (Throwable e) {
            // valor não numérico: fica -1
        }
        return markedIds.contains(sh);
    }

	/**
	 * Builds the whole screen in one pass: reads every scale member, keeps those with a working
	 * shift and usable description, encodes, sorts and lays them out, then adds the toolbar and
	 * root and sets the content. rows and markedIds are only appended to here and never cleared.
	 */
	void buildList() {
	
		String status;

		// Consulta
		Cursor cursor = database.getScaleMembers(activityId);

        // Computed before the loop; a machine number of zero or less leaves rows without click
        // listeners and shows the Não activado snackbar at the end.
        activated = machineNumber > 0;

        // Preenche array
		while (cursor.moveToNext()) { 
		
			// Número do serviço
			int serviceno = cursor.getInt(0);

			// Constroi o numero de serviço
			String _servicono = serviceno + "";

			// 3 Algarismos
			if (_servicono.length() == 3) {
				// Pads a three-digit number to four characters so it fills indices 6 to 9 of the
				// row string; the fixed substrings used when building the table assume exactly
				// four characters here.
				_servicono = " " + _servicono;
			}
			
			// Descrição
			String serviceDescr = cursor.getString(1);

            // Turno
            String strshift = getShift(serviceno);

            // Rest and supra days are left out of the list entirely.
            if(strshift.equals("Supra") || strshift.equals("Descanso")) {
                continue;
            }

            // Valida se comboio esta marcado
            if (strshift.contains("*")) {
                // The asterisk marks the service; once stripped, the rest must be a plain integer,
                // or parseInt throws and buildList stops.
                strshift = strshift.replace("*", "");
                int sh = Integer.parseInt(strshift);
                markedIds.add(sh);
            }


            // Hora
            String shiftTime;
            // Asks for the description with 0 as the fifth argument and the marked state; the tap
            // dialog asks for the same shift with 10 instead.
            String shiftTimefull = database.getServiceDescription(context, day, month, year, strshift, 0, isMarked(strshift), activityId);
            // HTML breaks become newlines, and the literal [KM:000] line and the REPOUSO F/S
            // suffix are dropped before the text is measured and scanned.
            shiftTimefull = shiftTimefull.replace("<br>", "\n");
            shiftTimefull = shiftTimefull.replace("\n[KM:000]", "");
            shiftTimefull = shiftTimefull.replace(" REPOUSO F/S", "");

            // Define o texto
            int a = shiftTimefull.length();
            // Descriptions mentioning SUPRA or FERIADO are skipped like rest days.
            if (shiftTimefull.contains("SUPRA") || shiftTimefull.contains("FERIADO")) {
                continue;
            } else { // se contem caracteres suficientes para usar
                // Only text longer than nine characters is scanned for a nine-character time
                // token.
                if (a > 9) {
                    // Placeholder and status 2 stay unless the scan below finds a usable token.
                    shiftTime = "?????"; // Marcador
                    status = "2";// Define o status
                    int ii = 0;
                    boolean door = true;
                    // A primeira ocorrência no início do texto é ignorada
                    boolean first = true;
                    // Looks for three capital letters, a space, two digits, a colon and two
                    // digits, like ABC 07:45; stopping below length minus 8 keeps ii + 8 the last
                    // index read, so it stays in bounds.
                    while (ii < (shiftTimefull.length() - 8) && door) {

                        // Caracteres para pesquisa do Código de Destino
                        if (!(shiftTimefull.charAt(ii) < 'A' || shiftTimefull.charAt(ii) > 'Z')
                                && !(shiftTimefull.charAt(ii + 1) < 'A' || shiftTimefull.charAt(ii + 1) > 'Z')
                                && !(shiftTimefull.charAt(ii + 2) < 'A' || shiftTimefull.charAt(ii + 2) > 'Z')
                                && " ".charAt(0) == shiftTimefull.charAt(ii + 3)
                                && !(shiftTimefull.charAt(ii + 4) < '0' || shiftTimefull.charAt(ii + 4) > '9')
                                && !(shiftTimefull.charAt(ii + 5) < '0' || shiftTimefull.charAt(ii + 5) > '9')
                                && ":".charAt(0) == shiftTimefull.charAt(ii + 6)
                                && !(shiftTimefull.charAt(ii + 7) < '0' || shiftTimefull.charAt(ii + 7) > '9')
                                && !(shiftTimefull.charAt(ii + 8) < '0' || shiftTimefull.charAt(ii + 8) > '9')) {
                            // Logs every matching token at error level under the tag Escalas,
                            // including a skipped one.
                            Log.e("Escalas", shiftTimefull.substring(ii, ii + 9));
                            // A first match at index 0 is skipped; any later match, or a first
                            // match further in, is taken. Example: XYZ 06:10, a newline, then ABC
                            // 07:45 skips XYZ at 0 and takes 07:45 at index 10 with status 1.
                            if (!first || ii > 0) {
                                // Keeps only the HH:MM part, after the letters and the space.
                                shiftTime = shiftTimefull.substring((ii + 4), ii + 9);
                                status = "1"; // Encarnado
                                door = false;
                            }
                            first = false;

                        }
                        ii++;
                    }
                } else {
                    // Text of nine characters or fewer gets the same placeholder and status as a
                    // failed scan.
                    status = "2"; // Verde
                    shiftTime = "?????";
                }
            }
            // Guarda na Lista
            rows.add(status + shiftTime + _servicono + serviceDescr);

		}// while
		
		// Fecha
		cursor.close();

		// Ordena a lista pelo estado e pela hora
		Collections.sort(rows, String::compareToIgnoreCase);


		// letura de linhas para contrução da lista
		LinearLayout linearLayout = new LinearLayout(this);
		table = new TableLayout(this);
		ScrollView scr = new ScrollView(this);

        // Backgroup
        linearLayout.setBackgroundResource(R.color.ewhite);

        // ativa
        if (editionMode == 1) {
            // The framegray background is cast to GradientDrawable and recoloured in place, so
            // that resource must stay that drawable type.
            table.setBackgroundResource(R.drawable.framegray);
            ((GradientDrawable) table.getBackground()).setColor(backgroundColor);
            scr.setPadding(10, 10, 10, 10);
        } else {
            table.setBackgroundColor(backgroundColor);
        }

        // Stretching and shrinking all columns splits the screen width between the description and
        // time columns.
        table.setStretchAllColumns(true);
        table.setShrinkAllColumns(true);

        // linearLayout Parameters
        LinearLayout.LayoutParams linParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);

        // table Parameters
        TableLayout.LayoutParams tabParams = new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT);

        // rows Parameters
        TableRow.LayoutParams rowParams = new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);

        // scroll Parameters
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

		// Margem em cada objectos
		tabParams.setMargins(0, 0, 0, 0);

		// orienta-se de cima para baixo
		linearLayout.setOrientation(LinearLayout.VERTICAL);

		// Rows arrive sorted case-insensitively by their whole text: status 1, a found time,
		// before status 2, then time as text, then number. ????? sorts after digits, and a padded
		// three-digit number sorts before a four-digit one.
		for (int i = 0; i < rows.size(); i++) {
	   
			// Processa os valores da linha
			String nStatus = rows.get(i).toString().substring(0,1);
			// Decodes the fixed-width string: 107:45 123Desc gives status 1, time 07:45, number
			// 123 once the pad is trimmed, and description Desc.
			String nHoraI = rows.get(i).toString().substring(1,6);
			String _number = rows.get(i).toString().substring(6,10).trim();
			String nDesti = rows.get(i).toString().substring(10);
            int number = Integer.parseInt(_number);

			// Cores dos serviços
            int cor = ContextCompat.getColor(context, R.color.eforeground);
            // The row whose number equals the configured machine number gets its own foreground
            // colour.
            if (number == machineNumber)
                cor = ContextCompat.getColor(context, R.color.gtforeground);

            // linhas da lista
			TableRow row = new TableRow(this);

			// Colunas
			final TextView cat1 = new TextView(this);
			final TextView linesTXT = new TextView(this);

			cat1.setPadding(10, 10, 0, 10);
			cat1.setGravity(Gravity.LEFT);
            cat1.setTextSize(textSize);

            // Campos para determinar qual a opção seleccionada
			cat1.setId(number+100);

			cat1.setText(nDesti);
			cat1.setTextColor(cor);

			// Without activation the descriptions are plain text with no tap action.
			if (activated) {
				cat1.setOnClickListener( view -> {
                    int idpos = view.getId();
                    // Turns the id, set to number + 100, back into the service number, so both
                    // offsets must match.
                    int nServico = idpos - 100;

                    // Recomputes the shift on tap from the current static date fields instead of
                    // storing it per row.
                    String shift = getShift(nServico);
                    // Stored in the field so the dialog buttons, which run later, know which
                    // service to act on.
                    selectedPosition = nServico;
                    shift = shift.replace("*", "");

                    String XMensagem = "";
                    String XMension;
                    String XTitulo = "";
                    TextView selecao = findViewById(idpos);
                    XTitulo = selecao.getText().toString();

                    // The row's displayed text is passed with the machine and service numbers, and
                    // the returned text becomes the dialog title.
                    XTitulo = database.getContactTitle(context, XTitulo, machineNumber, selectedPosition);

                    XMension = "Serviço: " + shift + "<br>";
                    XMension = XMension + "<br>";

                    // The HTML message is a shift line, a blank line, then the description;
                    // formatMessage turns it into styled text for the dialog.
                    XMensagem = XMension + database.getServiceDescription(context, day, month, year, shift, 10, isMarked(shift), activityId);

                    Spanned Retorno = database.formatMessage(XMensagem, 1, context);

                    // Buttons carry a blank label and get icons after show(); each one fetches the
                    // contact for selectedPosition when pressed and hands it to showContact,
                    // sendSms or phoneCall.
                    final AlertDialog alertDialog = new AlertDialog.Builder(context)
                            .setIcon(R.mipmap.retiradas)
                            .setTitle(XTitulo)
                            .setMessage(Retorno)
                            .setNegativeButton(" ", (dialog, whichButton) -> {
                                // sair
                                ArrayList plan = database.getContact(selectedPosition);
                                database.showContact(root, context, plan);
                            }).setPositiveButton(" ", (dialogInterface, which) -> {
                                ArrayList aList = database.getContact(selectedPosition);
                                database.sendSms(context, aList);
                            }).setNeutralButton(" ", (dialogInterface, which) -> {
                                ArrayList Anexo = database.getContact(selectedPosition);
                                database.phoneCall(context, Anexo);
                            }).create();

                    // show() must come before the icon calls, because an AlertDialog only creates
                    // its buttons when it is shown.
                    alertDialog.show();
                    // The last argument is canContact for this machine and service; the SMS and
                    // call buttons also require the stored TDi flag to equal getTdiCode.
                    database.setButtonIcon(context, alertDialog, R.mipmap.location, DialogInterface.BUTTON_NEGATIVE, true, database.canContact(machineNumber, selectedPosition));
                    database.setButtonIcon(context, alertDialog, R.mipmap.message, DialogInterface.BUTTON_POSITIVE, true, (database.canContact(machineNumber, selectedPosition) && tdiFlag == database.getTdiCode(context)));
                    database.setButtonIcon(context, alertDialog, R.mipmap.phone, DialogInterface.BUTTON_NEUTRAL, true, (database.canContact(machineNumber, selectedPosition) && tdiFlag == database.getTdiCode(context)));
                });
			}

			row.addView(cat1, rowParams);

			// Hora
			linesTXT.setPadding(0, 10, 10, 10);
			linesTXT.setGravity(Gravity.RIGHT);
            linesTXT.setTextSize(textSize);
			linesTXT.setText(nHoraI);
			// Time colour: status 0 is orange, status 2 (no time found) is green, and otherwise
			// the time keeps the description's colour.
			if (nStatus.equals("0")) {
                cor = ContextCompat.getColor(context, R.color.eorange);
            }

			if (nStatus.equals("2")) { // Verde
                cor = ContextCompat.getColor(context, R.color.egreen);
            }
			linesTXT.setTextColor(cor);
			row.addView(linesTXT, rowParams);

			table.addView(row,tabParams);

			// Area de separação
			final TextView space = new TextView(this);
			space.setBackgroundResource(R.color.ewhite);
			// A one-pixel white view after each row acts as a separator.
			space.setHeight(1);
			space.setPadding(0, 0, 0, 0);
			table.addView(space,tabParams);

		}
	
	// table nao possui dados
	if (rows.size() == 0) {
		
		// Linha dentro da tabela
		TableRow row = new TableRow(this);
		
		// Colunas
		final TextView txCol1 = new TextView(this);
		// With no rows, a single placeholder row shows the Empty string and a blank time column,
		// followed by the same separator.
		final TextView txCol2 = new TextView(this);
        final TextView linesTXT1 = new TextView(this);
		
		txCol1.setPadding(10, 10, 0, 10);
		txCol1.setGravity(Gravity.LEFT);
        txCol1.setTextSize(textSize);
		txCol1.setText(R.string.Empty);
		txCol1.setTextColor(ContextCompat.getColor(context, R.color.eforeground));
		row.addView(txCol1, rowParams);

		// 2ª coluna
		txCol2.setPadding(0, 10, 10, 10);
		txCol2.setGravity(Gravity.RIGHT);
        txCol2.setTextSize(textSize);
		txCol2.setText("");
		txCol2.setTextColor(ContextCompat.getColor(context, R.color.eforeground));

		row.addView(txCol2, rowParams);
		table.addView(row, tabParams);

		// Area de separação
		linesTXT1.setBackgroundResource(R.color.ewhite);
		linesTXT1.setHeight(1);
		linesTXT1.setPadding(0, 0, 0, 0);
		table.addView(linesTXT1,tabParams);

	} // table

	// agrupa tabladados com scrol
	scr.addView(table, frameParams);

    // Botões de Funções
    Toolbar barNav = new Toolbar(this);
    barNav.setBackgroundResource(R.color.estatus);
    barNav.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    barNav.setTitle(R.string.action_retiradas);
    barNav.setSubtitle(database.fromHtml(getResources().getString(R.string.copyright) + ((tdiFlag == database.getTdiCode(context)) ? " GT <font color=" + database.getColorHex(context, R.color.eorange) + ">TDi</font>" : "")));
    // Making the toolbar the action bar routes its menu and home arrow to onCreateOptionsMenu and
    // onOptionsItemSelected.
    setSupportActionBar(barNav);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

	// agrupa tudo
    linearLayout.addView(barNav);
    linearLayout.addView(scr, linParams);

    // Cria a root
    root = new CoordinatorLayout(context);

    // define a Root
    CoordinatorLayout.LayoutParams lp = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT);
    // The CoordinatorLayout root is kept in the field so showContact and the snackbar attach to
    // it.
    root.addView(linearLayout, lp);
    root.setFitsSystemWindows(true);

    // form a Root
    setContentView(root);

    // Mensagem
    if (!activated) {
        // Shown after setContentView, so the snackbar has an attached root to sit in.
        database.showSnackbar(root, "Não activado !");
    }

	}
}
