/*
 * Turns a day's route text into a 30-row editable grid and exports the ticked rows onto a
 * landscape PDF form that can then be emailed. onCreate loads settings and calls buildUi, which
 * creates every view with a computed id and calls reload. reload gets today's and the next day's
 * route text from buildDayRows and hands them to fillTable, which parses the text and writes into
 * the grid by id. The user menu saves the person's details and calls exportPdf, which passes
 * request code 10 to store.openDocument; onActivityResult reacts to code 10 by attaching that PDF
 * to an email. The shared state is day/month/year, routeText and store.
 */
package com.cp.escalas;

import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import static java.util.Calendar.DAY_OF_MONTH;
import static java.util.Calendar.DAY_OF_WEEK;
import static java.util.Calendar.HOUR_OF_DAY;
import static java.util.Calendar.MILLISECOND;
import static java.util.Calendar.MINUTE;
import static java.util.Calendar.MONTH;
import static java.util.Calendar.SECOND;
import static java.util.Calendar.YEAR;

public class SGPC extends AppCompatActivity
{
/**
 * Alias for the activity, used wherever a Context is needed for views, dialogs and store calls.
 */
private final Context context=this;
/**
 * Number of grid rows. Ids run from 1001 (row 0 checkbox) to 1210 (row 29 last field), because
 * each row uses seven consecutive ids. buildUi, reload and exportPdf all loop over this count.
 */
private final int rowCount=30;
/**
 * Root view created in buildUi. It is used as the anchor for snackbars and passed to
 * store.openDocument, so it must exist before any export.
 */
private CoordinatorLayout rootLayout;

/**
 * Currently shown date. month is zero-based, as in Calendar, which is why formatDate adds 1. The
 * values come from settings in onCreate and change through the navigation buttons and the date
 * picker.
 */
private int day,month,year;
private DatabaseHelper store;

// Main Modes =======================================================
static int tdiMode,listTextSize,machine,scale,buttonTextSize,editMode,showWhenLocked,color;
/**
 * Route identifier of the shown day. reload sets it and fillTable always writes it into row 0's
 * first field (id 1002), even when parsing stops early.
 */
private String routeText="";


/**
 * Returns {route text, service description} for a date. A day record can override both: promo[2]
 * replaces the service text, and promo[0] replaces the route entirely, with promo[1] passed to
 * formatService. getServiceDescription is the fallback when formatService returns an empty string.
 */
private String[] buildDayRows(int day,int month,int year)
{ Calendar rhora=Calendar.getInstance();
  rhora.set(DAY_OF_MONTH,day);
  rhora.set(MONTH,month);
  rhora.set(YEAR,year);
  // Pinning the time fields means the calendar depends only on the chosen date and not on the
  // current clock.
  rhora.set(HOUR_OF_DAY,12);
  rhora.set(MINUTE,0);
  rhora.set(SECOND,0);
  rhora.set(MILLISECOND,0);
  // Calendar weekday number, 1 for Sunday through 7 for Saturday, used to build the key "d1".."d7"
  // for getService.
  int dNum=rhora.get(DAY_OF_WEEK);
  int routeId=store.getTurn(day,month,year,machine,scale);
  String text=store.getService(context,"d"+dNum,routeId,scale,day,month,year,machine);
  // Indices 0, 1 and 2 are read below, so parseDayRecord must return at least three elements.
  String[] promo=store.parseDayRecord(store.getDayRecord(day,month,year));
  if(!promo[2].equals("")) text=promo[2];
  boolean alterado=false;
  // A "*" marks the route as altered. It is passed to getServiceDescription as a flag and removed from the
  // text.
  if(text.contains("*")) { alterado=true; text=text.replace("*",""); }
  // A "+" marker is only stripped and, unlike "*", sets no flag.
  text=text.contains("+")?text.replace("+",""):text;
  String result=store.getServiceDescription(context,day,month,year,text,10,alterado,scale);
  // A non-empty promo[0] discards the service description computed above, so the same marker
  // handling is repeated on the replacement route.
  if(!promo[0].equals(""))
  { text=promo[0];
    alterado=false;
    if(text.contains("*")) { alterado=true; text=text.replace("*",""); }
    text=text.contains("+")?text.replace("+",""):text;
    result=store.formatService(context,promo[1],text);
    result=result.equals("")?store.getServiceDescription(context,day,month,year,text,10,alterado,scale):result;
  }
  // text is the route with its markers removed; reload stores it as routeText.
  return new String[]{ text,result };
}

/**
 * The bold flag only selects font size 8; no bold face is involved. When it is false, no font is
 * set here and the text uses whatever font state the canvas already has. saveState/restoreState
 * keep that size change from leaking into later drawing.
 */
private void drawText(String value,float x,float y,PdfContentByte pdfCanvas,BaseFont font,boolean bold)
{ pdfCanvas.saveState();
  pdfCanvas.beginText();
  pdfCanvas.moveText(x,y);
  if(bold) pdfCanvas.setFontAndSize(font,8);
  pdfCanvas.showText(value);
  pdfCanvas.endText();
  pdfCanvas.restoreState();
} // Draw Text

/**
 * Tokenises the description into two parallel lists, table (token text) and details (type code).
 * Codes: 0 number, 1 start stamp, 2 end stamp, 3 three-capital local, 4 other word, 5 single time,
 * 6 range start, 7 range end. A second pass then maps the tokens onto grid rows.
 */
private void fillTable(String text)
{ int verifica=0,sequencias=0,j=1002;
  Integer i,ifim=2;
  int tipoMin=1,hoimax=5,hfimin=6,hfimax=7,numero=0;
  ArrayList<String> table=new ArrayList<>();
  ArrayList<Integer> details=new ArrayList<>();
  String testeOrigin;
  String testeId;
  // The first 9 characters, for example "ABC 07:15", are the expected start stamp. If the text is
  // shorter than 9 characters, substring throws, and only the route text is written before
  // returning.
  try { testeOrigin=text.substring(0,9); }
  catch(Throwable ignore) { ((EditText) findViewById(1002)).setText(routeText);
    return; }

  // Strips the HTML formatting the description carries. <br> and literal backslash-n sequences
  // become real newlines, so both act as separators.
  text=text.replace("<b>","");
  text=text.replace("<i>","");
  text=text.replace("</b>","");
  text=text.replace("</i>","");
  text=text.replace("<br>","\n");
  text=text.replace("\\n","\n");
  text=text.replace("&nbsp:"," ");
  text=text.replace("</font>","");
  text=text.replace("<font color=#000000>","");
  while(true)
  { String str1=text;
    if(str1.isEmpty()) break;
    testeId="";
    // reload joins the two days with "\n***\n". Parsing stops here only if no start stamp was
    // found in the first day; otherwise it continues into the next day's text to find the end
    // stamp.
    if(str1.length()>=5&&str1.startsWith("\n***\n")&&verifica==0) { Log.e("Testes","Já chega"); break; }
    String compo0=str1.substring(0,1);
    text=text.substring(1);
    // The character was already consumed, so separators are simply dropped.
    if(compo0.equals(" ")||compo0.equals("\n")||compo0.equals("-")) continue; // Separators
    // "[07:15]" becomes a single time (code 5), and "[07:15-08:40]" becomes a start time and an
    // end time (codes 6 and 7). Any other bracket content is discarded. A "[" with no later "]" is
    // dropped on its own.
    if(compo0.equals("["))
    { if(text.contains("]"))
      { String str2=text;
        int z=str2.indexOf("]");
        String str3=str2.substring(0,z);
        text=str2.substring(z+1);
        Log.e("Testes","Descoberta sequência "+str3);
        String str4=str3.trim();
        if(str4.length()==5&&str4.substring(2,3).equals(":")) { Log.e("Testes","Descoberta Hora "+str4); table.add(str4); details.add(hoimax); }
        if(str4.length()==11&&str4.substring(2,3).equals(":")&&str4.substring(5,6).equals("-")&&str4.substring(8,9).equals(":"))
        { str2=str4.substring(0,5);
          str3=str4.substring(6);
          Log.e("Testes","Descoberta Hora de início "+str2);
          table.add(str2);
          details.add(hfimin);
          Log.e("Testes","Descoberta Hora de fim "+str3);
          table.add(str3);
          details.add(hfimax);
        }
      } else Log.e("Testes","[ sem continuidade");
    } else
    { char c=compo0.charAt(0);
      // Collects the whole digit run, and the first non-digit is pushed back for the next
      // iteration. For example, "123A" yields "123" (code 0) and leaves "A…".
      if(c>='0'&&c<='9')
      { while(!text.isEmpty())
        { String str3=text.substring(0,1);
          text=text.substring(1);
          char c3=str3.charAt(0);
          if(c3<'0'||c3>'9') { text=str3+text; break; }
          compo0=compo0.concat(str3);
        }
        numero=Integer.parseInt(compo0);
        Log.e("Testes","Descoberto número "+numero);
        table.add(compo0);
        details.add(0);
      } else
      { if(c>='A'&&c<='Z')
        { try
          { String str3=text;
            String str4=str3.substring(0,8);
            char c1=str4.charAt(0);
            char c2=str4.charAt(1);
            char c3=str4.charAt(2);
            char c4=str4.charAt(3);
            char c5=str4.charAt(4);
            char c6=str4.charAt(5);
            char c7=str4.charAt(6);
            char c8=str4.charAt(7);
            if(c1<'A'||c1>'Z'||c2<'A'||c2>'Z'||c3!=' '||c4<'0'||c4>'9'||c5<'0'||c5>'9'||c6!=':'||c7<'0'||c7>'9'||c8<'0'||c8>'9'){}
            else
            { text=text.substring(8);
              testeId=compo0+str4;
              String teste="Descoberta sequência de início ou fim: "+testeId;
              compo0="";
              Log.e("Testes",teste);
              // The first stamp starts the list only if it equals testeOrigin; otherwise it is
              // treated as the end of a previous shift and ignored. Accepting a start discards all
              // earlier tokens, so only what follows the start is kept.
              if(++sequencias==1)
              { if(!testeId.equals(testeOrigin)) Log.e("Testes","Era o fim da anterior"); else
                { Log.e("Testes","Início");
                  table=new ArrayList<>();
                  details=new ArrayList<>();
                  table.add(testeId);
                  details.add(tipoMin);
                  verifica=1;
                }
              }
              // The second stamp either starts the list, if the first was rejected, or ends it.
              // The third stamp always ends it. Each ending breaks the loop, so for "ABC 07:15 …
              // DEF 15:30" parsing stops right after "DEF 15:30".
              if(sequencias==2)
              { if(verifica==0)
                { Log.e("Testes","Início à segunda");
                  table=new ArrayList<>();
                  details=new ArrayList<>();
                  table.add(testeId);
                  details.add(tipoMin);
                  verifica=1;
                } else { Log.e("Testes","Fim"); table.add(testeId); details.add(ifim); break; }
              }
              if(sequencias==3) { Log.e("Testes","Fim à terceira"); table.add(testeId); details.add(ifim); break; }
            }
          }
          catch(Throwable ignore)
          {}
        }
        // When no stamp matched, the capital is pushed back so the word scan starts with it. After
        // a match compo0 is empty, so scanning resumes after the stamp.
        text=compo0+text;
        compo0="";
        // Stays true only for a word of exactly three capitals. For example, "ABC " stops at three
        // letters and becomes code 3. "Abc" clears the flag at 'b' and becomes code 4.
        boolean deixaficar2=true;
        while(true)
        { if(text.isEmpty()) break;
          String str2=text.substring(0,1);
          text=text.substring(1);
          char c1=str2.charAt(0);
          if((c1<'A'||c1>'Z')&&(c1<'a'||c1>'z')&&!str2.equals("/")&&!str2.equals(".")&&!str2.equals("(")&&!str2.equals(")")&&(c1<'0'||c1>'9'))
          { if(!compo0.isEmpty()) text=str2+text;
            if(compo0.length()!=3) deixaficar2=false;
            break;
          }
          else
          { if(c1<'A'||c1>'Z') { if(compo0.length()==3&&deixaficar2) { text=str2+text; break; } else deixaficar2=false; }
            compo0=compo0.concat(str2);
        } }
        // "s/s", in any case, is attached to the nearest preceding number. That number can be the
        // last token, or the one before a single time, or the one before a start/end time pair.
        // For example, "123 [07:15] s/s" gives "123 s/s" and "07:15". The same applies when the
        // last token is a code 4 word.
        if(compo0.toUpperCase().equals("S/S"))
        { int tamanho=table.size();
          if(tamanho>0&&(details.get(tamanho-1)==4||details.get(tamanho-1)==0))
          { String str2=table.get(tamanho-1);
            str2=str2.concat(" s/s");
            table.set(tamanho-1,str2);
          } else
          if(tamanho>1&&details.get(tamanho-1)==5&&details.get(tamanho-2)==0)
          { String str2=table.get(tamanho-2);
            str2=str2.concat(" s/s");
            table.set(tamanho-2,str2);
          } else
          if(tamanho>2&&details.get(tamanho-1)==7&&details.get(tamanho-2)==6&&details.get(tamanho-3)==0)
          { String str2=table.get(tamanho-3);
            str2=str2.concat(" s/s");
            table.set(tamanho-3,str2);
          }
          else if(!compo0.isEmpty())
          { String teste="Descoberta sequência de "+(deixaficar2?"Local":"Caracteres")+": "+compo0;
            Log.e("Testes",teste);
            table.add(compo0);
            details.add(deixaficar2?3:4);
          }
        } else if(!compo0.isEmpty())
        { String teste="Descoberta sequência de "+(deixaficar2?"Local":"Caracteres")+": "+compo0;
          Log.e("Testes",teste);
          table.add(compo0);
          details.add(deixaficar2?3:4);
        }
      }
    }
  } // while
  // Second pass. j is the OS field of the current row: j+1 task, j+2 start location, j+3 end
  // location, j+4 start time, j+5 end time. The next row's fields are j+7 to j+12.
  int tamanho=table.size();
  ((EditText)findViewById(j)).setText(routeText);
  String identLocal,identSentido,str1=identSentido=identLocal="";
  // j is the OS field of the current row; fields of the next row start at j+7
  for(i=0;i<tamanho;++i)
  { String compo=table.get(i);
    int tipo=details.get(i);
    // If the first token is not a start stamp, no start was accepted, so only the route text is
    // written.
    if(i==0&&tipo!=tipoMin) break;
    // A start stamp fills the current row. For example, "ABC 07:15" gives task "Apresentação",
    // start location "ABC" and start time "07:15", and clears the end location and end time.
    if(tipo==tipoMin)
    { identLocal=compo.substring(0,3);
      identSentido=compo.substring(4);
      ((EditText)findViewById(j+1)).setText("Apresentação");
      ((EditText)findViewById(j+2)).setText(identLocal);
      ((EditText)findViewById(j+4)).setText(identSentido);
      ((EditText)findViewById(j+3)).setText("");
      ((EditText)findViewById(j+5)).setText("");
      str1="";
    }
    // An end stamp fills the next row as "Retirada", with the station as its end location and the
    // time as its end time. j then moves to that row.
    if(tipo==ifim)
    { str1=compo.substring(0,3);
      identSentido=compo.substring(4);
      ((EditText)findViewById(j+8)).setText("Retirada");
      ((EditText)findViewById(j+9)).setText("");
      ((EditText)findViewById(j+11)).setText("");
      ((EditText)findViewById(j+10)).setText(str1);
      ((EditText)findViewById(j+12)).setText(identSentido);
      j+=7;
      identLocal="";
    }
    // A local becomes the current row's end location. It is also kept in identLocal as the next
    // row's start location and in str1 as the end location for a code 4 row.
    if(tipo==3)
    { ((EditText)findViewById(j+3)).setText(compo);
      identLocal=compo;
      str1=identLocal;
    }
    // A single time fills both the start and end time of the current row.
    if(tipo==hoimax)
    { ((EditText)findViewById(j+4)).setText(compo);
      ((EditText)findViewById(j+5)).setText(compo);
    }
    if(tipo==hfimin)
    { ((EditText)findViewById(j+4)).setText(compo);
    }
    if(tipo==hfimax)
    { ((EditText)findViewById(j+5)).setText(compo);
    }
    // A number or word opens a new row with the token as task and the last local as start
    // location. Only code 4 also copies str1 into the end location.
    if(tipo==0||tipo==4)
    { ((EditText)findViewById(j+8)).setText(compo);
      ((EditText)findViewById(j+9)).setText(identLocal);
      if(tipo==4)
      ((EditText)findViewById(j+10)).setText(str1);
      j+=7;
    }
  }
} // Fill Table

/**
 * Shows the date, clears the six fields of every row and ticks every checkbox, so stale values
 * from the previous date never remain. It then parses the shown day's description joined to the
 * next day's.
 */
private void reload()
{ ((Button)findViewById(1000)).setText(formatDate(true));
  int c,l;
  for(l=0;l<rowCount;++l)
  { for(c=0;c<6;++c) ((EditText)findViewById(c+1002+l*7)).setText(""); // Erase fields
    ((AppCompatCheckBox)findViewById(l*7+1001)).setChecked(true);
  }
  
  String texto[]=buildDayRows(day,month,year);
  routeText=texto[0];
  // Calendar.add carries over month and year boundaries. The last day of a month becomes day 1 of
  // the next month, and December rolls into January of the next year.
  Calendar calendar=Calendar.getInstance();
  calendar.set(DAY_OF_MONTH,day);
  calendar.set(MONTH,month);
  calendar.set(YEAR,year);
  calendar.set(HOUR_OF_DAY,12);
  calendar.set(MINUTE,0);
  calendar.set(SECOND,0);
  calendar.set(MILLISECOND,0);
  calendar.add(DAY_OF_MONTH,1);
  fillTable(texto[1]+"\n***\n"+buildDayRows(calendar.get(DAY_OF_MONTH),calendar.get(MONTH),calendar.get(YEAR))[1]);
} // Reload

/**
 * Draws the personal header and every ticked row over a background image, then hands the file to
 * store.openDocument with request code 10.
 */
void exportPdf(String user,String nr,String deposito) // Write PDF Document
{ File external=getExternalFilesDir("");
  String targetDir=external!=null?external.getAbsolutePath():getFilesDir().getAbsolutePath();
  boolean podeEscrever=false;
  try
  { File targetFile=new File(targetDir);
    checkDirs(targetFile.mkdirs());
    podeEscrever=targetFile.canWrite();
  }
  catch(Throwable ignore) {}
  if(!podeEscrever) targetDir=context.getFilesDir().getAbsolutePath();
  java.io.OutputStream out=null;
  try
  { Rectangle a4=PageSize.A5;
    int a4Height=(int)a4.getWidth()-20;
    int a4Width=(int)a4.getHeight()-20;
    
    Document pdfDoc=new Document(a4.rotate());
    // The name is sgpc_DD-MM-YYYY.pdf. onActivityResult rebuilds the same name, so both must stay
    // in sync.
    String targetFile=targetDir+"/sgpc_"+formatDate(false)+".pdf";
    out=store.openOutputStream(targetFile);
    PdfWriter pdfWriter=PdfWriter.getInstance(pdfDoc,out);
    pdfDoc.open();
    
    PdfContentByte pdfCanvas=pdfWriter.getDirectContent();
    BaseFont font=BaseFont.createFont("Helvetica","WINDOWS-1252",true);
    pdfCanvas.setFontAndSize(font,10);
    
    Resources res=getResources();
    Bitmap mBitmap=((BitmapDrawable)ResourcesCompat.getDrawable(res,R.drawable.local_sgpc,null)).getBitmap();
    ByteArrayOutputStream stream=new ByteArrayOutputStream();
    // The bitmap goes into the under-content layer, so the text drawn afterwards on the direct
    // content appears above the form image.
    mBitmap.compress(Bitmap.CompressFormat.PNG,100,stream);
    PdfContentByte pdfCanvas2=pdfWriter.getDirectContentUnder();
    Image mImage=Image.getInstance(stream.toByteArray());
    mImage.scaleAbsoluteHeight(a4Height);
    mImage.scaleAbsoluteWidth(a4Width);
    mImage.setAbsolutePosition(10,10);
    
    pdfCanvas2.addImage(mImage);
    drawText(deposito,100,326,pdfCanvas,font,false);
    drawText(formatDate(true),490,326,pdfCanvas,font,false);
    drawText(user,90,304,pdfCanvas,font,false);
    drawText(nr,500,304,pdfCanvas,font,false);
    
    // Scale types 3 and 4 get one title and model label and all other types get the other. The
    // model label is drawn rotated 90 degrees along the left edge.
    int escola=store.getScaleType(scale);
    if(escola==3||escola==4)
    { ColumnText.showTextAligned(pdfCanvas,0,(new Phrase("Pessoal de Trens e Revisão")),225,363,0);
      ColumnText.showTextAligned(pdfCanvas,0,(new Phrase("Modelo 11-001")),33,120,90);
    }
    else
    { ColumnText.showTextAligned(pdfCanvas,0,(new Phrase("Pessoal de Tracção")),250,363,0);
      ColumnText.showTextAligned(pdfCanvas,0,(new Phrase("Modelo 11-002")),33,120,90);
    }
    
    int l,line=0;
    // Only ticked rows are printed, packed upward without gaps. Each printed row sits 18 points
    // below the last, starting at y=230, so the tenth printed row lands at 230−9×18=68.
    for(l=0;l<rowCount;++l)
    { int i=l*7;
      if(((AppCompatCheckBox)findViewById(i+1001)).isChecked())
      { String os=((EditText)findViewById(i+1002)).getText().toString();
        String str1=((EditText)findViewById(i+1003)).getText().toString();
        String inic=((EditText) findViewById(i+1004)).getText().toString();
        String fim=((EditText) findViewById(i+1005)).getText().toString();
        String str4=((EditText) findViewById(i+1006)).getText().toString();
        String hfim=((EditText) findViewById(i+1007)).getText().toString();
        
        float o=230 - line * 18;
        drawText(os,45,o,pdfCanvas,font,true);
        drawText(str1,125,o,pdfCanvas,font,true);
        drawText(inic,240,o,pdfCanvas,font,true);
        drawText(fim,330,o,pdfCanvas,font,true);
        drawText(str4,435,o,pdfCanvas,font,true);
        drawText(hfim,512,o,pdfCanvas,font,true);
        ++line;
      }
    }
    // The document is closed before it is opened, so the viewer receives a complete file.
    pdfDoc.close();
    store.openDocument(targetFile,10,this,rootLayout);
  }
  catch(Throwable i)
  { store.showSnackbar(rootLayout,"Erro ao criar documento !<br>"+i.getMessage());
    if(out!=null) { try { out.close(); } catch(Throwable ignore) {} }
  }
  
} // Write PDF File

@Override
public void onActivityResult(int requestCode, int resultCode, Intent data)
{ super.onActivityResult(requestCode, resultCode, data);

  // Code 10 matches the request code given to store.openDocument in exportPdf. The email address
  // and signature name come from the settings saved in showUserDialog.
  if(requestCode==10)
  { android.net.Uri fileUri;
    String nome=store.getSetting(context,"nome");
    String email=store.getSetting(context,"email");
    File external=getExternalFilesDir("");
    String targetDir=external!=null?external.getAbsolutePath():context.getFilesDir().getAbsolutePath();
    File targetFile=new File(targetDir+"/sgpc_"+formatDate(false)+".pdf");
    // The file is looked for in external storage first and in internal storage if it is not there,
    // which mirrors exportPdf's choice of directory.
    if(!targetFile.exists()) targetDir=context.getFilesDir().getAbsolutePath();
    // The authority string must match the FileProvider declared for the app, and the directory
    // must be covered by its configured paths, or getUriForFile throws.
    fileUri=FileProvider.getUriForFile(this,"com.cp.escalas.files",new File(targetDir+"/sgpc_"+formatDate(false)+".pdf"));
    Intent email2=new Intent(Intent.ACTION_SEND);
    email2.setType("message/rfc822");
    email2.putExtra(Intent.EXTRA_EMAIL,new String[]{email});
    email2.putExtra(Intent.EXTRA_STREAM,fileUri);
    email2.putExtra(Intent.EXTRA_SUBJECT,"Alteração ao SGPC");
    email2.putExtra(Intent.EXTRA_TEXT,"Segue em anexo alteração ao SGPC do dia "+formatDate(true)+"\n\nCumprimentos,\n\n"+nome);
    // The read grant lets the chosen mail app open the attachment through the content URI. From
    // Android N on, the chooser intent gets the same flag.
    email2.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    try
    { Intent emailApp=Intent.createChooser(email2,"Enviar por email");
      if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) emailApp.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      startActivity(emailApp);
    }
    catch(Throwable ignore) { store.showSnackbar(rootLayout,"Erro ao enviar ficheiro"); }
  }
} // onActivityResult

