/*
 * Drives the search screens against the stub server and checks what they show and which screen
 * they start next; Screens.server resets the server's data before each test. The helpers start a
 * screen, wait until a layout that only a reply can reveal becomes visible, and then wait until no
 * request is left in flight, so no late reply can change a view after the assertions. The hot-word
 * and history lists are read from their adapters as "word count" strings. Tests that need a
 * history log in with the seeded phone number, and the rest run as a visitor. Tests that need
 * extra data add it to the server's store before the screen is started, so the screen's first
 * request already sees it.
 */
package com.velnofen.youyi;

import static com.velnofen.youyi.Screens.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velnofen.youyi.activity.SerchActivity;
import com.velnofen.youyi.activity.SerchOverActivity;
import com.velnofen.youyi.activity.SerchResultActivity;
import com.velnofen.youyi.bean.SerchHis;
import com.velnofen.youyi.bean.SerchHot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Search: the search screen (hint, hot words, history), the results of a word and the paged list of one group. */
@RunWith(AppRunner.class)
public class SearchTest {

	/** "内镜" is in the title of a meeting, a course and an album, and in no expert's name. */
	private static final String WORD = "内镜";

	/**
	 * A new handle for each test, returned only after Screens.server has cancelled any request
	 * left over from an earlier test and reset the seed data.
	 */
	private StubServer server;

	@Before
	public void setUp() {
		server = Screens.server();
	}

	/** The search screen on a visit after the first. */
	private SerchActivity search() {
		// Writing 1 under "firstSerch" takes the later-visit path: theFirstVisitShowsOnlyTheHint
		// shows that the first visit stores 1 there itself. commit() writes synchronously, so the
		// value is already stored when the activity reads it during setup.
		RuntimeEnvironment.getApplication().getSharedPreferences("YouYi", 0).edit().putInt("firstSerch", 1).commit();
		SerchActivity s = Screens.start(SerchActivity.class, new Intent());
		// The wait on hot_layout proves that the hot-word reply has been handled. quiet then lets
		// any requests that reply started finish before the caller looks at the screen.
		Screens.waitFor("the hot words", () -> s.findViewById(R.id.hot_layout).getVisibility() == View.VISIBLE);
		Screens.quiet();
		return s;
	}

	/**
	 * The word travels in the "serch_content" extra, the same extra the search screen puts on the
	 * intent it starts (see anEmptyBoxOnlySaysSoAndAWordOpensItsResults).
	 */
	private SerchResultActivity results(String word) {
		SerchResultActivity r = Screens.start(SerchResultActivity.class, new Intent().putExtra("serch_content", word));
		waitForResults(r);
		Screens.quiet();
		return r;
	}

	private static void waitForResults(Activity r) {
		// Any one of the four layouts ends the wait: hint_layout when nothing matched, or one of
		// the three group layouts. A word that matches a single group therefore still ends it.
		Screens.waitFor("the results", () -> shown(r, R.id.hint_layout) || shown(r, R.id.serch_layout_1)
				|| shown(r, R.id.serch_layout_2) || shown(r, R.id.serch_layout_3));
	}

	private static boolean shown(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static List<String> hot(Activity s) {
		// The rows come from the adapter, not from laid-out views, so every row counts. Each
		// SerchHot becomes "hotField hotCount", e.g. "高血压 128". Unlike history, there is no null
		// check here, because callers only read the list once hot_layout is visible.
		ListAdapter adapter = ((ListView) s.findViewById(R.id.hot_list)).getAdapter();
		List<String> out = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			SerchHot h = (SerchHot) adapter.getItem(i);
			out.add(h.hotField + " " + h.hotCount);
		}
		return out;
	}

