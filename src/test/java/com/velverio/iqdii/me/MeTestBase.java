package com.velverio.iqdii.me;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.Replacements;
import com.velverio.iqdii.datamanager.CommonParams;
import com.velverio.iqdii.datamanager.bean.ReqBaseLogin;
import com.velverio.iqdii.datamanager.bean.ReqParams;
import com.velverio.iqdii.datamanager.bean.Res3Login;
import com.velverio.iqdii.login.MarketUserManager;
import com.velverio.iqdii.util.Msg;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import replacement.backend.Backend;

/** Starts the backend replacement, points the app's hosts at it; helpers to act like a user. */
public abstract class MeTestBase {
	protected Backend backend;
	private Replacements servers;

	/**
	 * Each test gets a freshly started backend, so server state changed by one test never reaches
	 * the next.
	 */
	@Before
	public void upBackend() throws Exception {
		// each test is a fresh app start: the screens' login state is the one the Application loaded
		backend = (servers = new Replacements().apply(RuntimeEnvironment.getApplication())).backend;
	}

	@After
	public void downBackend() {
		servers.stop();
	}

	/** Logs the given account in, as the login screen leaves it. */
	protected void login(String account, String pwd) {
		// Not logged in yet, so the request carries an empty session and uid.
		Msg<Res3Login> msg = MarketUserManager.baseLogin(new ReqBaseLogin(account, pwd),
				new ReqParams(new CommonParams("", "", "wifi", "1.0", "")));
		// loginInfo is static, so a later login replaces this one. Tests that act as two users
		// save the first session before the second login.
		MarketUserManager.loginInfo.setLoginInfo("loged", "txz", msg.getT(), account, pwd);
	}

	protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Runs the main looper until the condition holds (background tasks post back to it). */
	protected static void until(BooleanSupplier condition) throws InterruptedException {
		// At most 250 rounds with a 20 ms sleep each, about 5 s. If the condition never holds it
		// returns without failing, and the caller's assertion reports it.
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// One more idle, so work posted during the last check runs even when the condition held at
		// once.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps a view and builds the screen that the tap starts. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T open(Activity a, View v) throws Exception {
		v.performClick();
		Intent i = next(a);
		// The class comes from the started intent. The cast is unchecked, so a wrong T fails only
		// where the caller uses the result.
		return start((Class<T>) Class.forName(i.getComponent().getClassName()), i);
	}

	protected static <T extends Activity> T open(Activity a, int id) throws Exception {
		return open(a, a.findViewById(id));
	}

	/** A row of the me tab, by its tag. */
	protected static View row(Activity me, String tag) {
		// Searches the whole content tree and gives null when no view carries the tag.
		return me.findViewById(android.R.id.content).findViewWithTag(tag);
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	protected static Intent next(Activity a) throws InterruptedException {
		final Activity act = a;
		// peek leaves the intent queued and get below removes it, so the next call waits for the
		// following start.
		until(() -> shadowOf(act).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	/** Text of the last centred toast (ToastUtils.showTostCenter), "" if none. */
	protected static String toast() {
		if (ShadowToast.getLatestToast() == null) return "";
		View v = ShadowToast.getLatestToast().getView();
		// Centred toasts use a custom view with the text in tv_notic. A toast without a view falls
		// back to its plain text.
		return v == null ? ShadowToast.getTextOfLatestToast() : ((TextView) v.findViewById(R.id.tv_notic)).getText().toString();
	}

	/** The phone's address book as the contacts provider lists it: {name, number} each, ids 1, 2, ... */
	protected static void addressBook(String[]... people) {
		AddressBook.people = people;
		// Registered under the contacts authority, so the app's ContactsContract queries reach
		// this provider.
		Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
	}

	public static class AddressBook extends ContentProvider {
		static String[][] people = {};

		@Override public boolean onCreate() { return true; }

		/** contacts (_id, name, 3 photo columns), or one contact's number (Data rows: _id, number); no photos */
		@Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(projection);
			for (int i = 0; i < people.length; i++) {
				// Ids are 1-based positions in people. The contacts URI needs a 5-column
				// projection, since MatrixCursor rejects a row of another width. Any other URI
				// answers only a 2-column projection whose first selection arg is the contact id.
				if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) c.addRow(new Object[] {i + 1, people[i][0], null, null, null});
				else if (projection.length == 2 && args[0].equals(String.valueOf(i + 1))) c.addRow(new Object[] {i + 1, people[i][1]});
			}
			return c;
		}

		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}
}
