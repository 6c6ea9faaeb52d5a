package com.cp.escalas;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.net.URL;
import java.net.URLConnection;
import java.util.Scanner;

public class Mensagens extends AppCompatActivity {

    public CoordinatorLayout coordinatorLayout;
    public Context context = this;
    // Database
    private DatabaseHelper database;

    // Atualiza a lista quando chega uma mensagem
    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast on the "mensagem" action triggers a full reload from the database.
            if (intent != null) {
                refreshMessages();
            }
        }
    };
    // Preferências
    static int listStyle, backgroundColor, screenBlocked, tdiMode, textSize, machineId;

    // Envio de dados para o servidor (assínc.)
    private class SendMessageTask extends AsyncTask<String, Void, String> {

        private final ProgressDialog progressDialog = new ProgressDialog(Mensagens.this);
        private final String text;

        SendMessageTask(String text) {

            this.text = text;
        }

        @Override
        protected String doInBackground(String... arg0) {

            return sendToServer(arg0);
        }

        @Override
        protected void onPostExecute(String result) {

            showResult(result);
        }

        @Override
        protected void onPreExecute() {

            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("Contactando servidor...");
            // Not cancelable, so the user waits until the task finishes; the timeouts cap that
            // wait.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(Void... aVoid) { updateProgress(aVoid); }


        // Envio de dados para o servidor
        protected String sendToServer(String... params) {

            String token, encodedText, urlText, result;
            URL url;
            Scanner in;
            URLConnection connection;

            result = "";

            try {

                // Recupera o token
                token = database.getSetting(context, "token");
                // Codifica o texto (Base64)
                encodedText = Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
                // Monta a URL do webservice de envio da mensagem ao servidor
                urlText = database.getServerUrl(true) + "?id=" + machineId + "&tipo=32&tok=" + token + "&txt=" + encodedText;

                // Abre conexão com o servidor
                url = new URL(urlText);
                connection = url.openConnection();

                // Timeouts de 2,5 s (conexão) e 10 s (leitura)
                connection.setConnectTimeout(2500);
                connection.setReadTimeout(10000);

                in = new Scanner(connection.getInputStream());

                while (in.hasNextLine()) {

                    // Lines are joined with no separator, so a reply of several lines arrives as
                    // one string.
                    result = result.concat(in.nextLine());
                }

                in.close();

            } catch (Throwable th) {

                // Any failure, including timeouts and encoding errors, becomes the generic error
                // text, which is then shown to the user.
                result = getResources().getString(R.string.erro);
            }

            return result;
        }

        protected void updateProgress(Void... aVoid) {}

        // Mostra o resultado
        protected void showResult(String result) {

            if (progressDialog.isShowing()) {
                // dismiss can throw if the activity's window is already gone when the task ends.
                // The error is swallowed so the result is still shown.
                try {

                    progressDialog.dismiss();
                } catch (Throwable th) {

                }

            }

            // Exibe o resultado
            database.showSnackbar(coordinatorLayout, result);
        }
    }

    // Confirmação de eliminação
    private boolean confirmDeleteMessage(final View view) {
        // Only a delete button is offered here; closing the dialog any other way leaves the
        // message in place.
        AlertDialog.Builder alert = new AlertDialog.Builder(context);

        alert.setIcon(R.drawable.alerta);
        alert.setTitle(R.string.menu110);
        alert.setMessage("Deseja eliminar a mensagem ?");
        alert.setPositiveButton("Eliminar", (dialog, which) -> confirmDeletion(view, dialog, which));

        alert.show();

        // Returning true consumes the long click.
        return true;
    }

    // Metodo para eliminar a mensagem, callback do alerta
    private void confirmDeletion(View view, DialogInterface dialog, int which) {
        int id;

        // Obtem o id do view
        id = view.getId() - 200;
        // Oculta das mensagens
        database.deleteMessage(id);
        // Atualiza mensagens de modo visual
        refreshMessages();
    }

    // Dialogo após toque longo em uma mensagem, reenviar ou eliminar
    private boolean showResendOrDeleteDialog(final View view) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);

        alert.setIcon(R.drawable.alerta);
        alert.setTitle(R.string.menu110);
        alert.setMessage("Deseja reenviar ou eliminar a mensagem ?");
        alert.setPositiveButton("Reenviar", (dialog, which) -> resendMessage(view, dialog, which));
        alert.setNegativeButton("Eliminar", (dialog, which) -> deleteMessage(view, dialog, which));

        alert.show();

        return true;

    }

    // Metodo para reenviar a mensagem, callback do alerta
    private void resendMessage(View view, DialogInterface dialog, int which) {
        String message;

        // String vem com data/hora, mas só o texto é reenviado
        message = (((TextView) view).getText().toString()).substring(21);
        // Envia para o servidor
        new SendMessageTask(message).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // Metodo para eliminar a mensagem, callback do alerta
    private void deleteMessage(View view, DialogInterface dialog, int which) {
        int id;

        //Obtem o id da mensagem
        id = view.getId() - 200;
        // Oculta a mensagem
        database.deleteMessage(id);
        // Atualiza mensagens
        refreshMessages();
    }

    // Dialogo para envio de nova mensagem
    private void showNewMessageDialog(View view) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);

        alert.setIcon(R.drawable.data);
        alert.setTitle("Enviar mensagem");
        LinearLayout linearLayout = new LinearLayout(context);

        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(14, 30, 14, 10);

        final EditText message = new EditText(context);
        message.setText("");
        message.setBackgroundResource(R.drawable.texto);
        message.setPadding(0, 10, 0, 10);
        message.setHint("Mensagem...");
        linearLayout.addView(message, params);

        // Scroll view
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(linearLayout);
        alert.setView(scrollView);

        alert.setPositiveButton("Enviar", (dialog, which) -> sendNewMessage(message, dialog, which));
        alert.setNegativeButton("Cancelar", null);

        alert.show();
    }

    // Metodo para enviar nova mensagem, callback do alerta
    private void sendNewMessage(EditText message, DialogInterface dialog, int which) {
        String newMessage;

        newMessage = message.getText().toString();

        // Empty text is ignored: nothing is stored and nothing is sent.
        if (!newMessage.equals("")) {

            // Salva no banco de dados
            database.insertMessage(1, newMessage, 1);
            // Envia para o servidor
            new SendMessageTask(newMessage).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            // Atualiza mensagens
            refreshMessages();
        }
    }

    // Scroll view até o final
    private static void scrollToBottom(final ScrollView scrollView) {
        // 130 is View.FOCUS_DOWN, which scrolls to the last row.
        scrollView.fullScroll(130);
    }

    // Recarrega as mensagens (do banco de dados) de forma visual
    private void refreshMessages() {
        TableLayout message_list;
        FrameLayout.LayoutParams rowTextParams;
        LinearLayout.LayoutParams params1, params2;
        Cursor data;
        LinearLayout layout;
        ScrollView messagesView;

        // Recupera as mensages
        data = database.getMessages();

        // Criar novo layout e associá-lo a janela atual
        message_list = new TableLayout(this);
        layout = new LinearLayout(this);
        messagesView = new ScrollView(this);
        message_list.setStretchAllColumns(true);
        message_list.setShrinkAllColumns(true);
        params1 = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params2 = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        rowTextParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params2.setMargins(0, 0, 0, 0);
        layout.setBackgroundResource(R.color.Cinzinha);
        layout.setOrientation(LinearLayout.VERTICAL);

        // Com layout arredondado
        if (listStyle == 1) {

            // Muda o background para o arredondado
            message_list.setBackgroundResource(R.drawable.listas);
            // Aplica a cor ao fundo arredondado
            ((GradientDrawable) message_list.getBackground()).setColor(backgroundColor);
            messagesView.setPadding(10, 10, 10, 10);

            // Sem layout arredondado
        } else {

            message_list.setBackgroundColor(backgroundColor);
        }

        // Direção do texto para mensagens
        for (int i = 0; i < data.getCount(); i++) {

            int paddingLeft, paddingRight;

            // Move para a linha
            data.moveToPosition(i);

            String msg = data.getString(0), sent;
            final int direction = data.getInt(1), id = data.getInt(3);

            final LinearLayout linearLayout = new LinearLayout(context);

            if (direction == 1) {

                paddingLeft = 140;
                paddingRight = 10;

            } else {

                paddingLeft = 10;
                paddingRight = 140;
            }

            linearLayout.setPadding(paddingLeft, 10, paddingRight, 10);
            linearLayout.setOrientation(LinearLayout.VERTICAL);

            // Se for imagem
            if (!msg.contains(" ") && msg.length() > 500) {

                // Tamanhos da imagem
                final int width = 640, height = 480;

                // Conversao da string para Bitmap
                byte[] data_image = Base64.decode(msg, 0);

                // Cria image view usando array de bytes
                ImageView imageView = new ImageView(context);
                imageView.setImageBitmap(ThumbnailUtils.extractThumbnail(BitmapFactory.decodeByteArray(data_image, 0, data_image.length), width, height));
                // The view id carries the message id offset by 200; the delete callbacks subtract
                // 200 to find the row again.
                imageView.setId(id + 200);
                linearLayout.addView(imageView);

                // Listeners
                imageView.setOnLongClickListener(this::confirmDeleteMessage);
                // Se não for imagem
            } else {

                // This layout, date then two newlines then text, is what the resend callback
                // relies on when it cuts the first 21 characters.
                sent = data.getString(2) + "\n\n" + msg;
                // Cria um text view usando o texto
                TextView textView;
                textView = new TextView(this);
                textView.setGravity((direction == 0) ? (Gravity.START) : (Gravity.END));
                textView.setTextColor(context.getResources().getColor(R.color.Pretao));
                textView.setBackgroundResource((direction == 0) ? (R.drawable.conversa1) : (R.drawable.conversa2));
                textView.setTextSize(textSize);
                textView.setText(sent);
                textView.setTypeface(null, Typeface.BOLD);
                // Same offset as for images, so one delete path works for both kinds of message.
                textView.setId(id + 200);
                textView.setOnLongClickListener(this::showResendOrDeleteDialog);
                linearLayout.addView(textView);
            }

            // Adiciona a linha
            message_list.addView(linearLayout, params2);
        }

        // Verifica se tem mensagens
        if (data.getCount() == 0) {

            TextView tv_nada = new TextView(this), tv_separador = new TextView(this);

            // Título
            tv_nada.setTextColor(ContextCompat.getColor(context, R.color.Branco));
            tv_nada.setPadding(10, 10, 10, 10);
            tv_nada.setGravity(Gravity.CENTER);
            tv_nada.setTextSize(textSize);
            tv_nada.setText("Não há mensagens");

            // Separador
            tv_separador.setBackgroundResource(R.color.Cinzinha);
            tv_separador.setHeight(1);
            tv_separador.setPadding(0, 0, 0, 0);

            // Adiciona em uma linha
            message_list.addView(tv_nada, params2);
            message_list.addView(tv_separador, params2);
        }

        // Fecha o cursor
        data.close();

        // Barra de ações
        Toolbar barr = new Toolbar(this);
        barr.setBackgroundResource(R.color.Cinza);
        barr.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        barr.setTitle(R.string.menu110);
        // The red TDi tag is added only when the stored preference matches the current TDi mode.
        barr.setSubtitle(database.fromHtml(this.getResources().getString(R.string.app_name) + ((tdiMode == database.getTdiCode(context)) ? (" GT <font color=" + database.getColorHex(context, R.color.Vermelho) + ">TDi</font>") : (""))));

        setSupportActionBar(barr);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Add barra na tela
        layout.addView(barr);

        // Propriedades do scroll view
        messagesView.addView(message_list, rowTextParams);

        // Add scrollview na tela
        layout.addView(messagesView, params1);

        // Layout de coordenadas
        coordinatorLayout = new CoordinatorLayout(this);
        CoordinatorLayout.LayoutParams rulesParams = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        CoordinatorLayout.LayoutParams paramsFab = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsFab.gravity = Gravity.BOTTOM | Gravity.CENTER;
        paramsFab.setMargins(30, 30, 30, 30);
        FloatingActionButton fab = new FloatingActionButton(this);
        fab.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.adicionar));
        fab.setOnClickListener(this::showNewMessageDialog);
        coordinatorLayout.addView(layout, rulesParams);
        coordinatorLayout.addView(fab, paramsFab);
        // Exibe a tela
        setContentView(coordinatorLayout);

        // Desce a lista para o final
        messagesView.post(() -> scrollToBottom(messagesView));
    }



    // Tela de ajuda
    public void showHelp() {
        String text; // infos
        AlertDialog.Builder alert; // widget

        text = "";
        text += "Permite ler as mensagens do sistema e enviar mensagens contendo comentários, pedidos de ajuda, pedidos de esclarecimento, etc...<br>Toque longo numa mensagem para apagar ou reenviar a mesma (útil no caso de falha no envio, apenas para as mensagens de texto)";

        alert = new AlertDialog.Builder(this);
        alert.setIcon(R.drawable.ajuda);
        alert.setTitle(R.string.menu36);
        alert.setMessage(database.fromHtml(text));
        alert.setPositiveButton("Fechar", null);
        alert.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ContentValues values; // todas as preferências

        // Constantes e variáveis
        database = new DatabaseHelper(this);
        // Preferences must be loaded before refreshMessages, which reads these static fields.
        // Being static, they are shared by every instance of this screen.
        values = database.getSettings(context);
        listStyle = values.getAsInteger("nEdi");
        backgroundColor = values.getAsInteger("nCor");
        screenBlocked = values.getAsInteger("nBlo");
        tdiMode = values.getAsInteger("nTdi");
        textSize = values.getAsInteger("nLis");
        machineId = values.getAsInteger("nMaq");

        Log.e("Testes", "" + machineId);

        // Mostra a janela sobre o ecrã de bloqueio
        if (screenBlocked == 1) {

            // Lets the screen show over the lock screen only when the preference is 1.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }

        // Listener para atualizar mensagens
        LocalBroadcastManager.getInstance(context).registerReceiver(refreshReceiver, new IntentFilter("mensagem"));
        // Recarrega as mensagens de modo visual
        refreshMessages();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean recriado; // resultado da superclasse

        // Cria o(s) botão(ões)
        recriado = super.onCreateOptionsMenu(menu);
        // Botão ajuda
        menu.add(Menu.NONE, 1, Menu.NONE, R.string.menu36);
        menu.findItem(1).setIcon(R.drawable.ajuda);
        menu.findItem(1).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return recriado;
    }

    @Override
    public void onDestroy() {
        // Fecha a conexão com a base de dados
        database.close();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(refreshReceiver);

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id;

        // Id do elemento
        id = item.getItemId();

        // Eventos dos botões de menu
        switch (id) {

            // Ajuda
            case (1):
                showHelp();
                break;

            // Botão "seta" para VOLTAR  (voltar para tela anterior)
            case android.R.id.home:
                finish();
                break;

        }
        return super.onOptionsItemSelected(item);
    }
}
