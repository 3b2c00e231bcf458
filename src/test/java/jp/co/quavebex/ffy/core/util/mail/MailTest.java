/*
 * Runs MailSenderImpl and MailReceiverImpl end to end against an in-process GreenMail server that
 * serves SMTP and POP3. startServer gives each test a fresh server with three mailboxes that share
 * one password. sender builds a sender on the SMTP port, and receive logs in to POP3 as the given
 * user. The tests cover a full message with Japanese text and a binary attachment, an HTML body,
 * and the 0013E error for a missing required value. That last test also checks that the transport
 * is disconnected after a failed send.
 */
package jp.co.quavebex.ffy.core.util.mail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.mail.Transport;

import jp.co.quavebex.ffy.core.util.datetime.DateTimeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * Sends through SMTP and reads back through POP3, both served by GreenMail on free ports.
 */
public class MailTest {

	private GreenMail greenMail;

	@Before
	public void startServer() {
		// Port 0 with dynamicPort lets GreenMail pick free ports, so sender and receive read the
		// actual ports back from getSmtp and getPop3.
		greenMail = new GreenMail(new ServerSetup[] {
				new ServerSetup(0, "localhost", ServerSetup.PROTOCOL_SMTP).dynamicPort(),
				new ServerSetup(0, "localhost", ServerSetup.PROTOCOL_POP3).dynamicPort() });
		greenMail.start();
		// The second argument is the login name, which is why receive is called with "to" and not
		// the full address.
		greenMail.setUser("to@localhost", "to", "pw");
		greenMail.setUser("cc@localhost", "cc", "pw");
		greenMail.setUser("bcc@localhost", "bcc", "pw");
	}

	@After
	public void stopServer() {
		greenMail.stop();
	}

	private MailSenderImpl sender() {
		MailSenderImpl sender = new MailSenderImpl();
		sender.setHost("localhost");
		sender.setPort(String.valueOf(greenMail.getSmtp().getPort()));
		return sender;
	}

	/**
	 * With delete true the messages are removed as they are read; the later empty receive for "to"
	 * relies on this.
	 */
	private List<MailInfoBean> receive(String user, boolean delete) {
		MailReceiverImpl receiver = new MailReceiverImpl();
		receiver.setHost("localhost");
		receiver.setPort(String.valueOf(greenMail.getPop3().getPort()));
		receiver.setUser(user);
		receiver.setPassword("pw");
		return receiver.receive(delete);
	}

	@Test
	public void sendsAndReceivesEveryField() throws Exception {
		// The bytes include a zero and high bytes, so the byte-for-byte comparison below catches
		// any text conversion of the attachment.
		byte[] data = {0, 1, 2, (byte) 0xfe, (byte) 0xff, 'x'};
		File file = File.createTempFile("attach", ".bin");
		file.deleteOnExit();
		Files.write(file.toPath(), data);
		// Second precision is used because a mail Date header carries no milliseconds, so the
		// received date can equal this one.
		Date sent = DateTimeUtil.stringToDate("2024/04/01 09:30:00", "yyyy/MM/dd HH:mm:ss");

		MailInfoBean bean = new MailInfoBean();
		bean.setFrom("from@localhost");
		bean.addTo("to@localhost");
		bean.addCc("cc@localhost");
		bean.addBcc("bcc@localhost");
		bean.setSubject("テスト件名");
		bean.setBody("本文です。");
		bean.setSentDate(sent);
		// The Japanese file name checks that a non-ASCII attachment name survives encoding in the
		// message headers.
		bean.addAttachment("売上報告.bin", file, "application/octet-stream");
		sender().send(bean);

		List<MailInfoBean> got = receive("to", true);
		assertEquals(1, got.size());
		MailInfoBean mail = got.get(0);
		assertEquals("from@localhost", mail.getFrom());
		assertEquals(Arrays.asList("to@localhost"), mail.getTo());
		assertEquals(Arrays.asList("cc@localhost"), mail.getCc());
		// Bcc addresses are not written into the delivered message, so the receiver finds none.
		assertEquals(Collections.emptyList(), mail.getBcc());
		assertEquals("テスト件名", mail.getSubject());
		// trim allows for a trailing line break added on the way.
		assertEquals("本文です。", mail.getBody().trim());
		// the body part went out in iso-2022-jp, not in the platform's charset
		assertTrue(GreenMailUtil.getWholeMessage(greenMail.getReceivedMessages()[0]).contains("charset=iso-2022-jp"));
		assertEquals(sent, mail.getSentDate());
		assertTrue(mail.getSize() > 0);
		assertEquals(1, mail.getAttachments().size());
		MailInfoBean.AttachmentInfo attachment = mail.getAttachments().get(0);
		// The receiver hands each attachment back as a file, which is removed when the JVM exits.
		attachment.getFile().deleteOnExit();
		assertEquals("売上報告.bin", attachment.getFileName());
		// startsWith is used because the received content type may carry parameters after the base
		// type; the actual value is shown if the check fails.
		assertTrue(attachment.getContentType(), attachment.getContentType().startsWith("application/octet-stream"));
		assertArrayEquals(data, Files.readAllBytes(attachment.getFile().toPath()));

		// deleted on receive; cc and bcc got their own copies
		assertEquals(0, receive("to", false).size());
		assertEquals("テスト件名", receive("cc", false).get(0).getSubject());
		assertEquals("テスト件名", receive("bcc", false).get(0).getSubject());
	}

	@Test
	public void htmlBodyInItsCharset() throws Exception {
		GreenMailUtil.sendMessageBody("to@localhost", "from@localhost", "html", "<p>本文です。</p>",
				"text/html; charset=iso-2022-jp", greenMail.getSmtp().getServerSetup());
		assertEquals("<p>本文です。</p>", receive("to", false).get(0).getBody().trim());
	}

	@Test
	public void missingRequiredValueGives0013E() throws Exception {
		MailInfoBean bean = new MailInfoBean();
		bean.setFrom("from@localhost");
		bean.addTo("to@localhost");
		MailSenderImpl sender = sender();
		// Reflection opens the private transport field so that the test can check its connection
		// state after each failed send.
		Field transport = MailSenderImpl.class.getDeclaredField("transport");
		transport.setAccessible(true);
		try {
			// Only from and to are set, and send reports what is missing with 0013E.
			sender.send(bean);
			fail();
		} catch (MailException e) {
			assertEquals("0013E", e.getMessageInfo().getMessageId());
		}
		// the connection is closed all the same, for one mail and for a list
		assertFalse(((Transport) transport.get(sender)).isConnected());
		try {
			// The list overload must also disconnect on failure; this is checked inside the catch
			// block.
			sender.send(Arrays.asList(bean));
			fail();
		} catch (MailException e) {
			assertFalse(((Transport) transport.get(sender)).isConnected());
		}
		try {
			// A null user is the missing value on the receiving side and gives the same message
			// id.
			receive(null, false);
			fail();
		} catch (MailException e) {
			assertEquals("0013E", e.getMessageInfo().getMessageId());
		}
	}
}
