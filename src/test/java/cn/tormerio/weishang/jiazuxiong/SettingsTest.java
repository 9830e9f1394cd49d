/*
 * Drives the app under Robolectric from a logged-in distributor's tab host into the settings,
 * feedback, share, promotion, QR scan and help screens. Each test checks both what the screen
 * shows and what the server's store recorded. Each test logs in, starts the host and its current
 * tab through AppStart, then pushes a fragment onto the tab's root fragment with push. Answers
 * from the network are awaited with waitFor, which advances the paused main looper, and the stored
 * results are read back through count, last and byId. One server serves the whole class and is
 * started before all the tests and stopped after them.
 */
package cn.tormerio.weishang.jiazuxiong;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.vo.QRcodeInfo;
import cn.tormerio.base.vo.ShareStoreInfo;
import cn.tormerio.weishang.base.extension.ExtensionFragment;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.home_page.MipcaActivityCapture;
import cn.tormerio.weishang.home_page.SQScan_QRCodeLayout1Fragment;
import com.apps.qr_codescan.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.baidu.frontia.api.FrontiaSocialShare;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import cn.tormerio.weishang.base.set.FeedbackFragment;
import cn.tormerio.weishang.base.set.MemberSetFragment;

/** Settings, sharing, promotion, QR scan, photo pick and upload, from the tab host. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

	/**
	 * Runs once for the class, so every test shares one server and whatever earlier tests added to
	 * its store; that is why tests compare counts before and after instead of absolute totals.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		AppStart.startServer();
	}

	@AfterClass
	public static void stopServer() {
		AppStart.stopServer();
	}

	/**
	 * The tab host activity. Activities the tab starts for a result are recorded on it, so
	 * feedbackCamera and scan read them and deliver results here.
	 */
	Activity host;
	/**
	 * The activity of the tab shown in host; fragments are pushed onto it and their views are
	 * looked up through it.
	 */
	Activity tab;

	/** the distributor logged in, the distribution tab clicked in the host's bar and started */
	void distributionTab() throws Exception {
		// The seeded distributor used by most tests; the feedback test expects its member id to be
		// m1002.
		distributionTab("13900000002");
	}

	void distributionTab(String phone) throws Exception {
		// Logging in must come before the host starts, and the tab click must come before
		// startCurrentTab, so that the current tab is the distribution one and not the default.
		AppStart.loginAs(RuntimeEnvironment.getApplication(), phone);
		host = AppStart.startToTabHost();
		host.findViewById(R.id.tab_main_show).performClick();
		tab = AppStart.startCurrentTab(host);
	}

	/** the push the dashboard's code makes (its settings button, its grid) */
	<T extends AppsFragment> T push(T fragment) {
		((AppsFragmentActivity) tab).rootFragment.pushNext(fragment, true);
		// Idling after pushNext runs the fragment transaction and its view creation, so callers
		// can find the new screen's views right away.
		idle();
		return fragment;
	}

	/** the settings screen as the dashboard's settings button opens it, with its shop's id */
	MemberSetFragment settings() throws Exception {
		distributionTab();
		MemberSetFragment set = new MemberSetFragment();
		android.os.Bundle bundle = new android.os.Bundle();
		// Shop "2" is the shop whose branchInfos entry the share-text test reads back with byId.
		bundle.putSerializable("id", "2");
		set.setArguments(bundle);
		return push(set);
	}

	static void idle() {
		// Advances the paused main looper by 300 ms of looper time, running posted and delayed
		// work due in that span. It is enough for UI-only steps such as clicks and back(); steps
		// that wait on the server use waitFor.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	/** runs the main looper until the condition holds, as a user waits for an answer */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// At most 100 rounds of 100 ms looper time plus 20 ms of real sleep, so background threads
		// can deliver. The condition is checked before each round, so one that already holds costs
		// nothing. The message refers to the 10 s of looper time; the real waiting is about 2 s of
		// sleep.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		assertTrue("waited 10s in vain", condition.getAsBoolean());
	}

	static String dialogText(Dialog dialog) {
		StringBuilder out = new StringBuilder();
		// Gathers the texts of every view in the dialog's window, so contains checks match a
		// title, message or button alike.
		AppStart.texts(dialog.getWindow().getDecorView(), out);
		return out.toString();
	}

	static int count(String key) {
		// Gives 0 when the store has no list under the key yet, so a count taken before the first
		// entry exists still compares correctly.
		return AppStart.server.store.list(key) == null ? 0 : AppStart.server.store.list(key).size();
	}

	static Map<?, ?> last(List<Object> list) {
		// The newest entry of a store list; the list must not be empty.
		return (Map<?, ?>) list.get(list.size() - 1);
	}

	/** the store's entry with that id in the list under key */
	static Map<?, ?> byId(String key, String id) {
		// Compares ids with equals, so only an entry whose id is the same String matches. The list
		// must exist under the key; the result is null when no entry matches.
		for (Object item : AppStart.server.store.list(key))
			if (id.equals(((Map<?, ?>) item).get("id")))
				return (Map<?, ?>) item;
		return null;
	}

	/** settings → feedback → its photo → "拍照": the camera the app starts */
	ShadowActivity.IntentForResult feedbackCamera() throws Exception {
		settings();
		tab.findViewById(R.id.set_member_feedback).performClick();
		idle();
		tab.findViewById(R.id.set_edittext_image).performClick();
		AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
		// Item 0 of the photo chooser is the take-photo choice; the camera intent it starts is
		// recorded on host, not on tab.
		shadowOf(choose).clickOnItem(0);
		return shadowOf(host).getNextStartedActivityForResult();
	}

	/** The settings' feedback: a photo taken for the feedback is uploaded and sent with it */
	@Test
	public void feedbackWithATakenPhotoUploadsItAndSendsItsUrl() throws Exception {
		ShadowActivity.IntentForResult camera = feedbackCamera();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// Writes a red photo for the camera intent and returns its file, whose bytes are compared
		// with what the server serves.
		File photo = AppStart.takePhoto(camera.intent, Color.RED);
		// The result Intent is empty, so the photo can reach the app only through the file
		// takePhoto wrote; without that file the upload fails, as the last test shows.
		shadowOf(host).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
		FeedbackFragment feedback = (FeedbackFragment) ((AppsFragmentActivity) tab).GetCurrentFragment();
		// imageUrl is set only once the upload has answered.
		waitFor(() -> feedback.imageUrl != null);
		byte[] served;
		// Fetches the uploaded image back from the server to prove it arrived byte for byte.
		try (InputStream in = new URL(feedback.imageUrl).openStream()) {
			served = in.readAllBytes();
		}
		assertArrayEquals(Files.readAllBytes(photo.toPath()), served);

		((EditText) tab.findViewById(R.id.set_title)).setText("发货慢");
		((EditText) tab.findViewById(R.id.set_content)).setText("三天还没发货");
		tab.findViewById(R.id.set_submit).performClick();
		// The feedback is sent only after the success dialog appears, so its store entry is read
		// after that.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogText(ShadowDialog.getLatestDialog()).contains("提交成功"));
		Map<?, ?> sent = last(AppStart.server.store.list("feedbacks"));
		assertEquals("发货慢", sent.get("title"));
		assertEquals("m1002", sent.get("memberId"));
		assertEquals(feedback.imageUrl, sent.get("imageUrl"));
	}

	/** A new share text is saved on the shop and read back when the screen opens again; the update check */
	@SuppressWarnings("unchecked")
	@Test
	public void shareTextIsSavedAndReadBackAndTheUpdateCheckComparesVersions() throws Exception {
		settings();
		tab.findViewById(R.id.set_member_share).performClick();
		// The share screen loads its text from the server, so its field exists only after the
		// answer.
		waitFor(() -> tab.findViewById(R.id.set_share_content_text) != null);
		((EditText) tab.findViewById(R.id.set_share_content_text)).setText("好物分享，快来我的小店看看");
		tab.findViewById(R.id.set_share).performClick();
		// The success toast shows that the save went through, so the shop's entry can then be
		// checked.
		waitFor(() -> tab.getString(R.string.set_share_share_success).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("好物分享，快来我的小店看看", byId("branchInfos", "2").get("shareContent"));
		// Saving returns to the settings screen; reopening the share screen must then show the
		// saved text read from the server.
		waitFor(() -> tab.findViewById(R.id.set_member_share) != null);
		tab.findViewById(R.id.set_member_share).performClick();
		waitFor(() -> tab.findViewById(R.id.set_share_content_text) != null && "好物分享，快来我的小店看看".equals(
				((EditText) tab.findViewById(R.id.set_share_content_text)).getText().toString()));
		((AppsFragmentActivity) tab).back();
		idle();

		tab.findViewById(R.id.set_member_update).performClick();
		// With the seeded update record the check reports no update.
		waitFor(() -> "暂无更新！".equals(ShadowToast.getTextOfLatestToast()));
		((Map<String, Object>) AppStart.server.store.object("update")).put("version", "1.1");
		tab.findViewById(R.id.set_member_update).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogText(ShadowDialog.getLatestDialog()).contains("有新版本"));
	}

	/** the share menu as a distribution list row's share button opens it (PageListShareClickListener), one cell clicked */
	void shareProduct(String productId, int cell) {
		((Home_PageFragmentActivity) tab).showShareDialog(productId, "熊掌柜的小店", "纯棉T恤",
				"http://127.0.0.1:18080/product/" + productId, "http://127.0.0.1:18080/upload/p" + productId + ".png", false);
		// The menu's cells sit in a GridView inside the dialog's window. The tests use cell 0 (a
		// share that reports done only after setShareDone(true)), cell 5 (SMS) and cell 7 (copy
		// link).
		GridView grid = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), GridView.class);
		shadowOf(grid).performItemClick(cell);
		idle();
	}

	static <V extends View> V find(View view, Class<V> type) {
		// Depth-first search that checks the view itself before its children and returns the first
		// match, or null when none of the tree matches.
		if (type.isInstance(view))
			return type.cast(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				V found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	/** A product share the WeChat stand-in reports done is recorded on the backend; a cancelled one is not */
	@Test
	public void aProductShareIsRecordedWhenDoneNotWhenCancelled() throws Exception {
		distributionTab();
		// The server is shared, so the test compares against the count before sharing.
		int before = count("shareProducts");
		shareProduct("102", 0);
		// Without setShareDone(true) the share reports cancelled, and the count must stay the
		// same.
		assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
		assertEquals(before, count("shareProducts"));
		FrontiaSocialShare.setShareDone(true);
		try {
			shareProduct("102", 0);
			waitFor(() -> "分享成功！".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			// Reset in finally so later shares see the cancelled default even when the wait fails.
			FrontiaSocialShare.setShareDone(false);
		}
		assertEquals(before + 1, count("shareProducts"));
		// The newest entry must name shop 2 (the logged-in distributor's) and product 102.
		Map<?, ?> share = last(AppStart.server.store.list("shareProducts"));
		assertEquals("2", share.get("branchInfoId"));
		assertEquals("102", share.get("productId"));
	}

	/** Copy-link and SMS go through Android (clipboard, SMS composer) and count as done */
	@Test
	public void copyLinkAndSmsGoThroughAndroid() throws Exception {
		distributionTab();
		shareProduct("101", 7);
		ClipboardManager clipboard = (ClipboardManager) tab.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("http://127.0.0.1:18080/product/101", clipboard.getText().toString());
		shareProduct("101", 5);
		// The SMS composer is started through the application, so its intent is read there.
		Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertTrue(sms.getStringExtra("sms_body").contains("http://127.0.0.1:18080/product/101"));
		waitFor(() -> "分享成功！".equals(ShadowToast.getTextOfLatestToast()));
		// Copy-link and SMS both count as done and may each add an entry, so the test checks that
		// any entry matches instead of checking the last one.
		assertTrue(AppStart.server.store.list("shareProducts").stream().anyMatch(
				share -> "2".equals(((Map<?, ?>) share).get("branchInfoId")) && "101".equals(((Map<?, ?>) share).get("productId"))));
	}

	/** the promotion screen as the dashboard's grid (position 7) pushes it, with its bundle */
	void extension() throws Exception {
		// The same distributor as distributionTab; the phone overload lets a test log in another
		// member first.
		extension("13900000002");
	}

	void extension(String phone) throws Exception {
		distributionTab(phone);
		ExtensionFragment extension = new ExtensionFragment();
		android.os.Bundle bundle = new android.os.Bundle();
		bundle.putSerializable("branchHead", "");
		// The shop link that the share-store test expects its QR code to hold.
		bundle.putString("branchUrl", "http://127.0.0.1:18080/shop/2");
		extension.setArguments(bundle);
		push(extension);
	}

	/** taps the promotion screen's button; its gallery shows one cell with the text and a loaded QR code of link */
	Gallery qrGallery(int button, int galleryId, String text, String link) throws Exception {
		tab.findViewById(button).performClick();
		// The gallery and its adapter appear only after the server answers.
		waitFor(() -> tab.findViewById(galleryId) != null && ((Gallery) tab.findViewById(galleryId)).getAdapter() != null);
		Gallery gallery = (Gallery) tab.findViewById(galleryId);
		assertEquals(1, gallery.getAdapter().getCount());
		// getView with a null convertView builds a fresh cell, so its texts and image can be
		// checked off screen.
		View cell = gallery.getAdapter().getView(0, null, gallery);
		StringBuilder shown = new StringBuilder();
		AppStart.texts(cell, shown);
		assertTrue(shown.toString(), shown.toString().contains(text));
		ImageView qr = find(cell, ImageView.class);
		// The QR image loads asynchronously; the check waits until the ImageView holds a bitmap
		// and then decodes it.
		waitFor(() -> qr.getDrawable() instanceof BitmapDrawable);
		assertEquals(link, decode(((BitmapDrawable) qr.getDrawable()).getBitmap()));
		return gallery;
	}

	/** The invitation shows the QR code from branch_getAppQRcode, which holds the shop's invitation link */
	@Test
	@SuppressWarnings("unchecked")
	public void invitationShowsItsQrCodeAndCopiesItsLink() throws Exception {
		// the distributor of shop 3 (the lower shop of the seed)
		Map<String, Object> member = new java.util.LinkedHashMap<String, Object>((Map<String, Object>) byId("members", "1002"));
		// Copies member 1002 into a new map, so the seeded entry stays as it is, and re-keys the
		// copy as member 1003 of shop 3. The copy stays in the shared store for later tests.
		member.put("id", "1003");
		member.put("mobilePhone", "13900000003");
		member.put("distributeMemberId", "m1003");
		member.put("disBranchInfoId", "3");
		AppStart.server.store.list("members").add(member);
		extension("13900000003");
		// The invitation link carries the shop id 3 as parentId.
		String link = "http://127.0.0.1:18080/EPlus/member_distributeRegistration.action?parentId=3";
		Gallery gallery = qrGallery(R.id.fragment_extension_invitation, R.id.extension_gallery,
				tab.getString(R.string.brand_wid), link);
		assertEquals(link, ((QRcodeInfo) gallery.getAdapter().getItem(0)).getShareUrl());

		// This button's click puts the invitation link on the clipboard, as the next check shows.
		tab.findViewById(R.id.screen_business_sharing_yixin).performClick();
		ClipboardManager clipboard = (ClipboardManager) tab.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(link, clipboard.getText().toString());
	}

	/** Sharing the store shows the shop's QR code from member_getBranchQRcode; its link is what the code holds */
	@Test
	public void shareStoreShowsTheShopsQrCode() throws Exception {
		extension();
		Gallery gallery = qrGallery(R.id.fragment_extension_sharestore, R.id.share_store_gallery, "长按保存二维码到手机",
				"http://127.0.0.1:18080/shop/2");
		ShareStoreInfo info = (ShareStoreInfo) gallery.getAdapter().getItem(0);
		// The shop's QR image URL from the server for shop 2.
		assertEquals("http://127.0.0.1:18080/upload/qr_branch_2.png", info.getBranchCodeUrl());

		// after a cancelled product share, the store's copied link records no product share
		shareProduct("101", 0);
		assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
		int shares = count("shareProducts");
		tab.findViewById(R.id.fenxiang_8_gallery).performClick();
		ClipboardManager clipboard = (ClipboardManager) tab.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("http://127.0.0.1:18080/shop/2", clipboard.getText().toString());
		// This toast has no "！", unlike the product share's, so the exact string matters.
		waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
		// Copying the store link must add no shareProducts entry.
		assertEquals(shares, count("shareProducts"));
	}

	/** the text of the QR code in the bitmap (zxing) */
	static String decode(Bitmap bitmap) throws Exception {
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		// Reads the ARGB pixels row by row, with the row stride equal to the width. They are
		// binarized and decoded; QRCodeReader throws when it finds no code.
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
	}

	/** a QR code of text, as an image file the camera stand-in's setting names */
	static File qrImage(String text) throws Exception {
		// A width and height of 0 ask for the smallest matrix, with one cell per module.
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0,
				java.util.Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
		// Each cell becomes 4×4 pixels inside a 16-pixel white border: a 29-cell matrix gives 29·4
		// + 2·16 = 148 pixels a side.
		int scale = 4, margin = 16, size = matrix.getWidth() * scale + 2 * margin;
		BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < size; y++)
			for (int x = 0; x < size; x++) {
				int mx = (x - margin) / scale, my = (y - margin) / scale;
				// Java division truncates toward zero, so x = 14 gives (14 − 16) / 4 = 0. Without
				// the x >= margin and y >= margin checks, the border's inner pixels would copy
				// cell 0.
				boolean dark = x >= margin && y >= margin && mx < matrix.getWidth() && my < matrix.getHeight() && matrix.get(mx, my);
				image.setRGB(x, y, dark ? 0x000000 : 0xffffff);
			}
		// A temporary PNG whose path the scan step hands to the camera.
		File file = File.createTempFile("qrcode", ".png");
		ImageIO.write(image, "png", file);
		return file;
	}

	/** the scan screen as the home front's scan icon pushes it (ScanClickListener); scans what the camera sees */
	SQScan_QRCodeLayout1Fragment scan(String text) throws Exception {
		// The image path goes into the system property named by CameraManager.FRAME_SETTING, which
		// the camera reads for its frames. The property stays set until the caller clears it.
		System.setProperty(CameraManager.FRAME_SETTING, qrImage(text).getPath());
		SQScan_QRCodeLayout1Fragment scan = push(new SQScan_QRCodeLayout1Fragment());
		tab.findViewById(R.id.sq_scan_scanbar).performClick();
		ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
		// The capture activity is built from the very intent the scan bar started and taken
		// through its full lifecycle with setup.
		MipcaActivityCapture capture = Robolectric.buildActivity(MipcaActivityCapture.class, started.intent).setup().get();
		SurfaceView preview = (SurfaceView) capture.findViewById(R.id.preview_view);
		// The surface callbacks are called by hand, so the capture starts as it would when its
		// preview surface appears.
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks())
			callback.surfaceCreated(preview.getHolder());
		// The capture finishes itself once it has decoded a code; its result code and intent are
		// then handed to host, as the system would.
		waitFor(capture::isFinishing);
		shadowOf(host).receiveResult(started.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
		idle();
		return scan;
	}

	/** The scanner decodes a QR code the camera sees; a web address is offered to open, other text to copy */
	@Test
	public void aScannedLinkIsOpenedAndOtherTextCopied() throws Exception {
		AppStart.loginAs(RuntimeEnvironment.getApplication(), "13900000002");
		host = AppStart.startToTabHost();
		// The home tab this time, where the scan screen is pushed from.
		host.findViewById(R.id.tab_index).performClick();
		tab = AppStart.startCurrentTab(host);
		try {
			scan("http://127.0.0.1:18080/product/102");
			assertEquals("127.0.0.1:18080/product/102", ((TextView) tab.findViewById(R.id.sq_scan_result_tv)).getText().toString());
			TextView action = (TextView) tab.findViewById(R.id.sq_scan_action_button);
			assertEquals("进入网址", action.getText().toString());
			action.performClick();
			Intent open = shadowOf(tab).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, open.getAction());
			assertEquals("http://127.0.0.1:18080/product/102", open.getDataString());

			((AppsFragmentActivity) tab).back();
			idle();
			scan("熊掌柜的小店 欢迎光临");
			assertEquals("熊掌柜的小店 欢迎光临", ((TextView) tab.findViewById(R.id.sq_scan_result_tv)).getText().toString());
			action = (TextView) tab.findViewById(R.id.sq_scan_action_button);
			assertEquals("复制内容", action.getText().toString());
			action.performClick();
			ClipboardManager clipboard = (ClipboardManager) tab.getSystemService(Context.CLIPBOARD_SERVICE);
			assertEquals("熊掌柜的小店 欢迎光临", clipboard.getText().toString());
		} finally {
			// Cleared in finally so no later camera use reads this image.
			System.clearProperty(CameraManager.FRAME_SETTING);
		}
	}

	/** The settings' help (categories, a category's articles, an article) and logout, which clears the login */
	@Test
	public void helpShowsArticlesByCategoryAndLogoutClearsTheLogin() throws Exception {
		settings();
		tab.findViewById(R.id.set_member_help).performClick();
		// the list's pull header counts in its adapter: wait for the categories themselves
		waitFor(() -> {
			ListView menu = (ListView) tab.findViewById(R.id.help_menu_list);
			int categories = 0;
			for (int i = 0; menu != null && menu.getAdapter() != null && i < menu.getAdapter().getCount(); i++)
				if (menu.getAdapter().getItem(i) instanceof cn.tormerio.base.vo.HelpBean)
					categories++;
			// At least two real categories, the header excepted.
			return categories >= 2;
		});
		ListView list = (ListView) tab.findViewById(R.id.help_menu_list);
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			AppStart.texts(list.getAdapter().getView(i, null, list), shown);
		assertTrue(shown.toString(), shown.toString().contains("如何开通微店") && shown.toString().contains("如何代理商品"));
		// One known title must be absent from this level of the list.
		assertTrue(!shown.toString().contains("佣金何时可以提现"));
		int first = 0;
		// Skips the header rows to the first category row, whose position is passed as both
		// position and id.
		while (!(list.getAdapter().getItem(first) instanceof cn.tormerio.base.vo.HelpBean))
			first++;
		list.performItemClick(list.getAdapter().getView(first, null, list), first, first);
		// The screen opened for the category must show its article title.
		waitFor(() -> {
			StringBuilder screen = new StringBuilder();
			AppStart.texts(tab.getWindow().getDecorView(), screen);
			return screen.toString().contains("如何开通微店");
		});
		((AppsFragmentActivity) tab).back();
		idle();
		((AppsFragmentActivity) tab).back();
		idle();

		tab.findViewById(R.id.set_member_logout).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(dialogText(confirm).contains("退出登录"));
		// The dialog's left button confirms logout.
		confirm.findViewById(R.id.id_buttons_dialog_left_bt).performClick();
		idle();
		assertTrue(!cn.tormerio.base.utilities.AppHelper.isLogin(tab));
		// After logout the stored member id is the empty string, not null.
		assertEquals("", cn.tormerio.base.utilities.AppHelper.getMemBerId(tab));
	}

	/** The settings' about: 关于我们 shows the title and text of tab_getAboutus */
	@Test
	public void aboutShowsTheShopsIntroduction() throws Exception {
		settings();
		tab.findViewById(R.id.set_member_aboutus).performClick();
		// The title comes from the server, so the check waits until it has been filled in.
		waitFor(() -> tab.findViewById(R.id.about_title) != null
				&& "关于家族熊".equals(((TextView) tab.findViewById(R.id.about_title)).getText().toString()));
		WebView content = (WebView) tab.findViewById(R.id.about_detail);
		// The text is loaded into the WebView as data with a base URL, so the last such load must
		// contain it.
		assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("家族熊：专注家庭好物，正品直供。"));
	}

	/** The upload's failure path: the camera gives no photo, the backend refuses the empty upload, the app offers a retry */
	@Test
	public void anUploadWithoutAPhotoIsRefusedAndARetryOffered() throws Exception {
		ShadowActivity.IntentForResult camera = feedbackCamera();
		// The store's uploads count before the attempt, to show that the refused upload stored
		// nothing.
		int uploads = AppStart.server.store.uploads.size();
		// No takePhoto here, so the camera's file holds no photo for the app to upload.
		shadowOf(host).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
		String retry = tab.getString(R.string.picture_upload_retry);
		waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogText(ShadowDialog.getLatestDialog()).contains(retry));
		FeedbackFragment feedback = (FeedbackFragment) ((AppsFragmentActivity) tab).GetCurrentFragment();
		assertEquals(null, feedback.imageUrl);
		// Neither an image URL nor a stored upload may result.
		assertEquals(uploads, AppStart.server.store.uploads.size());
	}
}
