package unnamed;

import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Display;

public final class UnreadChecker {
	public HttpConnection connection = null;
	public OutputStream output = null;

	public UnreadChecker(Display display) {

	}

	// ask the server how many messages and reports wait: {new messages, new reports}
	public final int[] fetchCounts(final String host, final String body)
			throws Exception {
		int[] counts = new int[2];
		try {
			String targetURL = host + "/appcheck.php";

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

			// the counts come back in the headers
			counts[0] = Integer.parseInt(connection.getHeaderField("newmsgs"));
			counts[1] = Integer.parseInt(connection.getHeaderField("newreports"));

		} finally {
			disconnect();
		}

		return counts;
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
