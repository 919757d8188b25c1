/*
 * Downloads a backup with an HTTP GET to host + "/appbuddyexport.php" and returns the response
 * body as a string, one char per byte read. The phone number goes in a "pnum" request header.
 * While reading, the caller's gauge shows the percentage received out of the Content-Length
 * header. Any exception instead sets an error label on the gauge. The finally block closes and
 * nulls the streams and connection.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Gauge;

public final class BackupDownloader {
	public String backupData = "";
	public HttpConnection connection = null;
	public OutputStream output = null;
	public InputStream input = null;
	public StringBuffer buffer = new StringBuffer();
    public Gauge progressGauge;

	public final String downloadBackup(final String host, final String phoneNumber, Display display, Gauge progressGauge) throws Exception {
        this.progressGauge = progressGauge;
		// Cleared so that a reused instance does not carry bytes from an earlier call.
		buffer.setLength(0);

		String targetURL = host + "/appbuddyexport.php";

		try {
			connection = (HttpConnection) Connector.open(targetURL);
			connection.setRequestMethod(HttpConnection.GET);

			// Set some HTTP Headers
			connection.setRequestProperty("User-Agent",
					"Profile/MIDP-1.0 Confirguration/CLDC-1.0");
			connection.setRequestProperty("Content-Language", "en-CA");
			connection.setRequestProperty("pnum", phoneNumber);

			// Open an output stream and input streams
			output = connection.openOutputStream();
			input = connection.openInputStream();

			// Read the response
			int chr;
            String size = connection.getHeaderField("Content-Length");

			while ((chr = input.read()) != -1) {
				buffer.append((char) chr);
                // Example: 250 of 1000 bytes gives 100 * 250 / 1000 = 25. A missing Content-Length
                // header makes parseInt throw on the first byte, which ends the read through the
                // catch block.
                this.progressGauge.setValue((int) (100.0F * buffer.length() / Integer.parseInt(size)));
            }

			backupData = buffer.toString();
		} catch (Exception e) {
            this.progressGauge.setLabel("Error downloading backup...");
		} finally {
			if (input != null) {
				try {
					input.close();
					input = null;
				} catch (Exception e) {
				}
			}

			if (output != null) {
				try {
					output.close();
					output = null;
				} catch (Exception e) {
				}
			}

			if (connection != null) {
				try {
					connection.close();
					connection = null;
				} catch (Exception e) {
				}
			}
		}

		// On failure backupData is not reassigned, so the value from the last successful call is
		// returned, or the initial empty string.
		return backupData;
	}
}
