#!/bin/bash
# Builds the game and starts it under Robolectric (the host here), with the stand-in servers on
# 127.0.0.1. Type Lua-bridge calls on standard input, one a line (see README.md).
set -e
cd "$(dirname "$0")"
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt >&2
exec java -Drobolectric.usePreinstrumentedJars=false "$@" \
  -cp "target/test-classes:target/classes:target/aar/monitor/classes.jar:$(cat target/classpath.txt)" \
  com.zendalor.snake.Launcher
