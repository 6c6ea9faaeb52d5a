/*
 * Shows a searchable list of codes with their descriptions. The rows are hard-coded into a
 * two-column MatrixCursor that the activity keeps in AbonosViewModel. On first creation, onCreate
 * reads display settings from DatabaseHelper into static fields, fills the cursor through
 * loadRows, then calls buildLayout, which turns each row that passes the current filter into table
 * views under a toolbar. After a configuration change the cursor already held by the ViewModel is
 * reused, and only the layout is rebuilt. The filter is the ViewModel's searchText, edited in
 * showSearchDialog. The list is filled only when the stored TDi setting equals the code
 * DatabaseHelper reports; otherwise it stays empty and a snackbar notice appears.
 */
package com.cp.escalas;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.MatrixCursor;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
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

/**
 * Activity for the code list screen. Its whole view tree is rebuilt by buildLayout on creation and
 * after each confirmed search, so the view fields rowTable and rootLayout always point at the most
 * recent build. The row data lives in the ViewModel, which outlives a configuration change while
 * the activity instance does not.
 */
public class P_Abonos extends AppCompatActivity {

    // Referência ao ViewModel
    private AbonosViewModel viewModel;
    /**
     * Helper created in each onCreate and closed in each onDestroy. It supplies the stored
     * settings, the TDi code compared in loadRows and buildLayout, the fromHtml conversion used
     * for the subtitle and help text, the colour hex lookup and the snackbar call.
     */
    private DatabaseHelper settings;
    /**
     * Alias for the activity itself, set when the instance is constructed. Views and dialogs
     * created with it are tied to this activity rather than to the application.
     */
    public Context context = this;

    // Variáveis de configuração da UI
    static int layoutMode, blockMode, backgroundColor, tdiFlag, textSize;
    /**
     * Receives the rows. A new TableLayout replaces it on each buildLayout call, and the earlier
     * one leaves the screen when setContentView swaps in the new tree.
     */
    public TableLayout rowTable;
    /**
     * Anchor for the snackbar requested by loadRows. It stays null until the first buildLayout
     * call, which is why that snackbar is posted rather than shown at once.
     */
    public CoordinatorLayout rootLayout;


