/*
 * Robolectric tests of the knowledge-label chooser, run against the local server that
 * TestMicroClassApp points the app at. Each test builds ChooseKnowledgeActivity, with or without
 * the course's two label ids as extras, and waits with McSteps.until for the subject grid and
 * label list to fill from the server's reply. It then checks which label is chosen, how rows and
 * cells are drawn, and what the chooser returns on back. The offline test sends every connection
 * through a proxy on a closed port, so no reply ever comes.
 */
package com.ixraren.microclass.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixraren.microclass.McSteps;
import com.ixraren.microclass.R;
import com.ixraren.microclass.TestMicroClassApp;
import com.ixraren.microclass.knowlege.Node;

import org.junit.Test;
import org.junit.experimental.categories.Category;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Category(TestMicroClassApp.class)
public class ChooseKnowledgeActivityTest {

	/** The radio of a label row, as drawn. */
	private static Bitmap radio(ListView labels, int position) {
		// The child index equals the list position only while the list is scrolled to its top,
		// which holds for these three-row lists.
		View radio = labels.getChildAt(position).findViewById(R.id.radioBtn);
		// Drawing into an ARGB_8888 bitmap lets Bitmap.sameAs compare two radios pixel by pixel;
		// the test method asks for native graphics so the draw produces real pixels.
		Bitmap shot = Bitmap.createBitmap(radio.getWidth(), radio.getHeight(), Bitmap.Config.ARGB_8888);
		radio.draw(new Canvas(shot));
		return shot;
	}

	@SuppressWarnings("unchecked")
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void opensAtTheCourseLabelAndReturnsTheLabelTappedUnderAnotherSubject() throws Exception {
		// As the name dialog opens it for a course labelled 语文/文言文.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseKnowledgeActivity.class);
		// The subject id and label id of the course's current label; the chooser opens at them, so
		// row 1 (文言文) starts selected.
		intent.putExtra("firstKonwledgeId", 102);
		intent.putExtra("secondKonwledgeId", 1022);
		ChooseKnowledgeActivity chooser = Robolectric.buildActivity(ChooseKnowledgeActivity.class, intent).setup().get();
		GridView subjects = (GridView) chooser.findViewById(R.id.grid_parent);
		ListView labels = (ListView) chooser.findViewById(R.id.list_child);
		// The grid and list are filled only after the server replies, so the asserts wait for 3
		// label rows and more than one subject cell, up to 10 s.
		assertTrue(McSteps.until(() -> labels.getChildCount() == 3 && subjects.getChildCount() > 1));
		assertEquals("文言文", ((Node) labels.getItemAtPosition(1)).name);
		assertTrue(((Node) labels.getItemAtPosition(1)).selected);
		// Its radio is drawn chosen, the others' not.
		assertFalse(radio(labels, 1).sameAs(radio(labels, 0)));
		// Rows 0 and 2 are both unchosen, so their radios must draw identically.
		assertTrue(radio(labels, 2).sameAs(radio(labels, 0)));
		// The chosen subject's cell is drawn in white, the others in red.
		assertEquals(0xFFFFFFFF, ((TextView) subjects.getChildAt(1).findViewById(R.id.grid_lable)).getCurrentTextColor());
		assertEquals(0xFFE84C3D, ((TextView) subjects.getChildAt(0).findViewById(R.id.grid_lable)).getCurrentTextColor());

		// Tapping another subject swaps the label list to that subject's labels, whose first is
		// 有理数; a null view is enough for the click listener.
		subjects.performItemClick(null, 0, 0);
		assertEquals("有理数", ((Node) labels.getItemAtPosition(0)).name);
		// Tapping label row 2, then back, is all it takes: the result is set on back, with no
		// confirm step.
		labels.performItemClick(null, 2, 2);
		chooser.onBackPressed();
		// The extra is a serialized ArrayList of Node, hence the unchecked cast; pid 101 is the id
		// of the subject tapped at cell 0.
		ArrayList<Node> chosen = (ArrayList<Node>) shadowOf(chooser).getResultIntent().getSerializableExtra("knowledge_node");
		assertEquals("三角形", chosen.get(0).name);
		assertEquals(101, chosen.get(0).pid);
	}

	@Test
	public void aCourseLabelNoLongerListedOpensWithNoneChosenAndASubjectCanBeTapped() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseKnowledgeActivity.class);
		// Ids the server does not list, so nothing is chosen and the label list stays empty until
		// a subject is tapped.
		intent.putExtra("firstKonwledgeId", 999);
		intent.putExtra("secondKonwledgeId", 9991);
		ChooseKnowledgeActivity chooser = Robolectric.buildActivity(ChooseKnowledgeActivity.class, intent).setup().get();
		GridView subjects = (GridView) chooser.findViewById(R.id.grid_parent);
		ListView labels = (ListView) chooser.findViewById(R.id.list_child);
		// Only the grid is awaited, since the label list has nothing to wait for.
		assertTrue(McSteps.until(() -> subjects.getChildCount() > 1));
		assertEquals(0, labels.getCount());
		subjects.performItemClick(null, 0, 0);
		assertEquals("有理数", ((Node) labels.getItemAtPosition(0)).name);
	}

	@Test
	public void leftWithBackWhileOfflineTheChooserClosesQuietly() throws Exception {
		// The default selector is kept and restored in finally, so later tests in the same JVM
		// reach the server again.
		ProxySelector network = ProxySelector.getDefault();
		ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress("localhost", 1)));
		try {
			// Only created, not resumed: the request started at creation is still pending when
			// back is pressed.
			ChooseKnowledgeActivity chooser = Robolectric.buildActivity(ChooseKnowledgeActivity.class).create().get();
			chooser.onBackPressed();
			// Back before the reply: the request, cancelled by the closing screen, ends with none.
			McSteps.settle();
			assertTrue(chooser.isFinishing());
		} finally {
			ProxySelector.setDefault(network);
		}
	}
}
