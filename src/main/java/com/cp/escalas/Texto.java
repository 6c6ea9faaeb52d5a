/*
 * Edits one day's route text in a full-screen editor and saves it back through DatabaseHelper.
 * onCreate reads settings and intent extras, turns the stored text into markup (backslash-n pairs
 * become <br>, spaces become &nbsp;) and builds the editor with view id 100. Most menu items go
 * through onOptionsItemSelected to applyMenuAction, whose helpers read the editor, append a
 * bracketed tag (some after a dialog) and set the text again through fromHtml. saveRoute undoes
 * the conversion, saves the day and closes the screen, and exportPdf writes the current text to a
 * PDF file.
 */
package com.cp.escalas;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.text.Spanned;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import java.awt.Color;
import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;

public class Texto extends AppCompatActivity
{
	/**
	 * Kept as a field so that anonymous listeners and dialogs can reach the activity as a Context.
	 */
	public Context context = this;
	/**
	 * Root view, built at the end of onCreate; snackbars and document opening use it as their
	 * anchor.
	 */
	public CoordinatorLayout rootLayout;
	private DatabaseHelper database;
		
	/**
	 * From the "cAntiga" extra; passed to saveDay unchanged, and the value "D" adds the
	 * "Considerar PA" menu item.
	 */
	public String previousRoute;
	/**
	 * From the "cSer" extra; applyMenuAction code 7 appends "*", and onPrepareOptionsMenu then
	 * disables item 8 so the mark goes on only once per edit.
	 */
	public String serviceCode;
	/**
	 * Holds the stored form on entry, the markup form while building the editor, and the text to
	 * save in saveRoute.
	 */
	public String routeText;
	
 	/**
 	 * These statics are filled in onCreate from settings and intent extras, and every instance of
 	 * the class shares them; the other methods read them.
 	 */
 	static int buttonTextSize;
	static int machineNumber;
	static int layoutStyle;
	static int showWhenLocked;
	static int kmFactor;
	static boolean dayTime;
	static int escalaId;
	static int textSize;
	static int day;
	static int year;
	static int month;
	static int tdiMode;
	
