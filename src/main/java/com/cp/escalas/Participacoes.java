/*
 * Lists the stored participation records, lets the user add, edit and delete them, and renders one
 * record as a two-page A4 PDF that is then offered for sending by email. refreshList rebuilds the
 * whole screen from database.getParticipations() and wires each row: a tap on the title opens
 * openEditDialog, a long tap deletes, and a tap on the date line opens openPersonDialog.
 * openPersonDialog stores the author's name, number, depot and email as settings and calls
 * generatePdf. generatePdf writes participacao_<id>.pdf, keeps the id in participacaoId and hands
 * the file to database.openDocument with request code 10. onActivityResult then uses that id and
 * the stored email setting to build a send intent with the PDF attached through a FileProvider
 * URI. Both openEditDialog and generatePdf read the record by cursor column position 0 to 43, so
 * they depend on the same column order.
 */
package com.cp.escalas;


import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

/**
 * The activity owns one DatabaseHelper for its whole life, created in onCreate and closed in
 * onDestroy; the list, every dialog and the PDF step all go through it.
 */
public class Participacoes extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Display settings loaded in onCreate from the settings store. Because they are static, every
     * instance of this class shares them and each onCreate overwrites them. edicao picks the
     * rounded table background, bloqueio 1 shows the screen over the lock screen, corFundo is the
     * list colour, tamanhoLista the text size, and tdi decides whether the subtitle gets the TDi
     * tag.
     */
    static int escala,edicao,bloqueio,corFundo,tdi,tamanhoLista;

    /**
     * The activity itself, kept as a field so lambdas and anonymous listeners can pass it wherever
     * a Context is needed.
     */
    private final Context context = this;

    /**
     * Single helper for records, settings, snackbars and the PDF hand-off. It is created in
     * onCreate before refreshList first needs it.
     */
    private DatabaseHelper database;

    /**
     * Root view replaced by every refreshList call; snackbars from generatePdf and
     * onActivityResult are shown on whichever instance is current at that moment.
     */
    CoordinatorLayout coordinator;

    /**
     * The edit dialog currently on screen. The checkbox and agent handlers copy it to a local
     * before calling openEditDialog, because that call overwrites this field with the new dialog
     * and the old one still has to be dismissed.
     */
    private AlertDialog dialog;

    /**
     * Id of the record whose PDF was generated last. It is set in generatePdf just before
     * openDocument, so that onActivityResult, which receives no id, can rebuild the same file
     * name.
     */
    private int participacaoId;

    /**
     * Writer for the PDF being built. It is replaced on each generatePdf call and used there to
     * reach each page's under-content layer.
     */
    PdfWriter pdfDocument;

    /**
     * Builds and shows the edit form for one record. All widgets are created every time, but only
     * some are added to the layout, depending on the three checkbox flags and on whether agente is
     * 0. Widgets left out still hold the stored values, so saving writes those values back
     * unchanged. Changing a checkbox or the agent spinner stores that one column at once and
     * rebuilds the dialog, so the visible sections follow the new choice.
     */
    private void openEditDialog(int participacaoId) {

        // The Gravar button, the Cancelar button and the cancel listener each reset the requested
        // orientation to SCREEN_ORIENTATION_SENSOR, so this call and those resets belong together.
        database.lockOrientation(this);

        // DADOS DA PARTICIPAÇÃO

        Cursor cursor = database.getParticipacao(participacaoId);

        // Assumes the id exists. On an empty cursor moveToFirst returns false and the getString
        // calls below throw.
        cursor.moveToFirst();

        // Columns are read strictly by position, and generatePdf repeats the same 0 to 43 layout.
        // Every coded field (spinner positions and the three flags) later goes through
        // Integer.parseInt, so those columns must hold digit strings or the dialog fails to open.
        String data = cursor.getString(0),ocorrencia = cursor.getString(1),descricao = cursor.getString(2),comboio = cursor.getString(3),orgao = cursor.getString(4),
                unidade = cursor.getString(5), composicao = cursor.getString(6), hora = cursor.getString(7), local = cursor.getString(8), localSC = cursor.getString(9),
                ecpa = cursor.getString(10),radio = cursor.getString(11),buzina = cursor.getString(12),condicoes = cursor.getString(13),agente = cursor.getString(14),
                sinal = cursor.getString(15),aspecto2 = cursor.getString(16),conclusao2 = cursor.getString(17),recuo2 = cursor.getString(18),alarme = cursor.getString(19),
                informado = cursor.getString(20),agente2 = cursor.getString(21),comboioU = cursor.getString(22),aspecto = cursor.getString(23),embarcar = cursor.getString(24),
                conclusao = cursor.getString(25),fechar = cursor.getString(26),aspecto1 = cursor.getString(27), informado1 = cursor.getString(28),veiculo = cursor.getString(29),
                porta = cursor.getString(30),sexo = cursor.getString(31),idade = cursor.getString(32),antiderrapante = cursor.getString(33),aviso = cursor.getString(34),
                frenagem = cursor.getString(35),recuo = cursor.getString(36),informado2 = cursor.getString(37),aspRodovia = cursor.getString(38),estado = cursor.getString(39),
                km = cursor.getString(40),ultrapassagem = cursor.getString(41),quedas = cursor.getString(42),conformidade = cursor.getString(43);

        // O CAMPO BUZINA PODE TRAZER TAMBÉM O VALOR DO TABLET NO SEGUNDO CARÁCTER

        String tablet;

        // Column 12 packs two spinner positions into one string: a stored "21" gives buzina "2"
        // and tablet "1". A one-character value has no tablet part, and the tablet spinner then
        // starts at position 1. Both positions stay single-digit because each of those spinners
        // has four entries.
        if (buzina.length() == 2) {

            tablet = buzina.substring(1);

            buzina = buzina.substring(0,1);

        }

        else {

            tablet = "1";

        }

        // Closed before the views are built; from here on only the local strings are used.
        cursor.close();

        // A stored "0" train number and the placeholder occurrence text are shown as empty fields,
        // so the hint text appears in their place.
        if ((comboio.equals("0"))) {

            comboio = "";

        }

        if (ocorrencia.equals("Nova participação...")) {

            ocorrencia = "";

        }

        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(context);

        // ÍCONE E TITULO DA JANELA DE DIÁLOGO

        myAlertDialog.setIcon(R.drawable.ic_participa__o_24dp);

        myAlertDialog.setTitle("Editar participação");

        // CRIAÇÃO DOS COMPONENTES DA JANELA DE DIÁLOGO

        LinearLayout layout = new LinearLayout(context);

        layout.setOrientation(LinearLayout.VERTICAL);

        // The same params instance is given to every child added below, so all rows share the
        // 14/30/14/10 pixel margins.
        ViewGroup.MarginLayoutParams margens = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);

        margens.setMargins(14,30,14,10);

        EditText dataEdit = new EditText(context);

        dataEdit.setText(data);

        // The date input type only changes the keyboard. The text is saved as typed, and
        // generatePdf expects characters 0-3, 5-6 and 8 onward to hold year, month and day.
        dataEdit.setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE);

        dataEdit.setBackgroundResource(R.drawable.edittext_bg);

        dataEdit.setPadding(10,10,10,10);

        dataEdit.setHint("Data...");

        EditText ocorrenciaEdit = new EditText(context);

        ocorrenciaEdit.setText(ocorrencia);

        ocorrenciaEdit.setBackgroundResource(R.drawable.edittext_bg);

        ocorrenciaEdit.setPadding(10,10,10,10);

        ocorrenciaEdit.setHint("Ocorrência...");

        EditText descricaoEdit = new EditText(context);

        descricaoEdit.setText(descricao);

        descricaoEdit.setBackgroundResource(R.drawable.edittext_bg);

        descricaoEdit.setPadding(10,10,10,10);

        descricaoEdit.setHint("Descrição da ocorrência...");

        EditText comboioEdit = new EditText(context);

        comboioEdit.setText(comboio);

        comboioEdit.setBackgroundResource(R.drawable.edittext_bg);

        comboioEdit.setPadding(10,10,10,10);

        comboioEdit.setHint("Comboio...");

        EditText comboioUEdit = new EditText(context);

        comboioUEdit.setText(unidade);

        comboioUEdit.setBackgroundResource(R.drawable.edittext_bg);

        comboioUEdit.setPadding(10,10,10,10);

        comboioUEdit.setHint("Unidade motora...");

        EditText composicaoEdit = new EditText(context);

        composicaoEdit.setText(composicao);

        composicaoEdit.setBackgroundResource(R.drawable.edittext_bg);

        composicaoEdit.setPadding(10,10,10,10);

        composicaoEdit.setHint("Composição...");

        EditText horaEdit = new EditText(context);

        horaEdit.setText(hora);

        horaEdit.setBackgroundResource(R.drawable.edittext_bg);

        horaEdit.setPadding(10,10,10,10);

        horaEdit.setHint("Hora...");

        EditText localEdit = new EditText(context);

        localEdit.setText(local);

        localEdit.setBackgroundResource(R.drawable.edittext_bg);

        localEdit.setPadding(10,10,10,10);

        localEdit.setHint("Local...");

        EditText condicoesEdit = new EditText(context);

        condicoesEdit.setText(condicoes);

        condicoesEdit.setBackgroundResource(R.drawable.edittext_bg);

        condicoesEdit.setPadding(10,10,10,10);

        condicoesEdit.setHint("Condições atmosféricas...");

        EditText sinalEdit = new EditText(context);

        sinalEdit.setText(sinal);

        sinalEdit.setBackgroundResource(R.drawable.edittext_bg);

        sinalEdit.setPadding(10,10,10,10);

        sinalEdit.setHint("Sinal ultrapassado...");

        EditText agenteEdit = new EditText(context);

        agenteEdit.setText(agente2);

        agenteEdit.setBackgroundResource(R.drawable.edittext_bg);

        agenteEdit.setPadding(10,10,10,10);

        agenteEdit.setHint("Acompanhado por...");

        EditText composicaoEditU = new EditText(context);

        composicaoEditU.setText(comboioU);

        composicaoEditU.setBackgroundResource(R.drawable.edittext_bg);

        composicaoEditU.setPadding(10,10,10,10);

        composicaoEditU.setHint("Local da composição...");

        EditText veiculoEdit = new EditText(context);

        veiculoEdit.setText(veiculo);

        veiculoEdit.setBackgroundResource(R.drawable.edittext_bg);

        veiculoEdit.setPadding(10,10,10,10);

        veiculoEdit.setHint("Veículo...");

        EditText portaEdit = new EditText(context);

        portaEdit.setText(porta);

        portaEdit.setBackgroundResource(R.drawable.edittext_bg);

        portaEdit.setPadding(10,10,10,10);

        portaEdit.setHint("Porta...");

        EditText idadeEdit = new EditText(context);

        idadeEdit.setText(idade);

        idadeEdit.setBackgroundResource(R.drawable.edittext_bg);

        idadeEdit.setPadding(10,10,10,10);

        idadeEdit.setHint("Idade...");

        EditText antiderrapanteEdit = new EditText(context);

        antiderrapanteEdit.setText(antiderrapante);

        antiderrapanteEdit.setBackgroundResource(R.drawable.edittext_bg);

        antiderrapanteEdit.setPadding(10,10,10,10);

        antiderrapanteEdit.setHint("Estado do piso...");

        EditText aspRodoviaEdit = new EditText(context);

        aspRodoviaEdit.setText(aspRodovia);

        aspRodoviaEdit.setBackgroundResource(R.drawable.edittext_bg);

        aspRodoviaEdit.setPadding(10,10,10,10);

        aspRodoviaEdit.setHint("Distancia aprox...");

        EditText estadoEdit = new EditText(context);

        estadoEdit.setText(estado);

        estadoEdit.setBackgroundResource(R.drawable.edittext_bg);

        estadoEdit.setPadding(10,10,10,10);

        estadoEdit.setHint("Estado da via...");

        EditText kmEdit = new EditText(context);

        kmEdit.setText(km);

        kmEdit.setBackgroundResource(R.drawable.edittext_bg);

        kmEdit.setPadding(10,10,10,10);

        kmEdit.setHint("Acompanhado por...");

        // Despite its name, this field edits localSC (column 9) and is saved back as localSCValor.
        EditText portasEdit = new EditText(context);

        portasEdit.setText(localSC);

        portasEdit.setBackgroundResource(R.drawable.edittext_bg);

        portasEdit.setPadding(10,10,10,10);

        portasEdit.setHint("Local do S.C...");

        // ADICIONAR ITENS A LISTA DO SPINNER ECPA

        String[] convel = {"Convel","Sim","Não","N/A"};

        // Each spinner's stored value is both its list position and the argument to
        // buildSpinnerItems. Position 0 is the label entry ("Convel"), and 1 to 3 are the answers,
        // which are the same 1 to 3 that markPosition3 turns into an X on the PDF.
        ArrayAdapter<String> convelAdapt = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, database.buildSpinnerItems(convel,Integer.parseInt(ecpa),context));

        final Spinner convel1 = new Spinner(context);

        convel1.setAdapter(convelAdapt);

        convel1.setSelection(Integer.parseInt(ecpa));

        // ADICIONAR ITENS A LISTA DO SPINNER RÁDIO

        String[] radios = {"Rádio-solo","Sim","Não","N/A"};

        ArrayAdapter<String> radioAdapt = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, database.buildSpinnerItems(radios,Integer.parseInt(radio),context));

        final Spinner radio1 = new Spinner(context);

        radio1.setAdapter(radioAdapt);

        radio1.setSelection(Integer.parseInt(radio));

        // ADICIONAR ITENS A LISTA DO SPINNER BUZINA

        String[] buzinas = {"Buzina","Sim","Não","N/A"};

        ArrayAdapter<String> buzinaAdapt = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, database.buildSpinnerItems(buzinas,Integer.parseInt(buzina),context));

        final Spinner buzina1 = new Spinner(context);

        buzina1.setAdapter(buzinaAdapt);

        buzina1.setSelection(Integer.parseInt(buzina));

        // ADICIONAR ITENS A LISTA DO SPINNER TABLET

        String[] tabletes = {"Tablet","Sim","Não","N/A"};

        // The tablet spinner has no column of its own; its position travels inside column 12
        // together with buzina.
        ArrayAdapter<String> tabletAdapt = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, database.buildSpinnerItems(tabletes,Integer.parseInt(tablet),context));

        final Spinner tablet1 = new Spinner(context);

        tablet1.setAdapter(tabletAdapt);

        tablet1.setSelection(Integer.parseInt(tablet));

        // ADICIONAR ITENS A LISTA DO SPINNER ORGÃO

        String[] organs = {"Orgão","Regional / Longo curso","Urbanos LX","Urbanos PT","Urbanos COB","INT CELTA"};

        // Organ positions 1 to 5 match the five x positions passed to markPosition5 in
        // generatePdf. Position 0 is the label entry and leaves no mark.
        ArrayAdapter<String> organsAdapt = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, database.buildSpinnerItems(organs,Integer.parseInt(orgao),context));

        final Spinner organs1 = new Spinner(context);

        organs1.setAdapter(organsAdapt);

        organs1.setSelection(Integer.parseInt(orgao));

        // ADICIONAR ITENS A LISTA DO SPINNER AGENTE

        String[] item4 = {"Responsável de condução", "Agente de acompanhamento (ORV)", "Agente de acompanhamento (OVC)","Agente de acompanhamento (Outro)"};

        // Unlike most lists here, this one has no label entry: position 0 is a real choice, and
        // both the layout below and the PDF branch on whether agente is "0".
        ArrayAdapter<String> adapter4 = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, database.buildSpinnerItems(item4, Integer.parseInt(agente), context));

        final Spinner spinner4 = new Spinner(context);

        spinner4.setAdapter(adapter4);

        spinner4.setSelection(Integer.parseInt(agente));

        // ADICIONAR ITENS A LISTA DO SPINNER ASPETO

        String[] item5 = {"Aspecto confirmado","Sim", "Não", "N/A"};

        // Spinners 5 to 10 belong to the signal-passing section; which of them are shown depends
        // on agente.
        ArrayAdapter<String> adapter5 = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, database.buildSpinnerItems(item5, Integer.parseInt(aspecto2), context));

        final Spinner spinner5 = new Spinner(context);

        spinner5.setAdapter(adapter5);

        spinner5.setSelection(Integer.parseInt(aspecto2));

        String[] item6 = {"Serviço concluído","Sim", "Não", "N/A"};

        ArrayAdapter<String> adapter6 = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, database.buildSpinnerItems(item6, Integer.parseInt(conclusao2), context));

        final Spinner spinner6 = new Spinner(context);

        spinner6.setAdapter(adapter6);

        spinner6.setSelection(Integer.parseInt(conclusao2));

        String[] item7 = {"Necessário recuo","Sim", "Não", "N/A"};

        ArrayAdapter<String> adapter7 = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, database.buildSpinnerItems(item7, Integer.parseInt(recuo2), context));

        final Spinner spinner7 = new Spinner(context);

        spinner7.setAdapter(adapter7);

        spinner7.setSelection(Integer.parseInt(recuo2));

        String[] item8 = {"Actuado alarme","Sim", "Não", "N/A"};

        ArrayAdapter<String> adapter8 = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, database.buildSpinnerItems(item8, Integer.parseInt(alarme), context));

        final Spinner spinner8 = new Spinner(context);

        spinner8.setAdapter(adapter8);

        spinner8.setSelection(Integer.parseInt(alarme));

        String[] item9 = {"Informado CCO","Sim", "Não", "N/A"};

        ArrayAdapter<String> adapter9 = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, database.buildSpinnerItems(item9, Integer.parseInt(informado), context));

        final Spinner spinner9 = new Spinner(context);

        spinner9.setAdapter(adapter9);

        spinner9.setSelection(Integer.parseInt(informado));

        String[] item10 = {"Visibilidade sinal","Sim", "Não", "N/A"};

        ArrayAdapter<String> adapter10 = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, database.buildSpinnerItems(item10, Integer.parseInt(aspecto), context));

        final Spinner spinner10 = new Spinner(context);

        spinner10.setAdapter(adapter10);

        spinner10.setSelection(Integer.parseInt(aspecto));

        // Lists with a label and two answers give positions 0 to 2 only, so the third x passed to
        // markPosition3 for them in generatePdf is never chosen.
        String[] item11 = {"Embarque / Desembarque","Embarque", "Desembarque"};

        ArrayAdapter<String> adapter11 = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, database.buildSpinnerItems(item11, Integer.parseInt(embarcar), context));

        final Spinner spinner11 = new Spinner(context);

        spinner11.setAdapter(adapter11);

        spinner11.setSelection(Integer.parseInt(embarcar));

        String[] item12 = {"Serviço concluído","Sim", "Não"};

        ArrayAdapter<String> adapter12 = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, database.buildSpinnerItems(item12, Integer.parseInt(conclusao), context));

        final Spinner spinner12 = new Spinner(context);

        spinner12.setAdapter(adapter12);

        spinner12.setSelection(Integer.parseInt(conclusao));

        String[] item13 = {"Fecho portas","Sim", "Não"};

        ArrayAdapter<String> adapter13 = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, database.buildSpinnerItems(item13, Integer.parseInt(fechar), context));

        final Spinner spinner13 = new Spinner(context);

        spinner13.setAdapter(adapter13);

        spinner13.setSelection(Integer.parseInt(fechar));

        String[] item14 = {"Visibilidade portas","Sim", "Não"};

        ArrayAdapter<String> adapter14 = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, database.buildSpinnerItems(item14, Integer.parseInt(aspecto1), context));

        final Spinner spinner14 = new Spinner(context);

        spinner14.setAdapter(adapter14);

        spinner14.setSelection(Integer.parseInt(aspecto1));

        String[] item15 = {"Informado CCO","Sim", "Não"};

        ArrayAdapter<String> adapter15 = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, database.buildSpinnerItems(item15, Integer.parseInt(informado1), context));

        final Spinner spinner15 = new Spinner(context);

        spinner15.setAdapter(adapter15);

        spinner15.setSelection(Integer.parseInt(informado1));

        String[] item16 = {"Género","Masculino", "Feminino"};

        ArrayAdapter<String> adapter16 = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, database.buildSpinnerItems(item16, Integer.parseInt(sexo), context));

        final Spinner spinner16 = new Spinner(context);

        spinner16.setAdapter(adapter16);

        spinner16.setSelection(Integer.parseInt(sexo));

        // Like the agent list, this one has no label entry. In generatePdf, position 0 leaves no
        // mark, and positions 1, 2 and 3 put the X at x 204, 357 and 527.
        String[] item17 = {"Não conformidade na paragem", "Ultrapassagem do local de paragem", "Paragem aquem do local","Não paragem"};

        ArrayAdapter<String> adapter17 = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, database.buildSpinnerItems(item17, Integer.parseInt(aviso), context));

        final Spinner spinner17 = new Spinner(context);

        spinner17.setAdapter(adapter17);

        spinner17.setSelection(Integer.parseInt(aviso));

        String[] item18 = {"Frenagem atempada","Sim", "Não"};

        ArrayAdapter<String> adapter18 = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, database.buildSpinnerItems(item18, Integer.parseInt(frenagem), context));

        final Spinner spinner18 = new Spinner(context);

        spinner18.setAdapter(adapter18);

        spinner18.setSelection(Integer.parseInt(frenagem));

        String[] item19 = {"Recuou","Sim", "Não"};

        ArrayAdapter<String> adapter19 = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, database.buildSpinnerItems(item19, Integer.parseInt(recuo), context));

        final Spinner spinner19 = new Spinner(context);

        spinner19.setAdapter(adapter19);

        spinner19.setSelection(Integer.parseInt(recuo));

        String[] item20 = {"Informado CCO","Sim", "Não"};

        ArrayAdapter<String> adapter20 = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, database.buildSpinnerItems(item20, Integer.parseInt(informado2), context));

        final Spinner spinner20 = new Spinner(context);

        spinner20.setAdapter(adapter20);

        spinner20.setSelection(Integer.parseInt(informado2));

        // DEFINIÇÃO DO ESTADO DA CHECKBOX "ULTRAPASSAGEM DE SINAL"

        CheckBox checkbox1 = new androidx.appcompat.widget.AppCompatCheckBox(this);

        checkbox1.setText("Ultrapassagem de sinal");

        // The checkbox mirrors the stored flag; any value other than 1 shows as unchecked.
        if (Integer.parseInt(ultrapassagem) == 1){

            checkbox1.setChecked(true);

        }

        else {

            checkbox1.setChecked(false);

        }

        // The checked state is set above before this listener is attached, so building the dialog
        // does not trigger a save. A user toggle stores the flag immediately and then opens a
        // fresh dialog built from the stored row, so the section under this flag appears or
        // disappears. Text typed into the old dialog and not yet saved with Gravar is not carried
        // over.
        checkbox1.setOnCheckedChangeListener((buttonView, isChecked) -> {

            if (isChecked) {

                database.updateParticipacao(participacaoId,"ultrapassagem",1);

            }

            else {

                database.updateParticipacao(participacaoId,"ultrapassagem",0);

            }

            // Keep the old dialog before openEditDialog replaces the dialog field; it is closed
            // only after the new one is showing.
            AlertDialog modal = dialog;

            openEditDialog(participacaoId);

            dismissAfterDelay(modal);

        });

        CheckBox checkbox2 = new androidx.appcompat.widget.AppCompatCheckBox(this);

        checkbox2.setText("Quedas de clientes");

        if (Integer.parseInt(quedas) == 1){

            checkbox2.setChecked(true);

        }

        else {

            checkbox2.setChecked(false);

        }

        // Same immediate save and rebuild as the first checkbox, for the quedas column.
        checkbox2.setOnCheckedChangeListener((buttonView, isChecked) -> {

            if (isChecked) {

                database.updateParticipacao(participacaoId,"quedas",1);

            }

            else {

                database.updateParticipacao(participacaoId,"quedas",0);

            }

            AlertDialog modal = dialog;

            openEditDialog(participacaoId);

            dismissAfterDelay(modal);
        });

        CheckBox checkbox3 = new androidx.appcompat.widget.AppCompatCheckBox(this);

        checkbox3.setText("Não conformidade na paragem");

        if (Integer.parseInt(conformidade) == 1){

            checkbox3.setChecked(true);

        }

        else {

            checkbox3.setChecked(false);

        }

        // Same immediate save and rebuild, for the conformidade column.
        checkbox3.setOnCheckedChangeListener((buttonView, isChecked) -> {

            if (isChecked) {

                database.updateParticipacao(participacaoId,"conformidade",1);

            }

            else {

                database.updateParticipacao(participacaoId,"conformidade",0);

            }

            AlertDialog modal = dialog;

            openEditDialog(participacaoId);

            dismissAfterDelay(modal);

        });

        // DEFINIÇÃO DA AÇÃO SPINNER AGENTE

        spinner4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // A Spinner reports its initial selection once it is laid out. Comparing with the
                // stored agente stops that first callback from saving and reopening the dialog
                // over and over; only a real change writes the column and rebuilds the form.
                if (spinner4.getSelectedItemPosition() != Integer.parseInt(agente)){

                    database.updateParticipacao(participacaoId,"agente",spinner4.getSelectedItemPosition());

                    AlertDialog modal = dialog;

                    openEditDialog(participacaoId);

                    dismissAfterDelay(modal);

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}

        });

        // INSERIR COMPONENTES NO LAYOUT

        layout.addView(spinner4,margens);

        layout.addView(checkbox1,margens);

        layout.addView(checkbox2,margens);

        layout.addView(checkbox3,margens);

        layout.addView(organs1,margens);

        layout.addView(comboioEdit,margens);

        layout.addView(comboioUEdit,margens);

        layout.addView(composicaoEdit,margens);

        layout.addView(ocorrenciaEdit,margens);

        layout.addView(dataEdit,margens);

        layout.addView(horaEdit,margens);

        layout.addView(localEdit,margens);

        layout.addView(descricaoEdit,margens);

        layout.addView(convel1,margens);

        layout.addView(radio1,margens);

        layout.addView(buzina1,margens);

        layout.addView(tablet1,margens);

        layout.addView(condicoesEdit,margens);

        // INSERIR CONTEUDO CONFORME ACÇÔES SELECIONADAS

        if (ultrapassagem.equals("1")) {

            // With agente 0, the signal section shows the aspect, completion, reversal, alarm and
            // CCO spinners plus the accompanying-agent field. Otherwise it shows completion before
            // aspect, plus the composition location and signal visibility. generatePdf draws these
            // two subsets in two different blocks of page two.
            if (agente.equals("0")) {

                layout.addView(sinalEdit,margens);

                layout.addView(spinner5,margens);

                layout.addView(spinner6,margens);

                layout.addView(spinner7,margens);

                layout.addView(spinner8,margens);

                layout.addView(spinner9,margens);

                layout.addView(agenteEdit,margens);

            }

            else {

                layout.addView(sinalEdit,margens);

                layout.addView(spinner6,margens);

                layout.addView(spinner5,margens);

                layout.addView(composicaoEditU,margens);

                layout.addView(spinner10,margens);

            }

        }

        // The falls section is chosen the other way round: the longer form is shown when agente is
        // not 0.
        if (quedas.equals("1")) {

            if (!agente.equals("0")) {

                layout.addView(spinner11,margens);

                layout.addView(veiculoEdit,margens);

                layout.addView(portaEdit,margens);

                layout.addView(spinner16,margens);

                layout.addView(idadeEdit,margens);

                layout.addView(spinner12,margens);

                layout.addView(spinner13,margens);

                layout.addView(portasEdit,margens);

                layout.addView(spinner14,margens);

                layout.addView(antiderrapanteEdit,margens);

            }

            else {

                layout.addView(spinner11,margens);

                layout.addView(spinner12,margens);

                layout.addView(spinner13,margens);

                layout.addView(spinner15,margens);

            }

        }

        // For stop conformity, agente 0 gets the full set of spinners and text fields; any other
        // agent only picks the kind of non-conformity.
        if (conformidade.equals("1")) {

            if (agente.equals("0")) {

                layout.addView(spinner17,margens);

                layout.addView(spinner18,margens);

                layout.addView(spinner19,margens);

                layout.addView(spinner20,margens);

                layout.addView(aspRodoviaEdit,margens);

                layout.addView(estadoEdit,margens);

                layout.addView(kmEdit,margens);

            }

            else {

                layout.addView(spinner17,margens);

            }

        }

        // ADICIONAR LAYOUT A JANELA DE DIÁLOGO

        ScrollView scrollView = new ScrollView(context);

        // The layout goes inside a ScrollView so the long form can scroll when it is taller than
        // the dialog.
        scrollView.addView(layout);

        myAlertDialog.setView(scrollView);

        // Reads every widget, shown or not, and writes the whole row. Spinner positions become
        // digit strings, and the buzina and tablet positions are joined into one two-digit value,
        // for example "2" and "1" become "21".
        myAlertDialog.setPositiveButton("Gravar", (arg0, arg1) -> {

            String dataValor = dataEdit.getText().toString(),ocorrenciaValor = ocorrenciaEdit.getText().toString(),descricaoValor = descricaoEdit.getText().toString(),comboioValor = comboioEdit.getText().toString(),orgaoValor = "" + organs1.getSelectedItemPosition(),
                    unidadeValor = comboioUEdit.getText().toString(),composicaoValor = composicaoEdit.getText().toString(),horaValor = horaEdit.getText().toString(),localValor = localEdit.getText().toString(),localSCValor = portasEdit.getText().toString(),
                    ecpaValor = "" + convel1.getSelectedItemPosition(),radioValor = "" + radio1.getSelectedItemPosition(),buzinaValor = "" + buzina1.getSelectedItemPosition() + tablet1.getSelectedItemPosition(),condicoesValor = condicoesEdit.getText().toString(),agenteValor = "" + spinner4.getSelectedItemPosition(),
                    sinalValor = sinalEdit.getText().toString(),aspecto2Valor = "" + spinner5.getSelectedItemPosition(),conclusao2Valor = "" + spinner6.getSelectedItemPosition(),recuo2Valor = "" + spinner7.getSelectedItemPosition(),alarmeValor = "" + spinner8.getSelectedItemPosition(),
                    informadoValor = "" + spinner9.getSelectedItemPosition(),agente2Valor = agenteEdit.getText().toString(),comboioUValor = composicaoEditU.getText().toString(),aspectoValor = "" + spinner10.getSelectedItemPosition(),embarcarValor = "" + spinner11.getSelectedItemPosition(),
                    conclusaoValor = "" + spinner12.getSelectedItemPosition(),fecharValor = "" + spinner13.getSelectedItemPosition(),aspecto1Valor = "" + spinner14.getSelectedItemPosition(),informado1Valor = "" + spinner15.getSelectedItemPosition(),veiculoValor = veiculoEdit.getText().toString(),
                    portaValor = portaEdit.getText().toString(),sexoValor = "" + spinner16.getSelectedItemPosition(),idadeValor = idadeEdit.getText().toString(),antiderrapanteValor = antiderrapanteEdit.getText().toString(),avisoValor = "" + spinner17.getSelectedItemPosition(),
                    frenagemValor = "" + spinner18.getSelectedItemPosition(),recuoValor = "" + spinner19.getSelectedItemPosition(),informado2Valor = "" + spinner20.getSelectedItemPosition(),aspRodoviaValor = aspRodoviaEdit.getText().toString(),estadoValor = estadoEdit.getText().toString(),
                    kmValor = kmEdit.getText().toString(),ultrapassagemValor,quedasValor,conformidadeValor;

            // Flags come from the live checkbox state, which matches what each toggle already
            // stored.
            if (checkbox1.isChecked()){ultrapassagemValor = "1";}

            else {ultrapassagemValor = "0";}

            if (checkbox2.isChecked()){quedasValor = "1";}

            else {quedasValor = "0";}

            if (checkbox3.isChecked()){conformidadeValor = "1";}

            else {conformidadeValor = "0";}

            // Arguments follow the same field order as the column reads at the top of this method,
            // with the id first as a string.
            database.saveParticipacao(""+participacaoId,dataValor,ocorrenciaValor,descricaoValor,comboioValor,orgaoValor,unidadeValor,composicaoValor,horaValor,localValor,localSCValor,ecpaValor,radioValor,buzinaValor,condicoesValor,agenteValor,sinalValor,
                    aspecto2Valor,conclusao2Valor,recuo2Valor,alarmeValor,informadoValor,agente2Valor,comboioUValor,aspectoValor,embarcarValor,conclusaoValor,fecharValor,aspecto1Valor,informado1Valor,veiculoValor,portaValor,sexoValor,idadeValor,
                    antiderrapanteValor,avisoValor,frenagemValor,recuoValor,informado2Valor,aspRodoviaValor,estadoValor,kmValor,ultrapassagemValor,quedasValor,conformidadeValor);

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

            // Rebuilds the list so an edited title or date shows at once.
            refreshList();

        });

        // BOTÃO DE DIÁLOGO CANCELAR

        myAlertDialog.setNegativeButton("Cancelar", (arg0, arg1) ->

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR)

        );

        // MOSTRAR JANELA DE DIÁLOGO

        myAlertDialog.setOnCancelListener(dialog -> setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR));

        // The shown dialog is kept so a later toggle or agent change can dismiss it.
        dialog = myAlertDialog.show();

    }

    /**
     * Accepts and drops a boolean, so the mkdirs result in generatePdf is consumed explicitly.
     */
    private void ignoreResult(boolean resultado) {

    }

    /**
     * Waits 250 ms on the calling thread, which is the UI thread when called from the dialog
     * listeners, and then closes the given dialog. Any failure, including a null dialog, is
     * swallowed, so the newly opened dialog stays up either way.
     */
    void dismissAfterDelay(AlertDialog dialog) {

        try {

            Thread.sleep(250);

            dialog.dismiss();

        }

        catch (Throwable ignored) {

        }

    }

    /**
     * Returns the date as dd-MM-yyyy. Calendar months count from 0, hence mes-1: day 7 and month 5
     * set DAY_OF_MONTH 7 and MONTH 4, which format as "07-05-" followed by the year. An ano of 0
     * skips all three sets and formats the current date.
     */
    String formatDate(int dia,int mes,int ano) {

        Calendar cal = Calendar.getInstance();

        if (ano != 0) {

            cal.set(Calendar.DAY_OF_MONTH,dia);

            cal.set(Calendar.MONTH,mes-1);

            cal.set(Calendar.YEAR,ano);

        }

        SimpleDateFormat sdf;

        // A fixed locale makes the formatted text independent of the device locale.
        sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);

        return sdf.format(cal.getTime());

    }

    /**
     * Collects the author details printed on the PDF, prefilled with the last saved values. On
     * Processar, the four values are stored as settings before generatePdf runs. The email is not
     * passed on but read back from settings in onActivityResult, so it has to be saved first.
     */
    void openPersonDialog(int participacaoId) {

        String nome = database.getSetting(context,"nome"),matricula = database.getSetting(context,"matricula"),destinatario = database.getSetting(context,"email"),servico = database.getSetting(context,"pertence");

        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(context);

        // ÍCONE E TITULO DA JANELA DE DIÁLOGO

        myAlertDialog.setIcon(R.drawable.ic_pessoa_24dp);

        myAlertDialog.setTitle(R.string.alert_pessoa);

        // CRIAÇÃO DOS COMPONENTES DA JANELA DE DIÁLOGO

        LinearLayout layout = new LinearLayout(context);

        layout.setOrientation(LinearLayout.VERTICAL);

        ViewGroup.MarginLayoutParams margens = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);

        margens.setMargins(14,30,14,10);

        final EditText name = new EditText(context);

        name.setText(nome);

        name.setBackgroundResource(R.drawable.edittext_bg);

        name.setPadding(0,10,0,10);

        name.setHint("Nome...");

        final EditText matriculaEdit = new EditText(context);

        matriculaEdit.setText(matricula);

        matriculaEdit.setBackgroundResource(R.drawable.edittext_bg);

        matriculaEdit.setPadding(0,10,0,10);

        matriculaEdit.setHint("Nº matrícula...");

        final EditText email = new EditText(context);

        email.setText(destinatario);

        email.setBackgroundResource(R.drawable.edittext_bg);

        email.setPadding(0,10,0,10);

        email.setHint("Email de envio...");

        final EditText local = new EditText(context);

        local.setText(servico);

        local.setBackgroundResource(R.drawable.edittext_bg);

        local.setPadding(0,10,0,10);

        local.setHint("Depósito...");

        layout.addView(name,margens);

        layout.addView(matriculaEdit,margens);

        layout.addView(local,margens);

        layout.addView(email,margens);

        ScrollView scrollView = new ScrollView(context);

        scrollView.addView(layout);

        myAlertDialog.setView(scrollView);

        myAlertDialog.setPositiveButton("Processar", (arg0, arg1) -> {

            // GET DOS VALORES DE CADA CAMPO

            String nome1 = name.getText().toString(),matricula1 = matriculaEdit.getText().toString(),email1 = email.getText().toString(),servico1 = local.getText().toString();

            // GUARDAR VALORES PARA A PRÓXIMA UTILIZAÇÃO

            database.saveSetting(context,"nome",nome1);

            database.saveSetting(context,"matricula",matricula1);

            database.saveSetting(context,"email",email1);

            database.saveSetting(context,"pertence",servico1);

            // Name, number and depot go straight onto the PDF; the email is used only later, when
            // the send intent is built.
            generatePdf(nome1,matricula1,servico1,participacaoId);

        });

        myAlertDialog.setNegativeButton("Cancelar", null);

        // MOSTRAR JANELA DE DIÁLOGO

        myAlertDialog.show();

    }

    /**
     * Works in two phases. The first reads and reformats the record and returns early with a
     * snackbar on any failure, before any output is opened. The second draws a two-page A4 PDF,
     * where each page is a full-page background image with text and X marks at fixed point
     * coordinates, and then hands the file to openDocument. Marks for spinner answers come from
     * markPosition3 and markPosition5, which return an off-page x when nothing was chosen.
     */
    void generatePdf(String nome,String matricula,String pertence,int participacaoId) {

        String data,ocorrencia,descricao,comboio,orgao,unidade,composicao,hora,local,localSC,ecpa,radio,buzina,tablet,condicoes,agente,sinal,aspecto2,conclusao2,recuo2,alarme,
                informado,agente2,comboioU,aspecto,embarcar,conclusao,fechar,aspecto1,informado1,veiculo,porta,sexo,idade,antiderrapante,aviso,frenagem,recuo,informado2,
                aspRodovia,estado,km,ultrapassagem,quedas,conformidade;

        try {

            // GET DA INFORMAÇÃO

            Cursor cursor = database.getParticipacao(participacaoId);

            cursor.moveToFirst();

            // Same positional column layout as in openEditDialog; the two must stay in step.
            data = cursor.getString(0); ocorrencia = cursor.getString(1); descricao = cursor.getString(2); comboio = cursor.getString(3); orgao = cursor.getString(4);
            unidade = cursor.getString(5); composicao = cursor.getString(6); hora = cursor.getString(7); local = cursor.getString(8); localSC = cursor.getString(9);
            ecpa = cursor.getString(10); radio = cursor.getString(11); buzina = cursor.getString(12);

            // O CAMPO BUZINA PODE TRAZER TAMBÉM O VALOR DO TABLET NO SEGUNDO CARÁCTER

            if (buzina.length() == 2) {

                // Same split of column 12 into buzina and tablet as in openEditDialog, with tablet
                // defaulting to "1".
                tablet = buzina.substring(1);

                buzina = buzina.substring(0,1);

            }

            else {

                tablet = "1";

            }

            condicoes = cursor.getString(13); agente = cursor.getString(14);
            sinal = cursor.getString(15); aspecto2 = cursor.getString(16); conclusao2 = cursor.getString(17); recuo2 = cursor.getString(18); alarme = cursor.getString(19);
            informado = cursor.getString(20); agente2 = cursor.getString(21); comboioU = cursor.getString(22); aspecto = cursor.getString(23); embarcar = cursor.getString(24);
            conclusao = cursor.getString(25); fechar = cursor.getString(26); aspecto1 = cursor.getString(27); informado1 = cursor.getString(28); veiculo = cursor.getString(29);
            porta = cursor.getString(30); sexo = cursor.getString(31); idade = cursor.getString(32); antiderrapante = cursor.getString(33); aviso = cursor.getString(34);
            frenagem = cursor.getString(35); recuo = cursor.getString(36); informado2 = cursor.getString(37); aspRodovia = cursor.getString(38); estado = cursor.getString(39);
            km = cursor.getString(40); ultrapassagem = cursor.getString(41); quedas = cursor.getString(42); conformidade = cursor.getString(43);

            cursor.close();

            // The stored date is read as fixed slices: characters 0-3 are the year, 5-6 the month
            // and 8 onward the day. A value with month "05" and day "07" gives formatDate(7, 5,
            // year), so data becomes "07-05-" followed by the year. A shorter or differently
            // shaped value throws and is reported by the catch below.
            int ano = Integer.parseInt(data.substring(0,4));

            int mes = Integer.parseInt(data.substring(5,7)) ;

            // FORMATAÇÃO DA DATA

            data = formatDate(Integer.parseInt(data.substring(8)),mes,ano);

        }

        catch (Throwable t) {

            // Shows the message and logs each stack frame under the tag Testes. Returning here
            // means no output stream is opened.
            database.showSnackbar(coordinator, "Erro: " + t.getMessage());

            for (StackTraceElement element : t.getStackTrace()) {

                Log.e("Testes", element.toString());

            }

            return;

        }

        // GERAÇÃO E ENVIO DO PDF ATRAVÉS DE EMAIL

        File externo = getExternalFilesDir("");

        // App-specific external storage is preferred. getExternalFilesDir returns null when shared
        // storage is unavailable, and the internal files directory is used in that case.
        String diretorio = externo != null ? externo.getAbsolutePath() : context.getFilesDir().getAbsolutePath();

        // VERIFICAR, CRIAR E DEFINIR DIRETÓRIOS DE ARMAZENAMENTO DOS FICHEIROS PDF

        boolean podeEscrever;

        try {

            File diretoria = new File(diretorio);

            // mkdirs returns false when the directory already exists, so its result is ignored and
            // writability is tested separately.
            ignoreResult(diretoria.mkdirs());

            podeEscrever = diretoria.canWrite();

        }

        catch (Throwable ignored) {

            podeEscrever = false;

        }

        // SE NÃO FOR POSSÍVEL ESCREVER USA A MEMÓRIA INTERNA

        if (!podeEscrever) {

            // onActivityResult repeats this choice by checking whether the PDF exists under the
            // external path and otherwise using this same internal directory.
            diretorio = context.getFilesDir().getAbsolutePath();

        }

        // CRIAÇÃO DO FICHEIRO PDF

        Rectangle tamanhoPagina;

        // A4 is 595 by 842 points; tamanhoPagina is kept so each background image can be scaled to
        // the full page.
        Document documento = new Document(tamanhoPagina = PageSize.A4);

        // CAMINHO DO FICHEIRO

        String filename = diretorio + "/participacao_" + participacaoId + ".pdf";

        // Declared outside the try so the catch can close it if building the PDF fails.
        java.io.OutputStream outputStream = null;

        try {

            // ABRIR / CRIAR DOCUMENTO PDF

            outputStream = database.openOutputStream(filename);

            // The writer has to be attached before documento.open(), and content can only be added
            // after open().
            pdfDocument = PdfWriter.getInstance(documento,outputStream);

            // ABRIR DOCUMENTO PDF

            documento.open();

            // CONVERTER FOTOS EM BITMAP

            Bitmap bitmap = ((BitmapDrawable) ResourcesCompat.getDrawable(getResources(),R.drawable.participacao_1,null)).getBitmap();

            // The drawable is re-encoded as PNG bytes so Image.getInstance can read it; PNG is
            // lossless, so the quality argument of 100 has no effect.
            ByteArrayOutputStream stream = new ByteArrayOutputStream();

            Bitmap.CompressFormat formato = Bitmap.CompressFormat.PNG;

            bitmap.compress(formato,100,stream);

            // The under-content layer lies beneath normal page content. The image is added to it
            // first and the text afterwards, so the text is drawn over the form picture.
            PdfContentByte cb = pdfDocument.getDirectContentUnder();

            Image img = Image.getInstance(stream.toByteArray());

            // Stretching the image to the page size and placing it at 0,0 makes it the page
            // background, so every fixed coordinate below refers to that image.
            img.scaleAbsolute(tamanhoPagina.getWidth(), tamanhoPagina.getHeight());

            img.setAbsolutePosition(0,0);

            cb.addImage(img);

            // x for the organ mark: orgao "3" makes markPosition5 return 284, so an X is drawn at
            // (284, 756); orgao "0" gives -100, which is outside the page.
            drawTextLarge(cb,"X",markPosition5(orgao,80,174,284,386,477),756);

            drawTextLarge(cb,comboio,175,732);

            drawTextLarge(cb,unidade,400,732);

            drawTextLarge(cb,composicao,240,700);

            drawTextLarge(cb,ocorrencia,144,642);

            drawTextLarge(cb,data,144,605);

            drawTextLarge(cb,hora,290,605);

            drawTextLarge(cb,local,420,605);

            // The description uses a 15.4-point leading instead of 19.7, so its wrapped lines sit
            // closer together.
            drawTextSmall(cb,descricao,80,521);

            // SPINNER QUESTÕES

            drawTextLarge(cb,"X",markPosition3(ecpa,417,485,553),200);

            // Each answer selects one of three columns: radio "2" puts the X at x 485 on line y
            // 177, and "0" leaves it off the page.
            drawTextLarge(cb,"X",markPosition3(radio,417,485,553),177);

            drawTextLarge(cb,"X",markPosition3(buzina,417,485,553),155);

            // tablet comes from the second character of column 12, or "1" when that character is
            // absent.
            drawTextLarge(cb,"X",markPosition3(tablet,417,485,553),133);

            drawTextLarge(cb,condicoes,240,82);

            // Starts page two, whose background and marks follow the same pattern as page one.
            documento.newPage();

            Bitmap bitmap1 = ((BitmapDrawable) ResourcesCompat.getDrawable(getResources(),R.drawable.participacao_2,null)).getBitmap();

            ByteArrayOutputStream stream1 = new ByteArrayOutputStream();

            bitmap1.compress(formato, 100, stream1);

            PdfContentByte cb1 = pdfDocument.getDirectContentUnder();

            Image img1 = Image.getInstance(stream1.toByteArray());

            img1.scaleAbsolute(tamanhoPagina.getWidth(), tamanhoPagina.getHeight());

            img1.setAbsolutePosition(0, 0);

            cb1.addImage(img1);

            // ESCREVER TEXTO NO OBJETO PDFWRITER

            // AÇÔES

            if (ultrapassagem.equals("1")) {

                // Page-two positions depend on agente. Agente 0 fills the upper block starting at
                // y 777, and any other agent fills the block from y 655 downwards, matching the
                // two layouts in openEditDialog.
                if (agente.equals("0")) {

                    drawTextLarge(cb1, sinal, 225, 777);

                    drawTextLarge(cb1, "X", markPosition3(aspecto2, 171, 214, 255), 753);

                    drawTextLarge(cb1, "X", markPosition3(recuo2, 171, 214, 255), 736);

                    drawTextLarge(cb1, "X", markPosition3(informado, 171, 214, 255), 719);

                    drawTextLarge(cb1, "X", markPosition3(conclusao2, 442, 484, 526), 753);

                    drawTextLarge(cb1, "X", markPosition3(alarme, 442, 484, 526), 736);

                    drawTextLarge(cb1, agente2, 214, 698);

                }

                else {

                    drawTextLarge(cb1, sinal, 225, 655);

                    // AGENTE DE ACOMPANHAMENTO

                    drawTextLarge(cb1, "X", markPosition3(conclusao2, 425, 476, 527), 634);

                    drawTextLarge(cb1, "X", markPosition3(aspecto2, 425, 476, 527), 618);

                    // An empty composition location is marked with an X in the right-hand column
                    // at x 527; otherwise its text is written at x 275 on the same line.
                    drawTextLarge(cb1, comboioU.equals("") ? "X" : comboioU, comboioU.equals("") ? 527 : 275, 597);

                    drawTextLarge(cb1, "X", markPosition3(aspecto, 425, 476, 527), 575);

                }

            }

            if (quedas.equals("1")) {

                // Here the short block belongs to agente 0, the same split as the falls section in
                // openEditDialog.
                if (agente.equals("0")) {

                    // EMBARCAR / DESENBARCAR

                    drawTextLarge(cb1, "X", markPosition3(embarcar, 103, 187, 0), 509);

                    // SERVIÇO CONCLUÍDO

                    drawTextLarge(cb1, "X", markPosition3(conclusao, 476, 527, 0), 509);

                    // FECHO PORTAS

                    drawTextLarge(cb1, "X", markPosition3(fechar, 476, 527, 0), 493);

                    // INFORMADO CCO

                    drawTextLarge(cb1, "X", markPosition3(informado1, 476, 527, 0), 475);

                }

                else {

                    // EMBARCAR / DESENBARCAR

                    drawTextLarge(cb1, "X", markPosition3(embarcar, 103, 187, 0), 436);

                    drawTextLarge(cb1, veiculo, 324, 436);

                    drawTextLarge(cb1, porta, 476, 436);

                    // Gender mark: sexo "1" draws at x 103, "2" at x 153, and "0" off the page.
                    drawTextLarge(cb1, "X", markPosition3(sexo, 103, 153, 0), 418);

                    drawTextLarge(cb1, idade, 324, 418);

                    drawTextLarge(cb1, "X", markPosition3(conclusao, 476, 527, 0), 401);

                    drawTextLarge(cb1, "X", markPosition3(fechar, 476, 527, 0), 384);

                    drawTextLarge(cb1, localSC, 202, 367);

                    drawTextLarge(cb1, "X", markPosition3(aspecto1, 476, 527, 0), 367);

                    drawTextLarge(cb1, antiderrapante, 142, 346);

                }

            }


            if (conformidade.equals("1")) {

                if (agente.equals("0")) {

                    // aviso "0" leaves no mark (x -100); "1", "2" and "3" mark x 204, 357 and 527
                    // on line y 280.
                    drawTextLarge(cb1, "X", markPosition3(aviso, 204, 357, 527), 280);

                    drawTextLarge(cb1, "X", markPosition3(frenagem, 204, 254, 0), 263);

                    drawTextLarge(cb1, "X", markPosition3(recuo, 476, 527, 0), 263);

                    drawTextLarge(cb1, "X", markPosition3(informado2, 204, 254, 0), 246);

                    drawTextLarge(cb1, aspRodovia, 390, 246);

                    drawTextLarge(cb1, estado, 204, 226);

                    drawTextLarge(cb1, km, 204, 206);

                }

                else {

                    drawTextLarge(cb1, "X", markPosition3(aviso, 204, 357, 527), 163);

                }

            }

            // SOLICITANTE

            if (!agente.equals("0")) {

                // The requester mark moves down 17 points per agent position: agente 2 draws at y
                // 107 - 34 = 73, and agente 0 gets no mark. The name and number below move 16
                // points per position instead, so for agente 2 they sit at y 75, and for agente 0
                // at y 107.
                drawTextLarge(cb1, "X", 151, 107 - (Integer.parseInt(agente) * 17));

            }

            // NOME

            drawTextLarge(cb1, nome, 220, 107 - (Integer.parseInt(agente) * 16));

            // MATRÍCULA

            drawTextLarge(cb1, matricula, 480, 107 - (Integer.parseInt(agente) * 16));

            // DEPÓSITO

            drawTextLarge(cb1, pertence, 220, 124);

            // DATA

            drawTextLarge(cb1, data, 480, 124);

            // FECHAR OBJETO DOCUMENTO

            documento.close();

            // PROCESSAR PDF GERADO (RESPOSTA EM onActivityResult COM O PEDIDO 10)

            this.participacaoId = participacaoId;

            // The id is stored before the hand-off because onActivityResult receives only the
            // request code; 10 routes the result to the email step there.
            database.openDocument(filename,10,this,coordinator);

        }

        catch (Throwable t) {

            // The stream is closed on failure so the partly written output is released; only the
            // message and cause are logged.
            database.showSnackbar(coordinator, "Erro: " + t.getMessage());

            Log.e("Testes", t.getMessage() + "\n" + t.getCause());

            if (outputStream != null) {

                try {

                    outputStream.close();

                }

                catch (Throwable ignored) {
                }

            }

        }

    }

    /**
     * Writes one string into a column box from x to x+480 wide and from y-354.6 to y high, with
     * its top edge at y. It uses 10-point Helvetica (style 0, normal) and a 19.7-point leading, so
     * long text wraps inside that box. With x at -100, a one-letter mark lands outside the page.
     * Any error is swallowed and that field is simply left blank.
     */
    private void drawTextLarge(PdfContentByte cb, String texto, float x,float y) {

        try {

            ColumnText columnText = new ColumnText(cb);

            Phrase frase = new Phrase(new Chunk(texto, FontFactory.getFont("Helvetica", 10, 0)));

            columnText.setSimpleColumn(frase, x, y - 354.6f, x + 480, y, 19.7f, 4);

            columnText.go();

        }

        catch (Throwable ignored) {
        }

    }

    /**
     * Same as drawTextLarge, but with a 15.4-point leading for denser multi-line text.
     */
    private void drawTextSmall(PdfContentByte cb, String texto, float x,float y) {

        try {

            ColumnText columnText = new ColumnText(cb);

            Phrase frase = new Phrase(new Chunk(texto, FontFactory.getFont("Helvetica", 10, 0)));

            columnText.setSimpleColumn(frase, x, y - 354.6f, x + 480, y, 15.4f, 4);

            columnText.go();

        }

        catch (Throwable ignored) {
        }

    }

    // DEVOLVE A COORDENADA X DA OPÇÃO SELECIONADA (1 A 3), OU -100 SE NENHUMA

    private int markPosition3(String opcao, int x1, int x2, int x3) {

        // A cascade of overwrites where each test discards the x values that were not chosen.
        // Trace for "2": x1 becomes -100, x2 is kept, 2 is not 3, so x2 is returned. For "1": x2
        // takes x1, so x1 is returned. For "0" or "4": x1 and then x2 become -100. Non-numeric
        // input throws NumberFormatException to the caller.
        int valor = Integer.parseInt(opcao);

        if (valor != 1) {
            x1 = -100;
        }

        if (valor != 2) {
            x2 = x1;
        }

        if (valor == 3) {
            return x3;
        }

        return x2;

    }

    // DEVOLVE A COORDENADA X DA OPÇÃO SELECIONADA (1 A 5), OU -100 SE NENHUMA

    private int markPosition5(String opcao, int x1, int x2, int x3, int x4, int x5) {

        // Same cascade for five positions. With "4", x1 to x3 collapse to -100, x4 is kept and
        // returned. With "3", x3 survives and is copied into x4. Anything outside 1 to 5 returns
        // -100.
        int valor = Integer.parseInt(opcao);

        if (valor != 1) {
            x1 = -100;
        }

        if (valor != 2) {
            x2 = x1;
        }

        if (valor != 3) {
            x3 = x2;
        }

        if (valor != 4) {
            x4 = x3;
        }

        if (valor == 5) {
            return x5;
        }

        return x4;

    }

    /**
     * Runs the email step for request 10 whatever resultCode or data the opened activity returned.
     */
    @Override
    public void onActivityResult(int requestCode,int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Request code 10 matches the one passed to openDocument in generatePdf.
        if (requestCode == 10) {

            // ENVIAR PDF POR EMAIL

            String pontomutilar = database.getSetting(context, "nome");

            // The recipient comes from the email setting saved by the Processar handler in
            // openPersonDialog.
            String destinatario = database.getSetting(context, "email");

            // Get the PDF file and generate a Uri for it

            File externo = getExternalFilesDir("");

            String diretorio = (externo != null ? externo.getAbsolutePath() : context.getFilesDir().getAbsolutePath()) + "/";

            String filename = diretorio + "participacao_" + participacaoId + ".pdf";

            // Mirrors the directory choice in generatePdf: if the PDF is not under external
            // storage, it was written to the internal files directory.
            File verificar = new File(filename);

            if (!verificar.exists()) {

                filename = context.getFilesDir().getAbsolutePath() + "/participacao_" + participacaoId + ".pdf";

            }

            // The authority must match the FileProvider declared for this app, and getUriForFile
            // throws IllegalArgumentException for a file outside the paths that provider exposes.
            Uri uri = FileProvider.getUriForFile(context, "com.cp.escalas.files", new File(filename));

            // Create a new Email message

            Intent email = new Intent(Intent.ACTION_SEND);

            // Set the recipient address

            email.setType("message/rfc822");

            // The message/rfc822 type narrows the choice to apps that handle email; EXTRA_EMAIL
            // takes an array, here holding one address.
            email.putExtra(Intent.EXTRA_EMAIL, new String[]{destinatario});

            // Set the attachment

            email.putExtra(Intent.EXTRA_STREAM, uri);

            // Set mandatory fields

            email.putExtra(Intent.EXTRA_SUBJECT, "Partcicipação (11-057)");

            email.putExtra(Intent.EXTRA_TEXT, "Segue em anexo o Participação nº " + participacaoId + "\n\nCumprimentos,\n\n" + pontomutilar);

            // Grants the receiving app read access to the content URI of the attachment.
            email.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            try {

                // Send the Email as an Activity

                Intent itemToSend;

                itemToSend = Intent.createChooser(email, "Enviar por email");

                // From Android N, the grant flag is also set on the chooser intent so the read
                // permission carries through to the app picked there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                    itemToSend.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                }

                // Any failure to start the chooser shows a snackbar instead of ending the
                // activity.
                context.startActivity(itemToSend);

            }

            catch(Throwable ignored) {

                database.showSnackbar(coordinator,"Erro ao enviar ficheiro");

            }

        }

    }

    /**
     * Loads the display settings into the static fields before refreshList uses them. getAsInteger
     * values are unboxed, so each key must be present in the settings or this method throws.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // CRIAR / ABRIR BASE DE DADOS

        database = new DatabaseHelper(this);

        // GET GUARDADOS DA TABELA CONFIGURAÇÃO

        ContentValues valores = database.getSettings(context);

        edicao = valores.getAsInteger("nEdi");

        bloqueio = valores.getAsInteger("nBlo");

        corFundo = valores.getAsInteger("nCor");

        tdi = valores.getAsInteger("nTdi");

        tamanhoLista = valores.getAsInteger("nLis");

        escala = valores.getAsInteger("nEsc");

        // MOSTRAR A ACTIVITY SOBRE O ECRÃ DE BLOQUEIO

        if (bloqueio == 1) {

            // FLAG_SHOW_WHEN_LOCKED lets this window appear over the lock screen.
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        }

        // refreshList also calls setContentView, so the whole screen is built in code here rather
        // than from a layout resource.
        refreshList();

    }

    /**
     * Adds the help item with id 1, which onOptionsItemSelected maps to showHelp.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        boolean handled = super.onCreateOptionsMenu(menu);

        // CRIAR OPÇÕES DE MENU

        menu.add(0, 1, 0, R.string.menu_ajuda);

        menu.findItem(1).setIcon(R.drawable.help);

        menu.findItem(1).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return handled;

    }

    @Override
    public void onDestroy() {

        // Closes the helper opened in onCreate.
        database.close();

        super.onDestroy();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Both cases still continue to the superclass call below, and its result is what gets
        // returned.
        switch (item.getItemId()) {

            case 1:

                // AJUDA

                showHelp();

                break;

            case android.R.id.home:

                // FECHAR ATIVIDADE E VOLTAR ATRÁS

                finish();

                break;

        }

        return super.onOptionsItemSelected(item);

    }

    /**
     * Rebuilds the whole screen from scratch on every call. It queries all records, builds one
     * table block per record, creates a new toolbar and coordinator, and sets them as the content
     * view. It runs after creation and after each save, delete and add, so the list is never
     * updated in place.
     */
    private void refreshList() {

        // OBTER REGISTOS

        Cursor cursor = database.getParticipations();

        // DEFINIR COMPONENTES UTILIZADOS

        TableLayout tab = new TableLayout(context);

        LinearLayout layout = new LinearLayout(context);

        ScrollView scrollView = new ScrollView(context);

        // DEFINIR ESTILO / MARGENS AOS COMPONENTES UTILIZADOS

        tab.setStretchAllColumns(true);

        tab.setShrinkAllColumns(true);

        LinearLayout.LayoutParams layoutParamsScroll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,1);

        ViewGroup.MarginLayoutParams margens = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);

        FrameLayout.LayoutParams margensScroll = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        margens.setMargins(0,0,0,0);

        // CONFIGURAR TEMA DA ACTIVITY

        layout.setBackgroundResource(R.color.branco);

        layout.setOrientation(LinearLayout.VERTICAL);

        if (edicao == 1) {

            // The cast requires corda to load as a GradientDrawable; setColor then tints it with
            // corFundo. Other edicao values use a flat background colour instead.
            tab.setBackgroundResource(R.drawable.corda);

            ((GradientDrawable)tab.getBackground()).setColor(corFundo);

            scrollView.setPadding(10,10,10,10);

        }

        else {

            tab.setBackgroundColor(corFundo);

        }

        // ADICIONAR LINHAS A TABELA COM BASE NOS DADOS DA TABELA / COLUNA

        for (int i=0;i<cursor.getCount();i++) {

            // Each record becomes three rows: a horizontal line with column 1 on the left and
            // column 4 on the right, the title from column 2, and a 1-pixel separator.
            cursor.moveToPosition(i);

            final int id = cursor.getInt(0);

            final TextView titulo = new TextView(context);

            final TextView diaInicio = new TextView(context);

            final TextView diaFim = new TextView(context);

            final TextView projetado = new TextView(context);

            titulo.setTextColor(ContextCompat.getColor(context,R.color.cor_texto_views));

            titulo.setPadding(10,10,10,0);

            titulo.setGravity(Gravity.LEFT);

            titulo.setTextSize(tamanhoLista);

            // View ids carry the record id with offsets: record 5 gets title id 105 and date id
            // 10105, and the click handlers subtract the same offsets. The two ranges stay apart
            // while record ids are below 10000.
            titulo.setId(id + 100);

            titulo.setText(cursor.getString(2));

            // A tap on the title edits the record; the long tap below asks for confirmation before
            // deleting.
            titulo.setOnClickListener(v -> openEditDialog(v.getId() - 100));

            titulo.setOnLongClickListener(v -> {

                AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(context);

                myAlertDialog.setIcon(R.drawable.manager);

                myAlertDialog.setTitle(R.string.menu_part);

                myAlertDialog.setMessage("Eliminar participação ?");

                myAlertDialog.setPositiveButton("Eliminar", (arg01, arg1) -> {

                    // The id is read from the view at confirm time and reduced by the same 100
                    // offset used for openEditDialog.
                    int id1 = v.getId();

                    database.deleteParticipacao(id1 - 100);

                    refreshList();

                });

                myAlertDialog.setNegativeButton("Cancelar",null);

                myAlertDialog.show();

                return true;

            });

            diaInicio.setTextColor(ContextCompat.getColor(context,R.color.cor_texto_views2));

            diaInicio.setPadding(10,0,10,0);

            diaInicio.setTypeface(null, Typeface.NORMAL);

            diaInicio.setGravity(Gravity.LEFT);

            diaInicio.setTextSize(tamanhoLista);

            diaInicio.setText(cursor.getString(1));

            diaInicio.setId(id + 10100);

            // A tap on the date line opens the author-details dialog that leads to the PDF.
            diaInicio.setOnClickListener(v -> openPersonDialog(v.getId() - 10100));

            diaFim.setBackgroundResource(R.color.branco);

            diaFim.setHeight(1);

            diaFim.setPadding(0,0,0,0);

            projetado.setTextColor(ContextCompat.getColor(context,R.color.cor_texto_views2));

            projetado.setPadding(10,0,10,0);

            projetado.setTypeface(null, Typeface.NORMAL);

            projetado.setGravity(Gravity.RIGHT);

            projetado.setTextSize(tamanhoLista);

            projetado.setText(cursor.getString(4));

            // DEFINIR PROPRIEDADES DE ESTILO AOS OBJECTOS TEXTVIEW E PROPRIEDADES DA TABELA

            LinearLayout linearLayout = new LinearLayout(context);

            // Equal weights of 0.5 split the row between the left and right texts.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT, 0.5f);

            linearLayout.setOrientation(LinearLayout.HORIZONTAL);

            linearLayout.addView(diaInicio,lp);

            linearLayout.addView(projetado,lp);

            tab.addView(linearLayout,margens);

            tab.addView(titulo,margens);

            tab.addView(diaFim,margens);

        }

        // CASO NÃO EXISTAM PARTICIPAÇÕES ADICIONA AVISO A LISTA

        if (cursor.getCount() == 0) {

            // With no records, a centred notice and a separator are added so the table is not
            // empty.
            TextView newEvento = new TextView(this);

            TextView evento = new TextView(this);

            newEvento.setTextColor(ContextCompat.getColor(context,R.color.cor_texto_views));

            newEvento.setPadding(10, 10, 10, 10);

            newEvento.setGravity(Gravity.CENTER);

            newEvento.setTextSize(tamanhoLista);

            newEvento.setText("Não há participações criadas");

            evento.setBackgroundResource(R.color.branco);

            evento.setHeight(1);

            evento.setPadding(0,0,0,0);

            tab.addView(newEvento,margens);

            tab.addView(evento,margens);

        }

        // The cursor is only needed for the rows, so it is closed before the toolbar and content
        // are built.
        cursor.close();

        // CONTEUDO PRINCIPAL DA ACIVITY

        Toolbar toolbar = new Toolbar(this);

        toolbar.setBackgroundResource(R.color.gray);

        toolbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        toolbar.setTitle(R.string.app_nome);

        // The subtitle adds a coloured TDi tag through HTML when the stored tdi equals
        // database.getTdiCode; otherwise it is just the menu title string.
        toolbar.setSubtitle(database.fromHtml(getResources().getString(R.string.menu_part) + (tdi == database.getTdiCode(context) ? " GT <font color=" + database.getColorHex(context,R.color.alerta_roxo) + ">TDi</font>" : "")));

        // SE FOR NECESSARIO ADICIONAR VOLTAR ATRÁS

        setSupportActionBar(toolbar);

        // The toolbar must be set as the support action bar first, or getSupportActionBar returns
        // null here. The up arrow then reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // ADICIONAR AO LAYOUT

        layout.addView(toolbar);

        scrollView.addView(tab,margensScroll);

        // Weight 1 lets the scroll area take the height left under the toolbar.
        layout.addView(scrollView,layoutParamsScroll);

        // ADICIONAR ELEMENTOS AO LAYOUT COORDINATOR PERMITIR A GESTÃO DOS BOTÕES DE AÇÂO

        coordinator = new CoordinatorLayout(this);

        // The coordinator holds the list and the floating add button, and it is kept in the field
        // so snackbars attach to the current screen.
        CoordinatorLayout.LayoutParams matchParent = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT,CoordinatorLayout.LayoutParams.MATCH_PARENT);

        CoordinatorLayout.LayoutParams wrap = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.WRAP_CONTENT,CoordinatorLayout.LayoutParams.WRAP_CONTENT);

        wrap.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        wrap.setMargins(30,30,30,30);

        FloatingActionButton fab = new FloatingActionButton(this);

        fab.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_add_white_24dp));

        fab.setOnClickListener(arg0 -> {

            // Adds a new record through the helper and rebuilds the list so the record appears at
            // once; its starting values come from addParticipacao.
            database.addParticipacao();

            refreshList();

        });

        coordinator.addView(layout,matchParent);

        coordinator.addView(fab,wrap);

        // Lets the coordinator take the system bar insets into account when it lays out its
        // children.
        coordinator.setFitsSystemWindows(true);

        // DEFINIR LAYOUT DA ACTIVITY

        setContentView(coordinator);

    }

    /**
     * Shows the usage hint in a simple dialog; the text goes through fromHtml like the toolbar
     * subtitle.
     */
    public void showHelp() {

        String message = "";

        message += "Gestão de participações (11-057)." + " Toque normal na ocorrência para editar, toque longo para apagar, toque na data para gerar PDF e enviar por email...";

        // CRIAR AVISO DE AJUDA

        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);

        // ÍCONE E TITULO DA JANELA DE DIÁLOGO

        myAlertDialog.setIcon(R.drawable.help);

        myAlertDialog.setTitle(R.string.menu_ajuda);

        // MENSAGEM JANELA DE DIÁLOGO

        myAlertDialog.setMessage(database.fromHtml(message));

        // BOTÃO DE DIÁLOGO

        myAlertDialog.setPositiveButton("Fechar", null);

        // MOSTRAR JANELA DE DIÁLOGO

        myAlertDialog.show();

    }

}
