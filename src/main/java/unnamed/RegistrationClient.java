package unnamed;

import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Display;

public final class RegistrationClient {
	public HttpConnection connection = null;
	public OutputStream output = null;

	public RegistrationClient(Display display) {

	}

	// register a new user; returns success, duplicate or invalidemail
	public final String register(final String host, final String body)
			throws Exception {
		String regStatus = null;
		try {
			String targetURL = host + "/appregister.php";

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

			// the status of the registration comes back in the headers
			regStatus = connection.getHeaderField("regstatus");

		} finally {
			disconnect();
		}

		return regStatus;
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
