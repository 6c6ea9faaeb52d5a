/*
 * Signs in to Microsoft Graph through an MSAL single-account client and exports the user's daily
 * schedule, one calendar event per day, built from records in the local database. onCreate loads
 * display options and the export date range, builds the screen in code, and starts sign-in; a
 * successful sign-in stores the bearer token in viewModel.scope and runs OutlookTask mode 0. The
 * buttons run OutlookTask modes 1 to 3 on the thread pool, and each task sends its result string
 * in a local broadcast that messageReceiver hands to showStatus. Modes 1 and 2 write the settings
 * "outlook" (calendar id) and "outlookData" (last date), and mode 3 reads "outlook", so the
 * calendar has to be fetched before an export can reach it.
 */
package com.cp.escalas;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.SignInParameters;
import com.microsoft.identity.client.exception.MsalException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen state sits in the view model, the settings table and the static option fields, so the
 * view tree can be rebuilt from them at any time.
 */
public class MicrosoftOutlook extends AppCompatActivity {

    // --------------------------------------------------------------------------
    private final Context context = this;

    /**
     * Created in onCreate and closed in onDestroy; used for settings, holidays, schedule lookups,
     * HTML conversion and snackbars.
     */
    private DatabaseHelper database;
    /**
     * Root view assigned in buildLayout and used as the snackbar anchor, so snackbars only work
     * once the layout exists.
     */
    private CoordinatorLayout coordinator;
    /**
     * Survives configuration changes. Its fields are reused by this class: accessToken holds the
     * export start date, idToken the end date (both yyyy-MM-dd), scope the bearer token, tenantId
     * the last status text, and expiresAt which date button opened the picker.
     */
    private AccountViewModel viewModel;

    // Valores da tabela de opções
    static int editionFlag, blockFlag, color, tdiFlag, listTextSize, buttonTextSize, scale, machine;

    // --------------------------------------------------------------------------
    private final DatePickerDialog.OnDateSetListener dateListener = (datePicker, year, month, day) -> {

        // The picker gives a 0-based month, which Calendar.MONTH also uses, so no offset is
        // needed: month index 2 and day 5 format as ...-03-05.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);

        // Locale.ENGLISH keeps the digits ASCII and the width fixed, which the export loop needs
        // because it compares dates as plain strings.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String selectedDate = dateFormat.format(calendar.getTime());

        // expiresAt is set to 1 by the start-date button and to 2 by the end-date button before
        // the picker opens; any value other than 1 updates the end date.
        if (viewModel.expiresAt == 1) {
            viewModel.accessToken = selectedDate;
            ((Button) findViewById(1001)).setText(selectedDate);
        } else {
            viewModel.idToken = selectedDate;
            ((Button) findViewById(1002)).setText(selectedDate);
        }
    };

    // --------------------------------------------------------------------------
    /**
     * Executa os pedidos ao Microsoft Graph em tarefa assíncrona <p>
     * Quando a tarefa assíncrona termina, liberta o ecrã e envia o resultado
     *
     */
    private class OutlookTask extends AsyncTask<String, Void, String> {

        /**
         * Chooses the request: 0 reads the profile, 1 finds the default calendar id, 2 reads the
         * first event date, 3 exports the date range.
         */
        private int mode;
        /**
         * Each task owns its own dialog, shown in onPreExecute and dismissed in onPostExecute.
         */
        private final ProgressDialog progressDialog = new ProgressDialog(context);

        private OutlookTask(int i) {
            this.mode = i;
        }

