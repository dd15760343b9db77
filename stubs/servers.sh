#!/bin/bash
# Stand-in for the app's API server (and its XMPP server), used for tests and local runs.
# Usage: stubs/servers.sh start|stop
# Env: API_IP (default 127.0.0.1), CLASSES (class path of the server, default target/classes),
#      STUBS_OUT (keys, hosts file, pid and log; default target/stubs),
#      PROSODY_DIR (default /tmp/cupidlove-prosody), GSON_JAR (default from ~/.m2),
#      KEEP_API=1 (start keeps an API server that already runs on API_IP, and its state).
set -u
cd "$(dirname "$0")/.."
API_IP=${API_IP:-127.0.0.1}
CLASSES=${CLASSES:-target/classes}
PROSODY_DIR=${PROSODY_DIR:-/tmp/cupidlove-prosody}
GSON_JAR=${GSON_JAR:-$HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar}
CFG=$PWD/stubs/prosody/prosody.cfg.lua
OUT=${STUBS_OUT:-target/stubs}
PIDF=$OUT/apiserver-$API_IP.pid

alive() { [ -f "$1" ] && kill -0 "$(cat "$1")" 2>/dev/null; }
wait_port() { # host port seconds [pid of the process that should be listening]
  for _ in $(seq $(($3 * 5))); do
    (exec 3<>"/dev/tcp/$1/$2") 2>/dev/null && return 0
    if [ -n "${4:-}" ] && ! kill -0 "$4" 2>/dev/null; then echo "servers.sh: process $4 ended" >&2; return 1; fi
    sleep 0.2
  done
  echo "servers.sh: $1:$2 not accepting after $3 s" >&2; return 1
}

start_prosody() {
  mkdir -p stubs/prosody "$PROSODY_DIR/data" "$PROSODY_DIR/certs"
  cat > "$CFG.tmp" <<EOF
-- Stand-in XMPP server config for the app's API server stand-in, used for tests and local runs.
-- Written by stubs/servers.sh.
run_as_root = true
pidfile = "$PROSODY_DIR/prosody.pid"
data_path = "$PROSODY_DIR/data"
log = { info = "$PROSODY_DIR/prosody.log" }
certificates = "$PROSODY_DIR/certs"
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_plain"
c2s_ports = { 5222 }
s2s_ports = {}
modules_enabled = { "roster", "saslauth", "disco", "ping", "posix" }
VirtualHost "localhost"
EOF
  if cmp -s "$CFG.tmp" "$CFG"; then rm "$CFG.tmp"; else mv "$CFG.tmp" "$CFG"; fi
  local pid=
  if ! alive "$PROSODY_DIR/prosody.pid"; then
    nohup prosody --config "$CFG" -F </dev/null >>"$PROSODY_DIR/prosody.out" 2>&1 &
    pid=$!
  fi
  wait_port 127.0.0.1 5222 30 $pid
}

make_keys() {
  mkdir -p $OUT
  [ -f $OUT/truststore.jks ] && [ -f $OUT/keystore.jks ] && return 0
  rm -f $OUT/keystore.jks $OUT/truststore.jks $OUT/api.crt
  keytool -genkeypair -alias api -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=api-server.example" \
    -ext "SAN=dns:api.backend.example,dns:api.speeddating.example,dns:api-server.example,dns:backend.example,dns:localhost" \
    -keystore $OUT/keystore.jks -storepass changeit -keypass changeit &&
  keytool -exportcert -rfc -alias api -keystore $OUT/keystore.jks -storepass changeit -file $OUT/api.crt &&
  keytool -importcert -noprompt -alias api -file $OUT/api.crt -keystore $OUT/truststore.jks -storepass changeit
}

stop_api() {
  if alive "$PIDF"; then
    kill "$(cat "$PIDF")"
    for _ in $(seq 50); do kill -0 "$(cat "$PIDF")" 2>/dev/null || break; sleep 0.1; done
  fi
  rm -f "$PIDF"
}

start_api() {
  if [ -n "${KEEP_API:-}" ] && alive "$PIDF" && [ -f $OUT/hosts ]; then return 0; fi
  stop_api
  if (exec 3<>"/dev/tcp/$API_IP/80") 2>/dev/null; then echo "servers.sh: $API_IP:80 is held by another process" >&2; return 1; fi
  printf '%s api-server.example backend.example api.backend.example api.speeddating.example\n127.0.0.1 localhost %s\n' \
    "$API_IP" "$(hostname)" > $OUT/hosts
  API_IP=$API_IP PROSODY_CFG=$CFG API_KEYSTORE=$OUT/keystore.jks API_KEYSTORE_PASS=changeit \
    nohup java -cp "$CLASSES:$GSON_JAR" apiserver.ApiServer stubs/apiserver/seed.json </dev/null >>$OUT/apiserver.log 2>&1 &
  echo $! > "$PIDF"
  wait_port "$API_IP" 80 30 $! || { tail -20 $OUT/apiserver.log >&2; return 1; }
}

case "${1:-}" in
  start) start_prosody && make_keys && start_api ;;
  stop)
    stop_api
    if alive "$PROSODY_DIR/prosody.pid"; then kill "$(cat "$PROSODY_DIR/prosody.pid")"; fi ;;
  *) echo "usage: $0 start|stop" >&2; exit 2 ;;
esac
