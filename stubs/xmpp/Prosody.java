// The XMPP server of push and chat (stands in for the shop's androidpn server): starts Debian's Prosody with
// stubs/xmpp/prosody.cfg.lua as the current user, its data, pid and log under target/xmpp (where
// stubs/xmpp/setup.sh, run by the build, has made the certificate for pn2), with one account per
// user/password given (plain password files of its internal_plain authentication), and stops it.
package xmpp;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.Map;
import java.util.stream.Stream;

public final class Prosody {

	public static final String DOMAIN = "pn2";

	final Process process;

	Prosody(Process process) {
		this.process = process;
	}

	/** Starts the server on 127.0.0.1:5222 with these accounts (user → password) and waits until it listens. */
	public static Prosody start(Map<String, String> accounts) throws Exception {
		File dir = new File("target/xmpp").getAbsoluteFile();
		File pidFile = new File(dir, "prosody.pid");
		if (pidFile.exists()) {
			// a server an earlier run left behind
			long pid = Long.parseLong(new String(Files.readAllBytes(pidFile.toPath())).trim());
			ProcessHandle.of(pid).ifPresent(ProcessHandle::destroy);
			pidFile.delete();
		}
		File data = new File(dir, "data");
		if (data.exists()) {
			try (Stream<java.nio.file.Path> files = Files.walk(data.toPath())) {
				files.sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
			}
		}
		File accountDir = new File(data, DOMAIN + "/accounts");
		accountDir.mkdirs();
		for (Map.Entry<String, String> account : accounts.entrySet()) {
			try (Writer out = new FileWriter(new File(accountDir, account.getKey() + ".dat"))) {
				out.write("return {\n\t[\"password\"] = \"" + account.getValue() + "\";\n};\n");
			}
		}
		ProcessBuilder builder = new ProcessBuilder("prosody", "-F", "--config",
				new File("stubs/xmpp/prosody.cfg.lua").getAbsolutePath());
		builder.environment().put("PROSODY_DIR", dir.getPath());
		builder.redirectErrorStream(true).redirectOutput(new File(dir, "prosody.out"));
		Prosody prosody = new Prosody(builder.start());
		Runtime.getRuntime().addShutdownHook(new Thread(prosody::stop));
		for (int i = 0; i < 100; i++) {
			try (Socket socket = new Socket("127.0.0.1", 5222)) {
				return prosody;
			} catch (Exception e) {
				if (!prosody.process.isAlive())
					throw new IllegalStateException("prosody ended, see " + dir + "/prosody.out and prosody.log");
				Thread.sleep(100);
			}
		}
		prosody.stop();
		throw new IllegalStateException("prosody does not listen on 127.0.0.1:5222");
	}

	/** For the app's start (README): runs the server with the accounts given as user:password until stopped. */
	public static void main(String[] args) throws Exception {
		Map<String, String> accounts = new java.util.LinkedHashMap<String, String>();
		for (String arg : args)
			accounts.put(arg.substring(0, arg.indexOf(':')), arg.substring(arg.indexOf(':') + 1));
		start(accounts).process.waitFor();
	}

	public void stop() {
		process.destroy();
		try {
			process.waitFor();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
