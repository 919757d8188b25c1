/*
 * Sends a form-encoded login body by HTTP POST to host + "/applogin.php" and reads the outcome
 * from response headers. A "loginstatus" header equal to "success", in any case, returns the
 * "name" header; any other value returns null. The connection is closed after each login, and
 * disconnect closes whatever is still referenced, ignoring errors.
 */
package unnamed;

import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Display;

public final class LoginClient {
	public HttpConnection connection = null;
	public OutputStream output = null;
	public String userName = "";

	public LoginClient(Display display) {

	}

	// login to webservice
	public final String login(final String host, final String body)
			throws Exception {
		try {
			String targetURL = host + "/applogin.php";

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

			// in the headers, return the status of the login and username
			String loginStatus = connection.getHeaderField("loginstatus");

			if ("success".equalsIgnoreCase(loginStatus)) {
				if (output != null) {
					userName = connection.getHeaderField("name");
				}
			} else {
				userName = null;
			}

		} finally {
			// Exceptions from the request still reach the caller once this cleanup has run.
			if (output != null) {
				output.close();
			}

			if (connection != null) {
				connection.close();
				connection = null;
			}
		}

		return userName;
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