        /**
         * Runs on a pool thread and returns a status text. For modes 1 to 3 an empty string means
         * success, which showStatus turns into the stored message plus a success snackbar; any
         * Throwable becomes "Erro: " followed by its message.
         */
        @Override
        protected String doInBackground(String... args) {

            // Stays empty unless an error is recorded or mode 0 builds profile text.
            String result = "";

            // Fires onProgressUpdate on the UI thread; the spinner is indeterminate, so this only
            // resets its progress value.
            publishProgress();
            try {
                // Nome e telefones do utilizador
                if (mode == 0) {
                    // GET of the signed-in user's profile. The token in viewModel.scope comes from
                    // the authentication callback; if it is empty, the request is not authorised
                    // and the non-200 branch reports the code.
                    HttpsURLConnection conn = (HttpsURLConnection) new URL("https://graph.microsoft.com/v1.0/me").openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(20000);
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("Authorization", "Bearer " + viewModel.scope);
                    conn.setRequestProperty("Accept", "application/json");
                    conn.setDoInput(true);
                    // Only 200 is parsed; any other status is turned into an error text built from
                    // the response message and code.
                    if (conn.getResponseCode() == HttpsURLConnection.HTTP_OK) {
                        InputStreamReader is = new InputStreamReader(conn.getInputStream());
                        BufferedReader br = new BufferedReader(is);
                        String linha;
                        StringBuilder r = new StringBuilder();
                        while ((linha = br.readLine()) != null) r.append(linha);
                        // JSONObject.get throws when a key is missing, which lands in the outer
                        // catch as an "Erro: " result.
                        JSONObject obj = new JSONObject(r.toString());
                        // businessPhones is a JSON array, so its JSON text is shown as it is; the
                        // <br> tags work because showStatus renders the text as HTML.
                        result = "Nome: " + obj.get("displayName") + "<br><br>Tel1: " + obj.get("businessPhones") + "<br><br>Tel2: " + obj.get("mobilePhone");
                    } else
                        result = "Erro na comunicação: " + conn.getResponseMessage() + ", " + conn.getResponseCode();
                    // Frees the connection once the body or the error text has been read.
                    conn.disconnect();
                }
                // Id do calendário
                if (mode == 1) {
                    // Lists the user's calendars; the default one is the one the export writes to.
                    HttpsURLConnection conn = (HttpsURLConnection) new URL("https://graph.microsoft.com/v1.0/me/calendars").openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(20000);
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("Authorization", "Bearer " + viewModel.scope);
                    conn.setRequestProperty("Accept", "application/json");
                    conn.setDoInput(true);
                    if (conn.getResponseCode() == HttpsURLConnection.HTTP_OK) {
                        InputStreamReader is = new InputStreamReader(conn.getInputStream());
                        BufferedReader br = new BufferedReader(is);
                        String linha;
                        StringBuilder r = new StringBuilder();
                        while ((linha = br.readLine()) != null) r.append(linha);
                        JSONObject obj = new JSONObject(r.toString());
                        JSONArray value = obj.getJSONArray("value");
                        // Cleared first, so if no calendar is marked as default the setting stays
                        // empty and showStatus reports "Calendário obtido: Não".
                        database.saveSetting(context, "outlook", "");
                        for (int i = 0; i < value.length(); i++) {
                            JSONObject userObj = value.getJSONObject(i);
                            String id = userObj.get("id").toString();
                            // getBoolean throws when the flag is missing, which ends the task with
                            // an error; the loop stops at the first default calendar.
                            if(userObj.getBoolean("isDefaultCalendar")){
                                database.saveSetting(context, "outlook", id);
                                break;
                            }
                        }
                    } else
                        result = "Erro na comunicação: " + conn.getResponseMessage() + ", " + conn.getResponseCode();
                }
                // Data do primeiro evento do calendário
                if (mode == 2) {
                    // Reads events from the default calendar and uses the first element of the
                    // returned value array.
                    HttpsURLConnection conn = (HttpsURLConnection) new URL("https://graph.microsoft.com/v1.0/me/calendar/events").openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(20000);
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("Authorization", "Bearer " + viewModel.scope);
                    conn.setRequestProperty("Accept", "application/json");
                    conn.setDoInput(true);
                    if (conn.getResponseCode() == HttpsURLConnection.HTTP_OK) {
                        InputStreamReader is = new InputStreamReader(conn.getInputStream());
                        BufferedReader br = new BufferedReader(is);
                        String linha;
                        StringBuilder r = new StringBuilder();
                        while ((linha = br.readLine()) != null) r.append(linha);
                        JSONArray a = new JSONObject(r.toString()).getJSONArray("value");
                        // Cleared before parsing, so an empty array, where getJSONObject(0)
                        // throws, leaves no stale date and the task returns "Erro: ".
                        database.saveSetting(context, "outlookData", "");
                        // The first ten characters of dateTime are its yyyy-MM-dd part.
                        String data = a.getJSONObject(0).getJSONObject("start").get("dateTime").toString().substring(0, 10);
                        database.saveSetting(context, "outlookData", data);
                        // Always true after the line above stored a ten-character string.
                        if (!database.getSetting(context, "outlookData").isEmpty()) {
                            Calendar cal = Calendar.getInstance();
                            try {
                                // If parsing fails, cal keeps today and the next step yields
                                // tomorrow.
                                cal.set(Calendar.YEAR, Integer.parseInt(data.substring(0, 4)));
                                cal.set(Calendar.MONTH, Integer.parseInt(data.substring(5, 7)) - 1);
                                cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(data.substring(8, 10)));
                            } catch (Throwable ignored) {
                            }
                            // The next start date is the day after that event, and Calendar rolls
                            // the month: a date of ...-03-31 becomes ...-04-01.
                            cal.add(Calendar.DAY_OF_MONTH, 1);
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                            String formatedDate = dateFormat.format(cal.getTime());
                            viewModel.accessToken = formatedDate;
                            // Views may only be changed on the UI thread, and this runs on a pool
                            // thread.
                            runOnUiThread(() -> ((Button) findViewById(1001)).setText(formatedDate));
                        }
                    } else
                        result = "Erro na comunicação: " + conn.getResponseMessage() + ", " + conn.getResponseCode();
                    conn.disconnect();
                }
                // Exporta dados
                if (mode == 3) {
                    // Export walks day by day from viewModel.accessToken to viewModel.idToken,
                    // inclusive.
                    Calendar c = Calendar.getInstance();
                    String data = viewModel.accessToken;
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                    // Steps back one day because the loop adds a day before each use. If the start
                    // cannot be parsed, the step back is skipped and the loop starts at tomorrow.
                    try {
                        c.set(Calendar.YEAR, Integer.parseInt(data.substring(0, 4)));
                        c.set(Calendar.MONTH, Integer.parseInt(data.substring(5, 7)) - 1);
                        c.set(Calendar.DAY_OF_MONTH, Integer.parseInt(data.substring(8, 10)));
                        c.add(Calendar.DAY_OF_MONTH, -1);
                    } catch (Throwable ignored) {
                    }
                    // Ends when the day passes the end date or a send fails. The string comparison
                    // works only because both sides are fixed-width yyyy-MM-dd: a start of
                    // ...-04-01 and an end of ...-04-03 send three events, and a start after the
                    // end sends none.
                    while (true) {
                        c.add(Calendar.DAY_OF_MONTH, 1);
                        data = dateFormat.format(c.getTime());
                        if(data.compareTo(viewModel.idToken) <= 0) {
                            // The calendar id from mode 1 is read again on each pass and
                            // URL-encoded for the path.
                            String encodedId = URLEncoder.encode(database.getSetting(context, "outlook"));
                            HttpsURLConnection conn = (HttpsURLConnection) new URL("https://graph.microsoft.com/v1.0/me/calendars/" + encodedId + "/events").openConnection();
                            conn.setConnectTimeout(10000);
                            conn.setReadTimeout(20000);
                            conn.setRequestMethod("GET");
                            conn.setRequestProperty("Authorization", "Bearer " + viewModel.scope);
                            conn.setRequestProperty("Accept", "application/json");
                            conn.setRequestProperty("Content-Type", "application/json");
                            conn.setDoInput(true);
                            // Writing a body with doOutput set makes HttpURLConnection send the
                            // request as POST, which is why success is checked as 201 Created.
                            conn.setDoOutput(true);
                            OutputStream os = conn.getOutputStream();
                            // The event JSON for this day comes from buildEventBody, encoded as
                            // UTF-8.
                            byte[] input = buildEventBody(data).getBytes("utf-8");
                            os.write(input, 0, input.length);
                            // Any status other than 201 records an error, and the loop breaks
                            // after the disconnect.
                            if (conn.getResponseCode() != HttpsURLConnection.HTTP_CREATED)
                                result = "Erro na comunicação: " + conn.getResponseMessage() + ", " + conn.getResponseCode();
                            conn.disconnect();
                            // Each event created triggers one progress update.
                            if(result.isEmpty())
                                publishProgress();
                            else
                                break;
                        } else
                            break;
                    }
                    // Runs only when every day was sent. After an error, the stored last date and
                    // the start date stay as they were, so the next export starts again from the
                    // old start, including days already sent before the failure.
                    if(result.isEmpty()) {
                        Calendar calendar = Calendar.getInstance();
                        String lastDate = viewModel.idToken;
                        // The end date becomes the last exported date, and the new start is the
                        // day after it.
                        database.saveSetting(context, "outlookData", lastDate);
                        try {
                            calendar.set(Calendar.YEAR, Integer.parseInt(lastDate.substring(0, 4)));
                            calendar.set(Calendar.MONTH, Integer.parseInt(lastDate.substring(5, 7)) - 1);
                            calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(lastDate.substring(8, 10)));
                        } catch (Throwable ignored) {
                        }
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                        SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                        String formatedDate = dateFormat1.format(calendar.getTime());
                        viewModel.accessToken = formatedDate;
                        // Updates the start-date button on the UI thread.
                        runOnUiThread(() -> ((Button) findViewById(1001)).setText(formatedDate));
                    }
                }
            } catch (Throwable e) {
                // Catches IO, JSON and parsing failures from every mode, and failures from
                // buildEventBody, so the task always returns a text.
                result = "Erro: " + e.getMessage();
            }
            return result;
        }

        /**
         * Quando a tarefa assíncrona terminou de processar os dados<br>
         * Liberta o ecrã<br>
         * Envia o resultado para ser mostrado
         *
         * @param result Resultado do processamento da tarefa
         */
        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread after doInBackground.
            super.onPostExecute(result);
            try {
                // Dismiss can throw if the window is already gone, for example after the activity
                // has closed; the result is still broadcast.
                progressDialog.dismiss();
            } catch (Throwable ignored) {
            }
            // The "mensagem" action matches the filter registered in onCreate; messageReceiver
            // passes the "texto" extra to showStatus.
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("mensagem").putExtra("texto", result));
        }

        /**
         * Enquanto a tarefa assíncrona está a ser executada ativa um ecrã de progresso
         */
        @Override
        protected void onPreExecute() {

            // Spinner style with indeterminate progress, so the reset to 0 only keeps the value
            // steady.
            progressDialog.setIndeterminate(true);
            progressDialog.setProgress(0);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Builds the message from a prefix: "Envia" + "ndo dados" gives "Enviando dados" for
            // mode 3, and "Obtendo dados" for the other modes.
            progressDialog.setMessage((mode == 3 ? "Envia" : "Obte") + "ndo dados");
            progressDialog.show();
        }

        /**
         * Ao atualizar o progresso atualiza o valor <br>
         * Utilize a rotina {@link AsyncTask#publishProgress publishProgress} para invocar a rotina onProgressUpdate
         *
         * @param values Vetor de valores
         */
        @Override
        protected void onProgressUpdate(Void... values) {

            // Called once per publishProgress; the dialog shows no count.
            progressDialog.setProgress(0);
        }
    }

    // --------------------------------------------------------------------------
    private void signOutAccount() {

        // With no client created yet, clearing the token is enough to block further Graph calls.
        if(viewModel.accountClient == null)
            viewModel.scope = "";
        else
            viewModel.accountClient.signOut(new ISingleAccountPublicClientApplication.SignOutCallback() {
                @Override
                public void onSignOut() {
                    try {
                        // Inside the callback, failures of this second sign-out call are ignored.
                        viewModel.accountClient.signOut();
                    }
                    catch (Throwable ignored) {
                    }
                    // Clears the account and the token, so later tasks fail until the user signs
                    // in again.
                    viewModel.account = null;
                    viewModel.scope = "";
                    Log.e("Testes", "Onedrive desligado");
                }
                @Override
                public void onError(@NonNull MsalException error){
                    // Only logs; the account and the token stay as they were.
                    Log.e("Testes", "Erro ao fechar Onedrive");
                }
            });
    }

    // --------------------------------------------------------------------------
    private void signInAccount() {

        // Creates the single-account MSAL client from the raw config resource, without blocking.
        // Each call replaces viewModel.accountClient with a new instance.
        PublicClientApplication.createSingleAccountPublicClientApplication(context, R.raw.auth_config_single_account,
                new IPublicClientApplication.ISingleAccountApplicationCreatedListener() {
                    @Override
                    public void onCreated(ISingleAccountPublicClientApplication application) {
                        viewModel.accountClient = application;
                        // A null client leaves viewModel.accountClient null, which signOutAccount
                        // handles by only clearing the token.
                        if (application == null)
                            database.showSnackbar(coordinator,"Acesso ao Onedrive nulo");
                        else {
                            // Loads the current account, then always starts an interactive
                            // sign-in, whether or not an account was found.
                            viewModel.accountClient.getCurrentAccountAsync(new ISingleAccountPublicClientApplication.CurrentAccountCallback() {
                                @Override
                                public void onAccountLoaded(@Nullable IAccount activeAccount) {
                                    Log.e("Testes", "Conta carregada");
                                    // The scopes cover the profile read in mode 0 and the calendar
                                    // reads and writes in modes 1 to 3. The result arrives in
                                    // createAuthCallback.
                                    SignInParameters signInParameters = SignInParameters.builder()
                                            .withActivity(MicrosoftOutlook.this)
                                            .withLoginHint("")
                                            .withScopes(Arrays.asList("User.Read", "Calendars.ReadWrite"))
                                            .withCallback(createAuthCallback())
                                            .build();
                                    viewModel.accountClient.signIn(signInParameters);
                                }
                                @Override
                                public void onAccountChanged(@Nullable IAccount priorAccount, @Nullable IAccount currentAccount) {
                                    // Only logs a change of account; no state is updated.
                                    Log.e("Testes", "Conta Onedrive alterada !");
                                }
                                @Override
                                public void onError(@NonNull MsalException exception) {
                                    // Only logs; the status text is left unchanged.
                                    Log.e("Testes", "Erro na conta");
                                }
                            });
                        }
                    }
                    @Override
                    public void onError(MsalException exception) {
                        // Shown through showStatus, so the text is stored and rendered as HTML,
                        // and no calendar lines are added because it contains "Erro".
                        showStatus("Erro no acesso ao Onedrive<br><br>" + exception.getMessage());
                    }
                });
    }

    // --------------------------------------------------------------------------
    private AuthenticationCallback createAuthCallback() {

        // Callback for the interactive sign-in started by signInAccount.
        return new AuthenticationCallback() {
            @Override
            public void onSuccess(IAuthenticationResult authenticationResult) {
                // Keeps the account and the access token that every OutlookTask sends as its
                // Bearer header.
                viewModel.account = authenticationResult.getAccount();
                viewModel.scope = authenticationResult.getAccessToken();
                showStatus("A obter dados do utilizador");
                // Fetches the profile right after sign-in; its text becomes the stored status that
                // later empty results show again.
                new OutlookTask(0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

            @Override
            public void onError(MsalException exception) {
                // Clears state first. A message containing "signed in" starts a new sign-in; any
                // other error is shown.
                signOutAccount();
                final String mensagem = exception.getMessage();
                if (mensagem != null && mensagem.contains("signed in"))
                    signInAccount();
                else
                    showStatus("Erro ao ligar<br><br>" + exception.getMessage());
            }

            @Override
            public void onCancel() {
                // Cancelling leaves the current status text and the token as they were.
                database.showSnackbar(coordinator, "Onedrive cancelado");
            }
        };
    }

    /**
     * Mostra informação<br>
     * Uma mensagem vazia volta a mostrar a última mensagem guardada
     *
     * @param mensagem Mensagem a mostrar
     */
    private void showStatus(String mensagem) {

        // An empty message comes from a task that succeeded: the last stored message is shown
        // again, with a success snackbar. Any other message is stored in viewModel.tenantId before
        // it is shown.
        if (mensagem.isEmpty()) {
            mensagem = viewModel.tenantId;
            database.showSnackbar(coordinator, "Ligação ao outlook com sucesso");
        }
        else
            viewModel.tenantId = mensagem;
        // Except for errors and the initial "A ligar", the calendar state and the stored last date
        // are appended. After mode 1 succeeds, for example, the profile text is followed by
        // "Calendário obtido: Sim" and the date.
        if (!mensagem.contains("Erro") && !mensagem.equals("A ligar")) {
            mensagem = mensagem + "<br><br>Calendário obtido: " + (database.getSetting(context, "outlook").isEmpty()? "Não" : "Sim");
            mensagem = mensagem + "<br><br>Última data: " + database.getSetting(context, "outlookData");
        }
        // TextView 1000 is created in buildLayout, so this must run after it.
        TextView item = findViewById(1000);
        // Renders the text as HTML, so the <br> tags in messages become line breaks.
        item.setText(database.fromHtml(mensagem));
    }

    // --------------------------------------------------------------------------
    /**
     * Recebe as mensagens de resultado das tarefas assíncronas
     *
     */
    private final BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        // Called on the main thread for each task result broadcast.
        @Override
        public void onReceive(Context context, Intent intent) {
            String msg;
            String action = intent.getAction();
            // Ignores any intent whose action is not "mensagem".
            if(action != null && action.equals("mensagem")) {
                msg = intent.getStringExtra("texto");
                showStatus(msg);
            }
        }
    };

    // --------------------------------------------------------------------------
    /**
     * Interface
     */
    private void buildLayout() {

        // Builds coordinator > vertical linear > toolbar and scroll view > table, holding the
        // status text and five buttons.
        LinearLayout linear = new LinearLayout(this);
        TableLayout layout = new TableLayout(this);
        ScrollView scrollView = new ScrollView(this);
        linear.setBackgroundResource(R.color.branco);
        // With editionFlag 1, the rounded drawable is tinted with the option colour; the cast
        // needs that drawable to be a shape.
        if (editionFlag == 1) {
            layout.setBackgroundResource(R.drawable.rounded_corner);
            GradientDrawable shape = (GradientDrawable) layout.getBackground();
            shape.setColor(color);
            scrollView.setPadding(10, 10, 10, 10);
        }
        else
            layout.setBackgroundColor(color);
        // Weight 1 lets the scroll view fill the space below the toolbar.
        LinearLayout.LayoutParams linearLayoutParams= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
        TableLayout.LayoutParams tableLayoutParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        TextView textView = new TextView(context);
        textView.setTextSize(20);
        textView.setTextColor(ContextCompat.getColor(context, R.color.edt_text_p));
        // Id 1000 is how showStatus finds this view.
        textView.setId(1000);
        layout.addView(textView, tableLayoutParams);

        Button button1 = new Button(context);
        button1.setBackgroundResource(R.drawable.button_default);
        button1.setTextColor(ContextCompat.getColor(context, R.color.edt_bkg));
        button1.setShadowLayer(2, 1, 1, ContextCompat.getColor(context, R.color.edt_text_p));
        button1.setTypeface(null, Typeface.BOLD);
        button1.setText("Obter calendário");
        button1.setTextSize(buttonTextSize);
        // Runs mode 1, which stores the default calendar id that export needs.
        button1.setOnClickListener(view -> new OutlookTask(1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR));
        layout.addView(button1, tableLayoutParams);

        Button button2 = new Button(context);
        button2.setBackgroundResource(R.drawable.button_default);
        button2.setTextColor(ContextCompat.getColor(context, R.color.edt_bkg));
        button2.setShadowLayer(2, 1, 1, ContextCompat.getColor(context, R.color.edt_text_p));
        button2.setTypeface(null, Typeface.BOLD);
        button2.setText("Obter última data");
        button2.setTextSize(buttonTextSize);
        // Runs mode 2, which moves the start date to the day after the first event.
        button2.setOnClickListener(view -> new OutlookTask(2).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR));
        layout.addView(button2, tableLayoutParams);

        Button button3 = new Button(context);
        button3.setBackgroundResource(R.drawable.button_default);
        button3.setTextColor(ContextCompat.getColor(context, R.color.edt_bkg));
        button3.setShadowLayer(2, 1, 1, ContextCompat.getColor(context, R.color.edt_text_p));
        button3.setTypeface(null, Typeface.BOLD);
        // Shows the start date; id 1001 lets dateListener and the tasks update it.
        button3.setText(viewModel.accessToken);
        button3.setTextSize(buttonTextSize);
        button3.setId(1001);
        button3.setOnClickListener(view -> {
            // Tells dateListener to write the chosen date to the start field.
            viewModel.expiresAt = 1;
            final Calendar c = Calendar.getInstance();
            // Opens the picker on the current start date; if that cannot be parsed, it opens on
            // today.
            try {
                c.set(Calendar.YEAR, Integer.parseInt(viewModel.accessToken.substring(0, 4)));
                c.set(Calendar.MONTH, Integer.parseInt(viewModel.accessToken.substring(5, 7)) - 1);
                c.set(Calendar.DAY_OF_MONTH, Integer.parseInt(viewModel.accessToken.substring(8, 10)));
            } catch (Throwable ignored) {
            }
            new DatePickerDialog(context, dateListener, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
        });
        layout.addView(button3, tableLayoutParams);

        Button button4 = new Button(context);
        button4.setBackgroundResource(R.drawable.button_default);
        button4.setTextColor(ContextCompat.getColor(context, R.color.edt_bkg));
        button4.setShadowLayer(2, 1, 1, ContextCompat.getColor(context, R.color.edt_text_p));
        button4.setTypeface(null, Typeface.BOLD);
        // Shows the end date; id 1002 is updated by dateListener.
        button4.setText(viewModel.idToken);
        button4.setTextSize(buttonTextSize);
        button4.setId(1002);
        button4.setOnClickListener(view -> {
            // Tells dateListener to write the chosen date to the end field.
            viewModel.expiresAt = 2;
            final Calendar c = Calendar.getInstance();
            try {
                c.set(Calendar.YEAR, Integer.parseInt(viewModel.idToken.substring(0, 4)));
                c.set(Calendar.MONTH, Integer.parseInt(viewModel.idToken.substring(5, 7)) - 1);
                c.set(Calendar.DAY_OF_MONTH, Integer.parseInt(viewModel.idToken.substring(8, 10)));
            } catch (Throwable ignored) {
            }
            new DatePickerDialog(context, dateListener, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
        });
        layout.addView(button4, tableLayoutParams);

        Button button5 = new Button(context);
        button5.setBackgroundResource(R.drawable.button_default);
        button5.setTextColor(ContextCompat.getColor(context, R.color.edt_bkg));
        button5.setShadowLayer(2, 1, 1, ContextCompat.getColor(context, R.color.edt_text_p));
        button5.setTypeface(null, Typeface.BOLD);
        button5.setText("Exportar dados");
        button5.setTextSize(buttonTextSize);
        // Runs mode 3, which sends one event per day in the chosen range.
        button5.setOnClickListener(view -> new OutlookTask(3).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR));
        layout.addView(button5, tableLayoutParams);

        tableLayoutParams.setMargins(0, 0, 0, 0);
        linear.setOrientation(LinearLayout.VERTICAL);
        androidx.appcompat.widget.Toolbar toolbar = new androidx.appcompat.widget.Toolbar(this);
        toolbar.setBackgroundResource(R.color.Statusbar);
        toolbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        toolbar.setTitle(R.string.app_name);
        // The subtitle gets a coloured "GT TDi" suffix only when tdiFlag equals the database's TDi
        // code.
        toolbar.setSubtitle(database.fromHtml(getResources().getString(R.string.classic_foreground) + (tdiFlag == database.getTdiCode(context)? " GT <font color=" + database.getColorHex(context, R.color.branca) + ">TDi</font>" : "")));
        // Makes the toolbar the action bar, so the options menu and the home button act on it.
        setSupportActionBar(toolbar);
        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        linear.addView(toolbar);
        scrollView.addView(layout, frameLayoutParams);
        linear.addView(scrollView, linearLayoutParams);
        // showSnackbar anchors to this coordinator.
        coordinator = new CoordinatorLayout(context);
        CoordinatorLayout.LayoutParams coordinatorLayoutParams = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT);
        coordinator.addView(linear, coordinatorLayoutParams);
        coordinator.setFitsSystemWindows(true);
        // The coordinator becomes the content view; findViewById works from here on.
        setContentView(coordinator);
    }

    // --------------------------------------------------------------------------
    private String describeCode(String code) {

        // Removes "*" and "+", maps the single letters S, E, D, F, L, G and C and T to labels, and
        // returns other codes unchanged; "+" adds a suffix with no space. Example: "D+*" gives
        // "Descanso(Serviço externo)".
        if(code.contains("*"))
            code = code.replace("*", "");
        boolean externo = false;
        if(code.contains("+")){
            externo = true;
            code = code.replace("+", "");
        }
        String tipo = code;
        if(code.equals("S"))
            tipo = "Supra";
        if(code.equals("E"))
            tipo = "Serviço especial";
        if(code.equals("D"))
            tipo = "Descanso";
        if(code.equals("F"))
            tipo = "Feriado";
        if(code.equals("L"))
            tipo = "Licença";
        if(code.equals("G"))
            tipo = "Greve/PD/TENR";
        if(code.equals("C"))
            tipo = "Cláusula";
        if(code.equals("T"))
            tipo = "Outras ausências";
        if(externo)
            tipo = tipo + "(Serviço externo)";
        return tipo;
    }

    // --------------------------------------------------------------------------
    private String[] buildEventTexts(String data) {

        // Returns {subject, HTML body} for one day. data must be yyyy-MM-dd; parsing is not
        // guarded here, so a bad date throws into the task's catch.
        boolean nextDay = database.isReversed();
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, Integer.parseInt(data.substring(0, 4)));
        cal.set(Calendar.MONTH, Integer.parseInt(data.substring(5, 7)) - 1);
        cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(data.substring(8, 10)));
        // Sets o from the holidays around the day: "F" if the day itself is a holiday, "S" if the
        // day before is, "V" if the day after is, and "N" otherwise. The order of checks flips
        // with isReversed, so when both neighbours are holidays, "S" wins when not reversed and
        // "V" wins when reversed.
        cal.add(Calendar.DAY_OF_MONTH, nextDay? -1 : 1);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int month = cal.get(Calendar.MONTH);
        int year = cal.get(Calendar.YEAR);
        String o = "N";
        if(!database.getHoliday(day, month, year, scale).isEmpty())
            o = nextDay? "S" : "V";
        cal.add(Calendar.DAY_OF_MONTH, nextDay? 2 : -2);
        day = cal.get(Calendar.DAY_OF_MONTH);
        month = cal.get(Calendar.MONTH);
        year = cal.get(Calendar.YEAR);
        if(!database.getHoliday(day, month, year, scale).isEmpty())
            o = nextDay? "V" : "S";
        // Returns to the day itself, whose holiday text becomes the occurrence shown in the event
        // body.
        cal.add(Calendar.DAY_OF_MONTH, nextDay? -1 : 1);
        day = cal.get(Calendar.DAY_OF_MONTH);
        month = cal.get(Calendar.MONTH);
        year = cal.get(Calendar.YEAR);
        String occurrence = database.getHoliday(day, month, year, scale);
        if(!occurrence.isEmpty())
            o = "F";
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7, so Monday looks up "d2".
        int diaSemana = cal.get(Calendar.DAY_OF_WEEK);
        int numeroTabela = database.getTurn(day, month, year, machine, scale);
        String cDebaixo = database.getService(context, "d" + diaSemana, numeroTabela, scale, day, month, year, machine);
        // From the parsed day record, index 2 overrides the scheduled code, index 0 is a code
        // placed over it, and index 1 is a stored regime text.
        String[] dados = database.parseDayRecord(database.getDayRecord(day, month, year));
        if (!dados[2].equals(""))
            cDebaixo = dados[2];
        String cEncima = dados[0];
        // The subject describes the scheduled code, then " » " and the code placed over it when
        // one is set and reads differently: "D" with "E" over it gives "Descanso » Serviço
        // especial".
        String diaExtra = describeCode(cDebaixo) + ((!cEncima.equals("") && !describeCode(cDebaixo).equals(describeCode(cEncima)))? " » " + describeCode(cEncima) : "");
        // A code placed over the day takes the place of the scheduled one for the lookup below.
        if (!cEncima.equals(""))
            cDebaixo = cEncima;
        boolean temFolga = false;
        if(cDebaixo.contains("*")) {
            cDebaixo = cDebaixo.replace("*", "");
            temFolga = true;
        }
        // Códigos com "*" usam os dados do dia anterior
        if (temFolga) {
            // Not reversed, this is -1 then +1, back to the day; reversed, it lands two days back.
            // Both paths end on the previous day, with its neighbours checked as above, so o and
            // the weekday come from that day, while the code stays this day's.
            cal.add(Calendar.DAY_OF_MONTH, -1);
            cal.add(Calendar.DAY_OF_MONTH, nextDay? -1 : 1);
            day = cal.get(Calendar.DAY_OF_MONTH);
            month = cal.get(Calendar.MONTH);
            year = cal.get(Calendar.YEAR);
            o = "N";
            if (!database.getHoliday(day, month, year, scale).isEmpty())
                o = nextDay? "S" : "V";
            cal.add(Calendar.DAY_OF_MONTH, nextDay? 2 : -2);
            day = cal.get(Calendar.DAY_OF_MONTH);
            month = cal.get(Calendar.MONTH);
            year = cal.get(Calendar.YEAR);
            if (!database.getHoliday(day, month, year, scale).isEmpty())
                o = nextDay? "V" : "S";
            cal.add(Calendar.DAY_OF_MONTH, nextDay? -1 : 1);
            day = cal.get(Calendar.DAY_OF_MONTH);
            month = cal.get(Calendar.MONTH);
            year = cal.get(Calendar.YEAR);
            occurrence = database.getHoliday(day, month, year, scale);
            if (!occurrence.isEmpty())
                o = "F";
            diaSemana = cal.get(Calendar.DAY_OF_WEEK);
        }
        // Each row holds, in column 0, space-separated tokens and, in column 1, a description. The
        // first token that contains both the weekday digit and o wins: token "12345N" matches
        // weekday 3 with o "N".
        Cursor cursor = database.queryServices(cDebaixo, scale);
        String descricao = "(Descrição não disponível)";
        for(int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            String dia = cursor.getString(0);
            boolean found = false;
            while (dia.length() > 0) {
                // The added space lets the last token, which has no space after it, be split off
                // like the others.
                String a1 = (dia + " ").substring(0, (dia + " ").indexOf(" ")).trim();
                dia = (dia + " ").substring((dia + " ").indexOf(" ")).trim();
                if (a1.contains(diaSemana + "") && a1.contains(o)) {
                    descricao = cursor.getString(1);
                    found = true;
                    break;
                }
            }
            if(found)
                break;
        }
        cursor.close();
        // Uses the stored regime when the record has one. Without one, the matched description is
        // formatted; with one that lacks "[ ", it is formatted with the code placed over the day.
        String regime = dados[1];
        if(regime.equals(""))
            regime = database.formatService(context, descricao, cDebaixo);
        else {
            if (!regime.contains("[ "))
                regime = database.formatService(context, regime, dados[0]);
        }
        // Replaces the literal two-character sequence backslash-n with <br>, since the event body
        // is HTML.
        String informDescricao = regime.replace("\\n", "<br>");
        // A holiday text is separated from the description by a blank line.
        if(!occurrence.equals(""))
            occurrence = occurrence + "<br><br>";
        String[] textos = {diaExtra, occurrence + informDescricao};
        return textos;
    }

    private String buildEventBody(String data) {

        // JSONObject.quote escapes the subject and the body as JSON string literals, including
        // their quotes.
        String[] textos = buildEventTexts(data);
        // The event spans the whole day, from 00:00:00 to 23:59:59, both ends with the same
        // timeZone value.
        String s = "" +
                "{" +
                "\"subject\": " + JSONObject.quote(textos[0]) + "," +
                "\"body\": {\"contentType\": \"HTML\",\"content\": " + JSONObject.quote(textos[1]) + "}," +
                "\"start\": {\"dateTime\": \"" + data + "T00:00:00\",\"timeZone\": \"GMT Standard Time\"}," +
                "\"end\": {\"dateTime\": \"" + data + "T23:59:59\",\"timeZone\": \"GMT Standard Time\"}" +
                "}";
        return s;
    }

    // --------------------------------------------------------------------------
    private void showInfoDialog() {

        // Shows a fixed information dialog with one close button.
        String aviso = "";
        aviso = aviso + "Exportação de dados para o Microsoft Outlook (conta CP)";
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_info_black_24dp);
        builder.setTitle(R.string.action_info);
        builder.setMessage(database.fromHtml(aviso));
        builder.setPositiveButton("Fechar", null);
        builder.show();
    }

    // --------------------------------------------------------------------------
    /**
     * No arranque da atividade
     *
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Order matters here: settings, then dates, then the receiver, then the layout, then the
        // status and sign-in.
        super.onCreate(savedInstanceState);

        database = new DatabaseHelper(this);

        // ViewModelProvider returns the same instance after recreation, which keeps the dates, the
        // token and the status.
        viewModel = new ViewModelProvider(this).get(AccountViewModel.class);

        ContentValues teste = database.getSettings(context);
        // These statics must be loaded before buildLayout, which reads color, editionFlag,
        // buttonTextSize and tdiFlag. buildEventTexts reads scale and machine.
        editionFlag = teste.getAsInteger("nEdi");
        blockFlag = teste.getAsInteger("nBlo");
        color = teste.getAsInteger("nCor");
        tdiFlag = teste.getAsInteger("nTdi");
        listTextSize = teste.getAsInteger("nLis");
        buttonTextSize = teste.getAsInteger("nVot");
        scale = teste.getAsInteger("nEsc");
        machine = teste.getAsInteger("nMaq");

        // With blockFlag 1, the window can show over the lock screen.
        if (blockFlag == 1)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        // Only on first creation; after recreation the view model already holds the dates.
        if(savedInstanceState == null) {
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            Calendar calendar = Calendar.getInstance();
            String formatedDate = dateFormat.format(calendar.getTime());
            // The end date starts as today.
            viewModel.idToken = formatedDate;
            // The start date is the day after the stored last date, so ...-12-31 gives ...-01-01
            // of the next year. When that setting is empty or cannot be parsed, parsing stops at
            // once and the start is today.
            String lastDate = database.getSetting(context, "outlookData");
            try {
                calendar.set(Calendar.YEAR, Integer.parseInt(lastDate.substring(0, 4)));
                calendar.set(Calendar.MONTH, Integer.parseInt(lastDate.substring(5, 7)) - 1);
                calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(lastDate.substring(8, 10)));
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            } catch (Throwable ignored) {
            }
            dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            formatedDate = dateFormat.format(calendar.getTime());
            viewModel.accessToken = formatedDate;
        }

        // Registered before any task can run, so no result broadcast is missed; it is removed in
        // onDestroy.
        LocalBroadcastManager.getInstance(context).registerReceiver(messageReceiver, new IntentFilter("mensagem"));

        buildLayout();

        // A fresh start signs in; a recreated activity shows the stored status again through the
        // empty-message path, which also shows the success snackbar.
        if(savedInstanceState == null) {
            showStatus("A ligar");
            signInAccount();
        }
        else
            showStatus("");
    }

    // --------------------------------------------------------------------------
    /**
     * Construção do menu de opções de acesso
     *
     * @param menu  Objeto com o menu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Item ids 1 (info), 2 (sign in) and 3 (sign out) must match the cases in
        // onOptionsItemSelected.
        boolean b = super.onCreateOptionsMenu(menu);
        menu.add(0, 1, 0, R.string.action_info);
        menu.findItem(1).setIcon(R.drawable.ic_info_black_24dp);
        menu.findItem(1).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(0, 2, 0, "Ligar");
        menu.add(0, 3, 0, "Desligar");
        return b;
    }

    // --------------------------------------------------------------------------
    /**
     * Quando a atividade termina fecha a base de dados
     */
    @Override
    public void onDestroy() {

        // Closes the database as soon as the activity is destroyed.
        database.close();
        super.onDestroy();
        //noinspection deprecation
        LocalBroadcastManager.getInstance(context).unregisterReceiver(messageReceiver);
        // Signs out only when the activity is finishing, so a rotation keeps the token in the view
        // model.
        if (isFinishing()) {
            signOutAccount();
        }
    }

    // --------------------------------------------------------------------------
    /**
     * Selecção no menu de opções
     *
     * @param item  Item selecionado
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Info shows the dialog, sign in and sign out call the account methods, and home finishes
        // the activity, which signs out in onDestroy.
        switch (item.getItemId()) {
            case 1:
                showInfoDialog();
                break;
            case 2:
                signInAccount();
                break;
            case 3:
                signOutAccount();
                break;
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
