package kr.velriza.rider.app.support;

import static org.junit.Assert.assertNotNull;

import org.junit.rules.ExternalResource;

/**
 * A test's stand-ins and phone, closed after the test: the phone first, so that the app's screens and services end
 * while the stand-ins still answer.
 */
public class Session extends ExternalResource {
    public Backends backends;
    public Phone phone;

    /** Starts the stand-ins from this seed and a phone, and the rider signs in to MainActivity. */
    public Phone signIn(String seed, String id, String pw) throws Exception {
        backends = new Backends(seed);
        phone = new Phone();
        assertNotNull(phone.describe(), new Rider(phone, backends).signIn(id, pw));
        return phone;
    }

    @Override
    protected void after() {
        try {
            if (phone != null) {
                phone.close();
            }
            if (backends != null) {
                backends.close();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
