/*
 * Checks CryptoUtils' MD5 of a string and of a file, and that its cached signatures match what
 * SignUtil2 signs directly. It also checks ApiSubscriber's callback order: onFinished follows each
 * value and the error, as seen through a recorder that logs each call as a letter.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import io.reactivex.Observable;

@RunWith(RobolectricTestRunner.class)
public class CryptoUtilsTest {

    @Test
    public void md5AndTheCachedSignatures() throws Exception {
        // The digest is 32 lower-case hex characters; a null input gives null rather than an
        // exception.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", CryptoUtils.md5("abc"));
        assertNull(CryptoUtils.md5(null));
        File file = File.createTempFile("md5", ".txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("abc".getBytes());
        }
        // The file digest of the same three bytes equals the string digest.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", CryptoUtils.fileMd5(file));
        // A file that does not exist gives null.
        assertNull(CryptoUtils.fileMd5(new File(file.getPath() + ".missing")));

        // The single-argument form signs the path with the app package as the first argument.
        String signature = CryptoUtils.signCached("/Website/novel/shelf");
        assertEquals(SignUtil2.sign("com.wellatro.news", "/Website/novel/shelf"), signature);
        // A second call with the same path returns an equal signature.
        assertEquals(signature, CryptoUtils.signCached("/Website/novel/shelf"));
        assertEquals(SignUtil2.sign("user", "secret"), CryptoUtils.signWithCache("user", "secret"));
    }

    /**
     * Logs each callback as a letter: v plus the value, e for a failure, f for finished.
     */
    static class Recorder extends ApiSubscriber<Integer> {
        final StringBuilder calls = new StringBuilder();

        @Override
        public void onValue(Integer value) {
            calls.append("v").append(value);
        }

        @Override
        public void onFailure(Throwable e) {
            calls.append("e");
        }

        @Override
        public void onFinished() {
            calls.append("f");
        }
    }

    @Test
    public void observersFinishAfterEachValueAndAfterAnError() {
        Recorder values = Observable.just(1, 2).subscribeWith(new Recorder());
        // "v1fv2f" shows onFinished after each value, and no further f when the stream completes.
        assertEquals("v1fv2f", values.calls.toString());
        Recorder error = Observable.<Integer>error(new RuntimeException()).subscribeWith(new Recorder());
        // An error gives a single onFailure followed by onFinished.
        assertEquals("ef", error.calls.toString());
    }
}
