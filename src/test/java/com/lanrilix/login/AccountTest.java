/*
 * Drives the login and register pages in a CommFragmentActivity built from the intent that
 * showLogin records, against the harness server that setUp starts before every test. Helpers find
 * the topmost page view under the content frame, fill its fields and press the title's right
 * button. assertRefused checks the local refusal path, where nothing is sent. submitAndWait
 * follows the network path through its progress dialog until the activity finishes or a toast
 * appears. The success tests then check what the app keeps: the encoded uniqid in Setting, a new
 * client imei and the two refresh flags on MyApplication.
 */
package com.lanrilix.login;

import static com.fenvatix.net.NetResponseHelp.baseNetResponseHelp.iMessage_WhatOk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dd.ly.AppHarness;
import com.dd.ly.R;
import com.fenvatix.app.baseStruct.MyApplication;
import com.fenvatix.net.NetResponseHelp.FavshoplistHetHelp;
import com.fenvatix.net.NetResponseHelp.MyAppInfo;
import com.lanrilix.common.CyptoUtils;
import com.lanrilix.common.Setting;
import com.lanrilix.otherpage.CommFragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	private Application app;
	private CommFragmentActivity act;

	@Before
	public void setUp() {
		AppHarness.server();
		app = RuntimeEnvironment.getApplication();
		// showLogin only records a started intent on the application's shadow, so the activity is
		// then built from that same intent and opens on the login page.
		CommFragmentActivity.showLogin(app);
		Intent intent = shadowOf(app).getNextStartedActivity();
		act = Robolectric.buildActivity(CommFragmentActivity.class, intent).setup().get();
	}

	/**
	 * The topmost page is the last child of the content frame. After openRegin this is the
	 * register view, until its back button removes it.
	 */
	private View page() {
		ViewGroup content = act.findViewById(android.R.id.content);
		return content.getChildAt(content.getChildCount() - 1);
	}

	private EditText field(int id, String text) {
		EditText e = (EditText) page().findViewById(id);
		// Clearing drops a shake left by an earlier refusal, so the getAnimation check in
		// assertRefused sees only a shake from the latest submit.
		e.clearAnimation();
		e.setText(text);
		return e;
	}

	private void submit() {
		page().findViewById(R.id.fh_page_title_right).performClick();
	}

	private void submitAndWait() {
		submit();
		// A dialog showing right after the click shows that a request went out.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The first wait, up to 15 s, ends on either outcome: the activity finishing on success,
		// or a toast on error. The second wait lets the dialog close afterwards.
		AppHarness.pump(() -> act.isFinishing() || ShadowToast.getTextOfLatestToast() != null, 15000);
		AppHarness.pump(() -> !ShadowDialog.getLatestDialog().isShowing(), 5000);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	private void assertRefused(EditText shaken) {
		submit();
		// Every refused field, including password and phone, gets the same nickname hint toast. No
		// dialog having been created proves nothing was sent. The reset keeps the next call from
		// reading this toast.
		assertNotNull(shaken.getAnimation());
		assertEquals(app.getString(R.string.fh20_usernickhint), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
		ShadowToast.reset();
	}

	private void openRegin() {
		page().findViewById(R.id.fh20_goto_regin).performClick();
		// Waits up to 5 s for the content frame's fragment to become a ReginFragment before the
		// test reads the new page.
		AppHarness.pump(() -> act.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof ReginFragment, 5000);
	}

	// Empty (or blank) name, then empty password: that field shakes, a hint toast shows, nothing is sent.
	@Test
	public void loginRefusesEmptyFields() {
		assertTrue(AppHarness.texts(page()).contains(app.getString(R.string.fh20_login)));
		assertRefused(field(R.id.fh20_input_name, "  "));
		// Once a name is set, the check moves on to the password field.
		field(R.id.fh20_input_name, "demo");
		assertRefused(field(R.id.fh20_input_password, ""));
	}

	@Test
	public void loginStoresAccountFlagsRefreshAndCloses() {
		AppHarness.newCaller();
		// The imei is captured before login, because a successful login must replace it with a
		// new, non-empty one.
		String oldImei = MyAppInfo.get_ClientInfoData().getImei();
		// The spaces around the name are trimmed: the stored uniqid decodes to plain demo.
		field(R.id.fh20_input_name, " demo ");
		field(R.id.fh20_input_password, "123456");
		submitAndWait();
		assertTrue(act.isFinishing());
		// uniqid is stored encoded through CyptoUtils, so it is decoded before the comparison.
		assertEquals("demo", CyptoUtils.decode(Setting.getPreferences().getUniqid()));
		String imei = MyAppInfo.get_ClientInfoData().getImei();
		assertFalse(imei.isEmpty() || imei.equals(oldImei));
		assertTrue(MyApplication.getApplication().getFavoriteRefresh());
		assertTrue(MyApplication.getApplication().getHallRefresh());
	}

	@Test
	public void loginWithWrongPasswordShowsServerError() {
		AppHarness.newCaller();
		field(R.id.fh20_input_name, "demo");
		field(R.id.fh20_input_password, "wrong");
		submitAndWait();
		// The toast carries the server's message text unchanged.
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(act.isFinishing());
		// A failed login must leave the stored account unset and must not ask the favorite list to
		// reload.
		assertEquals("", Setting.getPreferences().getUniqid());
		assertFalse(MyApplication.getApplication().getFavoriteRefresh());
	}

	// The link puts Register over Login; name, password, phone are checked in turn; its back returns to Login.
	@Test
	public void registerFromLinkChecksFieldsAndBackReturnsToLogin() {
		View login = page();
		openRegin();
		View regin = page();
		// The register page is a separate visible view laid over login, not the login view reused.
		assertTrue(regin != login && regin.isShown());
		assertEquals(app.getString(R.string.fh20_regin),
				((TextView) regin.findViewById(R.id.fh_page_title)).getText().toString());
		// Fields are checked in order. Each one is filled before the next is tried, so exactly one
		// field is refused per submit.
		assertRefused(field(R.id.fh20_input_name, ""));
		field(R.id.fh20_input_name, "someone");
		assertRefused(field(R.id.fh20_input_password, " "));
		field(R.id.fh20_input_password, "pw");
		assertRefused(field(R.id.fh20_input_phone, ""));
		regin.findViewById(R.id.fh_page_back).performClick();
		AppHarness.pump(() -> page() == login, 5000);
		assertTrue(page() == login && login.isShown());
		// Back detaches the register view instead of hiding it. The activity stays open on Login.
		assertNull(regin.getParent());
		assertFalse(act.isFinishing());
	}

	@Test
	public void registerWithNewNameStoresAccountOnServer() {
		AppHarness.newCaller();
		// nanoTime makes the name new to the server on every run.
		String name = "u" + System.nanoTime();
		openRegin();
		field(R.id.fh20_input_name, name);
		field(R.id.fh20_input_password, "pw1");
		field(R.id.fh20_input_phone, "13800000000");
		submitAndWait();
		assertTrue(act.isFinishing());
		assertEquals(name, CyptoUtils.decode(Setting.getPreferences().getUniqid()));
		// The server now knows the account: logging in with it succeeds.
		assertEquals(iMessage_WhatOk, AppHarness.await(h -> new FavshoplistHetHelp(act).getNewlogin(h, null, name, "pw1")).arg2);
	}
}
