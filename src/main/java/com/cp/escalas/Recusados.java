/*
 * Shows a list of refusal records for one year, read from DatabaseHelper, and lets the user add,
 * edit and delete them. onCreate copies display settings into static fields. On a fresh start
 * only, it also seeds the view model's year from the stored year, then buildLayout draws the
 * screen. Every change (year arrows, the add button, the edit and delete dialogs) writes through
 * DatabaseHelper and then calls buildLayout again, which replaces the whole view tree and toolbar.
 * recordCount is counted during each rebuild and read by the totals menu item.
 */
package com.cp.escalas;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class Recusados extends AppCompatActivity
{
/**
 * Settings copied from DatabaseHelper.getSettings in onCreate; being static, every instance of
 * this activity shares the last values loaded.
 */
static int currentDay;
/**
 * Used as a zero-based month index by the add button, which adds one before formatting it.
 */
static int currentMonth;
static int buttonTextSize;
static int boxStyle;
static int showWhenLocked;
static int tableColor;
static int tdi;
static int listTextSize;
/**
 * Year stored in settings; the add button compares it with the shown year to choose between
 * today's date and the year's last day.
 */
static int currentYear;

private DatabaseHelper db;
/**
 * Holds the shown year, which survives configuration changes, unlike the static fields and the
 * views built here.
 */
private YearViewModel viewModel;
CoordinatorLayout coordinatorLayout;

public Context context = this;

/**
 * Number of rows read for the shown year in the last buildLayout; reset to zero at its start and
 * shown by menu item 1.
 */
public int recordCount;

public void onCreate (Bundle savedInstanceState)
{
super.onCreate (savedInstanceState);
this.db = new DatabaseHelper (this);
this.viewModel = new ViewModelProvider (this).get (YearViewModel.class);
ContentValues settings = this.db.getSettings(this.context);

Recusados.currentDay = settings.getAsInteger ("nDia");
Recusados.currentMonth = settings.getAsInteger ("nMes");
Recusados.buttonTextSize = settings.getAsInteger ("nVot");
Recusados.boxStyle = settings.getAsInteger ("nEdi");
Recusados.showWhenLocked = settings.getAsInteger ("nBlo");
Recusados.tableColor = settings.getAsInteger ("nCor");
Recusados.tdi = settings.getAsInteger ("nTdi");
Recusados.listTextSize = settings.getAsInteger ("nLis");
Recusados.currentYear = settings.getAsInteger ("nAno");

// Only a fresh start takes the stored year; after recreation the view model keeps the year the
// user navigated to.
if (savedInstanceState == null)
this.viewModel.year = Recusados.currentYear;

buildLayout ();
}

public boolean onCreateOptionsMenu (Menu menu)
{
boolean result = super.onCreateOptionsMenu (menu);

// Item ids matter: onOptionsItemSelected maps 1 to the totals dialog and 2 to help.
menu.add (0, 2, 0, R.string.ajuda);	menu.add (0, 1, 0, R.string.recusados_total);

menu.findItem (2).setIcon (R.drawable.help);
// 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so both items go in the toolbar when space allows.
menu.findItem (2).setShowAsAction (1);
menu.findItem (1).setIcon (R.drawable.ic_totais);
menu.findItem (1).setShowAsAction (1);

return (result);
}

public void onDestroy ()
{
// Closes the helper opened in onCreate; cursors are closed inside buildLayout.
this.db.close ();
super.onDestroy ();
}

public boolean onOptionsItemSelected (MenuItem item)
{
AlertDialog.Builder builder = null;

switch (item.getItemId ())
{
case (1):	builder = new AlertDialog.Builder (this);
builder.setIcon (R.drawable.ic_totais);
// Uses recordCount from the latest rebuild, which was done for the year currently displayed.
builder.setTitle ("Total de recusas: " + this.viewModel.year);
builder.setMessage (getResources ().getString (R.string.recusados_total) + ": " + this.recordCount);
builder.setPositiveButton ("Fechar", null);
builder.show ();
break;

case (2):	showHelp ();
break;

// The up arrow closes the screen; every case then goes on to the superclass call.
case (android.R.id.home):	finish ();
}

return (super.onOptionsItemSelected (item));
}

public void showHelp ()
{
String t = "";

t += "Permite manter registo dos PB's recusados e apresentar os totais anuais. Toque longo na data para eliminar...";

AlertDialog.Builder builder = new AlertDialog.Builder (this);
builder.setIcon (R.drawable.help);
builder.setTitle (R.string.ajuda);
builder.setMessage (this.db.fromHtml (t));
builder.setPositiveButton ("Fechar", null);
builder.show ();
}

void buildLayout ()
{
// Reset before the cursor loop so the count covers only this rebuild.
this.recordCount = 0;

// The flag is added on every rebuild while the setting is 1 and is not cleared here.
if (Recusados.showWhenLocked == 1)
getWindow ().addFlags (android.view.WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

LinearLayout linearLayout = new LinearLayout (this);
TableLayout tableLayout = new TableLayout (this);
ScrollView sv01 = new ScrollView (this);

linearLayout.setBackgroundResource (R.color.branco);

// Style 1 uses the rounded drawable, whose background must be a GradientDrawable for the cast and
// tint to work; any other value paints a flat colour.
if (Recusados.boxStyle == 1)
{
tableLayout.setBackgroundResource (R.drawable.opt_arredondada);

GradientDrawable gradientDrawable = (GradientDrawable) tableLayout.getBackground ();
gradientDrawable.setColor (Recusados.tableColor);

sv01.setPadding (10, 10, 10, 10);
}
  else
tableLayout.setBackgroundColor (Recusados.tableColor);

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

// Previous and next buttons step the view model's year by one and redraw; no lower or upper bound
// is applied to the year.
final Button v11 = new Button (this);
v11.setText (getResources ().getString (R.string.botao_dia_anterior));
v11.setTextSize (Recusados.buttonTextSize);
v11.setOnClickListener (new Button.OnClickListener ()
{
public void onClick (View v)
{
Recusados.this.viewModel.year--;
Recusados.this.buildLayout ();
}
});
v11.setBackgroundResource (R.drawable.button_number);
v11.setTextColor (ContextCompat.getColor (this.context, R.color.botao_opcao));
v11.setShadowLayer (2, 1, 1, ContextCompat.getColor (this.context, R.color.cinzento_normal));
v11.setTypeface (null, Typeface.BOLD);

final Button v21 = new Button (this);
v21.setText (getResources ().getString (R.string.botao_dia_seguinte));
v21.setTextSize (Recusados.buttonTextSize);
v21.setOnClickListener (new Button.OnClickListener ()
{
public void onClick (View v)
{
Recusados.this.viewModel.year++;
Recusados.this.buildLayout ();
}
});
v21.setBackgroundResource (R.drawable.button_number);
v21.setTextColor (ContextCompat.getColor (this.context, R.color.botao_opcao));
v21.setShadowLayer (2, 1, 1, ContextCompat.getColor (this.context, R.color.cinzento_normal));
v21.setTypeface (null, Typeface.BOLD);

linearLayout2.addView (v11, layoutParams5);
linearLayout2.addView (v21, layoutParams5);

// The navigation row and a year heading at twice the list text size sit at the top of the table,
// above the records.
tableLayout.addView (linearLayout2, layoutParams2);

TextView v31 = new TextView (this);
v31.setGravity (Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
v31.setTextSize (Recusados.listTextSize * 2);
v31.setTextColor (ContextCompat.getColor (this.context, R.color.botao_opcao));
v31.setPadding (0, 2, 0, 2);
v31.setText ("" + this.viewModel.year);
tableLayout.addView (v31, layoutParams2);

int n = 0;
String t1 = "", t2 = "";

// Cursor columns are read as 0 record id, 1 date text and 2 service text.
Cursor cu1 = this.db.getRefused(this.viewModel.year);

while (cu1.moveToNext ())
{
this.recordCount++;

n = cu1.getInt (0);
t1 = cu1.getString (1);
t2 = cu1.getString (2);

final TableRow tableRow1 = new TableRow (this);
final TextView v1 = new TextView (this);
final TextView v2 = new TextView (this);
final TextView v3 = new TextView (this);

v1.setTextColor (ContextCompat.getColor (this.context, R.color.cinzento_normal));
v1.setPadding (10, 10, 0, 10);
v1.setGravity (Gravity.LEFT);
v1.setTextSize (Recusados.listTextSize);
v1.setText (t1);
// View ids encode the record id: the date cell is id + 1000 and the service cell id + 5000, so
// record 7 gets ids 1007 and 5007. The listeners below recover the record by subtracting 1000.
v1.setId (n + 1000);
v1.setOnClickListener (new TextView.OnClickListener ()
{
public void onClick (View v)
{
int n = v.getId ();
// k is the record id, captured by the save listener below.
int k = n - 1000;

AlertDialog.Builder builder = null;
LinearLayout.LayoutParams layoutParams1 = null;
LinearLayout linearLayout = null;

String v1a= ((TextView) v).getText ().toString ();
// the service column of the same row has id record + 5000
String v2a = ((TextView) Recusados.this.findViewById (n + 4000)).getText ().toString ();

builder = new AlertDialog.Builder (Recusados.this.context);
builder.setIcon (R.drawable.botao_filtrar);
builder.setTitle ("Alterar dados");

final EditText e1 = new EditText (Recusados.this.context);
// Fields are prefilled with the row's current date and service; saving writes both back as typed
// and then rebuilds.
e1.setInputType (android.text.InputType.TYPE_CLASS_NUMBER);
e1.setText (v1a);
e1.setBackgroundResource (R.drawable.textbox);
e1.setPadding (0, 10, 0, 10);
e1.setGravity (Gravity.CENTER);
e1.setHint ("Data...");

final EditText e2 = new EditText (Recusados.this.context);
e2.setInputType (android.text.InputType.TYPE_CLASS_TEXT);
e2.setText (v2a);
e2.setBackgroundResource (R.drawable.textbox);
e2.setPadding (0, 10, 0, 10);
e2.setGravity (Gravity.CENTER);
e2.setHint ("Serviço...");

linearLayout = new LinearLayout (Recusados.this.context);
linearLayout.setOrientation (LinearLayout.VERTICAL);
layoutParams1 = new LinearLayout.LayoutParams (LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
layoutParams1.setMargins (14, 30, 14, 10);
linearLayout.addView (e1, layoutParams1);
linearLayout.addView (e2, layoutParams1);

builder.setView (linearLayout);

builder.setPositiveButton ("Gravar", new DialogInterface.OnClickListener ()
{
public void onClick (DialogInterface dialog, int j)
{
String t1 = e1.getText ().toString ();
String t2 = e2.getText ().toString ();

Recusados.this.db.updateRefusal (k, t1, t2);
Recusados.this.buildLayout ();
}
});

builder.setNegativeButton ("Cancelar", null);
builder.show ();
}
});

// A long press asks for confirmation before deleting; returning true consumes the press so the
// edit dialog from the short click does not open too.
v1.setOnLongClickListener (new TextView.OnLongClickListener ()
{
public boolean onLongClick (View v)
{
AlertDialog.Builder builder = null;

builder = new AlertDialog.Builder (Recusados.this.context);
builder.setIcon (R.drawable.manager);
builder.setTitle (R.string.appName);
builder.setMessage ("Eliminar recusa ?");
builder.setPositiveButton ("Eliminar", new DialogInterface.OnClickListener ()
{
public void onClick (DialogInterface dialog, int j)
{
int v1 = v.getId ();
int v2 = v1 - 1000;

Recusados.this.db.deleteRefusal (v2);
Recusados.this.buildLayout ();
}
});

builder.setNegativeButton ("Cancelar", null);
builder.show ();

return (true);
}
});

tableRow1.addView (v1, layoutParams3);

v2.setTextColor (ContextCompat.getColor (this.context, R.color.cinzento_normal));
v2.setPadding (0, 10, 10, 10);
v2.setGravity (Gravity.RIGHT);
v2.setTextSize (Recusados.listTextSize);
v2.setId (n + 5000);
v2.setText (t2);
tableRow1.addView (v2, layoutParams3);

tableLayout.addView (tableRow1, layoutParams2);

// One-pixel white line separating rows.
v3.setBackgroundResource (R.color.branco);
v3.setHeight (1);
v3.setPadding (0, 0, 0, 0);
tableLayout.addView (v3, layoutParams2);
}

// Closed after the loop, since each rebuild opens a new cursor.
cu1.close ();

// With no records a single placeholder row is shown with a gray divider; it has no ids or
// listeners, so it cannot be edited or deleted.
if (this.recordCount == 0)
{
    final TableRow tableRow1 = new TableRow (this);
    final TextView v1 = new TextView (this);
    final TextView v2 = new TextView (this);
    final TextView v3 = new TextView (this);

    v1.setTextColor (ContextCompat.getColor (this.context, R.color.cinzento_normal));
    v1.setPadding (10, 10, 0, 10);
    v1.setGravity (Gravity.LEFT);
    v1.setTextSize (Recusados.listTextSize);
    v1.setText (R.string.nada);
    tableRow1.addView (v1, layoutParams3);

      v2.setTextColor (ContextCompat.getColor (this.context, R.color.cinzento_normal));
      v2.setPadding (0, 10, 10, 10);
      v2.setGravity (Gravity.RIGHT);
      v2.setTextSize (Recusados.listTextSize);
      v2.setText ("");
      tableRow1.addView (v2, layoutParams3);

    tableLayout.addView (tableRow1, layoutParams2);

    v3.setBackgroundResource (R.color.gray);
    v3.setHeight (1);
    v3.setPadding (0, 0, 0, 0);
    tableLayout.addView (v3, layoutParams2);
}

sv01.addView (tableLayout, layoutParams4);

Toolbar toolbar = new Toolbar (this);
toolbar.setBackgroundResource (R.color.gray);
toolbar.setLayoutParams (new LinearLayout.LayoutParams (LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

toolbar.setTitle (getString (R.string.recusados_titulo));

// The subtitle is the app name, plus a coloured TDi tag when the tdi setting equals
// DatabaseHelper.getTdiCode; fromHtml turns the font tag into styled text.
String formattedText = getResources ().getString (R.string.appName) +

((Recusados.tdi == this.db.getTdiCode(this.context)) ? " GT " +
 "<font color=" + this.db.getColorHex (this.context, R.color.cores_TDI) + ">TDi</font>" : "") +

"";

toolbar.setSubtitle (this.db.fromHtml (formattedText));

// A new toolbar is installed as the action bar on each rebuild, so the options menu attaches to
// the current one.
setSupportActionBar (toolbar);
getSupportActionBar ().setDisplayHomeAsUpEnabled (true);

linearLayout.addView (toolbar);

linearLayout.addView (sv01, layoutParams1);

this.coordinatorLayout = new CoordinatorLayout (this);
CoordinatorLayout.LayoutParams layoutParams6 =
	new CoordinatorLayout.LayoutParams (CoordinatorLayout.LayoutParams.MATCH_PARENT,
		CoordinatorLayout.LayoutParams.MATCH_PARENT);
CoordinatorLayout.LayoutParams layoutParams7 =
	new CoordinatorLayout.LayoutParams (CoordinatorLayout.LayoutParams.WRAP_CONTENT,
		CoordinatorLayout.LayoutParams.WRAP_CONTENT);

layoutParams7.gravity = Gravity.BOTTOM | Gravity.CENTER;
layoutParams7.setMargins (30, 30, 30, 30);

// The floating button inserts a refusal with an empty service for the shown year, to be filled in
// later through the edit dialog.
FloatingActionButton fab = new FloatingActionButton (this);
fab.setImageDrawable (ContextCompat.getDrawable (this, R.drawable.ic_add_white_24dp));

fab.setOnClickListener (new View.OnClickListener ()
{
public void onClick (View v)
{
// t1 is the empty service text. In the date, the month is padded below 9 because one is added
// first: index 8 prints as 09 and index 9 as 10, while the day is padded below 10.
String t1 = "";

// today's date in the selected year, or the last day of a past/future year
String v1 = "" + Recusados.this.viewModel.year + "-" +

((Recusados.currentMonth < 9) ? "0" : "") + (Recusados.currentMonth + 1) + "-" +

((Recusados.currentDay < 10) ? "0" : "") + Recusados.currentDay;

if (Recusados.currentYear != Recusados.this.viewModel.year)
    v1 = "" + Recusados.this.viewModel.year + "-12-31";

// Insert then rebuild, so the new row and the updated recordCount appear at once.
Recusados.this.db.insertRefusal (v1, t1);
Recusados.this.buildLayout ();
}
});

// The coordinator stacks the main column with the bottom-centred button and replaces the whole
// content view on each rebuild.
this.coordinatorLayout.addView (linearLayout, layoutParams6);

this.coordinatorLayout.addView (fab, layoutParams7);

this.coordinatorLayout.setFitsSystemWindows (true);

setContentView (coordinatorLayout);
}
}
