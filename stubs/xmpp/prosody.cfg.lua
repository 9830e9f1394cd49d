-- The push and chat server of the app (XMPP, stands in for the shop's androidpn server): Prosody from Debian's
-- packages, run by the tests (xmpp.Prosody) as the current user, with its data, pid and log files under the
-- directory in $PROSODY_DIR (target/xmpp). Domain pn2 on 127.0.0.1:5222 (res/raw/androidpn.properties),
-- STARTTLS required with the certificate stubs/xmpp/setup.sh makes for pn2, stream management and ping.
-- Accounts (plain password files) are written by xmpp.Prosody for the members of the backend replacement.
run_as_root = true
pidfile = ENV_PROSODY_DIR .. "/prosody.pid"
data_path = ENV_PROSODY_DIR .. "/data"
log = { { levels = { min = "info" }, to = "file", filename = ENV_PROSODY_DIR .. "/prosody.log" } }

modules_enabled = { "roster", "saslauth", "tls", "disco", "ping", "smacks", "posix" }
modules_disabled = { "s2s", "offline" }
interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
c2s_require_encryption = true
authentication = "internal_plain"
storage = "internal"
certificates = ENV_PROSODY_DIR
ssl = { key = ENV_PROSODY_DIR .. "/pn2.key", certificate = ENV_PROSODY_DIR .. "/pn2.crt" }

VirtualHost "pn2"
