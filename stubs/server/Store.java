// Part of the shop backend replacement (stands in for the EPlus server's database): the in-memory store, seeded
// from the plain data file stubs/server/seed.json (project, splash pages, branch, categories, products with
// models, members). Endpoints read and change it; it is served by one thread at a time. Uploaded files are held
// in uploads by the name they are served under (/upload/<name>); base is the server's own address.
package server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Store {

	public static final Path SEED = Paths.get("stubs", "server", "seed.json");

	final Map<String, Object> data;
	public final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	public String base;

	@SuppressWarnings("unchecked")
	Store(Path seed) throws IOException {
		data = (Map<String, Object>) Json.parse(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8));
	}

	@SuppressWarnings("unchecked")
	public Map<String, Object> object(String key) {
		return (Map<String, Object>) data.get(key);
	}

	@SuppressWarnings("unchecked")
	public List<Object> list(String key) {
		return (List<Object>) data.get(key);
	}
}