/**
 * Pre-fills the four stored fields. Processar saves all four and then exports. The email is only
 * saved here and used later by onActivityResult.
 */
void showUserDialog()
{ String nome=store.getSetting(context,"nome");
  String matricula=store.getSetting(context,"matricula");
  String deposito=store.getSetting(context,"deposito");
  String mail=store.getSetting(context,"email");
  
  AlertDialog.Builder builder=new AlertDialog.Builder(context);
  builder.setIcon(R.drawable.user);
  builder.setTitle(R.string.sgpc_menu_user);
  
  LinearLayout l=new LinearLayout(context);
  l.setOrientation(LinearLayout.VERTICAL);
  LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
  lp.setMargins(14,30,14,10);
  final EditText input1 = new EditText(context);
  input1.setText(nome);
  input1.setBackgroundResource(R.drawable.table);
  input1.setPadding(0,10,0,10);
  input1.setHint("Nome...");
  final EditText input2 = new EditText(context);
  input2.setText(matricula);
  input2.setBackgroundResource(R.drawable.table);
  input2.setPadding(0,10,0,10);
  input2.setHint("Nº matrícula...");
  final EditText input3 = new EditText(context);
  input3.setText(deposito);
  input3.setBackgroundResource(R.drawable.table);
  input3.setPadding(0,10,0,10);
  input3.setHint("Depósito...");
  final EditText input4 = new EditText(context);
  input4.setText(mail);
  input4.setBackgroundResource(R.drawable.table);
  input4.setPadding(0,10,0,10);
  input4.setHint("Email de envio...");
  l.addView(input1,lp);
  l.addView(input2,lp);
  l.addView(input3,lp);
  l.addView(input4,lp);
  ScrollView s_view=new ScrollView(context);
  s_view.addView(l);
  builder.setView(s_view);
  
  builder.setPositiveButton("Processar", (dialog, which) ->
  { String nome1=input1.getText().toString();
    String matricula1=input2.getText().toString();
    String deposito1=input3.getText().toString();
    String mail1=input4.getText().toString();
    store.saveSetting(context,"nome",nome1);
    store.saveSetting(context,"matricula",matricula1);
    store.saveSetting(context,"deposito",deposito1);
    store.saveSetting(context,"email",mail1);
    exportPdf(nome1,matricula1,deposito1);
  });
  builder.setNegativeButton("Cancelar",null);
  builder.show();
}

