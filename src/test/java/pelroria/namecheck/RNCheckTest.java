/*
 * Runs RNCheck against a local NameCheckServer that start() fills with one person and publishes
 * through host and port system properties, which the @After hook clears again. One test expects 0
 * and a return code of "1". The other expects 9 for a short access key and 12 when the server
 * answers with a wrong hash.
 */
package pelroria.namecheck;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

import kr.velriza.stubs.nice.NameCheckServer;

public class RNCheckTest {
    private static final String CP_CODE = "1234";
    private static final String ACCESS_KEY = "AB12CD34";
    private static final String REG_NO = "9001011234567";

    private static NameCheckServer start(boolean badHash) throws Exception {
        NameCheckServer server = new NameCheckServer(CP_CODE, ACCESS_KEY, badHash);
        server.addPerson(REG_NO, "홍길동");
        // This is set after the server exists, so getPort() gives the port it actually listens on.
        System.setProperty("pelroria.namecheck.host", "127.0.0.1");
        System.setProperty("pelroria.namecheck.port", String.valueOf(server.getPort()));
        return server;
    }

    @After
    public void clearSetting() {
        System.clearProperty("pelroria.namecheck.host");
        System.clearProperty("pelroria.namecheck.port");
    }

    @Test
    public void wellFormedRequestGetsTheServersReturnCode() throws Exception {
        try (NameCheckServer server = start(false)) {
            RNCheck check = new RNCheck();
            assertEquals(0, check.fnRequest(CP_CODE, ACCESS_KEY, REG_NO, "홍길동"));
            assertEquals("1", check.getReturnCode());
        }
    }

    @Test
    public void badInputGives9AndAReplyWithTheWrongHashGives12() throws Exception {
        try (NameCheckServer server = start(true)) {
            RNCheck check = new RNCheck();
            // Only the access key differs from the next call, so the 9 comes from that input
            // alone.
            assertEquals(9, check.fnRequest(CP_CODE, "short", REG_NO, "홍길동"));
            assertEquals(12, check.fnRequest(CP_CODE, ACCESS_KEY, REG_NO, "홍길동"));
            // A reply rejected on its hash leaves the return code empty, unlike the "1" from an
            // accepted reply.
            assertEquals("", check.getReturnCode());
        }
    }
}
