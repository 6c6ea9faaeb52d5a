/*
 * Shows a yearly summary of IRS-related totals from DatabaseHelper.getIrsSummary as a two-column
 * table of labels and amounts. onCreate copies display settings into static fields. On a fresh
 * start only, it also seeds the view model's year from the stored year, and buildLayout then draws
 * everything. The year buttons and the "until current month" checkbox change state held in
 * IrsSummaryViewModel and call buildLayout. That method queries again and replaces the whole
 * content view and toolbar. Nothing here writes to the database.
 */
package com.cp.escalas;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class ResumoIrs extends AppCompatActivity
{
/**
 * Settings loaded in onCreate; being static, they are shared by every instance of this activity.
 */
static int buttonTextSize;
static int boxStyle;
static int showWhenLocked;
static int tableColor;
static int tdi;
static int listTextSize;
static int currentYear;

private DatabaseHelper db;
/**
 * Holds the shown year and the checkbox state, so both survive rotation and each rebuild.
 */
private IrsSummaryViewModel viewModel;

public Context context = this;

public int recordCount;

public void onCreate (Bundle savedInstanceState)
{
super.onCreate (savedInstanceState);
this.db = new DatabaseHelper (this);
this.viewModel = new ViewModelProvider (this).get (IrsSummaryViewModel.class);
ContentValues settings = this.db.getSettings(this.context);

ResumoIrs.buttonTextSize = settings.getAsInteger ("nVot");
ResumoIrs.boxStyle = settings.getAsInteger ("nEdi");
ResumoIrs.showWhenLocked = settings.getAsInteger ("nBlo");
ResumoIrs.tableColor = settings.getAsInteger ("nCor");
ResumoIrs.tdi = settings.getAsInteger ("nTdi");
ResumoIrs.listTextSize = settings.getAsInteger ("nLis");
ResumoIrs.currentYear = settings.getAsInteger ("nAno");

// After recreation the view model keeps the navigated year instead of resetting to the stored one.
if (savedInstanceState == null)
this.viewModel.year = ResumoIrs.currentYear;

buildLayout ();
}

public boolean onCreateOptionsMenu (Menu menu)
{
boolean result = super.onCreateOptionsMenu (menu);

// Only item 1, help, is added; onOptionsItemSelected also handles the up arrow.
menu.add (0, 1, 0, R.string.ajuda);

menu.findItem (1).setIcon (R.drawable.help);
// 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM.
menu.findItem (1).setShowAsAction (1);

return (result);
}

public void onDestroy ()
{
// Closes the helper opened in onCreate; the summary cursor is closed in buildLayout.
this.db.close ();
super.onDestroy ();
}

public boolean onOptionsItemSelected (MenuItem item)
{
switch (item.getItemId ())
{
case (1):	showHelp ();
break;

// The up arrow closes the screen; both cases then go on to the superclass call.
case (android.R.id.home):	finish ();
}

return (super.onOptionsItemSelected (item));
}

public void showHelp ()
{
String t = "";

t += "Mostra os resumo do IRS do ano pretendido...";

AlertDialog.Builder builder = new AlertDialog.Builder (this);
builder.setIcon (R.drawable.help);
builder.setTitle (R.string.ajuda);
builder.setMessage (this.db.fromHtml (t));
builder.setPositiveButton ("Fechar", null);
builder.show ();
}

void buildLayout ()
{
this.recordCount = 0;

// Added on each rebuild while the setting is 1 and not cleared here.
if (ResumoIrs.showWhenLocked == 1)
getWindow ().addFlags (android.view.WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

LinearLayout linearLayout = new LinearLayout (this);
TableLayout tableLayout = new TableLayout (this);
ScrollView sv01 = new ScrollView (this);

linearLayout.setBackgroundResource (R.color.branco);

// The rounded style tints the drawable's GradientDrawable with the table colour; any other value
// uses a flat background.
if (ResumoIrs.boxStyle == 1)
{
tableLayout.setBackgroundResource (R.drawable.opt_arredondada);

GradientDrawable gradientDrawable = (GradientDrawable) tableLayout.getBackground ();
gradientDrawable.setColor (ResumoIrs.tableColor);

sv01.setPadding (10, 10, 10, 10);
}
  else
tableLayout.setBackgroundColor (ResumoIrs.tableColor);

tableLayout.setStretchAllColumns (true);
tableLayout.setShrinkAllColumns (true);

LinearLayout.LayoutParams layoutParams1 =
	new LinearLayout.LayoutParams (LinearLayout.LayoutParams.FILL_PARENT,
		LinearLayout.LayoutParams.FILL_PARENT, 1);

TableLayout.LayoutParams layoutParams2 =
	new TableLayout.LayoutParams (TableLayout.LayoutParams.FILL_PARENT,
		TableLayout.LayoutParams.WRAP_CONTENT);

TableRow.LayoutParams layoutParams3 =
	new TableRow.LayoutParams (TableRow.LayoutParams.FILL_PARENT,
		TableRow.LayoutParams.FILL_PARENT);

FrameLayout.LayoutParams layoutParams4 =
	new FrameLayout.LayoutParams (FrameLayout.LayoutParams.FILL_PARENT,
		FrameLayout.LayoutParams.FILL_PARENT);

layoutParams2.setMargins (0, 0, 0, 0);

linearLayout.setOrientation (LinearLayout.VERTICAL);

LinearLayout linearLayout2 = new LinearLayout (this);
LinearLayout.LayoutParams layoutParams5 =
	new LinearLayout.LayoutParams (LinearLayout.LayoutParams.FILL_PARENT,
		LinearLayout.LayoutParams.WRAP_CONTENT, 0.5f);
linearLayout2.setOrientation (LinearLayout.HORIZONTAL);

// The buttons step the year by one with no bound and redraw the summary for it.
final Button v11 = new Button (this);
v11.setText (getResources ().getString (R.string.botao_dia_anterior));
v11.setTextSize (ResumoIrs.buttonTextSize);
v11.setOnClickListener (new Button.OnClickListener ()
{
public void onClick (View v)
{
ResumoIrs.this.viewModel.year--;
ResumoIrs.this.buildLayout ();
}
});
v11.setBackgroundResource (R.drawable.button_number);
v11.setTextColor (ContextCompat.getColor (this.context, R.color.botao_opcao));
v11.setShadowLayer (2, 1, 1, ContextCompat.getColor (this.context, R.color.cinzento_normal));
v11.setTypeface (null, Typeface.BOLD);

final Button v21 = new Button (this);
v21.setText (getResources ().getString (R.string.botao_dia_seguinte));
v21.setTextSize (ResumoIrs.buttonTextSize);
v21.setOnClickListener (new Button.OnClickListener ()
{
public void onClick (View v)
{
ResumoIrs.this.viewModel.year++;
ResumoIrs.this.buildLayout ();
}
});
v21.setBackgroundResource (R.drawable.button_number);
v21.setTextColor (ContextCompat.getColor (this.context, R.color.botao_opcao));
v21.setShadowLayer (2, 1, 1, ContextCompat.getColor (this.context, R.color.cinzento_normal));
v21.setTypeface (null, Typeface.BOLD);

linearLayout2.addView (v11, layoutParams5);
linearLayout2.addView (v21, layoutParams5);

tableLayout.addView (linearLayout2, layoutParams2);

TextView v31 = new TextView (this);
v31.setGravity (Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
v31.setTextSize (ResumoIrs.listTextSize * 2);
v31.setTextColor (ContextCompat.getColor (this.context, R.color.botao_opcao));
v31.setPadding (0, 2, 0, 2);
v31.setText ("" + this.viewModel.year);
tableLayout.addView (v31, layoutParams2);

// The checked state comes from the view model. Toggling stores it there and rebuilds, and the flag
// is passed to getIrsSummary to limit the totals.
AppCompatCheckBox checkBox5 = new AppCompatCheckBox (this.context);
checkBox5.setText ("Só até ao mês actual ?");
checkBox5.setTextSize (ResumoIrs.listTextSize);
checkBox5.setChecked (this.viewModel.untilCurrentMonth);
checkBox5.setGravity (Gravity.LEFT);
checkBox5.setPadding (10, 50, 10, 50);
checkBox5.setOnClickListener (new AppCompatCheckBox.OnClickListener ()
{
public void onClick (View v)
{
ResumoIrs.this.viewModel.untilCurrentMonth = ((AppCompatCheckBox) v).isChecked ();
ResumoIrs.this.buildLayout ();
}
});

tableLayout.addView (checkBox5, layoutParams2);

// The totals stay zero when the query returns no row, so the table still shows all seven lines.
float taxableAllowances = 0.0f, incomeTax = 0.0f, unionFee = 0.0f, mealAllowance = 0.0f, other = 0.0f, socialSecurity = 0.0f;
int months = 0;

// Two fraction digits with '.' as the decimal mark and a space for any grouping, whatever the
// device locale: 12 shows as 12.00 and 0.5 as 0.50.
DecimalFormatSymbols simbolos = new DecimalFormatSymbols ();
simbolos.setDecimalSeparator ('.');
simbolos.setGroupingSeparator (' ');
DecimalFormat formatador = new DecimalFormat ();
formatador.setDecimalSeparatorAlwaysShown (true); 
formatador.setMinimumFractionDigits (2);
formatador.setMaximumFractionDigits (2);
formatador.setDecimalFormatSymbols (simbolos);

// Only the first row is read: columns 0 to 5 are float totals and column 6 is the month count.
Cursor cu1 = this.db.getIrsSummary (this.viewModel.year, this.viewModel.untilCurrentMonth);

if (cu1.moveToNext ())
{
taxableAllowances = cu1.getFloat (0);
incomeTax = cu1.getFloat (1);
unionFee = cu1.getFloat (2);
mealAllowance = cu1.getFloat (3);
other = cu1.getFloat (4);
socialSecurity = cu1.getFloat (5);
months = cu1.getInt (6);
}

cu1.close ();

// rubricas and importancias are parallel arrays matched by index. The loop runs over
// rubricas.length, so both need the same length, and their order must follow the cursor columns.
String [] rubricas = {
"Abonos sujeitos a IRS",
"IRS",
"Sindicato",
"Refeição (isento)",
"Outros",
"Segurança social",
"Meses apurados"}
;

// The month count is shown as a plain integer, without the two-decimal format.
String [] importancias = {
formatador.format (taxableAllowances),
formatador.format (incomeTax),
formatador.format (unionFee),
formatador.format (mealAllowance),
formatador.format (other),
formatador.format (socialSecurity),
"" + months}
;

// Each entry gets a left label cell, a right-aligned amount cell and a one-pixel white divider
// below.
for (int j = 0; j < rubricas.length; j++)
{
final TableRow tableRow1 = new TableRow (this);
final TextView v1 = new TextView (this);
final TextView v2 = new TextView (this);
final TextView v3 = new TextView (this);

v1.setTextColor (ContextCompat.getColor (this.context, R.color.cinzento_normal));
v1.setPadding (10, 10, 0, 10);
v1.setGravity (Gravity.LEFT);
v1.setTextSize (ResumoIrs.listTextSize);
v1.setText (rubricas[j]);
tableRow1.addView (v1, layoutParams3);

v2.setTextColor (ContextCompat.getColor (this.context, R.color.cinzento_normal));
v2.setPadding (0, 10, 10, 10);
v2.setGravity (Gravity.RIGHT);
v2.setTextSize (ResumoIrs.listTextSize);
v2.setText (importancias[j]);
tableRow1.addView (v2, layoutParams3);

tableLayout.addView (tableRow1, layoutParams2);

v3.setBackgroundResource (R.color.branco);
v3.setHeight (1);
v3.setPadding (0, 0, 0, 0);
tableLayout.addView (v3, layoutParams2);
}

sv01.addView (tableLayout, layoutParams4);

Toolbar toolbar = new Toolbar (this);
toolbar.setBackgroundResource (R.color.gray);
toolbar.setLayoutParams (new LinearLayout.LayoutParams (LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

toolbar.setTitle (getString (R.string.resumo_irs_titulo));

// The subtitle appends the coloured TDi tag when the tdi setting equals DatabaseHelper.getTdiCode;
// fromHtml renders the font tag.
String formattedText = getResources ().getString (R.string.appName) +

((ResumoIrs.tdi == this.db.getTdiCode(this.context)) ? " GT " +
 "<font color=" + this.db.getColorHex (this.context, R.color.cores_TDI) + ">TDi</font>" : "") +

"";

toolbar.setSubtitle (this.db.fromHtml (formattedText));

// The new toolbar becomes the action bar on each rebuild so the help item attaches to it.
setSupportActionBar (toolbar);
getSupportActionBar ().setDisplayHomeAsUpEnabled (true);

linearLayout.addView (toolbar);

linearLayout.addView (sv01, layoutParams1);

// There is no coordinator or floating button here; the vertical column itself becomes the content
// view.
linearLayout.setFitsSystemWindows (true);

setContentView (linearLayout);
}
}
