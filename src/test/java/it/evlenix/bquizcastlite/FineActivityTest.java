package it.evlenix.bquizcastlite;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FineActivityTest {

	private FineActivity start() {
		Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("it.evlenix.ClassificaBQuiz",
				new String[] {"Anna", "30", "#FF0000", "Bruno", "20", "#00AA00", "Carla", "10", "#0000FF"});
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
		assertEquals("Bruno \nCarla \n", text(activity, R.id.textView3));
		assertEquals("20 \n10 \n", text(activity, R.id.textView4));
	}
}
