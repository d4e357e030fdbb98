/*
 * Checks the message screen's received and sent lists: an empty inbox, the other side's name on
 * each row, the unread colour, and the three message parsers on indented replies. firstRow is also
 * used by ShowMessageActivityTest.
 */
package com.bridavio.myalltab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bridavio.AppTest;
import com.bridavio.check.AllURL;
import com.bridavio.check.HttpRequest;
import com.bridavio.check.XMLParseChatList;
import com.bridavio.check.XMLParseMessage;
import com.bridavio.check.XMLParseSentMessage;
import com.bridavio.daterbyfreeedition.R;
import com.bridavio.modelclass.AllChat;
import com.bridavio.modelclass.AllMessageData;
import com.bridavio.modelclass.AllSentMessageData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest extends AppTest {

	/** Waits for the first row of the list and for the name that fills in. */
	static View firstRow(ListView list) {
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		View row = list.getAdapter().getView(0, null, list);
		// The name field starts empty and is filled in after the row is built, so callers can only
		// check names after this second wait.
		waitFor(() -> ((TextView) row.findViewById(R.id.sendermail)).getText().length() > 0);
		return row;
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void inboxAndSentNameTheOtherSideAndHighlightUnread() throws Exception {
		bobAndAmy();
		MessageActivity messages = Robolectric.setupActivity(MessageActivity.class);
		waitFor(() -> AllMessageData.getAllmessage().size() == 1);
		// With no messages, the list holds a single placeholder whose id carries the no-message
		// text, and the inbox gets no adapter.
		assertEquals("No Message For This", AllMessageData.getAllmessage().get(0).getId());
		assertNull(((ListView) messages.findViewById(R.id.msgrecieveview)).getAdapter());

		signUp("kim", "kim@example.com", "secret1", "2", "23.79", "90.4");
		// msgSent takes the receiver first and the sender second, so these store kim to bob "Hi",
		// amy to bob "Grüße bob" and bob to amy "Grüße amy", and the umlaut and ß must come back
		// unchanged.
		new HttpRequest().msgSent("bob@example.com", "kim@example.com", "Hi", "2026-12-16 14:0:0", AllURL.sendmsgURL);
		new HttpRequest().msgSent("bob@example.com", "amy@example.com", "Grüße bob", "2026-12-16 14:5:9", AllURL.sendmsgURL);
		new HttpRequest().msgSent("amy@example.com", "bob@example.com", "Grüße amy", "2026-12-16 15:0:0", AllURL.sendmsgURL);
		// The inbox is loaded again only through its button, which brings in the messages sent
		// above.
		click(messages, R.id.msgrecievebutton);
		ListView inbox = messages.findViewById(R.id.msgrecieveview);
		waitFor(() -> inbox.getAdapter() != null && inbox.getAdapter().getCount() == 2);
		// The newest message comes first, so row 0 is amy's later message and row 1 is kim's.
		View received = inbox.getAdapter().getView(0, null, inbox);
		View older = inbox.getAdapter().getView(1, null, inbox);
		Thread.sleep(500); // both names are looked up before either reply is shown
		waitFor(() -> text(received, R.id.sendermail).length() > 0 && text(older, R.id.sendermail).length() > 0);
		assertEquals("kim", text(older, R.id.sendermail));
		assertEquals("From :", text(received, R.id.fromorto));
		assertEquals("amy", text(received, R.id.sendermail));
		assertEquals("Grüße bob", text(received, R.id.mailtext));
		// amy's message is still unread, which the row shows with a grey background;
		// ShowMessageActivityTest checks that the row turns white once the message is read.
		assertEquals(Color.GRAY, ((ColorDrawable) received.findViewById(R.id.motherlay).getBackground()).getColor());

		click(messages, R.id.msgsendbutton);
		ListView sentList = messages.findViewById(R.id.msglistview);
		// Pressing the sent button makes that list visible.
		assertEquals(View.VISIBLE, sentList.getVisibility());
		// bob's single sent message is the one to amy.
		View sent = firstRow(sentList);
		assertEquals("To", text(sent, R.id.fromorto));
		assertEquals("amy", text(sent, R.id.sendermail));
		assertEquals("Grüße amy", text(sent, R.id.mailtext));
	}

	@Test
	public void indentedRepliesAreParsed() throws Exception {
		String messages = "<messages>\n  <message>\n    <dbid>1</dbid>\n    <msgtext>Hi</msgtext>\n  </message>\n</messages>\n";
		// Each parser fills its own shared list, which is read back through that list's static
		// getter.
		XMLParseMessage.parser(messages, null);
		assertEquals("Hi", AllMessageData.getAllmessage().get(0).getMsg());
		XMLParseSentMessage.parser(messages, null);
		assertEquals("Hi", AllSentMessageData.getAllmessage().get(0).getMsg());
		XMLParseChatList.parser("<allchat>\n  <chat>\n    <chatid>1</chatid>\n    <chattext>Hi</chattext>\n  </chat>\n</allchat>\n", null);
		assertEquals("Hi", AllChat.getAllchat().get(0).getChattext());
	}
}
