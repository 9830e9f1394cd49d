package cn.tormerio.weishang.jiazuxiong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowTabHost;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import server.BackendServer;

/**
 * The app's start (README): the backend replacement, then the launcher under Robolectric, followed to the tab
 * host; prints the texts on the screen and writes target/screen.png. Run with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	static BackendServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// Fixed port 18080. One backend replacement serves every test in the class.
		server = BackendServer.start(18080);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** Runs the main looper for that many tenths of a second, as a user waits for the backend's answers. */
	public static void idle(int tenths) throws InterruptedException {
		for (int i = 0; i < tenths; i++) {
			// idleFor advances Robolectric's clock. The real sleep gives background threads, such
			// as requests to the server, time to answer.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
	}

	/** Runs the main looper until the activity has started another one (or the time is up), as a user waits. */
	public static Intent waitForStart(Activity activity, long seconds) throws InterruptedException {
		// seconds * 10 steps of 100 ms, so 30 gives up to 300 steps. Returns null when time is up.
		for (int i = 0; i < seconds * 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(20);
		}
		return null;
	}

	static AppsSplashActivity splash;

	/** Launches AppsSplashActivity and follows it to the activity it hands on to. */
	public static Activity startToTabHost() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		splash = Robolectric.buildActivity(AppsSplashActivity.class).setup().get();
		Intent next = waitForStart(splash, 30);
		if (next == null) {
			throw new AssertionError("the splash did not hand on to the tab host");
		}
		// The host class comes from the handed-on intent. asSubclass throws if that class is not
		// an Activity.
		Class<? extends Activity> hostClass = Class.forName(next.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity host = Robolectric.buildActivity(hostClass, next).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return host;
	}

	/**
	 * Starts the activity of the host's current tab as a child of the host, as its LocalActivityManager does:
	 * Robolectric's TabHost only keeps the tab's intent.
	 */
	public static Activity startCurrentTab(Activity host) throws InterruptedException {
		TabHost tabHost = (TabHost) host.findViewById(android.R.id.tabhost);
		Intent intent = shadowOf(shadowOf(tabHost).getCurrentTabSpec()).getContentAsIntent();
		ActivityController<Home_PageFragmentActivity> controller = Robolectric.buildActivity(
				Home_PageFragmentActivity.class, intent);
		// The parent is set before setup, so the tab already has the host as its parent during
		// onCreate.
		shadowOf(controller.get()).setParent(host);
		Activity tab = controller.setup().get();
		// 20 steps of 100 ms, two seconds of looper time.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		return tab;
	}

	/** The camera the app started "takes" a photo: a 40x30 picture of one colour, in the file its intent names. */
	public static File takePhoto(Intent camera, int color) throws IOException {
		// The path comes from EXTRA_OUTPUT, which the app's camera intent must carry.
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(photo)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return photo;
	}

	/**
	 * A logged-in member without the login screen: the same saves Mine_LoginFagment makes after a successful
	 * login (MemberTest tests the screen itself), from the backend replacement's member with that phone.
	 */
	public static void loginAs(Context context, String mobilePhone) {
		// The first member whose mobilePhone matches is used. Its values are saved as stored, not
		// converted.
		for (Object item : server.store.list("members")) {
			Map<?, ?> member = (Map<?, ?>) item;
			if (!mobilePhone.equals(member.get("mobilePhone")))
				continue;
			ConfigUtils.saveConfig(context, "loginFile", "orderBranchInfoId", member.get("orderBranchInfoId"), 5, true);
			ConfigUtils.saveConfig(context, "loginFile", "BrandInfoId", member.get("disBranchInfoId"), 5, true);
			ConfigUtils.saveConfig(context, "loginFile", "WSmemberId", member.get("id"), 5, true);
			ConfigUtils.saveConfig(context, "loginFile", "memberId", member.get("distributeMemberId"), 5, true);
			ConfigUtils.saveConfig(context, "loginFile", "password", member.get("password"), 5, true);
			ConfigUtils.saveConfig(context, "loginFile", "FxLoginName", mobilePhone, 5, true);
			ConfigUtils.saveConfig(context, "loginFile", "LoginName", member.get("userName"), 5, true);
			ConfigUtils.saveConfig(context, "loginFile", "mobilePhone", mobilePhone, 5, true);
			// isLogin is set last, only after all the member fields are saved.
			AppHelper.setLogin(true, context);
			return;
		}
		throw new AssertionError("no member " + mobilePhone + " in the backend replacement's store");
	}

	/**
	 * TabHost as Android runs it (robolectric.properties names this shadow): the first added tab becomes the
	 * current one, and choosing the tab that is already current tells no listener. Robolectric's own shadow does
	 * neither, so the host's onTabChanged → select(0) would call itself without end on the first tab click.
	 */
	@Implements(TabHost.class)
	public static class TabHostShadow extends ShadowTabHost {
		/**
		 * -1 until the first tab is added.
		 */
		private int current = -1;

		@Implementation
		@Override
		protected void addTab(TabHost.TabSpec spec) {
			super.addTab(spec);
			// Only the first addTab selects a tab. Later tabs leave the current one alone.
			if (current == -1)
				setCurrentTab(0);
		}

		@Implementation
		@Override
		protected void setCurrentTab(int index) {
			// Choosing the current tab returns before super, so no listener is told.
			if (index == current)
				return;
			current = index;
			super.setCurrentTab(index);
		}
	}

	static void texts(View view, StringBuilder out) {
		// Invisible and gone views are skipped together with their children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText().toString().replace('\n', ' ')).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	@Test
	public void start() throws Exception {
		Activity host = startToTabHost();
		Activity tab = startCurrentTab(host);
		View root = host.getWindow().getDecorView();
		View content = tab.getWindow().getDecorView();
		StringBuilder out = new StringBuilder();
		// The tab's texts come first, then the host's.
		texts(content, out);
		texts(root, out);
		System.out.println("== " + host.getClass().getName() + " / " + tab.getClass().getName() + "\n" + out);
		// At least 1x1, because createBitmap rejects a zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		root.draw(canvas);
		View frame = host.findViewById(android.R.id.tabcontent);
		// Clips to a rectangle the size of the tab frame, at the canvas origin, before the tab is
		// drawn over the host.
		canvas.clipRect(0, 0, frame.getWidth(), frame.getHeight());
		content.draw(canvas);
		// Relative to the working directory, and target/ must already exist.
		try (FileOutputStream png = new FileOutputStream(new File("target/screen.png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		}
		System.out.println("screen written to target/screen.png");
	}
}
