/*
 * Opens a message from MessageActivity's inbox or sent list. It checks that opening marks the
 * message read, that a reply goes to the sender, and that deleting removes just that side's copy.
 */
package com.bridavio.myalltab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;

import com.bridavio.AppTest;
import com.bridavio.check.AllURL;
import com.bridavio.check.HttpRequest;
import com.bridavio.daterbyfreeedition.R;
import com.bridavio.modelclass.AllMessageData;
import com.bridavio.modelclass.AllSentMessageData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ShowMessageActivityTest extends AppTest {

	/** Opens the first row of the list as the row's tap does. */
	private static ShowMessageActivity open(MessageActivity messages, ListView list) {
		// Under Robolectric the tap only records an intent, so building the activity from that
		// intent gives it the extras the app passes.
		MessageActivityTest.firstRow(list).performClick();
		Intent show = shadowOf(messages).getNextStartedActivity();
		return Robolectric.buildActivity(ShowMessageActivity.class, show).setup().get();
	}

	@Test
	public void openingAnUnreadMessageMarksItReadAndReplyGoesToItsSender() throws Exception {
		bobAndAmy();
		// The receiver comes first and the sender second, so this is amy sending bob "Hi bob".
		new HttpRequest().msgSent("bob@example.com", "amy@example.com", "Hi bob", "2026-12-16 14:5:9", AllURL.sendmsgURL);

		// The activity is kept in a controller so that it can be paused and resumed below.
		ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class).setup();
		ListView inbox = controller.get().findViewById(R.id.msgrecieveview);
		ShowMessageActivity show = open(controller.get(), inbox);
		// Reading is marked in the background, so this polls bob's stored inbox until the flag
		// turns YES and treats a failed request as not yet.
		waitFor(() -> {
			try {
				return new HttpRequest().messgeList("bob@example.com", AllURL.msgListURL).contains("<readcheck>YES");
			} catch (Exception e) {
				return false;
			}
		});
		// Clearing the adapter makes firstRow wait for the list that resume loads again, not the
		// stale one.
		inbox.setAdapter(null);
		controller.pause().resume();
		View row = MessageActivityTest.firstRow(inbox);
		// Once the message is read, the row turns white instead of grey.
		assertEquals(Color.WHITE, ((ColorDrawable) row.findViewById(R.id.motherlay).getBackground()).getColor());

		click(show, R.id.msgsendbutton);
		// The reply screen is built from the intent that the send button started.
		SendMessageActivity reply = Robolectric.buildActivity(SendMessageActivity.class,
				shadowOf(show).getNextStartedActivity()).setup().get();
		type(reply, R.id.msgtext, "Hi amy");
		click(reply, R.id.msgsendbutton);
		waitFor(reply::isFinishing);
		String amys = new HttpRequest().messgeList("amy@example.com", AllURL.msgListURL);
		// The reply must reach amy, the original sender, from bob.
		assertTrue(amys, amys.contains("<msgsender>bob@example.com</msgsender><msgreciever>amy@example.com</msgreciever><msgtext>Hi amy"));
	}

	@Test
	public void deleteRemovesOnlyTheCopyOfItsSide() throws Exception {
		bobAndAmy();
		new HttpRequest().msgSent("bob@example.com", "amy@example.com", "Hi bob", "2026-12-16 14:5:9", AllURL.sendmsgURL);
		new HttpRequest().msgSent("amy@example.com", "bob@example.com", "Hi amy", "2026-12-16 15:0:0", AllURL.sendmsgURL);

		MessageActivity messages = Robolectric.setupActivity(MessageActivity.class);
		// The first inbox row is amy's "Hi bob".
		ShowMessageActivity show = open(messages, messages.findViewById(R.id.msgrecieveview));
		click(show, R.id.msgdeletebutton);
		waitFor(show::isFinishing);
		assertTrue(AllMessageData.getAllShowmessage().isEmpty());

		// Switches to the sent list, whose first row is bob's "Hi amy".
		click(messages, R.id.msgsendbutton);
		show = open(messages, messages.findViewById(R.id.msglistview));
		click(show, R.id.msgdeletebutton);
		waitFor(show::isFinishing);
		assertTrue(AllSentMessageData.getAllSentShowmessage().isEmpty());

		HttpRequest request = new HttpRequest();
		// bob's two copies are gone, so both of his lists give the placeholder, while amy's sent
		// and received copies remain.
		assertTrue(request.messgeList("bob@example.com", AllURL.msgListURL).contains("No Message For This"));
		assertTrue(request.messgeSentList("bob@example.com", AllURL.sentMessageList).contains("No Message For This"));
		assertTrue(request.messgeSentList("amy@example.com", AllURL.sentMessageList).contains("Hi bob"));
		assertTrue(request.messgeList("amy@example.com", AllURL.msgListURL).contains("Hi amy"));
	}
}
