/*
 * Shows a holiday map for one scale and year, fetched from a server as XML, and lets the user
 * choose their own holiday turno. onCreate copies settings into static fields and seeds the
 * view-model, draws an empty screen, then starts MapLoadTask. That task fills mapCursor, turnoIds
 * and turnoNames on a background thread and, on success, calls refreshMap, which rebuilds the
 * whole view tree from mapCursor. The year buttons, the scale menu and the long-press filter
 * change view-model state and then reload or redraw. Picking a turno sends a request through
 * ServerCheckTask, which reloads the map when the server answers "OK".
 */
package com.cp.escalas;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Scanner;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import androidx.core.content.ContextCompat;

public class Ferias extends AppCompatActivity {
/**
 * Copied from the stored settings in every onCreate. The year buttons and menu never change them,
 * so they stay fixed while the screen is open.
 */
static int ownScaleId,machineId,textSize,buttonTextSize,gradientEnabled,showWhenLocked,backgroundColor,tdiMode;
public CoordinatorLayout rootLayout;
private DatabaseHelper appHelper;
/**
 * Holds year, scaleId and heightFilter. These outlive configuration changes, which is why onCreate
 * only seeds them when savedInstanceState is null.
 */
private TextState viewModel;
/**
 * refreshMap stores the turno value of the row whose id equals machineId here. buildTurnoItems
 * highlights the list entry whose position equals it.
 */
int selectedTurnoIndex;
/**
 * True only when the map holds a row for machineId whose height is not "N/D". The turno dialog
 * needs it to offer any choices.
 */
public boolean hasOwnMap=false;
/**
 * One row per parsed record. Every column is kept as a string, and refreshMap parses id and turno
 * back to int.
 */
public MatrixCursor mapCursor=new MatrixCursor(new String[]{"id","nome","altura","turno"});
/**
 * Parallel to turnoNames: entry i of one pairs with entry i of the other, and the turno dialog
 * indexes both by the tapped position.
 */
public ArrayList turnoIds=new ArrayList();
public ArrayList turnoNames=new ArrayList();
public Context context = this;

@Override
public void onCreate(Bundle savedInstanceState){
super.onCreate(savedInstanceState);
appHelper=new DatabaseHelper(context);
viewModel=new ViewModelProvider(this).get(TextState.class);
// Each getAsInteger result is unboxed into an int, so every one of these settings keys must be
// present.
ContentValues configData=appHelper.getSettings(context);
ownScaleId=configData.getAsInteger("nEsc");
machineId=configData.getAsInteger("nMaq");
buttonTextSize=configData.getAsInteger("nVot");
gradientEnabled=configData.getAsInteger("nEdi");
showWhenLocked=configData.getAsInteger("nBlo");
backgroundColor=configData.getAsInteger("nCor");
tdiMode=configData.getAsInteger("nTdi");
textSize=configData.getAsInteger("nLis");
if(showWhenLocked==1)getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
// On recreation the view-model already holds the year, scale and filter the user chose, so they
// are not reset to the stored defaults.
if(savedInstanceState==null){
viewModel.year=configData.getAsInteger("nAno");
viewModel.scaleId=configData.getAsInteger("nEsc");
viewModel.heightFilter="";}
// Drawn before loading so that rootLayout exists for snackbars and the toolbar is in place. With
// an empty cursor only the toolbar, the placeholder row and the button appear; the year row is
// added only when there is at least one record.
refreshMap();
new MapLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new String[0]);}//oncreate

/**
 * Runs loadMap on the thread pool. It returns "" on success or the localized error string, and
 * handleResult tells the two apart.
 */
