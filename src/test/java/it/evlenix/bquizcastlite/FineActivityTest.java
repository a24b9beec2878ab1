/*
 * Robolectric tests start FineActivity with a fixed three-player ranking passed as an intent
 * extra, then check the rendered leaderboard and the share button. The share path is checked end
 * to end: a chooser wrapping a send intent whose stream is a JPEG saved under Pictures/BQuiz. A
 * third test blocks that folder to check that a failed save starts nothing and leaves the activity
 * open.
 */
package it.evlenix.bquizcastlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FineActivityTest {

	private FineActivity start() {
		// Entries are flat name, score and colour triples; the first triple is the one the tests
		// expect as winner.
		Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("it.evlenix.ClassificaBQuiz",
				new String[] {"Anna", "30", "#FF0000", "Bruno", "20", "#00AA00", "Carla", "10", "#0000FF"});
		// setup() takes the activity through create, start and resume, so its views are filled
		// before the tests read them.
		return Robolectric.buildActivity(FineActivity.class, intent).setup().get();
	}

	private String text(FineActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheWinnerAndTheOthersOnePerLine() {
		FineActivity activity = start();
		assertEquals("Anna", text(activity, R.id.textView).trim());
		assertEquals("30", text(activity, R.id.textView2).trim());
		// Every other entry, the last included, ends with a space and newline, so the expected
		// text keeps that trailing separator.
		assertEquals("Bruno \nCarla \n", text(activity, R.id.textView3));
		assertEquals("20 \n10 \n", text(activity, R.id.textView4));
	}

	@Test
	public void shareSavesAJpegInPicturesBQuizAndOpensTheChooser() throws Exception {
		FineActivity activity = start();
		activity.findViewById(R.id.imageButton).performClick();

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Condividi Classifica", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("image/jpeg", share.getType());
		File image = new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals(new File(Environment.getExternalStorageDirectory(), "Pictures/BQuiz"), image.getParentFile());
		// The pattern has unpadded month and day, and only this date prefix of the name is
		// checked.
		assertTrue(image.getName().startsWith(new SimpleDateFormat("yyyyMd").format(new Date())));
		try (FileInputStream in = new FileInputStream(image)) {
			// The first two bytes must be the JPEG start-of-image marker.
			assertEquals(0xFF, in.read());
			assertEquals(0xD8, in.read());
		}
	}

	@Test
	public void aFileErrorIsCaughtAndNothingIsShared() throws Exception {
		File pictures = new File(Environment.getExternalStorageDirectory(), "Pictures");
		pictures.mkdirs();
		// A plain file takes the BQuiz name, so the folder cannot be made and saving fails.
		assertTrue(new File(pictures, "BQuiz").createNewFile());
		FineActivity activity = start();
		activity.findViewById(R.id.imageButton).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		// The failure is caught without closing the activity.
		assertFalse(activity.isFinishing());
	}
}
