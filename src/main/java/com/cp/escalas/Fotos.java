/*
 * Keeps a photo album: it lists the .jpg files in an app folder as thumbnails with their paths.
 * The user can open a photo, delete one after confirming, or take a new one with the camera app.
 * buildGallery rebuilds the entire view tree. It runs on create, after the camera returns
 * RESULT_OK, and after each deletion. It also picks photoDir, which the camera button then writes
 * into. Each thumbnail is tied to its path label through view ids offset by 4000, so its handlers
 * can recover the file path.
 */
package com.cp.escalas;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class Fotos extends AppCompatActivity {
    CoordinatorLayout coordinator;
    public Context context = this;
    private DatabaseHelper database;
    /**
     * Registered in onCreate after the first buildGallery call. The camera button reads it only
     * when tapped, which happens after onCreate has assigned it.
     */
    private ActivityResultLauncher<Intent> photoLauncher;
    /**
     * Reset and chosen again on every rebuild. New photos are saved here, and only this folder is
     * listed.
     */
    String photoDir = "";
    /**
     * Static, so these are shared across instances and overwritten on each onCreate.
     */
    static int buttonTextSize, editMode, tdiMode, backgroundColor, textSize, showWhenLocked;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        database = new DatabaseHelper(this);
        ContentValues definitions = database.getSettings(context);
        // Each settings key must be present and numeric, since a null Integer fails when it is
        // unboxed into these int fields.
        buttonTextSize = definitions.getAsInteger("nVot");
        editMode = definitions.getAsInteger("nEdi");
        showWhenLocked = definitions.getAsInteger("nBlo");
        backgroundColor = definitions.getAsInteger("nCor");
        tdiMode = definitions.getAsInteger("nTdi");
        textSize = definitions.getAsInteger("nLis");
        if (showWhenLocked == 1)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        buildGallery();
        photoLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), o -> {
            // Only a confirmed capture triggers a rebuild. A cancelled camera leaves the gallery
            // as it was.
            if (o.getResultCode() == Activity.RESULT_OK) {
                buildGallery();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean b = super.onCreateOptionsMenu(menu);
        // Item id 1 shows the help dialog through onOptionsItemSelected.
        menu.add(0, 1, 0, R.string.fotos);
        menu.findItem(1).setIcon(R.drawable.info);
        menu.findItem(1).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return b;
    }

    @Override
    public void onDestroy() {
        database.close();
        // The launcher is unregistered along with closing the database, when the activity is
        // destroyed.
        photoLauncher.unregister();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {    // called when a menu item is clicked
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case (1):
                showHelp();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showHelp() {
        String varMensagem = ""
                + "Permite manter registo de fotos. Toque longo na foto para eliminar, toque normal para visualizar em ecrã completo..."
                ;
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setIcon(R.drawable.info);
        alertDialogBuilder.setTitle(R.string.help);
        alertDialogBuilder.setMessage(database.fromHtml(varMensagem));
        alertDialogBuilder.setPositiveButton("Fechar", null);
        alertDialogBuilder.show();
    }

    /**
     * Builds a new layout, reads the folder from disk again and replaces the whole content view
     * each time it is called. Views from the previous build are discarded.
     */
    void buildGallery() {
        LinearLayout layout = new LinearLayout(this);
        TableLayout table = new TableLayout(this);
        ScrollView scrollView = new ScrollView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1, 1);
        TableLayout.LayoutParams rowsParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);
        FrameLayout.LayoutParams mainScrollViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        rowsParams.setMargins(0, 0, 0, 0);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundResource(R.color.fundo);
        if (editMode == 1) {
            table.setBackgroundResource(R.drawable.setable);
            ((GradientDrawable) table.getBackground()).setColor(backgroundColor);
            scrollView.setPadding(10, 10, 10, 10);
        } else {
            table.setBackgroundColor(backgroundColor);
        }
        table.setStretchAllColumns(true);
        table.setShrinkAllColumns(true);
        photoDir = "";
        boolean createSuccess;
        try {
            // Prefers an "fotos" subfolder of the external app files directory. A null external
            // directory throws here and takes the catch path.
            photoDir = context.getExternalFilesDir("").getAbsolutePath() + "/fotos";
            File f = new File(photoDir);
            // mkdirs also returns false when the folder already exists, so its result is passed to
            // reportResult and not acted on.
            createSuccess = f.mkdirs();
            reportResult(createSuccess);
            if (!f.canWrite()) {
                // If the external folder is not writable, photos fall back to the internal files
                // directory itself, not to a subfolder.
                photoDir = context.getFilesDir().getAbsolutePath();
            }
        } catch (Throwable e) {
            photoDir = context.getFilesDir().getAbsolutePath();
        }
        ArrayList<File> mFiles = new ArrayList<>();
        // listFiles returns null if the folder cannot be read, and that case is treated as an
        // empty album. Entries come in no guaranteed order.
        File[] files = new File(photoDir).listFiles();
        if (files != null) {
            for (File file : files) {
                // The match is case-sensitive, so files ending ".JPG" are not listed.
                if (file.getName().endsWith(".jpg")) {
                    mFiles.add(file);
                }
            }
        }
        int numFiles = mFiles.size();
        for (int position = 0; position < numFiles; position++) {
            String fileName = photoDir + "/" + mFiles.get(position).getName();
            TextView imageRow = new TextView(this);
            TextView mainSpacer = new TextView(this);
            imageRow.setTextColor(ContextCompat.getColor(context, R.color.texto));
            imageRow.setPadding(10, 10, 0, 10);
            imageRow.setGravity(Gravity.LEFT);
            imageRow.setTextSize(textSize);
            imageRow.setText(fileName);
            // The path label gets id position+1000 and the thumbnail gets position+5000. For
            // example, photo 0 has label 1000 and image 5000, and 5000-4000 finds the label. These
            // ids stay distinct while there are fewer than 4000 photos.
            imageRow.setId(position + 1000);
            ImageView imageCell = new ImageView(context);
            Bitmap ThumbImage = BitmapFactory.decodeFile(fileName);
            // The full image is decoded first, then centre-cropped and scaled to 640x480 for
            // display.
            ThumbImage = ThumbnailUtils.extractThumbnail(ThumbImage, 640, 480);
            imageCell.setImageBitmap(ThumbImage);
            imageCell.setId(position + 5000);
            imageCell.setOnClickListener(view -> {
                // Reads the file path back from the label view in the current content view, then
                // asks the database helper to open that file.
                String theFile = ((TextView) findViewById(view.getId() - 4000)).getText().toString();
                database.openDocument(theFile, -1, this, coordinator);
            });
            // A long press asks for confirmation before deleting. Returning true consumes the
            // press, so the normal click does not also fire.
            imageCell.setOnLongClickListener(view -> {
                AlertDialog.Builder a = new AlertDialog.Builder(context);
                a.setIcon(R.drawable.ic_error);
                a.setTitle(R.string.notify);
                a.setMessage("Eliminar foto ?");
                a.setPositiveButton("Eliminar", (dlg, w) -> {
                    String theFile = ((TextView) findViewById(view.getId() - 4000)).getText().toString();
                    File photo = new File(theFile);
                    // The delete result is ignored, and the gallery is rebuilt so the list matches
                    // whatever is now on disk.
                    reportResult(photo.delete());
                    buildGallery();
                });
                a.setNegativeButton("Cancelar", null);
                a.show();
                return true;
            });
            mainSpacer.setBackgroundResource(R.color.fundo);
            mainSpacer.setHeight(1);
            mainSpacer.setPadding(0, 0, 0, 0);
            // Each photo adds three rows in order: the thumbnail, its path label, then a 1-pixel
            // divider.
            table.addView(imageCell, rowsParams);
            table.addView(imageRow, rowsParams);
            table.addView(mainSpacer, rowsParams);
        }
        // With no .jpg files, a single "nothing" row and a divider are shown.
        if (mFiles.size() == 0) {
            TextView imageRow = new TextView(this);
            TextView mainSpacer = new TextView(this);
            imageRow.setTextColor(ContextCompat.getColor(context, R.color.texto));
            imageRow.setPadding(10, 10, 0, 10);
            imageRow.setGravity(Gravity.LEFT);
            imageRow.setTextSize(textSize);
            imageRow.setText(R.string.nada);
            table.addView(imageRow, rowsParams);
            mainSpacer.setBackgroundResource(R.color.fundo2);
            mainSpacer.setHeight(1);
            mainSpacer.setPadding(0, 0, 0, 0);
            table.addView(mainSpacer, rowsParams);
        }
        scrollView.addView(table, mainScrollViewParams);
        Toolbar toolbar = new Toolbar(this);
        toolbar.setBackgroundResource(R.color.fundo2);
        toolbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        toolbar.setTitle(getString(R.string.albumfotos));
        toolbar.setSubtitle(database.fromHtml(getResources().getString(R.string.notify) + ""
                + (tdiMode == database.getTdiCode(context) ? " GT <font color=" + database.getColorHex(context, R.color.link) + ">TDi</font>" : "")));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        layout.addView(toolbar);
        layout.addView(scrollView, params);
        // The field is replaced on every rebuild. Handlers read it at tap time, so snackbars go to
        // the layout currently shown.
        coordinator = new CoordinatorLayout(this);
        CoordinatorLayout.LayoutParams params0 = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT);
        CoordinatorLayout.LayoutParams params1 = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.WRAP_CONTENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT);
        // The camera button floats at the bottom centre with a 30-pixel margin on every side.
        params1.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params1.setMargins(30, 30, 30, 30);
        FloatingActionButton addButton = new FloatingActionButton(this);
        addButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.camera));
        addButton.setOnClickListener(view -> {
            try {
                // Asks the camera app to write straight into a new file in photoDir, named from
                // the current time, for example 20240101_093000.jpg.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // File names have one-second resolution, so two shots in the same second get the
                // same name.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH);
                String currentDate = sdf.format(new Date());
                File imageFile = new File(photoDir, currentDate + ".jpg");
                // FileProvider throws if the authority or the file's folder does not match the
                // configured provider. The catch block then shows the "no camera access" snackbar.
                Uri uri = FileProvider.getUriForFile(context, "com.cp.escalas.files", imageFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // Lets the camera app write through the content URI. Without this grant it cannot
                // save the image.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                photoLauncher.launch(intent);
            } catch (Throwable t1) {
                // Any failure, including having no camera app to handle the intent, ends here with
                // a snackbar instead of a crash.
                database.showSnackbar(coordinator, "Sem acesso à camera...");
            }
        });
        coordinator.addView(layout, params0);
        coordinator.addView(addButton, params1);
        coordinator.setFitsSystemWindows(true);
        setContentView(coordinator);
    }

    // The outcome of file operations is deliberately ignored.
    private void reportResult(boolean isOK) {
    }
}
