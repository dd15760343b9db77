#!/bin/bash
# Starts the app under Robolectric with the phone stand-in (stubs/host/Phone.java) after building
# it and starting the servers (stubs/servers.sh). Usage: stubs/start.sh [activity class, e.g.
# .activity.AudioRecordActivity]; then type commands (tap <id>, type <id> <text>, back, wait, quit).
set -e
cd "$(dirname "$0")/.."
KEEP_API=1 mvn -q -B process-test-classes dependency:build-classpath -Dmdep.outputFile=target/classpath.txt >&2
exec java -Drobolectric.usePreinstrumentedJars=false -Drobolectric.bindRealServices=true -Djdk.net.hosts.file=target/stubs/hosts \
  -Djavax.net.ssl.trustStore=target/stubs/truststore.jks -Djavax.net.ssl.trustStorePassword=changeit \
  -Dphone.screens="${SCREENS:-target}" -cp "target/classes:$(cat target/classpath.txt)" host.Phone "$@"
