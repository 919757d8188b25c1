/*
 * Posts a form-encoded body to a server script and turns the reply's HTTP headers into a column
 * table. fetchMessages and fetchReports differ only in the script path, count header and field
 * names they pass to fetch. The connection and stream live in fields so disconnect can close them,
 * and fetch calls it in finally whether it succeeds or fails.
 */
package unnamed;

import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Display;

public final class MessageFetcher {
	public HttpConnection connection = null;
	public OutputStream output = null;

	public MessageFetcher(Display display) {

	}

	// new messages as [field][row]: msgid, sender, text, attachment, attachsize, senttime
	public final String[][] fetchMessages(final String host, final String body)
			throws Exception {
		return fetch(host + "/appfetchmsgs.php", body, "msgcount",
				new String[] { "msgid", "sender", "text", "attachment",
						"attachsize", "senttime" });
	}

	// new reports as [field][row]: receiver, readtime, senttime
	public final String[][] fetchReports(final String host, final String body)
			throws Exception {
		return fetch(host + "/appfetchreports.php", body, "reportcount",
				new String[] { "receiver", "readtime", "senttime" });
	}

	// post the body; the answer is a count header, then one header per field: 1.msgid, 1.sender ...
	private String[][] fetch(final String targetURL, final String body,
			final String countName, final String[] fields) throws Exception {
		String[][] rows = null;
		try {
			connection = (HttpConnection) Connector.open(targetURL);
			if (connection != null) {
				connection.setRequestMethod(HttpConnection.POST);
				connection.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				connection.setRequestProperty("Content-Length", Integer
						.toString(body.length()));

				output = connection.openOutputStream();
			}

			if (output != null) {
				output.write(body.getBytes());
				output.flush();
			}

			// A missing or non-numeric count header makes parseInt throw, and the exception
			// reaches the caller after disconnect runs.
			int count = Integer.parseInt(connection.getHeaderField(countName));
			rows = new String[fields.length][count];
			for (int i = 1; i <= count; i++) {
				for (int f = 0; f < fields.length; f++) {
					// Server rows are numbered from 1: with count 2 and fields {receiver,
					// readtime, senttime}, header "2.readtime" lands in rows[1][1]; an absent
					// header leaves that cell null.
					rows[f][i - 1] = connection.getHeaderField(i + "." + fields[f]);
				}
			}

		} finally {
			disconnect();
		}

		return rows;
	}

	// attempt to cleanly disconnect
	public final void disconnect() {
		try {
			if (output != null) {
				output.close();
				output = null;
			}

			if (connection != null) {
				connection.close();
				connection = null;
			}
		} catch (Exception e) {
		}
	}

}