public void showHelp()
{ String helpText="";
  helpText=helpText+"Converte o texto da rotação diária no formato SGPC e imprime o PDF, é aconselhada a utilização do dispositivo no modo landscape (horizontal), normalmente não é utilizado mais que um impresso, pelo que deverão ser desmarcadas as linhas que não interessam de forma a que as alterações não ultrapassem as 10 linhas disponíveis no mesmo...";
  
  AlertDialog.Builder helpBuilder1=new AlertDialog.Builder(this);
  helpBuilder1.setIcon(R.drawable.info);
  helpBuilder1.setTitle(R.string.system_menu_about);
  helpBuilder1.setMessage(store.fromHtml(helpText));
  helpBuilder1.setPositiveButton("Fechar",null);
  helpBuilder1.show();
} // Help Dialog

/**
 * Receives the mkdirs result and does nothing with it; exportPdf decides whether the directory is
 * usable with canWrite instead.
 */
private void checkDirs(boolean flag) {}

/**
 * Item ids 1 (user) and 2 (help) are the ones dispatched in onOptionsItemSelected.
 */
@Override
public boolean onCreateOptionsMenu(Menu menu)
{ boolean super_=super.onCreateOptionsMenu(menu);
  menu.add(0,2,0,R.string.system_menu_about);
  menu.add(0,1,0,R.string.sgpc_menu_user);
  menu.findItem(2).setIcon(R.drawable.info);
  menu.findItem(2).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
  menu.findItem(1).setIcon(R.drawable.user);
  menu.findItem(1).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
  return super_;
}

