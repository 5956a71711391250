#!/bin/sh
# Builds each JNI stand-in in this directory (one .c file per native library) into
# <out>/libNAME.so (default target/native), where NAME is the file name without .c.
set -e
cd "$(dirname "$0")/../.."
if [ -z "$JAVA_HOME" ]; then
    JAVA_HOME=$(dirname "$(dirname "$(readlink -f "$(which javac)")")")
fi
OUT=${1:-target/native}
mkdir -p "$OUT"
for src in stubs/native/*.c; do
    name=$(basename "$src" .c)
    gcc -shared -fPIC -O2 -Wall -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" -o "$OUT/lib$name.so" "$src"
done
