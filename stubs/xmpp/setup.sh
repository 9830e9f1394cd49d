#!/bin/sh
# Makes the TLS certificate of the XMPP domain pn2 (stubs/xmpp/prosody.cfg.lua) and a truststore holding it,
# which the test JVM trusts (javax.net.ssl.trustStore in the pom's surefire argLine). Run by the build:
#   sh stubs/xmpp/setup.sh target/xmpp
set -e
dir="$1"
mkdir -p "$dir"
[ -f "$dir/truststore.p12" ] && exit 0
openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj /CN=pn2 -addext subjectAltName=DNS:pn2 \
	-keyout "$dir/pn2.key" -out "$dir/pn2.crt" 2>/dev/null
keytool -importcert -noprompt -alias pn2 -file "$dir/pn2.crt" -keystore "$dir/truststore.p12" \
	-storetype PKCS12 -storepass changeit >/dev/null 2>&1
