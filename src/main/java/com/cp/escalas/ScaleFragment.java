/*
 * Shows the entries stored for one day, with buttons that move the day back or forward and a
 * floating button that adds an entry. The day, month and year come from settings each time the
 * view is built, and the buttons save the shifted date back to settings. Tapping an entry row
 * opens a numeric edit dialog, and a long press asks to delete it. After any change, refreshPages
 * detaches and reattaches the fragment so onCreateView runs again and rereads settings and
 * entries, then asks the pager to rebind positions 0 to 3.
 */
package com.cp.escalas;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ScaleFragment extends Fragment {

    private final Fragment fragment = this;
    /**
     * month is zero-based, as Calendar uses it: it is read from and passed straight to
     * Calendar.MONTH. These fields carry the shown date from onCreateView to the listeners and
     * formatDate calls.
     */
    public int day, month, year, buttonTextSize;
    public CoordinatorLayout root;
    public Context context;
    private DatabaseHelper database;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        // Created once per fragment and closed in onDestroy; onCreateView can run many times in
        // between, as refreshPages reattaches the fragment.
        database = new DatabaseHelper(context);
    }

    /**
     * Takes the current time and replaces day, month and year, so the month passed in is
     * zero-based while the MM output is one-based: day 7 with month 0 gives 07-01 followed by the
     * year. internal selects the year-first form used as the database key; the other form is for
     * display. Locale.ENGLISH keeps the digits ASCII whatever the device language.
     */
    private String formatDate(int dayToFormat, int monthToFormat, int yearToFormat, boolean internal) {
        Calendar newCal = Calendar.getInstance();
        newCal.set(Calendar.DAY_OF_MONTH, dayToFormat);
        newCal.set(Calendar.MONTH, monthToFormat);
        newCal.set(Calendar.YEAR, yearToFormat);
        SimpleDateFormat sdf = new SimpleDateFormat(internal ? "yyyy-MM-dd" : "dd-MM-yyyy", Locale.ENGLISH);
        return sdf.format(newCal.getTime());
    }

    // Carrega uma lista de entradas de escala
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        //Ir buscar valores de controlo à base de dados
        ContentValues settings = database.getSettings(context);

        // Read again on every rebuild, so a date saved by the buttons is what the next view shows.
        day = settings.getAsInteger("nDia");
        month = settings.getAsInteger("nMes");
        year = settings.getAsInteger("nAno");

        buttonTextSize = settings.getAsInteger("nVot");
        int edition = settings.getAsInteger("nEdi");
        int backgroundColor = settings.getAsInteger("nCor");
        int listTextSize = settings.getAsInteger("nLis");

        //Layout interior da visualização
        LinearLayout layoutInterior = new LinearLayout(context);
        layoutInterior.setOrientation(LinearLayout.VERTICAL);
        layoutInterior.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams layoutInteriorParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        //Layout manipulador de datas
        LinearLayout datesLayout = new LinearLayout(context);
        datesLayout.setPadding(0, 10, 0, 10);
        datesLayout.setOrientation(LinearLayout.HORIZONTAL);
        datesLayout.setGravity(Gravity.CENTER_VERTICAL);
        // With a weight sum of 1 and a weight of 0.5 on each button, the two buttons split the row
        // width equally.
        datesLayout.setWeightSum(1);

        LinearLayout.LayoutParams datesParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0.5f);

        //Textos de Anterior e Seguinte respectivamente
        String previousText = getResources().getString(R.string.botao_dia_anterior);
        String nextText = getResources().getString(R.string.botao_dia_seguinte);

        Button previousButton = new Button(context);
        previousButton.setText(previousText);
        previousButton.setTextSize(buttonTextSize);
        previousButton.setBackgroundResource(R.drawable.button_number);
        previousButton.setTextColor(ContextCompat.getColor(context, R.color.botao_opcao));
        previousButton.setShadowLayer(2.0f, 1.0f, 1.0f, ContextCompat.getColor(context, R.color.cinzento_normal));
        previousButton.setTypeface(null, Typeface.BOLD);
        previousButton.setOnClickListener(previousButtonView -> {
            // Calendar's add carries across months and years: day 1 of month 2 steps back to the
            // last day of month 1, which is 28 or 29 depending on the year.
            Calendar newCal = Calendar.getInstance();
            newCal.set(Calendar.DAY_OF_MONTH, day);
            newCal.set(Calendar.MONTH, month);
            newCal.set(Calendar.YEAR, year);
            newCal.add(Calendar.DATE, -1);

            //Alterar a variável geral e gravar na base de dados os novos valores
            day = newCal.get(Calendar.DAY_OF_MONTH);
            month = newCal.get(Calendar.MONTH);
            year = newCal.get(Calendar.YEAR);
            // Saving before refreshPages matters, because the rebuilt view takes its date from
            // settings and overwrites these fields.
            database.saveSetting(context, "configDia", String.valueOf(day));
            database.saveSetting(context, "configMes", String.valueOf(month));
            database.saveSetting(context, "configAno", String.valueOf(year));

            refreshPages();
        });

        Button forwardButton = new Button(context);
        forwardButton.setText(nextText);
        forwardButton.setTextSize(buttonTextSize);
        forwardButton.setBackgroundResource(R.drawable.button_number);
        forwardButton.setTextColor(ContextCompat.getColor(context, R.color.botao_opcao));
        forwardButton.setShadowLayer(2.0f, 1.0f, 1.0f, ContextCompat.getColor(context, R.color.cinzento_normal));
        forwardButton.setTypeface(null, Typeface.BOLD);
        forwardButton.setOnClickListener(nextButtonView -> {
            Calendar newCal = Calendar.getInstance();
            newCal.set(Calendar.DAY_OF_MONTH, day);
            newCal.set(Calendar.MONTH, month);
            newCal.set(Calendar.YEAR, year);
            // The same steps with +1, so day 31 of month 11 rolls into day 1 of month 0 of the
            // next year.
            newCal.add(Calendar.DATE, 1);

            day = newCal.get(Calendar.DAY_OF_MONTH);
            month = newCal.get(Calendar.MONTH);
            year = newCal.get(Calendar.YEAR);
            database.saveSetting(context, "configDia", String.valueOf(day));
            database.saveSetting(context, "configMes", String.valueOf(month));
            database.saveSetting(context, "configAno", String.valueOf(year));

            refreshPages();
        });

        //Adicionar o layout e os botões
        datesLayout.addView(previousButton, datesParams);
        datesLayout.addView(forwardButton, datesParams);
        layoutInterior.addView(datesLayout, layoutInteriorParams);

        //Caixa de texto com a data em formato dia-mes-ano
        TextView datesDiagramText = new TextView(context);
        datesDiagramText.setTextSize(listTextSize);
        datesDiagramText.setText(formatDate(day, month, year, false));
        datesDiagramText.setGravity(Gravity.CENTER);
        datesDiagramText.setTextColor(ContextCompat.getColor(context, R.color.branco));
        datesDiagramText.setPadding(0, 10, 0, 10);
        layoutInterior.addView(datesDiagramText, layoutInteriorParams);

        //Caixa de texto com a data em texto e formato dia-mes-ano
        TextView fullDate = new TextView(context);
        fullDate.setGravity(Gravity.CENTER);
        fullDate.setTextSize(listTextSize);
        fullDate.setTextColor(ContextCompat.getColor(context, R.color.botao_opcao));
        fullDate.setPadding(0, 10, 0, 10);
        String[] weekText = {
                "Domingo",
                "Segunda-feira",
                "Terça-feira",
                "Quarta-feira",
                "Quinta-feira",
                "Sexta-feira",
                "Sábado"
        };
        Calendar newCal = Calendar.getInstance();
        newCal.set(Calendar.DAY_OF_MONTH, day);
        newCal.set(Calendar.MONTH, month);
        newCal.set(Calendar.YEAR, year);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes weekText,
        // whose first entry is Sunday.
        int weekDay = newCal.get(Calendar.DAY_OF_WEEK);
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        String formattedDate = sdf.format(newCal.getTime());
        fullDate.setText(weekText[weekDay - 1] + " (" + formattedDate + ")");
        layoutInterior.addView(fullDate, layoutInteriorParams);

        //Layout tabela das entradas
        TableLayout layoutTabela = new TableLayout(context);
        layoutTabela.setStretchAllColumns(true);
        // Stretching and shrinking all columns makes the label and value columns share the full
        // width.
        layoutTabela.setShrinkAllColumns(true);

        TableLayout.LayoutParams layoutTabelaParams = new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutTabelaParams.setMargins(0, 0, 0, 0);

        //Criar mecanismo de scroll
        ScrollView scrollView = new ScrollView(context);
        FrameLayout.LayoutParams scrollerParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        //Se o modo de edição estiver ativo
        if (edition == 1) {
            layoutTabela.setBackgroundResource(R.drawable.opt_arredondada);
            ((GradientDrawable) layoutTabela.getBackground()).setColor(backgroundColor);
            scrollView.setPadding(10, 10, 10, 10);
        }
        //Se o modo de edição estiver inativo
        else {
            layoutTabela.setBackgroundColor(backgroundColor);
        }

        // The date controls go in as the table's first child, so they scroll together with the
        // entry rows.
        layoutTabela.addView(layoutInterior, layoutTabelaParams);

        //Carregar entradas do dia
        Cursor diag = database.getEntries(formatDate(day, month, year, true));

        for (int r = 0; r < diag.getCount(); r++) {
            // The shown number counts this day's rows from 1 and has no link to the entry id.
            int entryNumber = r + 1;

            diag.moveToPosition(r);

            //Layout para distribuir
            TableRow tr = new TableRow(context);

            //Textos
            TextView tv3 = new TextView(context);
            TextView tv4 = new TextView(context);
            TextView tv5 = new TextView(context);

            //Texto da ID; os ids das vistas derivam do id da entrada (+1000 e +2000)
            tv3.setTextColor(ContextCompat.getColor(context, R.color.cinzento_normal));
            tv3.setPadding(10, 10, 0, 10);
            tv3.setGravity(Gravity.LEFT);
            tv3.setTextSize(listTextSize);
            tv3.setText("Entrada #" + entryNumber);
            // View ids are the entry id plus 1000 for the label and plus 2000 for the value, so
            // either view of a row can be found from the other's id.
            tv3.setId(diag.getInt(0) + 1000);
            tv3.setOnClickListener(v -> {
                int id = v.getId();
                // For entry id 7 the label has id 1007; adding 1000 gives 2007, the value view,
                // and subtracting 1000 gives 7 for the update. The lookup goes through the
                // activity, so the row must be in its view tree.
                String text = ((TextView) requireActivity().findViewById(id + 1000)).getText().toString();
                int idToSearch = id - 1000;

                //Caixa de diálogo para alterar o valor
                AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(context);
                alertdialogbuilder.setIcon(R.drawable.botao_filtrar);
                alertdialogbuilder.setTitle("Alterar dados");

                //Definir texto editável
                EditText editText = new EditText(context);
                // Number input only; the field starts from the value view's text, which is empty
                // when the stored value is 0.
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setText(text);
                editText.setBackgroundResource(R.drawable.textbox);
                editText.setPadding(0, 10, 0, 10);
                editText.setGravity(Gravity.CENTER);
                editText.setHint("Validações...");

                //Criar Layout para editar texto
                LinearLayout layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                textParam.setMargins(14, 30, 14, 10);
                layout.addView(editText, textParam);

                ScrollView tempScrollView = new ScrollView(context);
                tempScrollView.addView(layout);

                //Definir o layout como a visualização
                alertdialogbuilder.setView(tempScrollView);

                //Botão Gravar
                alertdialogbuilder.setPositiveButton("Gravar", (dialog, which) -> {
                    String msg = editText.getText().toString();

                    // The parse is only a check: any text that is not an int, including an empty
                    // field, is saved as 0, while valid text is saved as typed, so 007 stays 007.
                    try {
                        Integer.parseInt(msg);
                    } catch (Throwable tt) {
                        msg = "0";
                    }

                    database.updateEntry(idToSearch, msg);
                    refreshPages();
                });

                //Botão Cancelar
                alertdialogbuilder.setNegativeButton("Cancelar", null);
                alertdialogbuilder.show();
            });
            tv3.setOnLongClickListener(v -> {
                //Caixa de diálogo de confirmação
                AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(context);
                alertdialogbuilder.setIcon(R.drawable.refresh);
                alertdialogbuilder.setTitle(R.string.appName);
                alertdialogbuilder.setMessage("Eliminar entrada ?");

                //Botão Eliminar
                alertdialogbuilder.setPositiveButton("Eliminar", (dialog, which) -> {
                    // The id is read from the long-pressed label when Eliminar is tapped, so label
                    // 1007 deletes entry 7.
                    int id = v.getId();

                    database.deleteValidation(id - 1000);
                    refreshPages();
                });

                //Botão Cancelar
                alertdialogbuilder.setNegativeButton("Cancelar", null);
                alertdialogbuilder.show();
                return true;
            });
            tr.addView(tv3, tableRowParams);

            //Texto do valor
            tv4.setTextColor(ContextCompat.getColor(context, R.color.cinzento_normal));
            tv4.setPadding(0, 10, 10, 10);
            tv4.setGravity(Gravity.RIGHT);
            tv4.setId(diag.getInt(0) + 2000);
            tv4.setTextSize(listTextSize);

            String routeInDatabase = diag.getString(2);
            // A stored 0 shows as an empty cell; any other value is rendered as HTML.
            routeInDatabase = routeInDatabase.equals("0") ? "" : routeInDatabase;

            tv4.setText(database.fromHtml(routeInDatabase));
            tr.addView(tv4, tableRowParams);

            // The row and then its separator are appended after the date controls and any earlier
            // rows.
            layoutTabela.addView(tr, layoutTabelaParams);

            //Linha separadora
            tv5.setBackgroundResource(R.color.branco);
            tv5.setHeight(1);
            tv5.setPadding(0, 0, 0, 0);
            layoutTabela.addView(tv5, layoutTabelaParams);
        }

        //Linha separadora final
        TextView tv5 = new TextView(context);
        tv5.setBackgroundResource(R.color.branco);
        tv5.setHeight(1);
        tv5.setPadding(0, 0, 0, 0);
        layoutTabela.addView(tv5, layoutTabelaParams);
        // The listeners capture view ids and the fields, not the cursor, so it can be closed here.
        diag.close();

        scrollView.addView(layoutTabela, scrollerParams);

        //Botão de Adicionar Entrada
        FloatingActionButton addButton = new FloatingActionButton(context);
        addButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_add_white_24dp));
        addButton.setOnClickListener(v -> {
            // Adds an entry for the day currently shown, using the same year-first key the list is
            // read with, then rebuilds the view to show it.
            database.addEntry(formatDate(day, month, year, true));
            refreshPages();
        });

        //Coordinator Layout para ambos os elementos anteriores
        root = new CoordinatorLayout(context);

        CoordinatorLayout.LayoutParams scrollviewParams = new CoordinatorLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        CoordinatorLayout.LayoutParams addButtonParams = new CoordinatorLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The add button floats at the bottom centre, over the scroll view, inside the
        // CoordinatorLayout.
        addButtonParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        addButtonParams.setMargins(30, 30, 30, 30);

        root.addView(scrollView, scrollviewParams);
        root.addView(addButton, addButtonParams);

        return root;
    }

    /**
     * Detaching and reattaching makes the fragment manager destroy and recreate this view, which
     * calls onCreateView again. The detach is committed at once so it is done before the attach
     * runs.
     */
    private void refreshPages() {
        try {
            //Recarregar este fragmento
            FragmentTransaction ft = getParentFragmentManager().beginTransaction();
            // A committed transaction takes no second commit: the attach gets its own.
            ft.detach(fragment).commitNowAllowingStateLoss();
            getParentFragmentManager().beginTransaction().attach(fragment).commitAllowingStateLoss();

            //Recarregar Páginas
            ViewPager2 viewPager = getActivity().findViewById(R.id.container);
            // Pages 0 to 3 of the pager in the activity's container are rebound so they show the
            // changed data. Any exception, such as a missing activity or adapter, ends the refresh
            // silently and skips the remaining steps.
            viewPager.getAdapter().notifyItemChanged(0);
            viewPager.getAdapter().notifyItemChanged(1);
            viewPager.getAdapter().notifyItemChanged(2);
            viewPager.getAdapter().notifyItemChanged(3);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onDestroy() {
        // Closes the helper opened in onCreate; the view may have been rebuilt many times before
        // this point.
        database.close();
        super.onDestroy();
    }
}
