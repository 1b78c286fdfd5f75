#!/usr/bin/env bash
# ./run.sh test  builds the app and runs all its tests.
# ./run.sh start starts the app under Robolectric, writes target/start-screen.png and prints the screen.
# Both install aapt and the framework resources when missing and serve the stand-in frame server meanwhile.
set -eu
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get install -y aapt android-framework-res || { apt-get update && apt-get install -y aapt android-framework-res; }
fi
python3 -m http.server 8808 --bind 127.0.0.1 --directory stubs/frameserver >/dev/null 2>&1 &
server=$!
trap 'kill $server 2>/dev/null || true' EXIT
for i in $(seq 50); do
  curl -sf -o /dev/null http://127.0.0.1:8808/app_data.json && break
  sleep 0.2
done
if [ "${1:-test}" = start ]; then
  mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
else
  mvn -B test
fi