private class MapLoadTask extends AsyncTask {
private final ProgressDialog progressDialog = new ProgressDialog(Ferias.this);

protected String loadMap(String... params){
// The old cursor is dropped before parsing starts. A failed download therefore leaves an empty or
// partly filled map, not the previous one.
mapCursor.close();
mapCursor=new MatrixCursor(new String[]{"id","nome","altura","turno"});
turnoIds.clear();
turnoNames.clear();
InputStream stream=null;
try{
XmlPullParserFactory xmlFactory=XmlPullParserFactory.newInstance();
xmlFactory.setNamespaceAware(true);
XmlPullParser xmlParser=xmlFactory.newPullParser();
// Request type 17 with machine id, scale and year taken from the view-model at the moment the task
// runs.
URL url=new URL(appHelper.getServerUrl(true)+"?tipo=17&id="+machineId+"&esc="+viewModel.scaleId+"&ano="+viewModel.year);
URLConnection urlConnection=url.openConnection();
// A connect limit of 2.5 s and a read limit of 20 s. A timeout throws and ends in the catch branch
// like any other failure.
urlConnection.setConnectTimeout(2500);
urlConnection.setReadTimeout(20000);
stream=urlConnection.getInputStream();
xmlParser.setInput(stream,null);
// These values carry across records. Alt_1 to Alt_3 must come before Alt_4, which writes the row;
// for example Alt_1=12, Alt_2=Name, Alt_3=X, Alt_4=2 adds {12,Name,X,2}. A record missing a field
// reuses the previous record's value.
String alt_1="",alt_2="",alt_3="";
while(xmlParser.getEventType()!=XmlPullParser.END_DOCUMENT){
if(xmlParser.getEventType()==XmlPullParser.START_TAG){
if(xmlParser.getName().equals("Alt_1"))alt_1=xmlParser.nextText();
if(xmlParser.getName().equals("Alt_2"))alt_2=xmlParser.nextText();
if(xmlParser.getName().equals("Alt_3"))alt_3=xmlParser.nextText();
if(xmlParser.getName().equals("Alt_4"))mapCursor.addRow(new String[]{alt_1,alt_2,alt_3,xmlParser.nextText()});
// tid and tdt reuse alt_1 and alt_2, so tid must come before its tdt. A tid that is not numeric
// makes Integer.valueOf throw, and the whole load is reported as an error.
if(xmlParser.getName().equals("tid"))alt_1=xmlParser.nextText();
if(xmlParser.getName().equals("tdt")){
alt_2=xmlParser.nextText();
turnoIds.add(Integer.valueOf(alt_1));
turnoNames.add(alt_2);}}
// nextText leaves the parser on the END_TAG, so this next() moves on to the following event
// without skipping any element.
xmlParser.next();}//goend
stream.close();
return "";}catch(Throwable ignore){
try{if(stream!=null)stream.close();}catch(Throwable closeError){}
return getResources().getString(R.string.error_internet);}}

protected void onProgress(Void... param){}

/**
 * The spinner cannot be cancelled and blocks the screen until handleResult dismisses it.
 */
protected void onPreExecute(){
progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
progressDialog.setMessage("Obtendo mapa de férias");
progressDialog.setIndeterminate(true);
progressDialog.setCancelable(false);
progressDialog.show();}

protected void handleResult(String param){
if(progressDialog.isShowing()){
try{
progressDialog.dismiss();
}catch(Throwable ignore){}}
// Any result containing "Erro" is shown as a snackbar, and the screen is not redrawn, so it keeps
// its current view tree.
if(param.contains("Erro")){
appHelper.showSnackbar(rootLayout,param);
return;}
// New data clears the height filter, because a filter taken from the previous year or scale might
// match nothing.
viewModel.heightFilter="";
refreshMap();}

/**
 * Bridges the raw AsyncTask signature to the typed helpers; the execute calls pass an empty String
 * array.
 */
protected Object doInBackground(Object[] objects){
return loadMap((String[])objects);}

protected void onPostExecute(Object param){
handleResult((String)param);}

protected void onProgressUpdate(Object[] params){
onProgress((Void[])params);}}//asynctask

@Override
public boolean onCreateOptionsMenu(Menu menu){
boolean result=super.onCreateOptionsMenu(menu);
// Item ids 2 (help) and 1 (scale chooser) are the ones matched in onOptionsItemSelected.
menu.add(0,2,0,R.string.ttlAjuda); 
menu.add(0,1,0,R.string.m_main8);
menu.findItem(2).setIcon(R.drawable.ic_help);
menu.findItem(2).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
menu.findItem(1).setIcon(R.drawable.ic_escalas);
menu.findItem(1).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
return result;}//oCOM

@Override
public void onDestroy(){
appHelper.close();
mapCursor.close();
super.onDestroy();}//destroy

