/*
 * Part of the stand-in for the shop's API server (see ShopBackend): what the network diagnosis
 * probes besides the shop's own calls and files (its hosts and resources come from the remote
 * config's "network_diagnosis_config" item). A DNS-over-HTTPS resolver (RFC 8484 GET, dns= the
 * query in base64url), answering A questions from this machine's resolver, and the config host's
 * ping, which tells its own time in a Server-Timing header.
 */
package shopbackend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

final class DiagnosisCalls implements Calls {

    DiagnosisCalls(ShopBackend backend) {
    }

    @Override
    public JsonElement answer(String path, JsonObject body, Map<String, String> query, HttpExchange exchange) {
        long start = System.nanoTime();
        switch (path) {
            case "/dns-query":
                try {
                    ShopBackend.send(exchange, 200, "application/dns-message", resolve(query.get("dns")));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                return null;
            case "/api/pin": {
                JsonObject out = new JsonObject();
                out.addProperty("time", System.currentTimeMillis());
                exchange.getResponseHeaders().set("Server-Timing", String.format("app;dur=%.2f", (System.nanoTime() - start) / 1e6));
                return out;
            }
            default:
                return null;
        }
    }

    /** The DNS answer to a query in wire format: the name's IPv4 addresses, or "no such name". */
    static byte[] resolve(String encoded) {
        if (encoded == null) throw new ShopBackend.Refused(400, "dns is required");
        ByteBuffer in = ByteBuffer.wrap(Base64.getUrlDecoder().decode(encoded));
        short id = in.getShort();
        in.position(12);
        StringBuilder name = new StringBuilder();
        for (int len = in.get() & 0xFF; len > 0; len = in.get() & 0xFF) {
            if (name.length() > 0) name.append('.');
            byte[] label = new byte[len];
            in.get(label);
            name.append(new String(label, StandardCharsets.US_ASCII));
        }
        int type = in.getShort() & 0xFFFF;
        in.getShort(); // class
        byte[] question = Arrays.copyOfRange(in.array(), 12, in.position());

        List<byte[]> addresses = new ArrayList<>();
        boolean known = true;
        try {
            for (InetAddress a : InetAddress.getAllByName(name.toString())) {
                if (type == 1 && a instanceof Inet4Address) addresses.add(a.getAddress());
            }
        } catch (UnknownHostException e) {
            known = false;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteBuffer header = ByteBuffer.allocate(12);
        // A response to a recursive query, recursion available; rcode 3 is "no such name".
        header.putShort(id).putShort((short) (0x8180 | (known ? 0 : 3))).putShort((short) 1)
                .putShort((short) addresses.size()).putShort((short) 0).putShort((short) 0);
        out.write(header.array(), 0, 12);
        out.write(question, 0, question.length);
        for (byte[] address : addresses) {
            ByteBuffer record = ByteBuffer.allocate(16);
            // The name points back at the question's (offset 12); type A, class IN, 60 s, 4 bytes.
            record.putShort((short) 0xC00C).putShort((short) 1).putShort((short) 1).putInt(60).putShort((short) 4).put(address);
            out.write(record.array(), 0, 16);
        }
        return out.toByteArray();
    }
}
