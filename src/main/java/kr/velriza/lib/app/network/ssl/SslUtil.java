/*
 * Reads the CA certificate, client certificate and client key from their readers as text, then
 * builds a TLS socket factory from them. Both certificates go through one X.509 factory. The key
 * text has its markers and whitespace stripped and is Base64-decoded; its PEM label then picks how
 * the bytes become a key spec, and a PKCS#1 key is first wrapped in DER by wrapRsaPkcs1 and
 * writeTlv. The CA goes into an in-memory trust store and the key with its certificate into an
 * in-memory key store, and both feed one TLS context.
 */
package kr.velriza.lib.app.network.ssl;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.EncryptedPrivateKeyInfo;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * The mutual TLS socket factory of ssl:// MQTT: it trusts the CA certificate and shows the client
 * certificate with its key. All three are PEM; the key is PKCS#8 ("PRIVATE KEY", or "ENCRYPTED
 * PRIVATE KEY" opened with the password) or PKCS#1 RSA ("RSA PRIVATE KEY").
 */
public class SslUtil {

    public static SSLSocketFactory getSocketFactory(BufferedReader caCrt, BufferedReader clientCrt,
            BufferedReader clientKey, String password) throws IOException, GeneralSecurityException {
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        // The certificate factory takes the PEM text itself, markers included; PEM is ASCII, so
        // US-ASCII bytes keep it unchanged.
        Certificate ca = cf.generateCertificate(new ByteArrayInputStream(readAll(caCrt).getBytes("US-ASCII")));
        Certificate cert = cf.generateCertificate(new ByteArrayInputStream(readAll(clientCrt).getBytes("US-ASCII")));
        PrivateKey key = readKey(readAll(clientKey), password);

        KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with null makes an empty store; without a load, setting an entry throws.
        trustStore.load(null, null);
        trustStore.setCertificateEntry("ca", ca);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trustStore);

        // The same array protects the key entry and opens it in kmf.init, so the two must match; a
        // null password becomes an empty one.
        char[] pass = password == null ? new char[0] : password.toCharArray();
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        keyStore.load(null, null);
        keyStore.setKeyEntry("client", key, pass, new Certificate[]{cert});
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, pass);

        SSLContext context = SSLContext.getInstance("TLS");
        // A null random source lets the context use its default.
        context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        return context.getSocketFactory();
    }

    private static String readAll(BufferedReader reader) throws IOException {
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            // Each line gets its newline back, so marker lines and Base64 lines stay apart.
            sb.append(line).append('\n');
        }
        return sb.toString();
    }

    /** The Base64 body between the BEGIN and END lines of a PEM block. */
    private static byte[] pemBody(String pem) {
        // Every marker line is removed, so the text is treated as a single block.
        String body = pem.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        return Base64.decode(body, Base64.DEFAULT);
    }

    private static PrivateKey readKey(String pem, String password) throws IOException, GeneralSecurityException {
        byte[] der = pemBody(pem);
        KeySpec spec;
        // The label, not the bytes, chooses the spec; any text without either label is read as
        // plain PKCS#8.
        if (pem.contains("ENCRYPTED PRIVATE KEY")) {
            EncryptedPrivateKeyInfo info = new EncryptedPrivateKeyInfo(der);
            SecretKeyFactory skf = SecretKeyFactory.getInstance(info.getAlgName());
            Cipher cipher = Cipher.getInstance(info.getAlgName());
            cipher.init(Cipher.DECRYPT_MODE, skf.generateSecret(new PBEKeySpec(password.toCharArray())), info.getAlgParameters());
            spec = info.getKeySpec(cipher);
        } else if (pem.contains("RSA PRIVATE KEY")) {
            spec = new PKCS8EncodedKeySpec(wrapRsaPkcs1(der));
        } else {
            spec = new PKCS8EncodedKeySpec(der);
        }
        // An EC key fails RSA parsing and is retried as EC; if that also fails, the EC error is
        // what the caller sees.
        try {
            return KeyFactory.getInstance("RSA").generatePrivate(spec);
        } catch (GeneralSecurityException e) {
            return KeyFactory.getInstance("EC").generatePrivate(spec);
        }
    }

    /** Wraps a PKCS#1 RSA key in a PKCS#8 PrivateKeyInfo (version 0, rsaEncryption). */
    private static byte[] wrapRsaPkcs1(byte[] pkcs1) {
        byte[] algorithm = {0x30, 0x0d, 0x06, 0x09, 0x2a, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xf7, 0x0d, 0x01, 0x01, 0x01, 0x05, 0x00};
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // The version field comes first, then the algorithm block, then the PKCS#1 bytes as an
        // OCTET STRING, all wrapped in one SEQUENCE.
        body.write(new byte[]{0x02, 0x01, 0x00}, 0, 3);
        body.write(algorithm, 0, algorithm.length);
        writeTlv(body, 0x04, pkcs1);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeTlv(out, 0x30, body.toByteArray());
        return out.toByteArray();
    }

    private static void writeTlv(ByteArrayOutputStream out, int tag, byte[] value) {
        out.write(tag);
        int len = value.length;
        // DER lengths below 128 take one byte; longer ones take a prefix 0x81 to 0x83 giving how
        // many length bytes follow. For 1190 bytes, that is 0x82 0x04 0xA6.
        if (len < 0x80) {
            out.write(len);
        } else if (len < 0x100) {
            out.write(0x81);
            out.write(len);
        } else if (len < 0x10000) {
            out.write(0x82);
            // write keeps only the low 8 bits, so each shift emits one byte of the length.
            out.write(len >> 8);
            out.write(len);
        } else {
            out.write(0x83);
            out.write(len >> 16);
            out.write(len >> 8);
            out.write(len);
        }
        out.write(value, 0, len);
    }
}
