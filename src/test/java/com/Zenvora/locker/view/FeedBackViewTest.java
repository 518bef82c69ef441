package com.Zenvora.locker.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import com.Zenvora.locker.R;
import com.Zenvora.locker.setting.FeedBackActivity;
import com.Zenvora.locker.setting.FeedbackClient;
import com.Zenvora.locker.util.NetworkHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import helpdesk.HelpdeskServer;

/**
 * Feedback tests share a local helpdesk server started once for the class.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedBackViewTest {

	@BeforeClass
	public static void startHelpdesk() throws Exception {
		HelpdeskServer.start();
	}

	/**
	 * Polls up to 250 times at 20 ms, about 5 s, idling the main looper between polls so posted
	 * results arrive.
	 */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	static void waitForToast(Context context, int text) throws InterruptedException {
		String expected = context.getString(text);
		waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Fills content and contact, then taps submit. Validation and any network call happen behind
	 * this tap.
	 */
	private static FeedBackView submit(FeedBackActivity activity, String content, String contact) {
		FeedBackView view = (FeedBackView) activity.findViewById(R.id.feed_back_view);
		((EditText) view.findViewById(R.id.feedback_content_edit)).setText(content);
		((EditText) view.findViewById(R.id.feedback_email_edit)).setText(contact);
		view.findViewById(R.id.submit_feed_bt).performClick();
		return view;
	}

	@Test
	public void firstTapLogsInAndSendsThenClosingLogsOut() throws Exception {
		ActivityController<FeedBackActivity> controller = Robolectric.buildActivity(FeedBackActivity.class).setup();
		FeedBackActivity activity = controller.get();
		FeedBackView view = submit(activity, "The clock is too small", "user@example.com");
		waitForToast(activity, R.string.feedback_thanks);

		// The first submit logs in, and ksUid is the session the server filed the message under.
		FeedbackClient client = view.feedbackSender;
		String ksUid = client.ksUid;
		List<String[]> messages = HelpdeskServer.messagesOf(ksUid);
		assertEquals(1, messages.size());
		assertEquals("Email:user@example.com content:The clock is too small", messages.get(0)[1]);
		// The third field is the device info: screen size as two numbers joined by "*", then the
		// network type.
		assertTrue(messages.get(0)[2].matches("\\d+\\*\\d+,netType : \\w+"));

		activity.findViewById(R.id.loading_circle).performClick();
		assertTrue(activity.isFinishing());
		controller.pause().stop().destroy();
		// Destroying the activity logs out on another thread, which clears ksUid.
		waitFor(() -> client.ksUid == null);
	}

	@Test
	public void contactAndContentAreCheckedOnlineFirst() throws Exception {
		FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		// The network is checked before the fields, so empty content and contact still get the
		// network failure toast.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		submit(activity, "", "");
		assertEquals(activity.getString(R.string.get_feed_failed), ShadowToast.getTextOfLatestToast());

		shadowOf(connectivity).setActiveNetworkInfo(online);
		// Content of only spaces counts as empty and is refused before the contact is checked.
		submit(activity, "  ", "user@example.com");
		assertEquals(activity.getString(R.string.feedback_null_hint), ShadowToast.getTextOfLatestToast());
		submit(activity, "Nice app", " ");
		assertEquals(activity.getString(R.string.feedback_input_email), ShadowToast.getTextOfLatestToast());
		FeedBackView view = submit(activity, "Nice app", "user@example");
		assertEquals(activity.getString(R.string.feedback_email_invalid), ShadowToast.getTextOfLatestToast());
		// Input that fails a check never creates the sender.
		assertNull(view.feedbackSender);

		// A phone number is also accepted as the contact.
		submit(activity, "Nice app", "13812345678");
		waitForToast(activity, R.string.feedback_thanks);
	}

	@Test
	public void sendNeedsAnOpenSession() throws Exception {
		Context activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		List<Integer> codes = new ArrayList<>();
		// The handler records each reported code in arrival order.
		FeedbackClient client = new FeedbackClient(activity, new Handler(Looper.getMainLooper(), msg -> codes.add(msg.what)));
		client.ksUid = "1000";
		// A session id the server does not know makes the send fail even with a user id set.
		client.cid = "not-a-session";
		client.submitFeedback("hello");
		waitFor(() -> codes.size() == 1);
		assertEquals(FeedbackClient.FAILURE, (int) codes.get(0));

		client.requestRegister();
		waitFor(() -> codes.size() == 2);
		// Code 1 is what a successful register reports.
		assertEquals(1, (int) codes.get(1));
		client.submitFeedback("hello");
		waitFor(() -> codes.size() == 3);
		assertEquals(FeedbackClient.SUCCESS, (int) codes.get(2));
	}

	@Test
	public void failedLoginShowsTheFailure() throws Exception {
		String loginUrl = NetworkHelper.loginUrl;
		// Points login at a missing path so it fails. The finally block restores the static URL
		// for later tests.
		NetworkHelper.loginUrl = loginUrl.replace("/login", "/missing");
		try {
			FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
			FeedBackView view = submit(activity, "Nice app", "user@example.com");
			waitForToast(activity, R.string.feedback_network_fail);
			assertNull(view.feedbackSender.ksUid);
		} finally {
			NetworkHelper.loginUrl = loginUrl;
		}
	}
}