	/**
	 * Builds a five-field dialog for one fuelling record, rewrites the record into the editor
	 * text, and opens an SMS composer. op 1 uses the [ABAST] tag and any other value uses
	 * [ABAST2]; the extra character in the second tag is why the offsets add one when op is not 1.
	 */
	private void sendFuelSms(View textView, int op)
	{
		String uni, kms, lts, mat, nom;
		String text=((EditText)textView).getText().toString();
		// Verificar se existe informacao para a maquina utilizada...		
		try
		{
			// If the tag is missing, indexOf returns -1, the substring below throws, and the catch
			// fills the fields with defaults.
			int p0=text.indexOf(op==1?"[ABAST]":"[ABAST2]");
			int p1=text.indexOf(op==1?"[/ABAST]":"[/ABAST2]");
			// The record is fixed width: 4 characters of unit, 6 of km, 3 of litres, 8 of
			// registration number, then the name to the end. For example, "1200   850
			// 45A1234567Some Name" gives unit 1200, km 850, litres 45.
			String result=text.substring(p0+7+(op==1?0:1), p1);
			uni=result.substring(0, 4);
			kms=result.substring(4, 10).trim();
			lts=result.substring(10, 13).trim();
			mat=result.substring(13, 21);
			nom=result.substring(21);
		    // The old tagged record is cut out here, so confirming the dialog replaces it instead
		    // of adding a second copy.
		    text=text.substring(0, p0)+text.substring(p1+8+(op==1?0:1));
        }
		catch (Throwable t)
		{		      
			kms="";
			// The fallback registration number and name come from the values that the positive
			// button last saved.
			mat=database.getSetting(context, "matricula").replace(" ", "");
			nom=database.getSetting(context, "nome");
			uni="963";
			lts="3";
		}
		final String txt=text;
		AlertDialog.Builder alertDialog=new AlertDialog.Builder(context);
		alertDialog.setIcon(R.drawable.sms);
		alertDialog.setTitle("SMS abastecimento");			
		LinearLayout linearLayout;            
		linearLayout=new LinearLayout(context);            
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.MarginLayoutParams marginLayoutParams;
		marginLayoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		marginLayoutParams.setMargins(14, 30, 14, 10);            
		final EditText uniEditText=new EditText(context);
		uniEditText.setText(uni);
		uniEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		uniEditText.setBackgroundResource(R.drawable.textbox);
		uniEditText.setPadding(0,10,0,10);
		uniEditText.setHint("Unidade...");			
		final EditText kmEditText=new EditText(context);
		kmEditText.setText(kms);
		kmEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		kmEditText.setBackgroundResource(R.drawable.textbox);
		kmEditText.setPadding(0,10,0,10);
		kmEditText.setHint("Quilometros...");            
		final EditText ltEditText=new EditText(context);			
		ltEditText.setText(lts);
		ltEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		ltEditText.setBackgroundResource(R.drawable.textbox);
		ltEditText.setPadding(0,10,0,10);
		ltEditText.setHint("Litros...");			
		final EditText matEditText=new EditText(context);
		matEditText.setText(mat);
		matEditText.setBackgroundResource(R.drawable.textbox);
		matEditText.setPadding(0,10,0,10);
		matEditText.setHint("Matrícula...");
		final EditText nomEditText=new EditText(context);
		nomEditText.setText(nom);		
		nomEditText.setBackgroundResource(R.drawable.textbox);
		nomEditText.setPadding(0,10,0,10);
		nomEditText.setHint("Nome...");
		linearLayout.addView(uniEditText,marginLayoutParams);
		linearLayout.addView(kmEditText,marginLayoutParams);
		linearLayout.addView(ltEditText,marginLayoutParams);
		linearLayout.addView(matEditText,marginLayoutParams);
		linearLayout.addView(nomEditText,marginLayoutParams);						
		ScrollView sv=new ScrollView(context);
		sv.addView(linearLayout);
		alertDialog.setView(sv);
		 
		alertDialog.setPositiveButton("Processar", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				// Each field is padded back to the fixed width used above. "12" becomes "1200",
				// and km "850" becomes "   850" by left padding and keeping the last 6 characters.
				// A longer unit is cut to its first 4 characters.
				String unidade=uniEditText.getText().toString()+"0000";
				unidade=unidade.substring(0, 4);
				String quilometros="      "+kmEditText.getText().toString();
				quilometros=quilometros.substring(quilometros.length()-6);
				String litros="   "+ltEditText.getText().toString();
				litros=litros.substring(litros.length()-3);
				// The registration number is right-padded with spaces and cut to 8 characters. It
				// is saved in this padded form, and the name is saved too, so the next dialog
				// without a tag starts from them.
				String matricula=(matEditText.getText().toString()+"        ").substring(0, 8);
				String nome=nomEditText.getText().toString();
				database.saveSetting(context, "nome", nome);
				database.saveSetting(context, "matricula", matricula);
				
				String data="<br>[ABAST"+(op==1?"":"2")+"]"+unidade+quilometros+litros+matricula+nome+"[/ABAST"+(op==1?"":"2")+"]";
				// Newlines and spaces become <br> and &nbsp;, the markup form every edit here uses
				// before fromHtml, so the line layout survives.
				data=(txt+data).replace("\n", "<br>").replace(" ", "&nbsp;");
				((EditText)textView).setText(database.fromHtml(data));					
				// The SMS body uses trimmed values on separate lines, not the fixed-width record.
				data="Unidade: "+unidade+"\nQuilómetros: "+quilometros.trim()+"\nLitros: "+litros.trim()+"\n\n"+nome+"\n"+matricula;
				Intent intent=new Intent(Intent.ACTION_SENDTO,Uri.parse("smsto:900000000"));
				intent.putExtra("sms_body",data);
				startActivity(intent);
			}
		});
		alertDialog.setNegativeButton("Cancelar",null);
		alertDialog.show();
	}
	
	/**
	 * Lists the members of schedule scheduleId. Picking one appends "[A:n]" to text, where n is
	 * 1234 plus twice the member id, so id 3 gives [A:1240]. The text argument is already in
	 * markup form, so it is appended without converting it again.
	 */
	private void chooseAgent(TextView textView, String text, int scheduleId)
	{
		final String txt=text;
		final TextView _v=textView;
		ArrayList<Integer> acompanhados_ids=new ArrayList<Integer>();
		ArrayList<String> acompanhados_nomes=new ArrayList<String>();
		Cursor rs=database.getScaleMembers(scheduleId);
		while (rs.moveToNext())
		{
			acompanhados_ids.add(rs.getInt(0));
			acompanhados_nomes.add(rs.getString(1));
		}
		rs.close();
	        
		AlertDialog.Builder alertDialog=new AlertDialog.Builder(context);
		alertDialog.setIcon(R.drawable.person_taken);
		alertDialog.setTitle("Agente acompanhado");
	    alertDialog.setItems(acompanhados_nomes.toArray(new String[0]),new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
	       		// txt is captured once, so a tag picked after switching schedules is still
	       		// appended to the text as it was on entry.
	       		String txt2=txt+"<br>[A:"+(1234+acompanhados_ids.get(which)*2)+"]";
	       		Spanned result=database.fromHtml(txt2);
	       		_v.setText(result);
	       		database.showSnackbar(rootLayout, acompanhados_nomes.get(which)+" seleccionado");
	   		}
		});	    
		// "Escalas" lists the schedules from getScaleNames(3). Picking one that is not restricted
		// against the current schedule reopens this method with the new id, which allows any
		// number of hops. A restricted group is refused unless machineNumber equals 1201.
		alertDialog.setPositiveButton("Escalas",new DialogInterface.OnClickListener()
		{			
			public void onClick(DialogInterface dialog, int which)
			{
				// Voltar a escolher entre as escalas disponiveis !!!
				String nomes[]=database.getScaleNames(3);
				CharSequence itens[]=database.buildScaleItems(nomes, escalaId, context);				
				AlertDialog.Builder alert2=new AlertDialog.Builder(context);
				alert2.setIcon(R.drawable.person_taken);
				alert2.setTitle(R.string.changeSchedule);
				alert2.setItems(itens, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						int id=database.getScaleId(nomes[which]);
						// Verificar se o grupo da escala e restrito
						if (database.isRestricted(id,scheduleId) && machineNumber!=1201)
							database.showSnackbar(rootLayout,"Grupo restrito...");
						else
						{
							chooseAgent(_v, txt, id);
							database.showSnackbar(rootLayout,nomes[which]+" seleccionada");
						}
					}
				});					        
				AlertDialog alert=alert2.create();
				ListView l=alert.getListView();
				l.setDivider(new ColorDrawable(getResources().getColor(R.color.gray)));
				l.setDividerHeight(1);
				l.setSelector(new ColorDrawable(getResources().getColor(R.color.green)));
				alert.show();
			}
		});		
		AlertDialog alert=alertDialog.create();
		ListView l=alert.getListView();
		l.setDivider(new ColorDrawable(getResources().getColor(R.color.gray)));
		l.setDividerHeight(1);
		l.setSelector(new ColorDrawable(getResources().getColor(R.color.green)));
		alert.show();
	}	

	/**
	 * Performs one edit on the editor (id 100) for an internal code; onOptionsItemSelected maps
	 * the menu item ids to these codes. The editor text is first turned into markup so that line
	 * breaks and repeated spaces survive fromHtml.
	 */
	private void applyMenuAction(int menuId)
	{
		EditText textEditText=(EditText)findViewById(100);
		String text=textEditText.getText().toString().replace("\n", "<br>").replace(" ", "&nbsp;");
		Spanned result;
		switch (menuId)
		{			
			case 1:
				// Adicionar apresentacao
				result=database.fromHtml("APR 08:00<br>"+text);
				textEditText.setText(result);
				break;			
			case 2:
				// Adicionar retirada
				result=database.fromHtml(text+"<br>RET 16:00");
				textEditText.setText(result);
				break;
			case 3:
				// Adicionar transporte
				result=database.fromHtml(text+"<br>[KM:000]");
				textEditText.setText(result);
				break;
			case 4:
				// Adicionar PC / PR
				result=database.fromHtml(text+buildPcTag());
				textEditText.setText(result);
				break;				
			case 5:
				// Adicionar destaque calendario
				result=database.fromHtml(text+"<br>[!]");
				textEditText.setText(result);
				break;
			case 6:
				// Adicionar repousos
				chooseRestDays(textEditText);
				textEditText.setText(database.fromHtml(text));
				break;
			case 7:
				// Relativo ao dia anterior
				serviceCode=serviceCode+"*";
				textEditText.setText(database.fromHtml(text));
				break;
			case 8:
				// Passagem por Espanha
				result=database.fromHtml(text+"<br>[E]");				
				textEditText.setText(result);
				break;
			case 9:
				// Adicionar material
				chooseMaterialType(textEditText);
				break;
			case 10:
				// Adicionar agente acompanhado
				chooseAgent(textEditText,text,escalaId);
				break;
			case 11:
				// Adicionar Disponibilidade em PB
				chooseAvailability(textEditText);
				break;				
			case 12:
				// Considerar PA
				result=database.fromHtml(text+"<br>[PA]");
				textEditText.setText(result);
				break;			
			case 13:
				// Adicionar nota
				result=database.fromHtml(text+"<br>[NOTA]<br><br>[/NOTA]");
				textEditText.setText(result);
				break;				
			case 14:
				sendFuelSms(textEditText, 1);
				break;
			case 15:
				sendFuelSms(textEditText, 2);
				break;
			case 16:
				// Adicionar agente unico
				addSingleAgentKm(textEditText);
				textEditText.setText(database.fromHtml(text));
				break;
			case 17:
				addStrikeHours(textEditText);
				textEditText.setText(database.fromHtml(text));
				break;
			default:
				textEditText.setText(database.fromHtml(text));
				break;
		}
	}
	
	/**
	 * Shows a fixed help text about free editing and about adding units to a train number.
	 */
	private void showHelp()
	{
		String help=
		"";
		help=help+"Permite alterar livremente o texto da rotação, no menu (do lado direito) pode adicionar texto predefinido. "+
				  "Para associar unidades motoras aos comboios efectuados, colocar o cursor no número do comboio e Seleccionar UM no menu...";				
		AlertDialog.Builder alertDialog=new AlertDialog.Builder(this);
		alertDialog.setIcon(R.drawable.help);
		alertDialog.setTitle(R.string.hint);
		alertDialog.setMessage(database.fromHtml(help));
		alertDialog.setPositiveButton("Fechar", null);		
		alertDialog.show();
	}
	
	/**
	 * Appends "[n]", where n is the 0-based index of the chosen availability: 0 for unavailable up
	 * to 4 for night.
	 */
	private void chooseAvailability(View textView)
	{				
		AlertDialog.Builder alertDialog=new AlertDialog.Builder(context);
		alertDialog.setIcon(R.drawable.person_taken);
		alertDialog.setTitle("Disponibilidade em PB");									
		alertDialog.setItems(new String[]{"Indisponível","Disponível","Disponível de manhã","Disponível à tarde","Disponível à noite"},
			new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					EditText textEditText=(EditText)textView;
					String text=textEditText.getText().toString();
					// The editor is read again when an item is picked, so edits made while the
					// dialog is open are kept.
					text=(text+"<br>["+which+"]").replace("\n", "<br>").replace(" ", "&nbsp;");
					textEditText.setText(database.fromHtml(text));
				}
			});
		AlertDialog alert=alertDialog.create();
		ListView l=alert.getListView();
		l.setDivider(new ColorDrawable(getResources().getColor(R.color.gray)));
		l.setDividerHeight(1);
		l.setSelector(new ColorDrawable(getResources().getColor(R.color.green)));
		alert.show();
	}
	
	/**
	 * Finds the number at the cursor, such as a train number. After a type and a unit are chosen,
	 * it inserts " [unit]" right after that number. Example: cursor inside "1234" and a choice of
	 * UME 3400 with unit 05 turns "1234" into "1234 [UME 3405]".
	 */
	private void chooseMaterialType(View textView)
	{
		EditText textEditText=(EditText)textView;
		int p0=textEditText.getSelectionStart();
		String text=textEditText.getText().toString();
		// With the cursor at the end there is no character there, so the scan starts on the last
		// character instead.
		if (p0==text.length())
			p0--;
		if (p0>=0)
		{
			int p1=p0;
			// p1 walks left and p0 walks right over digits, leaving the digit run as the span p1+1
			// to p0.
			while (p1>=0 && text.charAt(p1)>='0' && text.charAt(p1)<='9')
				p1--;
			while (p0<text.length() && text.charAt(p0)>='0' && text.charAt(p0)<='9')
				p0++;
			try {
				// If there are no digits at the cursor, the span is empty, parseInt throws, and
				// the empty catch shows nothing. Numbers of 100000 or more show nothing either.
				int n=Integer.parseInt(text.substring(p1+1, p0));
				if (n<100000)
				{
					AlertDialog.Builder alertDialog=new AlertDialog.Builder(context);
					alertDialog.setIcon(R.drawable.person_taken);
					alertDialog.setTitle("Tipo de material");

					String items[]={"CPA 4000","UDD 9630","UME 3400",
									"UTE 2240","UTE 3150",
									"UQE 2300","UQE 2400","UQE 3250", "UQE 3500",
									"UDD 450","UTD 592-0","UTD 592-2","ALLAN 350",
									"LOC 1400","LOC 1900","LOC 4700","LOC 5000","LOC 5600","LOC 6000"};
					// max[i] is the highest unit number offered for items[i]; both arrays have 19
					// entries and must stay in step.
					int max[]={10,37,34,
							   97,63,
							   42,14,71,30,
							   69,61,27,71,
							   61,72,25,38,30,7};					
					final int _p0=p0;
					final String _text=text;
					final String _items[]=items;
					final TextView _v=(TextView)textView;
					final int _max[]=max;					
					alertDialog.setItems(items, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							// The lowest unit number is 1, except 31 for index 1, 41 for index 3,
							// and 51 for indexes 4, 7, 9 and 12.
							int min=which==1?31:1;
							if (which==3)
								min=41;
							if (which==4)
								min=51;
							if (which==7)
								min=51;
							if (which==9)
								min=51;
							if (which==12)
								min=51;
							
							String items2[]=new String[_max[which]-min+1];
							for (int n=min; n<=_max[which]; n++)							
								items2[n-min]=(_items[which].substring(0, _items[which].length()-(which<10||which>11?2:0)))+(n<10?"0":"")+n;
							AlertDialog.Builder alertDialog=new AlertDialog.Builder(context);
							alertDialog.setIcon(R.drawable.person_taken);
							alertDialog.setTitle("Selecção da unidade");									
							alertDialog.setItems(items2,
								new DialogInterface.OnClickListener()
								{
									public void onClick(DialogInterface dialog, int which)
									{
										// _p0 is just past the number's digits, so the unit tag
										// follows it directly. The text is converted to markup
										// only after the insertion, so _p0 still points into the
										// plain text.
										String text=_text.substring(0, _p0)+" ["+items2[which]+"]"+_text.substring(_p0);
										text=text.replace("\n", "<br>").replace(" ", "&nbsp;");
										_v.setText(database.fromHtml(text));	
									}
								});									
							alertDialog.show();							
						}
					});								
					alertDialog.show();
				}
			}
			catch (Throwable t)
			{
			}
		}
	}
	
    /**
     * Turns the editor text back into the stored form, fills in the transport placeholder, saves
     * the day, refreshes the widget if the day is today, and closes the activity.
     */
    private void saveRoute()
    {
		String texto=((EditText)findViewById(100)).getText().toString();
		// Line breaks are stored as a backslash followed by n, the form that onCreate converts
		// back to <br>.
		texto=texto.replace("\n", "\\n");
		// Non-breaking spaces produced by fromHtml are turned back into plain spaces before
		// saving.
		texto=texto.replace(database.fromHtml("&nbsp;"), " ");
		routeText=texto;
		if (routeText.contains("[KM:000]"))
		{
			// The placeholder gets kmFactor times two, left-padded with zeros to three digits. For
			// example, kmFactor 7 gives "14" and then "[KM:014]"; a result of four or more digits
			// is kept whole.
			String km=""+(kmFactor*2);
			km="[KM:"+(km.length()<3?"0":"")+(km.length()<2?"0":"")+km+"]";				
			routeText=routeText.replace("[KM:000]", km);
		}
		database.saveDay(database.formatDate(day, month, year), serviceCode, previousRoute, routeText, context, machineNumber, false);
		Calendar c=Calendar.getInstance();			
		int d=c.get(Calendar.DATE);
		int m=c.get(Calendar.MONTH);
		int a=c.get(Calendar.YEAR);
		// The fields are compared as Calendar returns them, so the month only matches when it uses
		// Calendar's 0-based numbering.
		if (d==day && m==month && a==year)
		{
			// The broadcast carries all current Widget1 ids, so every placed widget refreshes with
			// the saved day.
			Intent intent=new Intent(context, Widget1.class);
			intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
			AppWidgetManager appWidgetManager=AppWidgetManager.getInstance(getApplication());
			ComponentName thisWidget=new ComponentName(getApplication(), Widget1.class);
			int[] appWidgetIds=appWidgetManager.getAppWidgetIds(thisWidget);
			intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
			sendBroadcast(intent);
		}
		finish();
    }

	/**
	 * Asks for a number of strike hours and appends "[G:h]". Float.parseFloat sets the format, so
	 * "2" gives [G:2.0] and "1.5" gives [G:1.5]. Input that does not parse is ignored.
	 */
	private void addStrikeHours(View textView)
	{
		AlertDialog.Builder alertDialog=new AlertDialog.Builder(context);
		alertDialog.setIcon(R.drawable.horas);
		alertDialog.setTitle("Adicionar horas de greve");	
			
		final EditText timeEditText=new EditText(context);
		timeEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		timeEditText.setText("0");
		timeEditText.setBackgroundResource(R.drawable.textbox);
		timeEditText.setPadding(0,10,0,10);
		timeEditText.setGravity(Gravity.CENTER);
		timeEditText.setHint("Horas de greve...");            
		LinearLayout linearLayout;            
		linearLayout=new LinearLayout(context);            
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            
		LinearLayout.MarginLayoutParams marginLayoutParams;
		marginLayoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		marginLayoutParams.setMargins(14, 30, 14, 10);
		linearLayout.addView(timeEditText,marginLayoutParams);            
		alertDialog.setView(linearLayout);
		 
		alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				String time=timeEditText.getText().toString();
				try
				{
					float hrs=Float.parseFloat(time);
					String txt=((EditText)textView).getText().toString();
					txt=(txt+"<br>[G:"+hrs+"]").replace("\n", "<br>").replace(" ", "&nbsp;");
					((EditText)textView).setText(database.fromHtml(txt));
				}
				catch (Throwable t)
				{					
				}
			}
		});
		alertDialog.show();		
	}
	
	/**
	 * Accepts and discards a boolean so that a call's return value is dropped on purpose.
	 */
	private void ignoreResult(boolean r)
	{		
	}
	
	/**
	 * Writes the date, app name, service code and the editor text to an A5 PDF named
	 * servico_<date>.pdf, then opens it.
	 */
	private void exportPdf()
	{
		String dir="";
		boolean write=false;
		String state=Environment.getExternalStorageState();
		// An "escalas" folder on external storage is used when the storage is mounted and
		// writable; otherwise the app's private files directory is used.
		if (Environment.MEDIA_MOUNTED.equals(state))
		{
			dir=Environment.getExternalStorageDirectory().getAbsolutePath();
			dir=dir+"/escalas";
			try
			{
				File f=new File(dir);
				ignoreResult(f.mkdirs());
				write=f.canWrite();
			} catch (Throwable t)
			{
			}
		}
		if (!write)
		{
			dir=context.getFilesDir().getAbsolutePath();				
		}		
		Document document=new Document(PageSize.A5); 
		OutputStream outputStream;		
		EditText textEditText=(EditText)findViewById(100);
		String text2=textEditText.getText().toString();
		// Non-breaking spaces from fromHtml are turned back into plain spaces before the text goes
		// into the PDF.
		text2=text2.replace(database.fromHtml("&nbsp;"), " ");
		String dt=database.formatDate(day, month, year);
		String filename=dir+"/servico_"+dt+".pdf";
		outputStream=null;

		try
		{
			// In the library's Font constructor, style 1 is bold and style 2 is italic.
			Font font1=new Font(Font.COURIER, 9, 1, Color.BLUE);
			Font font2=new Font(Font.COURIER, 9, 2, Color.DARK_GRAY);
			Chunk p1=new Chunk("Serviço do dia: "+dt, font1);
			Chunk p2=new Chunk(getString(R.string.appName),font2);			
			outputStream=database.openOutputStream(filename);
			PdfWriter.getInstance(document, outputStream);
			document.open();			
			document.add(new Paragraph(p1));
			document.add(new Paragraph(p2));
			document.add(new Paragraph(" "));
			document.add(new Paragraph("Serviço: "+serviceCode));
			document.add(new Paragraph(text2));			
			document.close();
			database.openDocument(filename, 0, this, rootLayout);
		}
		catch (Throwable t)
		{
			// If any step fails, a snackbar shows the error and the stream is closed when it was
			// already opened.
			database.showSnackbar(rootLayout,"Erro ao criar documento !"+"<br>"+t);
			if (outputStream!=null)
			{
				try
				{
					outputStream.close();
				}
				catch (Throwable t2)
				{
				}
			}
		}
	}

	/**
	 * Builds "<br>[PC:mmm,kkk]" from the stored pc_min and pc_km values, each left-padded with
	 * zeros and cut to its last three characters. For example, 45 and 7 give [PC:045,007].
	 */
	private String buildPcTag()
	{
		ContentValues cv=database.getPcValues();
		String t="000"+cv.getAsString("pc_min");
		return "<br>["+"PC:"+t.substring(t.length()-3)+","+(("000"+cv.getAsString("pc_km")).substring(("000"+cv.getAsString("pc_km")).length()-3))+"]";			
	}
	
	/**
	 * Appends a line "<code> 16:00 REPOUSO F/S" for the chosen station code. The line goes through
	 * the same markup conversion as the rest of the text.
	 */
	private void chooseRestDays(View textView)
	{				
		AlertDialog.Builder alertDialog=new AlertDialog.Builder(context);
		alertDialog.setIcon(R.drawable.person_taken);
		alertDialog.setTitle("Repousos fora da sede");		
		final String [] estacoes2=new String[]{"ABR","AGU","AVO","AVV","BAD","BEJ","BRA","CBO","COA","COI","CRA","ELV","ENT","ESP","ESV",
                   "ETC","EVO","FAR","FFO","GUA","GUS","LAG","LEI","LOU","MEA","OAZ","PAM","PEN","POC","PSB","PSN","REG","RLC","RLS",
                   "SAI","SAL","TOM","TPA","TVE","VAL","VCA","VFO","VIG","VSA"};
			
		alertDialog.setItems(estacoes2,new DialogInterface.OnClickListener()
		{	       		
			public void onClick(DialogInterface dialog, int which)
			{
		       	EditText textEditText=(EditText)textView;
		       	String text=textEditText.getText().toString();
		       	text=(text+"<br>"+estacoes2[which]+" 16:00 REPOUSO F/S").replace("\n", "<br>").replace(" ", "&nbsp;");
		       	textEditText.setText(database.fromHtml(text));						
		   	}
		});
		alertDialog.show();
	}
	
	/**
	 * Asks for kilometres and appends "[AU:k]". The value is parsed as an integer but stored in a
	 * float, so "120" gives [AU:120.0]. Input that is not a number is ignored.
	 */
	private void addSingleAgentKm(View textView)
	{
		AlertDialog.Builder alertDialog=new AlertDialog.Builder(context);
		alertDialog.setIcon(R.drawable.horas);
		alertDialog.setTitle("Km em agente único");	
			
		final EditText kmEditText=new EditText(context);
		kmEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		kmEditText.setText("0");
		kmEditText.setBackgroundResource(R.drawable.textbox);
		kmEditText.setPadding(0,10,0,10);
		kmEditText.setGravity(Gravity.CENTER);
		kmEditText.setHint("KM");
		LinearLayout linearLayout=new LinearLayout(context);            
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.MarginLayoutParams marginLayoutParams;
		marginLayoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		marginLayoutParams.setMargins(14, 30, 14, 10);
		linearLayout.addView(kmEditText,marginLayoutParams);
		alertDialog.setView(linearLayout);
		
		alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				String km=kmEditText.getText().toString();
				try
				{
					float kms=Integer.parseInt(km);
					String txt=((EditText)textView).getText().toString();
					txt=(txt+"<br>[AU:"+kms+"]").replace("\n", "<br>").replace(" ", "&nbsp;");
					((EditText)textView).setText(database.fromHtml(txt));
				}
				catch (Throwable t)
				{
				}
			}
		});
		alertDialog.show();
	}

    /**
     * Reads the settings into the static fields and reads the day and route from the intent
     * extras, then builds the screen: toolbar, scrolling editor with id 100, and Save and Close
     * buttons.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);        
        database=new DatabaseHelper(this);      
                
        // Ler configuracoes...
        ContentValues cv=database.getSettings(context);                
     	buttonTextSize=cv.getAsInteger("nVot");
     	layoutStyle=cv.getAsInteger("nEdi");
     	showWhenLocked=cv.getAsInteger("nBlo");
     	kmFactor=cv.getAsInteger("nQui");	     	
     	tdiMode=cv.getAsInteger("nTdi");
     	machineNumber=cv.getAsInteger("nMaq");
    	int horaInicio=cv.getAsInteger("nHIN");
    	int horaFim=cv.getAsInteger("nHFN");
 		Calendar calendar=Calendar.getInstance();        
 		// Day mode covers hours from nHIN up to but not including nHFN. For example, 8 and 20 make
 		// 19:59 day and 20:00 night. If the start is not below the end, it is never day mode.
 		dayTime=(calendar.get(Calendar.HOUR_OF_DAY)>=horaInicio && calendar.get(Calendar.HOUR_OF_DAY)<horaFim);
 		        
		// Mostrar por cima do ecran de bloqueio
        if (showWhenLocked==1)
    		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
 		
        Intent intent=getIntent();
        // Missing int extras default to 0; cSer, cRot and cAntiga have no default and are used
        // later without a null check.
        day=intent.getIntExtra("nDia",0);
        month=intent.getIntExtra("nMes",0);
        year=intent.getIntExtra("nAno",0);
        textSize=intent.getIntExtra("nTxt",0);
        serviceCode=intent.getStringExtra("cSer");
        routeText=intent.getStringExtra("cRot");
        escalaId=intent.getIntExtra("nEsc",0);
        previousRoute=intent.getStringExtra("cAntiga");
                        
        LinearLayout linearLayout=new LinearLayout(this);
        LinearLayout scrollLayout=new LinearLayout(this);
        TableLayout tableLayout=new TableLayout(this);
        TableRow tblRow1c1=new TableRow(this);
        tblRow1c1.setGravity(Gravity.CENTER);                

        ScrollView scrollView=new ScrollView(this);
        
   		// Converts the stored form back into markup: stored backslash-n pairs become <br> and
   		// spaces become &nbsp;.
   		routeText=routeText.replace("\\n", "<br>");
        routeText=routeText.replace(" ", "&nbsp;");
        
        // With automatic PC/PR on, a PC tag is added at load time only if the text has none, so
        // reopening the day does not add it again.
        if (database.getSetting(context, "auto_pc").equals("1"))
        {
	        if (!routeText.contains("[PC:"))
	        	routeText=routeText+buildPcTag();
        }
         
		Button btnSave=new Button(this);			
		btnSave.setBackgroundResource(R.drawable.button_number);
		btnSave.setTextColor(ContextCompat.getColor(context, R.color.button_text));
		btnSave.setShadowLayer(2, 1, 1, ContextCompat.getColor(context, R.color.gray_darkk));
		btnSave.setTypeface(null, Typeface.BOLD);
		btnSave.setText(R.string.save);		
		btnSave.setTextSize(buttonTextSize);
		btnSave.setOnClickListener(new View.OnClickListener()
		{
            public void onClick(View v)
            {            	
        		saveRoute();					
            }									
		});
		Button btnClose=new Button(this);			
		btnClose.setBackgroundResource(R.drawable.button_number);
		btnClose.setTextColor(ContextCompat.getColor(context, R.color.button_text));
		btnClose.setShadowLayer(2, 1, 1, ContextCompat.getColor(context, R.color.gray_darkk));
		btnClose.setTypeface(null, Typeface.BOLD);
		btnClose.setText(R.string.close);		
		btnClose.setTextSize(buttonTextSize);
		btnClose.setOnClickListener(new View.OnClickListener()
		{
            public void onClick(View v)
            {            	
        		finish();					
            }									
		});
		EditText mainEditText=new EditText(this);
		mainEditText.setPadding(3, 3, 3, 3);
		mainEditText.setTextSize(textSize);
		mainEditText.setTextColor(ContextCompat.getColor(context, dayTime?R.color.black_soft:R.color.white));
		mainEditText.setGravity(Gravity.LEFT);		
		// Every other method finds the editor through this fixed id.
		mainEditText.setId(100);
		mainEditText.setText(database.fromHtml(routeText));
		if (layoutStyle==1)
			scrollView.setBackgroundResource(dayTime?R.drawable.szebra:R.drawable.sshiny);
		else
			mainEditText.setBackgroundResource(dayTime?R.color.etextlightborder:R.color.etextborder);			
		scrollView.setFillViewport(true);						
		
        linearLayout.setBackgroundResource(R.color.white);	
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);        
        
        Toolbar toolBar=new Toolbar(this);
	    toolBar.setBackgroundResource(R.color.gray);
	    toolBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
       	toolBar.setTitle(R.string.appRouting);	  	
       	// The "GT TDi" suffix appears only when the nTdi setting equals the code returned by
       	// getTdiCode.
       	toolBar.setSubtitle(database.fromHtml(getResources().getString(R.string.appName)+(tdiMode==database.getTdiCode(context)?" GT <font color="+database.getColorHex(context,R.color.green_dark)+">TDi</font>":"")));
        setSupportActionBar(toolBar);        	        
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        	        	        	        
		linearLayout.addView(toolBar);		
		
        scrollLayout.setPadding(5,5,5,5);
		tblRow1c1.addView(btnSave);
		tblRow1c1.addView(btnClose);
		tableLayout.addView(tblRow1c1);            
		scrollView.addView(mainEditText);
		scrollLayout.addView(scrollView, layoutParams);
		linearLayout.addView(scrollLayout, layoutParams);		
		linearLayout.addView(tableLayout);		
		
		rootLayout=new CoordinatorLayout(context);
		CoordinatorLayout.LayoutParams layoutParams2=new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT,CoordinatorLayout.LayoutParams.MATCH_PARENT);        
		rootLayout.addView(linearLayout, layoutParams2);
		rootLayout.setFitsSystemWindows(true);
		setContentView(rootLayout);     
    }
    
	/**
	 * Menu item ids differ from applyMenuAction codes. onOptionsItemSelected translates between
	 * them, and items 1, 9 and 17 are handled there directly.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		boolean result=super.onCreateOptionsMenu(menu);
		menu.add(0,1,0,R.string.hint);
		menu.add(0,2,0,"Adicionar apresentação");
		menu.add(0,3,0,"Adicionar retirada");
		menu.add(0,7,0,"Adicionar ret. c/ RFS");
		menu.add(0,4,0,"Adicionar transporte");
		menu.add(0,5,0,"Adicionar PC / PR");
		// Item 17's title colour shows the current auto PC/PR state: orange when on, green when
		// off.
		menu.add(0,17,0,database.fromHtml("<font color="+database.getColorHex(context, database.getSetting(context, "auto_pc").equals("1")?R.color.orange_dark:R.color.green_dark)+">PC / PR automático</font>"));
		menu.add(0,20,0,"Adicionar greve parcial");
		// "Considerar PA" exists only when previousRoute is "D", so item 14 cannot be selected
		// otherwise.
		if (previousRoute.equals("D"))
			menu.add(0,14,0,"Considerar PA");
		menu.add(0,6,0,"Destacar no Calendário");
		menu.add(0,15,0,"Destacar no Widget");
		menu.add(0,8,0,"Relativo ao dia anterior");
		menu.add(0,10,0,"Passagem por Espanha");
		menu.add(0,19,0,"Agente único");
		menu.add(0,12,0,"Acompanhamento");
		menu.add(0,11,0,"Adicionar UM");	
		menu.add(0,16,0,"SMS abast 1ª UM");
		menu.add(0,18,0,"SMS abast 2ª UM");
		menu.add(0,13,0,R.string.note);
		menu.add(0,9,0,R.string.exportPdf);		
		menu.findItem(1).setIcon(R.drawable.help);
		menu.findItem(1).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return result;
	}	
	
	@Override
	public void onDestroy()
	{
		// Closes the DatabaseHelper opened in onCreate.
		database.close();
		super.onDestroy();
	}
	
	/**
	 * Maps each menu item id to an applyMenuAction code (for example, item 14 becomes code 12) or
	 * handles it directly, then always returns the superclass result.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case 2:
				// Adicionar apresentação...
				applyMenuAction(1);
				break;
			case 3:
				// Adicionar retirada...
				applyMenuAction(2);
				break;
			case 4:
				// Adicionar transporte...
				applyMenuAction(3);
				break;
			case 20:
				// Adicionar greve parcial...
				applyMenuAction(17);
				break;
			case 18:
				// Adicionar sms das unidades
				applyMenuAction(15);
				break;
			case 5:
				// Adicionar PC / PR...
				applyMenuAction(4);
				break;				
			case 6:
				// Adicionar destaque calendario...
				applyMenuAction(5);
				break;
			case 7:
				// Adicionar destacar repousos...
				applyMenuAction(6);
				break;
			case 8:
				// Relativo ao dia anterior...
				applyMenuAction(7);
				break;
			case 9:
				exportPdf();
				break;
			case 17:
				// Toggles auto PC/PR. The new title colour reflects the state after the toggle.
				// Turning it on also appends a PC tag right away when the text has none, and
				// turning it off leaves any existing tag in place.
				boolean state=database.getSetting(context, "auto_pc").equals("1");
				item.setTitle(database.fromHtml("<font color="+database.getColorHex(context, !state?R.color.orange_dark:R.color.green_dark)+">PC / PR automático</font>"));
				database.saveSetting(context, "auto_pc", state?"0":"1");				
				if (!state)
				{
					EditText textEditText=(EditText)findViewById(100);
					String text=textEditText.getText().toString();
					text=text.replace("\n", "<br>").replace(" ", "&nbsp;");
					if (!text.contains("[PC:"))
					{
						text=text+buildPcTag();
						Spanned result=database.fromHtml(text);
						textEditText.setText(result);
					}
				}
				break;
			case 14:
				// Considerar PA...
				applyMenuAction(12);
				break;
			case 10:
				// Adicionar passagem por Espanha...
				applyMenuAction(8); 
				break;
			case 11:
				// Adicionar UM...
				applyMenuAction(9); 
				break;
			case 12:
				// Adicionar agente acompanhado...
				applyMenuAction(10); 
				break;
			case 13:
				// Adicionar disponibilidade em PB...
				applyMenuAction(11);
				break;
			case 15:
				// Adicionar nota...
				applyMenuAction(13); 
				break;
			case 16:
				// Adicionar abastecimento...
				applyMenuAction(14);
				break;
			case 19:
				// Adicionar agente unico...
				applyMenuAction(16);
				break;
			case android.R.id.home:
				finish();
				break;
			case 1:
				showHelp();
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) 
	{
		boolean result=super.onPrepareOptionsMenu(menu);
		// Item 8 is disabled once serviceCode holds "*", so the previous-day mark cannot be added
		// twice.
		menu.findItem(8).setEnabled(!serviceCode.contains("*"));
		return result;
	}
}