@Override
public boolean onOptionsItemSelected(MenuItem item){
switch(item.getItemId()){
case android.R.id.home:
finish();
break;
case 1:
// The dialog position chosen by the user indexes this array, so the same array is used to resolve
// the scale id.
final String[]mScalesDatabase=appHelper.getScaleNames(3);
AlertDialog.Builder scaleDialogBuilder=new AlertDialog.Builder(context);
scaleDialogBuilder.setIcon(R.drawable.ic_escalas);
scaleDialogBuilder.setTitle(R.string.m_main8);
scaleDialogBuilder.setItems(appHelper.buildScaleItems(mScalesDatabase,viewModel.scaleId,context),new android.content.DialogInterface.OnClickListener(){
public void onClick(DialogInterface dialog,int which){
viewModel.scaleId=appHelper.getScaleId(mScalesDatabase[which]);
// The chosen scale is saved under configEscala2, while viewModel.scaleId drives the request.
appHelper.saveSetting(context,"configEscala2",viewModel.scaleId+"");
appHelper.showSnackbar(rootLayout,mScalesDatabase[which]+" seleccionada");
// The cursor is emptied and the screen redrawn before reloading, so the old scale's rows do not
// stay on screen during the download.
mapCursor.close();
mapCursor=new MatrixCursor(new String[]{"id","nome","altura","turno"});
refreshMap();
new MapLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new String[0]);}});
AlertDialog scaleDialog=scaleDialogBuilder.create();
ListView scaleActions=scaleDialog.getListView();
scaleActions.setDivider(new ColorDrawable(getResources().getColor(R.color.dilb)));
scaleActions.setDividerHeight(1);
scaleActions.setSelector(new ColorDrawable(getResources().getColor(R.color.dilv)));
scaleDialog.show();
break;
case 2:
showHelp();
break;}
// Every case, including the handled ones, returns the superclass result.
return super.onOptionsItemSelected(item);}//optselected

public void showHelp(){
String helpText="";
// The text is HTML, and each <br> becomes a line break through fromHtml.
helpText+="Permite ver e alterar o mapa de férias das diversas escalas...";
helpText+="<br>Toque longo na altura de férias para activar ou desactivar filtro de alturas";
helpText+="<br>Qualquer incorrecção, comunicar por email:<br><br>suporte@app.example<br><br>Obrigado !";
AlertDialog.Builder dialogBuilder=new AlertDialog.Builder(context);
dialogBuilder.setIcon(R.drawable.ic_help);
dialogBuilder.setTitle(R.string.ttlAjuda);
dialogBuilder.setMessage(appHelper.fromHtml(helpText));
dialogBuilder.setPositiveButton("Fechar",null);
dialogBuilder.show();}

/**
 * Colours each name: the entry at position selectedTurnoIndex gets txtclr and the rest get defclr.
 * For example, with names [A,B,C] and selectedTurnoIndex 1, B is highlighted.
 */
