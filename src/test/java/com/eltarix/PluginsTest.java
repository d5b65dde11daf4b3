/*
 * Checks two plug-ins end to end through CordovaHost.exec, comparing the status name and JSON
 * message each call returns.
 */
package com.eltarix;

import static com.eltarix.CordovaHost.exec;
import static org.junit.Assert.*;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PluginsTest {
	@Test
	public void messageRegister() throws Exception {
		// The device token is random, so only its shape is matched; the second call must give the
		// same text, since registration is kept between calls.
		String first = exec("Message", "register", "[]");
		assertTrue(first.matches("OK \\{\"enabled\":true,\"isRegistered\":true,\"deviceToken\":\".+"));
		assertEquals(first, exec("Message", "register", "[]"));
		assertEquals("INVALID_ACTION \"Invalid action\"", exec("Message", "unregister", "[]"));
	}

	@Test
	public void pur5editGet() throws Exception {
		// Made with openssl: code is "k3y" under AES's key, h the phone's message under "k3y".
		String get = "[\"{\\\"code\\\":\\\"m6desE+TYGk2M6mV52pAag==\\\"";
		assertEquals("OK " + new JSONObject()
				.put("output", "{\"l0\":\"x\",\"l1\":\"kpsZ5ddam+K6bImw8wbx7JfW60poG3hU9dtpa7PdI54=\",\"l2\":\"Gg1IkbFpWvGmLyh5gXC9lQKi0Ua9cZbxMQiHcSY4Xdw=\"}")
				.put("outpwd", "aa85efb4e016b6c104703790c8579553")
				.put("h", "n5QcQuaMLFL05pYUp7XklwXON7sxk4jv6D6nEP/E2OI0xFX8EdKMukjcLplMI1vFLKy+5LZNILCj9eYvfMEXhfDVbUGTVCbRrmLhhhX9ujecSAJalx+AvDf3vh6oguiSN/sVMNaia22RmvMcpj1kkZxLZfe6lXxDT/NdbF7pA9i0EZNmFYKLPF+QZF22jZ8thOs0LnM4j1ejkeTSqlG6ELAuIp7bY/AQZOoFxCcBMeSKxSFChKkPtd7AEnEFLGc/GNSGTwH8nkFN/3IpmTsGQTX22jj1P4pSZOYhFmadb5CK3/0eO0RMqI0ahbPTwMSmeNm5jrugkhmpZftZ6waXZJXPV+poMHRhlxcMMXYHM+n93Gw3DvpcLsYwAyFkM2p5RKkuw3bRhHjIKpuqukbWPf07I1soBCs3yi0CVUmzpFrGhiQPxlvJCNyykzHFs1BX"),
				exec("Pur5edit", "get", get + ",\\\"input\\\":\\\"secret\\\"}\"]"));
		// Leaving out the input member makes the plug-in report a JSON error.
		assertEquals("JSON_EXCEPTION \"JSON error\"", exec("Pur5edit", "get", get + "}\"]"));
	}
}