@Override
public boolean onOptionsItemSelected(MenuItem item)
{ switch(item.getItemId())
  { case android.R.id.home: finish(); break;
    case 1: showUserDialog(); break;
    case 2: showHelp(); break;
    
  }
  return super.onOptionsItemSelected(item);
}

/**
 * Builds the screen: a navigation row, a header row and rowCount editable rows, all inside a
 * scroll view under a CoordinatorLayout. Row ids follow a fixed formula that reload, fillTable and
 * exportPdf depend on. It ends with reload, which needs those views to exist.
 */
private void buildUi()
{
  String cab[]={"OS","Tarefa","Loc ini","Loc fim","Hora ini","Hora fim","Imp"};
  Button b;
  int h,i;
  
  LinearLayout l=new LinearLayout(this);
  TableLayout t=new TableLayout(this);
  ScrollView s_view=new ScrollView(this);
  TextView ft;
  EditText et;
  TableRow tr;
  AppCompatCheckBox cb;
  TableRow.LayoutParams trlp,buttonlp;
  TableLayout.LayoutParams tlp_full;
  LinearLayout.LayoutParams llp;
  FrameLayout.LayoutParams flp;
  Toolbar toolbar;
  
  l.setBackgroundResource(R.color.marfim_black);
  // With editMode 1 the table gets rounded corners and its drawable is recoloured; otherwise it
  // gets a flat background colour.
  if(editMode==1)
  { t.setBackgroundResource(R.drawable.rounded_table);
    GradientDrawable gd=(GradientDrawable)t.getBackground();
    gd.setColor(color);
    s_view.setPadding(10,10,10,10);
  }
  else t.setBackgroundColor(color);
  t.setStretchAllColumns(true);
  t.setShrinkAllColumns(true);
  llp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,1);
  tlp_full=new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,TableLayout.LayoutParams.WRAP_CONTENT);
  trlp=new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,TableRow.LayoutParams.WRAP_CONTENT,0.1429f);
  buttonlp=new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,TableRow.LayoutParams.WRAP_CONTENT,0.333f);
  flp=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
  tlp_full.setMargins(0,0,0,0);
  
  l.setOrientation(LinearLayout.VERTICAL);
  toolbar=new Toolbar(this);
  toolbar.setBackgroundResource(R.color.marfim);
  toolbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
  
  toolbar.setTitle(R.string.sgpc_menu_send);
  String sys_version=getResources().getString(R.string.system_version);
  // When tdiMode equals store's code, a red "TDi" label is appended to the subtitle through HTML.
  if(tdiMode==store.getTdiCode(context)) sys_version=sys_version+" GT "+"<font color="+store.getColorHex(context,R.color.red)+">TDi</font>";
  toolbar.setSubtitle(store.fromHtml(sys_version));
  setSupportActionBar(toolbar);
  getSupportActionBar().setDisplayHomeAsUpEnabled(true);
  l.addView(toolbar);
  b=new Button(context);
  Button b_prev=new Button(context);
  Button b_next=new Button(context);
  b.setTextSize(buttonTextSize);
  b.setBackgroundResource(R.drawable.rounded_button);
  b.setTextColor(ContextCompat.getColor(context,R.color.marfim_light));
  b.setShadowLayer(2,1,1,ContextCompat.getColor(context,R.color.marfim_dark));
  b.setTypeface(null,Typeface.BOLD);
  b_next.setTextSize(buttonTextSize);
  b_next.setBackgroundResource(R.drawable.rounded_button);
  b_next.setTextColor(ContextCompat.getColor(context,R.color.marfim_light));
  b_next.setShadowLayer(2,1,1,ContextCompat.getColor(context,R.color.marfim_dark));
  b_next.setTypeface(null,Typeface.BOLD);
  b_next.setText(R.string.nav_next);
  b_prev.setTextSize(buttonTextSize);
  b_prev.setBackgroundResource(R.drawable.rounded_button);
  b_prev.setTextColor(ContextCompat.getColor(context,R.color.marfim_light));
  b_prev.setShadowLayer(2,1,1,ContextCompat.getColor(context,R.color.marfim_dark));
  b_prev.setTypeface(null,Typeface.BOLD);
  b_prev.setText(R.string.nav_prev);
  b.setId(1000);
  
  // Steps back one day through Calendar so month and year boundaries are handled. The new date is
  // saved to settings and the grid is rebuilt; b_next does the same one day forward.
  b_prev.setOnClickListener(v ->
  { Calendar calendar=Calendar.getInstance();
    calendar.set(DAY_OF_MONTH,day);
    calendar.set(MONTH,month);
    calendar.set(YEAR,year);
    calendar.set(HOUR_OF_DAY,12);
    calendar.set(MINUTE,0);
    calendar.set(SECOND,0);
    calendar.set(MILLISECOND,0);
    calendar.add(DAY_OF_MONTH,-1);
    day=calendar.get(DAY_OF_MONTH);
    month=calendar.get(MONTH);
    year=calendar.get(YEAR);
    store.saveSetting(context,"configDia",""+day);
    store.saveSetting(context,"configMes",""+month);
    store.saveSetting(context,"configAno",""+year);
    reload();
  });
  
  b_next.setOnClickListener(v ->
  { Calendar calendar=Calendar.getInstance();
    calendar.set(DAY_OF_MONTH,day);
    calendar.set(MONTH,month);
    calendar.set(YEAR,year);
    calendar.set(HOUR_OF_DAY,12);
    calendar.set(MINUTE,0);
    calendar.set(SECOND,0);
    calendar.set(MILLISECOND,0);
    calendar.add(DAY_OF_MONTH,1);
    day=calendar.get(DAY_OF_MONTH);
    month=calendar.get(MONTH);
    year=calendar.get(YEAR);
    store.saveSetting(context,"configDia",""+day);
    store.saveSetting(context,"configMes",""+month);
    store.saveSetting(context,"configAno",""+year);
    reload();
  });
  
  // The lambda parameters year and month shadow the fields, hence this.month and this.year.
  // DatePicker months are zero-based like the field.
  DatePickerDialog.OnDateSetListener mDateSetListener=(view, year, month, dayOfMonth) ->
  {
    day=dayOfMonth;
    this.month=month;
    this.year=year;
    store.saveSetting(context,"configDia",""+day);
    store.saveSetting(context,"configMes",""+this.month);
    store.saveSetting(context,"configAno",""+this.year);
    reload();
  };
  
  b.setOnClickListener(v ->
  { DatePickerDialog datePickerDialog=new DatePickerDialog(context,mDateSetListener,year,month,day);
    datePickerDialog.show();
  });
  
  tr=new TableRow((context));
  tr.addView(b_prev,buttonlp);
  tr.addView(b,buttonlp);
  tr.addView(b_next,buttonlp);
  t.addView(tr,tlp_full);
  tr=new TableRow((context));
  for(h=0;h<7;++h)
  { ft=new TextView(context);
    ft.setBackgroundResource(R.drawable.table);
    ft.setPadding(5,5,5,5);
    ft.setGravity(Gravity.START|Gravity.CENTER_VERTICAL);
    ft.setText(cab[h]);
    ft.setSingleLine(true);
    tr.addView(ft,trlp);
  }
  t.addView(tr,tlp_full); // Table Header Row
  
  // Row i: checkbox id 1001+7*i, fields 1002+7*i .. 1007+7*i
  for(i=0;i<rowCount;++i)
  { tr=new TableRow((context));
    for(h=0;h<6;++h)
    { et=new EditText(context);
      et.setBackgroundResource(R.drawable.table);
      et.setPadding(5,5,5,5);
      et.setInputType(InputType.TYPE_CLASS_TEXT);
      et.setId(h+1002+i*7);
      tr.addView(et,trlp);
    }
    cb=new AppCompatCheckBox(context);
    cb.setChecked(true);
    cb.setId(i*7+1001);
    cb.setBackgroundResource(R.drawable.table);
    cb.setGravity(Gravity.START|Gravity.CENTER_VERTICAL);
    tr.addView(cb,trlp);
    t.addView(tr,tlp_full);
  }
  s_view.addView(t,flp);
  l.addView(s_view,llp);
  
  // Snackbars raised by store use this layout as their anchor.
  rootLayout=new CoordinatorLayout(context);
  CoordinatorLayout.LayoutParams lp=new CoordinatorLayout.LayoutParams((int)ViewGroup.LayoutParams.MATCH_PARENT,(int) ViewGroup.LayoutParams.MATCH_PARENT);
  rootLayout.addView(l,lp);
  rootLayout.setFitsSystemWindows(true);
  setContentView(rootLayout);
  reload();
} // Build UI

