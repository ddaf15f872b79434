#!/usr/bin/env bash
# Builds the stand-in JNI library o-jni (stubs/native) with this machine's gcc into target/native,
# where the tests and the start find it through java.library.path.
set -euo pipefail
cd "$(dirname "$0")/.."
jdk=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p target/native
gcc -shared -fPIC -O2 -Wall -I"$jdk/include" -I"$jdk/include/linux" \
  -o target/native/libo-jni.so stubs/native/o-jni.c
