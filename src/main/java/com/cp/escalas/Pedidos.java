/*
 * Lists stored orders in a table built in code and lets the user add, edit and delete them, or
 * turn one into a filled-in PDF form to send by email. onCreate reads display settings into static
 * fields, registers a local receiver for the "RefrescaLista" action and calls refreshList.
 * refreshList rebuilds the whole view tree from db.getRequests each time it runs. Tapping a row's
 * process line opens showProcessDialog, which saves the personal fields as settings and passes
 * them to generatePdf. generatePdf writes the PDF, stores the order id in orderId and hands the
 * file to db.openDocument with request code 10. On that request code, onActivityResult rebuilds
 * the file path from orderId and offers the file through an email chooser.
 */
package com.cp.escalas;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.ByteArrayOutputStream;
import java.io.File;

@SuppressWarnings("deprecation")
public class Pedidos extends AppCompatActivity 
{
    /**
     * Id of the last order turned into a PDF. generatePdf sets it just before handing the file on,
     * and onActivityResult reads it to rebuild the name pedido_<id>.pdf, so it must keep the same
     * value between those two calls.
     */
    public int orderId;

    /**
     * Alias for the activity, used inside lambdas and dialogs. The receiver's onReceive declares
     * its own context parameter, which shadows this field there.
     */
    public Context context = this;

    /**
     * Display settings loaded in onCreate and read by refreshList. Because they are static, every
     * instance of the activity shares them, and they hold the values from the most recent
     * onCreate.
     */
    static int listStyle, showWhenLocked, backColor, tdiMode, textSize;

    /**
     * Opened in onCreate and closed in onDestroy. Every query, setting, dialog helper and file
     * call in this activity goes through it.
     */
    private DatabaseHelper db;

    /**
     * Replaced on each refreshList run and passed to db for snackbars and to openDocument, so it
     * points at the view tree currently on screen.
     */
    CoordinatorLayout rootLayout;

    /**
     * Writer for the PDF under construction. writeText draws through it, so generatePdf must
     * assign it before any writeText call.
     */
    PdfWriter pdfDocument;

    //-------------------