/**
 * Day and month are zero-padded and the month is shifted to 1-based. Padding tests month<9 because
 * 9 is displayed as 10. For example, day 5 with month 8 gives "05/09/<year>", or "05-09-<year>"
 * for file names, since slashes cannot appear there.
 */
private String formatDate(boolean extended)
{ return (day<10?"0":"")+(day)+(extended?"/":"-")+(month<9?"0":"")+(month+1)+(extended?"/":"-")+(year);
}

/**
 * Every key must exist in the settings, because unboxing a null Integer into these int fields
 * throws. The lock-screen flag is added before the UI is built.
 */
@Override
public void onCreate(Bundle savedInstanceState)
{ super.onCreate(savedInstanceState);
  ContentValues config;
  
  store=new DatabaseHelper(this);
  config=store.getSettings(context);

  editMode=config.getAsInteger("nEdi");
  showWhenLocked=config.getAsInteger("nBlo");
  color=config.getAsInteger("nCor");
  tdiMode=config.getAsInteger("nTdi");
  listTextSize=config.getAsInteger("nLis");
  day=config.getAsInteger("nDia");
  month=config.getAsInteger("nMes");
  year=config.getAsInteger("nAno");
  machine=config.getAsInteger("nMaq");
  scale=config.getAsInteger("nEsc");
  buttonTextSize=config.getAsInteger("nVot");
  
  if(showWhenLocked==1) getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
  buildUi();
}

@Override
public void onDestroy() // Main Class Termination
{ store.close();
  super.onDestroy();
}

}