    /**
     * MÉTODOS PRINCIPAIS DE CONSTRUÇÃO DE UI
     */
    /**
     * Carrega os dados dos abonos no ViewModel.
     * Se o TDi não corresponder, mostra um aviso e deixa a lista vazia.
     */
    private void loadRows() {
        // A fresh two-column cursor ("codigo", "texto") is assigned before the TDi check. Even
        // when the check fails, buildLayout therefore finds a valid empty cursor rather than null.
        // Column 0 is later read as the code and column 1 as the description.
        viewModel.cursor = new MatrixCursor(new String[]{"codigo", "texto"});

        // Rows are added only when the TDi value read from the settings in onCreate equals the
        // code DatabaseHelper returns for this context. buildLayout repeats the same comparison to
        // decide whether the TDi mark goes into the toolbar subtitle, so both places agree on the
        // screen's mode.
        if (tdiFlag != settings.getTdiCode(context)) {
            // The notice waits for buildLayout, which creates rootLayout after this returns.
            getWindow().getDecorView().post(() -> settings.showSnackbar(rootLayout, getResources().getString(R.string.exclusivoTdi)));
            // Returning here leaves the cursor with zero rows. listRows in buildLayout then stays
            // 0, and the user sees only the R.string.nada line, whatever the search text is.
            return;
        }
        // Each addRow call appends one code and description in the order written, and buildLayout
        // never sorts, so the screen shows rows in exactly this sequence. Codes are strings, not
        // numbers: values with letters sit among purely numeric ones, and a search matches them as
        // plain text.
        viewModel.cursor.addRow(new String[]{"31U", "Contrib empregado p/ CGA"});
        viewModel.cursor.addRow(new String[]{"350", "Contrib empregado p/ SS"});
        viewModel.cursor.addRow(new String[]{"35U", "Contrib CGA empregado CA"});
        viewModel.cursor.addRow(new String[]{"37U", "Contrib CGA empregado VA"});
        viewModel.cursor.addRow(new String[]{"3SU", "ADSE Dedução"});
        viewModel.cursor.addRow(new String[]{"401", "Ded imposto rends. Ctg.A"});
        viewModel.cursor.addRow(new String[]{"403", "dedução fiscal SF ctg.A"});
        viewModel.cursor.addRow(new String[]{"404", "dedução fiscal SN ctg.A"});
        viewModel.cursor.addRow(new String[]{"405", "Ded.fisc.per.ant. ctg.A"});
        viewModel.cursor.addRow(new String[]{"406", "Dedução fiscal SF per ant"});
        viewModel.cursor.addRow(new String[]{"407", "Dedução fiscal SN per ant"});
        viewModel.cursor.addRow(new String[]{"409", "Total sobretaxa IRS ctg. A"});
        viewModel.cursor.addRow(new String[]{"632", "Ajuste subs. Férias (Ano)"});
        viewModel.cursor.addRow(new String[]{"634", "Ajuste subs. Férias (Período)"});
        viewModel.cursor.addRow(new String[]{"63A", "Ajuste subsídio 14º Mês"});
        viewModel.cursor.addRow(new String[]{"63B", "Ajuste compl. 14º Mês"});
        viewModel.cursor.addRow(new String[]{"642", "Ajuste anual subs.Natal"});
        viewModel.cursor.addRow(new String[]{"64A", "Ajuste de 13º mês"});
        viewModel.cursor.addRow(new String[]{"64B", "Ajuste compl.13º mês"});
        viewModel.cursor.addRow(new String[]{"1000", "Retribuição Mensal Categoria"});
        viewModel.cursor.addRow(new String[]{"1001", "Diuturnidades"});
        viewModel.cursor.addRow(new String[]{"1002", "Isenção de Horário de rabalho"});
        viewModel.cursor.addRow(new String[]{"1003", "Retribuição Cargo de Chefia"});
        viewModel.cursor.addRow(new String[]{"1004", "Despesas de Representação"});
        viewModel.cursor.addRow(new String[]{"1005", "Remuneração Exº CA CP"});
        viewModel.cursor.addRow(new String[]{"1006", "Desp Representação CA CP"});
        viewModel.cursor.addRow(new String[]{"1008", "Rem Exº Presidente CF"});
        viewModel.cursor.addRow(new String[]{"1009", "Rem Exº CF"});
        viewModel.cursor.addRow(new String[]{"1010", "Rem Estágio Profissional"});
        viewModel.cursor.addRow(new String[]{"1011", "Rem Estágio Curricular"});
        viewModel.cursor.addRow(new String[]{"1012", "Bolsa Mensal de Formação"});
        viewModel.cursor.addRow(new String[]{"1013", "Acumulação de Funções CG"});
        viewModel.cursor.addRow(new String[]{"1014", "Remuneração TOC"});
        viewModel.cursor.addRow(new String[]{"1015", "Sub Protocolo CP/SMAQ 98"});
        viewModel.cursor.addRow(new String[]{"1016", "Exº Funções Secretariado"});
        viewModel.cursor.addRow(new String[]{"1017", "Subsídio de Escala"});
        viewModel.cursor.addRow(new String[]{"1018", "Subsídio de Turno"});
        viewModel.cursor.addRow(new String[]{"1019", "Reg Absorção Escala/Turno"});
        viewModel.cursor.addRow(new String[]{"1020", "Subsídio Agente Único"});
        viewModel.cursor.addRow(new String[]{"1021", "Rg Absorção Secretária"});
        viewModel.cursor.addRow(new String[]{"1022", "Compl/ Retribuição Categ"});
        viewModel.cursor.addRow(new String[]{"1023", "Regime Absorção Chefia"});
        viewModel.cursor.addRow(new String[]{"1024", "Compl/ Vencimento - SMAQ"});
        viewModel.cursor.addRow(new String[]{"1025", "Exº Funções Formador"});
        viewModel.cursor.addRow(new String[]{"1026", "Retribuição Secretária CG"});
        viewModel.cursor.addRow(new String[]{"1028", "Isenção Horário Trabalho2"});
        viewModel.cursor.addRow(new String[]{"1031", "Remuneração Exº CA-CG"});
        viewModel.cursor.addRow(new String[]{"1032", "Desp Representação CA-CG"});
        viewModel.cursor.addRow(new String[]{"1033", "Retribuição Secretária CA"});
        viewModel.cursor.addRow(new String[]{"1034", "Remuneração TOC Fernave"});
        viewModel.cursor.addRow(new String[]{"1035", "Remuneração TOC Pactogest"});
        viewModel.cursor.addRow(new String[]{"1036", "Remuneração TOC Eco-Saúde"});
        viewModel.cursor.addRow(new String[]{"1037", "Remuneração TOC Fergráfica"});
        viewModel.cursor.addRow(new String[]{"1038", "Ex. Fun. Secretariado CA"});
        viewModel.cursor.addRow(new String[]{"1039", "Abono de Função"});
        viewModel.cursor.addRow(new String[]{"1040", "Rem Exº CA CP Lei12A/10"});
        viewModel.cursor.addRow(new String[]{"1042", "Rem Exº CA CG Lei12A/10"});
        viewModel.cursor.addRow(new String[]{"1043", "Compl/ Retribuição EA 176"});
        viewModel.cursor.addRow(new String[]{"1044", "Diuturnidades_M"});
        viewModel.cursor.addRow(new String[]{"1045", "IHT_M"});
        viewModel.cursor.addRow(new String[]{"1046", "Remuneração TOC Saros"});
        viewModel.cursor.addRow(new String[]{"1047", "Bolsa Estagio Emprego"});
        viewModel.cursor.addRow(new String[]{"2000", "Ac Funções Motorista Lig"});
        viewModel.cursor.addRow(new String[]{"2001", "Ac Funções Operador Grua"});
        viewModel.cursor.addRow(new String[]{"2002", "Gratificação Motorista"});
        viewModel.cursor.addRow(new String[]{"2004", "Club Ferroviário Portugal"});
        viewModel.cursor.addRow(new String[]{"2005", "Inst Ferrov Sul e Sueste"});
        viewModel.cursor.addRow(new String[]{"2006", "Assoc Lar Ferroviários"});
        viewModel.cursor.addRow(new String[]{"2007", "Fundo Cons Casas CP"});
        viewModel.cursor.addRow(new String[]{"2008", "Utilização Infantário"});
        viewModel.cursor.addRow(new String[]{"2009", "Fundo Cons Casa REFER"});
        viewModel.cursor.addRow(new String[]{"2012", "Abono Falhas Comercial"});
        viewModel.cursor.addRow(new String[]{"2013", "Abono Prevenção"});
        viewModel.cursor.addRow(new String[]{"2014", "Subsídio Pré Escolar"});
        viewModel.cursor.addRow(new String[]{"2015", "Prémio Formador"});
        viewModel.cursor.addRow(new String[]{"2016", "Pensão Acidente Trabalho"});
        viewModel.cursor.addRow(new String[]{"2017", "Ab Prevenção DescSem/Feri"});
        // Codes 2022 and 2023 carry the same description. Rows are told apart only by their
        // position in the cursor, so a text search for that description returns both.
        viewModel.cursor.addRow(new String[]{"2022", "Utiliz. Infant.-CP CARGA"});
        viewModel.cursor.addRow(new String[]{"2023", "Utiliz. Infant.-CP CARGA"});
        viewModel.cursor.addRow(new String[]{"2024", "Grupo D. F. Campanha"});
        viewModel.cursor.addRow(new String[]{"3000", "Ajudas de Custo CG"});
        viewModel.cursor.addRow(new String[]{"3001", "Ajudas de Custo"});
        viewModel.cursor.addRow(new String[]{"3002", "14º Mês - CA"});
        viewModel.cursor.addRow(new String[]{"3003", "Ind Cessação CG -ñ isento"});
        viewModel.cursor.addRow(new String[]{"3004", "Ind Cessação CG -isento"});
        viewModel.cursor.addRow(new String[]{"3005", "Dedução Adiantamento"});
        viewModel.cursor.addRow(new String[]{"3006", "Concess Soflusa"});
        viewModel.cursor.addRow(new String[]{"3007", "Prémio Produtividade Anua"});
        viewModel.cursor.addRow(new String[]{"3008", "Prémio Exploração Anual"});
        viewModel.cursor.addRow(new String[]{"3009", "Prémio Condução Anual"});
        viewModel.cursor.addRow(new String[]{"3011", "Abono de Transporte"});
        viewModel.cursor.addRow(new String[]{"3012", "Reembolso Desp Transporte"});
        viewModel.cursor.addRow(new String[]{"3013", "Reembolso Desp Alojamento"});
        viewModel.cursor.addRow(new String[]{"3014", "Abonos Falhas Administrat"});
        viewModel.cursor.addRow(new String[]{"3015", "Abono Falhas Revisores"});
        viewModel.cursor.addRow(new String[]{"3018", "Ind Acid Trab/Doença Prof"});
        viewModel.cursor.addRow(new String[]{"3019", "Compl AcidTrab/DoençaProf"});
        viewModel.cursor.addRow(new String[]{"3021", "Sb Baixa Doença SS"});
        viewModel.cursor.addRow(new String[]{"3022", "Compl/ Sb Baixa Doença"});
        viewModel.cursor.addRow(new String[]{"3023", "Adiant/ Sb Bx Doença"});
        viewModel.cursor.addRow(new String[]{"3024", "Compl/ Sb Bx Doença 3d"});
        viewModel.cursor.addRow(new String[]{"3025", "Sb Parentalidade SS"});
        viewModel.cursor.addRow(new String[]{"3026", "Compl/ Sb Parentalidade"});
        viewModel.cursor.addRow(new String[]{"3027", "Adiant/ Sb Parentalidade"});
        viewModel.cursor.addRow(new String[]{"3028", "Sb Tuberculose SS"});
        viewModel.cursor.addRow(new String[]{"3029", "Compl/ Sb Tuberculose"});
        viewModel.cursor.addRow(new String[]{"3030", "Adiant/ Sb Tuberculose"});
        viewModel.cursor.addRow(new String[]{"3031", "Sb Assistência à Família"});
        viewModel.cursor.addRow(new String[]{"3032", "Compl/ Sb Assist Família"});
        viewModel.cursor.addRow(new String[]{"3033", "Adiant/ Sb Assist Família"});
        viewModel.cursor.addRow(new String[]{"3034", "Paga/o Decisões Judiciais"});
        viewModel.cursor.addRow(new String[]{"3035", "Ind Contr a Termo-isento"});
        viewModel.cursor.addRow(new String[]{"3036", "Adiantamento Interno"});
        viewModel.cursor.addRow(new String[]{"3037", "Indemnização Danos Morais"});
        viewModel.cursor.addRow(new String[]{"3038", "Juros de Mora (IRS Cat E)"});
        viewModel.cursor.addRow(new String[]{"3039", "Juros de Mora (IRS Cat A)"});
        viewModel.cursor.addRow(new String[]{"3040", "Centro Férias"});
        viewModel.cursor.addRow(new String[]{"3041", "Cartão GALP Frota"});
        viewModel.cursor.addRow(new String[]{"3042", "Fotocópia Proc Individual"});
        viewModel.cursor.addRow(new String[]{"3043", "Comunicações"});
        viewModel.cursor.addRow(new String[]{"3044", "Cartão Lx Viva - OTLIS"});
        viewModel.cursor.addRow(new String[]{"3045", "Emissão Lx Viva (sj IVA)"});
        viewModel.cursor.addRow(new String[]{"3046", "Exc Plafond Gasolina"});
        viewModel.cursor.addRow(new String[]{"3047", "Exc Plafond Gasóleo"});
        viewModel.cursor.addRow(new String[]{"3048", "Ind Extravio Fardamento"});
        viewModel.cursor.addRow(new String[]{"3050", "Teste Alcoolemia (sujIVA)"});
        viewModel.cursor.addRow(new String[]{"3052", "Regularizações SS"});
        viewModel.cursor.addRow(new String[]{"3053", "Ind Incump Aviso Prévio"});
        viewModel.cursor.addRow(new String[]{"3054", "Reembolso Desp Trat Médic"});
        viewModel.cursor.addRow(new String[]{"3055", "Ind Rescisão PR - isento"});
        viewModel.cursor.addRow(new String[]{"3058", "Ind Rescisão-isento"});
        viewModel.cursor.addRow(new String[]{"3059", "Multa"});
        viewModel.cursor.addRow(new String[]{"3060", "Sb Baixa Internamento SS"});
        viewModel.cursor.addRow(new String[]{"3061", "Compl/ Sb Bx Interna/"});
        viewModel.cursor.addRow(new String[]{"3062", "Adiant/ Sb Bx Interna/"});
        viewModel.cursor.addRow(new String[]{"3063", "Adiant/ Sb Bx Doença 3d"});
        viewModel.cursor.addRow(new String[]{"3064", "Outras Indemnizações"});
        viewModel.cursor.addRow(new String[]{"3065", "Adiantamento 13º Mês"});
        viewModel.cursor.addRow(new String[]{"3067", "Adiant/ Sb Parental.10d"});
        viewModel.cursor.addRow(new String[]{"3068", "Cartão Lx Viva - Trab."});
        viewModel.cursor.addRow(new String[]{"3069", "Emissão Lx Viva T(sj IVA)"});
        viewModel.cursor.addRow(new String[]{"3070", "Reg. Sub.Férias CA"});
        viewModel.cursor.addRow(new String[]{"3071", "Retribuição"});
        viewModel.cursor.addRow(new String[]{"3072", "Diuturnidades"});
        viewModel.cursor.addRow(new String[]{"3073", "Isenção/Subsidios"});
        viewModel.cursor.addRow(new String[]{"3074", "Despesas Representação"});
        viewModel.cursor.addRow(new String[]{"3075", "Equipamento Informatico"});
        viewModel.cursor.addRow(new String[]{"3076", "Prémio"});
        viewModel.cursor.addRow(new String[]{"3077", "Eventos-Parcerias"});
        viewModel.cursor.addRow(new String[]{"3078", "Baixa Ac. Trab. Resp.CP"});
        viewModel.cursor.addRow(new String[]{"3079", "Reg. 13º Mês"});
        viewModel.cursor.addRow(new String[]{"3087", "Ind Rescisão Suj. IRS"});
        viewModel.cursor.addRow(new String[]{"3088", "Ind Rescisão Suj.IRS+TSU"});
        viewModel.cursor.addRow(new String[]{"3089", "Cheque/Pag. Factura"});
        viewModel.cursor.addRow(new String[]{"3090", "Anulação Débito"});
        viewModel.cursor.addRow(new String[]{"3093", "Substituição"});
        viewModel.cursor.addRow(new String[]{"3094", "C. Inatividade"});
        viewModel.cursor.addRow(new String[]{"3095", "Compl/ Sb Bx Doenca 13ºM"});
        viewModel.cursor.addRow(new String[]{"3096", "CGA Cont. CGA empregado CA"});
        // Codes ending in R follow 3096 instead of being placed by their leading digits, so the
        // list follows no single sort order. This changes only where such rows appear, not whether
        // a search finds them.
        viewModel.cursor.addRow(new String[]{"361R", "Reg. c/IRS per.anteriores"});
        viewModel.cursor.addRow(new String[]{"362R", "Reg. c/IRS e SS per.anter"});
        viewModel.cursor.addRow(new String[]{"363R", "Reg. isenta per. anter."});
        viewModel.cursor.addRow(new String[]{"364R", "Reg. Sub.Férias per.anter"});
        viewModel.cursor.addRow(new String[]{"365R", "Reg. Sub.Natal per.anter."});
        viewModel.cursor.addRow(new String[]{"366R", "P.Acidente Trabalho-Reg."});
        viewModel.cursor.addRow(new String[]{"367R", "Reg. c/ SS per.anter"});
        viewModel.cursor.addRow(new String[]{"368R", "Pagamentos/Cheque"});
        viewModel.cursor.addRow(new String[]{"371R", "Reg. c/IRS ano anteriores"});
        viewModel.cursor.addRow(new String[]{"372R", "Reg. c/IRS e SS ano.anter"});
        viewModel.cursor.addRow(new String[]{"373R", "Reg. isenta ano. anter."});
        viewModel.cursor.addRow(new String[]{"374R", "Reg. Sub.Férias ano.anter"});
        viewModel.cursor.addRow(new String[]{"375R", "Reg. Sub.Natal ano.anter."});
        viewModel.cursor.addRow(new String[]{"376R", "P.Ac. Trabalho-Reg.-P.Ant"});
        viewModel.cursor.addRow(new String[]{"3B22", "Compl/ Sb Baixa Doença"});
        viewModel.cursor.addRow(new String[]{"3B23", "Adiant/ Sb Bx Doença"});
        viewModel.cursor.addRow(new String[]{"3B25", "Sb Parentalidade SS"});
        viewModel.cursor.addRow(new String[]{"3B27", "Adiant/ Sb Parentalidade"});
        viewModel.cursor.addRow(new String[]{"3B29", "Compl/ Sb Tuberculose"});
        viewModel.cursor.addRow(new String[]{"3B30", "Adiant/ Sb Tuberculose"});
        viewModel.cursor.addRow(new String[]{"3B33", "Adiant/ Sb Assist Família"});
        viewModel.cursor.addRow(new String[]{"3B60", "Sb Baixa Internamento SS"});
        viewModel.cursor.addRow(new String[]{"3B61", "Compl/ Sb Bx Interna/"});
        viewModel.cursor.addRow(new String[]{"3B62", "Adiant/ Sb Bx Interna/"});
        viewModel.cursor.addRow(new String[]{"4000", "Trab Extraordinário 50%"});
        viewModel.cursor.addRow(new String[]{"4001", "Trab Extraordin Desc/Feri"});
        viewModel.cursor.addRow(new String[]{"4002", "Trab Emerg Dia Normal"});
        viewModel.cursor.addRow(new String[]{"4003", "Afectação Repouso"});
        viewModel.cursor.addRow(new String[]{"4004", "Trab Emerg Dia Desc/Ferid"});
        viewModel.cursor.addRow(new String[]{"4005", "Trab Dia Desc Ñ Compensad"});
        viewModel.cursor.addRow(new String[]{"4006", "Trab Extraord 50% Cômputo"});
        viewModel.cursor.addRow(new String[]{"4007", "Afectç Repouso - Média TR"});
        viewModel.cursor.addRow(new String[]{"4008", "Deslocação/Itinerância"});
        viewModel.cursor.addRow(new String[]{"4009", "Desl c/ Repouso(5ºdia)"});
        // This row repeats the code "401" already added near the top, with a different
        // description. MatrixCursor keeps every row it is given, so both show on screen and a
        // search for "401" matches both. It also sits between 4009 and 4010, because list order is
        // call order, not code order.
        viewModel.cursor.addRow(new String[]{"401", "Ded.imposto rends. ctg.E"});
        viewModel.cursor.addRow(new String[]{"4010", "SMAQ-Desl c/ Rep(6a12h)"});
        viewModel.cursor.addRow(new String[]{"4011", "SMAQ-Desl c/ Rep(12a14h)"});
        viewModel.cursor.addRow(new String[]{"4012", "Desl c/ Repouso(6a14h)"});
        viewModel.cursor.addRow(new String[]{"4013", "Deslocações Estrangeiro"});
        viewModel.cursor.addRow(new String[]{"4014", "Desl c/ Repouso(14a18h)"});
        viewModel.cursor.addRow(new String[]{"4015", "Desl c/ Repouso(>18h)"});
        viewModel.cursor.addRow(new String[]{"4016", "SMAQ-Desl c/ Rep(14a18h)"});
        viewModel.cursor.addRow(new String[]{"4017", "Desl s/ Repouso RENFE"});
        viewModel.cursor.addRow(new String[]{"4018", "Desl c/ Repouso RENFE"});
        viewModel.cursor.addRow(new String[]{"4019", "Desl c/ Rep RENFE (6a12h)"});
        viewModel.cursor.addRow(new String[]{"401E", "Ded.imposto rends. ctg.E"});
        viewModel.cursor.addRow(new String[]{"4020", "SMAQ-Deslc/RepRENFE(>12h)"});
        viewModel.cursor.addRow(new String[]{"4021", "Horas de Viagem"});
        viewModel.cursor.addRow(new String[]{"4022", "Ajuda Custo 25% (13a14h)"});
        viewModel.cursor.addRow(new String[]{"4023", "Ajuda Custo 25% (20a21h)"});
        viewModel.cursor.addRow(new String[]{"4024", "SMAQ-AjCust25%75%(13-14h)"});
        viewModel.cursor.addRow(new String[]{"4025", "SMAQ-AjCust25%75%(20-21h)"});
        viewModel.cursor.addRow(new String[]{"4026", "SMAQ-AjCustTranspCL203a/b"});
        viewModel.cursor.addRow(new String[]{"4027", "Ajuda Custo 25% (>6h<12h)"});
        viewModel.cursor.addRow(new String[]{"4028", "Ajuda Custo 50% (>12h)"});
        viewModel.cursor.addRow(new String[]{"4029", "Aj Custo 20% (1h<Rep<5h)"});
        viewModel.cursor.addRow(new String[]{"4030", "Trab Noct Normal"});
        viewModel.cursor.addRow(new String[]{"4031", "Trab Noct Extraordinário"});
        viewModel.cursor.addRow(new String[]{"4032", "Trb Noc DiaDesc s/Fer.Com"});
        viewModel.cursor.addRow(new String[]{"4033", "Trb Noc DiaDes s/FerÑComp"});
        viewModel.cursor.addRow(new String[]{"4034", "Trb Noc Ext DiaDesc s/Fer"});
        viewModel.cursor.addRow(new String[]{"4035", "Trb Nct.1ªhDiaDesc.s/Feri"});
        viewModel.cursor.addRow(new String[]{"4036", "Trb Nct c/Afect Reps Mín"});
        viewModel.cursor.addRow(new String[]{"4037", "Trb Nct Emerg DiaTrb Noct"});
        viewModel.cursor.addRow(new String[]{"4038", "Trb Nct Emg DiaDsc s/Fer"});
        viewModel.cursor.addRow(new String[]{"4039", "Trb Nct Alteraç Descanso"});
        viewModel.cursor.addRow(new String[]{"4040", "Trb DiaDsc s/FerCompensad"});
        viewModel.cursor.addRow(new String[]{"4041", "Alterç Intervalo Descanso"});
        viewModel.cursor.addRow(new String[]{"4042", "Trab 1ªhor DDescSem/Fer"});
        viewModel.cursor.addRow(new String[]{"4043", "Trab Afect Mín Rep p/Ante"});
        viewModel.cursor.addRow(new String[]{"4044", "Afect Rep Desc Sem=<6h"});
        viewModel.cursor.addRow(new String[]{"4045", "Afect Rep Desc Sem>6h"});
        viewModel.cursor.addRow(new String[]{"4046", "Trab Noct Afect Mín Rep P"});
        viewModel.cursor.addRow(new String[]{"4047", "Ajuda Custo 50% Dormida"});
        viewModel.cursor.addRow(new String[]{"4048", "Rep fora sede >18h RENFE"});
        viewModel.cursor.addRow(new String[]{"4049", "Trab Extraord 1ªh FP"});
        viewModel.cursor.addRow(new String[]{"4050", "Trab Extra 2ªH/Outras FP"});
        viewModel.cursor.addRow(new String[]{"4051", "Trb Dia Dsc Obrig FP"});
        viewModel.cursor.addRow(new String[]{"4052", "Trb Dia Dsc Complement FP"});
        viewModel.cursor.addRow(new String[]{"4053", "Trab Noct Normal FP"});
        viewModel.cursor.addRow(new String[]{"4054", "Trab Noct Extraord 1ªh FP"});
        viewModel.cursor.addRow(new String[]{"4055", "Trb Noct Ext 2ªhOutras FP"});
        viewModel.cursor.addRow(new String[]{"4056", "Trab Noct Dia Desc FP"});
        viewModel.cursor.addRow(new String[]{"4057", "Trb Dia Feriado Ñ Comp FP"});
        viewModel.cursor.addRow(new String[]{"4058", "Trab Extraord Ind 1ªh FP"});
        viewModel.cursor.addRow(new String[]{"4059", "Trab Extra Ind 2ªH/Out FP"});
        viewModel.cursor.addRow(new String[]{"4060", "Trab Extraord 1ªh OE2012"});
        viewModel.cursor.addRow(new String[]{"4061", "Trab Extraord 2ªh OE2012"});
        viewModel.cursor.addRow(new String[]{"4062", "Trb DD Fer Comp OE2012"});
        viewModel.cursor.addRow(new String[]{"4063", "Trb Noct Extra 1ªh OE2012"});
        viewModel.cursor.addRow(new String[]{"4064", "Trb Noct Extra 2ªh OE2012"});
        viewModel.cursor.addRow(new String[]{"4065", "Trab Noct Dia Desc OE2012"});
        viewModel.cursor.addRow(new String[]{"4066", "Trab Extra Ind 1ªh OE2012"});
        viewModel.cursor.addRow(new String[]{"4067", "Trab Extra Ind 2ªh OE2012"});
        viewModel.cursor.addRow(new String[]{"4068", "Trab Ext Desc/Feri OE2012"});
        viewModel.cursor.addRow(new String[]{"4069", "Trb Noc Ext DD s/Fer OE12"});
        viewModel.cursor.addRow(new String[]{"4070", "Trb DD Obrigatório CT2012"});
        viewModel.cursor.addRow(new String[]{"4071", "Trb DD Complement CT2012"});
        viewModel.cursor.addRow(new String[]{"4072", "Trb Norm D Fer N/C CT2012"});
        viewModel.cursor.addRow(new String[]{"4073", "Trb Noc DD s/Fer CT2012"});
        viewModel.cursor.addRow(new String[]{"4074", "Trb Norm D Fer C CT2012"});
        viewModel.cursor.addRow(new String[]{"4075", "Trab Extr 1ªh OE2013 35hs"});
        viewModel.cursor.addRow(new String[]{"4076", "Trab Extr 2ªh OE2013 35hs"});
        viewModel.cursor.addRow(new String[]{"4077", "Trb DD/Fer Comp Mar13"});
        viewModel.cursor.addRow(new String[]{"4078", "Trb DD/Fer >PT8 Mar13"});
        viewModel.cursor.addRow(new String[]{"4079", "Trb DD/Fer N/Comp Mar13"});
        viewModel.cursor.addRow(new String[]{"4080", "Trb Not DD/Fer Comp Mar13"});
        viewModel.cursor.addRow(new String[]{"4081", "Trb Not DD/Fer >PT8 Mar13"});
        viewModel.cursor.addRow(new String[]{"4082", "Trb Not DD/Fer N/C Mar13"});
        viewModel.cursor.addRow(new String[]{"5000", "Economistas"});
        viewModel.cursor.addRow(new String[]{"5001", "Quadros Técnicos Desenho"});
        viewModel.cursor.addRow(new String[]{"5002", "Engenheiros"});
        viewModel.cursor.addRow(new String[]{"5003", "Nacional dos Engenheiros"});
        viewModel.cursor.addRow(new String[]{"5004", "Nacional Quadros Técnicos"});
        viewModel.cursor.addRow(new String[]{"5005", "Nacional dos Maquinistas"});
        viewModel.cursor.addRow(new String[]{"5006", "Contabilistas"});
        viewModel.cursor.addRow(new String[]{"5007", "Ass Sind Ind Fer Car Come"});
        viewModel.cursor.addRow(new String[]{"5008", "Ferr Revisão Comer Itiner"});
        viewModel.cursor.addRow(new String[]{"5009", "Nac Ferr Movimento Afins"});
        viewModel.cursor.addRow(new String[]{"5010", "Nac Ferrov Admin Técn Ser"});
        viewModel.cursor.addRow(new String[]{"5011", "Quadros Técnicos"});
        viewModel.cursor.addRow(new String[]{"5012", "Nac Democrático Ferroviár"});
        viewModel.cursor.addRow(new String[]{"5013", "Ass Sind Chefias Expl Fer"});
        viewModel.cursor.addRow(new String[]{"5014", "Nac Ferrov Pessoal Trens"});
        viewModel.cursor.addRow(new String[]{"5015", "Ind Operac Ferr e Afins"});
        viewModel.cursor.addRow(new String[]{"5016", "Indp Ferroviários e Afins"});
        viewModel.cursor.addRow(new String[]{"5017", "Nac Ferroviários Bracais"});
        viewModel.cursor.addRow(new String[]{"5018", "Nac Ferroviários e Afin"});
        viewModel.cursor.addRow(new String[]{"5019", "Sind Nac Transp Com Op"});
        viewModel.cursor.addRow(new String[]{"5020", "Nac Trab Sector Ferroviár"});
        viewModel.cursor.addRow(new String[]{"5021", "Nac Trab Vias Férreas Por"});
        viewModel.cursor.addRow(new String[]{"5022", "Sind Transp Ferroviários"});
        viewModel.cursor.addRow(new String[]{"5023", "Seg Vida Grupo - SINFB"});
        viewModel.cursor.addRow(new String[]{"5024", "Seguro SIFA"});
        viewModel.cursor.addRow(new String[]{"5025", "Seguro Vida Grupo SINAFE"});
        viewModel.cursor.addRow(new String[]{"5026", "Fundo Apoio Social SINFA"});
        viewModel.cursor.addRow(new String[]{"5027", "Seguro Vida Grupo SMAQ"});
        viewModel.cursor.addRow(new String[]{"5028", "Seg Vida Grupo-SNFR"});
        viewModel.cursor.addRow(new String[]{"5029", "Seguro Saúde - Filhos"});
        viewModel.cursor.addRow(new String[]{"5030", "Seguro Saúde - Cônjuge"});
        viewModel.cursor.addRow(new String[]{"5031", "Lutuosa Fund Solid SINAFE"});
        viewModel.cursor.addRow(new String[]{"5032", "Lutuosa Fund Solid SNTSF"});
        viewModel.cursor.addRow(new String[]{"5033", "Lutuosa Fund Solid ASCEF"});
        viewModel.cursor.addRow(new String[]{"5034", "Lutuosa Fund Solid SFRCI"});
        viewModel.cursor.addRow(new String[]{"5035", "Lutuosa Fund Solid SITREN"});
        viewModel.cursor.addRow(new String[]{"5036", "Lutuosa Fund Solid SMAQ"});
        viewModel.cursor.addRow(new String[]{"5037", "Seg Saúde Vitória Família"});
        viewModel.cursor.addRow(new String[]{"5038", "Quotização Suplem SMAQ"});
        viewModel.cursor.addRow(new String[]{"5039", "Seg.Saúde-Filhos -CPCARGA"});
        viewModel.cursor.addRow(new String[]{"5040", "Seg.Saúde-Cônjuge -CPCARG"});
        viewModel.cursor.addRow(new String[]{"5041", "Nac Trab Transp Industria"});
        viewModel.cursor.addRow(new String[]{"5050", "ADME"});
        viewModel.cursor.addRow(new String[]{"5051", "ADSE"});
        viewModel.cursor.addRow(new String[]{"6000", "13º Mês"});
        viewModel.cursor.addRow(new String[]{"6001", "Subsídio Refeição"});
        viewModel.cursor.addRow(new String[]{"6002", "Subsídio Refeição (IRS)"});
        viewModel.cursor.addRow(new String[]{"6006", "13º Mês CG"});
        viewModel.cursor.addRow(new String[]{"6007", "Prémio de Produtividade"});
        viewModel.cursor.addRow(new String[]{"6008", "Prémio de Exploração"});
        viewModel.cursor.addRow(new String[]{"6009", "Prémio de Condução"});
        viewModel.cursor.addRow(new String[]{"6010", "Subsídio de Férias"});
        viewModel.cursor.addRow(new String[]{"6011", "Prop.S.Férias Ano Cessaç."});
        viewModel.cursor.addRow(new String[]{"6012", "Subsídio Férias Suplement"});
        viewModel.cursor.addRow(new String[]{"6013", "Férias Ano de Cessação"});
        viewModel.cursor.addRow(new String[]{"6014", "Férias Vencidas Ñ Gozadas"});
        viewModel.cursor.addRow(new String[]{"6015", "Compensação dias CP"});
        viewModel.cursor.addRow(new String[]{"6018", "Dedução ao S. Férias"});
        viewModel.cursor.addRow(new String[]{"6019", "Dedução ao S. SF. manual"});
        viewModel.cursor.addRow(new String[]{"6020", "13º Mês - Duodécimo"});
        viewModel.cursor.addRow(new String[]{"6021", "13º Mês CA - Duodécimo"});
        viewModel.cursor.addRow(new String[]{"6022", "Subsídio Refeição (CR)"});
        viewModel.cursor.addRow(new String[]{"6023", "Subs Refeição (IRS) (CR)"});
        viewModel.cursor.addRow(new String[]{"7001", "Maternidade Aleitação"});
        viewModel.cursor.addRow(new String[]{"7002", "Doação de Sangue"});
        viewModel.cursor.addRow(new String[]{"7004", "Consulta horas Seg Social"});
        viewModel.cursor.addRow(new String[]{"7005", "Exame Médico"});
        viewModel.cursor.addRow(new String[]{"7006", "Exame Psicológico"});
        viewModel.cursor.addRow(new String[]{"7007", "Cump Obrig Legais BV"});
        viewModel.cursor.addRow(new String[]{"7008", "Cump Obrig Legais CP"});
        viewModel.cursor.addRow(new String[]{"7009", "Dirigente Sindical Execu"});
        viewModel.cursor.addRow(new String[]{"7011", "Activ sindical não executivo"});
        viewModel.cursor.addRow(new String[]{"7012", "Delegado Sindical"});
        viewModel.cursor.addRow(new String[]{"7013", "Activ sind reunião trab."});
        viewModel.cursor.addRow(new String[]{"7014", "Comissão trab c/ retrib."});
        viewModel.cursor.addRow(new String[]{"7015", "Comissão trab reunião"});
        viewModel.cursor.addRow(new String[]{"7016", "Sub-Comissão trab retrib."});
        viewModel.cursor.addRow(new String[]{"7017", "Eleitos locais"});
        viewModel.cursor.addRow(new String[]{"7018", "Trab Estudante c/ retrib"});
        viewModel.cursor.addRow(new String[]{"7019", "Reunião Respons Educação"});
        viewModel.cursor.addRow(new String[]{"7020", "Falta just Outros Motivos"});
        viewModel.cursor.addRow(new String[]{"7022", "Faltas Autorizadas"});
        viewModel.cursor.addRow(new String[]{"7023", "Comp Desc Semanal/Fer"});
        viewModel.cursor.addRow(new String[]{"7024", "Férias"});
        viewModel.cursor.addRow(new String[]{"7026", "Falecimento- 1º Grau"});
        viewModel.cursor.addRow(new String[]{"7027", "Falecimento - Outros"});
        viewModel.cursor.addRow(new String[]{"7028", "Casamento"});
        viewModel.cursor.addRow(new String[]{"7029", "Suspensão Preventiva"});
        viewModel.cursor.addRow(new String[]{"7030", "Atraso Circulação Ferrov."});
        viewModel.cursor.addRow(new String[]{"7031", "Inquéritos e Processos"});
        viewModel.cursor.addRow(new String[]{"7032", "ADMS Gestão Estabelecimento Ensino Público"});
        viewModel.cursor.addRow(new String[]{"7033", "Actos Eleitorais - EF"});
        viewModel.cursor.addRow(new String[]{"7034", "Dia CP"});
        viewModel.cursor.addRow(new String[]{"7035", "Consulta Acidente Trab"});
        viewModel.cursor.addRow(new String[]{"7036", "BaixaAcid Trab (auto-seg)"});
        viewModel.cursor.addRow(new String[]{"7037", "Formação Formandos"});
        viewModel.cursor.addRow(new String[]{"7038", "Formação Formadores (int)"});
        viewModel.cursor.addRow(new String[]{"7039", "Formador Eventual Fernave"});
        viewModel.cursor.addRow(new String[]{"7040", "Formação com Refeição"});
        viewModel.cursor.addRow(new String[]{"7041", "Formação a Técnicos"});
        viewModel.cursor.addRow(new String[]{"7042", "Formação a não Técnicos"});
        viewModel.cursor.addRow(new String[]{"7043", "Serviço Externo"});
        viewModel.cursor.addRow(new String[]{"7044", "Presença sem Picagem"});
        viewModel.cursor.addRow(new String[]{"7045", "Deslocação ao Estrangeiro"});
        viewModel.cursor.addRow(new String[]{"7046", "Deslocações Ocasionais"});
        viewModel.cursor.addRow(new String[]{"7047", "Serviço fora das funções"});
        viewModel.cursor.addRow(new String[]{"7048", "Impossib prestar serviço"});
        viewModel.cursor.addRow(new String[]{"7051", "Trab Estudante Adaptabil."});
        viewModel.cursor.addRow(new String[]{"7052", "Alter Desc Sem pedido Tra"});
        viewModel.cursor.addRow(new String[]{"7053", "Acidente Trab(dia ocorre)"});
        viewModel.cursor.addRow(new String[]{"7054", "Férias Suplementares PNTD"});
        viewModel.cursor.addRow(new String[]{"7055", "Assembleia de Escola"});
        viewModel.cursor.addRow(new String[]{"7056", "Conselho Pedagógico"});
        viewModel.cursor.addRow(new String[]{"7057", "Conselho de Turma"});
        viewModel.cursor.addRow(new String[]{"7058", "Conselho Municipal Educaç"});
        viewModel.cursor.addRow(new String[]{"7059", "Comissão Protecção Menor"});
        viewModel.cursor.addRow(new String[]{"7060", "Exº Act Sind Anual"});
        viewModel.cursor.addRow(new String[]{"7071", "Desc Compensatório 25% FP"});
        viewModel.cursor.addRow(new String[]{"7072", "Compensação Desc Obrig FP"});
        viewModel.cursor.addRow(new String[]{"7073", "Compensação Feriado FP"});
        viewModel.cursor.addRow(new String[]{"7074", "Reunião Trabalhadores CT"});
        viewModel.cursor.addRow(new String[]{"7075", "Comp. Desc. Obrig. CT2012"});
        viewModel.cursor.addRow(new String[]{"7076", "Comp. Feriado CT2012"});
        viewModel.cursor.addRow(new String[]{"7500", "Baixa por Doença - 3 dias"});
        viewModel.cursor.addRow(new String[]{"7501", "Baixa por Doença"});
        viewModel.cursor.addRow(new String[]{"7502", "Baixa sem Subsídio"});
        viewModel.cursor.addRow(new String[]{"7503", "Baixa Internamento"});
        viewModel.cursor.addRow(new String[]{"7504", "Baixa Acidente Trabalho"});
        viewModel.cursor.addRow(new String[]{"7505", "Lic parental inicial 120d Ausências"});
        viewModel.cursor.addRow(new String[]{"7506", "Lic parental inicial 150d"});
        viewModel.cursor.addRow(new String[]{"7507", "Licença parental 10d"});
        viewModel.cursor.addRow(new String[]{"7508", "Tuberculose"});
        viewModel.cursor.addRow(new String[]{"7509", "Assistência Família >12 A"});
        viewModel.cursor.addRow(new String[]{"7510", "Assistência Família <12 A"});
        viewModel.cursor.addRow(new String[]{"7511", "Atestado Médico Doença"});
        viewModel.cursor.addRow(new String[]{"7512", "Consulta Particular"});
        viewModel.cursor.addRow(new String[]{"7513", "Controlo de alcoolemia"});
        viewModel.cursor.addRow(new String[]{"7514", "Cump Obrg Legais Pessoal"});
        viewModel.cursor.addRow(new String[]{"7515", "Activ Sindical Dirigente"});
        viewModel.cursor.addRow(new String[]{"7516", "Delegado sind s/ retrib."});
        viewModel.cursor.addRow(new String[]{"7517", "Comissão trab s/ retrib."});
        viewModel.cursor.addRow(new String[]{"7518", "Subcomiss trab s/ retrib."});
        viewModel.cursor.addRow(new String[]{"7519", "Trab Estudante s/ retrib."});
        viewModel.cursor.addRow(new String[]{"7520", "Falta Injustif Resp Educ."});
        viewModel.cursor.addRow(new String[]{"7521", "Falta Just Outros s/ retr"});
        viewModel.cursor.addRow(new String[]{"7522", "Faltas Injustificadas"});
        viewModel.cursor.addRow(new String[]{"7523", "Licença s/ Retribuição"});
        viewModel.cursor.addRow(new String[]{"7524", "Suspensão Disciplinar"});
        viewModel.cursor.addRow(new String[]{"7525", "Greve"});
        viewModel.cursor.addRow(new String[]{"7527", "Falecimento - Outros"});
        viewModel.cursor.addRow(new String[]{"7528", "Prisão Preventiva"});
        viewModel.cursor.addRow(new String[]{"7529", "Lic parental obrig. 10d"});
        viewModel.cursor.addRow(new String[]{"7530", "Assist Reuniões Conv Asso"});
        viewModel.cursor.addRow(new String[]{"7531", "Falta Injust-greve ilegal"});
        viewModel.cursor.addRow(new String[]{"7532", "Acréscimo 30d lic parent."});
        viewModel.cursor.addRow(new String[]{"7534", "Paternidade Parto 120 Dd"});
        viewModel.cursor.addRow(new String[]{"7535", "Paternidade Parto 150 Dd"});
        viewModel.cursor.addRow(new String[]{"7536", "Gravidez de risco"});
        viewModel.cursor.addRow(new String[]{"8000", "Penhora Líquido Total"});
        viewModel.cursor.addRow(new String[]{"8001", "Penhora Bruto Total"});
        viewModel.cursor.addRow(new String[]{"8003", "Pensões de Alimentos"});
        viewModel.cursor.addRow(new String[]{"8004", "Empréstimos"});
        viewModel.cursor.addRow(new String[]{"8005", "Penhora Bruto RM"});
        viewModel.cursor.addRow(new String[]{"8006", "Penhora Bruto sj IRS"});
        viewModel.cursor.addRow(new String[]{"8007", "Penhora Bruto Total II"});
        viewModel.cursor.addRow(new String[]{"8008", "Penhora Bruto Total III"});
        viewModel.cursor.addRow(new String[]{"8009", "Penhora Líquido Total II"});
        viewModel.cursor.addRow(new String[]{"8010", "Penhora Líquido Total III"});
        viewModel.cursor.addRow(new String[]{"8011", "Penhora Bruto RM II"});
        viewModel.cursor.addRow(new String[]{"8012", "Penhora Bruto sj IRS II"});
        viewModel.cursor.addRow(new String[]{"8013", "Pensões de Alimentos"});
        viewModel.cursor.addRow(new String[]{"8014", "Penhora Bruto sj IRS II"});
        viewModel.cursor.addRow(new String[]{"8015", "Penhora Bruto sj IRS IV"});
        viewModel.cursor.addRow(new String[]{"8020", "Penhora Líquido Total IV"});
        viewModel.cursor.addRow(new String[]{"8021", "Penhora Líquido Total V"});
        viewModel.cursor.addRow(new String[]{"8022", "Penhora Líquido Total VI"});
        viewModel.cursor.addRow(new String[]{"8023", "Penhora Líquido Total VII"});
        viewModel.cursor.addRow(new String[]{"8024", "Penhora Líquido Tot. VIII"});
        viewModel.cursor.addRow(new String[]{"8025", "Penhora Líquido Total IX"});
        viewModel.cursor.addRow(new String[]{"8026", "Penhora Líquido Total X"});
        viewModel.cursor.addRow(new String[]{"8027", "Penhora Líquido Total XI"});
        viewModel.cursor.addRow(new String[]{"8028", "Penhora Líquido Total XII"});
        viewModel.cursor.addRow(new String[]{"8029", "Penhora Líquido Tot. XIII"});
        viewModel.cursor.addRow(new String[]{"8030", "Penhora Bruto RM III"});
        viewModel.cursor.addRow(new String[]{"8031", "Penhora Bruto RM IV"});
        viewModel.cursor.addRow(new String[]{"8032", "Penhora Bruto RM V"});
        viewModel.cursor.addRow(new String[]{"8033", "Penhora Bruto RM VI"});
        viewModel.cursor.addRow(new String[]{"8034", "Penhora Bruto RM VII"});
        viewModel.cursor.addRow(new String[]{"8035", "Penhora Bruto RM VIII"});
        viewModel.cursor.addRow(new String[]{"8036", "Penhora Bruto RM IX"});
        viewModel.cursor.addRow(new String[]{"8037", "Penhora Bruto RM X"});
        viewModel.cursor.addRow(new String[]{"8038", "Penhora Bruto RM XI"});
        viewModel.cursor.addRow(new String[]{"8039", "Penhora Bruto RM XII"});
        viewModel.cursor.addRow(new String[]{"8040", "Penhora Bruto sj IRS V"});
        viewModel.cursor.addRow(new String[]{"8041", "Penhora Bruto sj IRS VI"});
        viewModel.cursor.addRow(new String[]{"8042", "Penhora Bruto sj IRS VII"});
        viewModel.cursor.addRow(new String[]{"8043", "Penhora Bruto sj IRS VIII"});
        viewModel.cursor.addRow(new String[]{"8044", "Penhora Bruto sj IRS IX"});
        viewModel.cursor.addRow(new String[]{"8045", "Penhora Bruto sj IRS X"});
        viewModel.cursor.addRow(new String[]{"8046", "Penhora Bruto sj IRS XI"});
        viewModel.cursor.addRow(new String[]{"8047", "Penhora Bruto sj IRS XII"});
        viewModel.cursor.addRow(new String[]{"8048", "Penhora Bruto sj IRS XIII"});
        viewModel.cursor.addRow(new String[]{"8049", "Penhora Bruto sj IRS XIV"});
        viewModel.cursor.addRow(new String[]{"9010", "Qtd Km's PCondução"});
        viewModel.cursor.addRow(new String[]{"9011", "Qtd Min's Pcondução"});
        viewModel.cursor.addRow(new String[]{"9016", "Tempo Efectivo Revisão"});
        viewModel.cursor.addRow(new String[]{"9REG", "Desconto de 13º mês"});
        viewModel.cursor.addRow(new String[]{"9REH", "Desconto de Subs. Férias"});
        viewModel.cursor.addRow(new String[]{"9RS1", "Desc. remunerações CA OE"});
        viewModel.cursor.addRow(new String[]{"9RS2", "Desc. Desp. Repres. CA OE"});
        viewModel.cursor.addRow(new String[]{"9RS3", "Desc. RM. OE"});
        viewModel.cursor.addRow(new String[]{"9RS4", "Desc. SF. OE"});
        viewModel.cursor.addRow(new String[]{"9RS5", "Desc. SN. OE"});
        viewModel.cursor.addRow(new String[]{"9RS6", "Desc. Diut. OE"});
        viewModel.cursor.addRow(new String[]{"9RS7", "Desc. IHT/Sub. Esc/Tur OE"});
        viewModel.cursor.addRow(new String[]{"9RS8", "Desc. Horas Ext. OE"});
        viewModel.cursor.addRow(new String[]{"9RS9", "Desc Trab Dia Des.Com. OE"});
        viewModel.cursor.addRow(new String[]{"9RSA", "Desc Trab. Ext.Af. Rep.OE"});
        viewModel.cursor.addRow(new String[]{"9RSB", "Desc. Trab. Nocturno OE"});
        viewModel.cursor.addRow(new String[]{"9RSC", "Desc. Desl. Hor Viagem OE"});
        viewModel.cursor.addRow(new String[]{"9RSE", "Desc. Prémios OE"});
        viewModel.cursor.addRow(new String[]{"9RSF", "Desc. Desp. de Repr. OE"});
        viewModel.cursor.addRow(new String[]{"9RSG", "Desc. Acumul. Funções OE"});
        viewModel.cursor.addRow(new String[]{"9RSH", "Desc. Outras Ausências OE"});
        viewModel.cursor.addRow(new String[]{"9RSJ", "Desc. Férias CG OE"});
        viewModel.cursor.addRow(new String[]{"9RSL", "Desc. RM Férias. OE"});
        viewModel.cursor.addRow(new String[]{"9RSM", "Desc. Hor Viagem OE"});
        viewModel.cursor.addRow(new String[]{"9RSN", "Desc. Subsidio Turno"});
        // 9RS0 follows 9RSN rather than coming before 9RS1, again because rows keep the order of
        // these calls.
        viewModel.cursor.addRow(new String[]{"9RS0", "Desc Trab. Ext. 1a Hora"});
        viewModel.cursor.addRow(new String[]{"9RSP", "Desc. Afectação de Repous"});
        viewModel.cursor.addRow(new String[]{"9RSQ", "Desc. Af. Rep. D. Sem OE"});
        viewModel.cursor.addRow(new String[]{"9TS2", "Rd Sal. RCM 36/2012, n. 3"});
        viewModel.cursor.addRow(new String[]{"9TS3", "Desc. ITP (pago p/seguro)"});
    }

