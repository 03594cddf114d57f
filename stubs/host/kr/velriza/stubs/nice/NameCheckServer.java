// Stand-in for the name-check socket server that pelroria.namecheck.RNCheck.fnRequest posts to: a plain server on
// loopback speaking RNCheck's own packet format. It decrypts the request with the caller's access key and answers an
// encrypted reply whose data is "1" when the registration number belongs to the name sent, else "2".
package kr.velriza.stubs.nice;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class NameCheckServer implements Closeable {
    private static final int HASH = 32, KEY = 48;

    private final ServerSocket server;
    private final String cpCode;
    private final String accessKey;
    private final boolean badHash;
    private final Map<String, String> names = new ConcurrentHashMap<>();

    /** badHash: every reply carries a hash of the wrong access key. */
    public NameCheckServer(String cpCode, String accessKey, boolean badHash) throws IOException {
        this.cpCode = cpCode;
        this.accessKey = accessKey;
        this.badHash = badHash;
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "name-check");
        thread.setDaemon(true);
        thread.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public void addPerson(String regNo, String name) {
        names.put(regNo, name);
    }

    @Override
    public void close() throws IOException {
        server.close();
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket s = server.accept()) {
                s.setSoTimeout(5000);
                InputStream in = s.getInputStream();
                ByteArrayOutputStream head = new ByteArrayOutputStream();
                while (!head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n")) {
                    int c = in.read();
                    if (c < 0) break;
                    head.write(c);
                }
                int length = 0;
                for (String line : head.toString(StandardCharsets.ISO_8859_1).split("\n")) {
                    if (line.toLowerCase().startsWith("content-length:")) length = Integer.parseInt(line.substring(15).trim());
                }
                String form = new String(in.readNBytes(length), StandardCharsets.ISO_8859_1);
                String reply = form.startsWith("enc_data=") ? reply(form.substring(9)) : "";
                // the head and the body go out as separate segments, as a server may send them
                s.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Type: text/html\r\nContent-Length: " + reply.length()
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                s.getOutputStream().flush();
                Thread.sleep(50);
                s.getOutputStream().write(reply.getBytes(StandardCharsets.ISO_8859_1));
                s.getOutputStream().flush();
            } catch (IOException | RuntimeException | InterruptedException e) {
                // closed, or a broken request: the next one is served
            }
        }
    }

    /** Packet: version 2, reserved 0, length n; request number (n); data hash; number+key hash; session key; data. */
    private String reply(String encData) {
        try {
            byte[] packet = Base64.getDecoder().decode(encData);
            int n = packet[2];
            if (packet[0] != 2 || packet[1] != 0 || !new String(packet, 3, n).equals(cpCode)) return "";
            int index = 3 + n;
            byte[] dataHash = Arrays.copyOfRange(packet, index, index + HASH);
            byte[] orgHash = Arrays.copyOfRange(packet, index + HASH, index + 2 * HASH);
            byte[] encKey = Arrays.copyOfRange(packet, index + 2 * HASH, index + 2 * HASH + KEY);
            if (!Arrays.equals(orgHash, sha256((cpCode + accessKey).getBytes()))) return "";

            // the request's session key is sealed with the access key's hash, its data with the session key
            byte[] session = aes(Cipher.DECRYPT_MODE, sha256(accessKey.getBytes()), encKey);
            byte[] data = aes(Cipher.DECRYPT_MODE, session, Arrays.copyOfRange(packet, index + 2 * HASH + KEY, packet.length));
            String text = new String(data, "euc-kr");
            if (!Arrays.equals(dataHash, sha256(data))) return "";

            // timestamp ^ address ^ number|key|registration number|name
            String[] fields = text.split("\\^", 3)[2].split("\\|", 4);
            String code = fields[3].equals(names.get(fields[2])) ? "1" : "2";

            byte[] answer = (new SimpleDateFormat("yyMMddHHmmss").format(new Date()) + "^"
                    + String.format("%-15s", "127.0.0.1") + "^" + code).getBytes("euc-kr");
            byte[] replySession = sha256(Long.toString(new SecureRandom().nextLong()).getBytes());
            byte[] replyKey = aes(Cipher.ENCRYPT_MODE, sha256(sha256(accessKey.getBytes())), replySession);
            byte[] replyData = aes(Cipher.ENCRYPT_MODE, replySession, answer);

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(packet, 0, 3 + n);
            out.write(sha256(answer));
            out.write(sha256((cpCode + (badHash ? "?" : "") + accessKey).getBytes()));
            out.write(replyKey);
            out.write(replyData);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (Exception e) {
            return "";
        }
    }

    private static byte[] sha256(byte[] bytes) throws Exception {
        return MessageDigest.getInstance("SHA-256").digest(bytes);
    }

    /** AES/CBC with the first 16 bytes of keyAndIv as key and the next 16 as IV. */
    private static byte[] aes(int mode, byte[] keyAndIv, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyAndIv, 0, 16, "AES"), new IvParameterSpec(keyAndIv, 16, 16));
        return cipher.doFinal(data);
    }
}
