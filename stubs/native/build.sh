#!/bin/sh
# Builds each JNI stand-in in this directory (one .c file per native library) into
# target/native/libNAME.so, where NAME is the file name without .c.
set -e
cd "$(dirname "$0")/../.."
if [ -z "$JAVA_HOME" ]; then
    JAVA_HOME=$(dirname "$(dirname "$(readlink -f "$(which javac)")")")
fi
mkdir -p target/native
for src in stubs/native/*.c; do
    name=$(basename "$src" .c)
    gcc -shared -fPIC -O2 -Wall -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" -o "target/native/lib$name.so" "$src"
done
