// Stand-in for the player's module-info service (the server that tells the module updater the latest
// version of a native module): serves, on 127.0.0.1, GET /getmodule?so_name= from the data file
// modules.json, read on every request, and GET /zip/NAME.zip, the module's zip made from the files
// the data file lists. The info answer is the service's framing "ModuleResult=" + JSON + ";" with
// ret, module_name, update_ver and one module_info entry (cpu_abi, url, md5) per ABI of the module.
// The md5 is the zip's own, unless the data file states one (a service publishing a stale checksum).
// A module the data file does not hold is answered with ret 1.
package moduleservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ModuleService implements AutoCloseable {
    private final HttpServer server;
    private final File dataFile;

    public ModuleService(File dataFile, int port) throws IOException {
        this.dataFile = dataFile;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/getmodule", this::answerInfo);
        server.createContext("/zip/", this::answerZip);
        server.start();
    }

    /** The URL to hand the module updater (addModuleUrl) for a module, e.g. http://127.0.0.1:8092/getmodule */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/getmodule";
    }

    private JSONObject module(String name) throws Exception {
        return new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8))
                .getJSONObject("modules").optJSONObject(name == null ? "" : name);
    }

    private void answerInfo(HttpExchange exchange) throws IOException {
        String name = null;
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            if (pair.startsWith("so_name=")) {
                name = URLDecoder.decode(pair.substring("so_name=".length()), "UTF-8");
            }
        }
        JSONObject answer = new JSONObject();
        try {
            JSONObject module = module(name);
            if (module == null) {
                answer.put("ret", 1).put("msg", "module not found");
            } else {
                String md5 = module.optString("md5", null);
                if (md5 == null) {
                    md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(zip(module))));
                }
                JSONArray infos = new JSONArray();
                JSONArray abis = module.getJSONArray("abis");
                for (int i = 0; i < abis.length(); i++) {
                    infos.put(new JSONObject().put("cpu_abi", abis.getString(i)).put("md5", md5)
                            .put("url", "http://127.0.0.1:" + server.getAddress().getPort() + "/zip/" + name + ".zip"));
                }
                answer.put("ret", 0).put("module_name", name).put("update_ver", module.getString("version")).put("module_info", infos);
            }
        } catch (Exception e) {
            answer = new JSONObject();
            try {
                answer.put("ret", 500).put("msg", String.valueOf(e));
            } catch (Exception ignored) {
            }
        }
        send(exchange, 200, ("ModuleResult=" + answer + ";").getBytes(StandardCharsets.UTF_8));
    }

    private void answerZip(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JSONObject module = null;
        try {
            module = path.endsWith(".zip") ? module(path.substring("/zip/".length(), path.length() - 4)) : null;
        } catch (Exception ignored) {
        }
        if (module == null) {
            send(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, zip(module));
    }

    /** The module's files, each with the text the data file gives it; fixed times, so the same bytes every time. */
    private static byte[] zip(JSONObject module) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            JSONObject files = module.optJSONObject("files");
            for (Iterator<String> names = files == null ? null : files.keys(); names != null && names.hasNext(); ) {
                String name = names.next();
                ZipEntry entry = new ZipEntry(name);
                entry.setTime(0);
                zip.putNextEntry(entry);
                zip.write(files.optString(name).getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
