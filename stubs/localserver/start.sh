#!/bin/sh
# Starts the local server (LocalServer, see there) on 127.0.0.1, port $1 or 18080, with the data
# beside this script. Needs a JDK and the Gson jar in the local Maven repository.
here=$(cd "$(dirname "$0")" && pwd)
gson=${GSON_JAR:-$HOME/.m2/repository/com/google/code/gson/gson/2.8.5/gson-2.8.5.jar}
out=${TMPDIR:-/tmp}/localserver-classes
mkdir -p "$out"
javac -nowarn -encoding UTF-8 -cp "$gson" -d "$out" "$here"/*.java || exit 1
exec java -Dlocalserver.home="$here" -cp "$out:$gson" localserver.LocalServer "${1:-18080}"
