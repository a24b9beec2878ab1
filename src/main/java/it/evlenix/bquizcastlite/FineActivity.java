package it.evlenix.bquizcastlite;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

/**
 *
 * Activity finale
 */
public class FineActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fine);

		//istanziamo i campi di testo dove inserire dati
		final TextView primoNome = (TextView) findViewById(R.id.textView);
		final TextView primoRisultato = (TextView) findViewById(R.id.textView2);
		final TextView nome = (TextView) findViewById(R.id.textView3);
		final TextView risultato = (TextView) findViewById(R.id.textView4);
		ImageButton shareButton = (ImageButton) findViewById(R.id.imageButton);

		//creiamo un carattere speciale da usare
		Typeface myTypeface = Typeface.createFromAsset(getAssets(), "planetbe.ttf");

		//cambiamo carattere a tutti i campi
		primoNome.setTypeface(myTypeface);
		primoRisultato.setTypeface(myTypeface);
		nome.setTypeface(myTypeface);
		risultato.setTypeface(myTypeface);

		//prendiamo l'array di stringhe passatoci tramite l'intent
		String[] classifica = getIntent().getStringArrayExtra("it.evlenix.ClassificaBQuiz");

		//cicliamo ogni 3 elementi di quell'array che sono nome, punteggio e colore
		for (int i=0; i < classifica.length; i += 3) {
			//il primo inseriamo in un box diverso e grande per scrivere il vincitore
			if(i == 0) {
				// The extra holds triples of name, score and colour, and the first triple is the
				// winner. The array length must be a multiple of three, or classifica[i+2] runs
				// past the end.
				primoNome.append(Html.fromHtml("<font color="+classifica[i+2]+">"+classifica[i]+"</font> "));
				primoRisultato.append(Html.fromHtml("<font color="+classifica[i+2]+">"+classifica[i+1]+"</font>"));
			} else {//gli altri vengono appesi l'uno sotto l'altro
				// The trailing <br> puts each later entry on its own line, keeping names aligned
				// with their scores in the next field.
				nome.append(Html.fromHtml("<font color="+classifica[i+2]+">"+classifica[i]+"</font> <br>"));
                risultato.append(Html.fromHtml("<font color="+classifica[i+2]+">"+classifica[i+1]+"</font> <br>"));
			}
		}

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takeScreenshot();
            }
        });
	}

    /**
     * Metodo per creare uno screenshot e condividerlo
     */
    private void takeScreenshot() {
        Calendar now = Calendar.getInstance();

        try {
            // image naming and path on external storage, named after the current date and time
            String mPath = Environment.getExternalStorageDirectory().toString() +"/Pictures/BQuiz/"+ now.get(Calendar.YEAR) + (now.get(Calendar.MONTH) + 1) + now.get(Calendar.DAY_OF_MONTH) + now.get(Calendar.HOUR_OF_DAY) + now.get(Calendar.MINUTE) + now.get(Calendar.SECOND) + ".jpg";

            // create bitmap screen capture
            View v1 = findViewById(R.id.fineLayout);
            v1.setDrawingCacheEnabled(true);
            // Copy the drawing cache before turning it off, because disabling the cache releases
            // the cached bitmap that getDrawingCache() returned.
            Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
            v1.setDrawingCacheEnabled(false);

            File screenshotDirectory = new File(Environment.getExternalStorageDirectory().toString() +"/Pictures/BQuiz/");
            // The folder must exist before the FileOutputStream opens the file inside it. mkdirs()
            // returns false when the folder already exists, which is harmless here.
            screenshotDirectory.mkdirs();
            File imageFile = new File(mPath);

            FileOutputStream outputStream = new FileOutputStream(imageFile);
            // JPEG quality ranges from 0 to 100, so 100 is the highest.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();

            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpeg");
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
            startActivity(Intent.createChooser(share, "Condividi Classifica"));

        } catch (Throwable e) {
            // Several errors may come out with file handling
            e.printStackTrace();
            Toast.makeText(this, "Impossibile condividere la classifica", Toast.LENGTH_LONG).show();
        }
    }

}
