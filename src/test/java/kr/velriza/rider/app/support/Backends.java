package kr.velriza.rider.app.support;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.Consumer;

import kr.velriza.stubs.platform.PlatformServer;

/**
 * What the app reaches outside the phone, on loopback: the platform stand-in, seeded from its JSON file, and a real
 * MQTT broker (Debian's mosquitto) that the platform stand-in hands out. publish() sends what the platform would.
 */
public class Backends implements AutoCloseable {
    public static final String SEED = "stubs/host/kr/velriza/stubs/platform/platform-seed.json";

    public final PlatformServer platform;
    public final int apiPort;
    public final int mqttPort;
    private final Process broker;
    private MqttClient publisher;

    public Backends() throws IOException, InterruptedException {
        this(SEED);
    }

    /** With the platform stand-in seeded from this file instead of the shared seed. */
    public Backends(String seedFile) throws IOException, InterruptedException {
        mqttPort = freePort();
        broker = new ProcessBuilder(mosquitto(), "-p", String.valueOf(mqttPort))
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        for (int i = 0; !accepts(mqttPort); i++) {
            if (i > 100 || !broker.isAlive()) {
                throw new IOException("mosquitto did not start on " + mqttPort);
            }
            Thread.sleep(50);
        }
        platform = new PlatformServer(seedFile);
        platform.setMqttPort(mqttPort);
        apiPort = platform.start(0);
    }

    /** A variant of the shared seed: the change is made to its JSON, written to a file for Backends(String). */
    public static String seed(Consumer<JsonObject> change) throws IOException {
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(SEED)),
                StandardCharsets.UTF_8)).getAsJsonObject();
        change.accept(seed);
        Path file = Files.createTempFile("platform-seed", ".json");
        file.toFile().deleteOnExit();
        Files.write(file, seed.toString().getBytes(StandardCharsets.UTF_8));
        return file.toString();
    }

    /** The address a rider types into the hidden server setting. */
    public String apiAddress() {
        return "127.0.0.1:" + apiPort;
    }

    public String mqttAddress() {
        return "127.0.0.1:" + mqttPort;
    }

    /** Publishes as the platform does: the payload is the MqttCall JSON. */
    public void publish(String topic, String json) throws MqttException {
        if (publisher == null) {
            publisher = new MqttClient("tcp://" + mqttAddress(), "platform-stand-in", new MemoryPersistence());
            publisher.connect();
        }
        publisher.publish(topic, new MqttMessage(json.getBytes(StandardCharsets.UTF_8)));
    }

    /** The broker drops the client with this id, as it does when another client connects with the same id. */
    public void dropClient(String clientId) throws MqttException {
        MqttClient other = new MqttClient("tcp://" + mqttAddress(), clientId, new MemoryPersistence());
        other.connect();
        other.disconnect();
        other.close();
    }

    @Override
    public void close() throws MqttException {
        if (publisher != null) {
            publisher.disconnect();
        }
        platform.stop();
        broker.destroy();
    }

    private static String mosquitto() {
        for (String path : new String[]{"/usr/sbin/mosquitto", "/usr/bin/mosquitto"}) {
            if (new File(path).canExecute()) {
                return path;
            }
        }
        return "mosquitto";
    }

    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    private static boolean accepts(int port) {
        try (Socket socket = new Socket("127.0.0.1", port)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
