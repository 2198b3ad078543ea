#!/usr/bin/env bash
# Starts the app as its host does: the stand-in server (stubs/server) comes up on this machine,
# the app is pointed at it, and Robolectric opens the launcher activity from the manifest. The
# screen is written to target/screenshot.png. Argument: the ad network the server picks first.
set -euo pipefail
cd "$(dirname "$0")/.."
port=${PORT:-8099}
java stubs/server/StandInServer.java "$port" "${1:-admob}" &
server=$!
trap 'kill $server' EXIT
sleep 3
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false \
  -Dskychord.photo.url="http://127.0.0.1:$port/finger_img/" -Dskychord.ads.url="http://127.0.0.1:$port/v2/"
echo "screenshot: target/screenshot.png"