CharSequence[]buildTurnoItems(String[]turnoDisplayNames){
ArrayList items=new ArrayList();
for(int i=0;i<turnoDisplayNames.length;i++){
SpannableString entry=new SpannableString(turnoDisplayNames[i]);
int colorRes=(i==selectedTurnoIndex)?R.color.txtclr:R.color.defclr;
entry.setSpan(new ForegroundColorSpan(Color.parseColor(appHelper.getColorHex(context,colorRes))),0,entry.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
items.add(entry);}
return(CharSequence[])items.toArray(new CharSequence[0]);}

/**
 * Builds a new view hierarchy on every call and installs it with setContentView. rootLayout is
 * replaced each time, so later snackbars go to the current layout.
 */
void refreshMap(){
TableLayout mainTable=new TableLayout(context);
TableLayout mapTable=new TableLayout(context);
ScrollView scrollContainer=new ScrollView(context);
mainTable.setBackgroundResource(R.color.dilf);
if(gradientEnabled==1){
// The background from this drawable is cast to GradientDrawable to apply backgroundColor.
mapTable.setBackgroundResource(R.drawable.gradient_bg);
((GradientDrawable)mapTable.getBackground()).setColor(backgroundColor);
scrollContainer.setPadding(10,10,10,10);
}else{
mapTable.setBackgroundColor(backgroundColor);}
mainTable.setStretchAllColumns(true);
mainTable.setShrinkAllColumns(true);
mapTable.setStretchAllColumns(true);
mapTable.setShrinkAllColumns(true);
TableLayout.LayoutParams fullWrapParams=new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,TableLayout.LayoutParams.WRAP_CONTENT);
TableRow.LayoutParams fullFillParams=new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,TableRow.LayoutParams.MATCH_PARENT);
FrameLayout.LayoutParams fullFillParams2=new FrameLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,TableRow.LayoutParams.MATCH_PARENT);
fullWrapParams.setMargins(0,0,0,0);
Toolbar toolbar=new Toolbar(context);
toolbar.setBackgroundResource(R.color.dilb);
toolbar.setLayoutParams(new LinearLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,TableRow.LayoutParams.WRAP_CONTENT));
toolbar.setTitle(R.string.ttlFerias);
// When tdiMode equals the helper's TDi code, a coloured "GT TDi" is added after the subtitle.
toolbar.setSubtitle(appHelper.fromHtml(""+this.getResources().getString(R.string.ttlPaisagem)+((tdiMode==appHelper.getTdiCode(context))?" GT <font color="+appHelper.getColorHex(context,R.color.ws)+">TDi</font>":"")));
setSupportActionBar(toolbar);
getSupportActionBar().setDisplayHomeAsUpEnabled(true);
mainTable.addView(toolbar);
int recordCount=mapCursor.getCount();
int displayedCount=0;
// Reset before the scan. If no row matches machineId, the index stays 0 and hasOwnMap stays false.
selectedTurnoIndex=0;
hasOwnMap=false;
for(int i=0;i<recordCount;i++){
// The year buttons and label are added just before the first data row, so an empty map shows no
// year navigation.
if(i==0){
LinearLayout navRow=new LinearLayout(context);
navRow.setOrientation(LinearLayout.HORIZONTAL);
LinearLayout.LayoutParams weighted25=new LinearLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,TableLayout.LayoutParams.WRAP_CONTENT,0.25f);
Button prevYearBtn=new Button(context);
prevYearBtn.setText(getResources().getString(R.string.btn_anterior));
prevYearBtn.setTextSize(buttonTextSize);
prevYearBtn.setOnClickListener(new View.OnClickListener(){
public void onClick(View v){
// Only the year changes here; the filter is cleared when the reload succeeds.
viewModel.year--;
new MapLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new String[0]);}});
prevYearBtn.setBackgroundResource(R.drawable.btnotn);
prevYearBtn.setTextColor(ContextCompat.getColor(context,R.color.btnclr));
prevYearBtn.setShadowLayer(2,1,1,ContextCompat.getColor(context,R.color.defclr));
prevYearBtn.setTypeface(null,Typeface.BOLD);
navRow.addView(prevYearBtn,weighted25);
Button nextYearBtn=new Button(context);
nextYearBtn.setText(getResources().getString(R.string.btn_seguinte));
nextYearBtn.setTextSize(buttonTextSize);
nextYearBtn.setOnClickListener(new View.OnClickListener(){
public void onClick(View v){
viewModel.year++;
new MapLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new String[0]);}});
nextYearBtn.setBackgroundResource(R.drawable.btnotn);
nextYearBtn.setTextColor(ContextCompat.getColor(context,R.color.btnclr));
nextYearBtn.setShadowLayer(2,1,1,ContextCompat.getColor(context,R.color.defclr));
nextYearBtn.setTypeface(null,Typeface.BOLD);
navRow.addView(nextYearBtn,weighted25);
mainTable.addView(navRow,fullWrapParams);
TextView yearLabel=new TextView(context);
yearLabel.setGravity(Gravity.CENTER);
yearLabel.setTextSize(textSize*2);
yearLabel.setTextColor(ContextCompat.getColor(context,R.color.btnclr));
yearLabel.setPadding(0,2,0,2);
yearLabel.setText(viewModel.year+"");
mainTable.addView(yearLabel,fullWrapParams);}
mapCursor.moveToPosition(i);
// The id and turno columns must be numeric. Otherwise parseInt throws on the UI thread.
int entryId=Integer.parseInt(mapCursor.getString(0));
String entryName=mapCursor.getString(1);
final String entryHeight=mapCursor.getString(2);
int entryTurnoId=Integer.parseInt(mapCursor.getString(3));
int textColorRes;
// The user's own row is found before any filtering, so hasOwnMap and selectedTurnoIndex are set
// even when the filter hides that row. If several rows match, the last one wins.
if(entryId==machineId){
textColorRes=ContextCompat.getColor(context,R.color.txtclr);
hasOwnMap=!entryHeight.equals("N/D");
selectedTurnoIndex=entryTurnoId;
}else{
textColorRes=ContextCompat.getColor(context,R.color.defclr);}
// An empty heightFilter shows every row. Otherwise only rows whose raw height text contains it are
// kept.
if((viewModel.heightFilter.equals(""))||(entryHeight.contains(viewModel.heightFilter))){
// Rows named "Vago" are never drawn or counted, but they are still checked for the user's own id
// above.
if(!entryName.equals("Vago")){
displayedCount++;
TableRow rowLayout=new TableRow(context);
TextView nameView=new TextView(context);
TextView heightView=new TextView(context);
TextView hiddenTurnoView=new TextView(context);
TextView dividerView=new TextView(context);
nameView.setPadding(10,10,0,10);
nameView.setGravity(Gravity.LEFT);
nameView.setTextSize(textSize);
nameView.setId(entryId);
nameView.setText(entryName);
nameView.setTextColor(textColorRes);
rowLayout.addView(nameView,fullFillParams);
// A hidden, 1-sized view carrying the raw height text, with an id offset by 200 from the name
// view's id.
int turnoViewId=entryId+200;
hiddenTurnoView.setId(turnoViewId);
hiddenTurnoView.setText(entryHeight);
hiddenTurnoView.setVisibility(View.INVISIBLE);
hiddenTurnoView.setTextSize(1);
rowLayout.addView(hiddenTurnoView,fullFillParams);
heightView.setPadding(0,10,10,10);
heightView.setGravity(Gravity.RIGHT);
heightView.setTextSize(textSize);
heightView.setTextColor(textColorRes);
// The height is shown as HTML, but filtering compares the raw text, so markup inside it also has
// to match.
heightView.setText(appHelper.fromHtml(entryHeight));
heightView.setOnLongClickListener(new View.OnLongClickListener(){
public boolean onLongClick(View v){
String heightFilter=entryHeight;
// A long press toggles the filter. If any filter is active it is cleared, otherwise this row's
// raw height text becomes the filter.
viewModel.heightFilter=!viewModel.heightFilter.equals("")?"":heightFilter;
refreshMap();
return true;}});
rowLayout.addView(heightView,fullFillParams);
mapTable.addView(rowLayout,fullWrapParams);
dividerView.setBackgroundResource(R.color.dilf);
dividerView.setHeight(1);
dividerView.setPadding(0,0,0,0);
mapTable.addView(dividerView,fullWrapParams);}}}
// Shown whenever no row was drawn: when the map is empty, or when the filter or "Vago" rows
// removed every row.
if(displayedCount==0){
TableRow rowLayout=new TableRow(context);
TextView nameView=new TextView(context);
TextView dividerView=new TextView(context);
nameView.setPadding(10,10,0,10);
nameView.setGravity(Gravity.LEFT);
nameView.setTextSize(textSize);
nameView.setText(R.string.lblProcurar);
nameView.setTextColor(ContextCompat.getColor(context,R.color.defclr));
rowLayout.addView(nameView,fullFillParams);
mapTable.addView(rowLayout,fullWrapParams);
dividerView.setBackgroundResource(R.color.dilb);
dividerView.setHeight(1);
dividerView.setPadding(0,0,0,0);
mapTable.addView(dividerView,fullWrapParams);}
scrollContainer.addView(mapTable,fullFillParams2);
mainTable.addView(scrollContainer);
rootLayout=new CoordinatorLayout(context);
CoordinatorLayout.LayoutParams tableParams=new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT,CoordinatorLayout.LayoutParams.MATCH_PARENT);
CoordinatorLayout.LayoutParams fabParams=new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.WRAP_CONTENT,CoordinatorLayout.LayoutParams.WRAP_CONTENT);
fabParams.gravity=Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
fabParams.setMargins(30,30,30,30);
FloatingActionButton actionFab=new FloatingActionButton(context);
actionFab.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_action_search));
// The turno chooser appears only while the viewed scale is the user's own scale from settings.
int fabVisibility=(viewModel.scaleId==ownScaleId)?View.VISIBLE:View.GONE;
actionFab.setVisibility(fabVisibility);
actionFab.setOnClickListener(new View.OnClickListener(){
public void onClick(View v){
AlertDialog.Builder turnoDialog=new AlertDialog.Builder(context);
turnoDialog.setTitle("Selecção do turno de férias");
turnoDialog.setPositiveButton("Cancelar",null);
// The list is offered only with more than one turno and a defined own row; otherwise an
// explanatory message appears.
if((turnoIds.size()>1)&&(hasOwnMap)){
turnoDialog.setIcon(R.drawable.ic_cficha2);
CharSequence[]items=buildTurnoItems((String[])turnoNames.toArray(new String[0]));
turnoDialog.setItems(items,new android.content.DialogInterface.OnClickListener(){
public void onClick(DialogInterface dialog,int which){
final int turnoId=(Integer)turnoIds.get(which);
try{
dialog.dismiss();
}catch(Throwable ignore){}
// Request type 18 sends the machine id, the year on screen and the chosen turno id.
String url=appHelper.getServerUrl(true)+"?tipo=18&id="+machineId+"&ano="+viewModel.year+"&tur="+turnoId;
new ServerCheckTask(url).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new String[0]);
// This confirmation appears at once, before the server replies; the outcome arrives later through
// ServerCheckTask.
appHelper.showSnackbar(rootLayout,"Seleccionado: "+turnoNames.get(which));}});
AlertDialog turnoDialogInstance=turnoDialog.create();
ListView turnoList=turnoDialogInstance.getListView();
turnoList.setDivider(new ColorDrawable(getResources().getColor(R.color.dilb)));
turnoList.setDividerHeight(1);
turnoList.setSelector(new ColorDrawable(getResources().getColor(R.color.dilv)));
turnoDialogInstance.show();
}else{
turnoDialog.setIcon(R.drawable.ic_error);
turnoDialog.setMessage("A sua escala ainda não tem o mapa de férias definido\n\nSe lhe fôr possível consegui-lo, envie por email para\n\nsuporte@app.example\n\nObrigado !");
turnoDialog.show();}}});
rootLayout.addView(mainTable,tableParams);
rootLayout.addView(actionFab,fabParams);
rootLayout.setFitsSystemWindows(true);
setContentView(rootLayout);}//refresh

