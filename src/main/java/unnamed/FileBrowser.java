package unnamed;

import java.io.IOException;
import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * The phone's files as a list, starting at the roots; folders end with "/". Open enters a folder,
 * Back goes up. Select sets fileUrl and, like every other command, goes on to commandListener.
 */
public class FileBrowser extends List implements CommandListener {
	public static Command selectCommand = new Command("Select", Command.OK, 1);
	public static Command openCommand = new Command("Open", Command.ITEM, 1);
	public static Command backCommand = new Command("Back", Command.BACK, 1);
	public CommandListener commandListener;
	public String fileUrl;
	// the shown folder after "file:///", "" at the roots
	private String path = "";

	public FileBrowser(Display display) {
		super("", List.IMPLICIT);
		// The implicit select action fires Open, so choosing an entry tries to enter it.
		setSelectCommand(openCommand);
		setCommandListener(this);
		show("");
	}

	private void show(String folder) {
		try {
			Enumeration names;
			if (folder.length() == 0) {
				names = FileSystemRegistry.listRoots();
			} else {
				FileConnection fc = (FileConnection) Connector.open("file:///" + folder, Connector.READ);
				names = fc.list();
				fc.close();
			}
			// Clearing happens only after the listing succeeded; on IOException both the shown
			// entries and path stay unchanged.
			deleteAll();
			while (names.hasMoreElements())
				append((String) names.nextElement(), null);
			path = folder;
		} catch (IOException e) {
		}
	}

	public String getFileSizeText() {
		try {
			FileConnection fc = (FileConnection) Connector.open("file:///" + path + getString(getSelectedIndex()), Connector.READ);
			long size = fc.fileSize();
			fc.close();
			// Rounds up to whole kilobytes: 1500 bytes gives (1500+1023)/1024 = 2, shown as "2KB",
			// and an empty file gives "0KB".
			return (size + 1023) / 1024 + "KB";
		} catch (IOException e) {
			return "";
		}
	}

	public void commandAction(Command c, Displayable d) {
		if (c == openCommand) {
			String name = getString(getSelectedIndex());
			// Only names ending in "/" are folders; Open on a file does nothing.
			if (name.endsWith("/"))
				show(path + name);
		} else if (c == backCommand && path.length() > 0) {
			// "root1/a/" -> "root1/", "root1/" -> ""
			show(path.substring(0, path.lastIndexOf('/', path.length() - 2) + 1));
		} else {
			if (c == selectCommand)
				fileUrl = "file:///" + path + getString(getSelectedIndex());
			// commandListener must be set before any command reaches this branch.
			commandListener.commandAction(c, d);
		}
	}
}