    @Override public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);

        //-------------

        db = new DatabaseHelper ( this );

        // Each key below is read with getAsInteger and unboxed into an int, so a missing or
        // unparsable value gives null and throws a NullPointerException on assignment.
        ContentValues data = db.getSettings ( context );

        listStyle = data.getAsInteger ( "nEdi" );
        showWhenLocked = data.getAsInteger ( "nBlo" );
        backColor = data.getAsInteger ( "nCor" );
        tdiMode = data.getAsInteger ( "nTdi" );
        textSize = data.getAsInteger ( "nLis" );

        // mostrar por cima do ecrã de bloqueio...

        if ( showWhenLocked == 1 ) getWindow ().addFlags ( WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED );

        //---------------

        LocalBroadcastManager.getInstance ( context ).registerReceiver ( refreshReceiver, new IntentFilter ( "RefrescaLista" ) );

        // Builds and installs the first content view. The receiver is registered before this, so
        // any later refresh broadcast reaches this instance.
        refreshList();
    };

    //-------------------

    @Override public boolean onCreateOptionsMenu ( Menu menu )
    {
        boolean retorno = super.onCreateOptionsMenu ( menu );

        //------------

        menu.add ( 0, 1, 0, R.string.ajuda );
        // The item is looked up by the same id 1 given to add, and onOptionsItemSelected matches
        // on that id.
        menu.findItem ( 1 ).setIcon ( R.drawable.svg_help );
        menu.findItem ( 1 ).setShowAsAction ( MenuItem.SHOW_AS_ACTION_IF_ROOM );

        //---------------

        return retorno;
    };

    //--------------------

    @Override public boolean onOptionsItemSelected ( MenuItem item ) 
    {
        // Both handled cases still fall through to the superclass call, and its result is what
        // gets returned.
        switch ( item.getItemId () )
        {
            case android.R.id.home:
                finish ();
                break;

            case 1:
                showHelp ();
                break;
        };

        //------------

        return super.onOptionsItemSelected ( item );
    };

    //----------------------
    
    public void showHelp ()
    {
        String help = "";

        help = help + "Gestão de pedidos (E33). Toque normal no pedido para editar, toque longo no pedido para apagar, toque na data para gerar PDF e enviar por email. Na impressão, não esquecer de seleccionar a orientação horizontal (LANDSCAPE) se o formato escolhido for A4...";

        //--------------

        AlertDialog.Builder builder = new AlertDialog.Builder ( this );

        builder.setIcon ( R.drawable.svg_help );
        builder.setTitle ( R.string.ajuda );
        builder.setMessage ( db.fromHtml ( help ) );

        builder.setPositiveButton ( "Fechar", null );

        builder.show ();
    };

    //-----------------

    private void refreshList () 
    {
        // Runs from onCreate, after an order is added or deleted, and on each RefrescaLista
        // broadcast. Each run builds a new table, toolbar and root layout and installs them with
        // setContentView, so no view from an earlier run is reused.
        Cursor f = db.getRequests ();

        //-----------

        TableLayout tabela = new TableLayout ( context );
        LinearLayout vertical = new LinearLayout ( context );
        ScrollView scroll = new ScrollView ( context );

        //---------------

        tabela.setStretchAllColumns ( true );
        tabela.setShrinkAllColumns ( true );

        //----------------

        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams ( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1 );

        TableLayout.LayoutParams elementParams = new TableLayout.LayoutParams ( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams ( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );

        elementParams.setMargins ( 0, 0, 0, 0 );

        //----------

        vertical.setBackgroundResource ( R.color.dialogo_cor );

        vertical.setOrientation ( LinearLayout.VERTICAL );

        //---------------

        if ( listStyle == 1 )
        {
            // Bordered style: the drawable must be a GradientDrawable for the cast below to
            // succeed. Its fill is then recoloured with backColor, and the scroll view gets 10 px
            // of padding around it.
            tabela.setBackgroundResource ( R.drawable.borda_vista_lista );

            GradientDrawable gd = ( GradientDrawable ) tabela.getBackground ();
            gd.setColor ( backColor );

            //--------------

            scroll.setPadding ( 10, 10, 10, 10 );
        }
        else tabela.setBackgroundColor ( backColor );

        //--------------

        int a, id;

        TextView nome, prosseguir, data, apenasLinha;

        // Each order produces four rows, added in this order: process line, name, date, and a 1 px
        // separator.
        for ( a = 0; a < f.getCount (); a ++ )
        {
            f.moveToPosition ( a );

            // Columns of getRequests as used here: 0 is the order id, 1 the text of the process
            // line, 2 the name, and 4 the date.
            id = f.getInt ( 0 );

            nome = new TextView ( context );
            prosseguir = new TextView ( context );
            data = new TextView ( context );
            apenasLinha = new TextView ( context );

            //----------

            nome.setTextColor ( ContextCompat.getColor ( context, R.color.dialogo_titulo_cor ) );
            nome.setPadding ( 10, 10, 10, 0 );
            nome.setGravity ( Gravity.LEFT );
            nome.setTextSize ( textSize );
            // Name rows get the order id plus 100 and process rows the id plus 10100, so the
            // listeners can recover the id from the view. For order 7 that gives 107 and 10107.
            // The two ranges stay apart only while order ids stay below 10000.
            nome.setId ( id + 100 );
            nome.setText ( f.getString ( 2 ) );
            nome.setOnClickListener
            ( 
                view -> 
                {
                    // Passes the view id itself, that is the order id plus 100, to the edit
                    // dialog. No offset is removed at this point.
                    EditOrderDialogFragment.newInstance ( view.getId () ).show ( getSupportFragmentManager (), "PedidosDialogo" );    
                }
            );

            //----------

            nome.setOnLongClickListener
            ( 
                view -> 
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder ( context );

                    builder.setIcon ( R.drawable.svg_important );
                    builder.setTitle ( R.string.pedidos );
                    builder.setMessage ( "Eliminar pedido ?" );

                    builder.setPositiveButton ( "Eliminar", ( dialog, which ) -> 
                    { 
                        int vid = view.getId ();

                        // Removes the 100 offset to get back the order id, so view 107 deletes
                        // order 7. The list is then rebuilt so the row disappears.
                        db.deleteOrder ( vid -100 );

                        refreshList ();
                    } );

                    builder.setNegativeButton ( "Cancelar", null );

                    builder.show ();

                    //-----------

                    return true;
                }
            );

            //-----------

            prosseguir.setTextColor ( ContextCompat.getColor ( context, R.color.dialogo_texto_cor ) );
            prosseguir.setPadding ( 10, 0, 10, 0 );
            prosseguir.setTypeface ( null, Typeface.NORMAL );
            prosseguir.setGravity ( Gravity.LEFT );
            prosseguir.setTextSize ( textSize );
            prosseguir.setText ( f.getString ( 1 ) );
            prosseguir.setId ( id + 10100 );
            prosseguir.setOnClickListener
            ( 
                view -> 
                {
                    // Strips the 10100 offset, so view 10107 processes order 7.
                    int idEscala = view.getId () - 10100;

                    showProcessDialog ( idEscala );
                }
            );

            //---------

            data.setTextColor ( ContextCompat.getColor ( context, R.color.dialogo_texto_cor ) );
            data.setPadding ( 10, 0, 10, 0 );
            data.setTypeface ( null, Typeface.NORMAL );
            data.setGravity ( Gravity.RIGHT );
            data.setTextSize ( textSize );
            // Date rows get no id and no listener. Only the process line opens the PDF dialog.
            data.setText ( f.getString ( 4 ) );

            //------------

            apenasLinha.setBackgroundResource ( R.color.dialogo_cor );
            // This 1 px strip in the dialog colour is the separator between orders.
            apenasLinha.setHeight ( 1 );
            apenasLinha.setPadding ( 0, 0, 0, 0 );

            //--------------

            tabela.addView ( prosseguir, elementParams );
            tabela.addView ( nome, elementParams );
            tabela.addView ( data, elementParams );
            tabela.addView ( apenasLinha, elementParams );
        };

        //---------

        if ( f.getCount () == 0 )
        {
            // With an empty result, a single centred message and separator take the place of the
            // order rows.
            TextView mensagem = new TextView ( this );
            apenasLinha = new TextView ( this );

            //----------

            mensagem.setTextColor ( ContextCompat.getColor ( context, R.color.dialogo_titulo_cor ) );
            mensagem.setPadding ( 10, 10, 10, 10 );
            mensagem.setGravity ( Gravity.CENTER );
            mensagem.setTextSize ( textSize );
            mensagem.setText ( "Não há pedidos criados" );

            //------------

            apenasLinha.setBackgroundResource ( R.color.dialogo_cor );
            apenasLinha.setHeight ( 1 );
            apenasLinha.setPadding ( 0, 0, 0, 0 );

            //--------------

            tabela.addView ( mensagem, elementParams );
            tabela.addView ( apenasLinha, elementParams );
        };

        //-----------
        
        f.close ();

        //---------------
        // toolbar da actividade...

        Toolbar toolbar = new Toolbar ( this );
        toolbar.setBackgroundResource ( R.color.toolbar_cor );

        toolbar.setLayoutParams ( new LinearLayout.LayoutParams ( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );

        toolbar.setTitle ( R.string.menu_pedidos );
        // The yellow "GT TDi" suffix appears only when the stored TDi mode equals the TDi
        // code.
        toolbar.setSubtitle ( db.fromHtml ( getResources ().getString ( R.string.pedidos ) + ( tdiMode != db.getTdiCode ( context ) ? "" : " GT <font color=" + db.getColorHex ( context, R.color.amarelo_tdi ) + ">TDi</font>" ) ) );

        //-------------

        setSupportActionBar ( toolbar );
        // Enables the up arrow. Pressing it arrives as android.R.id.home, which finishes the
        // activity in onOptionsItemSelected.
        getSupportActionBar ().setDisplayHomeAsUpEnabled ( true );

        //-------------

        vertical.addView ( toolbar );
        scroll.addView ( tabela, params );
        // The weight of 1 in listParams makes the scroll view take all the height left below the
        // toolbar.
        vertical.addView ( scroll, listParams );

        //----------

        rootLayout = new CoordinatorLayout ( this );
        CoordinatorLayout.LayoutParams coordParams = new CoordinatorLayout.LayoutParams ( CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT );

        CoordinatorLayout.LayoutParams fabParams = new CoordinatorLayout.LayoutParams ( CoordinatorLayout.LayoutParams.WRAP_CONTENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT );
        // Places the add button at the bottom centre, floating over the list.
        fabParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        fabParams.setMargins ( 30, 30, 30, 30 );

        FloatingActionButton adicionar = new FloatingActionButton ( this );

        adicionar.setImageDrawable ( ContextCompat.getDrawable ( this, R.drawable.svg_add ) );
        // Creates an order and rebuilds the list at once so the new row appears.
        adicionar.setOnClickListener( view -> { db.createOrder (); refreshList (); } );

        //--------------

        rootLayout.addView ( vertical, coordParams );
        rootLayout.addView ( adicionar, fabParams );

        //-----------------

        rootLayout.setFitsSystemWindows ( true );

        //-----------------

        setContentView ( rootLayout );
    };

    //--------------------

    void showProcessDialog ( int idFormulario )
    {
        // Prefills the form from stored settings. The assina and orientacao settings must hold
        // integer text, because parseInt throws on anything else.
        String nome = db.getSetting ( context, "nome" );
        String matricula = db.getSetting ( context, "matricula" );
        String categoria = db.getSetting ( context, "categoria" );
        String pertence = db.getSetting ( context, "pertence" );
        String desde = db.getSetting ( context, "desde" );
        String servico = db.getSetting ( context, "servico" );
        String situacao = db.getSetting ( context, "situacao" );
        String email = db.getSetting ( context, "email" );
        int assinar = Integer.parseInt ( db.getSetting ( context, "assina" ) );
        // The stored format index serves as the spinner position and, after saving, as the page
        // choice in generatePdf. There, 0 means A4 landscape and any other value means A5.
        int formato = Integer.parseInt ( db.getSetting ( context, "orientacao" ) );

        //-----------------

        String [] formatos = { "A4", "A5" };

        ArrayAdapter<String> arrayFormatos = new ArrayAdapter<String> ( context, android.R.layout.simple_list_item_1, db.buildSpinnerItems ( formatos , formato, context ) );
        arrayFormatos.setDropDownViewResource ( android.R.layout.simple_spinner_dropdown_item );

        //-----------

        AlertDialog.Builder builder = new AlertDialog.Builder ( context );

        builder.setIcon ( R.drawable.svg_notifications_active );
        builder.setTitle ( R.string.processar );

        LinearLayout vertical = new LinearLayout ( context );
        vertical.setOrientation ( LinearLayout.VERTICAL );

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams ( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
        params.setMargins ( 14, 30, 14, 10 );

        Spinner formatos1;

        formatos1 = new Spinner ( context );

        formatos1.setPrompt ( "Formato da página" );
        formatos1.setAdapter ( arrayFormatos );

        // The saved index is used directly as the initial spinner position.
        formatos1.setSelection ( formato );

        //--------------

        EditText vnome = new EditText ( context );
        vnome.setText ( nome );
        vnome.setBackgroundResource ( R.drawable.borda_edittext );
        vnome.setPadding ( 0, 10, 0, 10 );
        vnome.setHint ( "Nome..." );

        EditText vmatricula = new EditText ( context );
        vmatricula.setText ( matricula );
        vmatricula.setBackgroundResource ( R.drawable.borda_edittext );
        vmatricula.setPadding ( 0, 10, 0, 10 );
        vmatricula.setHint ( "Nº matrícula..." );

        EditText vcategoria = new EditText ( context );
        vcategoria.setText ( categoria );
        vcategoria.setBackgroundResource ( R.drawable.borda_edittext );
        vcategoria.setPadding ( 0, 10, 0, 10 );
        vcategoria.setHint ( "Categoria..." );

        EditText vpertence = new EditText ( context );
        vpertence.setText ( pertence );
        vpertence.setBackgroundResource ( R.drawable.borda_edittext );
        vpertence.setPadding ( 0, 10, 0, 10 );
        vpertence.setHint ( "Pertence a..." );

        EditText vdesde = new EditText ( context );
        vdesde.setText ( desde );
        vdesde.setBackgroundResource ( R.drawable.borda_edittext );
        vdesde.setPadding ( 0, 10, 0, 10 );
        vdesde.setHint ( "Desde..." );

        EditText vservico = new EditText ( context );
        vservico.setText ( servico );
        vservico.setBackgroundResource ( R.drawable.borda_edittext );
        vservico.setPadding ( 0, 10, 0, 10 );
        vservico.setHint ( "Serviço..." );

        EditText vsituacao = new EditText ( context );
        vsituacao.setText ( situacao );
        vsituacao.setBackgroundResource ( R.drawable.borda_edittext );
        vsituacao.setPadding ( 0, 10, 0, 10 );
        vsituacao.setHint ( "Situação..." );

        EditText vemail = new EditText ( context );
        vemail.setText ( email );
        vemail.setBackgroundResource ( R.drawable.borda_edittext );
        vemail.setPadding ( 0, 10, 0, 10 );
        vemail.setHint ( "Email de envio..." );

        CheckBox vassina = new AppCompatCheckBox ( this );
        vassina.setText ( "Assinar ?" );
        // The checked state corresponds to the stored assina value 1; anything else leaves the box
        // unchecked.
        vassina.setChecked ( assinar == 1 );

        //-----------

        vertical.addView ( formatos1, params );

        vertical.addView ( vnome, params );
        vertical.addView ( vmatricula, params );
        vertical.addView ( vcategoria, params );
        vertical.addView ( vpertence, params );
        vertical.addView ( vdesde, params );
        vertical.addView ( vservico, params );
        vertical.addView ( vsituacao, params );
        vertical.addView ( vemail, params );

        vertical.addView ( vassina, params );

        //----------

        ScrollView scroll = new ScrollView ( context );

        // The whole form is wrapped in a scroll view so its ten fields can still be reached on
        // short screens.
        scroll.addView ( vertical );

        builder.setView ( scroll );
        
        // On confirm, the edited values are saved first. Those same values, rather than reloaded
        // settings, are then passed to generatePdf, and the next dialog opens prefilled with them.
        builder.setPositiveButton ( "Processar", ( dialog, which ) ->
        {
            int posFormato;

            String novoNome = vnome.getText ().toString ();
            String novaMatricula = vmatricula.getText ().toString ();
            String novaCategoria = vcategoria.getText ().toString ();
            String novoPertence = vpertence.getText ().toString ();
            String novoDesde = vdesde.getText ().toString ();
            String novoServico = vservico.getText ().toString ();
            String novaSituacao = vsituacao.getText ().toString ();
            String novoEmail = vemail.getText ().toString ();
            int novoAssinar = vassina.isChecked () ? 1 : 0;
            // The spinner position is stored as the new orientacao setting and passed on as
            // posFormato.
            posFormato = formatos1.getSelectedItemPosition ();

            // Gravar dados na BD...

            db.saveSetting ( context, "nome", novoNome );
            db.saveSetting ( context, "matricula", novaMatricula );
            db.saveSetting ( context, "categoria", novaCategoria );
            db.saveSetting ( context, "pertence", novoPertence );
            db.saveSetting ( context, "desde", novoDesde );
            db.saveSetting ( context, "servico", novoServico );
            db.saveSetting ( context, "situacao", novaSituacao );
            db.saveSetting ( context, "email", novoEmail );
            db.saveSetting ( context, "assina", String.valueOf ( novoAssinar ) );
            db.saveSetting ( context, "orientacao", String.valueOf ( posFormato ) );

            // gerar o PDF
    
            generatePdf ( novoNome, novaMatricula, novaCategoria, novoPertence, novoDesde, novoServico, novaSituacao, novoAssinar, idFormulario, posFormato );
        } );

        builder.setNegativeButton ( "Cancelar", null );

        builder.show ();
    };

    //-----------------------------

    private void writeText ( String texto, float x, float y )
    {
        try 
        {
            // Draws through pdfDocument, so it only works between PdfWriter.getInstance and
            // documentoPdf.close in generatePdf. Any error is swallowed, which leaves that field
            // blank on the form.
            PdfContentByte cb = pdfDocument.getDirectContent ();
            ColumnText cTexto = new ColumnText ( cb );
            
            //---------

            // coluna com a altura de seis linhas de 15.6
            cTexto.setSimpleColumn ( new Phrase ( new Chunk ( texto, FontFactory.getFont ( "Helvetica", 8.0f, 0 ) ) ), x, y - 93.600006f, x + 260, y, 15.6f, 4 );            
            // The column runs from x to x+260 and from y down to y-93.6, so y is the top edge in
            // points measured from the page bottom. Text that does not fit within the six lines is
            // not drawn.
            cTexto.go();
        }
        catch ( Throwable ignored ) { }
    };

    //---------------------

    private void ensureDirectory ( boolean criar )
    {
    };

    //-----------------

    void generatePdf ( String nome, String matricula, String categoria, String pertence, String desde, String servico, String situacao, int assinar, int idFormulario, int posFormato )
    {
        // Date parts and order contact fields start empty. If reading the order fails, the PDF is
        // still produced with those spots blank.
        String dia = "", mes = "", ano = "";
        String email = "", contacto = "";

        try 
        {
            // Reads the order's first row: column 0 is the date, 1 the email and 2 the contact.
            Cursor f = db.getOrder ( idFormulario );

            // obter a data...

            f.moveToFirst ();

            String data = f.getString ( 0 );
            email = f.getString ( 1 );
            contacto = f.getString ( 2 );        

            f.close ();

            // partir...

            String [] meses = { "Janeiro", "Fevereiro", "Março", "Abril", "Maio", "Junho", "Julho", "Agosto", "Setembro", "Outubro", "Novembro", "Dezembro" };

            // The date is split by position as YYYY-MM-DD: characters 0-3 give the year, 5-6 the
            // month number, and everything from 8 on the day. Month 03 gives index 2, which is
            // Março. A short string or a non-numeric month throws and is swallowed, leaving the
            // parts set so far and the rest empty.
            ano = data.substring ( 0, 4 );
            mes = meses [ Integer.parseInt ( data.substring ( 5, 7 ) ) - 1 ]; 
            dia = data.substring ( 8 );
        }
        catch ( Throwable ignored ) { }

        //-------------------------------------------------

        File externa = getExternalFilesDir ( "" );
        // Prefers the app's external files directory and falls back to internal storage when that
        // directory is unavailable.
        String directoria = externa != null ? externa.getAbsolutePath () : getFilesDir ().getAbsolutePath ();

        boolean podeGravar = false;
            
        // Criar directoria se necessário
            
        try 
        {
            File f2 = new File ( directoria );

            // mkdirs returns false when the directory already exists, so writability is decided by
            // canWrite, not by this result.
            boolean res = f2.mkdirs();
            ensureDirectory ( res );

            podeGravar = f2.canWrite();
        }
        catch ( Throwable ignored ) { }

        // Se não conseguiu gravar na directoria externa, gravar na directoria privada

        if ( ! podeGravar ) directoria = context.getFilesDir ().getAbsolutePath ();

        // Position 0 gives an A4 page rotated to landscape; any other value gives A5 portrait.
        Document documentoPdf = new Document ( posFormato == 0 ? PageSize.A4.rotate () : PageSize.A5 );

        // The name depends only on the order id, so processing the same order again writes to the
        // same path.
        String fichPdf = directoria + "/pedido_" + idFormulario + ".pdf";

        java.io.OutputStream outputStream = null;

        try 
        {
            outputStream = db.openOutputStream ( fichPdf );

            // Assigning the field here is what lets writeText reach this document.
            pdfDocument = PdfWriter.getInstance ( documentoPdf, outputStream );
        
            // Abrir o documento 

            documentoPdf.open ();

            // Escrever os campos conforme o formato

            Bitmap imagem = ( (BitmapDrawable) ResourcesCompat.getDrawable ( getResources(), R.drawable.esc_ped, null ) ).getBitmap();

            ByteArrayOutputStream bos = new ByteArrayOutputStream ();

            // The form background bitmap is re-encoded as PNG bytes so iText can load it with
            // Image.getInstance.
            imagem.compress ( Bitmap.CompressFormat.PNG, 100, bos );

            // Uses the under-content layer, so the text written afterwards sits on top of the
            // image.
            PdfContentByte cb = pdfDocument.getDirectContentUnder ();

            Image img = Image.getInstance ( bos.toByteArray () );
            // Scaled to A5 size and placed 25 points below the page origin in both page formats.
            // The writeText coordinates below are fixed positions on this image.
            img.scaleToFit( PageSize.A5.getWidth (), PageSize.A5.getHeight () );
            img.setAbsolutePosition ( 0, -25 );

            cb.addImage ( img );

            writeText ( dia, 210, 525 );
            writeText ( mes, 250, 525 );
            writeText ( ano, 315, 525 );

            // Form rows sit 15.6 points apart, matching the writeText leading: 496, 480.4, 464.8,
            // 449.2, 433.6, then 418.
            writeText ( nome, 117, 496 );
            writeText ( matricula, 312, 496 );

            writeText ( categoria, 132, 480.4f );
            writeText ( pertence, 132, 464.8f );
            writeText ( desde, 303, 464.8f );

            writeText ( servico, 132, 449.2f );
            writeText ( situacao, 117, 433.6f );

            writeText ( email, 117, 418f );
            writeText ( contacto, 117, 355.6f );

            // The name goes in the signature spot only when signing was chosen, while the number
            // beside it is always written.
            if ( assinar == 1 ) writeText ( nome, 165, 254 );

            writeText ( matricula, 317, 254 );

            //---------------------------

            // Fechar o documento

            documentoPdf.close ();

            // guardar o pedido para o envio por email

            orderId = idFormulario;

            // email..

            db.openDocument ( fichPdf, 10, this, rootLayout );
        }
        catch ( Throwable exception ) 
        { 
            // Any failure from opening the stream to handing the file on ends up here. The message
            // is shown in a snackbar, and the stream is closed if it was opened.
            db.showSnackbar ( rootLayout, "Erro ao criar documento !" + "<br>" + exception.getMessage () );

            if ( outputStream != null )
            {
                try
                {
                    outputStream.close ();
                }
                catch ( Throwable ignored ) { }
            }
        }
    };

    //---------------------

    @Override public void onActivityResult ( int reqCode, int resultCode, Intent data )
    {
        super.onActivityResult ( reqCode, resultCode, data );

        //-----------

        if ( reqCode == 10 )
        { 
            // Request code 10 is the code generatePdf passes to db.openDocument. The name and
            // email are re-read from settings, where showProcessDialog saved them.
            String nome = db.getSetting ( context, "nome" );
            String email = db.getSetting ( context, "email" );

            //---------

            String fichPdf = "";

            File externa = getExternalFilesDir ( "" );
            fichPdf = ( externa != null ? externa.getAbsolutePath () : context.getFilesDir ().getAbsolutePath () ) + "/pedido_" + orderId + ".pdf";

            // Rebuilds the path from orderId, trying the external directory first and switching to
            // internal storage if no file exists there. getUriForFile below sits outside the try,
            // so a path the com.cp.escalas.files provider does not expose throws from here.
            if ( ! ( new File ( fichPdf ) ).exists () ) fichPdf = context.getFilesDir ().getAbsolutePath () + "/pedido_" + orderId + ".pdf";

            //---------------

            Uri path = FileProvider.getUriForFile ( context, "com.cp.escalas.files", new File ( fichPdf ) );
                
            //---------

            Intent emailIntent = new Intent ( android.content.Intent.ACTION_SEND );

            // The message/rfc822 type asks the chooser for apps that handle email-style messages,
            // and the PDF is attached as EXTRA_STREAM.
            emailIntent.setType ( "message/rfc822" );
            emailIntent.putExtra ( Intent.EXTRA_EMAIL, new String [] { email }  );
            emailIntent.putExtra ( Intent.EXTRA_STREAM, path );
            emailIntent.putExtra ( Intent.EXTRA_SUBJECT, "Boletim de pedido" );
            emailIntent.putExtra ( Intent.EXTRA_TEXT, "Segue em anexo o Boletim de pedido nº " + orderId + "\n\nCumprimentos,\n\n" + nome );

            // The read grant lets the receiving app open the content URI. setFlags replaces any
            // earlier flags on the intent.
            emailIntent.setFlags ( Intent.FLAG_GRANT_READ_URI_PERMISSION );

            try 
            {
                // From Android N the same grant is also placed on the chooser intent before it is
                // started.
                Intent i = Intent.createChooser ( emailIntent, "Enviar por email" );

                // ver a permissão...

                if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ) i.setFlags ( Intent.FLAG_GRANT_READ_URI_PERMISSION );

                startActivity ( i );
            }
            catch ( Throwable exception ) 
            { 
                // A failure to start the chooser is shown as a snackbar instead of ending the
                // activity.
                db.showSnackbar ( rootLayout, "Erro ao enviar ficheiro" );
            }
        }
    };

    //---------------------

    @Override public void onDestroy ()
    {
        super.onDestroy ();

        // Unregisters the receiver added in onCreate so no broadcast triggers refreshList once the
        // helper is closed.
        db.close ();
        LocalBroadcastManager.getInstance ( context ).unregisterReceiver ( refreshReceiver );
    };

    //-----------------------

    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver () 
    {
        // Field initialisers run when the activity is constructed, before onCreate, so this
        // receiver already exists when onCreate registers it. Only the RefrescaLista action
        // rebuilds the list, and an intent with no action is ignored.
        @Override public void onReceive ( Context context, Intent intent ) 
        {
            String action = intent.getAction ();
            
            if ( action != null )
            {
                if ( action.equals ( "RefrescaLista" ) ) refreshList ();
            };
        };
    };

    //----------------------
    //----------------------
};

//----------------------------------