/**
 * Sends one GET to the URL fixed in the constructor and passes the text response to
 * handleResponse.
 */
private class ServerCheckTask extends AsyncTask {
private final ProgressDialog progressDialog = new ProgressDialog(Ferias.this);

String url;

ServerCheckTask(String urlParam){
url=urlParam;}

protected String fetchUrl(String... param){
try{
URL serverUrl=new URL(url);
URLConnection urlConnection=serverUrl.openConnection();
urlConnection.setConnectTimeout(2500);
// Waits up to 10 s for data. A timeout or any other failure returns the localized error string.
urlConnection.setReadTimeout(10000);
Scanner responseScanner=new Scanner(urlConnection.getInputStream());
String responseData="";
// Lines are joined with no separator, so a reply of "OK" followed by a newline still reads as
// "OK".
while(responseScanner.hasNextLine()){
responseData+=(responseScanner.nextLine());
}
responseScanner.close();
return responseData;}
catch(Throwable ignore){
return getResources().getString(R.string.error_internet);}}

protected void onProgress(Void... param){}

protected void onPreExecute(){
progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
progressDialog.setMessage("Contactando servidor...");
progressDialog.setCancelable(false);
progressDialog.show();}

protected void handleResponse(String param){
if(progressDialog.isShowing()){
try{
progressDialog.dismiss();
}catch(Throwable ignore){}}
// Only an exact "OK" reloads the map. Any other reply, server text or the error string, is shown
// unchanged as a snackbar.
if(param.equals("OK")){
new MapLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new String[0]);
}else{
appHelper.showSnackbar(rootLayout,param);}}

protected Object doInBackground(Object[] objects){
return fetchUrl((String[])objects);}

protected void onPostExecute(Object param){
handleResponse((String)param);}

protected void onProgressUpdate(Object[] params){
onProgress((Void[])params);}}//asynctask

}//end_main
