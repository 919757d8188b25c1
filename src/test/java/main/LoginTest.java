package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class LoginTest {
	@BeforeClass
	public static void boot() throws Exception {
		Phone.start();
	}

	@Test
	public void loginShowsMenuWithTicker() throws Exception {
		String pnum = Phone.newNumber();
		Phone.user(pnum, "Ann", "secret12");
		Phone.login(pnum, "secret12");
		assertEquals("Welcome, Ann!", Phone.midlet.getTckr_msgWELCOME().getString());
		Phone.logout();
	}
}