	private static List<String> history(Activity s) {
		ListAdapter adapter = ((ListView) s.findViewById(R.id.history_list)).getAdapter();
		List<String> out = new ArrayList<>();
		// A visitor's history list may have no adapter at all; the loop condition then ends at
		// once and the result is an empty list.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			SerchHis h = (SerchHis) adapter.getItem(i);
			out.add(h.hisField + " " + h.hisCount);
		}
		return out;
	}

	private static void clickRow(ListView list, int position) {
		// The row view is built straight from the adapter, so the list needs no layout. The
		// position is passed as both the position and the id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private static Intent next(Activity a) {
		// Robolectric removes the intent it returns, so each call gives the next intent started or
		// null. aHotWordOrAHistoryRowOpensItsResults relies on this to see the second click's
		// intent on its own.
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void theFirstVisitShowsOnlyTheHint() {
		SerchActivity s = Screens.start(SerchActivity.class, new Intent());
		Screens.quiet();
		assertTrue(shown(s, R.id.hint_layout));
		assertTrue(!shown(s, R.id.hot_layout) && !shown(s, R.id.history_layout));
		assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("YouYi", 0).getInt("firstSerch", 0));
	}

	@Test
	public void laterVisitsShowThreeHotWordsThenAllAndTheUsersHistory() {
		login("13800000001");
		SerchActivity s = search();
		Screens.waitFor("the history", () -> shown(s, R.id.history_layout));
		assertEquals("[高血压 128, 冠心病 96, 内镜 75]", hot(s).toString());
		assertEquals("[高血压 3, 心电图 1]", history(s).toString());
		assertTrue(!shown(s, R.id.hint_layout));

		s.findViewById(R.id.show_more_layout_1).performClick();
		assertEquals(6, hot(s).size());
		assertEquals("收起", text(s, R.id.see_more_1));
		s.findViewById(R.id.show_more_layout_1).performClick();
		assertEquals(3, hot(s).size());
	}

	@Test
	public void threeHotWordsOrFewerAllShowWithNothingMoreToExpand() {
		// With hotShowCnt set to 3 on the store's root, the test expects the three words shown to
		// be the whole list, so show_more_layout_1 stays hidden.
		server.store().root.addProperty("hotShowCnt", 3);
		SerchActivity s = search();
		Screens.quiet();
		assertTrue(shown(s, R.id.hot_layout));
		assertEquals("[高血压 128, 冠心病 96, 内镜 75]", hot(s).toString());
		assertTrue(!shown(s, R.id.show_more_layout_1));
		assertTrue("a visitor has no history", !shown(s, R.id.history_layout));
	}

	@Test
	public void clearingTheHistoryEmptiesItOnTheServer() {
		login("13800000001");
		SerchActivity s = search();
		Screens.waitFor("the history", () -> shown(s, R.id.history_layout));
		// Clicking show_more_layout_2 inside the history block clears the history. The loop then
		// checks that no searchHis row with uid 1, taken here to be the logged-in user, is left in
		// the store, and a new search screen shows no history either.
		s.findViewById(R.id.show_more_layout_2).performClick();
		Screens.waitFor("the history to go", () -> !shown(s, R.id.history_layout));
		for (JsonObject h : server.store().list("searchHis")) {
			assertTrue(h.toString(), h.get("uid").getAsInt() != 1);
		}
		SerchActivity again = search();
		Screens.quiet();
		assertTrue(!shown(again, R.id.history_layout));
	}

	@Test
	public void anEmptyBoxOnlySaysSoAndAWordOpensItsResults() {
		SerchActivity s = search();
		EditText box = s.findViewById(R.id.serch_edit);
		box.setText("   ");
		s.findViewById(R.id.serch_img).performClick();
		assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
		assertNull(next(s));

		box.setText(" " + WORD + " ");
		s.findViewById(R.id.serch_img).performClick();
		Intent results = next(s);
		assertEquals(SerchResultActivity.class.getName(), results.getComponent().getClassName());
		assertEquals(WORD, results.getStringExtra("serch_content"));
		assertTrue(s.isFinishing());
	}

	@Test
	public void aHotWordOrAHistoryRowOpensItsResults() {
		login("13800000001");
		SerchActivity s = search();
		Screens.waitFor("the history", () -> shown(s, R.id.history_layout));
		clickRow(s.findViewById(R.id.hot_list), 1);
		assertEquals("冠心病", next(s).getStringExtra("serch_content"));
		clickRow(s.findViewById(R.id.history_list), 1);
		Intent results = next(s);
		assertEquals(SerchResultActivity.class.getName(), results.getComponent().getClassName());
		assertEquals("心电图", results.getStringExtra("serch_content"));
	}

	@Test
	public void theResultsShowEachGroupFoundWithItsCount() {
		SerchResultActivity r = results(WORD);
		assertEquals(WORD, text(r, R.id.header_htv_subtitle));
		assertTrue(shown(r, R.id.serch_layout_1) && shown(r, R.id.serch_layout_2));
		assertTrue(!shown(r, R.id.serch_layout_3) && !shown(r, R.id.hint_layout));
		assertEquals("1个结果", text(r, R.id.serch_num_1));
		assertEquals("2个结果", text(r, R.id.serch_num_2));
		assertEquals(1, ((ListView) r.findViewById(R.id.serch_list_1)).getAdapter().getCount());
		assertEquals(2, ((ListView) r.findViewById(R.id.serch_list_2)).getAdapter().getCount());
	}

	@Test
	public void aWordThatFindsNothingSaysSo() {
		// 牙科 matches no seed row, so only the hint shows.
		SerchResultActivity r = results("牙科");
		assertTrue(shown(r, R.id.hint_layout));
		assertTrue(!shown(r, R.id.serch_layout_1) && !shown(r, R.id.serch_layout_2) && !shown(r, R.id.serch_layout_3));
	}

	@Test
	public void aNewSearchReplacesTheResultsInPlace() {
		SerchResultActivity r = results(WORD);
		EditText box = r.findViewById(R.id.serch_edit);
		box.setText("");
		r.findViewById(R.id.serch_img).performClick();
		assertEquals("请输入要搜索的内容！", ShadowToast.getTextOfLatestToast());

		box.setText("王建国");
		r.findViewById(R.id.serch_img).performClick();
		Screens.waitFor("the new results", () -> shown(r, R.id.serch_layout_3));
		assertEquals("王建国", text(r, R.id.header_htv_subtitle));
		assertEquals("1个结果", text(r, R.id.serch_num_3));
		assertTrue(!shown(r, R.id.serch_layout_1) && !shown(r, R.id.serch_layout_2));
		assertNull(next(r));
	}

	@Test
	public void moreOpensThePagedListOfThatGroup() throws Exception {
		for (int i = 1; i <= 12; i++) {
			JsonObject m = new JsonObject();
			m.addProperty("title", "内镜培训班第" + i + "期");
			m.addProperty("openDatetime", "2024-01-" + (10 + i) + " 09:00:00");
			m.addProperty("status", 1);
			server.store().add("meetings", m);
		}
		SerchResultActivity r = results(WORD);
		assertEquals("13个结果", text(r, R.id.serch_num_1));
		assertEquals(3, ((ListView) r.findViewById(R.id.serch_list_1)).getAdapter().getCount());

		r.findViewById(R.id.icon_more_1).performClick();
		SerchOverActivity over = (SerchOverActivity) Screens.follow(r);
		assertEquals(1, over.getIntent().getIntExtra("type", 0));
		assertEquals("13个结果", text(over, R.id.serch_num_1));
		ListView list = over.findViewById(R.id.serch_list_1);
		Screens.waitFor("the first page", () -> rows(list) == 10);
		Screens.settle(200);
		Screens.quiet();
		((com.velnofen.youyi.view.list.XListView) list).startLoadMore();
		Screens.waitFor("the next page", () -> rows(list) == 13);
	}

	private static int rows(ListView list) {
		// XListView counts its header and footer views as items; subtracting them leaves only the
		// data rows, e.g. 12 items with one header and one footer give 10.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}
}