    /**
     * Builds the whole content view from the cursor and the current searchText, then installs it
     * with setContentView, replacing whatever an earlier call produced. It reads viewModel.cursor
     * directly, so the cursor must be set first. It is called at the end of onCreate and again
     * from the search dialog's positive button. The nesting is CoordinatorLayout, then a vertical
     * LinearLayout holding the Toolbar and a ScrollView that wraps the TableLayout.
     */
    private void buildLayout() {
        // Stacks the toolbar above the scrolling table. Its white background shows around the
        // table where the scroll view is padded in rounded mode.
        LinearLayout mainLayout = new LinearLayout(this);
        LinearLayout.LayoutParams scrollParams;
        FrameLayout.LayoutParams tableScrollParams;
        TableLayout.LayoutParams rowParams;

        rowTable = new TableLayout(this);
        ScrollView rowTableScroll = new ScrollView(this);
        mainLayout.setBackgroundResource(R.color.branco);

        // Fundo da tabela conforme o layoutMode
        if (layoutMode == 1) {
            // With layoutMode 1 the table gets the opt_arredondada drawable, whose fill is then
            // replaced with backgroundColor. The cast on the next line requires that drawable to
            // be a GradientDrawable, or a ClassCastException is thrown. The 10-pixel padding on
            // the scroll view keeps the rounded table off the screen edges.
            rowTable.setBackgroundResource(R.drawable.opt_arredondada);
            GradientDrawable shape = (GradientDrawable) rowTable.getBackground();
            shape.setColor(backgroundColor);
            rowTableScroll.setPadding(10, 10, 10, 10);
        } else {
            // Any layoutMode other than 1 paints the table with a plain rectangular
            // backgroundColor. The scroll view gets no padding, so the table reaches its edges.
            rowTable.setBackgroundColor(backgroundColor);
        }
        rowTable.setStretchAllColumns(true);
        rowTable.setShrinkAllColumns(true);

        // MATCH_PARENT with weight 1.0 gives the scroll view all the vertical space left in
        // mainLayout below the toolbar.
        scrollParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        // Every child added to the table shares these params: full width, height taken from
        // content, and zero margins. The code line, its description and the separator therefore
        // sit flush against each other.
        rowParams = new TableLayout.LayoutParams( TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
        tableScrollParams = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        rowParams.setMargins(0, 0, 0, 0);

        mainLayout.setOrientation(LinearLayout.VERTICAL);

        // Filtrar e adicionar linhas
        int rowCount = viewModel.cursor.getCount();
        // Counts the rows that pass the filter. After the loop it decides whether the placeholder
        // line is shown. rowCount is 0 when loadRows returned early.
        int listRows = 0;
        for (int i = 0; i < rowCount; i++) {
            // The cursor is positioned by index on every pass, so the position left by an earlier
            // build does not matter.
            viewModel.cursor.moveToPosition(i);
            String rowString1 = viewModel.cursor.getString(0);
            // Both columns are read with getString, matching the String values given to addRow.
            String rowString2 = viewModel.cursor.getString(1);

            // verify starts true, so an empty searchText keeps every row; only a non-empty filter
            // can reject one. searchText must be non-null, since isEmpty is called on it directly.
            boolean verify = true;

            if (!viewModel.searchText.isEmpty()) {
                // Both sides are upper-cased with the default locale before contains, which makes
                // the test case-insensitive and a substring match on either column. For example,
                // the filter "desl" becomes "DESL". It matches "Deslocação/Itinerância" (4008) and
                // every other description holding those letters in any case. The filter "401"
                // matches by code both "401" rows, 4010 to 4019, and 401E.
                verify = rowString1.toUpperCase().contains(viewModel.searchText.toUpperCase()) || rowString2.toUpperCase().contains(viewModel.searchText.toUpperCase());
            }

            if (verify) {
                // Each match adds three children to the table: the code line, the description
                // line, and a one-pixel separator.
                listRows++;
                TextView tr1 = new TextView(this);
                TextView tr2 = new TextView(this);
                TextView tr3 = new TextView(this);

                // The code line uses the darker grey and only top padding, so it sits close above
                // its description. Both lines use textSize, which setTextSize reads as scaled
                // pixels.
                tr1.setTextColor(ContextCompat.getColor(context, R.color.cinzento_escuro));
                tr1.setPadding(10, 10, 10, 0);
                tr1.setGravity(Gravity.LEFT);
                tr1.setTextSize(textSize);
                tr1.setText(rowString1);

                tr2.setTextColor(ContextCompat.getColor(context, R.color.cinzento_normal));
                tr2.setPadding(10, 0, 10, 0);
                // A null family with Typeface.NORMAL keeps the description in the default face at
                // regular weight.
                tr2.setTypeface(null, Typeface.NORMAL);
                tr2.setGravity(Gravity.LEFT);
                tr2.setTextSize(textSize);
                tr2.setText(rowString2);

                // The separator is an empty TextView one pixel high with a white background. It
                // draws a thin line across the table colour between entries.
                tr3.setBackgroundResource(R.color.branco);
                tr3.setHeight(1);
                tr3.setPadding(0, 0, 0, 0);

                rowTable.addView(tr1, rowParams);
                rowTable.addView(tr2, rowParams);
                rowTable.addView(tr3, rowParams);
            }
        }

        // Reached when nothing matched, either because the filter found nothing or because
        // loadRows left the cursor empty. One R.string.nada line plus a separator keeps the table
        // from being blank.
        if (listRows == 0) {
            TextView tr1 = new TextView(this);
            TextView tr2 = new TextView(this);

            tr1.setTextColor(ContextCompat.getColor(context, R.color.cinzento_normal));
            tr1.setPadding(10, 10, 10, 10);
            tr1.setGravity(Gravity.LEFT);
            tr1.setTextSize(textSize);
            // Setting the text from a resource id resolves the string for the current
            // configuration.
            tr1.setText(R.string.nada);

            tr2.setBackgroundResource(R.color.branco);
            tr2.setHeight(1);
            tr2.setPadding(0, 0, 0, 0);

            rowTable.addView(tr1, rowParams);
            rowTable.addView(tr2, rowParams);
        }

        // A new Toolbar is made on every build and installed as the support action bar. The up
        // button and the items from onCreateOptionsMenu therefore attach to the newest one.
        final Toolbar toolbar = new Toolbar(this);
        toolbar.setBackgroundResource(R.color.gray);
        toolbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        toolbar.setTitle(R.string.abonos_titulo);
        // The subtitle is HTML passed through settings.fromHtml. It is the app name alone, or,
        // when the TDi check passes, the name followed by " GT " and the word TDi in a font tag
        // coloured with the hex value of R.color.cores_TDI.
        toolbar.setSubtitle(settings.fromHtml(getResources().getString(R.string.appName) +
                (tdiFlag == settings.getTdiCode(context) ? " GT <font color=" + settings.getColorHex(context, R.color.cores_TDI) + ">TDi</font>" : "")));
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called. The up
        // arrow it enables arrives in onOptionsItemSelected as android.R.id.home, which finishes
        // the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mainLayout.addView(toolbar);
        // The table goes inside the ScrollView so long lists scroll vertically, and the ScrollView
        // fills the rest of mainLayout through scrollParams.
        rowTableScroll.addView(rowTable, tableScrollParams);
        mainLayout.addView(rowTableScroll, scrollParams);

        // Criar layout raiz e adicionar conteúdo principal
        rootLayout = new CoordinatorLayout(context);
        CoordinatorLayout.LayoutParams mainParams = new CoordinatorLayout.LayoutParams( CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT);

        rootLayout.addView(mainLayout, mainParams);
        // fitsSystemWindows lets the coordinator take the system window insets, so its content is
        // padded clear of the system bars.
        rootLayout.setFitsSystemWindows(true);

        // setContentView swaps in the new tree and drops the views of any earlier build. The
        // rootLayout field was reassigned just above, and the snackbar lambda posted by loadRows
        // reads that field when it runs, so it anchors to what is on screen. Afterwards, a true
        // searchPending reopens the search dialog over the fresh layout.
        setContentView(rootLayout);

        if (viewModel.searchPending)
            showSearchDialog();
    }

    /**
     * Mostra o diálogo de busca para filtrar os abonos por código ou palavra.
     */
    private void showSearchDialog() {
        // Builds a dialog with one EditText, prefilled with the current filter so the user edits
        // rather than retypes it. Processar stores the text as the new filter, clears
        // searchPending and rebuilds the screen. Cancelar only clears searchPending, leaving the
        // filter and screen as they were. Submitting an empty field clears the filter, so the next
        // build shows every row.
        AlertDialog.Builder b;
        b = new AlertDialog.Builder(context);

        b.setIcon(R.drawable.botao_filtrar);
        b.setTitle(R.string.abonos_titulo);
        EditText edText = new EditText(context);
        // Plain text input is used because codes mix digits and letters, for example 3B22 or 9RSA,
        // and are matched as text, not as numbers.
        edText.setInputType(InputType.TYPE_CLASS_TEXT);
        edText.setText(viewModel.searchText);
        edText.setBackgroundResource(R.drawable.textbox);
        edText.setPadding(0, 10, 0, 10);
        edText.setGravity(Gravity.CENTER);
        edText.setHint("Texto ou código a procurar..." );

        // The EditText is wrapped in a LinearLayout so the margins in lp can inset it inside the
        // dialog: 14 pixels at each side, 30 above and 10 below.
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(14, 30, 14, 10);
        ll.addView(edText, lp);
        b.setView(ll);

        // The lambda reads edText only when the button is pressed, so it sees what the user typed.
        // buildLayout then filters against the new searchText and replaces the whole content view.
        b.setPositiveButton("Processar", (dialog, which) -> {
            viewModel.searchText = edText.getText().toString();
            viewModel.searchPending = false;
            buildLayout();
        });
        // Clearing searchPending here stops buildLayout from reopening the dialog on its next run.
        // Dismissing the dialog any other way, such as the back key, calls neither listener, so
        // searchPending keeps its value.
        b.setNegativeButton("Cancelar", (dialog, which) -> viewModel.searchPending = false);
        b.show();
    }

    /**
     * CICLO DE VIDA DA ATIVIDADE
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The steps run in a fixed order: the helper and ViewModel first, then the settings, then
        // the data, and finally the layout. Each step reads what the one before it set.
        super.onCreate(savedInstanceState);

        // Each activity instance opens its own helper. onDestroy closes it on every destroy,
        // including configuration changes, since the next instance makes a new one here.
        settings = new DatabaseHelper(this);
        // 1. Inicia o ViewModel
        viewModel = new ViewModelProvider(this).get(AbonosViewModel.class);

        // 2. Carrega as configurações
        ContentValues settingsHelper = settings.getSettings(context);
        // Each getAsInteger result is unboxed into an int, so every key read here must be present;
        // a missing key gives null and the assignment throws NullPointerException. The fields are
        // static, so the values from the most recent creation are shared by every instance of this
        // activity.
        layoutMode = settingsHelper.getAsInteger("nEdi");
        // A blockMode of 1 adds FLAG_SHOW_WHEN_LOCKED so this window can appear over the lock
        // screen; any other value leaves the window flags untouched.
        blockMode = settingsHelper.getAsInteger("nBlo");
        backgroundColor = settingsHelper.getAsInteger("nCor");
        // tdiFlag is compared with settings.getTdiCode in loadRows and buildLayout. Only equality
        // fills the list and adds the TDi mark to the subtitle.
        tdiFlag = settingsHelper.getAsInteger("nTdi");
        // nLis gives the text size, in scaled pixels, used for every row and for the placeholder
        // line.
        textSize = settingsHelper.getAsInteger("nLis");

        if (blockMode == 1)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        // 3. Carrega os dados apenas se for a primeira vez que a tela é criada
        if (savedInstanceState == null)
            loadRows();

        // buildLayout runs on every creation. On the first one the cursor was just filled. After a
        // configuration change loadRows is skipped, and the cursor and searchText held by the
        // ViewModel are reused, so the filtered list comes back as it was.
        buildLayout();
    }

    /**
     * Adds two items with fixed ids that onOptionsItemSelected switches on: 2 for help and 1 for
     * search. Both are in group 0 with order 0. Each gets its icon and is shown in the toolbar
     * when there is room, otherwise in the overflow menu. The superclass result is returned
     * unchanged.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean res = super.onCreateOptionsMenu(menu);
        menu.add(0, 2, 0, R.string.ajuda);
        menu.add(0, 1, 0, R.string.abonos_pesquisa);
        menu.findItem(2).setIcon(R.drawable.help);
        menu.findItem(2).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.findItem(1).setIcon(R.drawable.ic_pesquisar);
        menu.findItem(1).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return res;
    }

    /**
     * Runs when the activity is destroyed, whether it is closing for good or being recreated.
     */
    @Override
    public void onDestroy() {
        // The ViewModel's cursor and the database helper are released here, before the superclass
        // teardown; the cursor stays for the activity recreated after a configuration change.
        if (!isChangingConfigurations()) viewModel.cursor.close();
        // The helper is closed unconditionally. Unlike the cursor, it is not carried over, because
        // every onCreate builds a fresh one.
        settings.close();
        super.onDestroy();
    }

    /**
     * Ids 1 and 2 are the items added in onCreateOptionsMenu, and android.R.id.home is the up
     * arrow enabled in buildLayout. Unknown ids do nothing here. For every id, handled or not, the
     * value returned is whatever the superclass call reports.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                showSearchDialog();
                break;
            case 2:
                showHelpDialog();
                break;
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Mostra o diálogo com informações de ajuda sobre a tela de abonos.
     */
    public void showHelpDialog() {
        // The help text is written as HTML, with <br> tags for line breaks, and passed through
        // settings.fromHtml. The dialog's single Fechar button has no listener, so pressing it
        // only dismisses the dialog.
        String tmp = "Pesquisa pelo código ou palavras dos códigos de abonos<br><br>Apenas disponível na GT-TDi";
        AlertDialog.Builder builder0 = new AlertDialog.Builder(this);
        builder0.setIcon(R.drawable.help);
        builder0.setTitle(R.string.ajuda);
        builder0.setMessage(settings.fromHtml(tmp));
        builder0.setPositiveButton("Fechar", null);
        builder0.show();
    }
}
