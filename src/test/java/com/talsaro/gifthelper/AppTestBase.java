/*
 * Base for all app tests under Robolectric. Before each test it starts the portal server, resets
 * the static singletons and logs out the member. It also gives the timing helpers that advance the
 * main looper's clock while real server threads answer. waitFor polls until a condition holds, and
 * settle runs a fixed amount of time to show that nothing changes. next() turns the last intent an
 * activity started into a running activity of the expected class.
 */
package com.talsaro.gifthelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.talsaro.gifthelper.application.PublicApplication;
import com.talsaro.gifthelper.comm.Member;
import com.talsaro.gifthelper.fragment.Fragment_Gift;
import com.talsaro.gifthelper.util.SharedPreferencesUtil;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import portal.AppLauncher;
import portal.PortalServer;

/** Starts the server stand-in and gives each test a fresh app: no member, no cached application. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/**
	 * Records every request by method so tests can count and inspect them.
	 */
	protected PortalServer server;

	@Before
	public void startServer() throws Exception {
		server = PortalServer.start();
		// Clearing the cached application and preferences singleton makes the next getInstance
		// build one bound to this test's application. A test then never sees a login saved by an
		// earlier one.
		ReflectionHelpers.setStaticField(PublicApplication.class, "application", null);
		ReflectionHelpers.setStaticField(SharedPreferencesUtil.class, "instance", null);
		PublicApplication app = (PublicApplication) RuntimeEnvironment.getApplication();
		app.sp = SharedPreferencesUtil.getInstance(app);
		// Puts Fragment_Gift's static refreshCnt at 1 before every test, so no test depends on the
		// value a previous one left.
		ReflectionHelpers.setStaticField(Fragment_Gift.class, "refreshCnt", 1);
		Member.LoginOut();
	}

	/** Runs the main looper (and its clock) until the condition holds, or fails after 30 s. */
	protected static void waitFor(BooleanSupplier condition) {
		// Each round advances the looper clock by 100 ms and runs due tasks, then checks the
		// condition. A 20 ms real sleep lets server threads post their answers. The 30 s limit is
		// wall-clock time, not looper time.
		for (long end = System.nanoTime() + 30_000_000_000L; System.nanoTime() < end;) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("condition not reached");
	}

	/** The method's last request came over HTTPS, with the password in the body, not in the address. */
	protected void assertSentSecurely(String method) {
		// Keeps the last matching request. get() throws if the method was never requested, so the
		// assertion needs at least one such call.
		Map<String, String> request = server.requests.stream().filter(r -> method.equals(r.get("method")))
				.reduce((first, second) -> second).get();
		assertEquals("https", request.get("scheme"));
		assertFalse(request.get("query").contains("pwd"));
	}

	/** Lets pending answers arrive when a test checks that nothing changes. */
	protected static void settle() {
		// Ten rounds give 2 s of looper time and about 300 ms of real time, enough for answers
		// already sent to arrive and be handled.
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Saves a member's login as the app does after a login, so MainActivity logs in at start. */
	protected static void saveLogin(String uname, String upwd) {
		SharedPreferencesUtil sp = ((PublicApplication) RuntimeEnvironment.getApplication()).getsp();
		sp.putValue("uname", uname);
		sp.putValue("upwd", upwd);
	}

	/** Starts the launcher activity as the app starts. */
	protected static MainActivity startMain() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Starts the activity that the given one asked for last. */
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// getNextStartedActivity removes the intent it returns from the queue, so each started
		// activity can be taken only once. A missing intent or another class fails the test.
		if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
			fail("expected " + type.getSimpleName() + " to start, got " + intent);
		}
		// Building with the started intent keeps its extras, such as the gift id.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected static List<String> texts(Activity activity) {
		return AppLauncher.texts(activity.getWindow().getDecorView());
	}
}
