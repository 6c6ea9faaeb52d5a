/*
 * Shows a list of user notes read from the database, each as a tappable title with a hidden body,
 * and lets the user add, expand, edit and delete them. Every change writes to the database and
 * then calls rebuildView, which builds a new view tree from a fresh cursor and replaces the whole
 * content view. The expanded note is kept in the CounterState view model as openNote, a note id or
 * -1 for none. View ids are derived from note ids: title = id + 100 and body = id + 10100, so
 * listeners move between a note, its title and its body by adding or subtracting fixed offsets.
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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class Anotacoes extends AppCompatActivity
{
    /**
     * Used as the context for dialogs, colour lookups and settings reads.
     */
    public Context context = this;

    private DatabaseHelper database;

    /**
     * Holds openNote, which the view model keeps when the activity is recreated.
     */
    private CounterState viewModel;

    /**
     * Settings copied once in onCreate and read by rebuildView. editMode picks the table
     * background style, color tints it, blockScreen allows showing over the lock screen, tdiMode
     * controls the subtitle suffix, and textSize sizes every row.
     */
    static int editMode, color, blockScreen, tdiMode, textSize;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        database = new DatabaseHelper(this);

        //create a view model object
        viewModel = new ViewModelProvider(this).get(CounterState.class);

        ContentValues preferencesValues = database.getSettings(context);

        // Each key is read with getAsInteger and unboxed to int, so every one of these settings
        // must be present in the returned values.
        editMode = preferencesValues.getAsInteger("nEdi");
        color = preferencesValues.getAsInteger("nCor");
        blockScreen = preferencesValues.getAsInteger("nBlo");
        tdiMode = preferencesValues.getAsInteger("nTdi");
        textSize = preferencesValues.getAsInteger("nLis");

        if(blockScreen == 1) getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        // A fresh start collapses every note. On recreation with saved state, the value already in
        // the view model is kept, so the same note stays expanded.
        if(savedInstanceState == null) viewModel.openNote = -1; //initialize openNote value

        rebuildView();
    }

    /**
     * Rebuilds the whole screen and replaces the content view; only the expanded note's description starts visible.
     */
    private void rebuildView()
    {
        // Column 0 is the note id, 1 the title and 2 the body text. The cursor is closed once the
        // rows are built.
        Cursor al = database.getNotes();

        TableLayout tableShow = new TableLayout(this);
        tableShow.setStretchAllColumns(true);
        tableShow.setShrinkAllColumns(true);

        LinearLayout linearLayout0 = new LinearLayout(this);

        ScrollView scrollView = new ScrollView(this);

        LinearLayout.LayoutParams parameters = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, 1);
        TableLayout.LayoutParams parametersTable = new TableLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        FrameLayout.LayoutParams frameParameters = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        parametersTable.setMargins(0, 0, 0, 0);

        linearLayout0.setBackgroundResource(R.color.branco);
        linearLayout0.setOrientation(LinearLayout.VERTICAL);

        if(editMode == 1)
        {
            // The cast requires this drawable to be a GradientDrawable, so it can be tinted with
            // the user's colour while keeping its shape.
            tableShow.setBackgroundResource(R.drawable.retangulo);
            ((GradientDrawable)tableShow.getBackground()).setColor(color);

            scrollView.setPadding(10, 10, 10, 10);
        }

        else
        {
            tableShow.setBackgroundColor(color);
        }

        for(int aux1 = 0; aux1 < al.getCount(); aux1++)
        {
            al.moveToPosition(aux1);

            int idEvent = al.getInt(0);

            TextView textPeopleName = new TextView(this);
            TextView textTextContent = new TextView(this);
            TextView textDivider = new TextView(this);

            textPeopleName.setTextColor(ContextCompat.getColor(context, R.color.cinzento_escuro));
            textPeopleName.setPadding(10,10,10,0);
            textPeopleName.setGravity(Gravity.LEFT);
            textPeopleName.setTextSize(textSize);
            // The +100 offset keeps title ids apart from body ids (+10100). For example, note 5
            // gets title 105 and body 10105.
            textPeopleName.setId(idEvent + 100);
            textPeopleName.setText(al.getString(1));

            final Anotacoes edManuais = this;

            textPeopleName.setOnClickListener(view ->
            {
                // Collapses the previously expanded body first, using the note id stored in
                // openNote plus the body offset.
                if(viewModel.openNote != -1) edManuais.getTextSubject(viewModel.openNote + 10100).setVisibility(View.GONE);

                int aux3 = view.getId() - 100;

                // Tapping the open note's title again closes it. For example, if openNote is 7 and
                // title 107 is tapped, 10107 is hidden and openNote becomes -1. Tapping 105
                // instead hides 10107, sets openNote to 5 and shows 10105.
                viewModel.openNote = viewModel.openNote == aux3 ? -1 : aux3;

                edManuais.getTextSubject(view.getId() + 10000).setVisibility(viewModel.openNote == -1 ? View.GONE : View.VISIBLE);
            });

            textPeopleName.setOnLongClickListener(view ->
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(edManuais.context);
                builder.setIcon(R.drawable.manager);
                builder.setTitle(R.string.main_menu15);
                builder.setMessage("Eliminar nota ?");

                builder.setPositiveButton("Eliminar", (dialog, id) ->
                {
                    int idSimb = view.getId();

                    // Subtracting the title offset recovers the note id.
                    database.deleteNote(idSimb - 100);

                    viewModel.openNote = -1;

                    // Rebuilding drops the deleted row, and openNote was reset so no stale id
                    // points at a missing body.
                    rebuildView();
                });

                builder.setNegativeButton("Cancelar", null);
                builder.show();

                // Returning true consumes the long press, so the tap listener does not run on
                // release.
                return true;
            });

            textTextContent.setTextColor(ContextCompat.getColor(context, R.color.cinzento_normal));
            textTextContent.setPadding(10,0,10,0);
            textTextContent.setTypeface(null, Typeface.NORMAL);
            textTextContent.setGravity(Gravity.LEFT);
            textTextContent.setTextSize(textSize);
            textTextContent.setId(idEvent + 10100);
            textTextContent.setText(al.getString(2));
            // Restores the expanded state across rebuilds and recreation. Only the body whose id
            // matches openNote starts visible.
            textTextContent.setVisibility(viewModel.openNote == idEvent ? View.VISIBLE : View.GONE);

            textTextContent.setOnClickListener(view ->
            {
                int idObs = view.getId();
                // The title id is found by subtracting 10000 from the body id.
                String myText = edManuais.getTextSubject(idObs).getText().toString();
                String myName = edManuais.getTextSubject(idObs-10000).getText().toString();

                // A note still holding these exact placeholder strings opens with empty fields, so
                // the hints show instead.
                if(myName.equals("Título") && myText.equals("Novo texto..."))
                {
                    myText = "";
                    myName = "";
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(edManuais.context);
                builder.setIcon(R.drawable.ic_papeis);
                builder.setTitle("Editar anotação");

                LinearLayout linearLayout = new LinearLayout(edManuais.context);
                linearLayout.setOrientation(LinearLayout.VERTICAL);

                LinearLayout.LayoutParams editParameters = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                editParameters.setMargins(14, 30, 14, 10);

                EditText etName = new EditText(edManuais.context);
                etName.setText(myName);
                etName.setBackgroundResource(R.drawable.retangulo_amarelo);
                etName.setPadding(0, 10, 0, 10);
                etName.setHint("Título...");

                EditText etText = new EditText(edManuais.context);
                etText.setText(myText);
                etText.setBackgroundResource(R.drawable.retangulo_amarelo);
                etText.setPadding(0, 10, 0, 10);
                etText.setHint("Texto...");

                linearLayout.addView(etName, editParameters);
                linearLayout.addView(etText, editParameters);

                ScrollView sv = new ScrollView(edManuais.context);
                sv.addView(linearLayout);

                builder.setView(sv);
                builder.setPositiveButton("Gravar", (dialog, id) ->
                {
                    // Subtracting the body offset gives the note id. For example, body 10105 saves
                    // note 5.
                    database.updateNote(idObs-10100, etName.getText().toString(), etText.getText().toString());

                    // Every note comes back collapsed after a save.
                    viewModel.openNote = -1;

                    rebuildView();
                });

                builder.setNegativeButton("Cancelar", null);

                // Opens the soft keyboard for the edit fields. Any failure is swallowed, so the
                // dialog is still shown.
                try
                {
                    ((InputMethodManager)edManuais.getSystemService(Anotacoes.this.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
                catch(Throwable ignored){}

                builder.show();
            });

            // A 1-pixel white row that separates notes in the table.
            textDivider.setBackgroundResource(R.color.branco);
            textDivider.setHeight(1);
            textDivider.setPadding(0,0,0,0);

            tableShow.addView(textPeopleName, parametersTable);
            tableShow.addView(textTextContent, parametersTable);
            tableShow.addView(textDivider, parametersTable);
        }

        // With no notes, a centred message row with no listeners is shown instead.
        if(al.getCount() == 0)
        {
            TextView textPeopleName = new TextView(this);
            TextView textDivider = new TextView(this);

            textPeopleName.setTextColor(ContextCompat.getColor(context, R.color.cinzento_normal));
            textPeopleName.setPadding(10, 10, 10, 10);
            textPeopleName.setGravity(Gravity.CENTER);
            textPeopleName.setTextSize(textSize);
            textPeopleName.setText("Não há anotações criadas");

            textDivider.setBackgroundResource(R.color.branco);
            textDivider.setHeight(1);
            textDivider.setPadding(0, 0, 0, 0);

            tableShow.addView(textPeopleName, parametersTable);
            tableShow.addView(textDivider, parametersTable);
        }

        al.close();

        Toolbar myToolbar = new Toolbar(this);
        myToolbar.setBackgroundResource(R.color.gray);
        myToolbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        myToolbar.setTitle(R.string.main_menu);
        // fromHtml renders the font tag, so " GT TDi" with TDi in orange is appended only when
        // tdiMode equals the database's TDi code.
        myToolbar.setSubtitle(database.fromHtml(getResources().getString(R.string.main_menu15) + (tdiMode == database.getTdiCode(context) ? " GT <font color=" + database.getColorHex(context,R.color.Laranja) + ">TDi</font>" : "")));

        // Each rebuild creates a new toolbar and installs it again as the action bar.
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        linearLayout0.addView(myToolbar);

        scrollView.addView(tableShow, frameParameters);
        linearLayout0.addView(scrollView, parameters);

        CoordinatorLayout root = new CoordinatorLayout(this);
        CoordinatorLayout.LayoutParams rootParameters = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT);
        CoordinatorLayout.LayoutParams routeParameters2 = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.WRAP_CONTENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT);
        routeParameters2.gravity = Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM;
        routeParameters2.setMargins(30, 30, 30, 30);

        FloatingActionButton mAdd = new FloatingActionButton(this);
        mAdd.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_adicionar));

        final Anotacoes edManuais = this;

        mAdd.setOnClickListener(view ->
        {
            // The new row only appears after the rebuild reads the notes again.
            database.addNote();

            edManuais.rebuildView();
        });

        root.addView(linearLayout0, rootParameters);
        root.addView(mAdd, routeParameters2);
        // The button is added after the list, so it draws on top, centred at the bottom.
        root.setFitsSystemWindows(true);

        setContentView(root);
    }

    /**
     * Looks up views in the content view set by the latest rebuildView. Ids of notes not present
     * there return null.
     */
    private TextView getTextSubject(int id)
    {
        return findViewById(id);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        boolean result = super.onCreateOptionsMenu(menu);

        // The help item uses id 1, which onOptionsItemSelected matches.
        menu.add(0, 1, 0, R.string.options_menu);

        menu.findItem(1).setIcon(R.drawable.ic_help);
        // Value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM.
        menu.findItem(1).setShowAsAction(1);

        return result;
    }

    @Override
    public void onDestroy()
    {
        // Closes the helper opened in onCreate. Listeners that touch the database must not run
        // after this.
        database.close();

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        switch(id)
        {
            case android.R.id.home:
                // The up arrow enabled in rebuildView closes this screen.
                finish();
                break;

            case 1:
                showHelp();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    public void showHelp()
    {
        String text = "";

        // Passed through fromHtml like the other help texts.
        text += "Gestão de anotações, útil por exemplo para manter apontamentos sobre unidades motoras... Toque normal no título para mostrar ou não a descrição, toque longo para apagar anotação, toque no texto para editar...";

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_help);
        builder.setTitle(R.string.options_menu);
        builder.setMessage(database.fromHtml(text));
        builder.setPositiveButton("Fechar", null);
        builder.show();
    }
}
